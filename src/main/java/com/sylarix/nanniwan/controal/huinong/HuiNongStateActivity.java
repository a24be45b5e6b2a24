/*
 * Shows the review status of one cooperative member. On start it reads a member id from the
 * launching intent, posts it with the user's token to the member-info endpoint, and fills five
 * text views from the reply. The id must be read before the request is sent, and the call order in
 * onInit ensures this. Tapping tv_to_market just closes the screen.
 */
package com.sylarix.nanniwan.controal.huinong;

import android.view.View;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.index.huinong.HuiNongMemberBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.Toaster;

import org.kymjs.kjframe.ui.BindView;

import java.util.HashMap;

/**
 * 审核状态页面
 *
 */
public class HuiNongStateActivity extends BaseHttpActivity {

    @BindView(id = R.id.tv_cooper_name_detail)
    private TextView tv_cooper_name_detail;
    @BindView(id = R.id.tv_name_detail)
    private TextView tv_name_detail;
    @BindView(id = R.id.tv_adress_detail)
    private TextView tv_adress_detail;
    @BindView(id = R.id.tv_adress_detail_ext)
    private TextView tv_adress_detail_ext;
    @BindView(id = R.id.tv_tel_detail)
    private TextView tv_tel_detail;
    @BindView(id = R.id.tv_to_market)
    private TextView tv_to_market;

    /**
     * Starts empty, but initIntent overwrites it with the "id" extra, which is null when the
     * intent carries no such extra.
     */
    private String memberId = "";

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_hui_nong_state);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.check_state));
    }

    @Override
    public void onInit() {
        super.onInit();
        // Order matters: initIntent must set memberId before getMemberMsg puts it into the
        // request.
        initListener();
        initIntent();
        getMemberMsg();
    }

    private void initListener() {
        tv_to_market.setOnClickListener(this);
    }

    private void initIntent() {
        memberId = getIntent().getStringExtra("id");
    }

    /**
     * 处理数据
     */
    private void handlerData(HuiNongMemberBean bean) {
        // Only called after the caller has checked the bean and its data for null, so getData() is
        // not checked again here.
        tv_cooper_name_detail.setText(bean.getData().getAgro_artel());
        tv_name_detail.setText(bean.getData().getName());
        tv_adress_detail.setText(bean.getData().getArea_str());
        tv_adress_detail_ext.setText(bean.getData().getAddress());
        tv_tel_detail.setText(bean.getData().getMobile());
    }

    /**
     * 审核状态查看接口
     */
    private void getMemberMsg() {
        // show() is paired with a dismiss() at the start of each of the three callbacks, so it is
        // closed on success, on an error state and on failure alike.
        show();
        String url = ApiEndpoints.agroMemberMsgUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("id", memberId);
        // opt is sent as the fixed string "1" on every call.
        params.put("opt", "1");
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                HuiNongMemberBean bean = Gson2Java.getInstance().get(result, HuiNongMemberBean.class);
                // A reply that parses to null, or that carries no data, shows the no-data toast
                // and leaves the five views unchanged.
                if (bean != null && bean.getData() != null) {
                    handlerData(bean);
                } else {
                    Toaster.show(getApplicationContext(), getString(R.string.no_data));
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String errorMsg) {
                dismiss();
                errorToast(errorMsg);
            }
        });
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // Only this view was given a listener in initListener, so this is the only case
            // needed.
            case R.id.tv_to_market:
                finish();
                break;
        }
    }
}
