/*
 * Loads the user's recommendation data when the fragment is prepared and visible. It shows the
 * invite code if the server returns one, and lets the user copy the code or open RecommendActivity
 * with it. onInit marks the fragment prepared and calls lazyLoad, which posts the request; the
 * success callback parses a RecommendBean and initView stores inviteCode. copyInviteCode and
 * goRecommendActivity both read that stored value, so before a successful load they work with
 * null.
 */
package com.sylarix.nanniwan.controal.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseFragment2;
import com.sylarix.nanniwan.bean.vip.RecommendBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;

import java.util.HashMap;
import java.util.Map;

public class RecommendFragment extends BaseFragment2{

    @BindView(R.id.tv_invite_code)
    TextView tv_invite_code;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.rl_invite_code)
    RelativeLayout rl_invite_code;
    @BindView(R.id.tv_share)
    TextView tv_share;

    /**
     * Null until a response carries a non-empty invite code.
     */
    private String inviteCode;

    /**
     * Set only in onInit, after the views are bound, so lazyLoad cannot request before initView
     * has views to fill.
     */
    private boolean isPrepare = false;

    @Override
    protected View inflateView(LayoutInflater layoutInflater, ViewGroup container) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recommend,null);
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
        // If the fragment is not visible yet, this returns without a request, and lazyLoad has to
        // run again later for the data to load.
        lazyLoad();
        initListener();
    }


    @Override
    public void lazyLoad() {
        // All three must hold: views bound, fragment visible and attached to its activity.
        if (!isPrepare || !isVisible || !isAdded()) {
            return;
        }
        getRecommendRward();
    }



    @Override
    public void onResume() {
        super.onResume();
        if(isPrepare && !isVisible) {

        }
    }

    private void initListener() {
        tv_copy.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }




    /**
     * 获取推荐返佣金额
     */
    private void getRecommendRward() {
        String url = ApiEndpoints.vipRecommendMoneyUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                // If parsing yields null, nothing changes on screen; the loading view has already
                // closed.
                RecommendBean recommendBean = Gson2Java.getInstance().get(data,RecommendBean.class);
                if(recommendBean!=null){
                    initView(recommendBean);
                }
            }

            @Override
            public void successState0(String errorMessage) {
                dismiss();
                stateOToast(errorMessage);
            }

            @Override
            public void failure(String errorMessage) {
                dismiss();
                errorToast(errorMessage);
            }
        });
    }


    private void initView(RecommendBean recommendBean) {
        // A null data block leaves every view as the layout defines it.
        if(recommendBean.getData()!=null){
            RecommendBean.DataBean dataBean = recommendBean.getData();
            // An empty or missing code hides both the invite row and the share button.
            if(StringUtil.isEmpty(dataBean.getInvite_code())){
                rl_invite_code.setVisibility(View.GONE);
                tv_share.setVisibility(View.GONE);

            }else{
                // The invite row is shown with the code, while the share button is set to gone
                // here as well.
                tv_share.setVisibility(View.GONE);
                rl_invite_code.setVisibility(View.VISIBLE);

                inviteCode = dataBean.getInvite_code();
                // The code fills the vip_invite_code format, for example "AB12" in place of its
                // placeholder.
                tv_invite_code.setText(String.format(getString(R.string.vip_invite_code), inviteCode));
            }
        }

    }



    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.tv_share:
                goRecommendActivity();
                break;
            case R.id.tv_copy:
                copyInviteCode();
                break;
        }
    }


    private void copyInviteCode() {
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The raw invite code is copied, unlike RecommendActivity, which copies the formatted
        // share text.
        cmb.setText(inviteCode);
        Toaster.show(BaseApplication.getAppContext(),"邀请码复制成功");
    }


    private void goRecommendActivity(){
        Intent intent = new Intent(getActivity(),RecommendActivity.class);
        // The key "code" has to match the extra that RecommendActivity reads.
        intent.putExtra("code",inviteCode);
        startActivity(intent);
    }
}
