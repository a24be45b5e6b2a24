/*
 * Failure page shown after a membership payment fails: a boolean argument chooses between the
 * common-order layout and the spell-order layout. When destroyed, it resets the application's pay
 * type to 0, replacing the 3 that PayVipActivity sets before paying.
 */
package com.sylarix.nanniwan.controal.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseKjFragment;

import org.kymjs.kjframe.ui.BindView;

/**
 * @des  开通会员支付失败页面
 */
public class PayVipFailureFragment extends BaseKjFragment {

    @BindView(id = R.id.common_order)
    RelativeLayout commonOrderRl;
    @BindView(id = R.id.spell_order_ll)
    LinearLayout spellOrderLl;

    private Bundle bundle;
    private boolean isSpellGoods;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_vip_failure, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        bundle = getArgsNotFirst();
        // A missing key counts as false, so the common-order layout is the default; after this
        // branch exactly one of the two views is visible.
        isSpellGoods = bundle.getBoolean("is_spell_goods", false);
        if (isSpellGoods) {
            commonOrderRl.setVisibility(View.GONE);
            spellOrderLl.setVisibility(View.VISIBLE);
        } else {
            commonOrderRl.setVisibility(View.VISIBLE);
            spellOrderLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().setPayType(0);
    }
}
