/*
 * Shows one of three paged lists of the user's own records (quotations, purchases or supplies) and
 * acts on their rows. The "big_type" argument picks the list and "small_type" picks its filter.
 * lazyLoad builds the adapter and the load-more and refresh listeners once the view is prepared
 * and visible, then initList fetches page 1. Each fetch posts a request for 10 items and then
 * replaces the adapter data on page 1 or appends it on later pages. Adapter button clicks either
 * open a detail or edit screen, or ask for confirmation and post a take-down or delete request
 * that reloads page 1 on success. mCurrentPage, isShowDialog and the three list fields are shared
 * by the listeners, the click handler and every network callback.
 */
package com.sylarix.nanniwan.controal.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.MineCommonAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseFragment;
import com.sylarix.nanniwan.bean.mine.purchase.MPurchaseListBean;
import com.sylarix.nanniwan.bean.mine.quotation.MQuotationListBean;
import com.sylarix.nanniwan.bean.mine.suppy.MSuppyListBean;
import com.sylarix.nanniwan.controal.mine.buy.PurchaseDetailActivity;
import com.sylarix.nanniwan.controal.mine.buyoffer.QuotationDetailActivity;
import com.sylarix.nanniwan.controal.mine.supply.SuppyDetailActivity;
import com.sylarix.nanniwan.controal.treadLead.PurchasingActivity;
import com.sylarix.nanniwan.controal.treadLead.ReleaseProvisionActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DialogSureOrCancel;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Receives the adapter's row button clicks through click(View, Object), so the adapter needs this
 * fragment registered as its listener before any row is tapped.
 */
public class MineCommonFragment extends BaseFragment implements MineCommonAdapter.ClickListener {

    /**
     * These values are compared against bigType to pick the list. With any other bigType, initList
     * and onLoadMore do nothing, and click only reacts where a branch matches.
     */
    public static final int FLAG_MINE_QUOTATION = 0;
    public static final int FLAG_MINE_PURCHASE = 1;
    public static final int FLAG_MINE_SUPPY = 2;
    /**
     * Read from the "big_type" argument in lazyLoad. It stays 0, the quotation list, when no
     * arguments are found.
     */
    private int bigType = 0;
    /**
     * Read from the "small_type" argument. Quotations map it to a type string, purchases map 0 to
     * 4 to type strings, and supplies use it to choose one of five endpoints.
     */
    private int smallType = 0;
    /**
     * The page most recently requested. Load-more increments it before the request, and a failed
     * request for a page above 1 rolls it back. Refresh and every successful take-down or delete
     * reset it to 1.
     */
    private int mCurrentPage = 1;
    @org.kymjs.kjframe.ui.BindView(id = R.id.fragment_mine_common_lv)
    private LoadMoreListView mListView;
    private MineCommonAdapter mMineCommonAdapter;
    private DialogSureOrCancel dialogSureOrCancel;
    /**
     * Each of the three list fields holds the last non-empty page received for its type, or an
     * empty list after an empty first page. onLoadMore uses its size to decide whether another
     * page may exist.
     */
    private List<MQuotationListBean.QuotatioinItemBean> quotationList;
    private List<MPurchaseListBean.PurchaseItemBean> purchaseList;
    private List<MSuppyListBean.SuppyItemBean> suppyList;
    /**
     * Decides whether the fetch methods call show(). It starts true, so the first load shows the
     * dialog. Load-more and refresh set it false, and the delete and take-down callbacks set it
     * back to true before reloading.
     */
    private boolean isShowDialog = true;

