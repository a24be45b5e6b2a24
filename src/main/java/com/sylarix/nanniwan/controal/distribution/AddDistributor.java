/*
 * Runs one form screen for adding a distributor, or for viewing or editing an existing one, as
 * chosen by intent extras. In view or edit mode it loads the record, fills the form, and locks
 * fields that may not change. The user picks an offline or online type, an area or platform, and
 * up to three shop photos and three qualification photos. Picked photos are compressed into local
 * files and tracked in per-group lists and maps. On submit the form is checked, then local shop
 * files are uploaded, then qualification files, and the form is posted with the resulting URL
 * strings. currentPosition tells the photo result handler which group to fill.
 */
package com.sylarix.nanniwan.controal.distribution;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.FileConstants;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.PublishGoodsPictureRecvAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.area.AreaBean;
import com.sylarix.nanniwan.bean.distribution.DistributorBean;
import com.sylarix.nanniwan.bean.upload.UploadPictureBean;
import com.sylarix.nanniwan.controal.treadLead.CommonFunction;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.AreaParser;
import com.sylarix.nanniwan.utils.BitmapUtils;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.PictureDisPlay;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ContentPicker;
import com.sylarix.nanniwan.widget.OptionPickerWindow;
import com.sylarix.nanniwan.widget.UserDefinedInputWindow;
import com.sylarix.nanniwan.widget.WindowLayout;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 添加经销商页面
 */
public class AddDistributor extends BaseAuthorityActivity implements CommonFunction.WindowCloseListener {

    //店铺图片收集
    private static final int FLAG_SHOP_RECV = 100;
    //资质图片收集
    private static final int FLAG_QUALITY_RECV = 101;
    /**
     * Builds the area window and picker, and calls back windowClose when that window closes.
     */
    private CommonFunction commonFunction;
    private AreaBean areaList;
    private ContentPicker picker;
    private WindowLayout linearLayout;
    /**
     * Area id sent as area_id for offline stores; set from the picker or the loaded record, and
     * reset to "0" whenever the type changes.
     */
    private String AddressId;

    /**
     * Local shop photos still waiting for upload, keyed by file name; emptied after a successful
     * upload or when server images are loaded.
     */
    private HashMap<String, File> shopFileMap;
    private File imgFile;
    /**
     * Shared by reference with the shop adapter, so it must be changed in place and followed by
     * notifyDataSetChanged; holds server URLs and local absolute paths side by side.
     */
    private List<String> shopUrlsList;
    private List<String> qualiUrlsList;
    private static final String ICON="icon";
    private PictureDisPlay qualiDisPlay;
    private PictureDisPlay shopDisPlay;
    private HashMap<String, File> qualiFileMap;

    /**
     * 0 for offline, 1 for online; sent as "type" on add and compared with the record's type on
     * edit.
     */
    private int distributorTypeId = 0;//商家类型默认线下
    /**
     * Holds the option number sent as "platform": list index plus 1 for a listed platform, or 20
     * for a typed one.
     */
    private int platformId = 0;//默认网络平台
    private boolean isOnlineStore = false;//默认是线下商家
    private List<String> typeList;
    private OptionPickerWindow typeWindow;
    private OptionPickerWindow platformWindow;
    /**
     * Maps a local photo's absolute path to its file name, so removing a thumbnail by path can
     * find the key in qualiFileMap.
     */
    private HashMap<String, String> qualiImgPathMap;
    private HashMap<String, String> shopImgPathMap;
    private int qualityImgIndex=0;
    /**
     * 0 while the shop group is being filled and 1 for the qualification group; dealPhotos reads
     * it to choose which lists and maps to update.
     */
    private int currentPosition=0;
    /**
     * Image list sent as store_images, rebuilt from shopUrlsList whenever photos are added,
     * removed, loaded or uploaded; an empty value fails the form check.
     */
    private String shopImgUrls="";
    private String qualityImgUrls="";
    private PublishGoodsPictureRecvAdapter shopRecvAdapter;
    private PublishGoodsPictureRecvAdapter qualiRecvAdapter;
    /**
     * Per-group photo limit used to work out how many more images the album may return.
     */
    private static final int MAX_UPLOAD_NUM=3;
    private boolean isShopNeedClear=true;
    private boolean isQualityNeedClear=true;
    private List<String> networkPlatformList;
    /**
     * Set when the loaded record has state "1"; setEditable reads it to lock the form.
     */
    private boolean hasClosedState=false;

