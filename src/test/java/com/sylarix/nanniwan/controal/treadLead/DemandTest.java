/*
 * Exercises one procurement demand and the quote form reached from it, as a logged-in user, with
 * the demand detail for id p7 answered in setUp. Tests open ProcurementActivity as the hall would
 * and call its click handlers directly with a null view. They then check the forms the app posted
 * through sent() and follow the intents it starts through next(). The contact flow passes a
 * view-count check before the contact request is made. The quote flow passes a quota check before
 * SubmitPriceActivity opens. The last tests drive SubmitPriceActivity's validation and its photo
 * list.
 */
package com.sylarix.nanniwan.controal.treadLead;

import static com.sylarix.nanniwan.controal.car.Checkout.next;
import static com.sylarix.nanniwan.controal.car.Checkout.sent;
import static com.sylarix.nanniwan.Net.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.LoginHelper;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.mine.buyoffer.MineQuotationActivity;
import com.sylarix.nanniwan.controal.navigate.Goods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** View a demand and call the buyer; quote on it. */
@RunWith(RobolectricTestRunner.class)
public class DemandTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        // Logging in before any screen opens makes the detail, contact and quote requests go out
        // as a logged-in user.
        LoginHelper.logIn(server);
        // Every test shares this detail answer; each test adds answers for the endpoints its own
        // flow reaches.
        server.answer(Goods.path(ApiEndpoints.buyDetailUrl), Trade.demand("p7", "3"));
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    /** The demand as a row of the hall opens it. */
    private ProcurementActivity demand() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcurementActivity.class).putExtra("id", "p7");
        ProcurementActivity screen = Robolectric.buildActivity(ProcurementActivity.class, intent).setup().get();
        TextView kind = screen.findViewById(R.id.goods_class_name_tv);
        // The class name text is filled from the detail answer, so non-empty text marks the load
        // as done; callers read the other fields only after that.
        Net.until(() -> kind.getText().length() > 0);
        return screen;
    }

    @Test
    public void theDemandShowsAndTheBuyersNumberIsDialled() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // allow_view 1 lets the contact be fetched. The refusal test answers allow_view 0 and
        // expects no contact request at all.
        server.answer(Goods.path(ApiEndpoints.buyTimesUrl), "{\"state\":1,\"allow_view\":1,\"total_num\":\"5\"}");
        server.answer(Goods.path(ApiEndpoints.buyContactUrl), "{\"state\":1,\"contact_number\":\"13900002222\",\"call_name\":\"李四\"}");
        ProcurementActivity screen = demand();
        assertEquals("p7", sent(server, ApiEndpoints.buyDetailUrl).form.get("id"));
        assertEquals("苹果", ((TextView) screen.findViewById(R.id.goods_class_name_tv)).getText().toString());
        assertEquals("山东济南", ((TextView) screen.findViewById(R.id.procurement_location_tv)).getText().toString());
        assertEquals("1天1小时", ((TextView) screen.findViewById(R.id.procurement_time_tv)).getText().toString());

        // Called with a null view, which this path accepts, as the test shows.
        screen.checkConnectWay(null);
        assertEquals("p7", sent(server, ApiEndpoints.buyContactUrl).form.get("id"));
        Net.until(() -> Trade.alert().contains("13900002222"));
        // Confirming the dialog that shows the number starts a dial intent whose tel: URI is built
        // from contact_number.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent dial = next(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900002222", dial.getDataString());
    }

    @Test
    public void aBuyerSeenTooOftenTodayIsRefused() throws Exception {
        server.answer(Goods.path(ApiEndpoints.buyTimesUrl), "{\"state\":1,\"allow_view\":0,\"total_num\":\"5\"}");
        ProcurementActivity screen = demand();
        screen.checkConnectWay(null);
        // The refusal text includes total_num from the count answer, here 5.
        Net.until(() -> Trade.alert().contains("今日查看已达到5条"));
        // Once the count check refuses, the contact endpoint must never be hit.
        assertEquals(0, Goods.count(server, Goods.path(ApiEndpoints.buyContactUrl)));
    }

    @Test
    public void aQuoteIsFilledInAndSentAndMyQuotesOpen() throws Exception {
        Trade.areas(server);
        // A used_num of 2 out of a total_num of 3 leaves one quote free, and purchase_state 0 does
        // not block it, so submitting opens the quote form.
        server.answer(Goods.path(ApiEndpoints.buyofferTimesUrl), "{\"state\":1,\"used_num\":\"2\",\"total_num\":\"3\","
                + "\"purchase_state\":{\"state\":\"0\",\"code\":\"\"}}");
        server.answer(Goods.path(ApiEndpoints.buyofferAddUrl), "{\"state\":1}");
        ProcurementActivity demand = demand();
        demand.submitPrice(null);
        Intent open = next(demand);
        assertEquals(SubmitPriceActivity.class.getName(), open.getComponent().getClassName());
        SubmitPriceActivity quote = (SubmitPriceActivity) Net.open(open);
        TextView kind = quote.findViewById(R.id.goods_class_name_tv);
        // The quote form loads the demand itself. Waiting for its class name keeps the typing
        // below from racing the load.
        Net.until(() -> kind.getText().toString().equals("苹果"));

        type(quote, R.id.submit_price_price_et, "1800");
        quote.choseAddress(null);
        // pickFirst takes the first entry at each level of the area picker. That gives 山东省青岛市黄岛区
        // on screen and area code 370211 as delivery_from.
        Trade.pickFirst();
        assertEquals("山东省青岛市黄岛区", ((TextView) quote.findViewById(R.id.send_place_tv)).getText().toString());
        // Ticking can_send_cb makes has_delivery 1. The invoice box stays unticked, so invoice
        // goes out as 0.
        click(quote.findViewById(R.id.can_send_cb));
        type(quote, R.id.contact_person_et, "王五");
        type(quote, R.id.contact_person_number_et, "13700003333");
        quote.submitPrice(null);
        StandInServer.Request sent = sent(server, ApiEndpoints.buyofferAddUrl);
        assertEquals("p7", sent.form.get("purchase_id"));
        assertEquals("1800", sent.form.get("total_price"));
        assertEquals("370211", sent.form.get("delivery_from"));
        assertEquals("1", sent.form.get("has_delivery"));
        assertEquals("0", sent.form.get("invoice"));
        assertEquals("13700003333", sent.form.get("contact_number"));
        // After a successful answer the form opens my quotes and finishes itself.
        assertEquals(MineQuotationActivity.class.getName(), next(quote).getComponent().getClassName());
        assertTrue(quote.isFinishing());
    }

    @Test
    public void noQuoteFormOpensWhenTheServerRefuses() throws Exception {
        // The demand opens before any quota answer is set, so its detail load is separate from the
        // quota check that submitPrice triggers.
        ProcurementActivity demand = demand();
        // A used_num equal to total_num (3 of 3) is refused with the run-out message.
        server.answer(Goods.path(ApiEndpoints.buyofferTimesUrl), "{\"state\":1,\"used_num\":\"3\",\"total_num\":\"3\","
                + "\"purchase_state\":{\"state\":\"0\",\"code\":\"\"}}");
        demand.submitPrice(null);
        Net.until(() -> Trade.alert().startsWith(demand.getString(R.string.today_quotation_time_has_run_out)));
        // With quota left, purchase_state 1 with code 105 is refused with the own-demand message
        // instead.
        server.answer(Goods.path(ApiEndpoints.buyofferTimesUrl), "{\"state\":1,\"used_num\":\"0\",\"total_num\":\"3\","
                + "\"purchase_state\":{\"state\":\"1\",\"code\":\"105\"}}");
        demand.submitPrice(null);
        Net.until(() -> Trade.alert().equals(demand.getString(R.string.purchasing_information_is_own)));
        // Neither refusal starts any activity.
        assertNull(shadowOf(demand).getNextStartedActivity());
    }

    @Test
    public void aQuoteNeedsItsFieldsAValidNumberAndAtMostThreePhotos() throws Exception {
        Trade.areas(server);
        server.answer(Goods.path(ApiEndpoints.uploadUrl), "{\"state\":1,\"upload_info\":[{\"url\":\"u/1.png\"},{\"url\":\"u/2.png\"}]}");
        server.answer(Goods.path(ApiEndpoints.buyofferAddUrl), "{\"state\":1}");
        // Opened directly with purchase_id p7, skipping the demand screen.
        SubmitPriceActivity quote = Robolectric.buildActivity(SubmitPriceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SubmitPriceActivity.class).putExtra("purchase_id", "p7")).setup().get();
        type(quote, R.id.submit_price_price_et, "1800");
        type(quote, R.id.contact_person_et, "王五");
        type(quote, R.id.contact_person_number_et, "13700003333");
        // No address has been chosen yet, so this submit stops at the required-information toast.
        quote.submitPrice(null);
        assertEquals(quote.getString(R.string.please_fill_in_the_required_information), Goods.toast());
        quote.choseAddress(null);
        Trade.pickFirst();
        // With the required fields now set, a seven-digit number fails the contact check.
        type(quote, R.id.contact_person_number_et, "1370000");
        quote.submitPrice(null);
        assertEquals(quote.getString(R.string.please_fill_in_the_correct_contact), Goods.toast());

        for (int i = 0; i < 3; i++) {
            Trade.addPhoto(quote, R.id.add_img_rl, "q" + i + ".png");
        }
        // A fourth tap after three photos is refused with a toast.
        click(quote.findViewById(R.id.add_img_rl));
        assertEquals(quote.getString(R.string.upload_up_to_three_pictures), Goods.toast());
        type(quote, R.id.contact_person_number_et, "13700003333");
        quote.submitPrice(null);
        // All three picked files go out in one upload request. The answer lists two urls, and
        // pictures joins exactly those urls with commas, however many files were picked.
        assertEquals(3, sent(server, ApiEndpoints.uploadUrl).files.size());
        assertEquals("u/1.png,u/2.png", sent(server, ApiEndpoints.buyofferAddUrl).form.get("pictures"));
        // Only one quote is posted even though submitPrice ran three times, because the first two
        // submits failed validation.
        assertEquals(1, Goods.count(server, Goods.path(ApiEndpoints.buyofferAddUrl)));
    }

    /**
     * Sets the text directly on the field, without key events.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aPhotoPickedTwiceCanStillBeTappedAfterOneIsRemoved() throws Exception {
        SubmitPriceActivity quote = Robolectric.buildActivity(SubmitPriceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SubmitPriceActivity.class).putExtra("purchase_id", "p7")).setup().get();
        Trade.addPhoto(quote, R.id.add_img_rl, "q.png");
        // The same file is added twice, giving two entries for one path.
        Trade.addPhoto(quote, R.id.add_img_rl, "q.png");
        ViewGroup photos = quote.findViewById(R.id.imgs_layout);
        click(photos.getChildAt(0).findViewById(R.id.del_iv));
        // After the first entry is deleted, tapping the remaining entry's picture must still work,
        // and the count shows the tap neither removed nor added an entry.
        click(photos.getChildAt(0).findViewById(R.id.picture_iv));
        assertEquals(1, photos.getChildCount());
    }
}
