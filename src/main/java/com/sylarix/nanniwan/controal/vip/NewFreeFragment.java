/*
 * Shows two lists of free VIP items fetched by one POST request, a current set in ll_today and an
 * upcoming set in ll_next, with an empty layout when both come back empty. onInit marks the
 * fragment prepared and calls lazyLoad, which builds both adapters and fetches only once the
 * fragment is prepared, visible and added. onResume refetches into the adapters that already
 * exist. Rows in the upcoming list call back through PushListener.appPush, which posts a
 * reservation for one item and disables that row's button on success. onDestroy cancels the timers
 * that both adapters hold.
 */
package com.sylarix.nanniwan.controal.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.NewFreeNextAdapter;
import com.sylarix.nanniwan.adapter.NewFreeTodayAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseFragment2;
import com.sylarix.nanniwan.bean.vip.NewFreeBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFreeFragment extends BaseFragment2 implements NewFreeNextAdapter.PushListener{
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.ll_today)
    LinearLayout ll_today;
    @BindView(R.id.lv_today_list)
    MyListView lv_today_list;
    @BindView(R.id.ll_next)
    LinearLayout ll_next;
    @BindView(R.id.lv_next_list)
    MyListView lv_next_list;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_today_title)
    TextView tv_today_title;
    private NewFreeTodayAdapter todayAdapter;
    private List<NewFreeBean.DataBean> todayList;
    private NewFreeNextAdapter nextAdapter;
    private List<NewFreeBean.ListBean> nextList;
    /**
     * Title text as inflated from the layout. It is kept so that a single-item response can
     * restore it after a multi-item response replaced it with a count.
     */
    private CharSequence todayTitleText;
    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        View inflate = View.inflate(getActivity(), R.layout.fragment_new_free, null);
        ButterKnife.bind(this, inflate);
        todayTitleText = tv_today_title.getText();
        return inflate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Set only in onInit. It guards lazyLoad and onResume so that neither touches views or
     * adapters before the view tree exists.
     */
    private boolean isPrepare = false;

    @Override
    protected void onInit() {
        super.onInit();
        isPrepare = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // isVisible comes from BaseFragment2. Every pass that gets past this guard replaces both
        // adapters with fresh, empty ones before it fetches.
        if (!isPrepare || !isVisible || !isAdded()) {
            return;
        }
        initListView();
        getNewFree();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches without rebuilding the adapters, so it depends on lazyLoad having already run
        // initListView.
        if (isPrepare && isVisible) {
            getNewFree();
        }
    }

    private void initListView() {
        todayList = new ArrayList<>();
        todayAdapter = new NewFreeTodayAdapter(getActivity());
        todayAdapter.setDataList(todayList);
        lv_today_list.setAdapter(todayAdapter);

        nextList = new ArrayList<>();
        nextAdapter = new NewFreeNextAdapter(getActivity());
        // Registering this fragment lets taps in the upcoming list reach appPush.
        nextAdapter.setPushListener(this);
        nextAdapter.setBeanList(nextList);
        lv_next_list.setAdapter(nextAdapter);
    }
    private void getNewFree() {
        String url = ApiEndpoints.vipFreeNewUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        // show() is paired with a dismiss() at the start of each of the three callbacks below.
        show();
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                NewFreeBean bean = Gson2Java.getInstance().get(s, NewFreeBean.class);
                // An unparseable body leaves every section's visibility and adapter data as they
                // were.
                if (bean == null) {
                    return;
                }
                if (bean.getData() != null && bean.getData().size() > 0) {
                    ll_today.setVisibility(View.VISIBLE);
                    // With more than one item the title shows the count, so 3 items give
                    // "本期新品(3选1)". With exactly one item the saved layout text comes back.
                    if (bean.getData().size() > 1) {
                        tv_today_title.setText("本期新品(" + bean.getData().size() + "选1)");
                    } else {
                        tv_today_title.setText(todayTitleText);
                    }
                    todayAdapter.setVipOpenFlag(bean.getHonour_level());
                    todayAdapter.setDataList(bean.getData());
                    todayAdapter.notifyDataSetChanged();
                } else {
                    ll_today.setVisibility(View.GONE);
                }
                if (bean.getList() != null && bean.getList().size() > 0) {
                    ll_next.setVisibility(View.VISIBLE);
                    nextAdapter.setVipState(bean.getHonour_level());
                    nextAdapter.setBeanList(bean.getList());
                    nextAdapter.notifyDataSetChanged();
                } else {
                    ll_next.setVisibility(View.GONE);
                }
                // The tip and the empty layout exclude each other. The tip shows when at least one
                // section has items, and the empty layout shows only when both sections are null
                // or empty.
                if ((bean.getData() == null || bean.getData().size() == 0)
                        && (bean.getList() == null || bean.getList().size() == 0)) {
                    tv_tip.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_tip.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                }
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
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a fragment that was destroyed before it was ever visible, when
        // initListView never ran.
        if (todayAdapter != null) {
            todayAdapter.cancelTimers();
        }
        if (nextAdapter != null) {
            nextAdapter.cancelTimers();
        }
    }

    @Override
    public void appPush(String id, final TextView item_go) {
        String reserveUrl = ApiEndpoints.vipFreeNewReserveUrl;
        Map<String, String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("id", id);
        show();
        doPost(reserveUrl, map, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                // On success the button text changes and the button is disabled, so the same row
                // cannot send a second reservation. The toast uses the application context.
                item_go.setText(getString(R.string.have_talk_success));
                Toaster.show(BaseApplication.getContext(), getString(R.string.have_talk_success_tip));
                item_go.setEnabled(false);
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
