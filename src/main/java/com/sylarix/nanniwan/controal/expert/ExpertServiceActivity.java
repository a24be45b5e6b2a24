/*
 * Builds the expert service home screen from three POST requests sent from onInit: a banner
 * carousel, a grid of expert categories and a list of hot experts. Each request fills a list field
 * that the banner view or an adapter reads, then refreshes the view, so those lists must exist
 * before the adapters are built and before responses arrive. Clicks on banner pages, grid cells
 * and list rows open list or profile screens with values taken from the same lists. The search
 * box, ask button and settle-in button are routed through widgetClick. The settle-in button checks
 * login first, then asks the server for the user's application state to pick the next screen.
 */
package com.sylarix.nanniwan.controal.expert;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.adapter.ExpertBaseAdapter;
import com.sylarix.nanniwan.adapter.ExpertServiceLvAdapter;
import com.sylarix.nanniwan.parser.IndexBannerParser;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.expert.ExpertSettledBean;
import com.sylarix.nanniwan.bean.expert.ExpertSortBean;
import com.sylarix.nanniwan.bean.expert.RecommendExpertBean;
import com.sylarix.nanniwan.bean.index.IndexBannerBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.BannerView;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 专家服务首页
 * */
public class ExpertServiceActivity extends BaseHttpActivity {

    /**
     * Its visibility is toggled by showSearchEt and reset to GONE after a search is submitted;
     * clicking it attaches the editor-action listener in widgetClick.
     */
    @org.kymjs.kjframe.ui.BindView(id = R.id.expert_service_search_et, click = true)
    private EditText search_et;

