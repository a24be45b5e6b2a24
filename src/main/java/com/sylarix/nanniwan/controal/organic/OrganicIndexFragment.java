/*
 * Builds the landing page of the organic section: a top image banner, an auto-advancing cover-flow
 * carousel and four product grids (pig, chicken/egg, tea, recommended), each filled by its own
 * POST request. onInit first wires the grids to adapters holding empty lists, then lazyLoad and
 * onResume call getIndexData, which fires all six requests at once. Each callback parses the JSON
 * through Gson2Java, shows or hides its section and hands the new list to its adapter. A Handler
 * loop moves the carousel every 3 seconds; it starts after the carousel data arrives or on resume,
 * and onStop cancels it. Banner, carousel and "more" clicks open other screens through the host
 * activity, so setActivity must run before any click.
 */
package com.sylarix.nanniwan.controal.organic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.adapter.organic.IndexChickenListAdapter;
import com.sylarix.nanniwan.adapter.organic.IndexPigListAdapter;
import com.sylarix.nanniwan.adapter.organic.IndexRecommendListAdapter;
import com.sylarix.nanniwan.adapter.organic.IndexTeaListAdapter;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseFragment;
import com.sylarix.nanniwan.bean.organic.BannerBean;
import com.sylarix.nanniwan.bean.organic.IndexChickenListBean;
import com.sylarix.nanniwan.bean.organic.IndexPigListBean;
import com.sylarix.nanniwan.bean.organic.IndexRecommendListBean;
import com.sylarix.nanniwan.bean.organic.IndexTeaListBean;
import com.sylarix.nanniwan.controal.navigate.CommonGoodsListActivity;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.PictureDisPlay;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.BannerView;
import com.sylarix.nanniwan.widget.SpaceItemDecoration;
import com.sylarix.nanniwan.widget.indexRecoverView.CoverFlowLayoutManger;
import com.sylarix.nanniwan.widget.indexRecoverView.RecyclerGreenCoverFlow;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrganicIndexFragment extends BaseFragment {

    /**
     * Host activity used to start goods screens and to switch tabs. It stays null until
     * setActivity is called, and every navigation method dereferences it.
     */
    private OrganicIndexActivity activity;

    @BindView(id = R.id.bv_organic_banner)
    private BannerView bv_organic_banner;
    @BindView(id = R.id.v_banner)
    private View v_banner;

    @BindView(id = R.id.rc_organic_green)
    private RecyclerGreenCoverFlow rc_organic_green;
    @BindView(id = R.id.rl_organic_green)
    private RelativeLayout rl_organic_green;
    @BindView(id = R.id.v_organic_green)
    private View v_organic_green;

    @BindView(id = R.id.rl_organic_pig)
    private RelativeLayout rl_organic_pig;
    @BindView(id = R.id.ll_pig_more, click = true)
    private LinearLayout ll_pig_more;
    @BindView(id = R.id.rv_organic_pig)
    private RecyclerView rv_organic_pig;
    @BindView(id = R.id.v_organic_pig)
    private View v_organic_pig;

    @BindView(id = R.id.rl_organic_egg)
    private RelativeLayout rl_organic_egg;
    @BindView(id = R.id.ll_chicken_more, click = true)
    private LinearLayout ll_chicken_more;
    @BindView(id = R.id.rv_egg)
    private RecyclerView rv_egg;
    @BindView(id = R.id.v_egg)
    private View v_egg;

    @BindView(id = R.id.rl_organic_tea)
    private RelativeLayout rl_organic_tea;
    @BindView(id = R.id.ll_tea_more, click = true)
    private LinearLayout ll_tea_more;
    @BindView(id = R.id.rv_tea)
    private RecyclerView rv_tea;
    @BindView(id = R.id.v_tea)
    private View v_tea;

    @BindView(id = R.id.rl_organic_recommend)
    private RelativeLayout rl_organic_recommend;
    @BindView(id = R.id.rv_recommend)
    private RecyclerView rv_recommend;

    /**
     * Last banner list parsed from the server. It is null when the response had no bean or no
     * list.
     */
    List<BannerBean.BannerListBean> bannerList;
    private PictureDisPlay pictureDisPlay;
    private List<BannerBean.BannerListBean> greenProducts = new ArrayList<>();
    /**
     * Carousel position. It starts mid-range so the user can scroll either way, and the Handler
     * loop resets it to 5000 when it reaches 0 or 10000.
     */
    private int selectedPosition = 5000;

    /**
     * Starts empty and is given to the adapter in initOrganicPigs. getIndexPig later replaces the
     * field with the parsed list and passes that new list to the adapter again, so the adapter
     * never depends on this first instance. The other three lists follow the same pattern.
     */
    private List<IndexPigListBean.PigListBean> pigList = new ArrayList<>();
    private IndexPigListAdapter pigListAdapter = null;

    private List<IndexChickenListBean.ChickenListBean> chickenList = new ArrayList<>();
    private IndexChickenListAdapter chickenListAdapter = null;

    private List<IndexTeaListBean.TeaListBean> teaList = new ArrayList<>();
    private IndexTeaListAdapter teaListAdapter = null;

    private List<IndexRecommendListBean.RecommendListBean> recommendList = new ArrayList<>();
    private IndexRecommendListAdapter recommendListAdapter = null;

    /**
     * Tab index resolved by the last "more" click; -1 until one happens.
     */
    private int tabIndex = -1;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes on the layout's root are not applied
        // against a container.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_organic_index, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // isPrepare is set before lazyLoad so its guard can pass. The grids are built before any
        // request because every success callback calls methods on the adapters, which are null
        // until then.
        isPrepare = true;
        initIndexData();
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // Loads only when all three conditions hold. Because onInit calls this too, data loads
        // during init only if the fragment is already visible.
        if (isPrepare && isVisible && isAdded()) {
            getIndexData();
        }
    }

    @Override
    public void onInVisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume while prepared and visible reloads every section and restarts the carousel
        // timer if no tick is pending.
        if(isPrepare && isVisible){
            getIndexData();
            startMsg();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the pending tick without rescheduling, so the carousel does not advance while
        // the fragment is stopped.
        stopMsg(true);
    }

    public void setActivity(OrganicIndexActivity activity) {
        this.activity = activity;

    }

    private void initIndexData(){
        initOrganicPigs();
        initOrganicChickens();
        initOrganicTea();
        initOrganicRecommends();
    }

    private void initOrganicRecommends(){
        // The pig and recommended grids use two columns and the chicken and tea grids use three.
        // Each decoration's fourth argument matches its grid's column count.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rv_recommend.setLayoutManager(layoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(getActivity(), 1, 7, 7, 2, true);
        rv_recommend.addItemDecoration(decoration);
        recommendListAdapter = new IndexRecommendListAdapter(getActivity());
        recommendListAdapter.setRecommendList(recommendList);
        // The adapter gets the still-empty list here; getIndexRecommends supplies the content.
        rv_recommend.setAdapter(recommendListAdapter);
    }

    private void initOrganicTea(){
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rv_tea.setLayoutManager(layoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(getActivity(), 1, 5, 5, 3, true);
        rv_tea.addItemDecoration(decoration);
        teaListAdapter = new IndexTeaListAdapter(getActivity());
        teaListAdapter.setTeaList(teaList);
        rv_tea.setAdapter(teaListAdapter);
    }

    private void initOrganicChickens(){
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rv_egg.setLayoutManager(layoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(getActivity(), 1, 5, 5, 3, true);
        rv_egg.addItemDecoration(decoration);
        chickenListAdapter = new IndexChickenListAdapter(getActivity());
        chickenListAdapter.setChickenList(chickenList);
        rv_egg.setAdapter(chickenListAdapter);
    }

    private void initOrganicPigs(){
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rv_organic_pig.setLayoutManager(layoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(getActivity(), 1, 7, 7, 2, true);
        rv_organic_pig.addItemDecoration(decoration);
        pigListAdapter = new IndexPigListAdapter(getActivity());
        pigListAdapter.setPigList(pigList);
        rv_organic_pig.setAdapter(pigListAdapter);
    }

    /**
     * Sends the six requests back to back, each with its own show/dismiss pair, and their
     * callbacks may arrive in any order. initGreenProduct re-registers the carousel listeners on
     * every call before requesting its data.
     */
    private void getIndexData(){
        getTopBanner();
        initGreenProduct();
        getIndexPig();
        getIndexChicken();
        getIndexTea();
        getIndexRecommends();
    }

    private void getTopBanner(){
        show();
        String url = ApiEndpoints.organicBannerUrl;
        HashMap<String, String> hashMap = new HashMap<>();
        // banner_code picks which banner set the endpoint returns. getGreenProduct uses the same
        // endpoint with a different code.
        hashMap.put("banner_code", "ov_index_banner");
        doPost(url, hashMap, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                Gson2Java gson2Java = Gson2Java.getInstance();
                BannerBean bannerBean = gson2Java.get(s, BannerBean.class);
                bannerList = bannerBean == null ? null : bannerBean.getBannerList();
                // A missing bean, a null list or an empty list all hide the banner and its divider
                // view.
                if(bannerBean == null || bannerList == null || bannerList.size() <= 0){
                    setBannerShow(false);
                    return;
                }

                // These two lists grow together, so picture i in bannerUrlList always belongs to
                // entry i in shownList. For example, with server entries e0, e1, e2 where e1 has
                // no image, the pictures are [e0, e2]; tapping page 1 opens e2.
                List<String> bannerUrlList = new ArrayList<>();
                final List<BannerBean.BannerListBean> shownList = new ArrayList<>();
                int size = bannerList == null ? 0 : bannerList.size();
                // The banner is made visible before filtering, so it stays visible even if no
                // entry has an image and the picture list is empty.
                setBannerShow(true);
                for(int i = 0 ; i < size ; i = i + 1){
                    // Entries without an image are left out of the banner's picture list, and out of
                    // the entries its clicks are matched to.
                    if(!TextUtils.isEmpty(bannerList.get(i).getImage())) {
                        bannerUrlList.add(bannerList.get(i).getImage());
                        shownList.add(bannerList.get(i));
                    }
                }
                bv_organic_banner.setBannerData(bannerUrlList, true, false, new BannerView.BannerListener() {
                    @Override
                    public void initPicture(ImageView iv, Object url, int postion) {
                        // url is one of the strings from bannerUrlList, loaded with a square
                        // placeholder.
                        LoadImage.load(iv, url.toString(), R.mipmap.ic_placeholder_square);
                    }

                    @Override
                    public void pageClick(int position, Object o) {
                        // position refers to the filtered list, so it must index shownList and not
                        // bannerList.
                        String classId = shownList.get(position).getClass_id();
                        String goodsId = shownList.get(position).getGoods_id();
                        goGoodsActivity(classId, goodsId);
                    }
                });
            }

            @Override
            public void successState0(String s) {
                dismiss();
                // State 0 hides the banner and shows the server's message; a failure does the same
                // with an error toast.
                setBannerShow(false);
                stateOToast(s);
            }

            @Override
            public void failure(String s) {
                dismiss();
                setBannerShow(false);
                errorToast(s);
            }
        });
    }

    /**
     * Loads the carousel items from the banner endpoint using the carousel's banner code. Empty,
     * null or failed responses hide the whole carousel section.
     */
    private void getGreenProduct(){
        show();
        String url = ApiEndpoints.organicBannerUrl;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("banner_code", "ov_green_select");
        doPost(url, hashMap, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                Gson2Java gson2Java = Gson2Java.getInstance();
                BannerBean productBean = gson2Java.get(s, BannerBean.class);
                List<BannerBean.BannerListBean> productList = productBean == null ? null : productBean.getBannerList();
                if(productList == null || productList.size() <= 0){
                    setOrganicGreenShow(false);
                    return;
                }
                setOrganicGreenShow(true);
                // Clears and refills the list in place, so the object given to the cover flow
                // stays the same across reloads.
                greenProducts.clear();
                greenProducts.addAll(productList);
                rc_organic_green.setProducts(BaseApplication.getAppContext(), greenProducts);
                // Jumps to selectedPosition without animation; later ticks animate with
                // smoothScrollToPosition.
                rc_organic_green.setSelectedPos(selectedPosition);
                rc_organic_green.scrollToPosition(selectedPosition);
                // Schedules the first tick after every successful load.
                mHandler.sendEmptyMessageDelayed(0, 3 * 1000);
            }

            @Override
            public void successState0(String s) {
                dismiss();
                setOrganicGreenShow(false);
                stateOToast(s);
            }

            @Override
            public void failure(String s) {
                dismiss();
                setOrganicGreenShow(false);
                errorToast(s);
            }
        });
    }

    // Advances the green product cover flow every 3 seconds, resetting to the middle at the ends
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Either end triggers a reset to the middle before the increment. For example,
                    // at 10000 the position becomes 5000 and then 5001; a user scroll down to 0
                    // gives the same result.
                    if (selectedPosition == 0 || selectedPosition == 5000 * 2) {
                        selectedPosition = 5000;
                    }
                    selectedPosition++;
                    rc_organic_green.setSelectedPos(selectedPosition);
                    rc_organic_green.smoothScrollToPosition(selectedPosition);
                    // The loop keeps going by re-posting itself; it ends only when stopMsg removes
                    // the pending message.
                    mHandler.sendEmptyMessageDelayed(0, 3 * 1000);
                    break;
            }
        }
    };

    /**
     * Posts a tick only if none is pending, so this call cannot start a second loop beside a
     * running one.
     */
    private void startMsg() {
        if (!mHandler.hasMessages(0)) {
            mHandler.sendEmptyMessageDelayed(0, 3 * 1000);
        }
    }

    /**
     * Acts only while a tick is pending. With isStop true the loop ends. With false the next tick
     * is pushed back to a full 3 seconds from now. If no tick is pending, neither branch posts
     * anything.
     */
    private void stopMsg(boolean isStop) {
        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
            if (!isStop) {
                mHandler.sendEmptyMessageDelayed(0, 3 * 1000);
            }
        }
    }

    /**
     * Requests the pig list with no parameters. A null bean, a null list or an empty list hide the
     * section, and only a non-empty list reaches the adapter.
     */
    private void getIndexPig(){
        show();
        String url = ApiEndpoints.organicPigUrl;
        HashMap<String, String> hashMap = new HashMap<>();
        doPost(url, hashMap, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                Gson2Java gson2Java = Gson2Java.getInstance();
                IndexPigListBean pigListBean = gson2Java.get(s, IndexPigListBean.class);
                if(pigListBean == null){
                    setOrganicPigShow(false);
                    return;
                }
                // Replaces the field with the server's list rather than copying into it.
                pigList = pigListBean.getPigList();
                if(pigList == null || pigList.size() <= 0){
                    setOrganicPigShow(false);
                    return;
                }
                setOrganicPigShow(true);
                pigListAdapter.setPigList(pigList);
                // Full refresh, because the adapter now holds a different list.
                pigListAdapter.notifyDataSetChanged();
            }

            @Override
            public void successState0(String s) {
                dismiss();
                setOrganicPigShow(false);
                stateOToast(s);
            }

            @Override
            public void failure(String s) {
                dismiss();
                setOrganicPigShow(false);
                errorToast(s);
            }
        });
    }

    /**
     * Same flow as getIndexPig for the chicken list, toggling the egg section views.
     */
    private void getIndexChicken(){
        show();
        String url = ApiEndpoints.organicChickenUrl;
        HashMap<String, String> hashMap = new HashMap<>();
        doPost(url, hashMap, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                Gson2Java gson2Java = Gson2Java.getInstance();
                IndexChickenListBean chickenListBean = gson2Java.get(s, IndexChickenListBean.class);
                if(chickenListBean == null){
                    setOrganicEggShow(false);
                    return;
                }
                chickenList = chickenListBean.getChickenList();
                if(chickenList == null || chickenList.size() <= 0){
                    setOrganicEggShow(false);
                    return;
                }
                setOrganicEggShow(true);
                chickenListAdapter.setChickenList(chickenList);
                chickenListAdapter.notifyDataSetChanged();
            }

            @Override
            public void successState0(String s) {
                dismiss();
                setOrganicEggShow(false);
                stateOToast(s);
            }

            @Override
            public void failure(String s) {
                dismiss();
                setOrganicEggShow(false);
                errorToast(s);
            }
        });
    }

    /**
     * Same flow as getIndexPig for the tea list and tea section views.
     */
    private void getIndexTea(){
        show();
        String url = ApiEndpoints.organicTeaUrl;
        HashMap<String, String> hashMap = new HashMap<>();
        doPost(url, hashMap, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                Gson2Java gson2Java = Gson2Java.getInstance();
                IndexTeaListBean teaListBean = gson2Java.get(s, IndexTeaListBean.class);
                if(teaListBean == null){
                    setOrganicTeaShow(false);
                    return;
                }
                teaList = teaListBean.getTeaList();
                if(teaList == null || teaList.size() <= 0){
                    setOrganicTeaShow(false);
                    return;
                }
                setOrganicTeaShow(true);
                teaListAdapter.setTeaList(teaList);
                teaListAdapter.notifyDataSetChanged();
            }

            @Override
            public void successState0(String s) {
                dismiss();
                setOrganicTeaShow(false);
                stateOToast(s);
            }

            @Override
            public void failure(String s) {
                dismiss();
                setOrganicTeaShow(false);
                errorToast(s);
            }
        });
    }

    /**
     * Same flow as getIndexPig, reading the list from getRecommendsList and toggling the
     * recommended section.
     */
    private void getIndexRecommends(){
        show();
        String url = ApiEndpoints.organicRecommendsUrl;
        HashMap<String, String> hashMap = new HashMap<>();
        doPost(url, hashMap, new JsonCallback() {
            @Override
            public void successState1(String s) {
                dismiss();
                Gson2Java gson2Java = Gson2Java.getInstance();
                IndexRecommendListBean recommendListBean = gson2Java.get(s, IndexRecommendListBean.class);
                if(recommendListBean == null){
                    setOrganicRecommendShow(false);
                    return;
                }
                recommendList = recommendListBean.getRecommendsList();
                if(recommendList == null || recommendList.size() <= 0){
                    setOrganicRecommendShow(false);
                    return;
                }
                setOrganicRecommendShow(true);
                recommendListAdapter.setRecommendList(recommendList);
                recommendListAdapter.notifyDataSetChanged();
            }

            @Override
            public void successState0(String s) {
                dismiss();
                setOrganicRecommendShow(false);
                stateOToast(s);
            }

            @Override
            public void failure(String s) {
                dismiss();
                setOrganicRecommendShow(false);
                errorToast(s);
            }
        });
    }

    private void initGreenProduct(){
        rc_organic_green.setOnItemSelectedListener(new CoverFlowLayoutManger.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // A selection made in the cover flow becomes the base for the next tick.
                // stopMsg(false) then delays that tick by a full 3 seconds so the carousel does
                // not move right away.
                selectedPosition = position;
                stopMsg(false);
            }
        });
        rc_organic_green.setCommonListener(new RecyclerGreenCoverFlow.CommonListener() {
            @Override
            public void viewGoods(String classId, String goodsId) {
                // Carousel taps use the same class-id and goods-id routing as banner taps.
                goGoodsActivity(classId, goodsId);
            }

            public void stopScroll(boolean isStop) {

            }
        });
        // Runs after the listeners are in place, so selections made once the items load are
        // already handled.
        getGreenProduct();
    }

    /**
     * A non-empty class id takes precedence and opens the goods list. Otherwise a goods id
     * containing a comma opens the common goods list of those goods, and a single goods id opens
     * the goods detail page. When both ids are empty nothing happens.
     */
    private void goGoodsActivity(String classId, String goodsId){
        if(!StringUtil.isEmpty(classId)){
            goGoodsListActivity(classId);
        }else if(!StringUtil.isEmpty(goodsId)){
            // For example, goodsId "12,34" opens CommonGoodsListActivity with the whole string as
            // goods_id, while "12" opens GoodsInfoActivity.
            if(goodsId.contains(",")){
                Intent intent = new Intent(activity, CommonGoodsListActivity.class);
                intent.putExtra("goods_id", goodsId);
                activity.startActivity(intent);
            }else{
                goGoodsInfoActivity(goodsId);
            }
        }
    }

    /**
     * The recommended section toggles two views because it has no divider view; the other sections
     * also toggle a divider.
     */
    private void setOrganicRecommendShow(boolean isShow){
        if(isShow) {
            rl_organic_recommend.setVisibility(View.VISIBLE);
            rv_recommend.setVisibility(View.VISIBLE);
        }else{
            rl_organic_recommend.setVisibility(View.GONE);
            rv_recommend.setVisibility(View.GONE);
        }
    }

    private void setOrganicTeaShow(boolean isShow){
        if(isShow) {
            rl_organic_tea.setVisibility(View.VISIBLE);
            rv_tea.setVisibility(View.VISIBLE);
            v_tea.setVisibility(View.VISIBLE);
        }else{
            rl_organic_tea.setVisibility(View.GONE);
            rv_tea.setVisibility(View.GONE);
            v_tea.setVisibility(View.GONE);
        }
    }

    private void setOrganicEggShow(boolean isShow){
        if(isShow) {
            rl_organic_egg.setVisibility(View.VISIBLE);
            rv_egg.setVisibility(View.VISIBLE);
            v_egg.setVisibility(View.VISIBLE);
        }else{
            rl_organic_egg.setVisibility(View.GONE);
            rv_egg.setVisibility(View.GONE);
            v_egg.setVisibility(View.GONE);
        }
    }

    private void setOrganicPigShow(boolean isShow){
        if(isShow) {
            rl_organic_pig.setVisibility(View.VISIBLE);
            rv_organic_pig.setVisibility(View.VISIBLE);
            v_organic_pig.setVisibility(View.VISIBLE);
        }else{
            rl_organic_pig.setVisibility(View.GONE);
            rv_organic_pig.setVisibility(View.GONE);
            v_organic_pig.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the header, the cover flow and its divider together. Hiding them does not cancel the
     * tick loop.
     */
    private void setOrganicGreenShow(boolean isShow){
        if(isShow) {
            rl_organic_green.setVisibility(View.VISIBLE);
            rc_organic_green.setVisibility(View.VISIBLE);
            v_organic_green.setVisibility(View.VISIBLE);
        }else{
            rl_organic_green.setVisibility(View.GONE);
            rc_organic_green.setVisibility(View.GONE);
            v_organic_green.setVisibility(View.GONE);
        }
    }

    private void setBannerShow(boolean isShow){
        if(isShow) {
            bv_organic_banner.setVisibility(View.VISIBLE);
            v_banner.setVisibility(View.VISIBLE);
        }else{
            bv_organic_banner.setVisibility(View.GONE);
            v_banner.setVisibility(View.GONE);
        }
    }

    private void goGoodsInfoActivity(String goodsId){
        Intent intent = new Intent(activity, GoodsInfoActivity.class);
        intent.putExtra("goods_id", goodsId);
        activity.startActivity(intent);
    }

    private void goGoodsListActivity(String classId){
        Intent intent = new Intent(activity, OrganicGoodsListActivity.class);
        // classId is parsed as an int, so "7" sends gcId 7; a non-numeric id makes
        // Integer.parseInt throw. The -1 branch is never reached from goGoodsActivity, which
        // passes only non-empty ids.
        intent.putExtra("gcId", StringUtil.isEmpty(classId) ? -1 : Integer.parseInt(classId));
        activity.startActivity(intent);
    }

    /**
     * Handles the three views bound with click = true. Each looks up a tab index in the host
     * activity by the section's title string and switches to that tab. The recommended section has
     * no "more" link.
     */
    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);

        switch (v.getId()) {
            case R.id.ll_pig_more:
                tabIndex = activity.getIndexByTabName(getResources().getString(R.string.organic_pig));
                activity.setCurrentFragment(tabIndex);
                break;
            case R.id.ll_chicken_more:
                tabIndex = activity.getIndexByTabName(getResources().getString(R.string.organic_egg));
                activity.setCurrentFragment(tabIndex);
                break;
            case R.id.ll_tea_more:
                tabIndex = activity.getIndexByTabName(getResources().getString(R.string.organic_tea));
                activity.setCurrentFragment(tabIndex);
                break;
        }
    }
}
