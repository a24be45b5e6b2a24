/*
 * Inflates fragment_pay_less and fills its top tip with the vip_pay_less string, with two
 * character ranges recolored. onInit marks the fragment prepared, runs lazyLoad, then builds the
 * tip through initView.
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

public class PayLessFragment extends BaseFragment2 {

    @BindView(R.id.tv_top_tips)
    TextView tv_top_tips;
    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        View inflate = View.inflate(getActivity(), R.layout.fragment_pay_less, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private boolean isPrepare = false;
    @Override
    protected void onInit() {
        super.onInit();
        isPrepare = true;
        lazyLoad();
        // initView runs on every onInit, whatever the visibility checks in lazyLoad decide.
        initView();
    }

    @Override
    public void lazyLoad() {
        if (!isPrepare || !isVisible || isAdded()) {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPrepare && !isVisible) {

        }
    }

    private void initView() {
        // Span offsets index into the resolved string, with the start inclusive and the end
        // exclusive. So 8..11 colors three characters and 38..45 colors seven. Every localized
        // vip_pay_less must be at least 45 characters long, or setSpan throws.
        SpannableStringBuilder style=new SpannableStringBuilder(getString(R.string.vip_pay_less));
        // Color two fixed character ranges of the tip text
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff0000)),8,11,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_e4b889)),38,45,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_top_tips.setText(style);

    }
}
