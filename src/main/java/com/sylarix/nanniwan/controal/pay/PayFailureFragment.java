/*
 * Failure screen body that shows either the normal order section or the group-buy section. The
 * choice comes from the is_spell_goods flag in the arguments that AliPayResultActivity sets before
 * adding the fragment.
 */
package com.sylarix.nanniwan.controal.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseKjFragment;

/**
 *  支付失败Fragment
 */

public class PayFailureFragment extends BaseKjFragment {


    /**
     * Kept after initData; only its spell flag is read.
     */
    private Bundle bundle;
    @org.kymjs.kjframe.ui.BindView(id = R.id.common_order)
    RelativeLayout commonOrderRl;
    private boolean isSpellGoods;
    @org.kymjs.kjframe.ui.BindView(id = R.id.spell_order_ll)
    LinearLayout spellOrderLl;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_failure, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        bundle = getArgsNotFirst();
        // A missing key counts as a normal order, showing the common section and hiding the
        // group-buy one.
        isSpellGoods = bundle.getBoolean("is_spell_goods", false);
        if (isSpellGoods) {
            commonOrderRl.setVisibility(View.GONE);
            spellOrderLl.setVisibility(View.VISIBLE);
        } else {
            commonOrderRl.setVisibility(View.VISIBLE);
            spellOrderLl.setVisibility(View.GONE);
        }
    }


}
