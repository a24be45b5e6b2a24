/*
 * Checks the replay screens and the live shell. Every test starts from LiveWatchTest.logIn, so IM
 * and the stored nickname exist, and reuses LiveWatchTest's endpoint paths, room list and
 * play-info builder. The portrait case goes all the way from the live list's session row, through
 * the play-info request, to the replay screen. landscape() instead builds the landscape screen
 * straight from a parsed play-info bean. The follow and collect states are read through text and
 * res.
 */
package com.sylarix.nanniwan.controal.livevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.live.LivePlayInfoBean;
import com.sylarix.nanniwan.controal.livevideo.livelist.LiveListActivity;
import com.sylarix.nanniwan.controal.livevideo.livenew.LiveMainActivity;
import com.sylarix.nanniwan.controal.livevideo.livereplay.LiveReplayLandActivity;
import com.sylarix.nanniwan.controal.livevideo.livereplay.LiveReplayPortraitActivity;
import com.sylarix.nanniwan.utils.Gson2Java;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A replay from the live list, following its anchor and collecting the video; the live shell. */
@RunWith(RobolectricTestRunner.class)
public class LiveReplayTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Net.start();
        LiveWatchTest.logIn();
    }

    @After
    public void tearDown() {
        Net.stop(server);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric records which resource a drawable was created from, so icon swaps are compared
     * as R.mipmap ids.
     */
    static int res(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void anEarlierSessionReplaysWithFollowAndCollect() throws Exception {
        server.answer(LiveWatchTest.LIST, LiveWatchTest.ROOMS);
        server.answer(LiveWatchTest.PLAY, LiveWatchTest.playInfo("s0", "", "0"));
        // The anchor is not yet followed (is_attention 0) and is an expert, whose profession_type
        // becomes the 职称 line.
        server.answer(LiveWatchTest.ANCHOR, "{\"state\":1,\"data\":{\"real_name\":\"王专家\",\"image\":\"\",\"is_attention\":\"0\","
                + "\"is_expert\":\"1\",\"profession_type\":\"农艺师\",\"education\":\"本科\",\"ec_name\":\"柑橘\"}}");
        server.answer("/lvb_buyer/focus.api", "{\"state\":1,\"is_attention\":\"1\"}");
        server.answer("/lvb_buyer/collect_video.api", "{\"state\":1,\"data\":{\"is_collect\":\"1\"}}");
        // The list is built with an empty intent. firstCard waits for its page 1 request and for
        // the first card.
        Activity list = Robolectric.buildActivity(LiveListActivity.class, new Intent()).setup().get();
        ListView sessions = (ListView) LiveWatchTest.firstCard(server, list).findViewById(R.id.item_live_list_listview);
        // ROOMS lists two sessions, yet the card's session list is expected to hold a single
        // entry, which is then replayed as s0.
        assertEquals(1, sessions.getAdapter().getCount());
        sessions.performItemClick(null, 0, 0);
        StandInServer.Request play = Net.await(server, LiveWatchTest.PLAY);
        // type 0 marks this replay request, against type 1 when a live room's cover is tapped in
        // LiveWatchTest.
        assertEquals("s0|0", play.form.get("session_id") + "|" + play.form.get("type"));
        Intent open = Net.until(() -> shadowOf(list).getNextStartedActivity());
        // playInfo direction "0" leads to the portrait replay screen.
        assertEquals(LiveReplayPortraitActivity.class.getName(), open.getComponent().getClassName());

        // Net.open is given the intent the list started. The anchor request then names lvb_uid 77
        // from the play info.
        Activity replay = Net.open(open);
        assertEquals("77", Net.await(server, LiveWatchTest.ANCHOR).form.get("lvb_uid"));
        Net.until(() -> "王专家".equals(text(replay, R.id.tv_name)));
        // 30 is the fans_num in both the room list and the play info, shown after the 观看数 label.
        assertEquals("观看数：30", text(replay, R.id.tv_fans));
        assertEquals("职称:农艺师", text(replay, R.id.tv_title));
        assertEquals("+关注", text(replay, R.id.tv_attention));

        Net.click(replay.findViewById(R.id.tv_attention));
        StandInServer.Request focus = Net.await(server, "/lvb_buyer/focus.api");
        // The follow request sends the current state 0 for anchor 77. The reply's is_attention 1
        // is expected to turn the button into -取关.
        assertEquals("77|0", focus.form.get("lvb_uid") + "|" + focus.form.get("state"));
        Net.until(() -> "-取关".equals(text(replay, R.id.tv_attention)));

        ImageView collect = (ImageView) replay.findViewById(R.id.iv_collection);
        Net.click(collect);
        StandInServer.Request collected = Net.await(server, "/lvb_buyer/collect_video.api");
        // Collecting sends session s0 with the current state 0 (is_collect 0 in the play info).
        // The reply's is_collect 1 is expected to switch the icon to icon_live_un_collection.
        assertEquals("s0|0", collected.form.get("session_id") + "|" + collected.form.get("state"));
        Net.until(() -> res(collect) == R.mipmap.icon_live_un_collection);
    }

    /** The landscape replay of room s0, with 30 fans. */
    private static Activity landscape() {
        // The bean is parsed from the same JSON the server would return, with direction "1" for
        // landscape.
        LivePlayInfoBean.DataBean data = Gson2Java.getInstance()
                .get(LiveWatchTest.playInfo("s0", "", "1"), LivePlayInfoBean.class).getData();
        return Robolectric.buildActivity(LiveReplayLandActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveReplayLandActivity.class)
                        .putExtra("fans_num", "30").putExtra("data", data)).setup().get();
    }

    @Test
    public void landscapeReplayHidesANonExpertsPanelAndLeavesFullScreenBeforeClosing() throws Exception {
        // A followed non-expert, so the button reads -取关 and the bottom panel rl_bottom is
        // expected to be gone.
        server.answer(LiveWatchTest.ANCHOR, "{\"state\":1,\"data\":{\"real_name\":\"老王\",\"is_attention\":\"1\",\"is_expert\":\"0\"}}");
        Activity replay = landscape();
        Net.await(server, LiveWatchTest.ANCHOR);
        Net.until(() -> "-取关".equals(text(replay, R.id.tv_attention)));
        assertEquals(View.GONE, replay.findViewById(R.id.rl_bottom).getVisibility());

        ImageView status = (ImageView) replay.findViewById(R.id.iv_play_status);
        // Each tap toggles the play-status icon: first to icon_live_play, then back to
        // icon_live_play_status.
        Net.click(status);
        assertEquals(R.mipmap.icon_live_play, res(status));
        Net.click(status);
        assertEquals(R.mipmap.icon_live_play_status, res(status));

        // Full screen hides the expert panel. The first back only leaves full screen and shows the
        // panel again; the second back finishes the screen.
        Net.click(replay.findViewById(R.id.iv_play_full));
        assertEquals(View.GONE, replay.findViewById(R.id.rl_expert_info).getVisibility());
        Net.click(replay.findViewById(R.id.iv_back));
        assertFalse(replay.isFinishing());
        assertEquals(View.VISIBLE, replay.findViewById(R.id.rl_expert_info).getVisibility());
        Net.click(replay.findViewById(R.id.iv_back));
        assertTrue(replay.isFinishing());
    }

    @Test
    public void landscapeReplayToastsTheFollowAndCollectJustMade() throws Exception {
        // Not followed and an expert, so the button starts as +关注 before the tap.
        server.answer(LiveWatchTest.ANCHOR, "{\"state\":1,\"data\":{\"real_name\":\"王专家\",\"is_attention\":\"0\",\"is_expert\":\"1\"}}");
        server.answer("/lvb_buyer/focus.api", "{\"state\":1,\"is_attention\":\"1\"}");
        server.answer("/lvb_buyer/collect_video.api", "{\"state\":1,\"data\":{\"is_collect\":\"1\"}}");
        Activity replay = landscape();
        Net.await(server, LiveWatchTest.ANCHOR);
        Net.until(() -> "+关注".equals(text(replay, R.id.tv_attention)));

        Net.click(replay.findViewById(R.id.tv_attention));
        Net.until(() -> "-取关".equals(text(replay, R.id.tv_attention)));
        // Each change is confirmed by a toast, read right after its state has switched.
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        ImageView collect = (ImageView) replay.findViewById(R.id.iv_collection);
        Net.click(collect);
        Net.until(() -> res(collect) == R.mipmap.icon_live_un_collection);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLiveShellNothingOpensShowsItsTitleAndSearchIcon() {
        // LiveMainActivity is built without an intent. It is expected to show the 直播 title and the
        // search_img icon on the right.
        Activity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        assertEquals("直播", text(main, R.id.common_navigation_title));
        ImageView search = (ImageView) main.findViewById(R.id.iv_common_navigation_title_right);
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(R.mipmap.search_img, res(search));
    }
}
