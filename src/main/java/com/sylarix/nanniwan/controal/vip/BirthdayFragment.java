/*
 * Loads the signed-in user's birthday gift status and shows one of three panels: a default panel,
 * a tip panel or a gift panel. getBirth posts the session token, parses the reply into
 * BirthDayBean and hands it to initView, which picks the panels from the honour level, the
 * birthday field, is_birthday and the claim state. initView stores the claim state in the `state`
 * field, and widgetClick reads it when the gift button is tapped. A tap either shows a toast or
 * runs getGift, which posts the claim and then calls getBirth again. Tapping the tip panel opens
 * MineInfoActivity and closes the host activity.
 */
package com.sylarix.nanniwan.controal.vip;

import android.content.Intent;
import android.os.Bundle;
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
import com.sylarix.nanniwan.bean.vip.BirthDayBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.controal.mine.setting.MineInfoActivity;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class BirthdayFragment extends BaseFragment2 {

    @BindView(R.id.rl_tip)
    RelativeLayout rl_tip;
    @BindView(R.id.rl_default)
    RelativeLayout rl_default;
    @BindView(R.id.rl_gift)
    RelativeLayout rl_gift;

    @BindView(R.id.icv_user_icon)
    CircleImageView icv_user_icon;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tv_gift)
    TextView tv_gift;
    @BindView(R.id.tv_gift_tip)
    TextView tv_gift_tip;

    /**
     * Both hold strings from the last birthday reply. `state` is assigned only on the branch where
     * the level is not "0" and a birthday is set, and widgetClick relies on it.
     */
    private String level;
    private String state;
    /**
     * Becomes true in onInit once the views are bound. It gates lazyLoad so that no request, and
     * no initView, runs against unbound views.
     */
    private boolean isPrepare = false;
    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated with no parent, and then ButterKnife fills every @BindView field.
        // The fields are usable only after this returns.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_birthday, null);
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
        // This is set before lazyLoad so that a fragment that is already visible passes the gate
        // and loads at once.
        isPrepare = true;
        initListener();
        lazyLoad();
    }

    private void initListener(){
        tv_gift.setOnClickListener(this);
        rl_tip.setOnClickListener(this);
    }

    @Override
    public void lazyLoad() {
        // All three must hold: the views are ready, the base-class isVisible flag is set, and the
        // fragment is attached to an activity.
        if (isPrepare && isVisible && isAdded()) {
            getBirth();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPrepare && !isVisible) {
        }
    }

    /**
     * 生日礼包
     */
    private void getBirth(){
        String url = ApiEndpoints.vipBirthdayBagUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);

        // show() opens the progress indicator before the post. Each of the three callbacks calls
        // dismiss(), so it closes on success, on a state-0 reply and on failure.
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                BirthDayBean birthDayBean = Gson2Java.getInstance().get(result,BirthDayBean.class);
                // If the parse yields null or has no data, the panels are left exactly as they
                // were.
                if (birthDayBean != null && birthDayBean.getData() != null){
                    initView(birthDayBean);
                }
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    /**
     * 领取礼包
     */
    private void getGift(){
        String url = ApiEndpoints.vipGetBagUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);

        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                // After a successful claim the status is fetched again, so the screen is redrawn
                // by initView from the server's new state rather than edited here.
                getBirth();
            }

            @Override
            public void successState0(String msg) {
                dismiss();
                stateOToast(msg);
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    /**
     * Panels are only ever switched to VISIBLE here, so the layout's initial visibility decides
     * what stays hidden. Example: level "3", birthday set, is_birthday "1", state "1" shows
     * rl_gift, hides tv_gift and shows tv_gift_tip.
     */
    private void initView(BirthDayBean birthDayBean){
        level = birthDayBean.getHonour_level();
        // Level "0" shows only the default panel, and the birthday data is not read.
        if (level.equals("0")){
            rl_default.setVisibility(View.VISIBLE);
        }else{
            // With no birthday on file, the tip panel appears over the default one. Tapping it
            // leads to the profile screen, where the birthday can be filled in.
            if (StringUtil.isEmpty(birthDayBean.getData().getBirthday())){
                rl_tip.setVisibility(View.VISIBLE);
                rl_default.setVisibility(View.VISIBLE);
            }else{
                String is_birthday = birthDayBean.getData().getIs_birthday();
                state = birthDayBean.getData().getState();
                if (is_birthday.equals("1")){//"is_birthday":1是生日，0不是
                    rl_gift.setVisibility(View.VISIBLE);
                    LoadImage.load(icv_user_icon,birthDayBean.getData().getImage(),R.mipmap.icon_login);
                    tv_user_name.setText(""+birthDayBean.getData().getNickname());
                    // States "0" and "2" both show the claim button, and any other value shows the
                    // tip text instead. The two states differ only in widgetClick.
                    if (state.equals("0")){//领取状态（1是已领取 0未领取）
                        tv_gift.setVisibility(View.VISIBLE);
                        tv_gift_tip.setVisibility(View.GONE);
                    }else if (state.equals("2")){
                        tv_gift.setVisibility(View.VISIBLE);
                        tv_gift_tip.setVisibility(View.GONE);
                    }else{
                        tv_gift.setVisibility(View.GONE);
                        tv_gift_tip.setVisibility(View.VISIBLE);
                    }
                }else{
                    rl_default.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.rl_tip:
                goMineInfoActivity();
                break;
            case R.id.tv_gift:
                // State "2" only shows a toast. Any other value that reaches here posts the claim
                // through getGift.
                if (state.equals("2")){
                    Toaster.show(BaseApplication.getAppContext(),"礼包为您精心挑选中");
                }else{
                    getGift();
                }
                break;
        }
    }

    private void goMineInfoActivity(){
        Intent intent = new Intent(getActivity(), MineInfoActivity.class);
        startActivity(intent);
        // The host activity is finished after MineInfoActivity starts, so pressing back from the
        // profile screen does not return here.
        getActivity().finish();
    }

}
