/*
 * Screen for creating a delivery address or editing an existing one. It starts in create mode
 * ("0") and switches to edit mode ("1") when launched with an "addressBean" extra, which it uses
 * to prefill the form. The region comes from a picker window that CommonFunction builds from area
 * data, read from a cached file or fetched from the server and cached. windowClose() copies the
 * chosen town id and text back into the form. Save validates the form, then posts it. On success,
 * the launch extras decide whether to open the order confirmation, return a result to the account
 * screen, open the group-buy confirmation, or just return.
 */
package com.sylarix.nanniwan.controal.mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.area.AreaBean;
import com.sylarix.nanniwan.bean.mine.address.AddressListBean;
import com.sylarix.nanniwan.bean.spelldeals.SpellOrderConfirmBean;
import com.sylarix.nanniwan.controal.order.buyer.OrderConfirmActivity;
import com.sylarix.nanniwan.controal.spelldeals.SpellOrderConfirmActivity;
import com.sylarix.nanniwan.controal.treadLead.CommonFunction;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.AreaParser;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ContentPicker;
import com.sylarix.nanniwan.widget.WindowLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 地址添加界面
 */

public class AddAddressActivity extends BaseAuthorityActivity implements CommonFunction.WindowCloseListener {

    // 新增收货地址请求参数,type=0、1
    private String type = "0";
    /**
     * Window created by openAddressDialog; the area picker is attached to it once the area data
     * has loaded.
     */
    private WindowLayout linearLayout;
    private CommonFunction commonFunction;
    private AreaBean areaList;
    private ContentPicker picker;
    private AddressListBean.DataBean.AddressBean addressBean;
    /**
     * Set only in edit mode, and sent as the "id" parameter so the server updates that record.
     */
    private String addressId;
    /**
     * The group-buy fields below come from the "spell_bundle" extra and are passed on unchanged to
     * SpellOrderConfirmActivity after a save.
     */
    public String groupId;
    public String spellType;
    private boolean isFromSpellGoods = false;
    private SpellOrderConfirmBean spellOrderBean;
    public boolean isRobot = false;
    public String robotUid;

    @org.kymjs.kjframe.ui.BindView(id = R.id.common_navigation_title)
    private TextView navigationTitle;
    @org.kymjs.kjframe.ui.BindView(id = R.id.contact_et)
    private EditText contactEt; // 联系人
    @org.kymjs.kjframe.ui.BindView(id = R.id.contact_phone_et)
    private EditText contactPhoneEt; // 联系电话
    @org.kymjs.kjframe.ui.BindView(id = R.id.detailed_address_et)
    private EditText detailAddressEt; // 详细地址
    @org.kymjs.kjframe.ui.BindView(id = R.id.save_btn, click = true)
    private Button saveBtn; // 保存按钮
    @org.kymjs.kjframe.ui.BindView(id = R.id.set_default_cb)
    private CheckBox setDefaultCb; // 设为默认地址复选按钮
    @org.kymjs.kjframe.ui.BindView(id = R.id.address_location_tv)
    private TextView addressLocationTv;

    /**
     * The three text fields below are filled from the form by checkSpecification() just before a
     * submit.
     */
    private String receiverName;
    private String receiverMobile;
    private String areaDetail;
    /**
     * Town id sent as "town". It comes from the edited address or from the picker in
     * windowClose(), and stays null until one of them sets it.
     */
    private String townId;

    // 是否从购物车页面跳到添加收货地址页面来的(判断)
    private boolean formCart;
    // 因为从购物车跳转到订单确认页面时需要对应参数(由AddAddressActivity通过intent传递过订单确认页面)
    private String cartIds;
    /**
     * Passed on to OrderConfirmActivity together with cartIds when the screen was opened from the
     * cart.
     */
    private String goodsType;

    // 是否从账户页面进入添加地址页面的
    private boolean formAccount;

    @Override
    public void setRootView() {
        super.setRootView();
        // The layout is set after the base class's root view setup.
        setContentView(R.layout.activity_add_address);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initData() {
        super.initData();
        initEt();
        navigationTitle.setText(getString(R.string.add_address));
        // The listener is registered before any picker window can open, so windowClose() can
        // receive the selection.
        commonFunction = new CommonFunction();
        commonFunction.setWindowCloseListener(this);
        initIntent();
    }

    private void initEt() {
        StringUtil.autoLine(detailAddressEt);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // The save button is registered for clicks through click = true in its BindView
            // annotation.
            case R.id.save_btn:
                saveAddress();
                break;
        }
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Edit mode returns early, so formCart, formAccount and the spell bundle are never
            // read. A successful edit therefore always takes the final else branch of the save
            // callback and returns result code 0.
            if (intent.getSerializableExtra("addressBean") != null) {
                type = "1";
                addressBean = (AddressListBean.DataBean.AddressBean) intent.getSerializableExtra("addressBean");
                addressId = addressBean.getId();
                detailAddressEt.setHint(getString(R.string.street_building_etc));
                refreshUI();

                return;
            }
            formCart = intent.getBooleanExtra("from_cart", false);
            if (formCart) {
                cartIds = intent.getStringExtra("cart_ids");
                goodsType = intent.getStringExtra("goods_type");
            }

            formAccount = intent.getBooleanExtra("from_account", false);
        }

