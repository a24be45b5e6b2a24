/*
 * Shows the user's points total and a paged list of point records, a pop-up with the points rules,
 * and links to three other screens. onInit builds the empty list, adapter and pop-up once.
 * onResume and the scroll callbacks then call getIntegralDetailList, sharing currentPage,
 * isLoadMore and integralDetailList with it: a load-more appends, and any other load replaces. The
 * scroll position also fades a title bar in over the header, using a height measured after layout.
 */
package com.sylarix.nanniwan.controal.mine.integral;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.IntegralDetailAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.mine.integral.DetailBean;
import com.sylarix.nanniwan.bean.mine.integral.RuleBean;
import com.sylarix.nanniwan.controal.comments.MyEvaluateActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.widget.MyListView;
import com.sylarix.nanniwan.widget.PopWindow;
import com.sylarix.nanniwan.widget.SmartScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *   我的积分明细
 */
public class IntegralDetailActivity extends BaseHttpActivity {
  @BindView(R.id.iv_back)
  ImageView backIv;
  @BindView(R.id.tv_center_title)
  TextView centerTitleTv;
  @BindView(R.id.detail_lv)
  MyListView lvDetailListView;
  @BindView(R.id.integral_tv)
  TextView tvIntegral; //我的积分
  @BindView(R.id.type_ome_tv)
  TextView tvTypeOne; //积分类型

  @BindView(R.id.type_two_tv)
  TextView tvTypeTwo; //积分类型

  @BindView(R.id.type_three_tv)
  TextView tvTypeThree; //积分类型
  @BindView(R.id.rule_tv)
  TextView tvRule; //查看规则

  /**
   * Backing list shared with the adapter. It is changed in place, so each change needs
   * notifyDataSetChanged before the list view shows it.
   */
  private List<DetailBean.IntegralDetailBean> integralDetailList;
  private IntegralDetailAdapter integralDetailAdapter;
  private View ruleView;
  private PopWindow ruleWindow;
  TextView ruleWebView;
  TextView title_tv;
  private int totalIntegral; //总的积分
  /**
   * True while the latest request is for a next page. It decides append versus replace in the
   * response, and whether reaching the top reloads page 1.
   */
  private boolean isLoadMore = false; //是否为加载更多
  /**
   * 1-based page number sent as pageNum. It is rolled back when a next-page request fails or comes
   * back empty.
   */
  private int currentPage = 1; //当前页数
  @BindView(R.id.integral_no_data_layout)
  View integral_no_data_layout;//没有数据显示
  @BindView(R.id.rl_content)
  RelativeLayout rl_content;
  @BindView(R.id.rl_title_top)
  RelativeLayout titleTopRl ;
  @BindView(R.id.sv)
  SmartScrollView sv ;
  @BindView(R.id.top_back_iv)
  ImageView topBackIv ;
  @BindView(R.id.rl_bg)
  RelativeLayout rl_bg ;
  @BindView(R.id.tv_title)
    TextView tv_title ;
  @BindView(R.id.view_title_line)
    View view_title_line ;

  /**
   * Scroll distance over which the title bar goes from transparent to opaque. It stays 0 until the
   * header's first layout pass.
   */
  private int imgHeight ;
  @Override
  public void setRootView() {
    super.setRootView();
    setContentView(R.layout.activity_integral_detail);
    // Binding must follow setContentView, because it looks the fields up in the inflated layout.
    ButterKnife.bind(this);
  }

  @Override
  public void initTitle() {

  }

  @Override
  public void onInit() {
    super.onInit();
    initView();
    initListener();
    // Creates integralDetailList and the adapter. The response handler and the bottom-scroll check
    // both dereference them.
    initIntegralDetailList();
    initRuleWindow();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so returning from another screen refetches the first page and the
    // total.
    currentPage = 1;
    isLoadMore = false;
    getIntegralDetailList();
  }

