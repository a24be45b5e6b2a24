/*
 * Shows a static text from the vip_integral string resource, with one fixed range of characters
 * drawn in the color_ff0000 color, and makes no network request. onInit marks the views ready and
 * calls lazyLoad. lazyLoad builds the text only when the views are ready, the base-class isVisible
 * flag is set and the fragment is attached.
 */
package com.sylarix.nanniwan.controal.vip;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseFragment2;

public class IntegralFragment extends BaseFragment2 {
    @BindView(R.id.tv_content)
    TextView tv_content;

    /**
     * Becomes true in onInit after binding, so lazyLoad never touches tv_content before it is
     * bound.
     */
    private boolean isPrepare = false;
    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_integral, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onInit() {
        super.onInit();
        isPrepare = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        if (isPrepare && isVisible && isAdded()) {
            initView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPrepare && !isVisible) {
        }
    }

    private void initView(){
        SpannableStringBuilder style=new SpannableStringBuilder(getString(R.string.vip_integral));
        // The span covers characters 17 to 19, since the start is inclusive and the end exclusive.
        // The resource string must therefore be at least 20 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff0000)), 17, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(style);
    }
}
