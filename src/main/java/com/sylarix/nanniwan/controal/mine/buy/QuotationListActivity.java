/*
 * Shows the paged list of quotes for one purchase and lets the user accept one. The launching
 * intent supplies the purchase id and a canOperate flag, which decides whether the accept button
 * is shown. onInit reads the intent and requests page 1, then builds the list and adapter; the
 * network callback writes to mAdapter, so the adapter must exist before the first response
 * arrives. Pull-to-refresh reloads page 1, and load-more appends the next page. The button posts
 * the adapter's selected quote id and finishes with a result.
 */
package com.sylarix.nanniwan.controal.mine.buy;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.QuotaitonListAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.mine.purchase.MPurchaseQuoteListBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 报价列表
 */
public class QuotationListActivity extends BaseHttpActivity {

    /**
     * Purchase id taken from the intent extra "purchase_id"; it is sent as "id" when listing and
     * as "pid" when accepting.
     */
    private String purchaseId;

    /**
     * When true, the accept button is visible and the same flag is passed to the adapter with each
     * page-1 list.
     */
    private boolean canOperate;

    @BindView(id = R.id.layout_empty_lv)
    private LinearLayout emptyLayout;
    @BindView(id = R.id.quotataion_list)
    private LoadMoreListView mLV;
    @BindView(id = R.id.bottom, click = true)
    private Button bottom;

    private QuotaitonListAdapter mAdapter;
    /**
     * Backing list for the adapter. A page-1 response replaces it with the parsed list, and later
     * pages are appended to it.
     */
    private List<MPurchaseQuoteListBean.PurchaseQuoteBean> quoteList = new ArrayList<>();

    /**
     * Last page requested. Load-more increments it before the request, and a failed later page
     * rolls it back by one.
     */
    private int mCurrentPage = 1;
    /**
     * Starts true, so only the first load shows the blocking dialog. Either pull gesture sets it
     * to false for good.
     */
    private boolean isShowDialog = true;

    @Override
    public void setRootView() {
        super.setRootView();

        setContentView(R.layout.activity_quotation_list);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.quotation_detail));
    }

    @Override
    public void onInit() {
        super.onInit();

        initIntent();

        initList();
    }

    /**
     * Sets the button visibility and then starts the first load, which only happens when
     * purchase_id is non-empty.
     */
    private void initIntent() {
        Intent intent = getIntent();
        purchaseId = intent.getStringExtra("purchase_id");
        canOperate = intent.getBooleanExtra("canOperate", false);

        if (canOperate) {
            bottom.setVisibility(View.VISIBLE);
        } else {
            bottom.setVisibility(View.GONE);
        }

        if (intent != null && !StringUtil.isEmpty(purchaseId)) {
            selectQuoteList(1);
        }
    }

    /**
     * 获取供货列表
     */
    private void selectQuoteList(final int currentPage) {
        String url = ApiEndpoints.buyofferBuyListUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("id", purchaseId);
        params.put("page", String.valueOf(currentPage));
        // Page size 10 must match the modulo check in onLoadMore, which uses it to decide whether
        // another page may exist.
        params.put("pagesize", String.valueOf(10));

        if (isShowDialog) {
            show();
        }

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                mLV.finishLoading();
                MPurchaseQuoteListBean bean = Gson2Java.getInstance().get(s, MPurchaseQuoteListBean.class);

                // Page 1 replaces the whole list and toggles the empty view. A later page that is
                // empty or unparsable changes nothing.
                if (currentPage == 1) {
                    // 下拉刷新
                    quoteList.clear();
                    if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
                        setEmptyViewVisibility(true);
                    } else {
                        setEmptyViewVisibility(false);
                        // The parsed list itself becomes quoteList, and null entries are stripped
                        // from it before it reaches the adapter.
                        quoteList = bean.getData();
                        clearNull(quoteList);
                    }

                    mAdapter.setQuotes(quoteList, canOperate);
                } else {
                    // 上拉加载
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                        setEmptyViewVisibility(false);
                        // Nulls are stripped from the list already shown, then the new rows are
                        // appended and the adapter is told to redraw.
                        clearNull(quoteList);

                        quoteList.addAll(bean.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void successState0(String s) {
                dismiss();
                mLV.finishLoading();
                // Rolls the counter back so the next load-more asks for the same page again. For
                // example, page 3 fails, the counter returns to 2, and the retry increments it
                // back to 3.
                if (currentPage > 1) {
                    mCurrentPage = currentPage - 1;
                }
                stateOToast(s);
            }

            @Override
            public void failure(String s) {
                dismiss();
                mLV.finishLoading();
                if (currentPage > 1) {
                    mCurrentPage = currentPage - 1;
                }
                errorToast(s);
            }
        });
    }

    /**
     * Shows either the empty placeholder or the list, never both.
     */
    private void setEmptyViewVisibility(Boolean show) {
        if (show) {
            emptyLayout.setVisibility(View.VISIBLE);
            mLV.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            mLV.setVisibility(View.VISIBLE);
        }
    }

    private void initList() {
        mLV.setDivider(this.getResources().getDrawable(R.drawable.divider_recycle_view));
        mLV.setDividerHeight(ScreenUtil.dip2px(this, 1));// 设置分隔线

        mAdapter = new QuotaitonListAdapter(this);
        mLV.setAdapter(mAdapter);

        mLV.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() { // 上拉
                isShowDialog = false;

                if (quoteList != null) {
                    // A full last page is read as "more may exist". With 20 rows, page 3 is
                    // requested. With 15 rows the request is skipped and the loading footer is
                    // simply closed.
                    if (quoteList.size() % 10 == 0) {
                        mCurrentPage++;
                        selectQuoteList(mCurrentPage);
                        return;
                    }
                }

                mLV.finishLoading();
            }

            @Override
            public void onRefresh() {  // 下拉
                // Resets paging to the first page. The page-1 branch of the callback then clears
                // and replaces the list.
                isShowDialog = false;

                mCurrentPage = 1;
                selectQuoteList(mCurrentPage);
            }
        });
    }

    /**
     * remove null elements from the list
     *
     * @param list input list
     */
    private void clearNull(List list) {
        // A Vector is used because it accepts a null element. removeAll then deletes every null in
        // the list, because each element is checked against this one-item collection.
        Vector vector = new Vector();
        vector.add(null);//null是个对象 所以要先add进去
        list.removeAll(vector);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);

        switch (v.getId()) {
            case R.id.bottom:
                acceptQuote();
                break;
        }
    }

    /**
     * Accepts the quote currently selected in the adapter for this purchase.
     */
    public void acceptQuote() {
        int quoteId = mAdapter.getSelectedQuoteId();
        // A negative id means nothing is selected, so no request is sent.
        if (quoteId < 0) return;

        String url = ApiEndpoints.buyofferAcceptUrl;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("pid", purchaseId);
        params.put("qid", String.valueOf(quoteId));

        show();
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();

                Intent intent = new Intent();
                // Success returns result code 1 with status "5" to the caller and then closes this
                // screen.
                intent.putExtra("status", "5");
                setResult(1, intent);

                finish();
            }

            @Override
            public void successState0(String s) {
                dismiss();
                stateOToast(s);
            }

            @Override
            public void failure(String s) {
                dismiss();
                errorToast(s);
            }
        });
    }
}