  private void initView(){
    centerTitleTv.setText(getString(R.string.integral_detail));
  }

  private void initListener(){
    topBackIv.setOnClickListener(this);
    backIv.setOnClickListener(this);
    tvRule.setOnClickListener(this);
    tvTypeOne.setOnClickListener(this);
    tvTypeTwo.setOnClickListener(this);
    tvTypeThree.setOnClickListener(this);
    // Heights are only known after layout. For example, a 600px header under a 150px title bar
    // gives imgHeight 450.
    rl_bg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        tv_title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        imgHeight = rl_bg.getHeight() - titleTopRl.getHeight();
      }
    });

    sv.setScanScrollChangedListener(new SmartScrollView.ScrollListener() {

      @Override
      public void onScrolledToBottom() {
        //上滑
        if(integralDetailList.size() > 0 && integralDetailList.size()%10 == 0) {
          isLoadMore = true;
          currentPage ++;
          getIntegralDetailList();
        }
      }

      @Override
      public void onScrolledToTop() {
        //下拉
        if(isLoadMore){
          currentPage = 1;
          isLoadMore = false;
          getIntegralDetailList();
        }
      }

      @Override
      public void onScroll(int l, int t, int oldl, int oldt, boolean isLastEdge) {
        // At or above the top, the bar is fully transparent and the floating back icon is hidden.
        if(t<=0){
          titleTopRl.setBackgroundColor(Color.argb(0, 255, 255, 255));
          view_title_line.setVisibility(View.GONE);
          topBackIv.setVisibility(View.GONE);
        }else if(t>0 &&  t<=imgHeight){
          // With imgHeight 450 and t 90, scale is 0.2 and alpha is 51, applied to the title text,
          // bar background and back icon. While imgHeight is still 0, this branch cannot be
          // reached, so there is no division by zero.
          float  scale = (float)   t / imgHeight ;
          float  alpha = (255 *scale);
          tv_title.setTextColor(Color.argb((int)alpha, 102, 102, 102));
          titleTopRl.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
          topBackIv.setVisibility(View.VISIBLE);
          view_title_line.setVisibility(View.GONE);
          topBackIv.setImageAlpha((int) alpha);
        }else{
          // Past the header, the bar is fully opaque and the divider line is shown.
          titleTopRl.setBackgroundColor(Color.argb(255, 255, 255, 255));
          view_title_line.setVisibility(View.VISIBLE);
        }
      }
    });
  }


  //初始化积分明细列表
  private void initIntegralDetailList(){
    integralDetailList = new ArrayList<>();
    integralDetailAdapter = new IntegralDetailAdapter(this);
    integralDetailAdapter.setDetails(integralDetailList);
    lvDetailListView.setAdapter(integralDetailAdapter);
  }

  //获取积分明细列表
  private void getIntegralDetailList(){
    String url = ApiEndpoints.integralDetailUrl;
    HashMap<String, String> map = new HashMap<>();
    map.put("pageNum", currentPage+"");
    // Must match the 10 used in onScrolledToBottom, which treats a multiple of this size as a full
    // page.
    map.put("pageSize", "10");
    // Each of the three callbacks below calls dismiss, so the indicator closes on every outcome.
    show();
    HttpClient.getInstance().request(url, map, new JsonCallback() {
      @Override
      public void successState1(String response) {
        dismiss();
        DetailBean detailBean = Gson2Java.getInstance().get(response, DetailBean.class);
        int integral_now = detailBean.integral_now;
        // The total from the server, zero included, replaces the previously shown total.
        totalIntegral = integral_now;
        tvIntegral.setText(totalIntegral+"");
        List<DetailBean.IntegralDetailBean> integralList = detailBean.integralDetail;
        if(integralList != null && integralList.size() > 0) {
          // A first-page load replaces the list, so a refresh does not duplicate records.
          if (!isLoadMore) {
            integralDetailList.clear();
          }
          integralDetailList.addAll(integralList);
          integralDetailAdapter.notifyDataSetChanged();
        }else{
          // An empty load-more page undoes the page increment, so the next scroll asks for the
          // same page again. An empty first page clears the list.
          if(isLoadMore && currentPage >1){
            currentPage--;
          }else if(!isLoadMore){
            integralDetailList.clear();
            integralDetailAdapter.notifyDataSetChanged();
          }
        }
        // Checks the whole accumulated list, not just this page. An empty load-more page therefore
        // keeps the earlier records visible.
        if(integralDetailList.size() == 0){
          integral_no_data_layout.setVisibility(View.VISIBLE);
          lvDetailListView.setVisibility(View.GONE);
        }else{
          integral_no_data_layout.setVisibility(View.GONE);
          lvDetailListView.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void successState0(String response) {
        dismiss();
        // Rolls back the page increment, so the next bottom scroll retries the same page. The
        // shown list is left unchanged.
        if(isLoadMore && currentPage >1){
          currentPage--;
        }
        stateOToast(response);
      }

      @Override
      public void failure(String e) {
        dismiss();
        // Same rollback as above, for a transport failure.
        if(isLoadMore && currentPage >1){
          currentPage--;
        }
        errorToast(e);
      }
    });
  }

  //获取积分规则
  private void getIntegralRule(){
    // Sends no parameters; the rules do not depend on page state.
    String url = ApiEndpoints.integralRulesUrl;
    HashMap<String, String> map = new HashMap<>();
    show();
    HttpClient.getInstance().request(url, map, new JsonCallback() {
      @Override
      public void successState1(String response) {
        dismiss();
        RuleBean ruleBean = Gson2Java.getInstance().get(response, RuleBean.class);
        // The pop-up opens only when the response parses to a bean.
        if (ruleBean!= null){
          showRuleWindow(ruleBean);
        }
      }

      @Override
      public void successState0(String response) {
        dismiss();
        stateOToast(response);
      }

      @Override
      public void failure(String e) {
        dismiss();
        errorToast(e);
      }
    });
  }

  //积分规则弹出框
  private void initRuleWindow(){
    // Built once and reused. Each showRuleWindow call overwrites its title and content text.
    ruleWindow = new PopWindow(this, 2);
    ruleView = LayoutInflater.from(this).inflate(R.layout.window_integral_rule, null);
    title_tv = (TextView) ruleView.findViewById(R.id.title_tv);
    ruleWebView = (TextView) ruleView.findViewById(R.id.rule_content_tv);
    ImageView closeIv = (ImageView) ruleView.findViewById(R.id.rule_close_iv);
    closeIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        close(ruleWindow);
      }
    });
  }

  //显示规则弹出框
  private void showRuleWindow(RuleBean bean){
    // The texts are set on the same view the window shows, so setting them after showing still
    // updates the visible pop-up.
    showWindow(ruleWindow, ruleView);
    String title = bean.title;
    String content = bean.content;
    title_tv.setText(title);
    ruleWebView.setText(content);
  }

  public void showWindow(PopWindow popWindow, View contentView) {
    popWindow.showView(contentView);
  }

  public void close(PopWindow popWindow) {
    popWindow.hide();
  }

  @Override
  public void widgetClick(View v) {
    super.widgetClick(v);
    // Dispatches by view id, covering each view given this activity as its click listener in
    // initListener. Both back icons close the screen.
    switch (v.getId()){
      case R.id.iv_back:
      case R.id.top_back_iv:
        finish();
        break;
      case R.id.rule_tv :  getIntegralRule(); break;
      // Each points-type label opens its own screen with no extras.
      case R.id.type_ome_tv : startActivity(new Intent(this, IntegralSignInActivity.class)); break;
      case R.id.type_two_tv : startActivity(new Intent(this, IntegralShoppingActivity.class)); break;
      case R.id.type_three_tv : startActivity(new Intent(this, MyEvaluateActivity.class)); break;
    }
  }
}
