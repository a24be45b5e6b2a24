/*
 * Shows a cooperative's screens in one activity: a home page with profile, introduction and image
 * grid, a paged and searchable member list split into passed and pending members, and a personal
 * member center with the member's store products. Tab clicks set isCooperationShow or switch to
 * the member center, and disPlayData swaps the visible panel and fires the matching POST through
 * doPost. Each JsonCallback parses its reply with Gson2Java and fills the views through the two
 * handlerData overloads or initView. The id, agro_id and identity extras read in onInit feed every
 * request, and identity "1" or "2" decides which guides, tabs and controls appear. Inviting
 * members chains a poster URL request, a raw download saved to a local file, a popup, and a WeChat
 * image share that reads that file back.
 */
package com.sylarix.nanniwan.controal.huinong;

import okhttp3.Response;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.AgroGridAdapter;
import com.sylarix.nanniwan.adapter.MemberManagerAdapter;
import com.sylarix.nanniwan.adapter.MemberStoreAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.FileConstants;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.agro.MemberLsBean;
import com.sylarix.nanniwan.bean.agro.PosterBean;
import com.sylarix.nanniwan.bean.index.huinong.HuiNongFormBean;
import com.sylarix.nanniwan.bean.index.huinong.HuiNongMemberBean;
import com.sylarix.nanniwan.controal.login.LoginActivity;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.controal.seller.SellerNewCenterActivity;
import com.sylarix.nanniwan.controal.shop.ShopActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.network.ResponseCallback;
import com.sylarix.nanniwan.share.ShareImageUtil;
import com.sylarix.nanniwan.utils.FileUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.PictureDisPlay;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.SuperBadgeHelper;
import com.sylarix.nanniwan.utils.Toaster;
import com.sylarix.nanniwan.widget.ForbidEmojiEditText;
import com.sylarix.nanniwan.widget.LoadMoreListView;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.PopWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.utils.PreferenceHelper;

/**
 * Relies on inherited members not declared here: doPost, show and dismiss of the loading dialog,
 * dialogLoading, stateOToast, errorToast, mCenterTitle, and the click dispatch that reaches
 * widgetClick.
 */
public class CooperationActivity extends BaseHttpActivity{

