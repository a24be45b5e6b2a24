/*
 * Presale goods detail screen. onInit loads the presale product list, and only on success builds
 * two fragments inside a MyScrollContainer, handing the list to the first. Public setters accept
 * the goods id, title, missing-people count, validity flag and web detail HTML; goods_id and
 * isGoodsValid gate later actions. Sharing runs goShare, getCreateImage, downloadPosterImg (which
 * saves a JPEG to path), showPosterWindow, then share, which sends that file through the WeChat
 * SDK. Joining runs goOpenGroup, then getShippingAddress, which opens order confirmation with the
 * first saved address or the add-address screen. Chat, share and join send logged-out users to
 * LoginActivity.
 */
package com.sylarix.nanniwan.controal.presale;

import okhttp3.Response;

import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.FileConstants;
import com.sylarix.nanniwan.api.LoginFlags;
import com.sylarix.nanniwan.api.UserSession;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.mine.address.AddressSingleBean;
import com.sylarix.nanniwan.bean.presell.CreateImgBean;
import com.sylarix.nanniwan.bean.presell.ProductLsBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.mine.address.AddAddressActivity;
import com.sylarix.nanniwan.im.imcontroller.ChatActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.network.ResponseCallback;
import com.sylarix.nanniwan.share.ShareImageUtil;
import com.sylarix.nanniwan.utils.Bridge;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MyScrollContainer;
import com.sylarix.nanniwan.widget.PopWindow;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.kymjs.kjframe.ui.BindView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreSaleGoodsInfoActivity extends BaseAuthorityActivity {
    @BindView(id = R.id.iv_back)
    ImageView iv_back;
    @BindView(id = R.id.tv_center_title)
    TextView tv_center_title;

    @BindView(id = R.id.svc_goods)
    MyScrollContainer container;
    @BindView(id = R.id.first_title)
    private RelativeLayout firstTitle;
    @BindView(id = R.id.second_title)
    private RelativeLayout secondTitle;
    @BindView(id = R.id.scroll_tv)
    private TextView tv_tip;
    @BindView(id = R.id.tv_title)
    private TextView tv_title;
    @BindView(id = R.id.tv_need_people)
    private TextView tv_need_people;

    //还差的众筹人数
    private String need_people = "";

    private String title = "";//商品名称

    private PopWindow posterWindow;
    //商品ID
    private String goods_id = "";

    //商品是否有效，即是否预售完
    private boolean isGoodsValid = true;
    /**
     * Created lazily on the first share and reused after that.
     */
    private IWXAPI iwxapi;
    /**
     * Both fragments stay null until initLayout runs after the product list loads. setWebData
     * needs secondFragment to exist by then.
     */
    private PreSaleGoodsInfoFirstFragment firstFragment;
    private PreSaleGoodsInfoSecondFragment secondFragment;

    /**
     * Fixed file location. Every poster download overwrites the same file, and share reads it back
     * from here.
     */
    private String path = FileConstants.posterImagePath;

    /**
     * Replaced by the server list in getProductLs and handed to the first fragment in initLayout.
     */
    private List<ProductLsBean.DataBean> idList = new ArrayList<>();

    /**
     * 商品信息页面商品ID
     *
     * @param goods_id
     */
    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * 设置还差的众筹人数
     *
     * @param need_people
     */
    public void setNeed_people(String need_people) {
        this.need_people = need_people;
        // need_people must parse as an int when it is non-empty. For example, "3" shows
        // "发起众筹(还差3人)", while "1" or "0" shows the plain label. An empty or null value leaves the
        // text unchanged.
        if (!StringUtil.isEmpty(need_people)) {
            if (Integer.parseInt(need_people) > 1) {
                tv_need_people.setText("发起众筹(还差" + need_people + "人)");
            } else {
                tv_need_people.setText("发起众筹");
            }
        }
    }

    /**
     * 图文详情页面Title传递
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
        tv_center_title.setText(title);
    }

    /**
     * 隐藏详情提示文字
     *
     * @param tv_tip
     */
    public void setDetailTip(TextView tv_tip) {
        // Hides the view passed in, not the tv_tip field of this class.
        tv_tip.setVisibility(View.GONE);
    }

    /**
     * 传递商品是否有效
     *
     * @param isGoodsValid
     */
    public void setGoodsValid(boolean isGoodsValid) {
        this.isGoodsValid = isGoodsValid;
    }


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activtiy_presale_goodsinfo);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void onInit() {
        super.onInit();
        // Registers the activity as the click listener, so taps on iv_back reach widgetClick.
        iv_back.setOnClickListener(this);
        // The fragments are built only inside this request's success path, so the page stays empty
        // if the list request fails.
        getProductLs();
    }

    private void initGoodsInfo() {
        initLayout();
        container.setPageChangeListener(new MyScrollContainer.PageChangeListener() {
            @Override
            public void pageChange(int which) {
                switch (which) {
                    default:
                        break;
                }
            }

            @Override
            public void firstPageScrollChange(double ratio) {

            }

            @Override
            public void secondPageScrollChange(double ratio) {
            }
        });
    }

    /**
     * 初始化所有布局
     */
    private void initLayout() {
        // Builds new fragment instances on each call. This runs once per successful list load.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        firstFragment = new PreSaleGoodsInfoFirstFragment();
        secondFragment = new PreSaleGoodsInfoSecondFragment();
        // The list is set before the fragments are added, so the first fragment already has it
        // when it attaches.
        firstFragment.setIdList(idList);
        transaction.add(R.id.presale_goods_first_container, firstFragment);
        transaction.add(R.id.presale_goods_second_container, secondFragment);
        transaction.commit();
    }

    //SecondFragment接收webView数据
    public void setWebData(String mHTMLData) {
        secondFragment.init(mHTMLData);
    }


    /********************************* 接口 ****************************************/