    @BindView(id = R.id.shop_user_name)
    private EditText shopNameEt;//店铺名称
    @BindView(id = R.id.shop_address_rl, click = true)
    private RelativeLayout shopAddressRl;//选择省市区三级联动(区域标题)
    @BindView(id = R.id.shop_address_tv1)
    private TextView shopAddressTitle;//店铺地址(区域标题)
    @BindView(id = R.id.shop_photo_tv)
    private TextView shopPhotoTitle;//店铺照片(区域标题)
    @BindView(id = R.id.shop_address_tv)
    private TextView shopAddressTv;//选择省市区三级联动(区域名称)
    @BindView(id = R.id.shop_photos_upload_iv,click = true)
    private ImageView shopUploadIv;//上传店铺照片
    @BindView(id = R.id.has_settled_tv)
    private TextView hasSettledTv;//是否入驻
    @BindView(id = R.id.distributor_add_submit_btn)
    private Button submitBtn;
    @BindView(id = R.id.telphone_number_et)
    private EditText mobileEt;//手机号
    @BindView(id = R.id.linkman_contacts_et)
    private EditText linkmanEt;//客户联系人
    @BindView(id = R.id.distributor_type_rl)
    private RelativeLayout distributorTypeRl;//商家类型
    @BindView(id = R.id.distributor_type_tv)
    private TextView distributorTypeTv;//商家类型（中间过渡）
    @BindView(id = R.id.shop_photos_upload_rl)
    private RelativeLayout shopPhotoRl;//店铺照片
    @BindView(id = R.id.qualification_upload_rl)
    private RelativeLayout qualiRl;//资质照片
    @BindView(id = R.id.shop_photos_upload_img_recv)
    private RecyclerView shopRecv;
    @BindView(id = R.id.detail_address_tv)
    private TextView detailAddressTitle;//详细地址(区域标题)
    @BindView(id = R.id.detail_address_et)
    private EditText detailAddressEt;//详细地址输入框
    @BindView(id = R.id.remark_tv)
    private TextView remarkTv;//备注信息
    @BindView(id = R.id.pause_ll)
    private LinearLayout pauseLl;//暂停状态与备注信息
    @BindView(id = R.id.has_paused_tv)
    private TextView pauseTv;//是否暂停
    @BindView(id = R.id.qualification_upload_iv,click = true)
    private ImageView qualificationUploadIv;//资质上传图片
    @BindView(id = R.id.qualification_upload_img_recv)
    private RecyclerView qualiRecv;

    /**
     * Record id read from the intent; sent when loading the record and when posting an edit.
     */
    private String distributorId;
    private boolean isFromEdit;
    private boolean isFromDetail;
    /**
     * Record loaded from the server; refreshUI fills the form from it and checkFormInfo compares
     * against it to reject unchanged edits.
     */
    private DistributorBean.DataBean dataBean;
    /**
     * Trimmed form values captured by checkFormInfo and read later by submit, so submit must run
     * only after a successful check.
     */
    private String shopName;
    private String shopType;
    private String contactName;
    private String mobile;
    private String shopAddress;
    private String detailAddress;

