package com.sylarix.nanniwan.controal.expert;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.ExpertConsultListAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseFragment;
import com.sylarix.nanniwan.bean.expert.communion.CommunionListBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

public class ExpertCommunicationFragment extends BaseFragment {
    /*咨询列表*/
    private ExpertConsultListAdapter consultListAdapter;
    @BindView(id = R.id.fragment_expert_commu_lv)
    private LoadMoreListView loadMoreListView;
    private List<CommunionListBean.DataEntity> dataEntityList;

    /**
     * Set at the end of onInit so lazyLoad requests only once the views and adapter exist and the
     * fragment is visible.
     */
    private boolean isPrepare = false;
    private int newsTag = 0;   //新消息来源，0为我发起的，1为我参与的
    private int currentPage = 1;

    @BindView(id = R.id.fragment_blank_rl)
    private View emptyView;
    @BindView(id = R.id.empty_join_expert_img)
    private ImageView emptyImageView;
    @BindView(id = R.id.empty_join_expert_tv)
    private TextView emptyTextView;
    @BindView(id = R.id.empty_join_expert_two_tv)
    private TextView emptyTextViewOTwo;
    @BindView(id = R.id.empty_join_expert_btn)
    private Button toBeExpertBtn;

    public static final int NEWS_START_ME = 0;
    public static final int NEWS_FROM_ME = 1;


    @Override
    public void lazyLoad() {
        // Called from onInit and on visibility changes; each call restarts at page 1.
        if (isPrepare && isVisible) {
            currentPage = 1;
            getConsultListFromNet(false);
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_expert_communication, null);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // getInt returns 0 when "type" is absent, which selects NEWS_START_ME.
        newsTag = getArgsNotFirst().getInt("type");
        iniList();
        isPrepare = true;
        lazyLoad();
    }

    private void iniList() {
        consultListAdapter = new ExpertConsultListAdapter(getActivity());
        dataEntityList = new ArrayList<>();
        consultListAdapter.setData(dataEntityList);
        loadMoreListView.setAdapter(consultListAdapter);

        loadMoreListView.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        loadMoreListView.setDividerHeight(ScreenUtil.dip2px(BaseApplication.getContext(), 1));

        loadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ExpertCommunicationDetailActivity.class);
                intent.putExtra("consult_id", dataEntityList.get(position).getId());
                if (newsTag == NEWS_FROM_ME) {
                    intent.putExtra("type", NEWS_FROM_ME);
                } else {
                    intent.putExtra("type", NEWS_START_ME);
                }

                // The item is marked locally before the detail screen opens, so the next
                // isAllcheck no longer counts it as state "0".
                dataEntityList.get(position).setState("1");
                startActivity(intent);
            }
        });

        loadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Same multiple-of-10 rule as the page size: 30 rows ask for page 4, and 27 rows
                // stop.
                if (dataEntityList != null && (dataEntityList.size() % 10 == 0)) {
                    currentPage++;
                    getConsultListFromNet(true);
                } else {
                    loadMoreListView.onLoadComplete();
                }
            }

            @Override
            public void onRefresh() {
                currentPage = 1;
                getConsultListFromNet(true);
            }
        });
    }

    private void getConsultListFromNet(boolean isRefresh) {
        String url = ApiEndpoints.consultUserListUrl;
        Map<String, String> params = new HashMap<>();
        if (newsTag == NEWS_FROM_ME) {
            params.put("related", "1");
        } else {
            params.put("related", "");
        }
        params.put("user_token", UserSession.accessToken);
        params.put("pagesize", String.valueOf(10));
        params.put("page", String.valueOf(currentPage));

        if (!isRefresh) {
            show();
        }
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String t) {
                dismiss();
                CommunionListBean consultListBean = Gson2Java.getInstance().get(t, CommunionListBean.class);

                // An empty page keeps the current rows; changeEmpty below still decides visibility
                // from the list size.
                if (consultListBean != null && consultListBean.getData() != null && consultListBean.getData().size() > 0) {
                    if (currentPage == 1) {
                        dataEntityList.clear();
                    }
                    dataEntityList.addAll(consultListBean.getData());
                    consultListAdapter.notifyDataSetChanged();
                    isAllcheck();
                }
                loadMoreListView.onLoadComplete();
                changeEmpty(true);
            }

            @Override
            public void successState0(String t) {
                dismiss();
                loadMoreListView.onLoadComplete();
                if (currentPage > 1) {
                    currentPage--;
                }
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    String errCode = jsonObject.getString("errcode");
                    // This error code switches to the alternative empty state, which for
                    // NEWS_FROM_ME shows the become-expert button. Any other code shows the server
                    // message.
                    if ("10303".equals(errCode)) {
                        changeEmpty(false);
                    } else {
                        stateOToast(t);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(String error) {
                // A network failure leaves the list and the empty view as they were and shows no
                // message.
                dismiss();
                loadMoreListView.onLoadComplete();
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        });
    }

    /**
     * is=false comes only from that error code. The texts are chosen first, and then the list or
     * the empty view is shown by whether any rows exist, not by the flag.
     */
    public void changeEmpty(boolean is) {
        if (newsTag == NEWS_FROM_ME && !is) {
            emptyImageView.setImageResource(R.mipmap.icon_need_expert_permission);
            emptyTextView.setText(R.string.no_users_ask_you_questions);
            emptyTextViewOTwo.setText(R.string.can_be_certified_as_an_expert_to_check_questions);
            toBeExpertBtn.setVisibility(View.VISIBLE);
        } else {
            emptyImageView.setImageResource(R.mipmap.expert_no_record);
            emptyTextView.setText(getString(R.string.no_data));
            emptyTextViewOTwo.setText("");
            toBeExpertBtn.setVisibility(View.GONE);
        }

        if (dataEntityList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            loadMoreListView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            loadMoreListView.setVisibility(View.GONE);
        }

    }

    /**
     * Tells the host activity whether this tab still has any item with state "0". The host must be
     * ExpertCommunicationListActivty or the cast fails. Returns true when no such item exists or
     * the list is null.
     */
    public boolean isAllcheck() {
        if (dataEntityList != null) {
            int size = dataEntityList.size();
            for (int i = 0; i < size; i++) {
                if ("0".equals(dataEntityList.get(i).getState())) {
                    ((ExpertCommunicationListActivty)getActivity()).changeAlter(newsTag,true);
                    return false;
                }
            }
            ((ExpertCommunicationListActivty) getActivity()).changeAlter(newsTag,false);
            return true;
        } else {
            return true;
        }
    }

    /**
     * Re-checks the marker. The adapter is refreshed only while the fragment is shown.
     */
    public void change() {
        isAllcheck();
        if (!isHidden()) {
            if (consultListAdapter != null) {
                consultListAdapter.notifyDataSetChanged();
            }
        }
    }
}