    @org.kymjs.kjframe.ui.BindView(id = R.id.empty_lv_layout)
    private LinearLayout emptyLayout;
    /**
     * Set only in onInit. It keeps lazyLoad from touching mListView and emptyLayout before onInit
     * has run.
     */
    private boolean isPrepare = false;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The BindView fields for the list and the empty layout refer
        // to ids inside this layout.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine_common, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInit() {
        super.onInit();
        isPrepare = true;
        mCurrentPage = 1;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // Both the prepared flag and the inherited isVisible flag must be set, so a call made
        // before onInit or while hidden does nothing.
        if (!isPrepare || !isVisible) {
            return;
        }
        // When getArgsNotFirst returns null, bigType and smallType keep their previous values.
        if (getArgsNotFirst() != null) {
            bigType = getArgsNotFirst().getInt("big_type");
            smallType = getArgsNotFirst().getInt("small_type");
        }
        // Each pass through lazyLoad creates a fresh adapter and listener and then fetches page 1,
        // so rows from earlier calls are dropped.
        mMineCommonAdapter = new MineCommonAdapter(getActivity());
        mMineCommonAdapter.setClickListener(this);
        mListView.setAdapter(mMineCommonAdapter);
        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more and refresh suppress the progress dialog for their requests. The flag
                // stays false for later loads until a take-down or delete sets it again.
                isShowDialog = false;

