/*
 * Loads and shows a daily detail page: onInit sets share text from resources, attaches two list
 * adapters to empty lists, and posts a request whose response fills the top images, the share
 * image and link, and both lists. notifyAdapterList sorts response items by their type string into
 * the upper list or into grouped entries for the lower list. The buttons set up in initTitle close
 * the page, open FreeOfChargeActivity or start sharing, and sharing first checks a permission and
 * login. The share fields are shared state, written by the request callback and read by share and
 * its copy-link action.
 */
package com.sylarix.nanniwan.controal.index;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.ShowPageAboveAdapter;
import com.sylarix.nanniwan.adapter.ShowPageBelowAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.ads.ShowPageDetailBean;
import com.sylarix.nanniwan.bean.ads.ShowPageDetailBelowBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.spelldeals.freebuy.FreeOfChargeActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.share.ShareUtils;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MyListView;
import com.sylarix.nanniwan.widget.PopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 每日限定详情页
 */
public class ShowPageDetailActivity extends BaseAuthorityActivity {

    @org.kymjs.kjframe.ui.BindView(id = R.id.iv_back)
    private ImageView iv_back;

    @org.kymjs.kjframe.ui.BindView(id = R.id.iv_share)
    private ImageView iv_share;

    @org.kymjs.kjframe.ui.BindView(id = R.id.iv_top)
    private ImageView iv_top;

    @org.kymjs.kjframe.ui.BindView(id = R.id.iv_top_exe)
    private ImageView iv_top_exe;

    @org.kymjs.kjframe.ui.BindView(id = R.id.lv_above)
    private MyListView lv_above;

    @org.kymjs.kjframe.ui.BindView(id = R.id.lv_below)
    private MyListView lv_below;

    /**
     * Both adapters are created in initList over the list fields below, so appending to those
     * lists and notifying refreshes the views.
     */
    private ShowPageAboveAdapter aboveAdapter = null;
    private ShowPageBelowAdapter belowAdapter = null;

    private List<ShowPageDetailBean.DataBean> aboveDataList = new ArrayList<>();
    private List<ShowPageDetailBelowBean> belowDataList = new ArrayList<>();
    private List<ShowPageDetailBean.DataBean> itemBelowDataList= new ArrayList<>();

