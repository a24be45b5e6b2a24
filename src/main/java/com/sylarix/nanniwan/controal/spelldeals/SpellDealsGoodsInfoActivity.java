/*
 * Shows a group-buy goods detail screen as two vertically stacked scroll pages, each hosting a
 * fragment, and fades or swaps the two title bars as the user scrolls between them. The buy
 * buttons first require login, then ask the server for the goods state, and either let the first
 * fragment submit the order or make it reload its data. While the screen is in the foreground, a
 * Handler loop fetches a user who is joining a group, shows a banner after a delay, hides it, and
 * fetches again. Public setters fill the price views, share URL, web detail page and image viewer.
 * Sharing goes through a permission check and a login check, and builds its share helper once.
 */
package com.sylarix.nanniwan.controal.spelldeals;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.spelldeals.GroupRobot;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.selfsupport.SelfSupportHomeActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.share.ShareUtils;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.PictureDisPlay;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MyScrollContainer;
import com.sylarix.nanniwan.widget.MyScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * Hosts both detail fragments and owns the purchase, share and banner behaviour around them; the
 * layout must provide every bound view id.
 */
public class SpellDealsGoodsInfoActivity extends BaseAuthorityActivity {
    private PictureDisPlay pictureDisPlay;
    private ShareUtils shareutils;
    // 组队购买
    public static final String FLAG_ONE_KEY_OPEN_GROUP = "1";
    // 参加组队
    public static final String FLAG_ONE_KEY_JOIN_GROUP = "2";
    // 单独购买
    public static final String FLAG_BUY_SINGLE = "0";
    /**
     * Together with SHARE_URL_END this wraps the goods id and sharer uid in setGoodsId to form
     * shareUrl.
     */
    private final static String SHARE_URL_HEAD = "http://wechat.shop.example/index.php?c=distributor&a=goods_details&id=";
    private final static String SHARE_URL_END = "&tag=fx";
    @BindView(id = R.id.svc_goods)
    MyScrollContainer container;
    @BindView(id = R.id.spelldeals_goods_second_container)
    private MyScrollView secondContainer;
    @BindView(id = R.id.spelldeals_goods_first_container)
    private MyScrollView firstContainer;
    @BindView(id = R.id.goodsinfo_open_group_ll)
    private LinearLayout openGroupLl;
    @BindView(id = R.id.goodsinfo_buy_only_ll)
    private LinearLayout buyOnlyLl;
    @BindView(id = R.id.first_title)
    private RelativeLayout firstTitle;
    @BindView(id = R.id.second_title)
    private RelativeLayout secondTitle;
    @BindView(id = R.id.self_support_market_btn)
    private Button selfSupportBtn;
    @BindView(id = R.id.see_other_groups_btn)
    private Button otherGroupsBtn;
    // 单独购买价格
    @BindView(id = R.id.spell_only_buy_price)
    private TextView singleBuyPriceTv;
    // 开团价
    @BindView(id = R.id.spell_open_group_price)
    private TextView openGroupPriceTv;
    @BindView(id = R.id.goods_has_off_tip_tv)
    private TextView offTipTv;

    @BindView(id = R.id.tv_descrption)
    private TextView tv_descrption;
    @BindView(id = R.id.head_img)
    private CircleImageView head_img;
    @BindView(id = R.id.rl_group_robot)
    private RelativeLayout rl_group_robot;

    /**
     * Set only by setPrice and read when the share helper is first built, so both stay null if
     * sharing happens before setPrice.
     */
    private String openGroupPrice;
    private String goodsName;
    private String goodsId;
    private String uid;
    /**
     * Comes from setShareUrl or from setGoodsId; when empty, sharing targets a fixed default page,
     * while the copy-link action copies this field as it is.
     */
    private String shareUrl;
    //分享者昵称，分享前需先登录
    private String nickName;

    private SpellGoodsInfoFirstFragment firstFragment;
    private SpellGoodsInfoSecondFragment secondFragment;

