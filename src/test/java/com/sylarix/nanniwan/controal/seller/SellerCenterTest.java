/*
 * Checks where switching to the seller centre leads for each shop state, what the state screen
 * shows for each state and store type, and what the seller centre shows and opens. The shop
 * endpoint's answer decides the path: switchToSeller opens the index screen, taps the switch link
 * and returns the intent that starts. The open helper builds a screen straight from shop_state and
 * store_type extras. shown returns a view's text only if the view and all of its ancestors are
 * visible, and null otherwise.
 */
package com.sylarix.nanniwan.controal.seller;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.index.IndexActivity;
import com.sylarix.nanniwan.controal.order.seller.SellerOrderListActivity;
import com.sylarix.nanniwan.controal.seller.myaccount.MyAccountActivity;
import com.sylarix.nanniwan.controal.navigate.Goods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop application state and the seller centre that state 5 opens. */
@RunWith(RobolectricTestRunner.class)
public class SellerCenterTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    /**
     * The answer fills only the state and the store type; store_id 88 and the total of 1234.50 are
     * checked later on the centre screen.
     */
    private void shop(String state, String type) {
        server.answer(Goods.path(ApiEndpoints.userShopUrl), "{\"state\":1,\"store_info\":{\"state\":\"" + state
                + "\",\"store_type\":\"" + type + "\",\"store_id\":\"88\",\"store_name\":\"果园小店\",\"store_logo\":\"\","
                + "\"total_finish_amount\":\"1234.50\",\"carousel_pic\":[]}}");
    }

    /** Mine tab → 切换卖家中心: the screen the shop state leads to. */
    private Intent switchToSeller() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("goTabType", 4)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(index.findViewById(R.id.switch_seller_center_tv));
        return next(index);
    }

    private static Activity open(Class<? extends Activity> screen, String state, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("shop_state", state).putExtra("store_type", type);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String shown(Activity screen, int id) {
        View view = screen.findViewById(id);
        // Walks up the parents while each parent is a View; any hidden level makes the text count
        // as not shown.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return null;
            }
        }
        return ((TextView) view).getText().toString();
    }

    @Test
    public void anApplicationTurnedDownShowsWhyAndTheFeeStillToPay() throws Exception {
        shop("2", "0");
        Intent state = switchToSeller();
        assertEquals(SellerCenterStateActivity.class.getName(), state.getComponent().getClassName());
        assertEquals("2", state.getStringExtra("shop_state"));
        // The shop lookup sends the logged-in token, and its state 2 passes to the state screen as
        // shop_state.
        assertEquals(LoginHelper.TOKEN, sent(server, ApiEndpoints.userShopUrl).form.get("user_token"));

        Activity screen = Net.open(state);
        assertTrue(shown(screen, R.id.not_pass_tv1).contains("审核未通过"));
        assertEquals(null, shown(screen, R.id.not_pass_tv2));
        assertEquals(null, shown(screen, R.id.success_tv1));
        // Store type 0 shows a fee of 1000, the same amount the state-8 case shows; type 1 in
        // state 4 shows 2000.
        assertTrue(shown(screen, R.id.bottom_tv).contains("1000"));
    }

    @Test
    public void eachStateShowsItsOwnText() {
        // State 0 with type 2 shows the joined text and no bottom fee line.
        Activity joined = open(SellerCenterStateActivity.class, "0", "2");
        assertTrue(shown(joined, R.id.success_tv1).contains("加盟"));
        assertEquals(null, shown(joined, R.id.bottom_tv));
        assertTrue(shown(open(SellerCenterStateActivity.class, "1", "0"), R.id.success_tv2).contains("审核"));
        assertTrue(shown(open(SellerCenterStateActivity.class, "4", "1"), R.id.verify_success_nopay_tv).contains("2000元"));
        assertTrue(shown(open(SellerCenterStateActivity.class, "8", "0"), R.id.cancel_price_tv).contains("¥1000"));
        Activity off = open(SellerCenterStateActivity.class, "6", "0");
        assertEquals(View.VISIBLE, off.findViewById(R.id.shop_off_layout).getVisibility());
        assertEquals(View.GONE, off.findViewById(R.id.shop_cancel_not_refund_layout).getVisibility());
        Activity open = open(SellerCenterStateActivity.class, "5", "0");
        // State 5 does not stay on the state screen; it starts the new seller centre at once.
        assertEquals(SellerNewCenterActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOpenShopGoesToTheSellerCentreWhoseGridLeadsOn() throws Exception {
        shop("5", "1");
        // pay_state 1 marks the deposit as paid, with a total of 500.
        server.answer(Goods.path(ApiEndpoints.shopBailUrl), "{\"state\":1,\"data\":{\"pay_state\":\"1\",\"total_amount\":\"500\"}}");
        Intent centre = switchToSeller();
        assertEquals(SellerNewCenterActivity.class.getName(), centre.getComponent().getClassName());

        Activity screen = Net.open(centre);
        Net.until(() -> "果园小店".equals(shown(screen, R.id.shop_nick_tv)));
        assertTrue(shown(screen, R.id.seller_trading_money_tv).contains("1234.50"));
        // String.valueOf turns null into "null", so the wait keeps polling while the deposit view
        // is hidden instead of throwing.
        Net.until(() -> String.valueOf(shown(screen, R.id.shop_deposit_tv)).contains("500"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.shop_deposit_freezing_tv).getVisibility());

        ViewGroup grid = screen.findViewById(R.id.seller_center_gg);
        // The grid's first four cells in order; only the fourth, the account screen, is checked
        // for store_id 88 from the shop answer.
        Class<?>[] opens = {SellerPublishGoodsOneActivity.class, SellerGoodsManageActivity.class,
                SellerOrderListActivity.class, MyAccountActivity.class};
        for (int i = 0; i < opens.length; i++) {
            click(grid.getChildAt(i));
            Intent next = next(screen);
            assertEquals(opens[i].getName(), next.getComponent().getClassName());
            if (i == 3) {
                assertEquals("88", next.getStringExtra("store_id"));
            }
        }
        click(screen.findViewById(R.id.help_tv));
        assertEquals(SellerHelpCenterActivity.class.getName(), next(screen).getComponent().getClassName());
        click(screen.findViewById(R.id.switch_buyer_center_tv));
        // Switching to the buyer centre finishes this screen instead of starting another.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnpaidDepositAsksToPay() throws Exception {
        shop("5", "0");
        server.answer(Goods.path(ApiEndpoints.shopBailUrl), "{\"state\":1,\"data\":{\"pay_state\":\"0\"}}");
        // Opened with null extras, the centre still loads its shop and deposit data from the
        // endpoints answered above.
        Activity screen = open(SellerNewCenterActivity.class, null, null);
        // With pay_state 0, the deposit view shows the go-pay text and the freezing label stays
        // hidden.
        Net.until(() -> screen.getString(R.string.seller_goto_pay_deposit).equals(shown(screen, R.id.shop_deposit_tv)));
        assertEquals(View.GONE, screen.findViewById(R.id.shop_deposit_freezing_tv).getVisibility());
    }
}
