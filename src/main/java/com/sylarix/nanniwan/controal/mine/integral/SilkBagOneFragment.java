/*
 * Shows the activity rules text on the first tab. onInit sends one request to integralSilkbagUrl,
 * and on success the reply is parsed as MyAwardBean. Its rules_memo goes into ruleTv, with a fixed
 * placeholder message when it is empty. The other two outcomes only dismiss the progress indicator
 * and show a toast.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseFragment;
import com.sylarix.nanniwan.bean.mine.integral.MyAwardBean;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;

import org.kymjs.kjframe.ui.BindView;

import java.util.HashMap;

public class SilkBagOneFragment extends BaseFragment {

    @BindView(id = R.id.rule_tv)
    TextView ruleTv;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout parameters are not resolved against
        // the container.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_silkbag_one, null);
        return rootView;
    }

    @Override
    protected void onInit() {
        super.onInit();
        getRule();
    }

    private void getRule() {
        String url = ApiEndpoints.integralSilkbagUrl;
        HashMap<String, String> map = new HashMap<>();
        // Fixed first page of ten; only the rules field of the reply is read here.
        map.put("page", "1");
        map.put("pagesize", "10");
        show();
        HttpClient.getInstance().request(url, map, new JsonCallback() {
            @Override
            public void successState1(String responseString) {
                dismiss();
                MyAwardBean ruleBean = Gson2Java.getInstance().get(responseString, MyAwardBean.class);
                // A null parse leaves ruleTv as the layout defines it.
                if (ruleBean != null) {
                    if (TextUtils.isEmpty(ruleBean.getRules_memo())) {
                        ruleTv.setText("暂无活动说明！");
                    } else {
                        ruleTv.setText(ruleBean.getRules_memo());
                    }
                }
            }

            @Override
            public void successState0(String responseString) {
                dismiss();
                stateOToast(responseString);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    @Override
    public void lazyLoad() {
        if (!isPrepare || !isVisible)
            return;
    }
}
