package com.sylarix.nanniwan.controal.seller.myaccount.bankcard;

import static com.sylarix.nanniwan.Net.click;
import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.rows;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static com.sylarix.nanniwan.controal.seller.Seller.giveBack;
import static com.sylarix.nanniwan.controal.seller.Seller.open;
import static com.sylarix.nanniwan.controal.seller.Seller.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.bean.seller.bankcard.BankCardListBean;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.seller.myaccount.MyAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The seller's bank cards, adding one (after the real-name check) and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * Two cards, c1 and c2, in list order. The tests address them as row 0 and row 1.
     */
    static final String CARDS = "{\"state\":1,\"data\":[{\"id\":\"c1\",\"bank_name\":\"工商银行\",\"bank_logo\":\"\",\"card_sn\":\"6222021234567890\"},"
            + "{\"id\":\"c2\",\"bank_name\":\"农业银行\",\"bank_logo\":\"\",\"card_sn\":\"6228480012345678\"}]}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LoginHelper.logIn(server);
        server.answer(Goods.path(ApiEndpoints.cashCardListUrl), CARDS);
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    /**
     * Reads the text of one view inside a laid-out list row, chosen by child index.
     */
    private static String cell(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Calls the list's long-click listener directly, with the row as both position and id, instead
     * of performing a touch gesture.
     */
    private static void longPress(ListView list, int row) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
    }

    @Test
    public void aCardIsAddedWithTheBankPickedFromTheList() throws Exception {
        server.answer(Goods.path(ApiEndpoints.cashIndexUrl), "{\"state\":1,\"data\":{}}");
        MyAccountActivity account = open(MyAccountActivity.class, new Intent());
        click(account.findViewById(R.id.myaccount_bank_rl));
        BankCardSelectActivity cards = (BankCardSelectActivity) Net.open(next(account));
        ListView list = rows(cards.findViewById(R.id.lv_banks), 2);
        assertEquals("农业银行", cell(list, 1, R.id.tv_bank_name));
        // The card line shows the last four digits of card_sn, so 6228480012345678 ends in 5678.
        assertEquals("尾号5678的储蓄卡", cell(list, 1, R.id.tv_card_sn));
        // The add prompt stays hidden while cards exist.
        assertEquals(View.GONE, cards.findViewById(R.id.ll_add).getVisibility());

        // With auth state 1 the add icon opens the form and passes the real name on as realName.
        server.answer(Goods.path(ApiEndpoints.cashAuthUrl), "{\"state\":1,\"data\":{\"state\":\"1\",\"real_name\":\"王芳\"}}");
        click(cards.findViewById(R.id.common_navigation_title_right_iv));
        Intent add = next(cards);
        assertEquals("王芳", add.getStringExtra("realName"));
        BankCardAddActivity form = (BankCardAddActivity) Net.open(add);
        assertEquals("王芳", text(form, R.id.tv_cardowner_name));

        click(form.findViewById(R.id.btn_next));
        // Next is refused with a toast until a bank is picked.
        assertEquals(form.getString(R.string.bank_null), Goods.toast());

        server.answer(Goods.path(ApiEndpoints.bankListUrl), "{\"state\":1,\"data\":[{\"id\":\"1\",\"bank_name\":\"工商银行\",\"bank_logo\":\"\"},"
                + "{\"id\":\"3\",\"bank_name\":\"建设银行\",\"bank_logo\":\"\"}]}");
        click(form.findViewById(R.id.rl_bank));
        Intent pick = next(form);
        Activity banks = Net.open(pick);
        ListView bankList = rows(banks.findViewById(R.id.lv_banks), 2);
        ((EditText) banks.findViewById(R.id.serch_words_et)).setText("建设");
        // Typing in the search box filters the picker down to the one matching bank. The tapped
        // row is handed back to the form by giveBack.
        rows(bankList, 1).performItemClick(bankList.getChildAt(0), 0, 0);
        giveBack(form, pick, banks);
        assertEquals("建设银行", text(form, R.id.tv_bank_name));

        click(form.findViewById(R.id.btn_next));
        assertEquals(form.getString(R.string.card_number_input), Goods.toast());
        server.answer(Goods.path(ApiEndpoints.cashAddUrl), "{\"state\":1}");
        ((EditText) form.findViewById(R.id.et_cardnumber_num)).setText("6217001234567890");
        click(form.findViewById(R.id.btn_next));
        StandInServer.Request sent = sent(server, ApiEndpoints.cashAddUrl);
        // The sent bank_id is the picked bank's id from the list answer (3), not its row position.
        assertEquals("3", sent.form.get("bank_id"));
        assertEquals("6217001234567890", sent.form.get("card_sn"));
        // The form closes on success and toasts add_success.
        Net.until(form::isFinishing);
        assertEquals(form.getString(R.string.add_success), Goods.toast());
    }

    @Test
    public void aCardIsDeletedUnlessAWithdrawalUsesIt() throws Exception {
        BankCardSelectActivity cards = open(BankCardSelectActivity.class, new Intent());
        ListView list = rows(cards.findViewById(R.id.lv_banks), 2);

        // This error answer must leave the card in place and toast that a withdrawal is using it.
        server.answer(Goods.path(ApiEndpoints.cashDelUrl), "{\"state\":0,\"errcode\":\"10100\"}");
        longPress(list, 0);
        // The long press opens a confirm dialog, and the delete request goes out after its
        // positive button is pressed.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("c1", sent(server, ApiEndpoints.cashDelUrl).form.get("id"));
        Net.until(() -> Goods.toast().equals(cards.getString(R.string.card_is_withdrawing_cant_delete)));
        // Footers are subtracted so that only card rows are counted; both cards remain.
        assertEquals(2, list.getCount() - list.getFooterViewsCount());

        server.answer(Goods.path(ApiEndpoints.cashDelUrl), "{\"state\":1}");
        longPress(list, 1);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Index 1 picks this test's second delete request, which names c2.
        assertEquals("c2", sent(server, ApiEndpoints.cashDelUrl, 1).form.get("id"));
        rows(list, 1);
        assertEquals(cards.getString(R.string.delete_success), Goods.toast());
    }

    @Test
    public void theWithdrawPageTakesTheCardTapped() throws Exception {
        // Opened from the withdraw page, the list returns the tapped card instead of acting on it.
        // The screen finishes with that row's bean as bankcard_info.
        BankCardSelectActivity cards = open(BankCardSelectActivity.class, new Intent().putExtra("is_from_withdraw", true));
        ListView list = rows(cards.findViewById(R.id.lv_banks), 2);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(cards.isFinishing());
        BankCardListBean.DataBean card = (BankCardListBean.DataBean) shadowOf(cards).getResultIntent().getSerializableExtra("bankcard_info");
        assertEquals("c2", card.getId());

        // An empty list shows the add prompt. This is the test's second card-list request, hence
        // index 1.
        server.answer(Goods.path(ApiEndpoints.cashCardListUrl), "{\"state\":1,\"data\":[]}");
        BankCardSelectActivity none = open(BankCardSelectActivity.class, new Intent());
        sent(server, ApiEndpoints.cashCardListUrl, 1);
        Net.until(() -> none.findViewById(R.id.ll_add).getVisibility() == View.VISIBLE);
    }
}
