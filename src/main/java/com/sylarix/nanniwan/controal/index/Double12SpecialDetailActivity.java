/*
 * Shows a promotion page with a top image, a horizontal coupon strip and a two-column grid of
 * free-shipping items, all filled from one POST to ApiEndpoints.ourTwelveUrl. onInit sets up the
 * click handlers, creates both adapters over the activity's own lists, then sends the request. The
 * success callback parses the reply into a Double12Bean, refills those lists and notifies the
 * adapters. Because the adapters and the classify methods share the coupon and free lists, the
 * lists are cleared and refilled rather than swapped for new objects.
 */
package com.sylarix.nanniwan.controal.index;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.Double12CouponAdapter;
import com.sylarix.nanniwan.adapter.IndexFreeAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.bean.double12.Double12Bean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;
import com.sylarix.nanniwan.widget.YzzRecycleView;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Double12SpecialDetailActivity extends BaseAuthorityActivity {
    @BindView(id = R.id.iv_back)
    private ImageView iv_back;

    @BindView(id = R.id.iv_share)
    private ImageView iv_share;

    @BindView(id = R.id.iv_top)
    private ImageView iv_top;   //顶部图片

    @BindView(id = R.id.recv_coupon)
    private RecyclerView recv_coupon;

    @BindView(id = R.id.rcv_free)
    private YzzRecycleView rcv_free;

    private List<Double12Bean.CouponBean> couponList=new ArrayList<>();     //优惠券列表

    private List<Double12Bean.CouponBean> couponDiscountList=new ArrayList<>();     //优惠券队列（rule 为 1）

    private Double12CouponAdapter couponAdapter;    //优惠券适配器

    /**
     * Drawable resource ids that initColorList builds; they are passed to the coupon adapter
     * before any coupon arrives.
     */
    private List<Integer> colorList=new ArrayList<>();

    private List<Double12Bean.DataBean> freeList=new ArrayList<>();     //包邮列表

    private IndexFreeAdapter freeAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_double_twelve_detail);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void onInit() {
        // Order matters: getShowPageDetail's callback calls notifyDataSetChanged on both adapters,
        // so initGUI must create them before the request is sent.
        super.onInit();

        initListener();

        initGUI();

        getShowPageDetail();
    }

    /**
     * 事件初始化
     */
    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * 显示顶部图片
     */
    private void showTopImg(Double12Bean double12Bean){
        // A reply without a top section leaves the image view unchanged; otherwise top_img is
        // loaded, with a placeholder resource given.
        if (double12Bean.getTop()!=null){
            String topImg=double12Bean.getTop().getTop_img();
            LoadImage.load(iv_top,topImg,R.mipmap.ic_banner_placeholder_3_1);
        }
    }

    /**
     * 初始化列表
     */
    private void initGUI() {

        //初始化优惠券列表
        initCouponRecv();

        //初始化包邮列表
        initFreeRecv();
    }


    /**
     * 初始化图片数组
     */
    private void initColorList(){
        // Cleared first so that a repeated call does not append a second set of the seven
        // drawables.
        colorList.clear();
        colorList.add(R.drawable.shape_rectangle_9d00ff);
        colorList.add(R.drawable.shape_rectangle_007cdc);
        colorList.add(R.drawable.shape_rectangle_ff228b);
        colorList.add(R.drawable.shape_rectangle_ff6501);
        colorList.add(R.drawable.shape_rectangle_ffb901);
        colorList.add(R.drawable.shape_rectangle_66cc33);
        colorList.add(R.drawable.shape_rectangle_cc33cc);
    }

    /**
     * 初始化包邮列表
     */
    private void initFreeRecv(){
        // Two columns. The adapter gets freeList while it is still empty and shows items only
        // after classifyDatast fills the list and showFreeList notifies.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        rcv_free.setLayoutManager(gridLayoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(this, LinearLayoutManager.VERTICAL, 10, 10, 2, true);
        rcv_free.addItemDecoration(decoration);

        freeAdapter=new IndexFreeAdapter(this);
        freeAdapter.setDataList(freeList);
        rcv_free.setAdapter(freeAdapter);

    }

    /**
     * 初始化优惠券列表
     */
    private void initCouponRecv(){
        // Built first because setColors below needs the filled colour list.
        initColorList();

        LinearLayoutManager couponLayoutManager = new LinearLayoutManager(this);
        couponLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recv_coupon.setLayoutManager(couponLayoutManager);

        SpaceItemDecoration spaceItemDecoration1 = new SpaceItemDecoration(this, LinearLayoutManager.HORIZONTAL, 2);
        recv_coupon.addItemDecoration(spaceItemDecoration1);

        couponAdapter = new Double12CouponAdapter(this);
        couponAdapter.setActivity(this);
        couponAdapter.setColors(colorList);
        couponAdapter.setCoupons(couponList);
        recv_coupon.setAdapter(couponAdapter);
    }

    private void showCouponList(Double12Bean double12Bean){
        // A missing or empty coupon array keeps the coupons already shown. Only a non-empty array
        // clears both lists, which stops a repeated reply from duplicating entries.
        if (double12Bean.getCoupon()!=null&&double12Bean.getCoupon().size()>0){
            couponList.clear();
            couponDiscountList.clear();

            classifyCouponList(double12Bean);
            couponAdapter.setCoupons(couponList);
            couponAdapter.notifyDataSetChanged();

        }
    }

    private void showFreeList(){
        // Passes the same list again; the notify is what redraws the grid after classifyDatast
        // refilled it.
        freeAdapter.setDataList(freeList);
        freeAdapter.notifyDataSetChanged();
    }

    /**
     * 按 rule 分类优惠券
     * 0 加入 couponList
     * 1 加入 couponDiscountList
     */
    private void classifyCouponList(Double12Bean double12Bean){
        // Only the exact strings "0" and "1" are sorted; any other rule, null included, is
        // dropped. Comparing against the literal avoids a NullPointerException on a null rule. For
        // rules "0","1","0","2", couponList gets the first and third coupons, couponDiscountList
        // gets the second, and the fourth is skipped.
        for (int i=0;i<double12Bean.getCoupon().size();i++){
            String type=double12Bean.getCoupon().get(i).getRule();
            if ("0".equals(type)){
                couponList.add(double12Bean.getCoupon().get(i));
            }
            if ("1".equals(type)){
                couponDiscountList.add(double12Bean.getCoupon().get(i));
            }
        }
    }

    /**
     * 筛选 img_type 为 1 的数据加入包邮列表
     */
    private void classifyDatast(Double12Bean double12Bean){
        // Unlike the coupon list, this list is cleared even when data is null or empty, so such a
        // reply empties the grid. For img_type values "1","2","1", the grid keeps the first and
        // third items.
        freeList.clear();

        if (double12Bean.getData()!=null&&double12Bean.getData().size()>0){
            for (int i=0;i<double12Bean.getData().size();i++){
                String type=double12Bean.getData().get(i).getImg_type();
                if ("1".equals(type)){
                    freeList.add(double12Bean.getData().get(i));
                }
            }

        }
    }

    public void getCoupon(String couponId){


    }

    /**
     * 页面详情
     */
    private void getShowPageDetail() {
        String payFlagUrl = ApiEndpoints.ourTwelveUrl;
        // An empty map is posted, so the page content depends only on the endpoint.
        HashMap<String, String> params = new HashMap<String, String>();

        // Every callback dismisses this loading indicator first, so it closes on success, on a
        // state-0 reply and on failure alike.
        show();
        doPost(payFlagUrl, params, new JsonCallback() {
            @Override
            public void successState1(String responde) {
                dismiss();
                Double12Bean double12Bean=Gson2Java.getInstance().get(responde,Double12Bean.class);
                // If parsing yields null, nothing on screen changes. classifyDatast must run
                // before showFreeList, since showFreeList only notifies the adapter about the list
                // classifyDatast filled.
                if (double12Bean!=null){
                    showTopImg(double12Bean);

                    showCouponList(double12Bean);

                    classifyDatast(double12Bean);

                    showFreeList();
                }

            }

            @Override
            public void successState0(String responde) {
                dismiss();
                stateOToast(responde);
            }

            @Override
            public void failure(String responde) {
                dismiss();
                errorToast(responde);
            }
        });
    }

}