        // The spell bundle is read only on the create path. When it exists, isFromSpellGoods
        // selects the group-buy branch after saving, unless a cart or account flag matches first.
        Bundle spellBundle = intent.getBundleExtra("spell_bundle");
        if (spellBundle != null) {
            spellOrderBean = (SpellOrderConfirmBean) spellBundle.getSerializable("spell_order_confirm");
            spellType = spellBundle.getString("type");
            groupId = spellBundle.getString("group_id");
            isFromSpellGoods = spellBundle.getBoolean("from_spell_goods", false);
            isRobot = spellBundle.getBoolean("is_robot", false);
            robotUid = spellBundle.getString("share_uid");
        }
    }

    private void refreshUI() {
        // The stored area id becomes townId, so an edit saved without opening the picker resubmits
        // the same town.
        townId = this.addressBean.getArea_id();
        contactEt.setText(this.addressBean.getReceiver_name());
        contactPhoneEt.setText(this.addressBean.getReceiver_mobile());
        detailAddressEt.setText(this.addressBean.getArea_detail());
        addressLocationTv.setText(this.addressBean.getArea());

        // Only the exact string "1" checks the box; null, an empty string or any other value
        // leaves it unchecked.
        String status = this.addressBean.getState(); // 是否设为默认地址：1默认，0为否
        if (StringUtil.isEmpty(status)) {
            setDefaultCb.setChecked(false);
        } else {
            setDefaultCb.setChecked(status.equals("1"));
        }
    }

    // 保存操作-->判断数据是否为空，为空者弹吐司，不为空则提交后台进行添加地址操作
    private void saveAddress() {
        // Validation also copies the form text into the fields that submitAddress() sends.
        if (checkSpecification()) {
            submitAddress();
        }
    }

    // 新增收货地址操作
    private void submitAddress() {
        String url = ApiEndpoints.addressSaveUrl;
        Map<String, String> params = new HashMap<>();
        // Only edit mode sends "id"; create mode omits it.
        if (type.equals("1")) {// 编辑收货地址时传
            params.put("id", addressId);
        }
        params.put("user_token", UserSession.accessToken);
        params.put("type", type);      //类型：0=新增，1=编辑
        params.put("receiver_name", receiverName);//收货人名称
        params.put("receiver_mobile", receiverMobile);//手机号
        params.put("town", townId);//收货镇id
        params.put("area_detail", areaDetail);//详细地址
        params.put("state", setDefaultCb.isChecked() ? "1" : "0");//是否设为默认地址：1默认，0为否

        // A progress indicator is shown here, and each of the three callbacks dismisses it before
        // acting.
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                // The branches are checked in order: cart, then account, then group-buy, then the
                // default. Only the first flag that is true acts, and every branch ends with
                // finish().
                if (formCart) {
                    // 实例化添加地址页面与提交订单页面的Intent
                    Intent intent = new Intent(AddAddressActivity.this, OrderConfirmActivity.class);
                    intent.putExtra("cart_ids", cartIds);
                    intent.putExtra("goods_type", goodsType);

                    // 跳到提交订单页面
                    startActivity(intent);
                } else if (formAccount) {
                    Intent intent = new Intent();
                    intent.putExtra("area_id", townId);
                    intent.putExtra("receiver_name", receiverName);
                    intent.putExtra("receiver_mobile", receiverMobile);
                    // The area text and the detail are joined with no separator, so an area "X"
                    // and detail "Room 5" give "XRoom 5".
                    intent.putExtra("order_address", addressLocationTv.getText().toString() + areaDetail);
                    // Result code 100 carries the saved address fields back to the screen that
                    // started this one.
                    setResult(100, intent);
                } else if (isFromSpellGoods) {  //判断是从哪再跳转的
                    Intent intent = new Intent(AddAddressActivity.this, SpellOrderConfirmActivity.class);
                    Bundle spellBundle = new Bundle();
                    spellBundle.putString("type", spellType);
                    spellBundle.putSerializable("spell_order_confirm", spellOrderBean);
                    spellBundle.putString("group_id", groupId);
                    spellBundle.putBoolean("is_robot", isRobot);
                    spellBundle.putString("share_uid", robotUid);
                    intent.putExtra("spell_bundle", spellBundle);
                    startActivity(intent);
                } else {
                    Intent addAddresssIntent = new Intent();
                    // The default branch returns result code 0 with an intent that has no extras.
                    setResult(0, addAddresssIntent);
                }
                finish();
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
     * Returns true only when all checks pass. All four fields, including the picked area text,
     * must be non-empty; then the mobile number must match StringUtil.isMobile, the name must have
     * at least 2 characters and the detail at least 5. Only the first failing check shows a toast.
     * For example, the name "L" fails, while "Li" passes the name check.
     */
    private boolean checkSpecification() {
        boolean flag = false;
        receiverName = contactEt.getText().toString();
        receiverMobile = contactPhoneEt.getText().toString();
        areaDetail = detailAddressEt.getText().toString();
        if (!(StringUtil.isEmpty(receiverName) || StringUtil.isEmpty(receiverMobile) || StringUtil.isEmpty(areaDetail) || StringUtil.isEmpty(addressLocationTv.getText().toString()))) {
            if (!StringUtil.isMobile(receiverMobile)) {
                Toaster.show(BaseApplication.getContext(), getString(R.string.error_phone), Toast.LENGTH_SHORT);
            } else if (receiverName.length() < 2) {
                Toaster.show(BaseApplication.getContext(), getString(R.string.the_contact_should_not_be_less_than_2_words), Toast.LENGTH_SHORT);
            } else if (areaDetail.length() < 5) {
                Toaster.show(BaseApplication.getContext(), getString(R.string.the_address_should_not_be_less_than_5_words), Toast.LENGTH_SHORT);
            } else {
                flag = true;
            }
        } else {
            Toaster.show(BaseApplication.getContext(), getString(R.string.please_fill_in_the_required_information));
        }
        return flag;
    }

    public void openAddressDialog(View v) {
        // The window must exist before the area data loads, because initPicker attaches the picker
        // to linearLayout.
        linearLayout = commonFunction.initWindow(this, getString(R.string.receive_address));
        getAllAddressByFile();
    }

    private void getAllAddressByFile() {
        // The cached "allarea.txt" is used only when storage permission is granted and the file is
        // not empty. A denied permission or an empty file falls back to the network request.
        checkpremission(MSDCARDPERMISSION, new PermissionCallback() {
            @Override
            public void success() {
                String str = FileUtil.getAddressFromSD("allarea.txt");
                if (!TextUtils.isEmpty(str)) {
                    areaList = AreaParser.parseArea(str);
                    picker = commonFunction.initPicker(areaList, linearLayout, AddAddressActivity.this);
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

    private void getAllAdressByHttp() {
        String url = ApiEndpoints.allAreaUrl;
        HashMap<String, String> params = new HashMap<>();
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(final String json) {
                dismiss();
                // Writing the response to the cache file needs storage permission. The parse and
                // picker setup below do not depend on whether that permission is granted.
                checkpremission(MSDCARDPERMISSION, new PermissionCallback() {
                    @Override
                    public void success() {
                        FileUtil.address2SD(json, "allarea.txt");
                    }

                    @Override
                    public void failure() {

                    }
                });
                // The parsed areas replace any earlier list, and a new picker is built in the
                // current window.
                areaList = AreaParser.parseArea(json);
                picker = commonFunction.initPicker(areaList, linearLayout, AddAddressActivity.this);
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
     * In edit mode the screen closes directly if the contact, phone, detail and area text all
     * still match the original address; the default checkbox is not compared. In create mode it
     * closes directly only if all four are empty. In every other case the user is asked whether to
     * save.
     */
    public void goBack(View v) {
        if (addressBean != null) {
            if (TextUtils.equals(contactEt.getText().toString(), addressBean.getReceiver_name()) &&
                    TextUtils.equals(contactPhoneEt.getText().toString(), addressBean.getReceiver_mobile()) &&
                    TextUtils.equals(detailAddressEt.getText().toString(), addressBean.getArea_detail()) &&
                    TextUtils.equals(addressLocationTv.getText().toString(), addressBean.getArea())) {
                finish();
            } else {
                showSaveDialog();
            }
        } else {
            if (StringUtil.isEmpty(contactEt.getText().toString()) && StringUtil.isEmpty(contactPhoneEt.getText().toString()) &&
                    StringUtil.isEmpty(detailAddressEt.getText().toString()) && StringUtil.isEmpty(addressLocationTv.getText().toString())) {
                finish();
            } else {
                showSaveDialog();
            }
        }
    }

    private void showSaveDialog() {
        DialogSureOrCancel dialog = new DialogSureOrCancel(this);
        // Confirming runs saveAddress(), which leaves the screen open if validation fails.
        // Cancelling closes the screen without saving.
        dialog.init(getString(R.string.prompt), getString(R.string.do_you_want_to_save_it), "", new DialogSureOrCancel.OnSureClickListener() {
            @Override
            public void click(View v) {
                saveAddress();
            }
        }, new DialogSureOrCancel.OnCancleClockListener() {
            @Override
            public void click() {
                finish();
            }
        });
    }

    @Override
    public void windowClose() {
        // Element 0 is the town id and element 1 the display text. A null result keeps the
        // previous selection.
        String[] addressInfo = commonFunction.getAddressInfo(picker);
        if (addressInfo != null) {
            townId = addressInfo[0];
            addressLocationTv.setText(addressInfo[1]);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // goBack() never uses its view argument, so null is passed. Returning true
                // consumes the back key, so the screen closes only through goBack()'s own finish()
                // calls.
                goBack(null);

                retValue = true;
                break;
            default:
                retValue = super.onKeyDown(keyCode, event);
                break;
        }
        return retValue;
    }

}