    /**
     * Picks the panel disPlayData draws: true for the cooperative home page, false for member
     * management. The tv_left and tv_right clicks set it, and so does the index extra returned by
     * the detail screens.
     */
    private boolean isCooperationShow = true;
    /**
     * Replaced in onInit by the identity extra. "2" swaps the right tab to the member label, shows
     * the member-center tab, hides the pass/pending switch and hides the profile edit controls.
     */
    private String mIdentity = "1";  //1：社员（管理人），2：社员（普通账户）
    @BindView(R.id.tv_cooperation)
    TextView mTvCooperation;
    @BindView(R.id.enter_count)
    TextView mEnterCount;
    @BindView(R.id.textView15)
    TextView mTextView15;
    @BindView(R.id.tv_brief_info)
    TextView mTvBriefInfo;
    @BindView(R.id.more_arraw)
    ImageView ivMoreArraw;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.iv_finish_info)
    ImageView mIvFinishInfo;
    @BindView(R.id.tv_finish_info)
    TextView mTvFinishInfo;
    @BindView(R.id.img_gridView)
    MyGridview mImgGridView;
    @BindView(R.id.iv_invite_member)
    ImageView ivInviteMember;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_center)
    TextView tv_center;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_brief_info_more)
    TextView mTvBriefInfoMore;
    @BindView(R.id.tv_no_store)
    TextView tvNoStore;
    @BindView(R.id.sv_self_center)
    ScrollView sv_self_center;
    @BindView(R.id.sv_cooperation)
    ScrollView sv_cooperation;
    @BindView(R.id.guide_member_maneger)
    View guide_member_maneger;
    @BindView(R.id.guide_invite_member)
    View guide_invite_member;
    @BindView(R.id.guide_member_center)
    View guide_member_center;
    @BindView(R.id.ll_member_no_store)
    View mNoStore;
    @BindView(R.id.iv_center_head)
    CircleImageView ivCenterHead;
    @BindView(R.id.iv_cenger_bg)
    ImageView ivCenterBg;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_variety)
    TextView tvVariety;
    @BindView(R.id.tv_center_cooperation)
    TextView tvCenterCooperation;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.store_name)
    TextView tvStoreName;

    @BindView(R.id.type)
    TextView tvType;
    @BindView(R.id.region)
    TextView tvRegion;

    /**
     * Request code shared by the member detail screen and the pending-check screen;
     * onActivityResult reads their self_center and index extras.
     */
    private static final int CODE_MEMBER_DETAIL = 1;
    /**
     * Request code for the profile editing screen; a successful return redraws the current panel.
     */
    private static final int CODE_IMPROVE_INFO = 2;

    /**
     * 0 until initMoreArraw finds the introduction overflowing, then 1 while collapsed and 2 while
     * expanded. setMoreArraw ignores clicks while it is 0.
     */
    private int moreIndex = 0;
    /**
     * Sent as the status filter by getMemberLs and also picks the empty-list message. The passed
     * and pending tabs switch it.
     */
    private String status = "1";   //"1":通过  "0":待审核
    private String mAgroID;
    /**
     * Page sent with each list request. It is reset to 1 for a fresh query, raised by load-more
     * and rolled back when that load fails.
     */
    private int currentPage = 1;
    /**
     * Trimmed search text captured by the latest list request. A non-empty value is sent as the
     * name filter and selects the not-found message.
     */
    private String name = "";

    /**
     * Rows shown by memberManagerAdapter. A first-page reply replaces the reference and a
     * load-more reply appends to it.
     */
    private List<MemberLsBean.DataBean.ListBean> memberList = new ArrayList<>();

    @BindView(R.id.recycler_view)
    LoadMoreListView mRecyclerView;
    private MemberManagerAdapter memberManagerAdapter;

    @BindView(R.id.to_complete)
    TextView tvComplete;
    @BindView(R.id.et_search)
    ForbidEmojiEditText etSearch;
    @BindView(R.id.checked)
    TextView mChecked;
    @BindView(R.id.unchecked)
    TextView mUnchecked;
    @BindView(R.id.no_result)
    View no_result;
    @BindView(R.id.tv_result)
    TextView tv_result;

    @BindView(R.id.ll_pass_and_check)
    LinearLayout llPassAndCheck;
    @BindView(R.id.ll_member_manager)
    LinearLayout ll_member_manager;
    @BindView(R.id.ll_enter)
    LinearLayout mLlEnter;
    @BindView(R.id.rl_store)
    RelativeLayout rlStore;
    /**
     * Badge on the pending tab. It is created in initCheckBadge and recreated in setCheckBadgeNum
     * if still null.
     */
    private SuperBadgeHelper checkBadge;
    /**
     * Full-screen image viewer, built on first use in displayImg and reused after that.
     */
    private PictureDisPlay pictureDisPlay;
    /**
     * The id extra. It is compared with member ids to route a tap on one's own row to the member
     * center, and it is sent as id when loading the member center.
     */
    private String mID;

    @BindView(R.id.search_img)
    ImageView mSearchImg;
    @BindView(R.id.search_clear)
    ImageView search_clear;

    private PopWindow posterWindow;
    /**
     * Local file the downloaded poster is written to; share reads the same file back for the
     * WeChat message.
     */
    private String path = FileConstants.posterImagePath;
    /**
     * WeChat API handle, created on the first share and reused afterwards.
     */
    private IWXAPI iwxapi;
    /**
     * Cached first-run flags, each read from PreferenceHelper right before its guide overlay is
     * shown.
     */
    private boolean isFirst = true;
    private boolean isInviteFirst = true;
    private boolean isCenterFirst = true;
    //店铺的ID
    String mStoreId;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.img_center_gridView)
    MyGridview mCenterGridView;

    /**
     * Adapter for the home-page image grid; handlerData hands it the image list from each profile
     * reply.
     */
    private AgroGridAdapter adapter = null;
    /**
     * Adapter for the member-center product grid; handlerData hands it the product list, and taps
     * open GoodsInfoActivity.
     */
    private MemberStoreAdapter storeAdapter = null;

    /**
     * Backing list for adapter; each profile reply reassigns it.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Backing list for storeAdapter; each member-center reply reassigns it.
     */
    private List<HuiNongMemberBean.ProductBean> storeList = new ArrayList<>();

    @Override
    public void setRootView() {
        // ButterKnife.bind must follow setContentView so that the @BindView fields find their
        // views.
        setContentView(R.layout.activity_cooperation);
        ButterKnife.bind(this);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The extras are read before anything else because every later step uses them: identity
        // drives visibility in disPlayData and the ids go into each request.
        mID = getIntent().getStringExtra("id");
        mAgroID = getIntent().getStringExtra("agro_id");
        mIdentity = getIntent().getStringExtra("identity");

        // The adapters must exist before disPlayData runs, since its replies fill them and
        // initView uses memberManagerAdapter without a null check.
        initListener();
        initCheckBadge();
        initRec();
        initGridView();
        disPlayData();
    }

    /**
     * Attaches both grid adapters to their lists, which are still empty here and are filled by the
     * handlerData overloads.
     */
    private void initGridView()
    {
        adapter = new AgroGridAdapter(getApplicationContext(), images);
        mImgGridView.setAdapter(adapter);
        storeAdapter = new MemberStoreAdapter(this, storeList);
        mCenterGridView.setAdapter(storeAdapter);

        mCenterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener reads the storeList field at tap time, so it always indexes the
                // product list from the latest member-center reply.
                Intent intent = new Intent(CooperationActivity.this,GoodsInfoActivity.class);
                intent.putExtra("goods_id",storeList.get(position).getGoods_commonid());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title doubles as the marker for the member-center panel, because setMemberSelfCenter
        // sets it. Coming back to this screen refreshes that panel only while it is showing.
        if (mCenterTitle.getText().toString().equals(getString(R.string.member_self_center))){
            loadSelfCenterData();
        }
    }

    private void initCheckBadge() {
        // Ties the badge helper to the pending tab view with a starting count of 0, then offsets
        // it from the tab text.
        checkBadge = SuperBadgeHelper.init(this,mUnchecked,"R.id.unchecked",0);
        checkBadge.setBadgeMargin(0,8,55,0);
        checkBadge.read();
    }

    //社员管理人
    public void setCheckBadgeNum(int num){
        // Builds the helper if initCheckBadge has not run yet. Callers pass the size of a pending
        // list: getUnCheckMemberMum passes the first pending page, and initView passes the loaded
        // rows while the pending tab is active.
        if (checkBadge == null){
            checkBadge = SuperBadgeHelper.init(this,mUnchecked,"R.id.unchecked",0);
        }
        checkBadge.read();
        checkBadge.addNum(num);
    }

    /**
     * Runs on every disPlayData call. A null identity leaves the default manager layout untouched.
     */
    private void initIdentityView(){
        if (mIdentity != null){
            if (mIdentity.equals("2")){
                viewLine.setVisibility(View.VISIBLE);
                tv_center.setVisibility(View.VISIBLE);
                tv_right.setText(R.string.cooperative_member);
            }
        }
    }

    //社员普通账户
    private void setMemberCooperation(){
        // Ordinary members get no profile edit entry. INVISIBLE is used rather than GONE, so both
        // controls keep their layout space.
        if (mIdentity.equals("2")){
            mTvFinishInfo.setVisibility(View.INVISIBLE);
            mIvFinishInfo.setVisibility(View.INVISIBLE);
        }
    }

    private void setMemberManager(){
        // For identity "2" the management panel becomes a plain member list: the title and tab
        // show the member label and the passed/pending switch is hidden.
        if (mIdentity.equals("2")){
            tv_right.setText(R.string.cooperative_member);
            mCenterTitle.setText(R.string.cooperative_member);
            llPassAndCheck.setVisibility(View.GONE);
        }else if (mIdentity.equals("1")){
            mCenterTitle.setText(getString(R.string.member_manager));
        }
    }

    /**
     * Switches to the member-center panel by hiding the two other panels and colouring tv_center
     * as the active tab. onResume recognises this state by the title set here.
     */
    private void setMemberSelfCenter(){
        mCenterTitle.setText(R.string.member_self_center);
        tv_left.setTextColor(getResources().getColor(R.color.black));
        tv_right.setTextColor(getResources().getColor(R.color.black));
        tv_center.setTextColor(getResources().getColor(R.color.text_green_10961c));
        sv_cooperation.setVisibility(View.GONE);
        ll_member_manager.setVisibility(View.GONE);
        sv_self_center.setVisibility(View.VISIBLE);
    }

    /**
     * Redraws whichever panel isCooperationShow selects and fires its request. It reruns on tab
     * clicks and after the detail or edit screens return, so every call refetches from the server.
     */
    private void disPlayData() {

        initIdentityView();

        if (isCooperationShow){
            setMemberCooperation();
            sv_cooperation.setVisibility(View.VISIBLE);
            ll_member_manager.setVisibility(View.GONE);
            tv_left.setTextColor(getResources().getColor(R.color.text_green_10961c));
            tv_right.setTextColor(getResources().getColor(R.color.black));
            if (mIdentity.equals("1")){
                // The management guide appears only once. The flag defaults to true and is written
                // false right away, so later visits hide the guide.
                isFirst = PreferenceHelper.readBoolean(BaseApplication.getAppContext(), "first_show_file", "is_first", true);
                if (isFirst){
                    guide_member_maneger.setVisibility(View.VISIBLE);
                    PreferenceHelper.write(BaseApplication.getAppContext(), "first_show_file", "is_first", false);
                }else {
                    guide_member_maneger.setVisibility(View.GONE);
                }
            }
            //合作社主页
            getProprieterMsg();
        }else {
            setMemberManager();
            sv_cooperation.setVisibility(View.GONE);
            ll_member_manager.setVisibility(View.VISIBLE);
            tv_right.setTextColor(getResources().getColor(R.color.text_green_10961c));
            tv_left.setTextColor(getResources().getColor(R.color.black));
            if (mIdentity.equals("1")){
                // Same one-time pattern for the invite guide, stored under its own preference file
                // and key.
                isInviteFirst = PreferenceHelper.readBoolean(BaseApplication.getAppContext(), "is_first", "is_first_invite", true);
                if (isInviteFirst){
                    guide_invite_member.setVisibility(View.VISIBLE);
                    PreferenceHelper.write(BaseApplication.getAppContext(), "is_first", "is_first_invite", false);
                }else {
                    guide_invite_member.setVisibility(View.GONE);
                }
            }
            //成员管理
            currentPage = 1;
            // Starts the list at page 1 and refreshes the pending badge count at the same time.
            getMemberLs(false);
            getUnCheckMemberMum();
        }
    }

    /**
     * Every view registered here reaches widgetClick, so each id needs a case there to do
     * anything.
     */
    private void initListener() {
        tv_search.setOnClickListener(this);
        search_clear.setOnClickListener(this);
        mChecked.setOnClickListener(this);
        mUnchecked.setOnClickListener(this);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        mTvFinishInfo.setOnClickListener(this);
        tv_center.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        ivInviteMember.setOnClickListener(this);
        ivMoreArraw.setOnClickListener(this);
        guide_member_maneger.setOnClickListener(this);
        guide_invite_member.setOnClickListener(this);
        guide_member_center.setOnClickListener(this);
        tvNoStore.setOnClickListener(this);
        mIvFinishInfo.setOnClickListener(this);
    }

    @Override
    public void initTitle() {

    }

    /**
     * Pushes memberList into the adapter after each successful list reply. On the pending tab the
     * badge then gets the number of rows loaded so far, for example 10 after page 1 and 20 after
     * page 2.
     */
    private void initView() {
        memberManagerAdapter.setMembers(memberList);
        memberManagerAdapter.notifyDataSetChanged();

        if (status.equals("0")){
            setCheckBadgeNum(memberList.size());
        }
    }

    private void initRec() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        memberManagerAdapter = new MemberManagerAdapter(this);
        memberManagerAdapter.setMembers(memberList);
        mRecyclerView.setAdapter(memberManagerAdapter);

        // Each row reports its member status as type. "1" opens the member center for one's own id
        // and the detail screen for anyone else, "0" opens the check screen, and other values do
        // nothing.
        memberManagerAdapter.setOnMemberClickListener(new MemberManagerAdapter.MemberClickListener() {
            @Override
            public void go(String memberID, String type) {
                if ("1".equals(type)){
                    //具体成员
                    if (memberID.equals(mID)){//自己
                        goMemberCenter();
                    }else {
                        goMemberManagerDetail(memberID);
                    }
                }else if ("0".equals(type)){
                    //待审核
                    goMemberCheck(memberID);
                }
            }
        });

        mRecyclerView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A list whose size is a multiple of 10 means more rows may exist. With 20 rows
                // and currentPage 2 the next request asks for page 3, while 17 rows just ends the
                // loading state. An empty list also passes this check.
                if (memberList != null && memberList.size() % 10 == 0) {
                    currentPage++;
                    getMemberLs(true);
                } else {
                    mRecyclerView.loadComplete();
                }
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 and replaces the list.
                currentPage = 1;
                getMemberLs(false);

            }
        });
    }

    private void goMemberManagerDetail(String memberID) {
        Intent intent = new Intent();
        intent.setClass(this,MemberManagerDetailActivity.class);
        intent.putExtra("id",memberID);
        intent.putExtra("identity",mIdentity);
        startActivityForResult(intent, CODE_MEMBER_DETAIL);
    }

    private void goMemberCheck(String memberID) {
        Intent intent = new Intent();
        intent.setClass(this, MemberCheckActivity.class);
        intent.putExtra("id",memberID);
        startActivityForResult(intent, CODE_MEMBER_DETAIL);
    }

    /**
     * Switches between the no-result view and the list, so only one of them is ever visible.
     */
    private void setEmpty(boolean empty) {
        if (empty) {
            no_result.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            no_result.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the current status, search text and page. isLoadMore decides whether the reply
     * replaces the list or is appended to it.
     */
    private void getMemberLs(final boolean isLoadMore) {
        show();
        String url = ApiEndpoints.agroMemberListUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("agro_id", mAgroID);
        params.put("status",status);
        // The search box is read when the request is sent, so tab switches that clear it also drop
        // the name filter.
        name = etSearch.getText().toString().trim();
        if (!StringUtil.isEmpty(name)){
            params.put("name",name);
        }
        params.put("page", String.valueOf(currentPage));

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                MemberLsBean memberLsBean = Gson2Java.getInstance().get(data, MemberLsBean.class);
                if (memberLsBean == null || memberLsBean.getData() == null ||
                        memberLsBean.getData().getList() == null ||
                        memberLsBean.getData().getList().size() <= 0){
                    // An empty first page shows the no-result view, while an empty load-more page
                    // keeps the rows already shown. The message is the search miss if a name was
                    // sent, otherwise the one for the current status.
                    setEmpty(!isLoadMore);
                    if (!StringUtil.isEmpty(name)){
                        tv_result.setText(getString(R.string.member_no_name1) + etSearch.getText().toString() +
                                getString(R.string.member_no_name2));
                    }else if (status.equals("1")){
                        tv_result.setText(getString(R.string.member_no_pass));
                    }else if (status.equals("0")){
                        tv_result.setText(getString(R.string.member_no_check));
                    }
                }else {
                    // A first page swaps in the reply's list, and initView passes that new
                    // reference on to the adapter.
                    if (!isLoadMore){
                        memberList.clear();
                        memberList = memberLsBean.getData().getList();
                    }else {
                        memberList.addAll(memberLsBean.getData().getList());
                    }
                    setEmpty(false);
                    initView();
                }

                // loadComplete is called on every outcome so the list view always leaves its
                // loading state.
                mRecyclerView.loadComplete();

            }

            @Override
            public void successState0(String data) {
                dismiss();
                stateOToast(data);
                // Rolls back the page raised by onLoadMore so the next attempt asks for the same
                // page. A failed page 3, for example, leaves currentPage at 2.
                if (isLoadMore && currentPage > 1) {
                    currentPage--;
                }
                mRecyclerView.loadComplete();
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
                if (isLoadMore && currentPage > 1) {
                    currentPage--;
                }
                mRecyclerView.loadComplete();
            }
        });
    }

    //status -- "0"是待审核，"1"是通过  --待审核数量计算
    private void getUnCheckMemberMum() {
        String url = ApiEndpoints.agroMemberListUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("agro_id", mAgroID);
        // Always asks for pending members, whatever tab is active, and runs without the loading
        // dialog. The badge gets the size of the returned page, or 0 when that page is empty.
        params.put("status","0");
        name = etSearch.getText().toString().trim();
        if (!StringUtil.isEmpty(name)){
            params.put("name",name);
        }
        params.put("page", String.valueOf(currentPage));

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                MemberLsBean memberLsBean = Gson2Java.getInstance().get(data, MemberLsBean.class);
                if (memberLsBean == null || memberLsBean.getData() == null ||
                        memberLsBean.getData().getList() == null ||
                        memberLsBean.getData().getList().size() <= 0){
                    setCheckBadgeNum(0);
                }else {
                    setCheckBadgeNum(memberLsBean.getData().getList().size());
                }
            }

            @Override
            public void successState0(String data) {
                stateOToast(data);
            }

            @Override
            public void failure(String error) {
                errorToast(error);
            }
        });
    }

    //处理界面数据
    private void handlerData(final HuiNongFormBean bean){
        // Fills the home page from the profile reply. The same agro_artel value goes into both the
        // title bar and the name label.
        mCenterTitle.setText(bean.data.agro_artel);
        LoadImage.load(mIvHead, bean.data.logo, R.mipmap.ic_placeholder_square);
        LoadImage.load(mIvBg, bean.data.banner, R.mipmap.banner_bg);

        mTvCooperation.setText(bean.data.agro_artel);
        mEnterCount.setText(bean.data.member_num);
        // The two-space prefix indents the introduction in both the collapsed view and the full
        // view.
        mTvBriefInfo.setText("  " + bean.data.introduce);
        mTvBriefInfoMore.setText("  " + bean.data.introduce);
        // Posting delays the overflow check until the text view is laid out. Before layout
        // getWidth returns 0, and any non-empty text would count as overflowing.
        mTvBriefInfo.post(new Runnable() {
            @Override
            public void run() {
                initMoreArraw();
            }
        });

        tvType.setText(bean.data.gc_name1 + " " + bean.data.gc_name2);
        tvRegion.setText(bean.data.area_str);

        images.clear();

        // The reply's list becomes the grid's backing list.
        images = bean.data.images;

        if (adapter != null)
        {
            adapter.setItems(images);
            adapter.notifyDataSetChanged();
        }


        // The listener is set again on every reply and keeps this bean, so taps use the images of
        // the latest reply.
        mImgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<String> mImgs = new ArrayList<>();
                // The viewer gets every image, opened at the tapped position in the grid.
                mImgs.addAll(bean.data.images);
                displayImg(mImgs, position);
            }
        });
    }

    /**
     * Reuses one viewer, giving it the image list before opening at the tapped position.
     */
    public void displayImg(List<String> images,int position) {
        if (pictureDisPlay == null) {
            pictureDisPlay = new PictureDisPlay(this);
        }
        pictureDisPlay.setImgList(images);
        pictureDisPlay.display(position);
    }

    //主页信息
    private void getProprieterMsg(){
        // Loads the cooperative profile for mAgroID with opt "1". A null bean or null data shows a
        // no-data toast and leaves the views as they are.
        show();
        String url = ApiEndpoints.agroProprietorMsgUrl;
        HashMap<String,String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("id", mAgroID);
        params.put("opt", "1");

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                HuiNongFormBean bean = Gson2Java.getInstance().get(data, HuiNongFormBean.class);
                if (bean != null && bean.data != null){
                    handlerData(bean);
                }else {
                    Toaster.show(getApplicationContext(), "暂无数据");
                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
                stateOToast(data);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.tv_finish_info:
            case R.id.iv_finish_info:
                //完善信息
                finishInfo();
                break;
            case R.id.checked:
                // 通过
                mChecked.setTextColor(getResources().getColor(R.color.text_green_10961c));
                mUnchecked.setTextColor(getResources().getColor(R.color.black));
                // Switching between passed and pending clears the search box and restarts at page
                // 1, so the new status is listed without a name filter.
                status = "1";
                etSearch.getText().clear();
                currentPage = 1;
                getMemberLs(false);
                break;
            case R.id.unchecked:
                // 待审核
                mChecked.setTextColor(getResources().getColor(R.color.black));
                mUnchecked.setTextColor(getResources().getColor(R.color.text_green_10961c));
                status = "0";
                etSearch.getText().clear();
                currentPage = 1;
                getMemberLs(false);
                break;
            case R.id.tv_search:
                //查找
                currentPage = 1;
                getMemberLs(false);
                break;
            case R.id.search_clear:
                //删除查找的内容
                etSearch.getText().clear();
                currentPage = 1;
                getMemberLs(false);
                break;
            case R.id.iv_invite_member:
                //邀请成员
                inviteMember();
                break;
            case R.id.tv_left:
                //合作社主页
                isCooperationShow = true;
                // Ordinary members may be on the member-center panel, which disPlayData does not
                // hide, so that panel is hidden and its tab reset here first.
                if (mIdentity.equals("2")){
                    tv_center.setTextColor(getResources().getColor(R.color.black));
                    sv_self_center.setVisibility(View.GONE);
                }
                disPlayData();
                break;
            case R.id.tv_right:
                //成员管理
                if (mIdentity.equals("2")){
                    tv_center.setTextColor(getResources().getColor(R.color.black));
                    sv_self_center.setVisibility(View.GONE);
                }
                isCooperationShow = false;
                disPlayData();
                break;
            case R.id.tv_center:
                 //成员中心
                goMemberCenter();
                break;
            case R.id.guide_member_maneger:
                //成员管理引导页
                guide_member_maneger.setVisibility(View.GONE);
                break;
            case R.id.guide_invite_member:
                //邀请成员引导页
                guide_invite_member.setVisibility(View.GONE);
                break;
            case R.id.to_complete:
                //去完善资料
                goComplete();
                break;
            case R.id.tv_more:
                //去店铺
                goShopActivity();
                break;
            case R.id.more_arraw:
                setMoreArraw();
                break;
            case R.id.guide_member_center:
                //成员中心引导页
                guide_member_center.setVisibility(View.GONE);
                break;
            case R.id.tv_no_store:
                // 没有店铺可用
                if (UserSession.isLoggedIn()) {
                    getSellerInfo();
                } else {
                    goLoginActivity();
                }
                break;
        }
    }

    private void finishInfo() {
        Intent intent = new Intent(this, ImproveInfoActivity.class);
        intent.putExtra("agro_id",mAgroID);
        // Started for a result so that a successful edit redraws the current panel.
        startActivityForResult(intent, CODE_IMPROVE_INFO);
    }

    private void goLoginActivity(){
        Intent i = new Intent(this, LoginActivity.class);
        i.putExtra("go_which_tab", "go_mine_tab");
        startActivity(i);
    }

    private void getSellerInfo() {
        Intent intent = new Intent(this,SellerNewCenterActivity.class);
        startActivity(intent);
    }

    //箭头显示
    private void initMoreArraw(){
        // A long introduction gets the arrow in its collapsed state; a short one hides the arrow
        // and leaves moreIndex at its previous value.
        if (judgeFull()){
            ivMoreArraw.setVisibility(View.VISIBLE);
            ivMoreArraw.setImageResource(R.mipmap.more_down);
            moreIndex = 1;
        }else {
            ivMoreArraw.setVisibility(View.GONE);
        }
    }

    //收起，展开
    private void setMoreArraw(){
        // Toggles between the clipped introduction and the full one, which handlerData filled with
        // the same text.
        if (moreIndex == 1){
            mTvBriefInfo.setVisibility(View.GONE);
            mTvBriefInfoMore.setVisibility(View.VISIBLE);
            ivMoreArraw.setImageResource(R.mipmap.more_up);
            moreIndex = 2;
        }else if (moreIndex ==2){
            mTvBriefInfo.setVisibility(View.VISIBLE);
            mTvBriefInfoMore.setVisibility(View.GONE);
            ivMoreArraw.setImageResource(R.mipmap.more_down);
            moreIndex = 1;
        }
    }

    //计算是否显示展开箭头
    private boolean judgeFull(){
        // Compares the single-line width of the text with three lines of usable width. A 600px
        // content area allows 1800px, so 2000px of text shows the arrow and 1500px does not.
        float width = mTvBriefInfo.getPaint().measureText(mTvBriefInfo.getText().toString());
        float number = mTvBriefInfo.getWidth() - mTvBriefInfo.getPaddingRight() - mTvBriefInfo.getPaddingLeft();
        if (width > number * 3 ){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Opens one's own member center: shows the one-time guide, switches panels, then loads fresh
     * data.
     */
    private void goMemberCenter() {
        showMemberCenterGuide();
        tv_center.setTextColor(getResources().getColor(R.color.black));
        setMemberSelfCenter();
        loadSelfCenterData();
    }

    private void showMemberCenterGuide() {
        // One-time guide for the member center, using the same default-true flag that is written
        // false right after it is shown.
        isCenterFirst = PreferenceHelper.readBoolean(BaseApplication.getAppContext(), "first_show_file", "is_first_center", true);
        if (isCenterFirst){
            guide_member_center.setVisibility(View.VISIBLE);
            PreferenceHelper.write(BaseApplication.getAppContext(), "first_show_file", "is_first_center", false);
        }else {
            guide_member_center.setVisibility(View.GONE);
        }
    }

    private void inviteMember(){
        getPosterImg();
    }

    //获取分享图片的时候Url
    private void getPosterImg() {
        // First step of the invite chain: flag "2" with the cooperative id asks for the poster. A
        // reply without data just closes the dialog, and a usable one passes its poster URL to
        // downloadPosterImg.
        String url = ApiEndpoints.agroPosterUrl;
        Map<String,String> params = new HashMap<>();
        params.put("user_token", UserSession.accessToken);
        params.put("agro_id", mAgroID);
        params.put("flag", "2");

        show();
        dialogLoading.setCancelable(false);

        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                PosterBean bean = Gson2Java.getInstance().get(data, PosterBean.class);
                if (bean == null || bean.getData() == null){
                    dismiss();
                }else {
                    String posterUrl = bean.getData().getPoster();
                    downloadPosterImg(posterUrl);
                }
            }

            @Override
            public void successState0(String data) {
                dismiss();
                stateOToast(data);
            }

            @Override
            public void failure(String error) {
                dismiss();
                // The loading dialog can't be cancelled from here on; on success it is dismissed
                // once the poster download ends, and the share window opens only when the poster
                // was decoded.
                errorToast(error);
            }
        });
    }

    private void downloadPosterImg(final String poster) {
        if (!StringUtil.isEmpty(poster)) {
            // The body is decoded to a Bitmap, closed, and saved as JPEG at path before any UI
            // update, so share can find the file later.
            HttpClient.getInstance().fetchRaw(poster, new ResponseCallback() {
                @Override
                public void success(Response response) {
                    if (response == null) {
                        dismissOnUiThread();
                    } else {
                        // Decoding and the file write run inside the callback; only the dialog and
                        // popup steps are posted with runOnUiThread.
                        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        response.body().close();
                        FileUtil.bitmapToFile(bitmap, path, Bitmap.CompressFormat.JPEG);
                        if (bitmap != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                    showPosterWindow(poster);
                                }
                            });
                        } else {
                            Logger.e("cs", "分享海报下载失败");
                            dismissOnUiThread();
                        }
                    }
                }

                @Override
                public void failure(String error) {
                    dismiss();
                }
            });
        } else {
            dismiss();
        }
    }

    /**
     * Closes the loading dialog from the download callback by posting the call to the main thread.
     */
    private void dismissOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }
    //弹出分享海报框
    private void showPosterWindow(String poster) {
        // Builds a new popup on each call and loads the poster into it from its URL. The share
        // buttons pass 0 for a chat and 1 for the timeline.
        posterWindow = new PopWindow(this, R.color.window_color, 2);
        View view = LayoutInflater.from(this).inflate(R.layout.window_poster, null);
        ImageView posterImage = (ImageView) view.findViewById(R.id.window_poster_iv);
        TextView cancelView = (TextView) view.findViewById(R.id.poster_cancel);
        ImageView shareWxView = (ImageView) view.findViewById(R.id.poster_share_wx);
        ImageView shareWxZoneView = (ImageView) view.findViewById(R.id.poster_share_wxzone);
        LoadImage.load(posterImage, poster);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                posterWindow.dismiss();
            }
        });
        shareWxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(0);
            }
        });
        shareWxZoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(1);
            }
        });

        posterWindow.show(view);
    }
    //分享操作
    private void share(int sence) {
        // The popup closes first. The message is then built from the saved file at path, not from
        // the URL the popup showed.
        if (posterWindow != null){
            posterWindow.dismiss();
        }
        // Checks the WeChat package name; when it is missing only a toast is shown and nothing is
        // sent.
        if (!ShareImageUtil.isPackageInstalled(BaseApplication.getAppContext(), "com.tencent.mm")) {//检测是否安装了微信
            Toaster.show(BaseApplication.getAppContext(), "检测到您手机未安装微信程序");
        }else{
            if (!new File(path).exists()) { //文件是否存在
                Toast.makeText(BaseApplication.getAppContext(), "图片不存在", Toast.LENGTH_LONG).show();
            }
            WXImageObject imgObj = new WXImageObject();
            imgObj.setImagePath(path);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // The file is decoded again to make a 150×150 thumbnail, and the full bitmap is
            // recycled once the thumbnail exists. If decoding fails, the poster-failed toast
            // appears and no request is sent.
            Bitmap bmp = BitmapFactory.decodeFile(path);
            if (bmp != null) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                bmp.recycle();
                msg.setThumbImage(thumbBmp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "imageshare";
                req.message = msg;
                // 0 targets a chat session; any other value targets the timeline.
                req.scene = sence == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                if (iwxapi == null) {
                    iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
                }
                iwxapi.sendReq(req);
            } else {
                Toaster.show(BaseApplication.getAppContext(), "海报生成失败");
            }
        }
    }
    //go完善
    private void goComplete() {
        Intent intent = new Intent();
        intent.setClass(this, ImproveMemberInfoActivity.class);
        intent.putExtra("agro_id",mID);
        startActivity(intent);
    }

    //店铺详情
    private void goShopActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ShopActivity.class);
        intent.putExtra("store_id",mStoreId);
        startActivity(intent);
    }

    /**
     * Loads the member record for mID with opt "1". It runs from goMemberCenter, from onResume
     * while that panel shows, and when a detail screen asks for it.
     */
    private void loadSelfCenterData(){
        show();
        String url = ApiEndpoints.agroMemberMsgUrl;
        HashMap<String,String> map = new HashMap<>();
        map.put("user_token", UserSession.accessToken);
        map.put("id",mID);
        map.put("opt","1");

        doPost(url, map, new JsonCallback() {
            @Override
            public void successState1(String data) {
                dismiss();
                HuiNongMemberBean bean = Gson2Java.getInstance().get(data, HuiNongMemberBean.class);
                if (bean != null && bean.getData() != null){
                    handlerData(bean);
                }else {
                    Toaster.show(CooperationActivity.this, "暂无数据");
                }
               }

            @Override
            public void successState0(String data) {
                dismiss();
                stateOToast(data);
            }

            @Override
            public void failure(String error) {
                dismiss();
                errorToast(error);
            }
        });
    }

    /*
    * 处理数据
    * */
    private void handlerData(HuiNongMemberBean bean){
        //背景
        LoadImage.load(ivCenterBg,
                bean.getData().getBanner(),
                R.mipmap.banner_bg);
        //头像
        LoadImage.load(ivCenterHead,
                bean.getData().getAvatar(),
                R.mipmap.ic_placeholder_square);
        //种类
        tvVariety.setText(bean.getData().getGc_name1() + " " + bean.getData().getGc_name2());
        //地区
        tvArea.setText(bean.getData().getArea_str());
        //所属合作社
        tvCenterCooperation.setText(bean.getData().getAgro_artel());
        //姓名
        tvName.setText(bean.getData().getName());
        //店铺名字
        tvStoreName.setText((bean.getData().getStore_name()));

        // The reply's product list becomes storeList and the grid's list.
        storeList.clear();

        storeList = bean.getData().getProduct();
        if (storeAdapter != null)
        {
            storeAdapter.setProducts(storeList);
            storeAdapter.notifyDataSetChanged();
        }

        // An empty or null store id hides the store header and product grid and shows the no-store
        // prompt. INVISIBLE keeps the header's space.
        mStoreId = bean.getData().getStore_id();
        if (TextUtils.isEmpty(mStoreId)) {//没有店铺
            rlStore.setVisibility(View.INVISIBLE);
            mCenterGridView.setVisibility(View.GONE);
            mNoStore.setVisibility(View.VISIBLE);
        } else {//有店铺
            rlStore.setVisibility(View.VISIBLE);
            mCenterGridView.setVisibility(View.VISIBLE);
            mNoStore.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns change nothing on this screen.
        if (resultCode  != RESULT_OK)
            return;
        // The detail and check screens both return here. A self_center value of 3 opens one's own
        // member center; otherwise the index extra picks the panel, defaulting to the home page.
        if (requestCode == CODE_MEMBER_DETAIL){
            //跳转到指定的页面进行展示
            if (3 == data.getIntExtra("self_center",0)){//合作社主页中自己的成员中心
                tv_center.setTextColor(getResources().getColor(R.color.black));
                setMemberSelfCenter();
                loadSelfCenterData();
            }else {
                isCooperationShow = data.getBooleanExtra("index", true);
                disPlayData();
            }
        }else if (requestCode == CODE_IMPROVE_INFO){
            //完善信息
            disPlayData();
        }
    }
}
