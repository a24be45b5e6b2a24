/*
 * Edits the goods specs for the publish form. Each spec name typed in becomes a new GoodsSpecBean
 * row. goodsSpecs is handed to GoodsPriceLvAdapter, and after an add the activity calls
 * notifyDataSetChanged to redraw. The complete button returns that same list, but only once every
 * row's price parses as a number.
 */
package com.sylarix.nanniwan.controal.seller;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.GoodsPriceLvAdapter;
import com.sylarix.nanniwan.base.BaseActivity;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.bean.seller.GoodsSpecBean;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;

import org.kymjs.kjframe.ui.BindView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 价格库存：the spec-price editor of the publish form. One row a spec (price, storage, minimum
 * purchase), edited in GoodsPriceLvAdapter; "完成" hands the list back as "goods_spec".
 */
public class SellerGoodsPriceChooseActivity extends BaseActivity {

    @BindView(id = R.id.goods_spec_name_et)
    private EditText specNameEt;
    @BindView(id = R.id.goods_spec_add_btn, click = true)
    private View addBtn;
    @BindView(id = R.id.goods_price_lv)
    private ListView priceLv;
    @BindView(id = R.id.goods_price_complete_btn, click = true)
    private View completeBtn;

    /**
     * Rows in display order, starting with any list passed in as "goods_spec"; this list is what
     * gets returned.
     */
    private List<GoodsSpecBean> goodsSpecs = new ArrayList<>();
    private GoodsPriceLvAdapter adapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_seller_goods_price_choose);
    }

    @Override
    public void onInit() {
        super.onInit();
        mCenterTitle.setText("价格库存");
        // Unchecked cast, so the extra must be a serialized list of GoodsSpecBean; when absent,
        // the list starts empty.
        List<GoodsSpecBean> given = (List<GoodsSpecBean>) getIntent().getSerializableExtra("goods_spec");
        if (given != null) {
            goodsSpecs.addAll(given);
        }
        adapter = new GoodsPriceLvAdapter(this);
        adapter.setGoodsSpecs(goodsSpecs);
        priceLv.setAdapter(adapter);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.goods_spec_add_btn:
                String spec = specNameEt.getText().toString().trim();
                // Empty names are rejected, but duplicates are not checked, so the same spec can
                // be added twice.
                if (StringUtil.isEmpty(spec)) {
                    Toaster.show(BaseApplication.getContext(), "请输入规格");
                    return;
                }
                GoodsSpecBean bean = new GoodsSpecBean();
                bean.setGoodsSpec(spec);
                goodsSpecs.add(bean);
                specNameEt.setText("");
                adapter.notifyDataSetChanged();
                break;
            case R.id.goods_price_complete_btn:
                // The publish form compares every price as a number, so each must be one.
                for (GoodsSpecBean item : goodsSpecs) {
                    try {
                        // A null price throws NullPointerException and text like "abc" throws
                        // NumberFormatException, both caught. "12.5" passes, while "" stops at
                        // that spec with a toast naming it. An empty list skips the loop and is
                        // returned at once.
                        Double.parseDouble(item.getPrice());
                    } catch (Exception e) {
                        Toaster.show(BaseApplication.getContext(), "请输入" + item.getGoodsSpec() + "的价格");
                        return;
                    }
                }
                Intent data = new Intent();
                // goodsSpecs is an ArrayList, which is Serializable, so this cast holds.
                data.putExtra("goods_spec", (Serializable) goodsSpecs);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