//    获取众筹列表信息
    private void getProductLs() {
        String url = ApiEndpoints.presellProductListUrl;
        HashMap<String, String> params = new HashMap<>();
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                ProductLsBean productLsBean = Gson2Java.getInstance().get(s, ProductLsBean.class);
                // If the response or its data is null, nothing is built and the loading dialog has
                // already been dismissed.
                if (null != productLsBean && null != productLsBean.getData()){
                    idList = productLsBean.getData();
                    initGoodsInfo();
                }

            }

            @Override
            public void successState0(String s) {
                dismiss();
                stateOToast(s);
            }

            @Override
            public void failure(String s) {
                dismiss();
                errorToast(s);
            }
        });
    }

    /**
     * 点击进入聊天
     *
     * @param view
     */
    public void goChat(View view) {
        if (UserSession.isLoggedIn()) {
            // LoginFlags.localNetwork picks which shop account the chat opens with. Both branches open
            // a one-to-one conversation.
            if (LoginFlags.localNetwork) {
                ChatActivity.navToChat(this, "6560", "内网平台自营专用店铺", "https://www.mall.example//images/timg.jpg",
                        TIMConversationType.C2C, 2, "400");
            } else {
                ChatActivity.navToChat(this, "1", "示例平台", "http://oa.office.example/images/face.jpg",
                        TIMConversationType.C2C, 2, "400");
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 点击进入分享界面
     *
     * @param view
     */
    public void goShare(View view) {
        if (UserSession.isLoggedIn()) {
            getCreateImage();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 显示海报窗口
     *
     * @param img_url 海报URL
     */
    private void showPosterWindow(String img_url) {
        posterWindow = new PopWindow(this, R.color.window_color, 2);
        View view = LayoutInflater.from(this).inflate(R.layout.window_poster, null);
        ImageView posterImage = (ImageView) view.findViewById(R.id.window_poster_iv);
        TextView cancel = (TextView) view.findViewById(R.id.poster_cancel);
        ImageView shareWX = (ImageView) view.findViewById(R.id.poster_share_wx);
        ImageView shareWXZone = (ImageView) view.findViewById(R.id.poster_share_wxzone);
        // The window reloads the poster from its URL for display, while sharing uses the local
        // copy saved at path.
        LoadImage.load(posterImage, img_url);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                posterWindow.dismiss();
            }
        });
        shareWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(0);//0为微信好友分享,1为微信朋友圈
            }
        });
        shareWXZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(1);//0为微信好友分享,1为微信朋友圈
            }
        });
        posterWindow.show(view);
    }

    /**
     * 下载海报图片
     *
     * @param img_url
     */
    private void downloadPosterImg(final String img_url) {
        // An empty URL means no download is made and no window opens.
        if (!StringUtil.isEmpty(img_url)) {
            HttpClient.getInstance().fetchRaw(img_url, new ResponseCallback() {
                @Override
                public void success(Response response) {
                    // The success callback switches to the UI thread through runOnUiThread before
                    // touching views, so it can be invoked off the main thread.
                    if (response != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        // The body is closed as soon as it has been decoded into the bitmap.
                        response.body().close();
                        // The JPEG is written to path before the window opens, so a share tapped
                        // in the window finds the file.
                        FileUtil.bitmapToFile(bitmap, path, Bitmap.CompressFormat.JPEG);
                        // If decoding fails, only a log line is written and no window is shown.
                        if (bitmap != null) {
                            PreSaleGoodsInfoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                    showPosterWindow(img_url);
                                }
                            });
                        } else {
                            Logger.e("cs", "分享海报下载失败");
                        }

                    }
                }

                @Override
                public void failure(String err) {
                    dismiss();
                }
            });
        }
    }

    /**
     * 分享微信或朋友圈
     * WXSceneSession = 0;微信好友
     * WXSceneTimeline = 1;微信朋友圈
     * WXSceneFavorite = 2;微信我的收藏
     *
     * @param isWx 0为微信好友分享   ，1为微信朋友圈
     */
    private void share(int isWx) {
        // The poster window is closed before any check, so it is gone whatever the outcome.
        if (null != posterWindow) {
            posterWindow.dismiss();
        }
        String APP_ID = "YOUR_WECHAT_APP_ID";
        // Checks that the "com.tencent.mm" package is installed. If it is not, a toast is shown
        // and nothing is sent.
        if (!ShareImageUtil.isPackageInstalled(BaseApplication.getAppContext(), "com.tencent.mm")) {
            Toaster.show(BaseApplication.getAppContext(), "检测到您手机未安装微信程序");
            return;
        }

        File shareFile = new File(path);
        if (!shareFile.exists()) {
            Toast.makeText(BaseApplication.getAppContext(), "图片不存在", Toast.LENGTH_LONG).show();
        }

        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(path);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // The saved poster is decoded again to build the thumbnail. If that fails, the share stops
        // with a toast.
        Bitmap srcBitmap = BitmapFactory.decodeFile(path);
        if (srcBitmap == null) {
            Toaster.show(BaseApplication.getAppContext(), "海报生成失败");
            return;
        }
        // The thumbnail is scaled to 150×150 and attached before the full bitmap is recycled. The
        // full-size image travels only as the file path set on imageObject.
        Bitmap shareBitmap = Bitmap.createScaledBitmap(srcBitmap, 150, 150, true);
        msg.setThumbImage(shareBitmap);
        srcBitmap.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "imageshare";
        req.message = msg;
        // 0 targets a chat session. Any other value targets the timeline.
        req.scene = isWx == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(this, APP_ID);
        }
        iwxapi.sendReq(req);
    }


    /**
     * 获取商品分享海报链接
     */
    private void getCreateImage() {
        String url = ApiEndpoints.presellCreateImgUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        // goods_id is still the empty string if setGoods_id was never called.
        params.put("goods_id", goods_id);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                CreateImgBean mCreateImgBean = Gson2Java.getInstance().get(s, CreateImgBean.class);
                if (null != mCreateImgBean) {
                    String img_path = mCreateImgBean.getPoster_url();
                    // The returned poster URL goes straight to downloadPosterImg, which keeps the
                    // loading state until the download finishes.
                    downloadPosterImg(img_path);
                }
            }

            @Override
            public void successState0(String s) {
                dismiss();
                stateOToast(s);
            }

            @Override
            public void failure(String s) {
                dismiss();
                errorToast(s);
            }
        });
    }

    /**
     * 点击参与众筹
     *
     * @param view
     */
    public void goOpenGroup(View view) {
        // The validity check comes before the login check, so a sold-out item shows its toast even
        // to logged-out users.
        if (isGoodsValid) {
            if (!UserSession.isLoggedIn()) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                getShippingAddress();
            }
        } else {
            Toaster.show(getApplicationContext(), "商品已下架或已预售完");
        }
    }

    /********************************* 接口请求 *************************************/
    /**
     * 获取购物地址列表
     */
    public void getShippingAddress() {
        String url = ApiEndpoints.orderAddressUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                //解析单个地址Bean
                AddressSingleBean addressSingleBean = Gson2Java.getInstance().get(s, AddressSingleBean.class);
                // Only the first address in the list is used. An empty list opens
                // AddAddressActivity, and nothing here resumes the join after an address is added.
                if (null != addressSingleBean.getData() && 0 != addressSingleBean.getData().size()) {
                    //取第一个地址，进入订单确认
                    AddressSingleBean.AddressBean mAddressEntity = addressSingleBean.getData().get(0);
                    // The chosen address is stored in Bridge under "address_single" before the
                    // confirm screen starts.
                    Bridge.getIt().put("address_single", mAddressEntity);
                    Intent intent = new Intent(PreSaleGoodsInfoActivity.this, PreSaleOrderConfirmActivity.class);
                    intent.putExtra("goods_id",goods_id);
                    intent.putExtra("type","1");
                    intent.putExtra("is_robot","0");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(PreSaleGoodsInfoActivity.this, AddAddressActivity.class);
                    startActivity(intent);
                }

            }

            @Override
            public void successState0(String s) {
                dismiss();
                stateOToast(s);
            }

            @Override
            public void failure(String s) {
                dismiss();
                errorToast(s);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Runs the parent click handling first, then finishes the activity for the iv_back icon.
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
