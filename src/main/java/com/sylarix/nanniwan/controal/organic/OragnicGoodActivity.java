/*
 * Goods list for one category, filled in one of two ways. If the intent carries a serialized
 * SecondClassifyPean under "data", its entries are copied into the list. Otherwise the goods are
 * fetched from productCategoryGoodsUrl using the gc_id extra. setRootView reads both extras, so
 * they are ready when onInit chooses a path. initAdapter runs first so either path can fill the
 * adapter.
 */
package com.sylarix.nanniwan.controal.organic;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.YzzRecycleView;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 有机商品列表
 */
public class OragnicGoodActivity extends BaseHttpActivity {

    @org.kymjs.kjframe.ui.BindView(id = R.id.common_goods_list_lv)
    private YzzRecycleView mListView;
    OrganicGoodAdapter adapter = null;
    List<OrganicGoodBean.DataBean> list;
    SecondClassifyPean bean = null;
    String gc_id;

    @Override
    public void initTitle() {
        mCenterTitle.setText("商品列表");
    }

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_oragnic_good);
        ButterKnife.bind(this);
        // Extras are read here, before onInit, which decides between local data and a network
        // request.
        gc_id = getIntent().getStringExtra("gc_id");
        bean = (SecondClassifyPean) getIntent().getSerializableExtra("data");
    }

    @Override
    public void onInit() {
        super.onInit();
        initAdapter();

        // Local data takes priority; the request is made only when no "data" extra was passed.
        if (bean != null) {
            list = new ArrayList<>();
            // Only market price, goods price, image and name are copied into each item; its other
            // fields keep their defaults.
            for (int i = 0; i < bean.data.size(); i++) {
                OrganicGoodBean.DataBean dataBean = new OrganicGoodBean.DataBean();
                dataBean.market_price = bean.data.get(i).market_price;
                dataBean.goods_price = bean.data.get(i).goods_price;
                dataBean.goods_img = bean.data.get(i).goods_img;
                dataBean.goods_name = bean.data.get(i).goods_name;
                list.add(dataBean);
            }
            adapter.setListEntities(list);
            adapter.notifyDataSetChanged();
        } else {
            getCategoryGood();
        }
    }

    private void initAdapter() {
        adapter = new OrganicGoodAdapter(this);
        mListView.setAdapter(adapter);
        mListView.initLayoutManager(new LinearLayoutManager(getApplicationContext()),3);
        mListView.addItemDecoration(new SpaceItemDecoration(getApplicationContext(),1));
        mListView.setNeedFootFresh(true);
        mListView.setNeedHeadFresh(true);
    }

    private void getCategoryGood() {
        String url = ApiEndpoints.productCategoryGoodsUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("gc_id", gc_id);
        // A progress indicator is shown before posting, and every callback dismisses it first.
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String msgBody) {
                dismiss();
                OrganicGoodBean reponse = Gson2Java.getInstance().get(msgBody, OrganicGoodBean.class);
                List<OrganicGoodBean.DataBean> listG = reponse.data;
                // A null or empty result leaves the current list unchanged instead of clearing it.
                if (listG != null && listG.size() > 0) {
                    list = listG;
                    adapter.setListEntities(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void successState0(String msgBody) {
                dismiss();
                // A state-0 response shows its message body in a toast; a failure shows an error
                // toast.
                stateOToast(msgBody);
            }

            @Override
            public void failure(String msgBody) {
                dismiss();
                errorToast(msgBody);
            }
        });
    }



}
