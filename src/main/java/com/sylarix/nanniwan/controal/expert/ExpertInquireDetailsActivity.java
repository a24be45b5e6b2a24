/*
 * Shows one consultation as a list: the original question first, then each reply in the order the
 * server returns it. onInit reads "consult_id" from the intent, starts the detail request and
 * builds the list with its adapter. The response handler turns each server record into a
 * ConsultDetailBean, appends it to that shared list, and then refreshes the adapter once.
 */
package com.sylarix.nanniwan.controal.expert;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.ExpertInquireDetailAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.expert.consult.ConsultDetailActivityBean;
import com.sylarix.nanniwan.bean.expert.consult.ConsultDetailBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 咨询详情
 */
public class ExpertInquireDetailsActivity extends BaseHttpActivity {

    @BindView(id = R.id.inquire_details_lv)
    private LoadMoreListView mListView;

    private ExpertInquireDetailAdapter adapter;
    /**
     * Backing list shared with the adapter; the response handler appends to it and never replaces
     * it.
     */
    private List<ConsultDetailBean> list;
    private String consult_id;
    /**
     * Parsed response payload, kept after the request succeeds.
     */
    private ConsultDetailActivityBean.DataBean data;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_expert_inquire_details);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.consult_detail));
    }

    @Override
    public void onInit() {
        super.onInit();
        consult_id = getIntent().getStringExtra("consult_id");
        getInquireDetails();
        // The response handler writes into list and adapter, so both must exist by the time the
        // response is handled.
        initListView();
    }

    private void initListView() {
        list = new ArrayList<>();
        adapter = new ExpertInquireDetailAdapter(this, list);
        mListView.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        // One dp is converted to pixels, giving a one-dp divider on any screen density.
        mListView.setDividerHeight(ScreenUtil.dip2px(BaseApplication.getContext(), 1));
        mListView.setAdapter(adapter);

    }

    private void getInquireDetails() {
        String url = ApiEndpoints.consultDetailUrl;
        Map<String, String> params = new HashMap<>();
        params.put("consult_id", consult_id);
        show(getString(R.string.loading));
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String res) {
                dismiss();
                ConsultDetailActivityBean consultResponse = Gson2Java.getInstance().get(res, ConsultDetailActivityBean.class);
                ConsultDetailBean bean;
                data = consultResponse.getData();
                //咨询信息
                bean = new ConsultDetailBean();
                String avator = data.getConsult_info().getAvator();
                bean.setIcon(StringUtil.isEmpty(avator) ? null : avator);
                String name = data.getConsult_info().getName();
                bean.setName(StringUtil.isEmpty(name) ? null : name);
                bean.setUserDescribtion(null);
                String create_at = data.getConsult_info().getCreate_at();
                // create_at is in seconds and is multiplied by 1000 for milliseconds: "1000"
                // becomes 1,000,000 ms before formatting as yyyy/MM/dd.
                bean.setDate(StringUtil.isEmpty(create_at) ? null : DateUtil.formatDate(Long.parseLong(create_at) * 1000, "yyyy/MM/dd"));
                String content = data.getConsult_info().getContent();
                bean.setContent(StringUtil.isEmpty(content) ? "" : content);
                List<String> images = data.getConsult_info().getImage();
                // An empty image list is stored as null, so a row without images always carries
                // null.
                bean.setImgs(images == null || images.isEmpty() ? null : images);
                list.add(bean);

                // Each reply becomes one row after the question, so row index 1 is the first
                // reply.
                for (int i = 0; i < data.getReply_info().size(); i++) {
                    bean = new ConsultDetailBean();
                    String r_avator = data.getReply_info().get(i).getAvator();
                    bean.setIcon(StringUtil.isEmpty(r_avator) ? null : r_avator);
                    String r_name = data.getReply_info().get(i).getName();
                    bean.setName(StringUtil.isEmpty(r_name) ? "" : r_name);
                    // Type 1 labels the row as the asker and 2 as the expert. Any other number
                    // leaves the label unset, and a non-numeric type makes Integer.valueOf throw.
                    switch (Integer.valueOf(data.getReply_info().get(i).getType())) {
                        case 1:
                            bean.setUserDescribtion(getString(R.string.consult_type_ask));
                            break;
                        case 2:
                            bean.setUserDescribtion(getString(R.string.consult_type_expert));
                            break;
                    }
                    String c_at = data.getReply_info().get(i).getCreate_at();
                    bean.setDate(StringUtil.isEmpty(c_at) ? "" : DateUtil.formatDate(Long.parseLong(c_at) * 1000, "yyyy/MM/dd"));
                    String details = data.getReply_info().get(i).getContent();
                    bean.setContent(StringUtil.isEmpty(details) ? null : details);
                    List<String> img = data.getReply_info().get(i).getImage();
                    bean.setImgs(img == null || img.isEmpty() ? null : img);
                    list.add(bean);
                }
                // Called once after all rows are appended. A second successful response would
                // append the same rows again, because the list is never cleared.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void successState0(String res) {
                dismiss();
                stateOToast(res);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

}
