/*
 * Shows a free-buy goods detail screen made of two stacked fragment pages inside
 * MyScrollContainer, with one title bar per page that is cross-faded as the user scrolls between
 * pages. The goods ids are read from the launching intent and handed to both fragments in one
 * shared Bundle. Public setters such as setGoodsState, setWebData and displayImg let other code
 * feed results back into this screen. On each onResume a cart-total request is posted and its
 * count is written to both title badges, and the bottom buttons lead to the index, the cart or
 * login, a seven-day return popup, or the first fragment's buyNow.
 */
package com.sylarix.nanniwan.controal.navigate;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.controal.car.CarActivity;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.ActivityStackManager;
import com.sylarix.nanniwan.utils.PictureDisPlay;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ImageMessageView;
import com.sylarix.nanniwan.widget.MyScrollContainer;
import com.sylarix.nanniwan.widget.PopWindow;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import org.kymjs.kjframe.ui.BindView;

/**
 * 立即购买
 */
public class GoodsFreeActivity extends BaseAuthorityActivity {
    @BindView(id = R.id.goods_first_container)
    ScrollView goodsFirstContainer;
    @BindView(id = R.id.svc_goods) MyScrollContainer container;
    @BindView(id = R.id.first_title) private RelativeLayout firstTitle;
    @BindView(id = R.id.second_title) private RelativeLayout secondTitle;
    @BindView(id = R.id.first_car_num_imv) private ImageMessageView firstImageMessageView;
    @BindView(id = R.id.second_car_num_imv) private ImageMessageView secondImageMessageView;
    protected String fid;
    protected String goods_id;
    protected String commonid;
    protected String goods_free_id;
    private String shareUrl;
    private String webData;
    private String storeId = null;
    protected int is_distributor = 0;
    /**
     * Last cart count parsed from the server; it stays 0 until a logged-in getCartTotal succeeds.
     */
    public int cartProductSum;
    protected boolean isSelffSupportGoods = false;

    @BindView(id = R.id.rl_goods_state) private RelativeLayout rl_goods_state;
    @BindView(id = R.id.rl_free_buy) RelativeLayout rl_free_buy;

    private String uid;
    private PopWindow popWindow;
    private PictureDisPlay pictureDisPlay;
    private String level;//用户等级

