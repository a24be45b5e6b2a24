/*
 * Shows an advertisement image passed in by the launching Intent and counts down three seconds
 * before opening the index screen. initIntent reads the extras and loads the image. setCountTime
 * and the Handler then drive each other: each pass shows the remaining seconds and posts message 1
 * one second later, and its handling decrements the counter and calls setCountTime again until
 * zero. Tapping the image instead routes by the extras to a purchase screen, a goods list or a
 * goods detail page.
 */
package com.sylarix.nanniwan.controal.start;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.navigate.CommonGoodsListActivity;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.willfulbuy.WillfulBuyActivity;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;

import org.kymjs.kjframe.ui.BindView;

/**
 * Description:广告页
 */

public class AdsActivity extends BaseHttpActivity {

    @BindView(id = R.id.ads_iv)
    private ImageView adsIv;
    @BindView(id = R.id.ads_count_tv)
    private TextView countTv;
    private String adsImageUrl;
    /**
     * Seconds left on the countdown; one is taken off per handled tick, so the index opens after
     * about three seconds.
     */
    private int currentTime = 3;

    public String urlType;
    public String goodsCommonId;
    private String goodsId;
    public String gcId;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_ads);
    }

    @Override
    public void initTitle() {

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    handler.removeMessages(1);
                    currentTime = currentTime - 1;
                    setCountTime();
                    break;
            }
        }
    };

    @Override
    public void onInit() {
        super.onInit();
        // Runs before the click listener is set, since it fills the routing fields and loads the
        // image into adsIv.
        initIntent();

        setCountTime();

        adsIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing order on tap: type "1" wins, then a goods_id containing a comma goes to
                // the list screen with gc_id, then a non-empty goods_commonid opens the detail
                // page. If none match, the tap does nothing and the countdown continues.
                if (!StringUtil.isEmpty(urlType) && "1".equals(urlType)) {
                    startActivity(new Intent(AdsActivity.this, WillfulBuyActivity.class));
                    finish();
                } else if (!StringUtil.isEmpty(goodsId) && goodsId.contains(",")) {
                    Intent intent = new Intent(AdsActivity.this, CommonGoodsListActivity.class);
                    intent.putExtra("goods_id", goodsId);
                    intent.putExtra("gc_id", gcId);
                    startActivity(intent);
                    finish();
                } else if (!StringUtil.isEmpty(goodsCommonId)) {
                    goGoodsInfoActivity();
                }

            }
        });
    }

    private void initIntent() {
        Intent intent = getIntent();
        urlType = intent.getStringExtra("type");
        goodsCommonId = intent.getStringExtra("goods_commonid");
        gcId = intent.getStringExtra("gc_id");
        goodsId = intent.getStringExtra("goods_id");
        adsImageUrl = intent.getStringExtra("image");
        LoadImage.load(adsIv, adsImageUrl, R.mipmap.bg_start);
    }

    private void setCountTime() {
        // At zero no further tick is posted; otherwise the text shows e.g. "2s" and the next tick
        // is scheduled one second out.
        if (currentTime == 0) {
            goIndexActivity();
        } else {
            countTv.setText(currentTime + "s");
            handler.sendEmptyMessageDelayed(1, 1000);
        }

    }

    private void goIndexActivity() {
        startActivity(new Intent(this, IndexActivity.class));
        finish();
    }

    private void goGoodsInfoActivity() {
        Intent intent = new Intent(this, GoodsInfoActivity.class);
        // goodsCommonId is sent under the "goods_id" key.
        intent.putExtra("goods_id", goodsCommonId);
        startActivity(intent);
        finish();
    }

    /**
     * The public method taking a View has the shape used by a layout onClick handler; it ends the
     * countdown early.
     */
    public void skipAds(View view) {
        goIndexActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending tick so no navigation fires after the activity is destroyed.
        handler.removeMessages(1);
    }
}
