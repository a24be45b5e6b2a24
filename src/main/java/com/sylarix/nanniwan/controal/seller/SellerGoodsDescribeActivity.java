package com.sylarix.nanniwan.controal.seller;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseActivity;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;

/**
 * 商品描述：the description editor of the publish form. It hands back the text as
 * "goods_description" and the description pictures it was given as "goods_description_picture",
 * joined with commas.
 */
public class SellerGoodsDescribeActivity extends BaseActivity {

    @BindView(id = R.id.goods_describe_et)
    private EditText describeEt;
    @BindView(id = R.id.goods_describe_picture_tv)
    private TextView pictureTv;
    @BindView(id = R.id.goods_describe_complete_btn, click = true)
    private View completeBtn;

    private ArrayList<String> pictures;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_seller_goods_describe);
    }

    @Override
    public void onInit() {
        super.onInit();
        mCenterTitle.setText("商品描述");
        String description = getIntent().getStringExtra("goods_description");
        if (description != null) {
            describeEt.setText(description);
        }
        pictures = getIntent().getStringArrayListExtra("goods_description_picture");
        pictureTv.setText("描述图片：" + (pictures == null ? 0 : pictures.size()) + "张");
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v.getId() == R.id.goods_describe_complete_btn) {
            Intent data = new Intent();
            data.putExtra("goods_description", describeEt.getText().toString().trim());
            data.putExtra("goods_description_picture", pictures == null ? "" : TextUtils.join(",", pictures));
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
