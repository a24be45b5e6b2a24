/*
 * Lets the user pick a bank and returns it to the caller. The full list is fetched once in onInit
 * into dataList, and the adapter shows either that list or a filtered copy built by getSearchList
 * from a name substring. Typing in the search field and tapping the search button both call
 * refreshList with the trimmed text. Tapping a row sends the bank back as the serializable "bank"
 * extra with RESULT_OK and closes the page, which is the extra BankCardAddActivity reads.
 */
package com.sylarix.nanniwan.controal.seller.myaccount.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.BankListAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.seller.bankcard.BankListBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 银行列表页面
 */

public class BankCardListActivity extends BaseHttpActivity {
    @BindView(id = R.id.lv_banks)
    private LoadMoreListView lv_banks;
    @BindView(id = R.id.serch_words_et)
    private ForbidEmojiEditText serch_words_et;
    @BindView(id = R.id.tv_search, click = true)
    private TextView tv_search;//搜索
    private BankListAdapter adapter;
    /**
     * Holds every bank from the server and is never filtered in place, so clearing the search can
     * put it straight back.
     */
    private List<BankListBean.DataBean> dataList = new ArrayList<BankListBean.DataBean>();

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_seller_acount_bankcard_add_list);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.bank_list));
    }

    @Override
    public void onInit() {
        super.onInit();
        initList();
    }

    private void initList() {
        // The adapter is handed dataList itself; getBankList fills it later with addAll followed
        // by notifyDataSetChanged.
        adapter = new BankListAdapter(BankCardListActivity.this, dataList);
        lv_banks.setAdapter(adapter);
        // The loading dialog opened here is closed by whichever of the three getBankList callbacks
        // runs.
        show();
        getBankList();

        serch_words_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the list filters as the user types, and an emptied field
                // restores the full list.
                refreshList(s.toString().trim());
            }
        });
        lv_banks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from adapter.getBanks() rather than dataList so the position matches the
                // list shown. For example, if a filter leaves two banks, position 1 is the second
                // match, not the second bank overall.
                BankListBean.DataBean bankData = adapter.getBanks().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bank", bankData);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    private void getBankList() {
        String url = ApiEndpoints.bankListUrl;
        Map<String, String> params = new HashMap<String, String>();
        // Posts an empty parameter map; no token is sent for this list.
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                BankListBean bankListBean = Gson2Java.getInstance().get(response, BankListBean.class);
                // A null reply, null data or empty data leaves the list unchanged; the data is
                // appended, not swapped in.
                if (bankListBean != null && bankListBean.getData() != null && bankListBean.getData().size() > 0) {
                    dataList.addAll(bankListBean.getData());
                    adapter.notifyDataSetChanged();
                }
                // onLoadComplete is called in each of the three callbacks, so the list's loading
                // state ends whatever the outcome.
                lv_banks.onLoadComplete();
            }
            @Override
            public void successState0(String response) {
                dismiss();
                lv_banks.onLoadComplete();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errcode = jsonObject.getString("errcode");
                    // 10303 returns without a toast, any other errcode goes to stateOToast, and a
                    // reply that cannot be parsed is only printed.
                    if ("10303".equals(errcode)) {
                        return;
                    } else{
                        stateOToast(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void failure(String response) {
                dismiss();
                lv_banks.onLoadComplete();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                // Reapplies the current trimmed text, the same path the text watcher uses.
                refreshList(serch_words_et.getText().toString().trim());
                break;

        }
    }

    private void refreshList(String key) {
        if (TextUtils.isEmpty(key)) {
            // An empty key, including one that was only whitespace before trimming, puts the full
            // dataList back on the adapter.
            adapter.setBanks(dataList);
        } else {
            adapter.setBanks(getSearchList(key));
        }
        adapter.notifyDataSetChanged();
    }

    private List<BankListBean.DataBean> getSearchList(String key) {
        List<BankListBean.DataBean> datas = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            BankListBean.DataBean bean = dataList.get(i);
            // A case-sensitive substring match through String.contains: the key "农业" keeps a bank
            // named "中国农业银行". Matches keep dataList order, and no match gives an empty list.
            if (bean.getBank_name().contains(key)) {
                datas.add(bean);
            }
        }
        return datas;
    }

}
