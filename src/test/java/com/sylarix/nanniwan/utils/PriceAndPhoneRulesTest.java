/*
 * Pins down StringUtil's phone checks, phone masks and decimal formatting, then how MoneyText
 * shows amounts when inflated from a real layout. The phone test separates eleven-digit mobile
 * numbers from landlines with an area code, and shows that a number too short to mask comes back
 * unchanged. The price test shows that keep2Decimal pads to two places but keeps a third, that
 * doubleToString rounds, and that MoneyText truncates to two places and keeps its previous amount
 * when given an incomplete one. shown() rebuilds the displayed text by joining all of the
 * MoneyText's child TextViews.
 */
package com.sylarix.nanniwan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.widget.MoneyText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first commit's rules for phone numbers and prices that the login, order and price screens show. */
@RunWith(RobolectricTestRunner.class)
public class PriceAndPhoneRulesTest {

    @Test
    public void phoneChecksAndMasks() {
        assertTrue(StringUtil.isMobile("16612345678"));
        assertFalse(StringUtil.isPhone("16612345678"));
        assertTrue(StringUtil.isPhone("010-23456789"));
        assertFalse(StringUtil.isMobile("1381234567"));
        assertEquals("138****5678", StringUtil.encryptMobile("13812345678"));
        // encryptMobile keeps the first three and last four digits; encryptMobileSeven keeps two
        // at each end and masks seven.
        assertEquals("13*******78", StringUtil.encryptMobileSeven("13812345678"));
        assertEquals("12345", StringUtil.encryptMobile("12345"));
    }

    @Test
    public void pricesKeepTwoDecimalsWithoutRounding() {
        assertEquals("1.50", StringUtil.keep2Decimal(1.5));
        assertEquals("1.234", StringUtil.keep2Decimal(1.234));
        assertEquals("2.35", StringUtil.doubleToString(2.345001));

        View page = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_change_order_price, null);
        MoneyText money = page.findViewById(R.id.order_total_tv);
        money.setMoney("12.5");
        assertEquals("¥12.50", shown(money));
        money.setMoney("8.456");
        assertEquals("¥8.45", shown(money));
        // "12." is expected to leave the previous amount in place, so the display still reads
        // ¥8.45.
        money.setMoney("12.");
        assertEquals("¥8.45", shown(money));
        money.setMoney("30");
        assertEquals("¥30.00", shown(money));
    }

    /**
     * Every child is cast to TextView, so any other kind of child view would throw
     * ClassCastException.
     */
    private static String shown(MoneyText money) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < money.getChildCount(); i++) {
            text.append(((TextView) money.getChildAt(i)).getText());
        }
        return text.toString();
    }
}
