/*
 * Lists the user's saved receiving addresses and lets them add, edit, delete or set a default
 * address. Each change is posted to the server together with the session token, and every
 * successful change ends by calling getAddressList again, which rebuilds the list, the empty view
 * and the stored count. The need_address extra switches the screen into pick mode. In pick mode
 * the adapter is put into select mode, the add button replaces this screen with the add screen,
 * and leaving with no addresses first asks whether to add one.
 */
package com.sylarix.nanniwan.controal.mine.address;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.ReceiverAddressAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.mine.address.AddressListBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.ErrcodeUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;

import org.kymjs.kjframe.ui.BindView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListActivity extends BaseHttpActivity {

    @BindView(id = R.id.address_lv)
    private ListView addressLv;

    @BindView(id = R.id.empty_layout)
    private LinearLayout emptyLl;

    private ReceiverAddressAdapter addressAdapter;

    private List<AddressListBean.DataBean.AddressBean> addressList;

    /**
     * Holds the server-reported total that getAddressList parses. rightClick opens the add screen
     * only while this is below 20, so a total of "20" shows the limit toast instead.
     */
    private int addressCount;

    /**
     * Read from the need_address extra in setRootView and defaults to false. It drives the
     * adapter's select mode, the add button's behaviour and the back dialog.
     */
    private  boolean needAddress;
    /**
     * Request code for the add/edit screen. onActivityResult reloads the list only for this code,
     * and only when a result intent came back.
     */
    public final static int REQUESTCODE = 1;



    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_address_list);
        Intent intent=getIntent();
        if(intent!=null){
            needAddress=intent.getBooleanExtra("need_address",false);
        }
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.address_manager));
        mRightTitle.setVisibility(View.VISIBLE);
        mRightTitle.setText(getString(R.string.add));
        mRightTitle.setClickable(true);
    }

    @Override
    public void rightClick(View v) {
        super.rightClick(v);
        if(addressCount < 20){
            // In pick mode the add screen gets from_account and this screen is finished, so no
            // result returns here. Otherwise the add screen's result triggers a reload through
            // onActivityResult.
            if(needAddress){
                Intent intent = new Intent(AddressListActivity.this,AddAddressActivity.class);
                intent.putExtra("from_account",true);
                startActivity(intent);
                finish();
            }else {
                startActivityForResult(new Intent(AddressListActivity.this, AddAddressActivity.class), REQUESTCODE);
            }
        }else {
            Toaster.show(BaseApplication.getContext(), getString(R.string.the_number_of_receiving_address_has_reached_the_max_limit));
        }
    }

    @Override
    public void initData() {
        super.initData();

        addressLv.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        // The 8 dp gap between rows is converted to pixels for the current screen density.
        addressLv.setDividerHeight(ScreenUtil.dip2px(AddressListActivity.this, 8));
        addressAdapter = new ReceiverAddressAdapter(AddressListActivity.this);
        addressLv.setAdapter(addressAdapter);
        addressAdapter.setSelectMode(needAddress);
        // The first load runs after the adapter is attached, so successState1 can hand the list
        // straight to it.
        getAddressList();
    }

    private void initListener(){
        addressLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                AddressListBean.DataBean.AddressBean addressBean = addressList.get(position);
                if (needAddress) {
                    Intent intent=new Intent();
                    intent.putExtra("area_id",addressBean.getArea_id());
                    intent.putExtra("receiver_name", addressBean.getReceiver_name());
                    intent.putExtra("receiver_mobile", addressBean.getReceiver_mobile());
                    intent.putExtra("order_address", addressBean.getArea() + addressBean.getArea_detail());
                    setResult(100,intent);
                    finish();
                } else {
                    Intent intent = new Intent(ErrcodeUtil.context, AddAddressActivity.class);
                    intent.putExtra("addressBean", addressBean);
                    startActivityForResult(intent, REQUESTCODE);
                }
            }
        });
    }

    private void getAddressList(){
        String url = ApiEndpoints.addressIndexUrl;
        Map<String,String> params = new HashMap<String,String>();
        params.put("user_token", UserSession.accessToken);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                AddressListBean addressListBean = Gson2Java.getInstance().get(response,AddressListBean.class);
                // A missing data block leaves addressList null. The empty-state check below and
                // back() both treat null the same as an empty list.
                addressList = addressListBean.getData() != null ? addressListBean.getData().getList() : null;
                if(addressList == null || addressList.size() == 0){
                    emptyLl.setVisibility(View.VISIBLE);
                }else {
                    emptyLl.setVisibility(View.GONE);
                }

                // The count and the adapter are updated only when both data and list are present.
                // Otherwise they keep the values from the previous load.
                if(addressListBean.getData() != null && addressListBean.getData().getList() != null) {
                    addressCount = Integer.parseInt(addressListBean.getData().getTotal());
                    Logger.e("tag", "count===" + addressListBean.getData().getTotal());
                    addressAdapter.setAddressList(addressList);
                }
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }



    /**
     * Marks the given address as the default on the server and reloads the list on success. An
     * empty id sends no request at all.
     */
    public void setDefaultAddress(String addressId){
        if(!StringUtil.isEmpty(addressId)){
            String url = ApiEndpoints.addressEditStateUrl;
            Map<String,String> params = new HashMap<String,String>();
            params.put("user_token", UserSession.accessToken);
            params.put("id",addressId);
            show();
            doPost(url, params, new JsonCallback() {
                @Override
                public void successState1(String response) {
                    dismiss();
                    getAddressList();
                }

                @Override
                public void successState0(String response) {
                    dismiss();
                    stateOToast(response);
                }

                @Override
                public void failure(String response) {
                    dismiss();
                    errorToast(response);
                }
            });
        }
    }



    /**
     * Only asks for confirmation here. The request is sent by doDeleteAddress once the user
     * confirms, and cancelling the dialog does nothing.
     */
    public void deleteAddress(final String addressId){
        DialogSureOrCancel dialog = new DialogSureOrCancel(AddressListActivity.this);
        dialog.init(ErrcodeUtil.context.getString(R.string.prompt),ErrcodeUtil.context.getString(R.string.are_you_sure_to_delete_the_address),new DialogSureOrCancel.OnSureClickListener() {
            @Override
            public void click(View v) {
                doDeleteAddress(addressId);
            }
        });
    }

    /**
     * Uses the same request pattern as setDefaultAddress, against the delete endpoint. A
     * successful delete reloads the list, so the empty view and the count follow the removal.
     */
    private void doDeleteAddress(String addressId){
        if(!StringUtil.isEmpty(addressId)){

            String url = ApiEndpoints.addressDelUrl;
            Map<String,String> params = new HashMap<String,String>();
            params.put("user_token", UserSession.accessToken);
            params.put("id",addressId);
            show();
            doPost(url, params, new JsonCallback() {
                @Override
                public void successState1(String response) {
                    dismiss();
                    getAddressList();
                }

                @Override
                public void successState0(String response) {
                    dismiss();
                    stateOToast(response);
                }

                @Override
                public void failure(String response) {
                    dismiss();
                    errorToast(response);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUESTCODE){
            // A cancelled or plain-finished add/edit screen returns no intent, so no reload
            // happens.
            if(data != null) {
                getAddressList();
            }
        }
    }

    @Override
    public void back(View view) {

        Logger.e("tag","back");
        // When an address must be picked but none exist, offer to add one before leaving
        if(needAddress && (addressList == null || addressList.size() == 0)) {
            DialogSureOrCancel dialogSureOrCancel = new DialogSureOrCancel(AddressListActivity.this);
            // Confirming replaces this screen with the add screen in from_account mode. Cancelling
            // returns result code 100 with no data intent and closes.
            dialogSureOrCancel.init(getString(R.string.prompt),getString(R.string.please_add_address),getString(R.string.confirm_order_need_address_info), new DialogSureOrCancel.OnSureClickListener() {
                @Override
                public void click(View v) {
                    Intent intent = new Intent(AddressListActivity.this, AddAddressActivity.class);
                    intent.putExtra("from_account", true);
                    startActivity(intent);
                    finish();
                }
            }, new DialogSureOrCancel.OnCancleClockListener() {
                @Override
                public void click() {
                    setResult(100, null);
                    finish();
                }
            });

        }else finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The hardware back key goes through back(null) and is always consumed, so pick mode shows
        // the same dialog for the key. Other keys fall through to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
            result = true;
        }else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