    /**
     * Appended after the nickname in the share description.
     */
    private String ShareDescription = "向您分享了一件拼团购商品，快去看看吧！";

    /**
     * These three message codes drive the banner cycle: show after START_TIME, hide after
     * DISMISS_TIME, refetch after UPDATE_TIME, so one cycle after a successful fetch spans 3000 +
     * 3000 + 5000 = 11000 ms plus request time.
     */
    private static final int MSG_SHOW_GROUP_ROBOT = 1;
    private static final int MSG_DISMISS_GROUP_ROBOT = 2;
    private static final int MSG_REFRESH_GROUP_ROBOT = 3;
    private static final int START_TIME = 3 * 1000;
    private static final int DISMISS_TIME = 3 * 1000;
    private static final int UPDATE_TIME = 5 * 1000;

    @Override
    public void setRootView() {
        super.setRootView();
        // The layout is set after the base root view so the bound fields can resolve against it.
        setContentView(R.layout.activtiy_spelldeals_goodsinfo);

    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onInit() {
        // Order matters: initIntent must run before initGoodsInfo, because initLayout copies
        // goodsId into the fragments' bundle.
        super.onInit();
        initIntent();
        initAnimation();
        initGoodsInfo();
    }

    /**
     * Stay null until initAnimation runs; showGroupRobot passes them straight to startAnimation.
     */
    public Animation getInAnim = null;
    public Animation getOutAnim = null;

    private void initAnimation() {
        getInAnim = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        getOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pending messages are cleared before the new fetch so returning to the screen does not
        // run two banner cycles at once.
        stopGroupRobotMSg();
        getRobotGroupDetail();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dropping all queued banner messages halts the show/hide/refetch loop while the screen is
        // not visible.
        stopGroupRobotMSg();
    }

    private void stopGroupRobotMSg() {
        // Each of the three codes is removed separately, since any one of them may be the single
        // pending step of the cycle.
        if (handler.hasMessages(MSG_REFRESH_GROUP_ROBOT)) {
            handler.removeMessages(MSG_REFRESH_GROUP_ROBOT);
        }
        if (handler.hasMessages(MSG_SHOW_GROUP_ROBOT)) {
            handler.removeMessages(MSG_SHOW_GROUP_ROBOT);
        }
        if (handler.hasMessages(MSG_DISMISS_GROUP_ROBOT)) {
            handler.removeMessages(MSG_DISMISS_GROUP_ROBOT);
        }
    }

    /**
     * true shows the tip text and the two navigation buttons and hides both purchase bars; false
     * does the reverse, so exactly one of the two groups is visible.
     */
    public void showOffTipTv(boolean show) {
        if (show) {
            offTipTv.setVisibility(View.VISIBLE);
            selfSupportBtn.setVisibility(View.VISIBLE);
            otherGroupsBtn.setVisibility(View.VISIBLE);
            buyOnlyLl.setVisibility(View.GONE);
            openGroupLl.setVisibility(View.GONE);
        } else {
            offTipTv.setVisibility(View.GONE);
            selfSupportBtn.setVisibility(View.GONE);
            otherGroupsBtn.setVisibility(View.GONE);
            buyOnlyLl.setVisibility(View.VISIBLE);
            openGroupLl.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取正在拼团的用户信息，并定时展示
     */
    private void getRobotGroupDetail() {
        // Posts with an empty parameter map; the banner is scheduled only on state 1 with non-null
        // data.
        doPost(ApiEndpoints.ajaxRobotUrl, new HashMap<String, String>(), new JsonCallback() {
            @Override
            public void successState1(String body) {
                GroupRobot entity = Gson2Java.getInstance().get(body, GroupRobot.class);
                if (entity != null && entity.getData() != null) {
                    String headUrl = entity.getData().getImage();
                    String userName = entity.getData().getNickname();
                    LoadImage.load(head_img, headUrl, R.mipmap.icon_login);
                    tv_descrption.setText(userName + "正在拼这个商品");
                    // Clears any queued step first so only one SHOW message is pending, then
                    // starts the cycle after START_TIME.
                    stopGroupRobotMSg();
                    handler.sendEmptyMessageDelayed(MSG_SHOW_GROUP_ROBOT, START_TIME);
                }
            }

            // On state 0 or failure nothing is scheduled, so the banner loop ends until the next
            // onResume.
            @Override
            public void successState0(String body) {

            }

            @Override
            public void failure(String body) {
            }
        });
    }

    /**
     * 设置是否显示
     *
     * @param show 是否显示
     */
    private void showGroupRobot(boolean show) {
        if (show) {
            rl_group_robot.setVisibility(View.VISIBLE);
            rl_group_robot.startAnimation(getInAnim);
        } else {
            // INVISIBLE keeps the banner's layout space, so surrounding views do not shift while
            // it hides.
            rl_group_robot.setVisibility(View.INVISIBLE);
            rl_group_robot.startAnimation(getOutAnim);

        }
    }

    /**
     * The no-argument constructor binds this handler to the looper of the thread that builds the
     * activity, so handleMessage runs there and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_GROUP_ROBOT:
                    showGroupRobot(true);
                    handler.sendEmptyMessageDelayed(MSG_DISMISS_GROUP_ROBOT, DISMISS_TIME);
                    break;
                case MSG_DISMISS_GROUP_ROBOT:
                    showGroupRobot(false);
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_GROUP_ROBOT, UPDATE_TIME);
                    break;
                case MSG_REFRESH_GROUP_ROBOT:
                    // A successful refetch sends SHOW again, which closes the loop; a failed one
                    // ends it.
                    getRobotGroupDetail();
                    break;
            }
        }
    };

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Both fields are overwritten, but shareUrl is rebuilt only when both are non-empty; otherwise
     * the previous value stays. Example: goodsId "12" and uid "7" give SHARE_URL_HEAD + "12" +
     * "&share_uid=7" + SHARE_URL_END.
     */
    public void setGoodsId(String goodsId, String uid) {
        this.uid = uid;
        this.goodsId = goodsId;
        if (!StringUtil.isEmpty(goodsId) && !StringUtil.isEmpty(uid)) {
            shareUrl = SHARE_URL_HEAD + goodsId + "&share_uid=" + uid + SHARE_URL_END;
        }
    }

    public void setWebData(String html) {
        // Requires initLayout to have run, since secondFragment is null before that.
        secondFragment.init(html);
    }

    public void setPrice(String price, String openGPrice, String name) {
        this.openGroupPrice = openGPrice;
        this.goodsName = name;
        // Each price is shown after the currency string resource; for example, price "9.9" shows
        // that resource followed by 9.9. openGroupPrice is stored for the share title.
        singleBuyPriceTv.setText(getString(R.string.renminbi) + price);
        openGroupPriceTv.setText(getString(R.string.renminbi) + openGroupPrice);
    }

    private void initIntent() {
        // Null when the starting intent carries no goods_id extra; that null then reaches the
        // fragments' bundle and the state request.
        goodsId = getIntent().getStringExtra("goods_id");
    }

    private void initGoodsInfo() {

        initLayout();

        // The container reports the settled page through pageChange and the in-between progress
        // through the two scroll callbacks.
        container.setPageChangeListener(new MyScrollContainer.PageChangeListener() {
            @Override
            public void pageChange(int index) {
                // 切换时处理
                switch (index) {
                    // On a settled page, only that page's title is visible, at full opacity.
                    case 0:
                        firstTitle.setVisibility(View.VISIBLE);
                        secondTitle.setVisibility(View.GONE);
                        firstTitle.setAlpha(1f);
                        break;
                    case 1:
                        firstTitle.setVisibility(View.GONE);
                        secondTitle.setVisibility(View.VISIBLE);
                        secondTitle.setAlpha(1f);
                        break;
                }
            }

            @Override
            public void firstPageScrollChange(double rate) {
                // The second title stays fully transparent until rate exceeds 1, then its alpha is
                // rate - 1; for example, rate 1.4 gives alpha 0.4. The first title's background is
                // made transparent on every call.
                secondTitle.setVisibility(View.VISIBLE);
                firstTitle.setVisibility(View.VISIBLE);
                secondTitle.setAlpha(0f);
                firstTitle.getBackground().setAlpha(0);
                if (rate > 1) {
                    secondTitle.setAlpha((float) rate - 1f);
                }
            }

            @Override
            public void secondPageScrollChange(double rate) {
                secondTitle.setVisibility(View.VISIBLE);
                firstTitle.setVisibility(View.VISIBLE);
                firstTitle.setAlpha(0f);
                // The second title fades as 1 - rate, so rate 0.3 gives 0.7. Past 1 that value
                // turns negative while the first title fades in as rate - 1.
                secondTitle.setAlpha(1f - (float) rate);
                if (rate > 1) {
                    firstTitle.setAlpha((float) rate - 1f);
                }
            }
        });
    }

    private void initLayout() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        firstFragment = new SpellGoodsInfoFirstFragment();
        secondFragment = new SpellGoodsInfoSecondFragment();

        // One bundle carrying goods_id is handed to both fragments.
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", goodsId);
        firstFragment.setArgsNotFirst(bundle);
        secondFragment.setArgsNotFirst(bundle);

        fragmentTransaction.add(R.id.spelldeals_goods_first_container, firstFragment);
        fragmentTransaction.add(R.id.spelldeals_goods_second_container, secondFragment);
        // commit is asynchronous, so the fragments are not yet attached when onInit returns.
        fragmentTransaction.commit();
    }

    public void displayImg(List<String> imgDisPlays, int currentPosition) {
        // The viewer is created lazily once and reused; each call replaces its list and opens the
        // given position.
        if (pictureDisPlay == null) {
            pictureDisPlay = new PictureDisPlay(this);
        }
        pictureDisPlay.setImgList(imgDisPlays);
        pictureDisPlay.display(currentPosition);
    }

    /**
     * Does the same thing as goSeeOtherGroups: CLEAR_TOP reuses an existing list activity in the
     * task, and this screen finishes.
     */
    public void GoSpellDealsIndex(View view) {
        Intent intent = new Intent(this, SpellDealsGoodsListActvity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void buyOnly(View v) {
        // A logged-out user is sent to login, and no state check is made.
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        checkGoodsState(FLAG_BUY_SINGLE);
    }

    /**
     * Same gate as buyOnly, but it requests a group opening.
     */
    public void goOpenGroup(View v) {
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        checkGoodsState(FLAG_ONE_KEY_OPEN_GROUP);
    }

    /**
     * Shows a loading indicator that every callback dismisses. goods_state "0" lets the first
     * fragment submit with the given flag; any other value makes it reload the goods info; a
     * missing key does nothing, and a parse error is only logged.
     */
    private void checkGoodsState(final String flag) {
        final String url = ApiEndpoints.groupGoodsStateUrl;
        HashMap<String, String> p = new HashMap<>();
        p.put("goods_id", goodsId);
        show();

        doPost(url, p, new JsonCallback() {
            @Override
            public void successState0(String body) {
                dismiss();
            }

            @Override
            public void successState1(String body) {
                dismiss();
                try {
                    JSONObject obj = new JSONObject(body);
                    if (obj.has("goods_state")) {
                        String goodsState = obj.getString("goods_state");
                        //等于0时提交，否则重新获取商品信息
                        if (!StringUtil.isEmpty(goodsState) && "0".equals(goodsState)) {
                            firstFragment.submit(flag);
                        } else {
                            firstFragment.getSpellGoodsInfo();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String body) {
                dismiss();
            }
        });
    }

    public void goSpellIndexActivity(View view) {
        Intent intent = new Intent();
        // CLEAR_TOP returns to an existing IndexActivity instance in the task instead of stacking
        // a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, IndexActivity.class);
        startActivity(intent);
        finish();
    }

    public void goSelfSupportIndex(View view) {
        // Unlike the other navigation handlers, this one sets no intent flags.
        startActivity(new Intent(this, SelfSupportHomeActivity.class));
        finish();
    }

    public void goSeeOtherGroups(View view) {
        Intent intent = new Intent(this, SpellDealsGoodsListActvity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void shareSpellGoods(View view) {
        // Nothing happens if the READ_PHONE_STATE check fails; on success a logged-out user is
        // sent to login.
        checkpremission(READ_PHONE_STATE, new BaseAuthorityActivity.PermissionCallback() {
			@Override
			public void success() {
				if(UserSession.isLoggedIn()){
					//获取当前昵称
					nickName = org.kymjs.kjframe.utils.PreferenceHelper.readString(SpellDealsGoodsInfoActivity.this,"user", "nick_name");
	
					// The helper is built only on the first share, so its title, description and
					// target URL keep the values from that moment. It expects firstFragment.urls
					// to hold at least one entry for the image URL.
					if(shareutils==null){
						shareutils = new ShareUtils(new ShareUtils.Helper()
				        .setWxAppId("YOUR_WECHAT_APP_ID")
				        .setTitle("开团价仅为" + openGroupPrice + "元！" + goodsName)
				        .setDescription("好邻优选优质客户" + nickName + ShareDescription)
				        .setTargetUrl(TextUtils.isEmpty(shareUrl) ? "https://www.shop.example" : shareUrl)
				        .setQqAppId("YOUR_QQ_APP_ID")
				        .setImageUrl (checkURL(firstFragment.urls.get(0)))
				        .setThumbResId(R.drawable.share_icon)
				        .setWeiboAppKey ("YOUR_WEIBO_APP_KEY")
				        .setImageUrls((ArrayList<String>) getListURL(firstFragment.urls))){
	
							@Override
							public void copLink() {
								// Reads shareUrl when the action is clicked, so it copies the
								// latest value even if the helper was built earlier.
								ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
								clip.setText(shareUrl);
								Toaster.show(BaseApplication.getContext(), "复制成功");			
							}
					};
					}
					shareutils.showShare(SpellDealsGoodsInfoActivity.this);
				}else{
					startActivity(new Intent(SpellDealsGoodsInfoActivity.this,LoginActivity.class));
				}
			}

			@Override
			public void failure() {
			}
        });
    }
    
    /**
     * Returns "" for null or empty input and prefixes BaseApplication.imageBaseUrl to any path
     * without "http". For example, "img/a.jpg" becomes BaseApplication.imageBaseUrl + "img/a.jpg",
     * while full URLs pass through unchanged.
     */
    public String  checkURL(String url){
    	
    	if (TextUtils.isEmpty(url)){
			return "";
    	}else if (!url.contains("http"))
    	{
    		// The check matches "http" anywhere in the string, so a relative path that contains
    		// those letters is returned without the base prefix.
    		return BaseApplication.imageBaseUrl+url;	
    	}
    	return url;
    }
    

    
    /**
     * Returns null for null or empty input, otherwise the normalized URLs; it stops once the size
     * exceeds 3. For example, five paths give the first four. An exception mid-loop is logged, and
     * the partial list is returned.
     */
    public List<String> getListURL(List<String> imgDisPlays){
    	List<String> strs = null;
    	try{
    		if (imgDisPlays!=null&&imgDisPlays.size()>0){
    			strs = new ArrayList<String>();
    			for (String list: imgDisPlays){	
    				strs.add(checkURL(list));
    				//超过三张即返回
    				if (strs.size()>3){
    					return strs;
    				}
    			}
    		}
    		 		
    	}catch (Exception e){
    		e.printStackTrace();
    	}
    	return strs;
    }

}
