/*
 * Drives the search screen under Robolectric against a server that Net starts before each test and
 * stops after it. Typing asks the server for suggestions. Submitting with the keyboard's search
 * action opens a list screen, chosen by the kind picked in the spinner. Each submitted word is
 * kept as history, which a newly opened screen shows as chips. The open, search and chip helpers
 * hold the shared steps, and search idles the main looper so posted work has run before the
 * asserts. History outlives the screen within a test, so several tests open a second screen to
 * read it.
 */
package com.sylarix.nanniwan.controal.navigate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.shop.ShopListActivity;
import com.sylarix.nanniwan.widget.FlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search goods / shops / purchases / supplies, with suggestions and local history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Key under which the server is given the suggestion answer and is later awaited for the
     * suggestion request.
     */
    private static final String TIPS = Goods.path(ApiEndpoints.searchTipsUrl);

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so each test starts with its own answers and recorded
        // requests.
        server = Net.start();
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    /** The search screen as the home search bar opens it. */
    private static SearchActivity open() {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before the test touches them; the empty Intent carries no extras.
        return Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
    }

    private static void search(SearchActivity screen, String words) {
        EditText box = screen.findViewById(R.id.et_navi_search);
        box.setText(words);
        // Submits through the editor action with the search action id, the way the keyboard key
        // would, rather than through a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs what the submit posted to the main thread before the caller checks started
        // activities or history.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String chip(SearchActivity screen, int i) {
        FlowLayout history = screen.findViewById(R.id.ll_search_history_content);
        // Text of the i-th history chip; index 0 is the newest word, as the history test shows.
        return ((TextView) history.getChildAt(i).findViewById(R.id.item_search_history_tv)).getText().toString();
    }

    @Test
    public void typedWordsShowSuggestionsAndATapOpensTheGoodsList() throws Exception {
        // The answer is set before the screen exists so that it is ready for the request that
        // setting the text triggers.
        server.answer(TIPS, "{\"state\":1,\"list\":[{\"name\":\"红富士苹果\"},{\"name\":\"青苹果\"}]}");
        SearchActivity screen = open();

        ((EditText) screen.findViewById(R.id.et_navi_search)).setText("苹果");

        // Setting text alone, with no submit, is enough to send the request; await hands back the
        // request the server recorded.
        StandInServer.Request tips = Net.await(server, TIPS);
        // GOODS is the kind sent while the spinner is left at its default.
        assertEquals("GOODS", tips.form.get("search_type"));
        assertEquals("苹果", tips.form.get("search_words"));
        final ListView suggestions = screen.findViewById(R.id.lv_search_net_data);
        // The list shows only after the answer has arrived, so poll instead of asserting at once.
        Net.until(() -> suggestions.getVisibility() == View.VISIBLE);
        assertEquals("红富士苹果", suggestions.getAdapter().getItem(0));

        // Position 1 is the second suggestion, so the list screen must get that name rather than
        // the typed words.
        shadowOf(suggestions).performItemClick(1);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonGoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("青苹果", next.getStringExtra("search_words"));
        // Picking a suggestion also finishes the search screen and stores the word, which a new
        // screen then shows as its first chip.
        assertTrue(screen.isFinishing());
        assertEquals("青苹果", chip(open(), 0));
    }

    @Test
    public void theChosenKindDecidesTheListAndBlankOrEmojiWordsDoNothing() throws Exception {
        SearchActivity screen = open();
        // The spinner shows its choices in a popup window whose content view is the ListView of
        // kinds; item 1 is the kind that leads to the shop list.
        screen.findViewById(R.id.mySpinner).performClick();
        ListView kinds = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(kinds).performItemClick(1);

        ((EditText) screen.findViewById(R.id.et_navi_search)).setText("果\uD83D\uDE00");
        // The text holds an emoji surrogate pair; after idling, the server must have seen no
        // request at all.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no suggestion request for emoji words", server.requests().isEmpty());
        // Whitespace-only words are submitted but must start nothing.
        search(screen, "   ");
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        search(screen, "果园");

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("果园", next.getStringExtra("search_words"));
        // The default is true, so this fails both when the extra is missing and when it is true.
        assertFalse(next.getBooleanExtra("is_from_organic", true));
    }

    @Test
    public void historyShowsEachWordOnceNewestFirstAndCanBeDeleted() throws Exception {
        SearchActivity screen = open();
        search(screen, "苹果");
        search(screen, "梨");
        // Repeating a word moves it to the front instead of adding a second chip, which leaves two
        // chips with the repeated word first.
        search(screen, "苹果");

        // A new screen is opened to read the history as it loads it.
        screen = open();
        FlowLayout history = screen.findViewById(R.id.ll_search_history_content);
        assertEquals(2, history.getChildCount());
        assertEquals("苹果", chip(screen, 0));
        assertEquals("梨", chip(screen, 1));

        // a long press shows the delete badges; a tap then deletes that word
        history.getChildAt(0).performLongClick();
        // In delete mode, tapping a chip removes that word instead of searching for it.
        history.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, history.getChildCount());
        assertEquals("梨", chip(screen, 0));

        // The clear button empties the whole history and brings up the empty note.
        screen.findViewById(R.id.iv_search_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, history.getChildCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_search_empty).getVisibility());
    }

    @Test
    public void aHistoryWordReopensTheKindItWasSearchedIn() throws Exception {
        SearchActivity screen = open();
        screen.findViewById(R.id.mySpinner).performClick();
        ListView kinds = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Kind 3 is the one that opens TreadLeadListActivity with flag 1, as asserted below.
        shadowOf(kinds).performItemClick(3);
        search(screen, "玉米");

        screen = open();
        FlowLayout history = screen.findViewById(R.id.ll_search_history_content);
        // On this new screen the spinner is at its default, yet the tapped word still opens the
        // kind it was stored with.
        history.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TreadLeadListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("flag", 0));
        assertEquals("玉米", next.getStringExtra("search_words"));
    }
}