    /**
     * Both fragments are created in initLayout, so setWebData and freeBuy depend on it having run
     * first.
     */
    private  GoodsFreeFragment firstFragment;
    private  GoodsInfoSecondFragment secondFragment;
    private boolean isRefresh = false;



    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_goods_free);
    }

    public void setShareUrl(String url) {
        this.shareUrl = url;
    }
    public String getGoods_id() {
        return goods_id;
    }
    public void setCommonid(String commonid) {
        this.commonid = commonid;
    }
    public void setStoreId(String id) {
        this.storeId = id;
    }

    /**
     * secondFragment must already exist, so this only works after initLayout has built the
     * fragments.
     */
    public void setWebData(String data) {
        this.webData = data;
        secondFragment.init(webData);
    }

    @Override
    public void initTitle() {
        // goods_id and goods_free_id are read here and later copied into the fragment Bundle by
        // initLayout; if they are missing from the intent, null is passed on.
        Intent intent = getIntent();
        goods_id = intent.getStringExtra("goods_id");
        goods_free_id = intent.getStringExtra("id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge is refreshed after returning from CarActivity or
        // LoginActivity.
        getCartTotal();
    }

    @Override
    public void onInit() {
        super.onInit();
        initGoodsInfo();
    }


    private void initGoodsInfo() {
        //设置屏幕中间滚动视图的滚动监听事件
        initLayout();
        // Both badges start at 0 so a logged-out user sees an empty count, since getCartTotal
        // skips the request in that case.
        firstImageMessageView.setNumText(0);
        firstImageMessageView.setImage(R.mipmap.icon_car_black);
        secondImageMessageView.setNumText(0);
        secondImageMessageView.setImage(R.mipmap.icon_car_white);
        container.setPageChangeListener(new MyScrollContainer.PageChangeListener() {
            @Override
            public void pageChange(int page) {
                // Once a page has settled, only that page's title is shown, at full opacity.
                switch (page) {
                case 0:
                    firstTitle.setVisibility(View.VISIBLE);
                    secondTitle.setVisibility(View.GONE);
                    firstTitle.setAlpha(1f);
                    // 当容器在第一页时
                    break;
                case 1:
                    firstTitle.setVisibility(View.GONE);
                    secondTitle.setVisibility(View.VISIBLE);
                    secondTitle.setAlpha(1f);
                    break;
                default:
                    break;
                }
            }

            @Override
            public void firstPageScrollChange(double scale) {
                secondTitle.setVisibility(View.VISIBLE);
                firstTitle.setVisibility(View.VISIBLE);
                secondTitle.setAlpha(0f);
                // The title's background drawable alpha is on a 0–255 scale, so 0 makes the
                // background fully transparent while the title's own content stays as set.
                firstTitle.getBackground().setAlpha(0);
                // The second title fades in only after scale passes 1; for example, scale 1.3
                // gives it alpha 0.3, and any scale up to 1 leaves it hidden.
                if (scale > 1) {
                    secondTitle.setAlpha((float) scale - 1);
                }
            }

            @Override
            public void secondPageScrollChange(double scale) {
                secondTitle.setVisibility(View.VISIBLE);
                firstTitle.setVisibility(View.VISIBLE);
                firstTitle.setAlpha(0f);
                // The second title fades out as scale grows, and above 1 the first title fades
                // back in at scale − 1; for example, 0.4 gives second 0.6 and first 0, and 1.25
                // gives first 0.25.
                secondTitle.setAlpha(1f - (float) scale);
                if (scale > 1) {
                    firstTitle.setAlpha((float) scale - 1);
                }
            }
        });
    }

    /**
     * 初始化商品
     */
    private void initLayout() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        firstFragment = new GoodsFreeFragment();
        secondFragment = new GoodsInfoSecondFragment();
        // One Bundle is shared by both fragments, and the "id" key carries the free-buy record id
        // rather than the goods id.
        Bundle data = new Bundle();
        data.putString("goods_id", goods_id);
        data.putString("id",goods_free_id);
        firstFragment.setArgsNotFirst(data);
        secondFragment.setArgsNotFirst(data);
        // In refresh mode the flag is cleared so it applies once, and the existing fragments are
        // replaced instead of added, so the containers do not stack a second copy.
        if (isRefresh) {
            isRefresh = false;
            fragmentTransaction.replace(R.id.goods_info_first_container, firstFragment);
            firstFragment.setRefresh();
            fragmentTransaction.replace(R.id.goods_info_second_container,secondFragment);
        } else {
            fragmentTransaction.add(R.id.goods_info_first_container, firstFragment);
            fragmentTransaction.add(R.id.goods_info_second_container, secondFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * 显示大图
     */
    public void displayImg(List<String> imgsUrlList, int index) {
        // The viewer is created once and reused; each call swaps in the new URL list and opens at
        // the given index.
        if (pictureDisPlay == null) {
            pictureDisPlay = new PictureDisPlay(this);
        }
        pictureDisPlay.setImgList(imgsUrlList);
        pictureDisPlay.display(index);
    }

    /**
     * levelT is kept for freeBuy. A stateT of "2" reveals rl_goods_state and "1" reveals
     * rl_free_buy, while any other value leaves both views unchanged.
     */
    public void setGoodsState(String levelT,String stateT) {
        this.level = levelT;
        if (stateT.equals("2")) {
            rl_goods_state.setVisibility(View.VISIBLE);
        } else if(stateT.equals("1")){
            rl_free_buy.setVisibility(View.VISIBLE);
        }
    }


    public void goIndexActivity(View v){
        Intent intent=new Intent();
        // CLEAR_TOP removes any activities above an existing IndexActivity in the task, so the
        // user returns to it instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this,IndexActivity.class);
        startActivity(intent);
        finish();
    }

    public void goCarActivity(View v){
        if(!UserSession.isLoggedIn()){
            Intent intent=new Intent(this,LoginActivity.class);
            startActivity(intent);
        }else{
            Intent intent=new Intent(this,CarActivity.class);
            startActivity(intent);
        }
    }

    public void freeBuy(View v) {
        // Level "0" blocks the purchase with a toast; any other level hands off to the first
        // fragment's buyNow.
        if (level.equals("0")) {
            Toaster.show(BaseApplication.getContext(), getString(R.string.vip_not_open));
        } else {
            firstFragment.buyNow();
        }
    }

    /**
     * 获取购物车数量
     */
    public void getCartTotal() {
        if (UserSession.isLoggedIn()) {

            String url = ApiEndpoints.cartTotalUrl;
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_token", UserSession.accessToken);
            params.put("device_sn", UserSession.deviceSn);
            params.put("uuid", UserSession.uuid);
            params.put("unionid", UserSession.unionId);
            // The progress shown here is dismissed in each of the three callbacks below.
            show();
            doPost(url, params, new JsonCallback() {

                @Override
                public void successState1(String data) {
                    dismiss();
                    try {
                        // The count arrives as the "data" field of the JSON, for example
                        // {"data":"3"}, which sets both badges to 3.
                        String cart_num = new JSONObject(data).getString("data");
                        cartProductSum = Integer.parseInt(cart_num);
                        setCarFlagNum(cartProductSum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void successState0(String data) {
                    stateOToast(data);
                    dismiss();
                }

                @Override
                public void failure(String data) {
                    errorToast(data);
                    dismiss();
                }
            });
        }
    }

    public void setCarFlagNum(int n) {
        firstImageMessageView.setNumText(n);
        secondImageMessageView.setNumText(n);
    }

    public void sevensDaysBackClick(View v) {
        // The popup window is created once and reused, while its content view is inflated fresh on
        // each click.
        if (popWindow == null) {
            popWindow = new PopWindow(this);
        }
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.seven_days_back, null);
        // Tapping the dimmed outer area or the back view closes the popup.
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        viewGroup.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        // The content area gets its own listener (this activity), so taps inside it are consumed
        // there and do not reach the outer dismiss handler.
        viewGroup.findViewById(R.id.root_content).setOnClickListener(this);
        TextView contentTv = (TextView) viewGroup.findViewById(R.id.content_tv);
        // The asset shown depends on isSelffSupportGoods, and the text is rendered as HTML.
        String content = isSelffSupportGoods ? "doc/seven_days_back_ouer.text":"doc/seven_days_back_public.text";
        contentTv.setText(Html.fromHtml("" + read(content)));
        popWindow.show(viewGroup);
    }

    /**
     * Reads a text asset into one string. Lines are joined without separators, so any layout has
     * to come from the HTML markup inside the file.
     */
    public String read(String fileName) {
        String result = "";
        InputStream in = null;
        try {
            in = getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            // result is assigned only after the whole file has been read, so an IOException part
            // way through returns "" rather than partial text.
            result = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether reading succeeded or not; the reader wraps
            // it, so closing the stream is enough.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    /**
     * 使商品歩揭照片不展示在中间
     */
    public void initContainerPosition() {
        // With FOCUS_BEFORE_DESCENDANTS the ScrollView takes focus ahead of its children, so a
        // child that gains focus does not scroll it to the middle; scrollTo then returns it to the
        // top.
        goodsFirstContainer.setFocusable(true);
        goodsFirstContainer.setFocusableInTouchMode(true);
        goodsFirstContainer.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        goodsFirstContainer.scrollTo(0, 0);
    }


    @Override
    public void back(View v) {
        super.back(v);
        // When ActivityStackManager reports a stack size of 1, IndexActivity is started before
        // this screen finishes, so closing it still leaves the index open.
        if (ActivityStackManager.getInstance().stackSize() == 1) {
            Intent intent = new Intent(this,IndexActivity.class);
            startActivity(intent);
        }
        this.finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same stack-size rule as back(View).
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ActivityStackManager.getInstance().stackSize() == 1) {
                Intent intent = new Intent(this,IndexActivity.class);
                startActivity(intent);
            }
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
