/*
 * Holds two cart tabs, own-run goods and ordinary goods, each a CarFragment in a ViewPager. It
 * also drives the shared bottom bar for select-all, delete and checkout. currentF tracks the
 * visible tab, and every button sends its action there, while onPageSelected keeps currentF and
 * isOur in step. Checkout first loads the user's shipping address. With none on file it opens
 * AddAddressActivity, and otherwise it opens OrderConfirmActivity. initTab rebuilds the tabs on
 * every resume and whenever the fragment is shown again.
 */
package com.sylarix.nanniwan.controal.car;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.SupportFragmentPagerAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpFragment;
import com.sylarix.nanniwan.bean.mine.address.AddressSingleBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.controal.mine.address.AddAddressActivity;
import com.sylarix.nanniwan.controal.order.buyer.OrderConfirmActivity;
import com.sylarix.nanniwan.utils.Bridge;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MoneyText;
import com.sylarix.nanniwan.widget.MyTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentContainer extends BaseHttpFragment implements ViewPager.OnPageChangeListener {

    /**
     * Function:购物车容器类
     * Describe:初始化自营商品和普通商品的Fragment
     */
    public boolean isOur = true;
    /**
     * These type codes go to CarFragment.setTYPE and are not page positions. Page 0 holds
     * OUR_GOODS (1) and page 1 holds PUBLIC_GOODS (0).
     */
    public static final int PUBLIC_GOODS = 0;
    public static final int OUR_GOODS = 1;
    @BindView(R.id.fragment_car_account_rl) RelativeLayout accountLayout;
    @BindView(R.id.car_account_btn) Button accountBtn;
    @BindView(R.id.fragment_car_delete_rl) RelativeLayout deleteLayout;
    @BindView(R.id.car_delete_btn) Button deleteBtn;
    @BindView(R.id.car_bottom) RelativeLayout bottomLayout;

    @BindView(R.id.vp) ViewPager vp;
    @BindView(R.id.self_support_tab) MyTab tabLayout;

    @BindView(R.id.car_all_cb) CheckBox checkCb;
    @BindView(R.id.car_all_delete_cb) CheckBox deleteCb;
    @BindView(R.id.car_num_money) MoneyText moneyText;

    @BindView(R.id.car_discount) TextView car_discount;

    private List<Fragment> fragments;
    /**
     * Fragment of the visible tab. widgetClick ignores every click while this is null.
     */
    public CarFragment currentF;
    private SupportFragmentPagerAdapter pageAdapter;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_fragment_container, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume recreates the adapter and both CarFragments, then reselects the page from
        // isOur.
        initTab();
    }


    private void initTab() {
        accountBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        checkCb.setOnClickListener(this);
        deleteCb.setOnClickListener(this);
        // The select-all box is reset to checked on each rebuild. The lists only react when it is
        // clicked, because widgetClick reads its state at that moment.
        checkCb.setChecked(true);

        List<String> tabTitle = new ArrayList<String>();
        fragments = new ArrayList<Fragment>();

        tabTitle.add("自营商品");
        tabTitle.add("普通商品");
        CarFragment car1 = new CarFragment();
        CarFragment car2 = new CarFragment();
        car1.setContainer(this);
        car2.setContainer(this);
        car1.setTYPE(FragmentContainer.OUR_GOODS);
        fragments.add(car1);

        car2.setTYPE(FragmentContainer.PUBLIC_GOODS);
        fragments.add(car2);

        tabLayout.setTabSize(14);
        // The pages are nested in this fragment, so they are managed by the child fragment
        // manager.
        pageAdapter = new SupportFragmentPagerAdapter(getChildFragmentManager());
        pageAdapter.setFragments(fragments);
        vp.setAdapter(pageAdapter);
        tabLayout.setupWithViewPager(vp);
        // Titles are set by index, so the tab count must not exceed the two titles added above.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setText(tabTitle.get(i));
        }
        // currentF starts as car1 to match page 0. Selecting page 1 below goes through
        // onPageSelected, which switches it to car2.
        currentF = car1;
        vp.setOnPageChangeListener(this);
        // isOur true opens page 0, the own-run goods, and false opens page 1.
        if (isOur) {
            vp.setCurrentItem(0);
        } else {
            vp.setCurrentItem(1);
        }
    }

    @Override
    protected void widgetClick(View v) {
        if (currentF != null) {
            super.widgetClick(v);
            switch (v.getId()) {
                case R.id.car_all_cb:// 选择全部
                    boolean chb = checkCb.isChecked();
                    currentF.selectAllnotifyAdapter(chb);
                    break;
                case R.id.car_account_btn:// 去结算
                    // Checkout starts only when the current tab reports selected goods. Otherwise
                    // the user gets a toast.
                    if (currentF.checkSelectGoodsNum()) {
                        getShippingAddress();
                    } else {
                        Toaster.show(BaseApplication.getContext(), "您还未选择商品!");
                    }

                    break;
                case R.id.car_all_delete_cb:// 删除全部
                    boolean chb1 = deleteCb.isChecked();
                    currentF.selectAllnotifyAdapter(chb1);
                    break;
                case R.id.car_delete_btn:// 删除选中
                    if (currentF.checkSelectGoodsNum()) {
                        // The list is updated before the ids are collected. The delete dialog
                        // opens only when getCartIds(true) returns a non-empty string.
                        currentF.updateList();
                        String cartIds = currentF.getCartIds(true);
                        if (!StringUtil.isEmpty(cartIds)) {
                            currentF.showDeleteGoodsDialog(cartIds);
                        }
                    } else {
                        Toaster.show(BaseApplication.getContext(), "您还未选择商品!");
                    }
                    break;

            }
        }
    }

    public void getShippingAddress() {
        String url = ApiEndpoints.orderAddressUrl;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_token", UserSession.accessToken);
        // A progress display is shown here, and each of the three callbacks dismisses it first.
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                AddressSingleBean data = Gson2Java.getInstance().get(response, AddressSingleBean.class);
                // Ids and the promotion flag are read from currentF when the response arrives, not
                // when the request was sent.
                String ids = currentF.getCartIds(false);
                boolean promotion = currentF.isPromotionProduct();
                // A null or empty address list sends the user to add an address, carrying the cart
                // ids so the flow can continue.
                if (data.getData() == null || data.getData().size() == 0) {//去添加收货地址
                    Intent intent = new Intent(getActivity(), AddAddressActivity.class);
                    intent.putExtra("from_cart", true);
                    intent.putExtra("cart_ids", ids);
                    // goods_type comes from the page index. Page 1 gives "nomal_goods" and any
                    // other page gives "our_goods".
                    if(vp.getCurrentItem() == 1){
                        intent.putExtra("goods_type", "nomal_goods");
                    }else{
                        intent.putExtra("goods_type", "our_goods");
                    }
                    startActivity(intent);
                } else {//去确认订单
                    // Only the first returned address is used. It is passed through Bridge under
                    // "address_single", not through the intent.
                    AddressSingleBean.AddressBean addressBean = data.getData().get(0);
                    Bridge.getIt().put("address_single", addressBean);
                    Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                    intent.putExtra("cart_ids", ids);
                    intent.putExtra("is_promotion", promotion);
                    if(vp.getCurrentItem() == 1){
                        intent.putExtra("goods_type", "nomal_goods");//标识是普通商品还是自营商品
                    }else{
                        intent.putExtra("goods_type", "our_goods");//标识是普通商品还是自营商品
                    }
                    startActivity(intent);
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


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again after the tabs exist, the tabs are rebuilt, and currentF, now the
        // fragment of the reselected page, is asked to refresh.
        if (!hidden)
            if (currentF != null) {
                initTab();
                currentF.needRefresh();
            }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 1 sets isOur to false and any other position sets it to true, so the next
        // initTab reopens the same tab.
        if (position == 1) {isOur = false;} else {isOur = true;}
        // The cast works because initTab fills the adapter only with CarFragment instances.
        currentF = (CarFragment) pageAdapter.getItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
