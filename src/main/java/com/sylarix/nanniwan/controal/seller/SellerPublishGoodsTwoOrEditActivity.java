/*
 * Drives the second step of publishing a product and the screen for editing an existing one;
 * initIntent picks the mode from the "goods_commonid" extra. Values come from the form views, from
 * sub-screens opened for a result (description, price and specs, category), from an Album picture
 * picker, an address wheel window and a freight-template wheel. On submit, checkFormInfo copies
 * the view texts into fields and validates them. doUpload then sends newly picked local pictures,
 * and doSubmit (new product) or doEditSubmit (edit) passes the request to submit, which adds the
 * shared fields and posts. mData holds the banner pictures as server URLs or local paths, while
 * fileMap and imgPathMap track the local files still to upload.
 */
package com.sylarix.nanniwan.controal.seller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.PublishGoodsPictureRecvAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.FileConstants;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.area.AreaBean;
import com.sylarix.nanniwan.bean.seller.GoodsSpecBean;
import com.sylarix.nanniwan.bean.seller.PublishGoodsInfoBean;
import com.sylarix.nanniwan.bean.upload.UploadPictureBean;
import com.sylarix.nanniwan.controal.treadLead.CommonFunction;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.AreaParser;
import com.sylarix.nanniwan.utils.ActivityStackManager;
import com.sylarix.nanniwan.utils.BitmapUtils;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.PictureDisPlay;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ContentPicker;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.UserDefinedInputWindow;
import com.sylarix.nanniwan.widget.WheelView;
import com.sylarix.nanniwan.widget.WindowLayout;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * Implements WindowCloseListener so that CommonFunction can call windowClose when the address
 * wheel window closes; commonFunction registers this listener in initData.
 */
