package com.sylarix.nanniwan.controal.seller.myaccount.balance;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static com.sylarix.nanniwan.controal.seller.Seller.giveBack;
import static com.sylarix.nanniwan.controal.seller.Seller.open;
import static com.sylarix.nanniwan.controal.seller.Seller.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.seller.myaccount.MyAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The seller's account and balance, withdrawing to a bank card or Alipay. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * One bound card. Its id c1 is what the withdraw pages must send back as card_id, and the last
     * four digits of card_sn (7890) are what the page shows.
     */
    static final String CARD = "{\"id\":\"c1\",\"bank_name\":\"工商银行\",\"bank_logo\":\"\",\"card_sn\":\"6222021234567890\"}";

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
     * Stubs the withdraw page's data with available cash 1200.50 and today's figure as given. The
     * cards text is spliced raw into the cash_info array, so passing an empty string means no
     * bound card.
     */
    private void withdrawPage(String cards, String today) {
        server.answer(Goods.path(ApiEndpoints.cashOneUrl), "{\"state\":1,\"real_info\":{\"real_name\":\"王芳\",\"real_mobile\":\"13800138000\","
                + "\"cash_amount\":\"1200.50\",\"today_cash\":\"" + today + "\"},\"cash_info\":[" + cards + "]}");
    }

    /**
     * Types an amount and taps the confirm button. Each test checks for itself what follows: a
     * toast, a started screen or a request sent directly.
     */
    private static void amount(Activity screen, String amount) {
        ((EditText) screen.findViewById(R.id.seller_withdraw_balance_et)).setText(amount);
        click(screen.findViewById(R.id.withdraw_sure_tv));
    }

    @Test
    public void theBalanceIsWithdrawnToTheCardAfterTheSmsCode() throws Exception {
        // The account screen asks for its figures on creation, so this answer must be registered
        // before open(). The screen appends the currency unit to both the balance and the deposit.
        server.answer(Goods.path(ApiEndpoints.cashIndexUrl), "{\"state\":1,\"data\":{\"total_amount\":\"1200.50\",\"deposit_state\":\"1\","
                + "\"deposit_amount\":\"500\"}}");
        MyAccountActivity account = open(MyAccountActivity.class, new Intent().putExtra("store_id", "88"));
        Net.until(() -> "1200.50元".equals(text(account, R.id.myaccount_balance_amount_tv)));
        assertEquals("500元", text(account, R.id.myaccount_deposit_tv));
        // Tapping the balance row only records an intent. The balance screen asks for the shop
        // type and the balance when Net.open creates it, so both answers below must be in place
        // before that call.
        click(account.findViewById(R.id.myaccount_balance_rl));

        server.answer(Goods.path(ApiEndpoints.cashShopTypeUrl), "{\"state\":1,\"data\":{\"type\":\"1\"}}");
        server.answer(Goods.path(ApiEndpoints.cashBalanceUrl), "{\"state\":1,\"data\":{\"total_amount\":\"1500.50\","
                + "\"verifying_amount\":\"300\",\"available_amount\":\"1200.50\",\"wait_amount\":\"\"}}");
        Activity balance = Net.open(next(account));
        Net.until(() -> "1200.50".equals(text(balance, R.id.balance_withdraw_able_tv)));
        // An empty wait_amount is shown as 0.00, while the withdrawing figure is verifying_amount
        // shown as received.
        assertEquals("0.00", text(balance, R.id.balance_wait_amount_tv));
        assertEquals("300", text(balance, R.id.balance_withdrawing_tv));

        // Auth state 1 lets the withdraw button go on to the withdraw page. States 3 and 2 are
        // covered in withdrawingWaitsForTheRealNameCheck.
        server.answer(Goods.path(ApiEndpoints.cashAuthUrl), "{\"state\":1,\"data\":{\"state\":\"1\",\"real_name\":\"王芳\"}}");
        click(balance.findViewById(R.id.balance_withdraw_fund_btn));
        withdrawPage(CARD, "3000");
        Activity withdraw = Net.open(next(balance));
        // The card label is built from the last four digits of card_sn. Amounts gain a yen sign
        // and two decimals, so today_cash 3000 reads ¥3000.00. With a card bound, the card
        // checkbox starts checked.
        Net.until(() -> "尾号7890储蓄卡".equals(text(withdraw, R.id.withdraw_bankcard_sn)));
        assertEquals("¥1200.50", text(withdraw, R.id.withdraw_cash_amount_tv));
        assertEquals("¥3000.00", text(withdraw, R.id.withdraw_today_cash_tv));
        assertTrue(((CheckBox) withdraw.findViewById(R.id.withdraw_bankcard_cb)).isChecked());

        // A card withdrawal goes through a confirm screen. The amount travels as typed (200, not
        // 200.00), withdraw_type 0 marks the card, and the withdraw page closes itself.
        amount(withdraw, "200");
        Intent confirm = next(withdraw);
        assertEquals(SellerWithdrawToActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("200", confirm.getStringExtra("withdraw_amount"));
        assertEquals(0, confirm.getIntExtra("withdraw_type", -1));
        assertEquals("c1", confirm.getStringExtra("card_id"));
        assertTrue(withdraw.isFinishing());

        // All three answers for the confirm screen go in first. The screen loads its summary on
        // creation, and the code and confirm requests follow taps.
        server.answer(Goods.path(ApiEndpoints.cashOneDataUrl), "{\"state\":1,\"data\":{\"amount\":\"200.00\",\"service_amount\":\"2.00\","
                + "\"real_amount\":\"198.00\",\"mobile\":\"13800138000\",\"bank_name\":\"工商银行\",\"card_sn\":\"6222021234567890\"}}");
        server.answer(Goods.path(ApiEndpoints.cashGetCodeUrl), "{\"state\":1}");
        server.answer(Goods.path(ApiEndpoints.cashConfirmUrl), "{\"state\":1,\"data\":{\"state\":\"0\",\"detail_sn\":\"W100\","
                + "\"card_sn\":\"6222021234567890\",\"amount\":\"200.00\",\"service_amount\":\"2.00\",\"real_amount\":\"198.00\"}}");
        Activity to = Net.open(confirm);
        // The shown amount is real_amount from the answer, which is 200.00 less the 2.00 service
        // fee. The mobile number has its middle four digits masked, and the Alipay row is hidden
        // for a card withdrawal.
        Net.until(() -> "¥198.00".equals(text(to, R.id.real_withdraw_amount_tv)));
        assertEquals("138****8000", text(to, R.id.withdraw_to_mobile));
        assertEquals(View.GONE, to.findViewById(R.id.withdraw_to_alipay_rl).getVisibility());
        click(to.findViewById(R.id.bind_get_code_btn));
        StandInServer.Request code = sent(server, ApiEndpoints.cashGetCodeUrl);
        // The code request carries the unmasked mobile from the summary answer, together with type
        // card.
        assertEquals("13800138000", code.form.get("mobile"));
        assertEquals("card", code.form.get("type"));

        ((EditText) to.findViewById(R.id.bind_code_et)).setText("12");
        // A two-digit code is refused with a toast and sends nothing. The first confirm request
        // read below carries the six-digit code.
        click(to.findViewById(R.id.withdraw_to_sure_tv));
        assertEquals(to.getString(R.string.code_verification_code_error), Goods.toast());
        ((EditText) to.findViewById(R.id.bind_code_et)).setText("123456");
        click(to.findViewById(R.id.withdraw_to_sure_tv));
        StandInServer.Request sent = sent(server, ApiEndpoints.cashConfirmUrl);
        assertEquals("123456", sent.form.get("bind_code"));
        assertEquals("200", sent.form.get("amount"));
        assertEquals("c1", sent.form.get("card_id"));

        // The result screen reads the confirm answer: state 0 shows the checking text with the
        // detail number and the real amount, and hides the apply link.
        Activity state = Net.open(next(to));
        assertEquals(state.getString(R.string.withdraw_state_checking), text(state, R.id.withdraw_state_tv));
        assertEquals("W100", text(state, R.id.withdraw_result_detail_sn_tv));
        assertEquals("¥198.00", text(state, R.id.withdraw_result_real_amount_tv));
        assertEquals(View.GONE, state.findViewById(R.id.withdraw_state_apply_tv).getVisibility());
    }

    @Test
    public void theAmountMustBeWithinTheLimitsAndAWayChosen() throws Exception {
        // With no cards and a daily figure of 6000, the page shows its not-chosen row. An amount
        // is refused until a way of withdrawing is picked.
        withdrawPage("", "6000");
        Activity withdraw = open(SellerWithdrawActivity.class, new Intent());
        Net.until(() -> "¥6000.00".equals(text(withdraw, R.id.withdraw_today_cash_tv)));
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.unchose_bankcard_rl).getVisibility());

        amount(withdraw, "200");
        assertEquals(withdraw.getString(R.string.please_choose_the_way_to_withdraw), Goods.toast());
        ((CheckBox) withdraw.findViewById(R.id.withdraw_alipay_cb)).setChecked(true);
        // Each pair is an amount and the name of the string it must toast. The cases are: empty;
        // 6000.01, just over the 6000 stubbed above; 99.99, below the lowest amount; and 5500,
        // which stays under 6000 yet exceeds the highest amount.
        String[][] refused = {{"", "please_input_withdraw_amount"}, {"6000.01", "withdraw_amount_cant_bigger_than_available_amount"},
                {"99.99", "withdraw_amount_cant_smaller_than_lowest_amount"}, {"5500", "withdraw_amount_cant_bigger_than_highest_amount"}};
        for (String[] amount : refused) {
            amount(withdraw, amount[0]);
            // Resolves the string name to its resource id at run time, which lets the table hold
            // names instead of R constants.
            int message = withdraw.getResources().getIdentifier(amount[1], "string", withdraw.getPackageName());
            assertEquals(withdraw.getString(message), Goods.toast());
        }
        // None of the refused amounts let the page close.
        assertFalse(withdraw.isFinishing());
        ((EditText) withdraw.findViewById(R.id.seller_withdraw_balance_et)).setText("12.345");
        // The field cuts input to two decimals instead of rounding, so 12.345 becomes 12.34, not
        // 12.35.
        assertEquals("12.34", text(withdraw, R.id.seller_withdraw_balance_et));
    }

    @Test
    public void aFirstAlipayBindingWithdrawsAtOnce() throws Exception {
        // No card is bound, so the only way left is a first Alipay binding. The confirm answer
        // with state 1 is what the result page later shows as success.
        withdrawPage("", "3000");
        server.answer(Goods.path(ApiEndpoints.cashBindAliUrl), "{\"state\":1,\"data\":{\"card_id\":\"a7\"}}");
        server.answer(Goods.path(ApiEndpoints.cashConfirmUrl), "{\"state\":1,\"data\":{\"state\":\"1\",\"amount\":\"300.00\"}}");
        Activity withdraw = open(SellerWithdrawActivity.class, new Intent());
        Net.until(() -> "¥3000.00".equals(text(withdraw, R.id.withdraw_today_cash_tv)));
        click(withdraw.findViewById(R.id.unbind_alipay_rl));
        // Tapping the unbound Alipay row starts the binding screen for a result and passes the
        // real name on to it.
        Intent request = next(withdraw);
        assertEquals("王芳", request.getStringExtra("real_name"));

        Activity bind = Net.open(request);
        // An empty account is refused with a toast, and so is a malformed one below, before any
        // binding request is sent.
        click(bind.findViewById(R.id.bind_next_step_btn));
        assertEquals(bind.getString(R.string.please_input_alipay_account), Goods.toast());
        ((EditText) bind.findViewById(R.id.bind_alipay_account_et)).setText("wangfang");
        click(bind.findViewById(R.id.bind_next_step_btn));
        assertEquals(bind.getString(R.string.alipay_account_has_wrong), Goods.toast());
        ((EditText) bind.findViewById(R.id.bind_alipay_account_et)).setText("wf@mail.example");
        ((EditText) bind.findViewById(R.id.bind_code_et)).setText("654321");
        click(bind.findViewById(R.id.bind_next_step_btn));
        // The bound account is sent as card_sn. Once the binding screen finishes, giveBack hands
        // its result to the withdraw page, which then checks the Alipay box.
        assertEquals("wf@mail.example", sent(server, ApiEndpoints.cashBindAliUrl).form.get("card_sn"));
        Net.until(bind::isFinishing);
        giveBack(withdraw, request, bind);
        assertTrue(((CheckBox) withdraw.findViewById(R.id.withdraw_alipay_cb)).isChecked());

        // After a first binding the withdraw page skips the SMS screen and confirms at once. It
        // sends ali=first and card id a7, taken from the binding answer.
        amount(withdraw, "300");
        StandInServer.Request sent = sent(server, ApiEndpoints.cashConfirmUrl);
        assertEquals("first", sent.form.get("ali"));
        assertEquals("a7", sent.form.get("card_id"));
        assertEquals("300", sent.form.get("amount"));
        Activity state = Net.open(next(withdraw));
        assertEquals(state.getString(R.string.withdraw_state_success), text(state, R.id.withdraw_state_tv));
    }

    @Test
    public void withdrawingWaitsForTheRealNameCheck() throws Exception {
        server.answer(Goods.path(ApiEndpoints.cashShopTypeUrl), "{\"state\":1,\"data\":{\"type\":\"1\"}}");
        server.answer(Goods.path(ApiEndpoints.cashBalanceUrl), "{\"state\":1,\"data\":{\"total_amount\":\"10\"}}");
        // Opened directly. Waiting for the balance request makes sure the screen has loaded before
        // the first tap.
        Activity balance = open(SellerBalanceActivity.class, new Intent());
        sent(server, ApiEndpoints.cashBalanceUrl);

        // Auth state 3 only toasts that the real-name check is still pending.
        server.answer(Goods.path(ApiEndpoints.cashAuthUrl), "{\"state\":1,\"data\":{\"state\":\"3\"}}");
        click(balance.findViewById(R.id.balance_withdraw_fund_btn));
        Net.until(() -> Goods.toast().equals(balance.getString(R.string.real_name_confirm_checking_and_wait)));

        // State 2 opens a dialog holding a web view on web_url instead of starting the withdraw
        // page.
        server.answer(Goods.path(ApiEndpoints.cashAuthUrl), "{\"state\":1,\"data\":{\"state\":\"2\",\"web_url\":\"http://m.shop.example/realname\"}}");
        click(balance.findViewById(R.id.balance_withdraw_fund_btn));
        // Polls the shown dialogs for one that is still showing and holds a WebView. Net.until
        // hands back that dialog once the search returns non-null.
        Dialog page = Net.until(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && web(d.getWindow().getDecorView()) != null).findFirst().orElse(null));
        assertEquals("http://m.shop.example/realname", shadowOf(web(page.getWindow().getDecorView())).getLastLoadedUrl());
        // Neither auth answer started another screen.
        assertEquals(null, shadowOf(balance).getNextStartedActivity());
    }

    @Test
    public void aShopThatTakesNoWithdrawalSeesItsIncomeOnly() throws Exception {
        // Shop type 3 hides the withdraw button and retitles the amount as withdrawn so far.
        server.answer(Goods.path(ApiEndpoints.cashShopTypeUrl), "{\"state\":1,\"data\":{\"type\":\"3\"}}");
        server.answer(Goods.path(ApiEndpoints.cashBalanceUrl), "{\"state\":1,\"data\":{\"total_amount\":\"10\"}}");
        server.answer(Goods.path(ApiEndpoints.cashBalanceDetailUrl), "{\"state\":1,\"data\":[{\"type\":\"1\",\"state\":\"1\","
                + "\"amount\":\"86.00\",\"add_time\":\"1500000000\",\"order_shop_sn\":\"S1\"}]}");
        Activity balance = open(SellerBalanceActivity.class, new Intent());
        sent(server, ApiEndpoints.cashBalanceUrl);
        assertEquals(View.GONE, balance.findViewById(R.id.balance_withdraw_fund_btn).getVisibility());
        assertEquals(balance.getString(R.string.withdraw_completed_yuan), text(balance, R.id.withdrawable_amount_title_tv));

        // The detail screen receives the shop type. For type 3 it asks for bills with type 1.
        click(balance.findViewById(R.id.common_navigation_title_right));
        Intent details = next(balance);
        assertEquals("3", details.getStringExtra("shop_type"));
        Activity bills = Net.open(details);
        assertEquals("1", sent(server, ApiEndpoints.cashBalanceDetailUrl).form.get("type"));
        android.widget.ListView list = bills.findViewById(R.id.balance_details_lv);
        // Waits until at least one row beyond headers and footers is laid out. An income entry of
        // type 1 shows its amount with a plus sign.
        Net.until(() -> list.getChildCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals("+86.00", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.item_lv_total_amount_tv)).getText());
        // Tapping the entry opens its order, passing order_shop_sn on.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent order = next(bills);
        assertEquals("S1", order.getStringExtra("order_shop_sn"));
    }

    /**
     * Searches depth-first for the first WebView under root, checking the view itself before its
     * children in order. It returns null when there is none, and the dialog filter above relies on
     * that.
     */
    private static WebView web(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = web(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aBankCardCheckedAfterAFirstAlipayBindingIsTheOneWithdrawnTo() throws Exception {
        // A first-binding result is delivered straight to the withdraw page without opening the
        // binding screen.
        withdrawPage(CARD, "3000");
        Activity withdraw = open(SellerWithdrawActivity.class, new Intent());
        Net.until(() -> "尾号7890储蓄卡".equals(text(withdraw, R.id.withdraw_bankcard_sn)));
        click(withdraw.findViewById(R.id.unbind_alipay_rl));
        Intent request = next(withdraw);
        shadowOf(withdraw).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("is_first_bind_ali", true)
                .putExtra("card_id", "a7").putExtra("account", "wf@mail.example"));
        assertTrue(((CheckBox) withdraw.findViewById(R.id.withdraw_alipay_cb)).isChecked());

        ((CheckBox) withdraw.findViewById(R.id.withdraw_bankcard_cb)).setChecked(true);
        // With the bank card box checked after the binding, the card path wins. The page goes on
        // to the confirm screen with c1 and sends no confirm request itself.
        amount(withdraw, "300");
        Intent confirm = next(withdraw);
        assertEquals(SellerWithdrawToActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("c1", confirm.getStringExtra("card_id"));
        assertEquals(0, Goods.count(server, Goods.path(ApiEndpoints.cashConfirmUrl)));
    }
}
