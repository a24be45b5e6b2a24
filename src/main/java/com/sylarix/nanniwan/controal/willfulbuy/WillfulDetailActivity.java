/*
 * Shows the goods of one purchase activity, whose id and title arrive as intent extras, in a
 * two-column grid with a bottom bar of pay and discount totals. initData builds the lists and the
 * grid adapter, then loads the activity's goods by POST only when an id is present, and the
 * response fills the grid and the bar. Tapping an item opens the goods detail, while adding to the
 * cart first requires login and then fetches the item's specs. With more than one spec a picker
 * window opens; with exactly one, that spec is added directly. currentPosition is the shared index
 * into specList that doAddToCar reads, and each successful add refreshes the bottom totals.
 */
package com.sylarix.nanniwan.controal.willfulbuy;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.GoodsInfoSpecGvAdapter;
import com.sylarix.nanniwan.adapter.ItemWillfulBuyListAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.willfulbuy.WillfulBuyListBean;
import com.sylarix.nanniwan.bean.willfulbuy.WillfulSpecBean;
import com.sylarix.nanniwan.controal.car.CarActivity;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

public class WillfulDetailActivity extends BaseHttpActivity{

    @BindView(id = R.id.willful_detail_recv)
    private RecyclerView recv;
    @BindView(id = R.id.bottom_pay_amount_tv)
    private MoneyText payAmountTv;
    @BindView(id = R.id.bottom_discount_amount_tv)
    private TextView discountAmountTv;
    @BindView(id = R.id.bottom_desc_tv)
    private TextView descTv;
    /**
     * Cleared and refilled in place by getActivityData, which then calls notifyDataSetChanged on
     * the adapter built from this same list.
     */
    private List<WillfulBuyListBean.DataBean> list;
    /**
     * Kept parallel with specStrList, so index i names the same spec in both lists and
     * currentPosition indexes either one.
     */
    private List<WillfulSpecBean.DataBean> specList;
    private List<String> specStrList;
    public String activityId,activityTitle;
    public ItemWillfulBuyListAdapter adapter;
    /**
     * Index of the spec the next doAddToCar sends; reset to 0 on each single-spec add and each
     * time the picker opens.
     */
    private int currentPosition = 0;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_willful_detail);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initData() {
        super.initData();
        activityTitle = getIntent().getStringExtra("activity_title");
        activityId = getIntent().getStringExtra("activity_id");
        list = new ArrayList<>();
        specList = new ArrayList<>();
        specStrList = new ArrayList<>();
        payAmountTv.initStyle();
        payAmountTv.setTextColor(getResources().getColor(R.color.text_red_ff5757));
        payAmountTv.setTextSizes(16, 14);
        // Starts at zero before any response, and because the discount is "0.00" the description
        // shows the not-yet-met wording.
        setBottomText("0.00","0.00");
        recv.setLayoutManager(new GridLayoutManager(this,2));
        recv.addItemDecoration(new SpaceItemDecoration(this,1,6,6,2,true));
        adapter = new ItemWillfulBuyListAdapter(this,list);
        adapter.setListener(new ItemWillfulBuyListAdapter.OnItemActionListener() {
            @Override
            public void onImemClick(String id) {
                goGoodsInfoActivity(id);
            }

            @Override
            public void addToCar(String id) {
                goAddToCar(id);
            }
        });
        recv.setAdapter(adapter);
        // Without an activity id, no title is set and no request is made, so the grid stays empty
        // with zero totals.
        if (!StringUtil.isEmpty(activityId)){
            mCenterTitle.setText(activityTitle);
            getActivityData();
        }
    }

    private void getActivityData() {
        // Cleared before the request so a repeated load does not append duplicates to the earlier
        // items.
        list.clear();
        String url = ApiEndpoints.activityListUrl;
        Map<String,String> params = new HashMap<>();
        params.put("activity_id",activityId);
        // The token is optional here and is sent only for a logged-in user; the cart calls below
        // always send it.
        if (UserSession.isLoggedIn()) {
            params.put("user_token", UserSession.accessToken);
        }
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing or non-array "data" throws JSONException, caught below, so neither
                    // the totals nor the adapter are updated.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0;i < jsonArray.length();i ++) {
                        WillfulBuyListBean.DataBean bean = Gson2Java.getInstance().get(jsonArray.get(i).toString(),WillfulBuyListBean.DataBean.class);
                        list.add(bean);
                    }
                    // The bottom bar changes only when "amount" exists and carries both fields;
                    // otherwise it keeps its previous values.
                    if (jsonObject.has("amount")){
                        JSONObject amount = jsonObject.getJSONObject("amount");
                        if (amount.has("pay_amount") && amount.has("discount_amount")) {
                            setBottomText(amount.getString("pay_amount"), amount.getString("discount_amount"));
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String json) {
                dismiss();
                errorToast(json);
            }
        });
    }

    private void setBottomText(String payAmount, String discountAmount) {
        payAmountTv.setMoney(payAmount);
        discountAmountTv.setText("(已减¥"+discountAmount+")");
        // For example, a discount of "0.00" or an empty one selects the unmet wording, while
        // "5.00" selects the met wording.
        if (StringUtil.isEmpty(discountAmount) || "0.00".equals(discountAmount)){
            descTv.setText("(未满足"+ activityTitle + ",不含运费)");
        } else {
            descTv.setText("(已满足" + activityTitle + ",不含运费)");
        }
    }

    public void goGoodsInfoActivity(String id) {
        Intent intent = new Intent(this, GoodsInfoActivity.class);
        intent.putExtra("goods_id",id);
        startActivity(intent);
    }

    public void goAddToCar(String id) {
        // A guest goes to the login screen and no spec lookup is made, so the add has to be tapped
        // again after logging in.
        if (!UserSession.isLoggedIn()){
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        checkSpec(id);
    }

    private void checkSpec(String id) {
        // Both lists are cleared so specs from a previously tapped goods item do not mix with this
        // one.
        specList.clear();
        specStrList.clear();
        String url = ApiEndpoints.activitySpecsUrl;
        Map<String,String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("goods_id", id);
        params.put("activity_id", activityId);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                List<WillfulSpecBean.DataBean> list = Gson2Java.getInstance().get(json,WillfulSpecBean.class).getData();
                if (list != null && list.size() >0) {
                    specList.addAll(list);
                    for (int i = 0;i < list.size();i ++) {
                        specStrList.add(list.get(i).getGoods_spec());
                    }
                }
                dismiss();
                // For example, 3 specs open the picker, 1 spec is added at index 0, and 0 specs
                // only dismiss the loading indicator.
                if (specStrList.size() > 1) {
                    showSpecWindow();
                } else if (!specList.isEmpty()) {
                    currentPosition = 0;
                    doAddToCar();
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String json) {
                dismiss();
                errorToast(json);
            }
        });
    }

    private void doAddToCar() {
        String url = ApiEndpoints.cartAjaxAddUrl;
        // Relies on checkSpec having filled specList and on currentPosition lying within it.
        WillfulSpecBean.DataBean bean = specList.get(currentPosition);
        Map<String,String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("goods_id", bean.getGoods_id());
        // The quantity sent is the spec's product_num from the server, not a number the user
        // enters.
        params.put("goods_num", bean.getProduct_num());
        params.put("activity_id",activityId);
        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String json) {
                dismiss();
                Toaster.show(BaseApplication.getContext(),getString(R.string.goods_has_been_added),2000);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The toast above is already shown; if "data" is missing, the exception is
                    // caught and the totals stay unchanged.
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data.has("pay_amount") && data.has("discount_amount")){
                        setBottomText(data.getString("pay_amount"),data.getString("discount_amount"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void successState0(String json) {
                dismiss();
                stateOToast(json);
            }

            @Override
            public void failure(String json) {
                dismiss();
                errorToast(json);
            }
        });
    }

    private void showSpecWindow() {
        final PopWindow myPopWindow = new PopWindow(this);
        View v = LayoutInflater.from(this).inflate(R.layout.window_willful_spec,null);
        View blankLL = v.findViewById(R.id.window_blank_ll);
        GridView specGv = (GridView) v.findViewById(R.id.window_willful_spec_gv);
        Button sureBtn = (Button) v.findViewById(R.id.window_willful_sure_btn);
        // A fresh spec grid adapter is built per window and fed the spec names in specStrList
        // order.
        final GoodsInfoSpecGvAdapter adapter = new GoodsInfoSpecGvAdapter(this);
        adapter.setSpecValues(specStrList);
        specGv.setAdapter(adapter);
        // Preselecting the first spec matches currentPosition 0, so confirming without tapping
        // adds spec 0.
        adapter.setSelectedIndex(0);
        currentPosition = 0;
        specGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedIndex(position);
                // Highlight and currentPosition move together, so the confirmed spec is the
                // highlighted one.
                currentPosition = position;
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the chosen spec's name, closes the window, then adds that spec to the
                // cart.
                Toaster.show(BaseApplication.getContext(),specStrList.get(currentPosition));
                myPopWindow.dismiss();
                doAddToCar();
            }
        });
        // Tapping the blank area closes the window without adding anything to the cart.
        blankLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myPopWindow.dismiss();
            }
        });
        myPopWindow.show(v);
    }

    /**
     * 去购物车
     */
    public void goCarActivity(View v) {
        // Same login gate as goAddToCar: a guest is sent to login instead of the cart.
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Intent intent = new Intent(this, CarActivity.class);
            intent.putExtra("is_our",true);
            startActivity(intent);
        }
    }
}
