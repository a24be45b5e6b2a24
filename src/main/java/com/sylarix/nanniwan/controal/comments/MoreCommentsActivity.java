/*
 * Shows every review of one goods item, ten per page, in a list that can be refreshed or extended,
 * and lets the user like or unlike a review. initData reads the two ids, hands the shared list to
 * the adapter and fetches page one. getComments then sends currentPage and, depending on
 * isLoadMore, either replaces the list or appends to it. Load-more moves currentPage forward
 * before the request and steps it back when the page comes back empty or fails. A like needs a
 * login; on success it changes the matching entry's status and count in place, without fetching
 * again.
 */
package com.sylarix.nanniwan.controal.comments;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.comments.MoreCommentsAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.comments.MoreCommentsBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全部评价: every review of one goods item (extras store_id, goods_id), paged, with likes.
 */
public class MoreCommentsActivity extends BaseHttpActivity {

    @org.kymjs.kjframe.ui.BindView(id = R.id.more_comments_lv)
    LoadMoreListView moreCommentsLv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.comments_empty_ll)
    LinearLayout commentsEmptyLl;
    private MoreCommentsAdapter adapter;
    /**
     * Filled and cleared in place, and handed to the adapter once in initData.
     */
    private List<MoreCommentsBean.ListBean> list = new ArrayList<>();
    private String store_id;
    private String goods_id;
    /**
     * 页码
     */
    private int currentPage = 1;
    /**
     * 是否加载更多
     */
    private boolean isLoadMore = false;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_more_comments);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.all_comments));
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        store_id = intent.getStringExtra("store_id");
        goods_id = intent.getStringExtra("goods_id");
        adapter = new MoreCommentsAdapter(this);
        adapter.setComments(list);
        // The adapter reports the review's current agree_status; agreeComments turns it into the
        // new one.
        adapter.setOnAgreeListener(new MoreCommentsAdapter.AgreeListener() {
            @Override
            public void agree(int agree_status, int comments_id) {
                agreeComments(agree_status, comments_id);
            }
        });
        moreCommentsLv.setAdapter(adapter);
        moreCommentsLv.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A full last page means there may be more.
                if (list.size() > 0 && list.size() % 10 == 0) {
                    // Example: after pages 1 and 2 the size is 20, so currentPage becomes 3; with
                    // 23 entries 23 % 10 is 3, and only the footer stops. An exact multiple may
                    // still lead to an empty page, which successState1 undoes.
                    isLoadMore = true;
                    currentPage++;
                    getComments();
                } else {
                    moreCommentsLv.onLoadComplete();
                }
            }

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, and with isLoadMore false the list is replaced
                // rather than appended to.
                isLoadMore = false;
                currentPage = 1;
                getComments();
            }
        });
        // First load: page 1 with isLoadMore false.
        getComments();
    }

    private void getComments() {
        HashMap<String, String> map = new HashMap<>();
        // Concatenation turns a missing extra into the text "null" rather than leaving the value
        // null.
        map.put("store_id", "" + store_id);
        map.put("goods_id", "" + goods_id);
        map.put("pageNum", "" + currentPage);
        // Must stay equal to the 10 in onLoadMore's size check, or paging stops early or asks past
        // the end.
        map.put("pageSize", "10");
        show();
        // Mode 1 when logged in, otherwise 2; it is set on the client instance just before this
        // request.
        HttpClient.getInstance().setAuthMode(UserSession.isLoggedIn() ? 1 : 2);
        HttpClient.getInstance().request(ApiEndpoints.goodsCommentsListUrl, map, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                MoreCommentsBean bean = Gson2Java.getInstance().get(result, MoreCommentsBean.class);
                // A null bean or a null list is handled the same as an empty page.
                List<MoreCommentsBean.ListBean> comments = bean == null ? null : bean.getList();
                if (comments != null && comments.size() > 0) {
                    // Refresh or first load replaces the list; load-more appends to it.
                    if (!isLoadMore) {
                        list.clear();
                    }
                    list.addAll(comments);
                    adapter.notifyDataSetChanged();
                } else if (isLoadMore && currentPage > 1) {
                    currentPage--;
                } else if (!isLoadMore) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                // Runs on every branch, so the footer stops and the empty view matches the list.
                showList();
            }

            @Override
            public void successState0(String result) {
                dismiss();
                // Same step back as for an empty page, so the refused page is asked for again next
                // time.
                if (isLoadMore && currentPage > 1) {
                    currentPage--;
                }
                stateOToast(result);
                showList();
            }

            @Override
            public void failure(String error) {
                dismiss();
                if (isLoadMore && currentPage > 1) {
                    currentPage--;
                }
                errorJavaToast(error);
                showList();
            }
        });
    }

    /**
     * Stops the list's loading state and shows either the list or the empty view, chosen only by
     * whether list has entries.
     */
    private void showList() {
        moreCommentsLv.onLoadComplete();
        commentsEmptyLl.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        moreCommentsLv.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Likes a review, or takes the like back when it is already liked (agree_status 1).
     */
    private void agreeComments(final int agree_status, final int comments_id) {
        // Without a login, opens LoginActivity and sends nothing; the like is not redone after
        // login.
        if (!UserSession.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // 0 becomes 1 (like), and any other value becomes 0.
        final int newStatus = agree_status == 0 ? 1 : 0;
        HashMap<String, String> map = new HashMap<>();
        map.put("comments_id", "" + comments_id);
        map.put("agree_status", "" + newStatus);
        // Mode 1 here, because this path runs only when the user is logged in.
        HttpClient.getInstance().setAuthMode(1);
        HttpClient.getInstance().request(ApiEndpoints.commentsAgreeUrl, map, new JsonCallback() {
            @Override
            public void successState1(String result) {
                // Every entry with this id is updated, not just the first.
                for (MoreCommentsBean.ListBean bean : list) {
                    if (bean.getComments_id() == comments_id) {
                        int num = 0;
                        try {
                            // A null or non-numeric agree_num also throws NumberFormatException
                            // and counts as 0.
                            num = Integer.parseInt(bean.getAgree_num());
                        } catch (NumberFormatException e) {
                            // 没有点赞数时按0算
                        }
                        bean.setAgree_status(newStatus);
                        // Example: "5" becomes "6" on a like and "4" on an unlike; Math.max keeps
                        // "0" with an unlike at "0".
                        bean.setAgree_num("" + Math.max(0, num + (newStatus == 1 ? 1 : -1)));
                    }
                }
                adapter.notifyDataSetChanged();
            }

            // On a refusal the entry keeps its old status and count.
            @Override
            public void successState0(String result) {
                stateOToast(result);
            }

            @Override
            public void failure(String error) {
                errorJavaToast(error);
            }
        });
    }
}