public class SellerPublishGoodsTwoOrEditActivity extends BaseAuthorityActivity
        implements CommonFunction.WindowCloseListener {
    /**
     * Request codes for startActivityForResult; onActivityResult compares the returned code with
     * these instance fields to decide which handler runs.
     */
    public int GO_GOODS_DESCRIPTION = 200; // 请求商品描述
    public int GO_GOODS_PRICE = 201; // 请求价格

    public int GO_GOODS_PICTURE = 202; // 请求图片
    /**
     * Used only in edit mode, when the category row reopens step one to pick a different category.
     */
    public int GO_GOODS_PUBLISH_ONE = 203; // 返回编辑第一步

    @BindView(id = R.id.goods_sort_tv)
    private TextView goodsSortTv; // 商品分类
    @BindView(id = R.id.goods_sort_rl)
    private RelativeLayout goodsSortRl;

    @BindView(id = R.id.goods_title_et)
    private EditText goodsTitleEt; // 商品名称

    @BindView(id = R.id.goods_description_tv)
    private TextView descriptionTv; // 商品描述
    @BindView(id = R.id.goods_description_rl)
    private RelativeLayout descriptionRl;

    /**
     * This field and productionAreaTv below bind the same view id, so text written through either
     * one is what checkFormInfo reads back through productAddressTv.
     */
    @BindView(id = R.id.production_place_tv)
    private TextView productAddressTv; // 产地提示
    @BindView(id = R.id.production_place_tv)
    private TextView productionAreaTv; // 产地
    @BindView(id = R.id.production_place_rl)
    private RelativeLayout productionPlaceRl;

    @BindView(id = R.id.goods_price_tv)
    private TextView priceTv; // 价格

    /**
     * An EditText that shows either a template title or a custom freight amount; checkFormInfo
     * reads it into goodsFreight.
     */
    @BindView(id = R.id.goods_freight_tv)
    private EditText freightTv; // 运费模块
    @BindView(id = R.id.goods_freight_unit_tv)
    private TextView freightUnitTv; // 运费单位
    @BindView(id = R.id.goods_freight_rl)
    private RelativeLayout goodsFreightRl;

    @BindView(id = R.id.goods_picture_horizontal_recv)
    private RecyclerView pictureRecv;// 商品图片
    @BindView(id = R.id.goods_upload_picture_iv)
    private ImageView uploadPictureIv;

    @BindView(id = R.id.provide_invoice_cb)
    private CheckBox provideInvoiceCb; // 出具发票

    @BindView(id = R.id.goods_dispatch_place_tv)
    private TextView dispatchAddressTv; // 发货区域
    @BindView(id = R.id.goods_dispatch_place_rl)
    private RelativeLayout dispatchPlaceRl;

    @BindView(id = R.id.goods_coding_et)
    private EditText codingEt; // 商品编码

    @BindView(id = R.id.goods_remark_ll)
    private LinearLayout remarkLl;
    @BindView(id = R.id.remark_tv)
    private TextView remarkTv; // 备注栏目名
    @BindView(id = R.id.remark_reason_tv)
    private TextView remarkReasonTv; // 备注不通过原因

    @BindView(id = R.id.goods_btn_rl)
    private RelativeLayout goodsBtnRl;
    @BindView(id = R.id.submit_to_check_btn)
    private Button toCheckBtn;

    @BindView(id = R.id.state4_rl)
    private RelativeLayout state4Rl;
    @BindView(id = R.id.publish_immediately_state4_btn)
    private Button state4publishBtn;
    @BindView(id = R.id.save_state4_btn)
    private Button state4saveBtn;

    /**
     * One shared alert used for every validation message and "not supported in the app" notice;
     * dialogContent is rewritten before each showWindow.
     */
    private PopWindow dialogWindow;
    private View convertview;
    private TextView dialogContent;

    private CommonFunction commonFunction;
    /**
     * Rebuilt on every showAddressWindow call; getAllAddressByFile or getAllAdressByHttp then
     * fills it through commonFunction.initPicker.
     */
    private WindowLayout linearLayout; // 弹出的地址view
    private ContentPicker picker; // 地址选择器
    private AreaBean areaList; // 地址文件
    /**
     * Set by the row click before the window opens, so windowClose knows whether to fill the
     * production or the dispatch fields.
     */
    private int addressType; // 地址类型 0产地 1发货地

    private PopWindow freightPopWindow;
    /**
     * freightIdList and freightList are kept index-aligned for the wheel: index 0 is the
     * "0"/user-defined entry seeded in onInit, and server templates are appended after it.
     */
    private List<String> freightIdList;
    private List<String> freightList;
    /**
     * Filled only in edit mode from the server record; notifyFreightTvChanged uses it to show the
     * template title once the template list has arrived.
     */
    private String freight_template_id;
    /**
     * Maps a template id to its title so that a stored id can be turned back into display text.
     */
    private Map<String, String> freightMap; // id=运费模板内容

    private PictureDisPlay pictureDisPlay;
    private File imgFile; // 通过相机拍摄的文件
    /**
     * Keyed by file name; this is the set that doUpload sends, and it is cleared after a
     * successful upload.
     */
    private Map<String, File> fileMap; // 文件集合（上传至服务器）
    /**
     * Maps a local absolute path, as shown in mData, to its fileMap key, so that removing a
     * picture from the list also drops its pending upload.
     */
    private Map<String, String> imgPathMap; // 文件路径（上传至服务器）
    /**
     * The adapter is given this same list, so any change here followed by notifyDataSetChanged
     * shows on screen; submit sends it in order as goods_banner.
     */
    private List<String> mData;
    private PublishGoodsPictureRecvAdapter recvAdapter;
    protected static final String ICON = "icon"; // 文件路径
    private ArrayList<String> descriptionUrlsList; // 商品描述图片集合

    private PublishGoodsInfoBean.GoodsCommonInfoBean goodsCommonInfo; // 编辑商品信息
    private List<GoodsSpecBean> goodsSpecList; // 商品规格集合
    private String productAddressId; // 产地id
    private String dispatchAddressId; // 发货id
    private String codeTv; // 商品编码
    private String descriptionStr; // 商品描述
    private String descriptionUrls; // 商品描述图片
    private String freightId; // 运费模板id
    private String goods_commonId; // 商品id

    private String gcId; // class_id
    private String gcName = ""; // class_name
    private String goodsTitle; // 商品名称
    private String productAddress; // 商品产地
    private String goodsPrice; // 商品价格
    private String description; // 商品描述
    private String isProvideInvoice; // 出具报销凭证

    private String goodsSort; // 商品分类
    private String dispatchAddress; // 发货区域
    private String goodsFreight; // 运费
    private String pName = "";

    /**
     * Becomes true once any picture has been picked; the edit paths run an upload first only in
     * that case.
     */
    private boolean hasGetPicture = false; // 是否有获取过图片
    /**
     * Read by doSubmit after the asynchronous upload to choose submit_type "save" or "publish".
     */
    private boolean isSaveDraft = false; // 是否保存草稿
    /**
     * Raw position reported by the freight wheel listener; it persists across openings of the
     * window, and both the initial selection and the applied index shift it down by one.
     */
    private int currentFreightId = 0; // 当前运费下标
    private boolean isFromGoodsOneActivity; // 是否从商品发布该页的上一步进来的
    private boolean isFromGoodsManageActivity = false; // 是否从商品管理该页的上一步进来的
    private boolean isDoEditSave = false; // 是否编辑保存
    /**
     * Set only for server state "4", letting checkFormInfo skip the "nothing was edited"
     * rejection.
     */
    private boolean isReadySubmit = false; // 是否可以提交审核

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_publish_or_edit_goods);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onInit() {
        super.onInit();
        initDialogWindow();
        freightIdList = new ArrayList<>();
        freightList = new ArrayList<>();
        freightMap = new HashMap<>();
        descriptionUrlsList = new ArrayList<>();
        fileMap = new HashMap<>();
        imgPathMap = new HashMap<>();
        mData = new ArrayList<>();
        // Seeding index 0 with id "0" makes freightId "0" mean a custom amount typed by the
        // seller, which both submit and checkFormInfo treat specially.
        freightIdList.add("0");
        freightList.add(getString(R.string.defined_by_user));
        freightMap.put("0", getString(R.string.defined_by_user));

        initPictureRecv();
        initIntent();
        getFreightModel();
    }

    /**
     * Horizontal strip of banner pictures; the adapter shares mData directly, and the listener
     * below handles preview and removal.
     */
    private void initPictureRecv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pictureRecv.setLayoutManager(layoutManager);
        recvAdapter = new PublishGoodsPictureRecvAdapter(SellerPublishGoodsTwoOrEditActivity.this);
        recvAdapter.setPictures(mData);
        recvAdapter.setListener(new PublishGoodsPictureRecvAdapter.ImageActionListener() {
            @Override
            public void displayImg(int pos) {
                // Ignores out-of-range positions and empty entries; the preview receives the whole
                // list so that it can page from pos.
                if (mData.size() > pos) {
                    if (StringUtil.isEmpty(mData.get(pos))) {
                        return;
                    }
                    if (pictureDisPlay == null) {
                        pictureDisPlay = new PictureDisPlay(SellerPublishGoodsTwoOrEditActivity.this);
                    }
                    pictureDisPlay.setImgList(mData);
                    pictureDisPlay.display(pos);
                }
            }

            @Override
            public void removeFilemap(String url, int pos) {
                // Removes the entry by position first. If the URL is a local path recorded by
                // dealGoodsPicture, its file is also taken out of fileMap so it is not uploaded;
                // server URLs are not in imgPathMap, so for them only the list entry goes.
                mData.remove(pos);
                recvAdapter.notifyDataSetChanged();
                if (imgPathMap != null && imgPathMap.containsKey(url)) {
                    String fileKey = imgPathMap.get(url);
                    if (fileMap.containsKey(fileKey)) {
                        fileMap.remove(fileKey);
                    }
                }
            }
        });
        pictureRecv.setAdapter(recvAdapter);
    }

    /**
     * The presence of "goods_commonid" selects edit mode. Otherwise the publish extras are read,
     * and because gc_name and pname are trimmed, a missing extra of either one throws a
     * NullPointerException.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("goods_commonid")) {
                // 说明是编辑商品，从SellerGoodsManageActivity到这里的
                isFromGoodsOneActivity = false;
                isFromGoodsManageActivity = true;
                mCenterTitle.setText(getString(R.string.edit_goods));
                // The rest of the edit screen is filled asynchronously in initView once the server
                // record arrives.
                getEditGoodsInfo(intent.getStringExtra("goods_commonid"));
            } else {
                isFromGoodsOneActivity = true;
                // Prefills the dispatch area from the shop record; only publish mode does this,
                // since edit mode takes it from the product.
                getShopAddress();
                mCenterTitle.setText(getString(R.string.publish_goods_two));
                gcId = intent.getStringExtra("gc_id");
                gcName = intent.getStringExtra("gc_name").trim();
                pName = intent.getStringExtra("pname").trim();
                // Shown as "parent-child", e.g. pname "Fruit" and gc_name "Apple" give
                // "Fruit-Apple", and the title field is prefilled with the category name.
                goodsSortTv.setText(pName + "-" + gcName); // 商品分类
                goodsTitleEt.setText(gcName); // 商品名称

                if (isFromGoodsOneActivity && !isFromGoodsManageActivity) {
                    // A new product has no review state, so the remark and reason section stays
                    // hidden.
                    remarkLl.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 获取运费模板
     */
    private void getFreightModel() {
        // Loads the seller's freight templates and appends them after the user-defined entry,
        // keeping the id list, the title list and the map aligned.
        String freightTemplatesUrl = ApiEndpoints.usershopFreightTemplatesUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        doPost(freightTemplatesUrl, map, new JsonCallback() {
            @Override
            public void successState1(String msg) {
                try {
                    JSONObject jsonObj = new JSONObject(msg);
                    // getJSONArray throws when "delivery" is missing; the catch below then leaves
                    // only the user-defined entry.
                    JSONArray delivery = jsonObj.getJSONArray("delivery");
                    if (delivery != null && delivery.length() > 0) {
                        for (int j = 0; j < delivery.length(); j++) {
                            JSONObject jsonObject = delivery.getJSONObject(j);
                            String id = jsonObject.getString("id");
                            String title = jsonObject.getString("title");
                            // Entries with an empty id or title are skipped entirely, so that the
                            // wheel positions still line up with freightIdList.
                            if (!StringUtil.isEmpty(id) && !StringUtil.isEmpty(title)) {
                                freightIdList.add(id);
                                freightList.add(title);
                                freightMap.put(id, title);
                            }
                            // Called after every entry so that, in edit mode, the saved template's
                            // title appears as soon as its id is in the map, whichever request
                            // finishes first.
                            notifyFreightTvChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String msg) {
                stateOToast(msg);
            }

            @Override
            public void failure(String msg) {
                errorToast(msg);
            }
        });
    }

    /**
     * Fills the freight text only while it is empty, so it never overwrites a custom amount or a
     * freight memo already set by initView.
     */
    private void notifyFreightTvChanged() {
        if (StringUtil.isEmpty(freightTv.getText().toString().trim()) && !StringUtil.isEmpty(freight_template_id)
                && freightMap.containsKey(freight_template_id)) {
            freightTv.setText(freightMap.get(freight_template_id));
        }
    }

    /**
     * 通过网络接口获取发货地址
     */
    private void getShopAddress() {
        // Fetches the shop record and uses its area as the default dispatch address.
        String shopUrl = ApiEndpoints.userShopUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        show(getString(R.string.loading));
        doPost(shopUrl, map, new JsonCallback() {
            @Override
            public void successState1(String msg) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    if (jsonObject.has("store_info")) {
                        JSONObject store_info = jsonObject.getJSONObject("store_info");
                        if (store_info.has("area_name")) {
                            String area_name = store_info.getString("area_name");
                            // getString throws if "area_id" is absent, which skips the rest of the
                            // block; the id is stored even when the name turns out to be empty.
                            String area_id = store_info.getString("area_id"); //发货id
                            dispatchAddressId = area_id;
                            if (!StringUtil.isEmpty(area_name)) {
                                // 将，去除
                                String replaceAll = area_name.replaceAll(",", "");
                                dispatchAddressTv.setText(replaceAll); // 发货地址
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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

    // 初始化弹出框
    private void initDialogWindow() {
        // Inflated once and reused; the confirm button only closes the window.
        dialogWindow = new PopWindow(this);
        convertview = LayoutInflater.from(this).inflate(R.layout.dialog_check_form, null);
        dialogContent = (TextView) convertview.findViewById(R.id.dialog_content_tv);
        TextView dialogSure = (TextView) convertview.findViewById(R.id.dialog_sure);
        dialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogWindow.dismissWindow();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Must exist before any address row is clicked, because showAddressWindow and windowClose
        // both go through it.
        commonFunction = new CommonFunction();
        commonFunction.setWindowCloseListener(this); // 设置监听
    }

    // 获取商品编辑信息（编辑页面进入时）
    private void getEditGoodsInfo(String goodsCommonId) {
        // Loads the product being edited; on success the price text is built here and initView
        // fills everything else.
        String editUrl = ApiEndpoints.usershopFetchProductForEditUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("goods_commonid", goodsCommonId);
        doPost(editUrl, map, new JsonCallback() {
            @Override
            public void successState1(String msg) {
                PublishGoodsInfoBean bean = Gson2Java.getInstance().get(msg, PublishGoodsInfoBean.class);
                goodsCommonInfo = bean.getGoods_common_info();
                List<PublishGoodsInfoBean.GoodsInfoAllBean> goodsAll = bean.getGoods_info_all();
                if (goodsAll != null && goodsAll.size() > 0) {
                    String goodsSpec = goodsAll.get(0).getGoods_spec();
                    // Uses the lowest price plus the first item's spec, e.g. "12.5" and "500g"
                    // give "¥12.5/500g", or just "¥12.5" when the spec is empty.
                    priceTv.setText("¥" + goodsCommonInfo.getPrice_lowest()
                            + (StringUtil.isEmpty(goodsSpec) ? "" : ("/" + goodsSpec)));
                }
                initView();
            }

            @Override
            public void successState0(String msg) {
                stateOToast(msg);
            }

            @Override
            public void failure(String msg) {
                errorToast(msg);
            }
        });
    }

    // 初始化编辑页面的控件（编辑页面进入时）
    private void initView() {
        // Copies the server record into the fields that submit and hasEdited read, and into the
        // views, after applying the state-driven layout.
        refreshUiByState(goodsCommonInfo.getState(), goodsCommonInfo.getReject_reason());
        goods_commonId = goodsCommonInfo.getGoods_commonid();
        codeTv = goodsCommonInfo.getGoods_sn();
        productAddressId = goodsCommonInfo.getArea_id3(); // 产地id
        dispatchAddressId = goodsCommonInfo.getShipping_area_id3(); // 发货id
        gcId = goodsCommonInfo.getClass_id(); // 分类id
        // In edit mode pName takes the server class_name and gcName the goods name, the same
        // fields that publish mode fills from the extras.
        pName = goodsCommonInfo.getClass_name(); // 分类名称
        gcName = goodsCommonInfo.getGoods_name(); // 商品名称

        if (!StringUtil.isEmpty(codeTv)) { // 商品编码
            codingEt.setText(codeTv);
        }

        freight_template_id = goodsCommonInfo.getFreight_template_id(); // 运费
        String tax_note = goodsCommonInfo.getTax_note(); // 报销
        List<String> goods_banner = goodsCommonInfo.getGoods_banner(); // 商品图片

        if (!StringUtil.isEmpty(pName)) {
            goodsSortTv.setText(pName);
        }
        if (!StringUtil.isEmpty(gcName)) {
            goodsTitleEt.setText(gcName);
        }
        if (!StringUtil.isEmpty(goodsCommonInfo.getArea_name())) {
            productionAreaTv.setText(goodsCommonInfo.getArea_name());
        }
        // For id "0" the stored custom amount is shown with its unit. For any other id the title
        // is shown if templates are already loaded; otherwise notifyFreightTvChanged fills it
        // later.
        if (!StringUtil.isEmpty(freight_template_id)) {
            freightId = freight_template_id;
            if (freightId.equals("0")) {
                freightUnitTv.setVisibility(View.VISIBLE);
                freightTv.setText(goodsCommonInfo.getFreight_goods());
            } else if (freightMap.containsKey(freightId)) {
                freightTv.setText(freightMap.get(freightId));
            }
        }

        // A non-empty freight memo replaces whatever freight text was set just above.
        if (!StringUtil.isEmpty(goodsCommonInfo.getFreight_memo())) {
            freightTv.setText(goodsCommonInfo.getFreight_memo());
        }

        if (goods_banner != null && goods_banner.size() > 0) {
            // The server banner list replaces the current pictures, skipping empty URLs.
            mData.clear();
            for (int i = 0; i < goods_banner.size(); i++) {
                if (!StringUtil.isEmpty(goods_banner.get(i))) {
                    mData.add(goods_banner.get(i));
                }
            }
            recvAdapter.notifyDataSetChanged();
        }

        if (!StringUtil.isEmpty(tax_note)) {
            // The background is swapped by hand to match the checked state, the same way
            // chooseIfProvideInvoice does on click.
            if (tax_note.equals("1")) {
                provideInvoiceCb.setChecked(true);
                provideInvoiceCb.setBackgroundResource(R.mipmap.ic_choose);
            } else {
                provideInvoiceCb.setChecked(false);
                provideInvoiceCb.setBackgroundResource(R.mipmap.ic_not_choose);
            }
        }

        if (!StringUtil.isEmpty(goodsCommonInfo.getShipping_area_name())) {
            dispatchAddressTv.setText(goodsCommonInfo.getShipping_area_name());
        }

        if (!StringUtil.isEmpty(goodsCommonInfo.getGoods_description())) {
            String contents = goodsCommonInfo.getGoods_description();
            // Keeps the text after the first "<p>" up to the next "<", e.g. "<p>Fresh
            // apples</p><img>" becomes "Fresh apples"; text with no tags is shown whole.
            if (contents.contains("<p>")) {
                contents = contents.substring(contents.indexOf("<p>") + "<p>".length());
            }

            String goods_description = contents.contains("<") ? contents.substring(0, contents.indexOf("<")) : contents;
            descriptionTv.setText(goods_description);
        }

    }

    /**
     * Server state codes set the layout: "0" hides all buttons and locks the page, "1" shows a
     * save button, "2" and "3" show the remark with the reason and a submit-for-review button
     * under different labels, and "4" shows the state-4 buttons. Any other value changes nothing,
     * and a null state throws in the String switch.
     */
    private void refreshUiByState(String state, String reason) {
        switch (state) {
            case "0":
                remarkLl.setVisibility(View.GONE);
                goodsBtnRl.setVisibility(View.GONE);
                state4Rl.setVisibility(View.GONE);
                toCheckBtn.setVisibility(View.GONE);
                toCheckBtn.setText(getString(R.string.save));
                setPageEditable(false);
                break;
            case "1":
                remarkLl.setVisibility(View.GONE);
                goodsBtnRl.setVisibility(View.GONE);
                state4Rl.setVisibility(View.GONE);
                toCheckBtn.setVisibility(View.VISIBLE);
                toCheckBtn.setText(getString(R.string.save));
                break;
            case "2":
                remarkLl.setVisibility(View.VISIBLE);
                goodsBtnRl.setVisibility(View.GONE);
                state4Rl.setVisibility(View.GONE);
                toCheckBtn.setVisibility(View.VISIBLE);
                toCheckBtn.setText(getString(R.string.submit_to_check));
                remarkTv.setText(getString(R.string.reason_of_been_unshalve));
                // When no reason is given, only the reason text is hidden and the remark label
                // stays.
                if (!StringUtil.isEmpty(reason)) {
                    remarkReasonTv.setText(reason);
                } else {
                    remarkReasonTv.setVisibility(View.GONE);
                }
                break;
            case "3":
                // 审核未通过
                remarkLl.setVisibility(View.VISIBLE);
                goodsBtnRl.setVisibility(View.GONE);
                state4Rl.setVisibility(View.GONE);
                toCheckBtn.setVisibility(View.VISIBLE);
                toCheckBtn.setText(getString(R.string.submit_to_check));

                remarkTv.setText(getString(R.string.reason_of_not_pass));
                if (!StringUtil.isEmpty(reason)) {
                    remarkReasonTv.setText(reason);
                } else {
                    remarkReasonTv.setVisibility(View.GONE);
                }
                break;
            case "4":
                isReadySubmit = true;
                remarkLl.setVisibility(View.GONE);
                goodsBtnRl.setVisibility(View.GONE);
                state4Rl.setVisibility(View.VISIBLE);
                toCheckBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Turns off clicks on the category, place, freight, dispatch, invoice and upload controls,
     * turns off typing in the name and code fields, and disables the picture adapter's clicks.
     */
    private void setPageEditable(boolean isSettable) {
        goodsSortRl.setClickable(false); // 商品分类
        goodsTitleEt.setInputType(InputType.TYPE_NULL); // 商品名称
        productionPlaceRl.setClickable(false); // 产地
        codingEt.setInputType(InputType.TYPE_NULL); // 商品编码
        goodsFreightRl.setClickable(false); // 运费模块
        dispatchPlaceRl.setClickable(false); // 发货区域
        provideInvoiceCb.setClickable(false); // 提供发票
        uploadPictureIv.setClickable(false); // 上传图片
        recvAdapter.setClickable(false);
    }

    /**
     * Each row's behaviour depends on mode: in publish mode description and price open their
     * sub-screens, while in edit mode they only show a "modify on PC" notice.
     */
    public void onGoodsRlClick(View view) {
        switch (view.getId()) {
            case R.id.goods_description_rl: //商品描述
                if (isFromGoodsOneActivity && !isFromGoodsManageActivity) {
                    goGoodsDescribeActivity();
                } else { //编辑商品不支持APP 修改，请登陆PC端修改
                    dialogContent.setText(getString(R.string.APP_NOT_SUPPORT_MODIFY_GOODS_DESCRIPTION));
                    dialogWindow.showWindow(convertview);
                }
                break;
            case R.id.goods_sort_rl:  //商品分类
                // In publish mode step one is the previous screen, so finishing returns to it; in
                // edit mode step one is opened for a result and handled by onActivityResult.
                if (isFromGoodsOneActivity && !isFromGoodsManageActivity) {
                    finish();
                } else {
                    Intent intent = new Intent(SellerPublishGoodsTwoOrEditActivity.this, SellerPublishGoodsOneActivity.class);
                    intent.putExtra("isFromEditGoods", true);
                    startActivityForResult(intent, GO_GOODS_PUBLISH_ONE);
                }
                break;
            case R.id.production_place_rl:  //产地
                // addressType has to be set before showAddressWindow, because both the window
                // title and windowClose depend on it.
                addressType = 0;
                showAddressWindow(view);
                break;
            case R.id.goods_price_rl:   //商品价格
                if (isFromGoodsOneActivity && !isFromGoodsManageActivity) {
                    goGoodsPriceActivity(); // 进入编辑页
                } else { //编辑商品规格不支持APP 修改，请登陆PC端修改
                    dialogContent.setText(getString(R.string.APP_NOT_SUPPORT_MODIFY_GOODS_SPEC));
                    dialogWindow.showWindow(convertview);
                }
                break;
            case R.id.goods_freight_rl:    //运费
                showFreightWindow();
                break;
            case R.id.goods_dispatch_place_rl:  //发货区域
                addressType = 1;
                showAddressWindow(view);
                break;
            case R.id.provide_invoice_cb:   //是否提供发票
                // By the time this runs the CheckBox has already toggled itself; this only updates
                // the background to match.
                chooseIfProvideInvoice();
                break;
            case R.id.goods_upload_picture_iv:  //商品图片
                goGoodsPictureActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the current specs so the price screen can prefill them; the list came from
     * getSerializableExtra, which makes the cast valid.
     */
    private void goGoodsPriceActivity() {
        Intent intent = new Intent(SellerPublishGoodsTwoOrEditActivity.this, SellerGoodsPriceChooseActivity.class);
        if (goodsSpecList != null && goodsSpecList.size() > 0) {
            intent.putExtra("goods_spec", (Serializable) goodsSpecList);
        }
        startActivityForResult(intent, GO_GOODS_PRICE);
    }

    /**
     * Builds a fresh wheel window on every click over freightList, restoring the last choice from
     * currentFreightId.
     */
    private void showFreightWindow() {
        freightPopWindow = new PopWindow(SellerPublishGoodsTwoOrEditActivity.this,
                getResources().getColor(R.color.window_color), 2);
        View view = LayoutInflater.from(SellerPublishGoodsTwoOrEditActivity.this)
                .inflate(R.layout.window_goods_freight_choose, null);
        LinearLayout freightLl = (LinearLayout) view.findViewById(R.id.window_freight_ll1); // 全屏
        TextView cancel = (TextView) view.findViewById(R.id.cancel); // 取消
        TextView title = (TextView) view.findViewById(R.id.title); // 标题
        TextView complete = (TextView) view.findViewById(R.id.complete); // 完成

        WheelView freightWheelView = (WheelView) view.findViewById(R.id.freight_window_wheelview); // 运费
        freightWheelView.setItems(freightList); // 设置数据集
        freightWheelView.setOffset(1); // 设置偏移量（默认滚轮前后一个）
        // A stored 0 selects index 0; otherwise it is shifted down one, e.g. a stored 3 calls
        // setSeletion(2).
        if (currentFreightId == 0) {
            freightWheelView.setSeletion(0);
        } else {
            freightWheelView.setSeletion(currentFreightId - 1); // 默认选中
        }
        freightWheelView.setOnWheelViewListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int position, String item) {
                currentFreightId = position;
            }
        });

        title.setText(R.string.goods_freight);

        // Tapping the backdrop or Cancel closes the window without touching freightId or the text,
        // although currentFreightId still keeps the position last scrolled to.
        freightLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freightPopWindow.dismissWindow();
            }
        }); // 点击全屏
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freightPopWindow.dismissWindow();
            }
        }); // 取消
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same shift as the initial selection, e.g. a stored 3 gives index 2,
                // and passes that index to setFreightEt.
                int currentWheelPostion = currentFreightId == 0 ? currentFreightId : currentFreightId - 1;
                freightPopWindow.dismissWindow();
                setFreightEt(currentWheelPostion);
            }
        }); // 完成

        freightPopWindow.showWindow(view);
    }

    // 设置运费edittext
    private void setFreightEt(int currentWheelPostion) {
        // Index 0 sets freightId to "0" immediately and opens a numeric input whose confirmed
        // value becomes the freight text. Other indices take the id and title from the aligned
        // lists and hide the unit. An index past the end falls back to freightId "0" and leaves
        // the text unchanged.
        if (freightIdList.size() > currentWheelPostion) {
            if (currentWheelPostion == 0) { // “自定义”选项
                freightId = "0";
                final UserDefinedInputWindow userDefinedWindow = new UserDefinedInputWindow(
                        SellerPublishGoodsTwoOrEditActivity.this);
                userDefinedWindow.setWindowTitle(getString(R.string.goods_freight));
                userDefinedWindow.setInputHint(getString(R.string.please_input_freight));
                userDefinedWindow.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                userDefinedWindow.setOnInputCompleteListener(new UserDefinedInputWindow.InputConfirmListener() {
                    @Override
                    public void completed() {
                        String content = userDefinedWindow.getInputContent();
                        freightTv.setText(content); // 运费输入框
                        freightUnitTv.setVisibility(View.VISIBLE); // 运费单位
                    }
                });
            } else {
                freightUnitTv.setVisibility(View.GONE); // 运费单位
                freightId = freightIdList.get(currentWheelPostion);
                freightTv.setText(freightList.get(currentWheelPostion));
            }
        } else {
            freightId = freightIdList.get(0);
        }
    }

    /**
     * Only the window title differs by addressType; the picker is attached afterwards, once the
     * area data is available.
     */
    public void showAddressWindow(View view) {
        if (addressType == 0) {
            linearLayout = commonFunction.initWindow(this, getString(R.string.production_place));
        } else {
            linearLayout = commonFunction.initWindow(this, getString(R.string.goods_dispatch_place));
        }
        getAllAddressByFile();
    }

    /**
     * Prefers the cached "allarea.txt" on storage and falls back to the network when the file is
     * empty or the storage permission is refused.
     */
    private void getAllAddressByFile() {
        checkpremission(MSDCARDPERMISSION, new BaseAuthorityActivity.PermissionCallback() {
            @Override
            public void success() {
                String address = FileUtil.getAddressFromSD("allarea.txt");
                if (!TextUtils.isEmpty(address)) {
                    areaList = AreaParser.parseArea(address);
                    picker = commonFunction.initPicker(areaList, linearLayout,
                            SellerPublishGoodsTwoOrEditActivity.this);
                } else {
                    getAllAdressByHttp(); // 去网络上取
                }
            }

            @Override
            public void failure() {
                getAllAdressByHttp();
            }
        });
    }

    // 获取所有地址(网络)
    private void getAllAdressByHttp() {
        // Posts with an empty parameter map. On success the JSON is cached to "allarea.txt" if
        // permission allows, so later openings can read it from the file, and it is parsed into
        // the picker whatever the permission outcome.
        String allAreaUrl = ApiEndpoints.allAreaUrl;
        HashMap<String, String> map = new HashMap<>();
        show();
        doPost(allAreaUrl, map, new JsonCallback() {
            @Override
            public void successState1(final String json) {
                dismiss();
                checkpremission(MSDCARDPERMISSION, new BaseAuthorityActivity.PermissionCallback() {
                    @Override
                    public void success() {
                        FileUtil.address2SD(json, "allarea.txt");
                    }

                    @Override
                    public void failure() {
                    }
                });
                areaList = AreaParser.parseArea(json);
                picker = commonFunction.initPicker(areaList, linearLayout, SellerPublishGoodsTwoOrEditActivity.this);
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

    // 滚轮选择器关闭
    @Override
    public void windowClose() {
        // Reads [id, name] from the picker; a null result leaves all fields as they were, and
        // addressType chooses which pair of fields is updated.
        String[] addressInfo = commonFunction.getAddressInfo(picker);
        if (addressInfo != null) {
            switch (addressType) {
                case 0: //产地
                    productAddressId = addressInfo[0]; // 产地id
                    productAddressTv.setText(addressInfo[1]); // 产地
                    break;
                case 1: //发货地址
                    dispatchAddressId = addressInfo[0]; // 发货地址id
                    dispatchAddressTv.setText(addressInfo[1]); // 发货地址
                    break;
            }
        }
    }

    private void chooseIfProvideInvoice() {
        if (provideInvoiceCb.isChecked()) {
            provideInvoiceCb.setBackgroundResource(R.mipmap.ic_choose);
        } else {
            provideInvoiceCb.setBackgroundResource(R.mipmap.ic_not_choose);
        }
    }

    /**
     * Passes the earlier description text and picture URLs so that the description screen reopens
     * with them.
     */
    private void goGoodsDescribeActivity() {
        Intent intent = new Intent(SellerPublishGoodsTwoOrEditActivity.this, SellerGoodsDescribeActivity.class);
        if (!StringUtil.isEmpty(descriptionStr)) {
            intent.putExtra("goods_description", descriptionStr); // 商品描述
        }
        if (descriptionUrlsList != null && descriptionUrlsList.size() > 0) {
            intent.putStringArrayListExtra("goods_description_picture", descriptionUrlsList); // 商品描述图片
        }
        startActivityForResult(intent, GO_GOODS_DESCRIPTION);
    }

    private void goGoodsPictureActivity() {
        int size = mData.size();
        // Caps the banner at five pictures: the picker allows 5 minus the current count, e.g. 2
        // already present allows 3 more, and at five or more only a toast is shown.
        if (size >= 0 && size < 5) {
            Album.album(SellerPublishGoodsTwoOrEditActivity.this).requestCode(GO_GOODS_PICTURE)
                    .toolBarColor(getResources().getColor(R.color.window_color))
                    .statusBarColor(getResources().getColor(R.color.color_f3f3f3))
                    .title(getString(R.string.pictures_of_goods_description)).selectCount(5 - size).columnCount(3)
                    .camera(true).start();
        } else {
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.upload_up_to_five_pictures));
        }
    }

    /**
     * 提交
     */
    public void doPublish(View v) {
        // The flag is set before validation because doSubmit reads it only after the asynchronous
        // upload; publish mode always goes through doUpload before doSubmit.
        isSaveDraft = false;
        if (checkFormInfo()) {
            doUpload();
        }
    }

    /**
     * 保存草稿
     */
    public void doSaveDraft(View v) {
        isSaveDraft = true;
        if (checkFormInfo()) {
            doUpload();
        }
    }

    /**
     * 上传文件后执行（提交）
     */
    public void doSubmit() {
        // Adds the new-product fields to the request and then hands over to submit for the shared
        // fields and the post.
        String submitUrl = ApiEndpoints.usershopProductPublishUrl;
        Map<String, String> map = new HashMap<>();

        // 商品描述图片
        if (descriptionUrlsList != null && descriptionUrlsList.size() > 0) {
            for (int i = 0; i < descriptionUrlsList.size(); i++) {
                // Indexed keys, e.g. two description pictures become goods_description_img[0] and
                // goods_description_img[1].
                map.put("goods_description_img[" + i + "]", descriptionUrlsList.get(i));
            }
        }

        // 商品规格
        if (goodsSpecList != null && goodsSpecList.size() > 0) {
            // Each spec index contributes four parallel keys: spec, storage, price and minimum
            // purchase amount.
            for (int i = 0; i < goodsSpecList.size(); i++) {
                GoodsSpecBean goodsSpecBean = goodsSpecList.get(i);
                map.put("goods_spec[" + i + "]", goodsSpecBean.getGoodsSpec());
                map.put("goods_storage[" + i + "]", goodsSpecBean.getStorage());
                map.put("goods_price[" + i + "]", goodsSpecBean.getPrice());
                map.put("min_amount[" + i + "]", goodsSpecBean.getMinPurchase());
            }
        }

        map.put("goods_ids[0]", ""); // 特殊代码
        map.put("submit_type", isSaveDraft ? "save" : "publish");
        // This is the trimmed text of the description view as captured by checkFormInfo, not
        // descriptionStr.
        map.put("goods_description", description); // 商品描述
        submit(submitUrl, map);
    }

    /**
     * 编辑提交
     */
    public void doEditPublish(View v) {
        // Uploads only when pictures were picked on this screen; otherwise it posts the edit
        // directly. isDoEditSave chooses submit_type in doEditSubmit.
        isDoEditSave = false;
        if (checkFormInfo()) {
            if (hasGetPicture) {
                doUpload();
            } else {
                doEditSubmit();
            }
        }
    }

    /**
     * 编辑保存
     */
    public void doEditSave(View v) {
        isDoEditSave = true;
        if (checkFormInfo()) {
            if (hasGetPicture) {
                doUpload();
            } else {
                doEditSubmit();
            }
        }
    }

    private void doEditSubmit() {
        // Sends only the submit type and product id on top of submit's shared fields, so edits do
        // not send a description or specs.
        String editUrl = ApiEndpoints.usershopProductEditUrl;
        Map<String, String> map = new HashMap<>();
        map.put("submit_type", isDoEditSave ? "save" : "publish");
        map.put("goods_commonid", goods_commonId);
        submit(editUrl, map);
    }

    /**
     * Adds the fields that both paths share and posts them, relying on checkFormInfo having just
     * refreshed them from the views.
     */
    private void submit(String url, Map<String, String> map) {
        if (!StringUtil.isEmpty(codeTv)) {
            map.put("goods_sn", codeTv); // 商品编码（可选）
        }
        map.put("user_token", UserSession.accessToken); // user_token
        map.put("class_id", gcId); // 商品分类（二级id）
        map.put("class_name", pName); // 商品分类名称（二级名称）
        map.put("goods_name", goodsTitle); // 商品名称

        // 商品地址
        map.put("area_id3", productAddressId); // 三级id
        map.put("area_name", productAddress);
        // 运费模板
        map.put("freight_template_id", freightId);
        // freightId cannot be null here because checkFormInfo rejects an empty id; the custom
        // amount is sent only for id "0".
        if (freightId.equals("0")) { // 自定义
            map.put("freight_goods", goodsFreight); // 运费
        }

        map.put("freight_memo", ""); //补充说明
        // 发货地址
        map.put("shipping_area_id3", dispatchAddressId); // 三级id
        map.put("shipping_area_name", dispatchAddress);
        // 是否提供发票
        map.put("tax_note", isProvideInvoice);
        // Sends the pictures in list order; after a successful upload these are the server URLs.
        for (int i = 0; i < mData.size(); i++) {
            map.put("goods_banner[" + i + "]", mData.get(i));
        }

        show(getString(R.string.submiting));
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                Toaster.show(BaseApplication.getAppContext(), getString(R.string.submit_success));
                finishActivity();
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
     * Removes step one from the activity stack, opens the management screen and then closes this
     * one, so going back does not return to the form.
     */
    private void finishActivity() {
        ActivityStackManager.getInstance().finishActivity(SellerPublishGoodsOneActivity.class); // 关闭产品一页面
        Intent intent = new Intent(SellerPublishGoodsTwoOrEditActivity.this, SellerGoodsManageActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Captures every view value into its field first, then applies the checks in a fixed order;
     * the first failing check shows its message and false is returned, and true is returned only
     * when all of them pass.
     */
    private boolean checkFormInfo() {
        boolean flag = false;

        goodsSort = goodsSortTv.getText().toString().trim(); // 分类
        goodsTitle = goodsTitleEt.getText().toString().trim();
        productAddress = productAddressTv.getText().toString().trim(); // 产地
        goodsPrice = priceTv.getText().toString().trim();

        dispatchAddress = dispatchAddressTv.getText().toString().trim(); // 发货区域
        codeTv = codingEt.getText().toString().trim(); // 编码
        goodsFreight = freightTv.getText().toString().trim();
        if (provideInvoiceCb.isChecked()) { // 出具发票
            isProvideInvoice = "1";
        } else {
            isProvideInvoice = "0";
        }
        description = descriptionTv.getText().toString().trim(); // 描述
        // In edit mode an unchanged form is rejected unless the server state is "4".
        if (isFromGoodsManageActivity && !isReadySubmit && !hasEdited()) { // 编辑的提交
            Toaster.show(BaseApplication.getAppContext(), getString(R.string.please_submit_after_edit));
        } else if (StringUtil.isEmpty(goodsTitle)) {
            dialogContent.setText(getString(R.string.please_fill_goods_name));
            dialogWindow.showWindow(convertview);
        } else if (StringUtil.isEmpty(description)) {
            dialogContent.setText(getString(R.string.please_fill_goods_description));
            dialogWindow.showWindow(convertview);
        } else if (StringUtil.isEmpty(productAddress)) {
            dialogContent.setText(getString(R.string.please_choose_product_place));
            dialogWindow.showWindow(convertview);
        } else if (StringUtil.isEmpty(goodsPrice)) {
            dialogContent.setText(getString(R.string.please_fill_goods_price));
            dialogWindow.showWindow(convertview);
        } else if (StringUtil.isEmpty(freightId)
                || (freightId.equals("0") && StringUtil.isEmpty(goodsFreight))) {
            dialogContent.setText(getString(R.string.please_choose_freight_model));
            dialogWindow.showWindow(convertview);
        } else if (StringUtil.isEmpty(dispatchAddress)) {
            dialogContent.setText(getString(R.string.please_choose_dispatch_place));
            dialogWindow.showWindow(convertview);
        } else if (mData == null || mData.size() == 0) {
            dialogContent.setText(getString(R.string.please_choose_goods_picture));
            dialogWindow.showWindow(convertview);
        } else {
            flag = true;
        }

        return flag;
    }

    // 编辑过与否
    private boolean hasEdited() {
        // Returns false only when every compared field equals the server record, the freight
        // matches (amount for "0", template id otherwise) and the banner list has the same size
        // and order; any difference, e.g. the same pictures reordered, returns true.
        boolean hasEdited = true;
        if (goodsCommonInfo != null && goodsCommonInfo.getClass_id().equals(gcId) &&
                goodsCommonInfo.getClass_name().equals(pName) &&
                goodsCommonInfo.getGoods_name().equals(goodsTitle) &&
                goodsCommonInfo.getGoods_sn().equals(codeTv) &&
                goodsCommonInfo.getArea_id3().equals(productAddressId) &&
                goodsCommonInfo.getShipping_area_id3().equals(dispatchAddressId) &&
                goodsCommonInfo.getTax_note().equals(isProvideInvoice)) {
            if (("0".equals(freightId) && goodsFreight.equals(goodsCommonInfo.getFreight_goods())) ||
                    (!"0".equals(freightId) && freightId.equals(goodsCommonInfo.getFreight_template_id()))) {
                List<String> goods_banner = goodsCommonInfo.getGoods_banner();
                if (mData != null && mData.size() == goods_banner.size()) {
                    for (int i = 0; i < goods_banner.size(); i++) {
                        if (!goods_banner.get(i).equals(mData.get(i))) {
                            return true;
                        }
                    }
                    hasEdited = false;
                }
            }
        }
        return hasEdited;
    }

    /**
     * Uploads the pending local pictures under the product category path, then continues with the
     * edit or the new-product submit depending on mode.
     */
    private void doUpload() {
        String uploadUrl = ApiEndpoints.uploadUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("uploadpath", FileConstants.ImageCategories.productCategory);
        show(getString(R.string.submiting));
        doUpload(uploadUrl, map, fileMap, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                UploadPictureBean uploadPictureBean = Gson2Java.getInstance().get(s, UploadPictureBean.class);
                if (uploadPictureBean != null && uploadPictureBean.getUpload_info() != null
                        && uploadPictureBean.getUpload_info().size() > 0) {
                    // 当前上传图片成功后，将未成功的图片（以file开头的）删除
                    // 在编辑此商品时直接点击保存按钮时，不会删除这些未上传成功的图片
                    Iterator<String> iterator = mData.iterator();
                    while (iterator.hasNext()) {
                        if (!iterator.next().contains("upload")) {
                            iterator.remove();
                        }
                    }
                    for (int i = 0; i < uploadPictureBean.getUpload_info().size(); i++) {
                        UploadPictureBean.UploadInfoBean uploadInfoBean = uploadPictureBean.getUpload_info().get(i);
                        if (!StringUtil.isEmpty(uploadInfoBean.getUrl())) {
                            mData.add(uploadInfoBean.getUrl());
                        }
                    }
                }
                // Both maps are cleared so a later submit does not upload the same files again.
                fileMap.clear();
                imgPathMap.clear();
                if (!isFromGoodsOneActivity) { // 编辑
                    doEditSubmit();
                } else { // 提交
                    doSubmit();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK and data are handled, and because the request codes are
        // distinct at most one branch runs.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == GO_GOODS_PICTURE) {
                ArrayList<String> listImg = Album.parseResult(data);
                dealGoodsPicture(listImg);
            }

            if (requestCode == GO_GOODS_DESCRIPTION) {
                dealGoodsDescription(data);
            }

            if (requestCode == GO_GOODS_PRICE) {
                dealGoodsPrice(data);
            }

            if (requestCode == GO_GOODS_PUBLISH_ONE) {
                // A category picked again in edit mode replaces the id, both names and the title
                // text; unlike initIntent, these extras are not trimmed.
                gcId = data.getStringExtra("gc_id"); //商品id
                gcName = data.getStringExtra("gc_name"); //商品名称
                pName = data.getStringExtra("pname"); // 上一级名称
                goodsSortTv.setText(pName + "-" + gcName); // 分类名称
                goodsTitleEt.setText(gcName); // 标题为商品名称
            }
        }
    }

    /**
     * Each picked path is compressed into a new file in the ICON folder, named by the current time
     * in milliseconds, and recorded in all three collections. A null target file or an empty path
     * stops the loop at that point.
     */
    private void dealGoodsPicture(ArrayList<String> listImg) {
        if (listImg != null && listImg.size() > 0) {
            hasGetPicture = true;
            for (int i = 0; i < listImg.size(); i++) {
                imgFile = FileUtil.getFile(ICON, System.currentTimeMillis() + ".jpg");
                if (imgFile == null) {
                    return;
                }
                String imgPath = listImg.get(i);
                if (StringUtil.isEmpty(imgPath)) {
                    return;
                }
                File file = new File(imgPath);
                // Decodes at 800 by 800 before compressing; if decoding or writing fails the original
                // file is uploaded as is.
                Bitmap bitmap = BitmapUtils.getBitmap(file.getAbsolutePath(), 800, 800);
                if (bitmap == null || !BitmapUtils.compressBmpToFile(bitmap, imgFile)) { // 压缩取不到，直接用未经处理过的图片
                    imgFile = file;
                }

                // The same file is tracked three ways: fileMap for the upload, imgPathMap from
                // path to key, and mData for display, which lets removeFilemap trace a shown path
                // back to its upload entry.
                fileMap.put(imgFile.getName(), imgFile);
                imgPathMap.put(imgFile.getAbsolutePath(), imgFile.getName());
                mData.add(imgFile.getAbsolutePath());
            }
            recvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The picture URLs arrive as one comma-separated string, e.g. "u1,u2" gives [u1, u2] and a
     * single "u1" gives [u1]; an empty value keeps the previous list.
     */
    private void dealGoodsDescription(Intent data) {
        descriptionStr = data.getStringExtra("goods_description"); // 商品描述
        descriptionUrls = data.getStringExtra("goods_description_picture"); // 商品描述图片
        if (!StringUtil.isEmpty(descriptionUrls)) {
            descriptionUrlsList.clear();
            if (descriptionUrls.contains(",")) {
                String[] split = descriptionUrls.split(",");
                if (split != null && split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        descriptionUrlsList.add(split[i]);
                    }
                }
            } else {
                descriptionUrlsList.add(descriptionUrls);
            }
        }
        descriptionTv.setText(StringUtil.isEmpty(descriptionStr) ? "" : descriptionStr);
    }

    /**
     * Shows the cheapest spec by comparing prices as doubles, with ties keeping the earlier one,
     * e.g. prices "12", "9.5", "9.5" give "¥9.5/" plus the second spec. A non-numeric price throws
     * NumberFormatException, and a null or empty list clears the text, which checkFormInfo then
     * rejects.
     */
    private void dealGoodsPrice(Intent data) {
        goodsSpecList = (List<GoodsSpecBean>) data.getSerializableExtra("goods_spec");
        if (goodsSpecList != null && goodsSpecList.size() > 0) {
            String min = goodsSpecList.get(0).getPrice();
            String spec = goodsSpecList.get(0).getGoodsSpec();
            for (int i = 0; i < goodsSpecList.size(); i++) {
                String s = goodsSpecList.get(i).getPrice().toString().trim();
                if (Double.valueOf(s) < Double.valueOf(min)) {
                    min = s;
                    spec = goodsSpecList.get(i).getGoodsSpec().toString().trim();
                }
            }
            priceTv.setText("¥" + min + "/" + spec);
        } else {
            priceTv.setText("");
        }
    }
}