    /**
     * Built lazily on the first successful share and then reused, so the title, target link and
     * image it holds are those present at that first call.
     */
    private ShareUtils shareutils;
    private String shareUrl = "";
    private String shareDescription = "";
    private String shareTitle = "";
    private String shareImg = "";

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_show_page_detail);
    }

    @Override
    public void initTitle() {
        initListener();
    }

    @Override
    public void onInit() {
        super.onInit();
        initShareData();
        initList();
        // The request goes last, after the adapters exist, because its callback calls
        // notifyAdapterList, which uses aboveAdapter and belowAdapter.
        getShowPageDetail();
    }

    private void initShareData() {
        shareTitle = getResources().getString(R.string.singal_day_share_title);
        shareDescription =  getResources().getString(R.string.singal_day_share_content);
    }

    /**
     * Clears all three lists before binding the adapters; notifyAdapterList only appends, so this
     * clearing is what keeps items from an earlier load from being shown twice.
     */
    private void initList() {
        aboveDataList.clear();
        belowDataList.clear();
        itemBelowDataList.clear();
        aboveAdapter = new ShowPageAboveAdapter(this, aboveDataList);
        lv_above.setAdapter(aboveAdapter);

        belowAdapter = new ShowPageBelowAdapter(this, belowDataList);
        lv_below.setAdapter(belowAdapter);
    }

    /**
     * Splits the response items by type: '1' goes straight to the upper list, '2' to '5' go into
     * one grouped entry per type for the lower list, and any other type is dropped. A group's
     * title is the title of the last item of that type. Groups are added in the order 5, 2, 3, 4,
     * and empty ones are skipped. For example, types 2, 1, 5, 2 give one upper item and two lower
     * entries: type 5 with one item, then type 2 with two.
     */
    private void notifyAdapterList(List<ShowPageDetailBean.DataBean> datas) {

        ShowPageDetailBelowBean belowBean_type2 = new ShowPageDetailBelowBean();
        ShowPageDetailBelowBean belowBean_type3 = new ShowPageDetailBelowBean();
        ShowPageDetailBelowBean belowBean_type4 = new ShowPageDetailBelowBean();
        ShowPageDetailBelowBean belowBean_type5 = new ShowPageDetailBelowBean();

        List<ShowPageDetailBean.DataBean> belowDataBeanList_type2 = new ArrayList<>();
        List<ShowPageDetailBean.DataBean> belowDataBeanList_type3 = new ArrayList<>();
        List<ShowPageDetailBean.DataBean> belowDataBeanList_type4 = new ArrayList<>();
        List<ShowPageDetailBean.DataBean> belowDataBeanList_type5 = new ArrayList<>();

        // The checks are separate ifs, but the types are distinct strings, so each item lands in
        // at most one list.
        for (int i=0;i<datas.size();i++) {
            ShowPageDetailBean.DataBean dataBean = datas.get(i);
            String type = dataBean.getType();
            String title = dataBean.getTitle();
            if ("1".equals(type)) {
                aboveDataList.add(dataBean);
            }

            if ("2".equals(type)) {
                belowDataBeanList_type2.add(dataBean);
                belowBean_type2.setTitle(title);
            }

            if ("3".equals(type)) {
                belowDataBeanList_type3.add(dataBean);
                belowBean_type3.setTitle(title);
            }
            if ("4".equals(type)) {
                belowDataBeanList_type4.add(dataBean);
                belowBean_type4.setTitle(title);
            }
            if ("5".equals(type)) {
                belowDataBeanList_type5.add(dataBean);
                belowBean_type5.setTitle(title);
            }
        }

        if (belowDataBeanList_type5.size() > 0) {
            belowBean_type5.setType("5");
            belowBean_type5.setDataBean(belowDataBeanList_type5);
            belowDataList.add(belowBean_type5);
        }
        if (belowDataBeanList_type2.size() > 0) {
            belowBean_type2.setType("2");
            belowBean_type2.setDataBean(belowDataBeanList_type2);
            belowDataList.add(belowBean_type2);
        }

        if (belowDataBeanList_type3.size() > 0) {
            belowBean_type3.setType("3");
            belowBean_type3.setDataBean(belowDataBeanList_type3);
            belowDataList.add(belowBean_type3);
        }

        if (belowDataBeanList_type4.size() > 0) {
            belowBean_type4.setType("4");
            belowBean_type4.setDataBean(belowDataBeanList_type4);
            belowDataList.add(belowBean_type4);
        }

        // An adapter is notified only when its list has content; with no items the view keeps its
        // empty state.
        if (aboveDataList.size() > 0) {
            aboveAdapter.setItems(aboveDataList);
            aboveAdapter.notifyDataSetChanged();
        }

        if (belowDataList.size() > 0) {
            belowAdapter.setItems(belowDataList);
            belowAdapter.notifyDataSetChanged();
        }
    }

    private void initListener() {

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_top_exe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShowPageDetailActivity.this, FreeOfChargeActivity.class));
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

    }

    private void getShowPageDetail() {
        // Sends an empty parameter map. A progress indicator is shown first, and each of the three
        // callbacks dismisses it.
        String url = ApiEndpoints.ourShowPageUrl;
        HashMap<String, String> params = new HashMap<>();
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                // 解析数据
                ShowPageDetailBean detailBean = Gson2Java.getInstance().get(result, ShowPageDetailBean.class);
                // An unparsable response stops here with nothing shown; the progress indicator has
                // already been dismissed.
                if (detailBean == null) return;
                // 设置顶部图片
                ShowPageDetailBean.TopBean topBean = detailBean.getTopBean();
                if (topBean != null) {
                    // Both top images fall back to the same placeholder. The share image and link
                    // are set only when the top block is present; otherwise they keep their empty
                    // defaults.
                    LoadImage.load(iv_top, topBean.getImg1(), R.mipmap.ic_banner_placeholder_3_1);
                    LoadImage.load(iv_top_exe, topBean.getImg2(), R.mipmap.ic_banner_placeholder_3_1);
                    // 获取分享图片网址
                    String shareImg_use = topBean.getShare_img();
                    shareImg = shareImg_use;
                    shareUrl = topBean.getShare_url();
                }

                List<ShowPageDetailBean.DataBean> dataBeanList = detailBean.getData();
                // A null or empty item list leaves both lists untouched.
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    notifyAdapterList(dataBeanList);
                }
            }

            // Non-success responses and request failures only show a toast with the returned text.
            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String result) {
                dismiss();
                errorToast(result);
            }
        });
    }

    /**
     * Inflates the rule layout into a PopWindow and shows it. The two rule strings store line
     * breaks as a backslash followed by n, which is replaced here with a real newline. Tapping the
     * window_rule_bg view closes the window.
     */
    public void showRuleWindow(View v) {
        final PopWindow win = new PopWindow(this, R.color.window_color,
                2);
        View dialogView = LayoutInflater.from(this).inflate(
                R.layout.window_single_day_rule, null);
        View source = dialogView.findViewById(R.id.window_rule_bg);
        TextView title = (TextView) dialogView.findViewById(R.id.title_free_detail_tv);
        title.setText(getString(R.string.free_detail_rule).replace("\\n", "\n"));
        TextView o_detail = (TextView) dialogView.findViewById(R.id.title_o_detail_tv);
        o_detail.setText(getString(R.string.free_o_rule).replace("\\n", "\n"));
        source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                win.dismiss();
            }
        });
        win.show(dialogView);
    }

    /**
     * 构造只含一个图片地址的集合,供分享使用
     */
    private List<String> getListURL(String imgUrl) {
        List<String> imageUrls = new ArrayList<>();
        imageUrls.add(imgUrl);
        return imageUrls;
    }

    /**
     * 图片地址不含 http 时补上基础地址
     *
     * @param url 未检查的 URL
     * @return 检查后的图片URL
     */
    public String checkURL(String url) {
        // Null and empty input both return an empty string. Any URL that contains http anywhere is
        // kept as it is; any other is prefixed, so '/img/a.png' becomes BaseApplication.baseUrl +
        // '/img/a.png'.
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else if (!url.contains("http")) {
            url = BaseApplication.baseUrl + url;
        }
        return url;
    }

    /**
     * Sharing needs READ_PHONE_STATE; if it is denied, failure does nothing and no share sheet
     * appears.
     */
    public void share(){
        checkpremission(READ_PHONE_STATE, new PermissionCallback() {
            @Override
            public void success() {
                // Logged-out users are sent to LoginActivity instead and must tap share again
                // after logging in.
                if (UserSession.isLoggedIn()) {
                    if (shareutils == null) {
                        // With no share link from the response, a fixed default target link is
                        // used. The same checked image URL is passed as the single image and as
                        // the one-item image list; the cast holds because getListURL builds an
                        // ArrayList.
                        shareutils = new ShareUtils(new ShareUtils.Helper().setWxAppId("YOUR_WECHAT_APP_ID")
                                .setTitle(shareTitle)//此处修改标题
                                .setDescription(shareDescription)//此处修改内容
                                .setTargetUrl(TextUtils.isEmpty(shareUrl) ? "https://www.farmshop.example" : shareUrl)//此处修改跳转地址URL
                                .setQqAppId("YOUR_QQ_APP_ID").setImageUrl(checkURL(shareImg))//此处修改图片url
                                .setThumbResId(R.drawable.share_icon)
                                .setWeiboAppKey("YOUR_WEIBO_APP_KEY").setImageUrls((ArrayList<String>) getListURL(checkURL(shareImg)))) {
                            @Override
                            public void copLink() {
                                // The copy-link action reads the shareUrl field at tap time, not
                                // the value captured when ShareUtils was built.
                                ClipboardManager cmb = (ClipboardManager) ShowPageDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(ShowPageDetailActivity.this.shareUrl);
                                Toaster.show(BaseApplication.getContext(),
                                        "复制成功");
                            }
                        };
                    }
                    // Runs on every share and reuses the cached instance.
                    shareutils.showShare(ShowPageDetailActivity.this);
                } else {
                    ShowPageDetailActivity.this.startActivity(new Intent(ShowPageDetailActivity.this, LoginActivity.class));
                }
            }

            @Override
            public void failure() {
            }
        });
    }
}