    @Override
    public void setRootView() {
        // Lets the base class do its own setup before the layout is inflated.
        super.setRootView();
        setContentView(R.layout.activity_add_distributor);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.add_distributor));
    }

    @Override
    public void initData() {
        // The maps and lists are created before the adapters, because initShopRecv and
        // initQualityRecv hand these same list objects to the adapters. initIntent runs last,
        // because setEditable uses the adapters.
        super.initData();
        shopFileMap = new HashMap<>();
        shopImgPathMap=new HashMap<>();
        qualiFileMap=new HashMap<>();
        qualiImgPathMap=new HashMap<>();
        commonFunction = new CommonFunction();
        commonFunction.setWindowCloseListener(this);
        shopUrlsList = new ArrayList<>();
        qualiUrlsList = new ArrayList<>();
        initTypeWindow();
        initShopRecv();
        initQualityRecv();
        initOnlinePlatformWindow();
        initIntent();
    }

    private void initIntent() {
        // Neither extra flag set means add mode: the title stays as it is and every field stays
        // editable.
        Intent intent=getIntent();
        if(intent!=null){
            distributorId=intent.getStringExtra("distributor_id");
            isFromDetail=intent.getBooleanExtra("is_from_detail",false);//代表现在是查看商家
            isFromEdit=intent.getBooleanExtra("is_from_edit",false);//代表现在是编辑商家
            // Either flag loads the record and locks the name, type, contact and mobile fields.
            // Whether the rest is locked depends on setEditable.
            if(isFromDetail||isFromEdit){
                mCenterTitle.setText(getString(R.string.edit_distributor_info));
                getDistributorInfo();
                setEditable();
            }
        }
    }

    private void getDistributorInfo() {
        // Posts the token and distributor id. On state 1 the reply is parsed into dataBean and the
        // form is refreshed. On state 0 or on failure a toast is shown. The loading dialog is
        // dismissed in all three cases.
        String distributorInfoUrl= ApiEndpoints.distributorInfoUrl;
        HashMap<String,String> map=new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("distributor_id",distributorId);
        show(getString(R.string.loading));
        doPost(distributorInfoUrl, map, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                dataBean=Gson2Java.getInstance().get(result, DistributorBean.class).getData();
                refreshUI();
            }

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

    //根据接口刷新页面
    private void refreshUI() {
        //1.刷新商家名称
        shopNameEt.setText(StringUtil.isEmpty(dataBean.getDistributor_name())?"":dataBean.getDistributor_name());
        //2.刷新是否入驻
        setDistributorState();
        //3.商家类型
        if(!StringUtil.isEmpty(dataBean.getType())){
            // Only "1" counts as online. Any other non-empty type takes the offline branch, and an
            // empty type leaves the type, address and detail fields untouched.
            if(dataBean.getType().equals("1")){
                //3.1为线上状态
                distributorTypeTv.setText(getString(R.string.online_store));
                isOnlineStore=true;
                distributorTypeId=1;
                // setOnlineStore empties the address text, the detail text and AddressId, so it
                // must run before the platform name and URL below are written into those views.
                setOnlineStore();
                String platform=dataBean.getPlatform();
                if(!StringUtil.isEmpty(platform)){
                    // The platform must be a decimal string. For example "2" gives platformId 2,
                    // which shows networkPlatformList.get(1), the second listed platform.
                    platformId=Integer.valueOf(platform);
                    // Platform 20 marks a user-typed platform. Other values are the list index
                    // plus 1. The stored user_defined text is also shown when the value cannot
                    // index the option list, so an out-of-range number from the server falls back
                    // to the typed text.
                    if(platformId==20||networkPlatformList==null||platformId<1||networkPlatformList.size()<=platformId){
                        shopAddressTv.setText(StringUtil.isEmpty(dataBean.getUser_defined())?"":dataBean.getUser_defined());
                    }else{
                        shopAddressTv.setText(networkPlatformList.get(platformId-1));
                    }
                }
                //刷新线上详细地址
                detailAddressEt.setText(StringUtil.isEmpty(dataBean.getUrl())?"":dataBean.getUrl());
            }else{
                //3.2为线下状态
                distributorTypeId=0;
                // isOnlineStore is left as it was here, and setOnlineStore is not called, so the
                // offline labels from the layout stay in place.
                distributorTypeTv.setText(getString(R.string.physical_store));
                //刷新AddressId
                AddressId=dataBean.getArea_id();
                //地址
                shopAddressTv.setText(StringUtil.isEmpty(dataBean.getArea_name()) ? "" : dataBean.getArea_name());
                //刷新线下详细地址
                detailAddressEt.setText(StringUtil.isEmpty(dataBean.getAddress())?"":dataBean.getAddress());
            }
        }
        //4.联系人
        linkmanEt.setText(StringUtil.isEmpty(dataBean.getContact_name())?"":dataBean.getContact_name());
        //5,手机号
        mobileEt.setText(StringUtil.isEmpty(dataBean.getMobile())?"":dataBean.getMobile());
        //6.商家店铺图片
        String store_images=dataBean.getStore_images();
        //7.资质图片
        String store_licence_images=dataBean.getStore_licence_images();
        // The list is cleared and refilled rather than replaced, so the adapter keeps the same
        // list object. The file map is cleared so no earlier local picks get uploaded with the
        // loaded images.
        if(!StringUtil.isEmpty(store_images)){
            shopImgUrls=store_images;
            shopUrlsList.clear();
            shopFileMap.clear();
            shopUrlsList.addAll(StringUtil.strToList(store_images));
            shopRecvAdapter.notifyDataSetChanged();
            //当前position变为0
            currentPosition=0;
        }
        // When both image strings are present, currentPosition ends at 1, the qualification group.
        if(!StringUtil.isEmpty(store_licence_images)){
            qualityImgUrls=store_licence_images;
            qualiUrlsList.clear();
            qualiFileMap.clear();
            qualiUrlsList.addAll(StringUtil.strToList(store_licence_images));
            qualiRecvAdapter.notifyDataSetChanged();
            //当前position变为1
            currentPosition=1;
        }
    }

    //根据商家状态显示入驻、关闭或暂停信息
    private void setDistributorState() {
        // "0" shows the settled label. "1" (closed) and "2" (paused) show the pause row with the
        // matching reason, and closed also hides the submit button. Any other value leaves these
        // views as the layout set them.
        String state=dataBean.getState();
        if(!StringUtil.isEmpty(state)){
            if(state.equals("0")){
                //已入驻
                hasSettledTv.setVisibility(View.VISIBLE);
                pauseLl.setVisibility(View.GONE);
            }else if(state.equals("1")){
                //已关闭
                hasClosedState=true;
                hasSettledTv.setVisibility(View.GONE);
                pauseLl.setVisibility(View.VISIBLE);
                pauseTv.setText(getString(R.string.has_closed));
                remarkTv.setText(StringUtil.isEmpty(dataBean.getClose_reason())?"":dataBean.getClose_reason());
                submitBtn.setVisibility(View.GONE);
            }else if(state.equals("2")){
                //已暂停
                hasSettledTv.setVisibility(View.GONE);
                pauseLl.setVisibility(View.VISIBLE);
                pauseTv.setText(getString(R.string.has_paused));
                remarkTv.setText(StringUtil.isEmpty(dataBean.getPause_reason())?"":dataBean.getPause_reason());
            }
        }
    }

    //设置页面各项是否可编辑
    private void setEditable() {
        //不可编辑商家名称、商家类型、联系人、手机号
        setEdittextEditable(shopNameEt,false);
        // Name, type, contact and mobile are locked in both view and edit modes. Only the address
        // and the photos may still change during an edit.
        distributorTypeRl.setClickable(false);
        setEdittextEditable(linkmanEt,false);
        setEdittextEditable(mobileEt,false);
        //2.查看状态或已关闭状态下，地址与图片也不可编辑
        if((isFromDetail&&!isFromEdit)||(isFromEdit&&hasClosedState)){
            shopAddressRl.setClickable(false);
            setEdittextEditable(detailAddressEt,false);
            //set上传照片按钮不可用
            setEdittextEditable(shopUploadIv,false);
            setEdittextEditable(qualificationUploadIv,false);
            //set长按RecyclerView item不可用
            shopRecvAdapter.setClickable(false);
            qualiRecvAdapter.setClickable(false);
            submitBtn.setVisibility(View.GONE);
        }
    }

    //将控件设为不可编辑
    private void setEdittextEditable(View editText, boolean isEditable) {
        // Only disabling is handled, and a true argument does nothing. EditTexts get TYPE_NULL so
        // they take no typed input, while other views, such as the upload ImageViews, lose focus
        // and clicks.
        if(!isEditable){
            if(editText instanceof  EditText){
                EditText editText1= (EditText) editText;
                editText1.setInputType(InputType.TYPE_NULL);
            }else{
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
                editText.setClickable(false);
            }
        }
    }

    /**
     * 图片上传RecyclerView初始化
     */
    private void initShopRecv() {
        // A horizontal thumbnail row; the adapter draws straight from shopUrlsList.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shopRecv.setLayoutManager(layoutManager);
        shopRecvAdapter = new PublishGoodsPictureRecvAdapter(this);
        shopRecvAdapter.setPictures(shopUrlsList);
        shopRecvAdapter.setListener(new PublishGoodsPictureRecvAdapter.ImageActionListener() {
            @Override
            public void displayImg(int position) {
                // Skips positions past the list end and empty entries. The preview helper is
                // created once and then reused with the current list.
                if (shopUrlsList.size() > position) {
                    String urlStr = shopUrlsList.get(position);
                    if (!StringUtil.isEmpty(urlStr)) {
                        if (shopDisPlay == null) {
                            shopDisPlay = new PictureDisPlay(AddDistributor.this);
                        }
                        shopDisPlay.setImgList(shopUrlsList);
                        shopDisPlay.display(position);
                    }
                }
            }

            @Override
            public void removeFilemap(String imgPath, int position) {
                // The order matters: the entry is removed and the row refreshed, then shopImgUrls
                // is rebuilt, so deleting the last photo leaves it empty and fails the photo
                // check. The path lookup then drops the pending local file. Server URLs have no
                // path entry, so for them only the list changes.
                shopUrlsList.remove(position);
                shopRecvAdapter.notifyDataSetChanged();
                //更新上传图片的img_urls，可能是将最后一张删除，那么需要将这个参数清空
                shopImgUrls = StringUtil.splice(shopUrlsList);
                //清空本地资源
                if (shopImgPathMap != null && shopImgPathMap.containsKey(imgPath)) {
                    String key = shopImgPathMap.get(imgPath);
                    //查看是否存在这样的key
                    if (shopFileMap.containsKey(key)) {
                        shopFileMap.remove(key);
                    }
                }
            }
        });
        shopRecv.setAdapter(shopRecvAdapter);
    }

    /**
     * 图片上传RecyclerView初始化
     */
    private void initQualityRecv() {
        // Mirrors initShopRecv for the qualification photos, using the quali lists and maps and
        // qualityImgUrls.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        qualiRecv.setLayoutManager(layoutManager);
        qualiRecvAdapter = new PublishGoodsPictureRecvAdapter(this);
        qualiRecvAdapter.setPictures(qualiUrlsList);
        qualiRecvAdapter.setListener(new PublishGoodsPictureRecvAdapter.ImageActionListener() {
            @Override
            public void displayImg(int position) {
                if (qualiUrlsList.size() > position) {
                    String urlStr = qualiUrlsList.get(position);
                    if (!StringUtil.isEmpty(urlStr)) {
                        if (qualiDisPlay == null) {
                            qualiDisPlay = new PictureDisPlay(AddDistributor.this);
                        }
                        qualiDisPlay.setImgList(qualiUrlsList);
                        qualiDisPlay.display(position);
                    }
                }
            }

            @Override
            public void removeFilemap(String imgPath, int position) {
                // As in the shop group, the string sent as store_licence_images is rebuilt after
                // every removal, and local files are dropped from qualiFileMap through the
                // path-to-name map.
                qualiUrlsList.remove(position);
                qualiRecvAdapter.notifyDataSetChanged();
                //更新上传图片的img_urls，可能是将最后一张删除，那么需要将这个参数清空
                qualityImgUrls = StringUtil.splice(qualiUrlsList);
                //清空本地资源
                if (qualiImgPathMap != null && qualiImgPathMap.containsKey(imgPath)) {
                    String key = qualiImgPathMap.get(imgPath);
                    //查看是否存在这样的key
                    if (qualiFileMap.containsKey(key)) {
                        qualiFileMap.remove(key);
                    }
                }
            }
        });
        qualiRecv.setAdapter(qualiRecvAdapter);
    }

    private void initTypeWindow() {
        // The type options come from the distributor_type string array, in the order that maps to
        // type ids.
        typeWindow = new OptionPickerWindow(this);
        typeWindow.setTitle(getString(R.string.distributor_type));
        String[] typeArray = getResources().getStringArray(R.array.distributor_type);
        typeList = new ArrayList<>();
        for (int i = 0; i < typeArray.length; i++) {
            typeList.add(typeArray[i]);
        }

        //选中位置减1即为商家类型id(0线下，1线上)
        typeWindow.setOptions(typeList);
        //监听事件
        typeWindow.setOptionSelectListener(new OptionPickerWindow.OptionSelectListener() {
            @Override
            public void completed(int position) {
                // The picker's position is one more than the type id. For example, position 2
                // gives id 1, which is online, and position 1 gives 0, offline.
                distributorTypeId = position - 1;
                //根据positon返回相应的值
                if (typeList != null && typeList.size() > distributorTypeId) {
                    String type = typeList.get(distributorTypeId);
                    distributorTypeTv.setText(type);
                }
                //根据所选项选择是否是线上店铺
                if (distributorTypeId == 1) {
                    isOnlineStore = true;
                } else {
                    isOnlineStore = false;
                }
                //根据是否为线上更改对应Text值(1.店铺地址、2.详细地址、3.店铺照片)
                setOnlineStore();
                typeWindow.dismiss();
            }
        });
    }

    private void initOnlinePlatformWindow() {
        // The options are the online_platform array plus a final entry for user-typed input.
        platformWindow = new OptionPickerWindow(this);
        platformWindow.setTitle(getString(R.string.online_shop_address));
        String[] platformArray = getResources().getStringArray(R.array.online_platform);
        networkPlatformList = new ArrayList<>();
        for (int i = 0; i < platformArray.length; i++) {
            networkPlatformList.add(platformArray[i]);
        }
        //自定义显示
        networkPlatformList.add(getString(R.string.defined_by_user));

        platformWindow.setOptions(networkPlatformList);
        //监听事件
        platformWindow.setOptionSelectListener(new OptionPickerWindow.OptionSelectListener() {
            @Override
            public void completed(int position) {
                // The position is turned into a list index. For example, if the array held three
                // platforms, the list would have four entries: position 2 gives index 1, which
                // shows the second platform and stores 2, while position 4 gives index 3, the last
                // entry, which stores 20.
                platformId = position - 1;
                //根据positon返回相应的值
                if (networkPlatformList != null && networkPlatformList.size() > platformId) {
                    //最后一项为自定义
                    if (platformId == networkPlatformList.size() - 1) {
                        //改变platformId 为20
                        platformId = 20;
                        //自定义填写
                        UserDefinedInputWindow userDefinedWindow = new UserDefinedInputWindow(AddDistributor.this);
                        // The typed text goes into shopAddressTv, and submit later sends it as
                        // user_defined.
                        userDefinedWindow.setTitle(getString(R.string.online_shop_address));
                        userDefinedWindow.setHint(getString(R.string.please_input_network_platform));
                        userDefinedWindow.setInputType(InputType.TYPE_CLASS_TEXT);
                        userDefinedWindow.setInputConfirmListener(new UserDefinedInputWindow.InputConfirmListener() {
                            @Override
                            public void completed() {
                                String text = userDefinedWindow.getInputText();
                                shopAddressTv.setText(text);
                            }
                        });
                    } else {
                        // The name is read with the zero-based index first, and only then is the
                        // id raised by one to give the stored platform number.
                        shopAddressTv.setText(networkPlatformList.get(platformId));
                        platformId = platformId + 1;
                    }
                }
                platformWindow.dismiss();
            }
        });
    }

    /**
     * 选择商家类型,根据类型会对相应的布局与text进行变更
     *
     * @param view
     */
    public void chooseDistributorType(View view) {
        //点击选择按钮之后会获取相应的值，该值整体比typeList小1，需稍作处理
        typeWindow.show();
    }

    //设置它为线上店铺
    private void setOnlineStore() {

        // Relabels the three section titles to match isOnlineStore, so that flag must be set
        // before this is called.
        shopAddressTitle.setText(isOnlineStore ? getString(R.string.online_shop_address) : getString(R.string.shop_address));
        detailAddressTitle.setText(isOnlineStore ? getString(R.string.online_detail_address) : getString(R.string.detail_address));
        shopPhotoTitle.setText(isOnlineStore ? getString(R.string.online_shop_photos) : getString(R.string.shop_photos));
        //1.AddressId归0
        AddressId = "0";//因为商家类型发生改变，相关地址一弃用并清空
        //2.商家地址改为空
        shopAddressTv.setText("");
        //3.详细地址清空
        detailAddressEt.setText("");
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // The address row opens the platform list for online stores and the area picker for
            // offline stores.
            case R.id.shop_address_rl:
                //店铺地址,先划分线上与线下店铺
                if (isOnlineStore) {
                    //线上店铺
                    platformWindow.show();
                } else {
                    //线下店铺
                    showAddressWindow();
                }
                break;
            case R.id.shop_photos_upload_iv:
                // The group is recorded before the album opens, because the album result carries
                // only the request code and dealPhotos reads currentPosition.
                currentPosition = 0;
                goChosepicture(FLAG_SHOP_RECV);
                break;
            case R.id.qualification_upload_iv:
                currentPosition = 1;
                goChosepicture(FLAG_QUALITY_RECV);
                break;
            default:
                break;
        }
    }

    /**
     * The number of picks allowed is the limit minus the photos already shown. For example, with
     * one shop photo the album allows two more; with three or more it shows a toast and does not
     * open.
     */
    private void goChosepicture(int resultFlag) {
        //先获取图片数量Size，判断当前剩余可上传图片数量
        int leftAvalible=0;
        if(resultFlag==FLAG_SHOP_RECV){
            int size=shopUrlsList.size();
            if(size>=3){
                //重置是否需要清空参数
                isShopNeedClear=true;
                //return 提示用户
                Toaster.show(BaseApplication.getAppContext(),getString(R.string.upload_up_to_three_pictures));
                return;
            }else{
                isShopNeedClear=false;
                leftAvalible=MAX_UPLOAD_NUM-size;
            }
        }else{
            int size=qualiUrlsList.size();
            if(size>=3){
                isQualityNeedClear=true;
                //return 提示用户
                Toaster.show(BaseApplication.getAppContext(),getString(R.string.upload_up_to_three_pictures));
                return;
            }else{
                isQualityNeedClear=false;
                leftAvalible=MAX_UPLOAD_NUM-size;
            }
        }

        // Opens the album only when 1 to 3 slots remain, with the request code set to the group
        // flag so onActivityResult can recognise it.
        if(leftAvalible>0&&leftAvalible<=3){
            Album.album(this).requestCode(resultFlag)
                    .toolBarColor(getResources().getColor(R.color.window_color))
                    .statusBarColor(getResources().getColor(R.color.color_f3f3f3))
                    .title(getString(R.string.pictures_of_goods_description))
                    .selectCount(leftAvalible)
                    .columnCount(3)
                    .camera(true)
                    .start();
        }
    }

    /**
     * The window must exist before the areas load, because both loading paths build the picker
     * into linearLayout.
     */
    public void showAddressWindow() {
        linearLayout = commonFunction.initWindow(this, getString(R.string.current_address));
        getAllAddressByFile();
    }

    private void getAllAddressByFile() {
        // With storage permission, the area list is read from the cached allarea.txt. If that text
        // is empty or permission is denied, the list is fetched over HTTP instead.
        checkpremission(MSDCARDPERMISSION, new PermissionCallback() {
            @Override
            public void success() {
                String addressFromSD = FileUtil.getAddressFromSD("allarea.txt");
                if (!TextUtils.isEmpty(addressFromSD)) {
                    areaList = AreaParser.parseArea(addressFromSD);
                    picker = commonFunction.initPicker(areaList, linearLayout, AddDistributor.this);
                } else {
                    getAllAdressByHttp();
                }
            }

            @Override
            public void failure() {
                getAllAdressByHttp();
            }
        });
    }


    /**
     * 从网路获取所有地址
     */
    private void getAllAdressByHttp() {
        // Posts with no parameters. On success the raw reply is written to the SD cache when
        // permission allows, and it is parsed into the picker whether or not it was cached. On
        // state 0 or failure only a toast is shown and no picker is built.
        String allAreaUrl= ApiEndpoints.allAreaUrl;
        HashMap<String,String> map=new HashMap<>();
        show();
        doPost(allAreaUrl, map, new JsonCallback() {
            @Override
            public void successState1(final String result) {
                dismiss();
                //将地址存入SD卡中
                checkpremission(MSDCARDPERMISSION, new PermissionCallback() {
                    @Override
                    public void success() {
                        FileUtil.address2SD(result, "allarea.txt");
                    }

                    @Override
                    public void failure() {
                    }
                });
                //解析
                areaList = AreaParser.parseArea(result);
                //显示地址选择栏
                picker = commonFunction.initPicker(areaList, linearLayout, AddDistributor.this);
            }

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

    @Override
    public void windowClose() {
        // Element 0 is the area id and element 1 the display name. A null result leaves the
        // previous choice in place.
        String[] addressInfo = commonFunction.getAddressInfo(picker);
        if (addressInfo != null) {
            AddressId = addressInfo[0];
            shopAddressTv.setText(addressInfo[1]);
        }
    }

    /**
     * 提交
     * @param view
     */
    public void doSubmit(View view) {
        //检查表单
        if(checkFormInfo()){
            //上传图片
            show(getString(R.string.submiting));
            // Uploads run one after another: shop files first, then qualification files, then the
            // form. Only the groups with pending local files are uploaded. The dialog shown here
            // is dismissed by whichever callback ends the chain.
            if(shopFileMap!=null&&shopFileMap.size()>0){
                doPicUpload(0,shopFileMap);
            }else if(qualiFileMap!=null&&qualiFileMap.size()>0){
                doPicUpload(1,qualiFileMap);
            }else{
                submit();
            }
        }
    }

    private void doPicUpload(final int position, final Map<String,File> fileMap) {
        String uploadUrl= ApiEndpoints.uploadUrl;
        HashMap<String,String> uploadParams=new HashMap<>();
        uploadParams.put("user_token",UserSession.accessToken);
        // Both groups upload to the same shop image category on the server.
        uploadParams.put("uploadpath",FileConstants.ImageCategories.shopCategory);
        doUpload(uploadUrl, uploadParams,fileMap,new JsonCallback() {

            @Override
            public void successState1(String t) {
                //上传完成之后，将返回的路径转换和，刷新完数据之后，开始上传表单
                UploadPictureBean uploadPictureBean = Gson2Java.getInstance().get(t, UploadPictureBean.class);
                String paths="";
                if(uploadPictureBean!=null&&uploadPictureBean.getUpload_info()!=null&&uploadPictureBean.getUpload_info().size()>0){
                    // Entries without "upload" in their text are removed first, which drops the
                    // local paths added by dealPhotos. The returned URLs then take their place in
                    // the same list.
                    if(position==0){
                        //获得列表中已经存在的图片
                        Iterator<String> iterator = shopUrlsList.iterator();
                        while(iterator.hasNext()){
                            String s =  iterator.next();
                            if(!s.contains("upload")){
                                iterator.remove();
                            }
                        }
                        paths=StringUtil.splice(shopUrlsList);
                    }
                    if(position==1){
                        //获得列表中已经存在的图片
                        Iterator<String> iterator = qualiUrlsList.iterator();
                        while(iterator.hasNext()){
                            String s =  iterator.next();
                            if(!s.contains("upload")){
                                iterator.remove();
                            }
                        }
                        paths=StringUtil.splice(qualiUrlsList);
                    }
                    // Each non-empty returned URL is added to the group's list and appended to
                    // paths followed by a comma. The final character is cut off below, so two
                    // returned URLs end as "...u1,u2".
                    for(int i=0;i<uploadPictureBean.getUpload_info().size();i++){
                        UploadPictureBean.UploadInfoBean uploadInfoBean = uploadPictureBean.getUpload_info().get(i);
                        if(!StringUtil.isEmpty(uploadInfoBean.getUrl())){
                            if(position==0){
                                shopUrlsList.add(uploadInfoBean.getUrl());
                            }else{
                                qualiUrlsList.add(uploadInfoBean.getUrl());
                            }
                            paths=paths+uploadInfoBean.getUrl()+",";
                        }
                    }
                    paths=paths.substring(0, paths.length() -1 );
                }
                // When the reply has no upload_info entries, paths stays empty and the group's URL
                // string becomes empty. The file maps are cleared only on success, so a retry
                // after a failure uploads the same files again.
                if(position==0){
                    shopImgUrls=paths;
                    shopFileMap.clear();
                    shopImgPathMap.clear();
                    if(qualiFileMap!=null&&qualiFileMap.size()>0){
                        // Pending qualification files are uploaded next. Otherwise the form is
                        // posted right away.
                        doPicUpload(1,qualiFileMap);
                    }else{
                        //提交表单
                        submit();
                    }
                }else{
                    // The qualification step is always last in the chain, so its success always
                    // posts the form.
                    qualiFileMap.clear();
                    qualiImgPathMap.clear();
                    qualityImgUrls=paths;
                    submit();
                }
            }

            @Override
            public void successState0(String result) {
                // A state-0 reply or a failure ends the chain, and the form is not posted.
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

    private void submit() {
        // The edit and add endpoints take different fields. An edit sends only the id plus images
        // and address, while an add also sends name, type, contact and mobile.
        String url=isFromEdit? ApiEndpoints.distributorEditUrl:ApiEndpoints.distributorAddUrl;
        HashMap<String,String> map=new HashMap<>();
        map.put("user_token",UserSession.accessToken);
        if(isFromEdit){
            //编辑
            map.put("distributor_id",distributorId);
        }else{
            //普通添加
            map.put("distributor_name",shopName);
            map.put("type",""+distributorTypeId);
            map.put("contact_name",contactName);
            map.put("mobile",mobile);
        }
        map.put("store_images",shopImgUrls);
        // Online stores send platform and url, plus user_defined (the text in shopAddressTv) only
        // when platformId is 20. Offline stores send area_id and address.
        if(distributorTypeId==1){
            //在线商家
            map.put("platform",""+platformId);
            if(platformId==20){
                //自定义
                map.put("user_defined",shopAddress);
            }
            map.put("url",detailAddress);
        }else{
            map.put("area_id",AddressId);
            map.put("address",detailAddress);
        }
        // Qualification images are optional and are left out of the request when empty.
        if(!StringUtil.isEmpty(qualityImgUrls)){
            map.put("store_licence_images",qualityImgUrls);
        }
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                Toaster.show(BaseApplication.getAppContext(),isFromEdit? getString(R.string.edit_success):getString(R.string.submit_success));
                // After an edit the list screen is opened and this page closes.
                if(isFromEdit){
                    startActivity(new Intent(AddDistributor.this, DistributorListActivity.class));
                    AddDistributor.this.finish();
                }else{
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        // After an add the next screen opens only if the reply has is_register.
                        // Otherwise the page stays open, and a parse error is only printed.
                        if(jsonObject.has("is_register")){
                            Intent intent=new Intent(AddDistributor.this, DistributorSettledActivity.class);
                            String is_register = jsonObject.getString("is_register");
                            if(!StringUtil.isEmpty(is_register)){
                                intent.putExtra("is_register",is_register);
                            }
                            startActivity(intent);
                            AddDistributor.this.finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                //显示后台传过来的信息
                try {
                    // Shows the server's info message when the reply carries one.
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.has("info")){
                        String info = jsonObject.getString("info");
                        Toaster.show(BaseApplication.getAppContext(),info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String result) {
                dismiss();
                errorToast(result);
            }
        });
    }

    private boolean checkFormInfo() {
        //提交前检查商家名称、商家类型、联系人、店铺地址、详细地址、手机号、店铺照片，并对手机号进行验证，
        // 只有在确保所有信息无误时才能提交，否则提示用户填写信息
        boolean isFormValid = false;//表单信息是否可用
        // These trimmed values are stored in fields, so submit sends exactly what was checked.
        shopName = shopNameEt.getText().toString().trim();
        shopType = distributorTypeTv.getText().toString().trim();
        contactName = linkmanEt.getText().toString().trim();
        mobile = mobileEt.getText().toString().trim();
        shopAddress = shopAddressTv.getText().toString().trim();
        detailAddress = detailAddressEt.getText().toString().trim();
        // Checks run in order, and only the first failure is shown: required fields, then shop
        // photos, then mobile format, then an unchanged edit.
        if (StringUtil.isEmpty(shopName) || StringUtil.isEmpty(shopType) || StringUtil.isEmpty(contactName) ||
                StringUtil.isEmpty(detailAddress) ||StringUtil.isEmpty(shopAddress)||StringUtil.isEmpty(mobile)) {
            //0.必填项填写验证
            Toaster.show(BaseApplication.getAppContext(),getString(R.string.please_fill_in_the_required_information));
        } else if (StringUtil.isEmpty(shopImgUrls)) {
            //2.图片验证
            Toaster.show(BaseApplication.getAppContext(),getString(R.string.please_upload_shop_photo));
        } else if (!StringUtil.isMobile(mobile)) {
            //3.手机验证
            Toaster.show(BaseApplication.getAppContext(),getString(R.string.error_phone));
        } else if(isFromEdit&&
                (dataBean.getDistributor_name().equals(shopName)
                        &&dataBean.getType().equals(""+distributorTypeId)
                        &&dataBean.getContact_name().equals(contactName)
                        &&dataBean.getMobile().equals(mobile)
                        &&shopImgUrls.equals(dataBean.getStore_images())
                        &&qualityImgUrls.equals(dataBean.getStore_licence_images())
                        &&((distributorTypeId==0&&shopAddress.equals(dataBean.getArea_name())&&detailAddress.equals(dataBean.getAddress()))
                        ||(distributorTypeId==1&&(""+platformId).equals(dataBean.getPlatform())&&detailAddress.equals(dataBean.getUrl()))))){
            // Rejects an edit whose values all match the loaded record. The type and platform are
            // compared as strings, so id 1 matches "1" and platformId 2 matches "2". This check
            // reads dataBean, so in edit mode it depends on the record having loaded.
            Toaster.show(BaseApplication.getAppContext(),getString(R.string.please_submit_after_edit));
        }else{
            isFormValid=true;
        }
        return isFormValid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Both album request codes share one handler, and the
        // group is taken from currentPosition rather than from the code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FLAG_SHOP_RECV:
                case FLAG_QUALITY_RECV:
                    //拍照结果接收
                    List<String> strings = Album.parseResult(data);//获取到的图片一一转存到fileMap中，拼接之后一一显示在recyclerView中
                    dealPhotos(strings);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 将选中的图片压缩转存到fileMap中并刷新Ui
     * @param allPhotos 图片path的List
     */
    private void dealPhotos(List<String> allPhotos) {
        // Each photo is decoded at up to 800 by 800 and written to a new jpg named by the current
        // time. If decoding or writing fails, the original file is used as is.
        if ((allPhotos != null) && (allPhotos.size() > 0)) {
            //拍照仅允许3张，那也只会遍历三次
            for (int i = 0; i < allPhotos.size(); i++) {
                //获得本地的File ，imgName 随机生成(时间)即可，但是需要保存为相应的格式。
                imgFile= FileUtil.getFile(ICON,System.currentTimeMillis()+ ".jpg");
                // A null target file or an empty path ends the whole method. Photos already
                // handled in this call stay in the lists, but the adapter refresh and URL rebuild
                // below are skipped.
                if (imgFile == null) {
                    return;
                }
                String temp = allPhotos.get(i);
                if (StringUtil.isEmpty(temp)) {
                    return;
                }
                File file = new File(temp);
                Bitmap bitmap = BitmapUtils.getBitmap(file.getAbsolutePath(),800,800);
                if (bitmap == null || !BitmapUtils.compressBmpToFile(bitmap, imgFile)) {
                    imgFile = file;
                }
                // Each photo is recorded three ways: by file name for upload, by path-to-name for
                // removal, and by absolute path in the list so the thumbnail shows the local file.
                if(currentPosition==0){
                    shopFileMap.put(imgFile.getName(), imgFile);
                    shopImgPathMap.put(imgFile.getAbsolutePath(),imgFile.getName());
                    shopUrlsList.add(imgFile.getAbsolutePath());
                }else{
                    qualiFileMap.put(imgFile.getName(), imgFile);
                    qualiImgPathMap.put(imgFile.getAbsolutePath(),imgFile.getName());
                    qualiUrlsList.add(imgFile.getAbsolutePath());
                }
            }
            // One refresh after the loop covers all photos added in this call, and the group's URL
            // string is rebuilt from the updated list.
            if(currentPosition==0){
                shopRecvAdapter.notifyDataSetChanged();
                //更新上传图片的img_url
                shopImgUrls = StringUtil.splice(shopUrlsList);
            }else{
                qualiRecvAdapter.notifyDataSetChanged();
                //更新上传图片的img_url
                qualityImgUrls = StringUtil.splice(qualiUrlsList);
            }
        }
    }

    public void goDistributorList(View view) {
        // Opens the distributor list and closes this form.
        startActivity(new Intent(AddDistributor.this,DistributorListActivity.class));
        finish();
    }
}
