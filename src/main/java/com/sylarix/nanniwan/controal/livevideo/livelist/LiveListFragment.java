/*
 * Shows live rooms as a list and opens the right player when one is tapped. initData builds the
 * RecyclerView around a list it shares with LiveRoomListAdapter, registers the item listener and
 * loads page mPage of rooms. Results are appended to that list, and the empty-data layout is
 * swapped in while the list stays empty. A tap stores the room's group id, title and owner name in
 * fields, then requests play info. The reply chooses a watch or replay activity from the type
 * value and the screen direction, and forwards the stored fields as extras. mPage starts at 1 and
 * is never raised here, so only page 1 is requested by this code.
 */
package com.sylarix.nanniwan.controal.livevideo.livelist;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.LiveRoomListAdapter;
import com.sylarix.nanniwan.base.BaseHttpFragment;
import com.sylarix.nanniwan.bean.live.LiveListBean;
import com.sylarix.nanniwan.bean.live.LivePlayInfoBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.controal.livevideo.livereplay.LiveReplayLandActivity;
import com.sylarix.nanniwan.controal.livevideo.livereplay.LiveReplayPortraitActivity;
import com.sylarix.nanniwan.controal.livevideo.livewatch.LiveWatchActivity;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;
import com.sylarix.nanniwan.widget.pullrecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveListFragment extends BaseHttpFragment {

    @BindView(R.id.live_list_recv)
    PullLoadMoreRecyclerView recv;
    @BindView(R.id.empty_data_ll)
    LinearLayout emptyLl;

    /**
     * The adapter is built over this same object, and the code refreshes it by mutating it in
     * place (clear/addAll) and then notifying.
     */
    private List<LiveListBean.DataBean> list;
    private LiveRoomListAdapter adapter;
    /**
     * One-based page number sent to the list endpoint. The callbacks step it back by one after an
     * empty or failed fetch of any page above 1, so it never drops below 1.
     */
    private int mPage = 1;
    /**
     * These hold the group details of the last tapped item between the tap and the asynchronous
     * play-info reply; they start as empty strings rather than null.
     */
    private String group_id = "",group_title = "",grouper_name = "";

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_live_list, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        initRecv();
    }

    private void initRecv() {


        // The list must exist before the adapter is created and before getLiveRoomList, which
        // clears and fills it.
        list = new ArrayList<>();

        recv.setLinearLayout();
        //设置间隔样式
        SpaceItemDecoration decoration = new SpaceItemDecoration(getActivity(), 1, 4);
        recv.addItemDecoration(decoration);
        adapter = new LiveRoomListAdapter(getActivity(), list);
        recv.setAdapter(adapter);

        adapter.setOnLiveItemClickListener(new LiveRoomListAdapter.LiveItemClickListener() {
            @Override
            public void onLiveItemClick(String lvb_uid, String session_id, String Live, String group_id, String group_title, String grouper_name) {
                LiveListFragment.this.group_id = group_id;
                LiveListFragment.this.group_title = group_title;
                LiveListFragment.this.grouper_name = grouper_name;
                getPlayUrl(lvb_uid, session_id, Live);
            }

            public void onAttentionClick(String lvb_uid, int type) {

            }
        });
        recv.setPushRefreshEnable(false);
        recv.setPullRefreshEnable(false);
        // Initial load with mPage = 1, which clears the list first.
        getLiveRoomList();
    }


    /**
     * isLive is sent as the type parameter and also picks the target screen: "1" opens
     * LiveWatchActivity, and any other value opens a replay screen. It is final because the
     * anonymous callback reads it.
     */
    private void getPlayUrl(String lvb_uid, final String session_id, final String isLive) {
        String url = ApiEndpoints.lvbPlayInfoUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("lvb_uid", lvb_uid);
        map.put("session_id", session_id);
        map.put("type", isLive);

        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();

                LivePlayInfoBean bean = Gson2Java.getInstance().get(response,LivePlayInfoBean.class);
                LivePlayInfoBean.DataBean dataBean = bean.getData();
                String screen_direction = dataBean.getScreen_direction();
                Intent intent = new Intent();
                // Only a non-empty "1" counts as landscape; null, empty or any other direction
                // falls to the portrait branch. Example: direction "1" with isLive "0" opens
                // LiveReplayLandActivity with fans_num.
                if(!StringUtil.isEmpty(screen_direction) && screen_direction.equals("1")){//横屏
                    if (isLive.equals("1")) {
                        intent.setClass(getActivity(), LiveWatchActivity.class);
                        intent.putExtra("is_land_live_watch",true);
                    }else {
                        intent.setClass(getActivity(), LiveReplayLandActivity.class);
                        // fans_num is turned into a string by concatenation, so a replay screen
                        // receives it as a String extra, not a number.
                        intent.putExtra("fans_num",dataBean.getFans_num()+"");
                    }
                }else {
                    if(isLive.equals("1")){
                        intent.setClass(getActivity(), LiveWatchActivity.class);
                        // Live watching uses one activity for both orientations and tells it which
                        // one with the boolean is_land_live_watch; replays use separate landscape
                        // and portrait activities instead.
                        intent.putExtra("is_land_live_watch",false);
                    }else {
                        intent.setClass(getActivity(), LiveReplayPortraitActivity.class);
                        intent.putExtra("fans_num",dataBean.getFans_num()+"");
                    }
                }
                // These extras go to every target. data is the whole play-info bean, which
                // putExtra accepts as a Serializable or Parcelable. The group values come from the
                // last tap, not from this reply.
                intent.putExtra("data", dataBean);
                intent.putExtra("group_id", group_id);
                intent.putExtra("TITLE", group_title);
                intent.putExtra("nick_name", grouper_name);

                startActivity(intent);
            }

            @Override
            public void successState0(String response) {
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String errorNo) {
                dismiss();
                errorToast(errorNo);
            }
        });
    }


    private void getLiveRoomList() {
        // Only a first-page load resets the list; later pages append to it.
        if (mPage == 1) {
            list.clear();
        }
        String url = ApiEndpoints.lvbListUrl;
        // The request carries only the token and the page number as a string; for example, page 2
        // is sent as "2".
        Map map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("page", mPage + "");
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                LiveListBean bean = Gson2Java.getInstance().get(response,LiveListBean.class);
                List<LiveListBean.DataBean> data_list = bean.getData();
                // The widget's loading state is ended on every path: here, in successState0 and in
                // failure.
                recv.setPullLoadMoreCompleted();
                // A null or empty page leaves the list unchanged and rolls mPage back when it is
                // above 1; for example, an empty page 3 sets mPage to 2, while an empty page 1
                // keeps it at 1.
                if (data_list != null && data_list.size() > 0) {
                    list.addAll(data_list);
                    adapter.notifyDataSetChanged();
                } else {
                    if (mPage > 1) {
                        mPage--;
                    }
                }
                // Visibility follows the accumulated list, not this page alone, so rows from
                // earlier pages stay visible after an empty page. Whenever the list is shown, it
                // is scrolled to the top.
                if (list.size() == 0) {
                    emptyLl.setVisibility(View.VISIBLE);
                    recv.setVisibility(View.GONE);
                } else {
                    recv.setVisibility(View.VISIBLE);
                    emptyLl.setVisibility(View.GONE);
                    recv.scrollToTop();
                }
            }

            @Override
            public void successState0(String response) {
                recv.setPullLoadMoreCompleted();
                // This is the same rollback as for an empty page, so a rejected page above 1 is
                // not counted as loaded.
                if (mPage > 1) {
                    mPage--;
                }
                dismiss();
                stateOToast(response);
            }

            @Override
            public void failure(String errorNo) {
                recv.setPullLoadMoreCompleted();
                if (mPage > 1) {
                    recv.setPullLoadMoreCompleted();
                    mPage--;
                }
                dismiss();
                errorToast(errorNo);
            }
        });
    }

}
