/*
 * Collects three star ratings for one order shop entry and submits them, then sends a follow-up
 * notice and closes. getData reads the is_self flag and the order and store ids from the intent,
 * and it must run before initView, because the flag picks which of two rating panels is shown and
 * wired. Both panels write into the same three score fields. publish checks those fields,
 * publishComments posts them, and only a successful post leads to messagePush, whose success
 * finishes the activity.
 */
package com.sylarix.nanniwan.controal.comments;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.StarLinearLayout;

import java.util.HashMap;

public class ServiceCommentsActivity extends BaseHttpActivity{

    @BindView(R.id.third_order_ll)
    LinearLayout thirdOrderLl;
    @BindView(R.id.attitude_sl)
    StarLinearLayout attitudeSl;
    @BindView(R.id.logistics_sl)
    StarLinearLayout logisticsSl;
    @BindView(R.id.description_sl)
    StarLinearLayout descriptionSl;
    @BindView(R.id.self_order_ll)
    LinearLayout selfOrderLl;
    @BindView(R.id.package_sl)
    StarLinearLayout packageSl;
    @BindView(R.id.speed_sl)
    StarLinearLayout speedSl;
    @BindView(R.id.self_atitude_sl)
    StarLinearLayout selfAtitudeSl;
    @BindView(R.id.publish_tv)
    TextView publishTv;

    /**
     * Scores for the three rated categories, where 0 means not yet rated. Both panels reset their
     * bars to 0 and feed these fields through change listeners, so publish can use 0 to detect a
     * missing rating.
     */
    private int descriptionStar,logisticsStar,attitudeStar;
    private boolean isSelf;
    private String orderShopSn;
    private String storeId;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_service_comments);
        // Binding must follow setContentView, because it looks up the annotated views in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.service_evaluate));
    }

    @Override
    public void initData() {
        super.initData();
        getData();
        initView();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is absent, so the non-self panel is shown.
            isSelf = intent.getBooleanExtra("is_self",false);
            orderShopSn = intent.getStringExtra("order_shop_sn");
            storeId = intent.getStringExtra("store_id");
        }
    }

    private void initView() {
        if (isSelf) {
            selfOrderLl.setVisibility(View.VISIBLE);
            thirdOrderLl.setVisibility(View.GONE);

            packageSl.setScore(0);
            speedSl.setScore(0);
            selfAtitudeSl.setScore(0);

            // In the self panel the package, speed and attitude bars write into descriptionStar,
            // logisticsStar and attitudeStar respectively, so both panels submit through the same
            // three request fields.
            packageSl.setChangeListener(new StarLinearLayout.ChangeListener() {
                @Override
                public void Change(int n) {
                    descriptionStar = n;
                }
            });
            speedSl.setChangeListener(new StarLinearLayout.ChangeListener() {
                @Override
                public void Change(int n) {
                    logisticsStar = n;
                }
            });
            selfAtitudeSl.setChangeListener(new StarLinearLayout.ChangeListener() {
                @Override
                public void Change(int n) {
                    attitudeStar = n;
                }
            });
        } else {
            selfOrderLl.setVisibility(View.GONE);
            thirdOrderLl.setVisibility(View.VISIBLE);

            attitudeSl.setScore(0);
            logisticsSl.setScore(0);
            descriptionSl.setScore(0);
            attitudeSl.setChangeListener(new StarLinearLayout.ChangeListener() {
                @Override
                public void Change(int n) {
                    attitudeStar = n;
                }
            });
            logisticsSl.setChangeListener(new StarLinearLayout.ChangeListener() {
                @Override
                public void Change(int n) {
                   logisticsStar = n;
                }
            });
            descriptionSl.setChangeListener(new StarLinearLayout.ChangeListener() {
                @Override
                public void Change(int n) {
                    descriptionStar = n;
                }
            });
        }
    }

    /**
     * 发表评论
     */
    private void publishComments() {
        final String url = ApiEndpoints.saveOrderEstimateUrl;
        final HashMap<String, String> map = new HashMap<>();
        map.put("order_shop_sn", orderShopSn);
        map.put("store_id", storeId);
        map.put("describe_estimate", descriptionStar + "");
        map.put("logistics_estimate", logisticsStar + "");
        map.put("attitude_estimate", attitudeStar + "");
        map.put("from_type", "1");
        show();
        HttpClient.getInstance().request(url, map, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                Toaster.show(getApplicationContext(),"服务评价成功");
                // The notice is sent only after the rating post succeeds. If the notice then
                // fails, the rating post has already succeeded but the screen stays open and shows
                // an error.
                messagePush();
            }

            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorJavaToast(error);
            }
        });
    }
    /**
     * 评价后接口推送消息
     */
    private void messagePush() {
        show();
        final String url = ApiEndpoints.sendCommentsUrl;
        final HashMap<String, String> map = new HashMap<>();
        map.put("order_shop_sn",orderShopSn);     //订单子编号
        map.put("type","2");
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                // The screen closes only after both requests have succeeded.
                finish();
            }

            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    /** 提交 评论 */
    public void publish(View view) {
        // Any category left at 0 blocks submission with a prompt, so all three bars must be rated
        // before anything is sent.
        if (descriptionStar == 0 || logisticsStar == 0 || attitudeStar == 0) {
            Toaster.show(getApplicationContext(),"请完成服务评价");
        } else {
            publishComments();
        }
    }


}
