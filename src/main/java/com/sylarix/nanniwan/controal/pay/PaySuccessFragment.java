/*
 * Success screen body: on setup it closes the pay center, then shows the normal or group-buy order
 * section from the is_spell_goods argument. For presell payments it also clears the app-wide
 * presell state and calls showShareWindow.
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
import com.sylarix.nanniwan.utils.ActivityStackManager;

/**
 *注释：支付成功Fragment
 */

public class PaySuccessFragment extends BaseKjFragment {
    @org.kymjs.kjframe.ui.BindView(id = R.id.common_order)
    RelativeLayout commonOrderRl;
    private boolean isSpellGoods;
    @org.kymjs.kjframe.ui.BindView(id = R.id.spell_order_ll)
    LinearLayout spellOrderLl;
    private boolean isPresellGoods;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_success, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Closes the pay center still in the stack so it is not left under this result.
        ActivityStackManager.getInstance().finishActivity(PayCenterActivity.class);

        Bundle bundle = getArgsNotFirst();
        isSpellGoods = bundle.getBoolean("is_spell_goods", false);
        isPresellGoods = bundle.getBoolean("is_presell_goods", false);

        if (isSpellGoods) {
            commonOrderRl.setVisibility(View.GONE);
            spellOrderLl.setVisibility(View.VISIBLE);
        } else {
            commonOrderRl.setVisibility(View.VISIBLE);
            spellOrderLl.setVisibility(View.GONE);
        }

        if (isPresellGoods) {
            // Reset to 0 so a later ordinary payment is not read as presell by the result screen,
            // which takes its flag from this global.
            BaseApplication.getInstance().setPresellState(0);
            showShareWindow();
        }
    }

    public void showShareWindow() {
    }
}