    //广告
    @org.kymjs.kjframe.ui.BindView(id = R.id.expert_service_bannerview)
    private BannerView bannerView;
    //gridview所需图片路径
    private List<String> imgList;
    //文字
    private List<String> titleList;
    @org.kymjs.kjframe.ui.BindView(id = R.id.expert_service_gridview)
    private MyGridview gridview;
    /**
     * Built over imgList and titleList; getExpertSortData appends to those lists and then notifies
     * this adapter.
     */
    private ExpertBaseAdapter adapter;
    @org.kymjs.kjframe.ui.BindView(id = R.id.expert_service_lv)
    private MyListView lv;
    //热门专家数据集合
    private List<RecommendExpertBean.ContentsBean> contents;
    /**
     * Built over contents; getHottestExperts appends parsed experts and then notifies this
     * adapter.
     */
    private ExpertServiceLvAdapter lvAdapter;
    //轮播图
    private List<IndexBannerBean> listBanner;
    //入驻专家按钮
    @org.kymjs.kjframe.ui.BindView(id = R.id.expert_service_enter_rl, click = true)
    private RelativeLayout expert_enter;
    /**
     * Last application state read from the expert check response; 0 to 3 open the checking screen,
     * and any other value opens the first fill-in form.
     */
    private int state;
    //发布提问按钮
    @org.kymjs.kjframe.ui.BindView(id = R.id.expert_service_ask_rl, click = true)
    private RelativeLayout ask_rl;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_expert_service_index);
    }

    /**
     * Flips the search box between GONE and VISIBLE; an INVISIBLE box is left as it is, since
     * neither case matches.
     */
    public void showSearchEt(View v) {
        switch (search_et.getVisibility()) {
            case View.GONE:
                search_et.setVisibility(View.VISIBLE);
                break;
            case View.VISIBLE:
                search_et.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void initTitle() {

    }

    /**
     * Routes clicks from the views bound with click = true, using the view id.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.expert_service_search_et:
                // The editor-action listener is attached only when the search box is clicked, so
                // IME actions are handled after the first click; each later click installs a new
                // listener in place of the old one.
                search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Any editor action on blank text, not only search, shows the keywords
                        // prompt; the call then skips the search branch and returns false.
                        if (StringUtil.isEmpty(v.getText().toString().trim())) {
                            Toaster.show(BaseApplication.getContext(), getString(R.string.please_input_the_keywords));
                        }
                        // Example: typing " rice " and pressing search sends "rice" as
                        // search_words, then clears and hides the box; returning true marks the
                        // action as consumed.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH&&!StringUtil.isEmpty(v.getText().toString().trim())) {
                            Intent intent = new Intent(ExpertServiceActivity.this, ExpertInquireListActivity.class);
                            intent.putExtra("search_words", v.getText().toString().trim());
                            startActivity(intent);
                            search_et.setText("");
                            search_et.setVisibility(View.GONE);
                            return true;
                        }
                        return false;
                    }
                });
                break;
            case R.id.expert_service_ask_rl:
                startActivity(new Intent(ExpertServiceActivity.this, PublishInquireActivity.class));
                break;
            case R.id.expert_service_enter_rl:
                // Only logged-in users reach the state check; other users are sent to the login
                // screen, and the check is not repeated when they come back.
                if (UserSession.isLoggedIn()) {
                    getExpertCheckingState();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;

        }
    }

    @Override
    public void onInit() {
        // imgList and titleList are created before initGridView because its adapter is built over
        // them and getExpertSortData fills them.
        super.onInit();
        //初始化数据
        imgList = new ArrayList<>();
        titleList = new ArrayList<>();
        //Banner 图
        getBannerImage();
        initBanner();
        initGridView();
        initListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The carousel plays only while the screen is between onResume and onStop.
        if (bannerView!=null){
            bannerView.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerView!=null){
            bannerView.stopAutoPlay();
        }
    }

    private void initListView() {
        //初始化热门专家数据集合
        contents = new ArrayList<>();
        getHottestExperts();
        lv.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        lv.setDividerHeight(ScreenUtil.dip2px(BaseApplication.getContext(), 1.0F));

        lvAdapter = new ExpertServiceLvAdapter(ExpertServiceActivity.this, contents);
        lv.setAdapter(lvAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes contents directly, since the adapter is built over that
                // list; an empty expert_id shows a message instead of opening the profile.
                String expert_id = contents.get(position).getExpert_id();
                if (!StringUtil.isEmpty(expert_id)) {
                    Intent intent = new Intent(ExpertServiceActivity.this, ExpertIndexActivity.class);
                    intent.putExtra("id", expert_id);
                    startActivity(intent);
                } else {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.expert_info_not_intact));
                }

            }
        });
    }

    //获得热门专家
    private void getHottestExperts() {
        // Parses the response by hand: data.is_ec goes into a bean that is not kept, and each
        // entry of data.contents becomes a ContentsBean appended to contents.
        String url = ApiEndpoints.expertsBannerWithCodeUrl;
        Map<String, String> requestParamsMap = new HashMap<>();
        requestParamsMap.put("banner_code", "hot_expert");
        doPost(url, requestParamsMap, new JsonCallback() {
            @Override
            public void successState1(String response) {
                try {
                    JSONObject data = new JSONObject(response).getJSONObject("data");
                    RecommendExpertBean recommendExpertBean = new RecommendExpertBean();
                    recommendExpertBean.setIs_ec(data.getString("is_ec"));
                    JSONArray jsarry_contents = data.getJSONArray("contents");
                    // getString throws if a key is missing, which ends the loop; entries parsed
                    // before the failure stay in contents.
                    for (int i = 0; i < jsarry_contents.length(); i++) {
                        RecommendExpertBean.ContentsBean contentsBean = new RecommendExpertBean.ContentsBean();
                        JSONObject jsobj_contents = jsarry_contents.getJSONObject(i);
                        contentsBean.setImage(jsobj_contents.getString("image"));
                        contentsBean.setNickname(jsobj_contents.getString("nickname"));
                        contentsBean.setExpert_id(jsobj_contents.getString("expert_id"));
                        contentsBean.setEc_id(jsobj_contents.getString("ec_id"));
                        contentsBean.setArea_id(jsobj_contents.getString("area_id"));
                        contentsBean.setAddress(jsobj_contents.getString("address"));
                        contentsBean.setService_to(jsobj_contents.getString("service_to"));
                        contentsBean.setEc_ids(jsobj_contents.getString("ec_ids"));
                        contentsBean.setExpertise(jsobj_contents.getString("expertise"));
                        contents.add(contentsBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also runs after a parse failure, so a partial list is still shown.
                lvAdapter.notifyDataSetChanged();

            }

            @Override
            public void successState0(String response) {
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                errorToast(response);
            }
        });
    }

    private void initGridView() {
        getExpertSortData();
        adapter = new ExpertBaseAdapter(this, imgList, titleList);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ExpertServiceActivity.this, ExpertListActivity.class);
                // Grid position p maps to category id p + 1, so the third cell sends ec_ids "3"
                // with the third title; this follows the order getExpertSortData builds from the
                // position keys "1", "2" and so on.
                intent.putExtra("ec_ids", position + 1 + "");
                intent.putExtra("ec_name", titleList.get(position));
                startActivity(intent);
            }
        });
    }

    private void getExpertSortData() {
        String url = ApiEndpoints.bannerWithCodeUrl;
        Map<String, String> requestParamsMap = new HashMap<>();
        requestParamsMap.put("banner_code", "expert_category_icon");
        // The loading dialog is dismissed on each of the three callback paths.
        show(getString(R.string.loading));
        doPost(url, requestParamsMap, new JsonCallback() {
            @Override
            public void successState1(String response) {
                dismiss();
                ExpertSortBean expertSortBean = Gson2Java.getInstance().get(response, ExpertSortBean.class);
                List<ExpertSortBean.DataBean> data = expertSortBean.getData();
                // Keys entries by their position string, so a later entry with the same position
                // replaces the earlier one.
                Map<String, ExpertSortBean.DataBean> mapSort = new HashMap<>();
                for (int i = 0; i < data.size(); i++) {
                    mapSort.put(data.get(i).getPosition(), data.get(i));
                }
                // Walks the keys "1" through the map size in order, so the grid follows server
                // positions: positions 2, 1, 3 give items in the order 1, 2, 3. With positions 1,
                // 2, 5 the keys checked are "1", "2" and "3", so "3" finds nothing and entry 5 is
                // never reached.
                for (int i = 0; i < mapSort.size(); i++) {
                    ExpertSortBean.DataBean dataBean = mapSort.get(i + 1 + "");
                    if (dataBean != null) {
                        String image = dataBean.getImage();
                        // Image and title are added separately, so an entry with only one of them
                        // empty leaves the two lists at different lengths.
                        if (!StringUtil.isEmpty(image)) {
                            imgList.add(image);
                        }
                        String title = dataBean.getTitle();
                        if (!StringUtil.isEmpty(title)) {
                            titleList.add(title);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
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

    //配置轮播广告
    private void initBanner() {
        // Configures the carousel once; its pages come from listBanner when getBannerImage's
        // callback calls setBanners.
        bannerView.setup(null, true, true, new BannerView.BannerListener<IndexBannerBean>() {
            @Override
            public void initPicture(ImageView imageView, IndexBannerBean indexBannerBean, int position) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LoadImage.load(imageView, indexBannerBean.getUri(), R.mipmap.ic_place_banner_0_6);
            }

            @Override
            public void pageClick(int position, IndexBannerBean indexBannerBean) {
                // Reads listBanner rather than the bean passed in; a page opens the profile only
                // when its contenId is not empty.
                if (listBanner != null && listBanner.get(position) != null) {
                    if (StringUtil.isEmpty(listBanner.get(position).getContenId())) {
                        Toaster.show(BaseApplication.getContext(), getString(R.string.expert_info_not_intact));
                    } else {
                        Intent intent = new Intent(ExpertServiceActivity.this, ExpertIndexActivity.class);
                        String url = listBanner.get(position).getUrl();
                        // The id extra is everything after the last "id=" in the url, so a url
                        // ending in "?id=42" gives "42"; a url without "id=" opens the profile
                        // with no id extra.
                        if (url.contains("id=")) {
                            intent.putExtra("id", url.substring(url.lastIndexOf("id=") + 3));
                        }
                        startActivity(intent);
                    }
                }

            }

        });

    }

    private void getBannerImage() {

        String url = ApiEndpoints.bannerWithCodeUrl;
        Map<String, String> requestParamsMap = new HashMap<>();
        requestParamsMap.put("banner_code", "expert_index_banner");
        doPost(url, requestParamsMap, new JsonCallback() {
            @Override
            public void successState1(String response) {
                // A null parse result leaves the banners the view already has unchanged.
                listBanner = IndexBannerParser.parseBanners(response);
                if (listBanner != null) {
                    bannerView.setBanners(listBanner);
                }
            }

            @Override
            public void successState0(String response) {
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                errorToast(response);
            }
        });

    }

    //获取入驻专家状态
    private void getExpertCheckingState() {
        String url = ApiEndpoints.expertCheckUrl;
        Map<String, String> map = new HashMap<>();
        // The session token identifies the user whose settle-in application state is returned.
        map.put("user_token", UserSession.accessToken);
        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String response) {
                ExpertSettledBean expertSettledBean = Gson2Java.getInstance().get(response, ExpertSettledBean.class);
                ExpertSettledBean.DataBean data = expertSettledBean.getData();
                // Integer.valueOf throws on a non-numeric state; 0 through 3 all open the checking
                // screen, and any other number, such as 4, starts the fill-in form.
                state = Integer.valueOf(data.getState());
                switch (state) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        Intent intent_msg_checking = new Intent(ExpertServiceActivity.this, ExpertSettledMsgCheckingActivity.class);
                        startActivity(intent_msg_checking);
                        break;
                    default:
                        Intent intent_one = new Intent(ExpertServiceActivity.this, ExpertSettledFillOneActivity.class);
                        startActivity(intent_one);
                        break;
                }
            }

            @Override
            public void successState0(String response) {
                stateOToast(response);
            }

            @Override
            public void failure(String response) {
                errorToast(response);
            }
        });
    }
}
