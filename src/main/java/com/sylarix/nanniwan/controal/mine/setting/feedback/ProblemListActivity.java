/*
 * Shows the user's submitted feedback problems as a paged list of 10 per request, with
 * pull-to-refresh, load-more, per-item delete and tap-through to a detail screen. onInit builds
 * the adapter over the single dataList, and getProblemList then fills that same list, which the
 * adapter, the click handler and the delete path all read. currentPage holds the last requested
 * page and is rolled back when a load-more fails. showView switches between the list and an empty
 * state whose submit button opens the new-feedback form.
 */
package com.sylarix.nanniwan.controal.mine.setting.feedback;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.ProblemListAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.feedback.ProblemListBean;
import com.sylarix.nanniwan.bean.feedback.ProblemeBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

public class ProblemListActivity extends BaseHttpActivity{
	@BindView(id = R.id.lv_myfeedback)
	private LoadMoreListView loadMoreListView;
	private ProblemListAdapter adapter;	//适配器
	@BindView(id = R.id.view_line)
	private View view_line;
	@BindView(id = R.id.btn_submit, click = true)
	private Button btn_submit;
	/**
	 * 1-based page number sent as "page"; onLoadMore increments it before requesting, and a failed
	 * load-more decrements it again.
	 */
	private int currentPage=1;
	/**
	 * One list instance is handed to the adapter and changed in place, so item click positions and
	 * deletes index the same data the adapter shows.
	 */
	private List<ProblemeBean> dataList = new ArrayList<ProblemeBean>();

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_mine_setting_myfeedback_list);
	}

	@Override
	public void initTitle() {
		mCenterTitle.setText(getString(R.string.mine_setting_my_feedback));

	}

	@Override
	public void onInit() {
		super.onInit();
		initList();
	}

	/**
	 * 初始化列表
	 */
	private void initList() {
		adapter=new ProblemListAdapter(ProblemListActivity.this, dataList);
		adapter.setDeleteListener(new ProblemListAdapter.DeleteListener() {
			@Override
			public void delete(String id) {
				doDelete(id);
			}
		});
		loadMoreListView.setAdapter(adapter);
		// The loading indicator shown here is dismissed by whichever getProblemList callback runs.
		show();
		getProblemList(false);
		loadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent=new Intent(ProblemListActivity.this,ProblemDetailActivity.class);
				// The detail screen receives the problem id under the extra key "id".
				intent.putExtra("id",dataList.get(i).getId());
				startActivity(intent);
			}
		});

		loadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Another page is requested only when the item count is a multiple of the page
				// size 10. For example, 20 items requests page 3, while 23 items means the last
				// page was partial, so loading just ends. An empty list also gives 0 % 10 == 0, so
				// it still requests.
				if (dataList != null && dataList.size() % 10 == 0) {
					++currentPage;
					getProblemList(true);
				} else {
					loadMoreListView.onLoadComplete();
				}
			}

			@Override
			public void onRefresh() {
				// Refresh restarts at page 1 and passes false so a successful result replaces the
				// list instead of appending.
				currentPage=1;
				getProblemList(false);
			}
		});

	}

	/**
	 * Linear scan by id that returns null when nothing matches; ArrayList.remove(null) then
	 * changes nothing as long as the list holds no null entries.
	 */
	private ProblemeBean findProblemBeanById(String id){
		for(int i=0;i < dataList.size();i++){
			if(id.equals(dataList.get(i).getId())){
				return dataList.get(i);
			}
		}
		return null;
	}


	/**
	 * 删除问题
	 * @param id
	 */
	private void doDelete(final String id){
		String url = ApiEndpoints.feedbackDelUrl;
		Map<String, String> params = new HashMap<>();
		params.put("user_token", UserSession.accessToken);
		params.put("id", id);
		show(getString(R.string.submiting));
		doPost(url, params, new JsonCallback() {

			@Override
			public void successState1(final String response) {
				dismiss();
				ProblemeBean problem = findProblemBeanById(id);
				dataList.remove(problem);
				adapter.setData(dataList);
				adapter.notifyDataSetChanged();
				if(dataList.size() > 0){
					showView(true);
				}else{
					showView(false);
				}
			}

			@Override
			public void successState0(String response) {
				dismiss();
				stateOToast(response);
			}

			@Override
			public void failure(String response) {
				dismiss();
				errorToast(response);
			}

		});
	}


	/**
	 * isLoadMore true appends the page to dataList, and false replaces the list. Every request
	 * asks for pagesize 10 at currentPage.
	 */
	private void getProblemList(final boolean isLoadMore){
		String url = ApiEndpoints.feedbackIndexUrl;
		Map<String, String> params = new HashMap<>();
		params.put("user_token", UserSession.accessToken);
		params.put("pagesize",String.valueOf(10));
		params.put("page",String.valueOf(currentPage));
		doPost(url, params, new JsonCallback() {

			@Override
			public void successState1(final String response) {
				dismiss();
				ProblemListBean listBean = Gson2Java.getInstance().get(response, ProblemListBean.class);
				// An empty or unparsable page leaves dataList untouched. Only a non-load-more
				// request then shows the empty state, so an empty trailing page keeps the existing
				// items visible.
				if(listBean != null && listBean.getData() != null && listBean.getData().size() > 0){
					showView(true);
					if(currentPage == 1){
						dataList.clear();
					}
					// An initial load or refresh clears the list before adding, so the same page
					// is not shown twice.
					if(!isLoadMore){
						dataList.clear();
					}
					dataList.addAll(listBean.getData());
					adapter.setData(dataList);
					adapter.notifyDataSetChanged();
				}else{
					if(!isLoadMore){
						showView(false);
					}
				}

				// Called on every callback path so the list widget always leaves its loading
				// state.
				loadMoreListView.onLoadComplete();
			}

			@Override
			public void successState0(String response) {
				dismiss();
				loadMoreListView.onLoadComplete();
				if(isLoadMore){
					// Undoes the increment from onLoadMore, so the next scroll retries the same
					// page.
					--currentPage;
				}
				try {
					String errcode = new JSONObject(response).getString("errcode");
					// The error toast is skipped for this one errcode. A body that is not JSON or
					// lacks errcode is only logged.
					if(!"10303".equals(errcode)){
						stateOToast(response);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void failure(String response) {
				dismiss();
				loadMoreListView.onLoadComplete();
				if(isLoadMore){
					--currentPage;
				}
			}

		});
	}


	/**
	 * @param hasData  true:有我的留言
	 * 				   false：没有问题条目
	 */
	private void showView(boolean hasData){
		if(hasData){
			loadMoreListView.setVisibility(View.VISIBLE);
			btn_submit.setVisibility(View.GONE);
			view_line.setVisibility(View.GONE);
		}else{
			loadMoreListView.setVisibility(View.GONE);
			view_line.setVisibility(View.VISIBLE);
			btn_submit.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.btn_submit:
			// Finishing here means that going back from the feedback form does not return to this
			// list.
			Intent intent=new Intent(ProblemListActivity.this,FeedBackProblemActivity.class);
			startActivity(intent);
			finish();//弹出当下的一个activity
			break;
		default:
			break;
		}

	}
}
