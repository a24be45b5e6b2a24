/*
 * Lets a viewer of a live stream pick a gift amount from a list the server supplies, pay for it
 * through Alipay, and hand the outcome back to the screen that opened this one. onInit registers
 * with EventBus, reads the streamer id and the landscape flag from the intent, puts the Alipay
 * manager into live mode, wires up the grid and the buttons, and then requests the amount list.
 * The pay button posts an order for the selected amount, and a returned pay_sn is passed to Alipay
 * for signing. The payment outcome arrives later as a LiveGiveGiftEvent, which sets the activity
 * result and finishes. The grid highlighting, the pay button and the order request all read the
 * same selectPosition and amountList.
 */
package com.sylarix.nanniwan.controal.livevideo.livewatch;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.eventbus.LiveGiveGiftEvent;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.third.alipay.AlipayPayManager;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

public class GiveGiftActivity extends BaseHttpActivity {

    @BindView(id = R.id.gift_amount_gv)
    private GridView giftAmountGv;
    @BindView(id = R.id.gift_amount_btn)
    private Button surePayBtn;
    @BindView(id = R.id.blank_ll)
    private LinearLayout blankLl;

    /**
     * Holds the amount strings in the order the server returns them, and it stays empty until the
     * list request succeeds.
     */
    private List<String> amountList;
    public AmountGvAdapter adapter;

    public AlipayPayManager aliPay;
    public String lvb_uid;
    /**
     * Index into amountList of the highlighted amount. It starts at 0, so the first amount is
     * preselected once the list arrives.
     */
    private int selectPosition = 0;
    /** The amount of the order handed to Alipay, returned to the caller with the result. */
    private String orderedAmount;
    /**
     * Read from the "is_land_live_watch" extra and passed back unchanged in the result intent.
     */
    public boolean isFromLiveLand;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_give_gift);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onInit() {
        super.onInit();
        // The check means a second call never registers the same subscriber twice, which
        // greenrobot EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        lvb_uid = getIntent().getStringExtra("lvb_uid");
        isFromLiveLand = getIntent().getBooleanExtra("is_land_live_watch", false);

        aliPay = new AlipayPayManager(this);
        aliPay.setLiveMode(true);

        amountList = new ArrayList<>();
        adapter = new AmountGvAdapter(this);
        giftAmountGv.setAdapter(adapter);
        giftAmountGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid is redrawn only when the selection changes, so tapping the highlighted
                // cell again does nothing.
                if (selectPosition != position) {
                    selectPosition = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        surePayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps an order from being placed before the list has loaded: with amountList
                // empty, index 0 is not less than size 0.
                if (selectPosition < amountList.size()) {
                    getPaySn();
                }
            }
        });
        blankLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the blank area closes the panel without setting any result.
                finish();
            }
        });

        getGiftAmountList();
    }

    private void getGiftAmountList() {
        // Clearing first means a repeated call does not append a second copy of the amounts.
        amountList.clear();

        String giftAmountUrl = ApiEndpoints.lvbAmountListUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);

        show();
        doPost(giftAmountUrl, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    // If "data" is missing or is not an array, the list stays empty and the grid
                    // stays blank; parse errors are only printed.
                    if (object.has("data") && object.get("data") instanceof JSONArray) {
                        JSONArray dataAry = object.getJSONArray("data");
                        for (int i = 0; i < dataAry.length(); i++) {
                            amountList.add(dataAry.getString(i));
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    public void getPaySn() {
        String payUrl = ApiEndpoints.lvbAddOrderUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("lvb_uid", lvb_uid);
        // The amount is captured before the request, so changing the selection while the order is
        // in flight does not change what is paid for or reported.
        final String totalAmount = amountList.get(selectPosition);
        params.put("total_amount", totalAmount);

        show();
        doPost(payUrl, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    String pay_sn = object.getString("pay_sn");
                    // getString throws when either field is absent, and that is handled in the
                    // catch. Both values must also be non-empty before Alipay is called.
                    if (StringUtil.isEmpty(object.getString("total_amount")) || StringUtil.isEmpty(pay_sn)) {
                        Toaster.show(BaseApplication.getContext(), "支付信息有误");
                    } else {
                        // orderedAmount is set only for an order the server has accepted, just
                        // before Alipay is asked to sign it.
                        orderedAmount = totalAmount;
                        aliPay.requestOrderSign(pay_sn);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.e(TAG, "successState1: ======pay_sn with wrong=====");
                }
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    /**
     * EventBus delivers this, and only request code 1002 is handled. The result carries the amount
     * of the order that was handed to Alipay, whatever the selection is now.
     */
    public void onEvent(LiveGiveGiftEvent event) {
        if (event.getRequestCode() == 1002) {
            boolean isSuccess = event.isSuccess();
            // The result goes through setResult to whichever activity started this one for a
            // result.
            Intent intent = new Intent(this, LiveWatchActivity.class);
            intent.putExtra("is_land_live_watch", isFromLiveLand);
            intent.putExtra("result", isSuccess);
            intent.putExtra("total_amount", orderedAmount);
            // RESULT_OK is used whether or not the payment succeeded, so the caller must read the
            // "result" extra to learn the outcome.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The live mode is shared by every AlipayPayManager; other payments show their result page.
        aliPay.setLiveMode(false);
    }

    /**
     * As an inner class, the adapter reads amountList and selectPosition straight from the
     * activity.
     */
    class AmountGvAdapter extends BaseAdapter {
        private Context context;

        public AmountGvAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return amountList.size();
        }

        @Override
        public Object getItem(int position) {
            return amountList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell view is inflated on every call and convertView is not used, so every cell
            // reflects the current selectPosition.
            View view = LayoutInflater.from(context).inflate(R.layout.item_amount_gv, null);
            TextView amountTv = (TextView) view.findViewById(R.id.amount_gv_tv);
            amountTv.setText(amountList.get(position));
            // The selected cell swaps the two colours: it gets a green background with white text,
            // and the other cells get white with green text.
            if (selectPosition == position) {
                amountTv.setBackgroundColor(getResources().getColor(R.color.color_1f961b));
                amountTv.setTextColor(getResources().getColor(R.color.text_white_FFFFFF));
            } else {
                amountTv.setBackgroundColor(getResources().getColor(R.color.text_white_FFFFFF));
                amountTv.setTextColor(getResources().getColor(R.color.color_1f961b));
            }
            return view;
        }
    }
}