                // a full page (10 items) means there may be more to load
                if (bigType == FLAG_MINE_QUOTATION) {
                    if (quotationList == null || quotationList.size() != 10) {
                        mListView.onLoadComplete();
                        return;
                    }
                    // The page is advanced before the request is sent. The failure and
                    // successState0 callbacks decrement it again, so the next scroll retries the
                    // same page. For example, if the request for page 3 fails, mCurrentPage
                    // returns to 2 and the next load-more asks for page 3 again.
                    mCurrentPage = mCurrentPage + 1;
                    quotationAll(mCurrentPage);

                } else if (bigType == FLAG_MINE_PURCHASE) {
                    if (purchaseList == null || purchaseList.size() != 10) {
                        mListView.onLoadComplete();
                        return;
                    }
                    mCurrentPage = mCurrentPage + 1;
                    purchaseAll(mCurrentPage);

                } else if (bigType == FLAG_MINE_SUPPY) {
                    if (suppyList == null || suppyList.size() != 10) {
                        mListView.onLoadComplete();
                        return;
                    }
                    mCurrentPage = mCurrentPage + 1;
                    suppyAll(mCurrentPage);

                }
            }

            @Override
            public void onRefresh() {
                isShowDialog = false;
                // Refresh restarts from page 1 through initList, which also replaces the current
                // type's list field.
                mCurrentPage = 1;
                MineCommonFragment.this.initList(mCurrentPage);
            }
        });
        initList(1);
    }

    @Override
    public void onInVisible() {

    }

    /**
     * Gives the selected type a new empty list before fetching. The page-1 success callbacks call
     * clear() on that field, so it must be non-null before the first response arrives.
     */
    private void initList(int currentPage) {
        if (bigType == FLAG_MINE_QUOTATION) {
            quotationList = new ArrayList<>();
            quotationAll(currentPage);

        } else if (bigType == FLAG_MINE_PURCHASE) {
            purchaseList = new ArrayList<>();
            purchaseAll(currentPage);

        } else if (bigType == FLAG_MINE_SUPPY) {
            suppyList = new ArrayList<>();
            suppyAll(currentPage);

        }
    }

    /**
     * 显示数据或者显示空视图
     *
     * @param isEmpty true 显示空视图
     */
    private void setEmptyViewVisibility(Boolean isEmpty) {
        // Switches between the list and emptyLayout, so exactly one of the two is visible after
        // each call.
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 全部报价单
     */
    private void quotationAll(final int currentPage) {

        final String url = ApiEndpoints.buyofferIndexUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        // Any smallType other than 0 or 1 sends "SUCCESSFUL". For example, smallType 2 and
        // smallType 7 both request successful quotations.
        String type = smallType == 0 ? "ALL" : (smallType == 1 ? "ONGOING" : "SUCCESSFUL");
        map.put("type", type);
        map.put("page", String.valueOf(currentPage));
        // This page size must match the 10 that onLoadMore compares against. If the two differ,
        // load-more either stops early or never stops on full pages.
        map.put("pagesize", String.valueOf(10));

        if (isShowDialog) {
            show();
        }
        JsonCallback jsonCallback = new JsonCallback() {
            @Override
            public void successState1(String result) {
                // The dialog is dismissed and the list's loading state is ended before parsing,
                // whether or not show() was called for this request.
                dismiss();
                mListView.onLoadComplete();
                MQuotationListBean mQuotationListBean = Gson2Java.getInstance().get(result,
                        MQuotationListBean.class);

                // On page 1, quotationList is cleared. A null bean, null data or an empty page
                // then notifies the adapter and shows the empty layout. Otherwise the list view is
                // shown and the page replaces the adapter data through setData along with both
                // type values.
                if (currentPage == 1) {
                    quotationList.clear();
                    if (mQuotationListBean == null || mQuotationListBean.getData() == null || mQuotationListBean.getData()
                            .size() <= 0) {
                        mMineCommonAdapter.notifyDataSetChanged();
                        setEmptyViewVisibility(true);
                    } else {
                        setEmptyViewVisibility(false);
                        quotationList = mQuotationListBean.getData();
                        // Strips null rows from the server page before the adapter receives it.
                        clearNull(quotationList);
                        mMineCommonAdapter.setData(quotationList, bigType, smallType);
                    }
                }
                // On later pages an empty response returns without touching quotationList, so the
                // list keeps the previous page. A non-empty page becomes quotationList and is
                // appended with addData.
                if (currentPage != 1) {
                    if (mQuotationListBean == null || mQuotationListBean.getData() == null || mQuotationListBean.getData()
                            .size() <= 0) {
                        return;
                    }
                    quotationList = mQuotationListBean.getData();
                    clearNull(quotationList);
                    mMineCommonAdapter.addData(quotationList);
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                mListView.onLoadComplete();
                // Page 1 is never rolled back, so mCurrentPage does not drop below 1.
                if (currentPage > 1) {
                    mCurrentPage = currentPage - 1;
                }
                stateOToast(result);
            }

            @Override
            public void failure(String s) {
                dismiss();
                mListView.onLoadComplete();
                if (currentPage > 1) {
                    mCurrentPage = currentPage - 1;
                }
                errorToast(s);
            }
        };
        doPost(url, map, jsonCallback);
    }

    /**
     * 全部供应列表
     */
    private void suppyAll(int currentPage) {
        // Supplies express the filter through the endpoint instead of a type parameter. smallType
        // 0 to 4 selects the whole list, the edit, verify, on and off lists in that order, and any
        // other value leaves the URL empty.
        String url = "";
        switch (smallType) {
            case 0:
                url = ApiEndpoints.supplyListUrl;
                break;
            case 1:
                url = ApiEndpoints.supplyEditListUrl;
                break;
            case 2:
                url = ApiEndpoints.supplyVerifyListUrl;
                break;
            case 3:
                url = ApiEndpoints.supplyOnListUrl;
                break;
            case 4:
                url = ApiEndpoints.supplyOffListUrl;
                break;
            default:
                break;
        }
        requestSuppyData(currentPage, url);

    }

    /**
     * 获取供应列表
     *
     * @param currentPage 页数
     * @param url         链接地址
     */
    private void requestSuppyData(final int currentPage, String url) {
        // Besides the token, supply requests carry the session's device serial, uuid and unionid,
        // and they send no type field.
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("device_sn", UserSession.deviceSn);
        map.put("uuid", UserSession.uuid);
        map.put("unionid", UserSession.unionId);
        map.put("page", String.valueOf(currentPage));
        map.put("pagesize", String.valueOf(10));

        if (isShowDialog) {
            show();
        }
        JsonCallback jsonCallback = new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                mListView.onLoadComplete();
                MSuppyListBean mSuppyListBean = Gson2Java.getInstance().get(result, MSuppyListBean.class);

                // Same page-1 rule as quotations: clear, then either show the empty layout or
                // replace the adapter data. Here the list view is made visible after setData.
                if (currentPage == 1) {
                    suppyList.clear();
                    if (mSuppyListBean == null || mSuppyListBean.getData() == null || mSuppyListBean.getData()
                            .size() <= 0) {
                        mMineCommonAdapter.notifyDataSetChanged();
                        setEmptyViewVisibility(true);
                    } else {
                        suppyList = mSuppyListBean.getData();
                        clearNull(suppyList);
                        mMineCommonAdapter.setData(suppyList, bigType, smallType);
                        setEmptyViewVisibility(false);
                    }
                }
                // A later supply page with no data leaves suppyList and the adapter as they were.
                // Otherwise the new page is appended.
                if (currentPage != 1) {
                    if (mSuppyListBean == null || mSuppyListBean.getData() == null || mSuppyListBean.getData()
                            .size() <= 0) {
                        return;
                    }
                    suppyList = mSuppyListBean.getData();
                    clearNull(suppyList);
                    mMineCommonAdapter.addData(suppyList);
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                mListView.onLoadComplete();
                // Rolls the page back so that a failed load-more can be retried at the same page
                // number.
                if (currentPage > 1) {
                    mCurrentPage = currentPage - 1;
                }
                stateOToast(result);
            }

            @Override
            public void failure(String s) {
                dismiss();
                mListView.onLoadComplete();
                if (currentPage > 1) {
                    mCurrentPage = currentPage - 1;
                }
                errorToast(s);
            }
        };
        doPost(url, map, jsonCallback);
    }

    /**
     * 获取全部采购单
     */
    private void purchaseAll(final int currentPage) {
        // smallType 0 to 4 maps to ALL, MODIFY, AUDIT, QUOTED or SUCCESSFUL. Any other value sends
        // an empty type string.
        String type = "";
        switch (smallType) {
            case 0:
                type = "ALL";
                break;
            case 1:
                type = "MODIFY";
                break;
            case 2:
                type = "AUDIT";
                break;
            case 3:
                type = "QUOTED";
                break;
            case 4:
                type = "SUCCESSFUL";
                break;
            default:
                break;
        }

        final String url = ApiEndpoints.buyUserIndexUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("type", type);
        map.put("page", String.valueOf(currentPage));
        map.put("pagesize", String.valueOf(10));

        if (isShowDialog) {
            show();
        }
        JsonCallback jsonCallback = new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                mListView.onLoadComplete();
                MPurchaseListBean mPurchaseListBean = Gson2Java.getInstance().get(result, MPurchaseListBean
                        .class);

                // On page 1, purchaseList is cleared and then either the empty layout is shown or
                // the page replaces the adapter data.
                if (currentPage == 1) {
                    purchaseList.clear();
                    if (mPurchaseListBean == null || mPurchaseListBean.getData() == null || mPurchaseListBean
                            .getData().size() <= 0) {
                        mMineCommonAdapter.notifyDataSetChanged();
                        setEmptyViewVisibility(true);

                    } else {
                        purchaseList = mPurchaseListBean.getData();
                        clearNull(purchaseList);
                        mMineCommonAdapter.setData(purchaseList, bigType, smallType);
                        setEmptyViewVisibility(false);
                    }
                }
                // Later purchase pages append their rows only when the response holds data.
                if (currentPage != 1) {
                    if (mPurchaseListBean == null || mPurchaseListBean.getData() == null || mPurchaseListBean.getData()
                            .size() <= 0) {
                        return;
                    }
                    purchaseList = mPurchaseListBean.getData();
                    clearNull(purchaseList);
                    mMineCommonAdapter.addData(purchaseList);
                }

            }

            @Override
            public void successState0(String result) {
                dismiss();
                mListView.onLoadComplete();
                // Rolls back a failed purchase load-more.
                if (currentPage > 1) {
                    mCurrentPage = currentPage - 1;
                }
                stateOToast(result);
            }

            @Override
            public void failure(String s) {
                dismiss();
                mListView.onLoadComplete();
                if (currentPage > 1) {
                    mCurrentPage = currentPage - 1;
                }
                errorToast(s);
            }
        };
        doPost(url, map, jsonCallback);
    }

    /**
     * removeAll with a collection holding a single null removes every null element from the list,
     * not just the first. The raw types let one helper serve all three bean lists.
     */
    private void clearNull(List list) {
        Collection col = new Vector();
        col.add(null);
        list.removeAll(col);
    }

    @Override
    public void click(View view, final Object obj) {
        switch (view.getId()) {
            case R.id.bt_query:
                Intent intent = new Intent();
                Map<String, String> map = (Map<String, String>) obj;
                // Viewing a quotation opens its detail screen and passes the row id as "quote_id".
                if (bigType == FLAG_MINE_QUOTATION) {
                    intent.setClass(getActivity(), QuotationDetailActivity.class);
                    intent.putExtra("quote_id", map.get("id"));

                } else if (bigType == FLAG_MINE_PURCHASE) {
                    // A purchase with status "2" opens PurchasingActivity and any other status
                    // opens PurchaseDetailActivity. Both receive "purchase_id".
                    if (map.get("status").equals("2")) {
                        intent.setClass(getActivity(), PurchasingActivity.class);
                    } else {
                        intent.setClass(getActivity(), PurchaseDetailActivity.class);
                    }
                    intent.putExtra("purchase_id", map.get("id"));

                } else if (bigType == FLAG_MINE_SUPPY) {
                    String status = map.get("status");
                    // Supplies with status "2" or "3" open ReleaseProvisionActivity and the rest
                    // open SuppyDetailActivity. Both receive "supply_id" and the status.
                    if (status.equals("2") || status.equals("3")) {
                        intent.setClass(getActivity(), ReleaseProvisionActivity.class);
                    } else {
                        intent.setClass(getActivity(), SuppyDetailActivity.class);
                    }
                    intent.putExtra("supply_id", map.get("id"));
                    intent.putExtra("status", map.get("status"));
                }
                startActivity(intent);

                break;
            // Modify sets a target screen only for purchases and supplies. The ids and extras
            // match those used by the view branch.
            case R.id.bt_modify:
                Intent intentModify = new Intent();
                Map<String, String> mapModify = (Map<String, String>) obj;
                if (bigType == FLAG_MINE_PURCHASE) {
                    intentModify.setClass(getActivity(), PurchasingActivity.class);
                    intentModify.putExtra("purchase_id", mapModify.get("id"));

                } else if (bigType == FLAG_MINE_SUPPY) {
                    intentModify.setClass(getActivity(), ReleaseProvisionActivity.class);
                    intentModify.putExtra("supply_id", mapModify.get("id"));
                    intentModify.putExtra("status", mapModify.get("status"));
                }
                startActivity(intentModify);
                break;
            // Take-down applies to purchases and supplies. The request is posted only from the
            // dialog's confirm listener, which captures the row map through the final obj
            // parameter.
            case R.id.bt_remove:
                if (bigType == FLAG_MINE_PURCHASE) {
                    dialogSureOrCancel = new DialogSureOrCancel(getActivity());
                    dialogSureOrCancel.init(getString(R.string.prompt), getString(R.string.are_you_sure_to_off_the_purchase),
                            getString(R.string.the_shelf_cannot_be_viewed_by_other_users), new DialogSureOrCancel.OnSureClickListener() {
                                @Override
                                public void click(View view) {
                                    // Reuses the purchase request helper with the take-down URL.
                                    downOrDeletePurchase(ApiEndpoints.buyOffUrl, obj);
                                }
                            });

                } else if (bigType == FLAG_MINE_SUPPY) {
                    dialogSureOrCancel = new DialogSureOrCancel(getActivity());
                    dialogSureOrCancel.init(getString(R.string.prompt), getString(R.string.are_you_sure_to_off_the_suppy),
                            getString(R.string.the_shelf_cannot_be_viewed_by_other_users), new DialogSureOrCancel
                                    .OnSureClickListener() {
                                @Override
                                public void click(View view) {
                                    downOrDeleteSuppy(ApiEndpoints.supplyOffUrl, obj);
                                }
                            });

                }

                break;
            // Delete applies to all three types. Purchases and supplies share their take-down
            // helpers with the delete URL, and quotations use deleteQuotation.
            case R.id.bt_delete:
                if (bigType == FLAG_MINE_PURCHASE) {
                    dialogSureOrCancel = new DialogSureOrCancel(getActivity());
                    dialogSureOrCancel.init(getString(R.string.prompt), getString(R.string.are_you_sure_to_delete_the_purchase),
                            getString(R.string.unrecoverable_deletion), new DialogSureOrCancel.OnSureClickListener() {
                                @Override
                                public void click(View view) {
                                    downOrDeletePurchase(ApiEndpoints.buyDelUrl, obj);
                                }
                            });


                } else if (bigType == FLAG_MINE_QUOTATION) {
                    dialogSureOrCancel = new DialogSureOrCancel(getActivity());
                    dialogSureOrCancel.init(getString(R.string.prompt), getString(R.string.are_you_sure_to_delete_the_quote),
                            getString(R.string.unrecoverable_deletion), new DialogSureOrCancel
                                    .OnSureClickListener() {
                                @Override
                                public void click(View view) {
                                    deleteQuotation(obj);
                                }
                            });

                } else if (bigType == FLAG_MINE_SUPPY) {
                    dialogSureOrCancel = new DialogSureOrCancel(getActivity());
                    dialogSureOrCancel.init(getString(R.string.prompt), getString(R.string.are_you_sure_to_delete_the_suppy),
                            getString(R.string.unrecoverable_deletion), new DialogSureOrCancel
                                    .OnSureClickListener() {
                                @Override
                                public void click(View view) {
                                    downOrDeleteSuppy(ApiEndpoints.supplyDelUrl, obj);
                                }
                            });

                }

                break;
            default:
                break;
        }
    }

    /**
     * 删除报价单
     *
     * @param obj Map
     */
    private void deleteQuotation(Object obj) {

        // Posts the quotation id with the user token. The progress dialog is shown here regardless
        // of isShowDialog.
        final String url = ApiEndpoints.buyofferDelUrl;
        Map<String, String> map = (Map<String, String>) obj;
        Map<String, String> mapParameters = new HashMap<>();
        mapParameters.put("user_token", UserSession.accessToken);
        mapParameters.put("id", map.get("id"));
        show();
        JsonCallback jsonCallback = new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                Toaster.show(BaseApplication.getContext(), getString(R.string.successful_operation));
                // After a successful delete, paging restarts at 1 with the dialog enabled. The
                // page-1 callback then replaces the adapter rows, and the deleted quotation no
                // longer appears.
                mCurrentPage = 1;
                isShowDialog = true;
                quotationAll(mCurrentPage);

            }

            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String s) {
                dismiss();
                errorToast(s);
            }
        };
        doPost(url, mapParameters, jsonCallback);
    }

    /**
     * 删除采购单或者下架采购单
     */
    private void downOrDeletePurchase(String url, Object obj) {
        // The URL passed in decides whether this takes down or deletes the purchase. Either way
        // only the token and the row "id" are sent.
        Map<String, String> map = (Map<String, String>) obj;
        Map<String, String> mapParameters = new HashMap<>();
        mapParameters.put("user_token", UserSession.accessToken);
        mapParameters.put("id", map.get("id"));
        show();
        JsonCallback jsonCallback = new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                Toaster.show(BaseApplication.getContext(), getString(R.string.successful_operation));
                // Reloads purchases from page 1 so the changed row's new state or absence is
                // shown.
                mCurrentPage = 1;
                isShowDialog = true;
                purchaseAll(mCurrentPage);

            }

            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String s) {
                dismiss();
                errorToast(s);
            }
        };
        doPost(url, mapParameters, jsonCallback);
    }

    /**
     * 删除供应或者下架供应
     */
    private void downOrDeleteSuppy(String url, Object obj) {
        // Unlike the purchase helper, this sends the row id as "supply_id" and also forwards the
        // row's status.
        Map<String, String> map = (Map<String, String>) obj;
        Map<String, String> mapParameters = new HashMap<>();
        mapParameters.put("user_token", UserSession.accessToken);
        mapParameters.put("supply_id", map.get("id"));
        mapParameters.put("status", map.get("status"));
        show();
        JsonCallback jsonCallback = new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();
                Toaster.show(BaseApplication.getContext(), getString(R.string.successful_operation));
                // On success, supplies reload from page 1 through suppyAll. The endpoint comes
                // from the current smallType.
                mCurrentPage = 1;
                isShowDialog = true;
                suppyAll(mCurrentPage);

            }

            @Override
            public void successState0(String result) {
                dismiss();
                stateOToast(result);
            }

            @Override
            public void failure(String s) {
                dismiss();
                errorToast(s);
            }
        };
        doPost(url, mapParameters, jsonCallback);
    }


}
