/*
 * Loads one expert's replied questions from the server and lists their contents, opening the
 * detail page for the tapped row. onInit reads the expert id, starts the request and builds the
 * list adapter over the shared content list. When the request succeeds, the content and consult id
 * of each usable item go into two parallel lists, so a row position can be used as an index into
 * both. An empty result, a state-0 reply or a failure shows the empty layout instead of the list.
 */
package com.sylarix.nanniwan.controal.expert;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.adapter.MoreReplyLvAdapter;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.expert.reply.MoreReplyBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.StringUtil;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多问题列表
 *
 */
public class MoreReplyAcitivity extends BaseHttpActivity {
    @BindView(id = R.id.more_reply_lv)
    private ListView listview;
    @BindView(id = R.id.empty_lv_layout)
    private LinearLayout emptyLl;
    /**
     * Row texts shown by the adapter; entry i belongs to the consult id at index i of idList.
     */
    private List<String> list;
    private MoreReplyLvAdapter adapter;
    private String expertName;
    private String expert_id;
    /**
     * Consult ids kept in step with list, used only to build the detail intent for a tapped row.
     */
    private List<String> idList;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_more_reply);
    }

    @Override
    public void initTitle() {
        // Requires the starting intent to carry extras; the expert's name becomes the page title.
        expertName = this.getIntent().getExtras().getString("expert_name");
        mCenterTitle.setText(expertName);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The "id" extra is sent as the "id" parameter of the reply-list request.
        expert_id = this.getIntent().getExtras().getString("id");
        list = new ArrayList<>();
        idList = new ArrayList<>();
        getAllReply(); //获取网络数据
        initListView();
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        adapter = new MoreReplyLvAdapter(MoreReplyAcitivity.this, list);
        listview.setAdapter(adapter);

        //设置listview的点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MoreReplyAcitivity.this, ExpertInquireDetailsActivity.class);
                // The row position indexes idList directly, which works because entries are only
                // ever added to both lists together.
                intent.putExtra("consult_id", idList.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * 获取专家回复列表
     */
    private void getAllReply() {
        String url = ApiEndpoints.expertReplyListUrl;
        Map<String, String> params = new HashMap<>();
        params.put("id", expert_id);
        show(getString(R.string.loading));
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String result) {
                dismiss();

                // Example: items with ids a, b and c where b has empty content leave two rows, and
                // tapping row 1 opens consult c.
                List<MoreReplyBean.DataBean.ListBean> listBeen = Gson2Java.getInstance().get(result, MoreReplyBean.class).getData().getList();
                for (int i = 0; i < listBeen.size(); i++) {
                    String content = listBeen.get(i).getContent(); //获取到遍历的每条item的内容
                    String consult_id = listBeen.get(i).getConsult_id(); //获取到遍历的每条item的id
                    // An item missing either its content or its consult id is skipped entirely, so
                    // the two lists never drift apart.
                    if (!StringUtil.isEmpty(content) && !StringUtil.isEmpty(consult_id)) {
                        list.add(content);
                        idList.add(consult_id);
                    }
                }
                if (list.size() == 0 || list == null) {
                    emptyLl.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                } else {
                    emptyLl.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    // The adapter was built on this same list object, so refreshing it is enough
                    // to show the new rows.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void successState0(String result) {
                dismiss();
                // A state-0 reply shows the empty layout without any message, exactly as a network
                // failure does.
                emptyLl.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            }

            @Override
            public void failure(String errorMsg) {
                dismiss();
                emptyLl.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            }
        });
    }
}
