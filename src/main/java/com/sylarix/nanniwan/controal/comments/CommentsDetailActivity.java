/*
 * Shows one comment in detail: it reads a comment id from the launching intent, posts it to the
 * comment-details endpoint, and fills the bound views from the parsed reply. initData fixes the
 * order: the id is read first, the two image grids get adapters next, and only then is the request
 * sent, so the reply handler finds both adapters in place. The reply fills the reviewer header,
 * the comment text and images, an optional follow-up section, purchase details, counters and a
 * link that opens the goods screen for the commented product.
 */
package com.sylarix.nanniwan.controal.comments;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.comments.CommentImageAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.comments.CommentsDetailBean;
import com.sylarix.nanniwan.controal.navigate.GoodsInfoActivity;
import com.sylarix.nanniwan.network.HttpClient;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.DateUtil;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.widget.MyGridview;
import com.sylarix.nanniwan.widget.StarLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * 评论详情
 */
public class CommentsDetailActivity extends BaseHttpActivity {


    //顾客信息：头像、昵称、商品评分、评价时间
    @BindView(R.id.user_icon_civ)
    CircleImageView userIconCiv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.goods_sl)
    StarLinearLayout goodsSl;
    @BindView(R.id.comments_time_tv)
    TextView commentsTimeTv;

    //评价内容、评价图片
    @BindView(R.id.comments_tv)
    ExpandableTextView commentsTv;
    @BindView(R.id.comments_gv)
    MyGridview commentsGv;

    //追加评价、评价图片
    @BindView(R.id.add_comments_day_tv)
    TextView addDayTv;
    @BindView(R.id.add_comments_tv)
    ExpandableTextView addCommentsTv;
    @BindView(R.id.add_comments_gv)
    MyGridview addCommentsGv;

    //评论信息：规格、购买时间、浏览次数、点赞数
    @BindView(R.id.spec_tv)
    TextView specTv;
    @BindView(R.id.buy_time_tv)
    TextView buyTimeTv;
    @BindView(R.id.watch_tv)
    TextView watchTv;
    @BindView(R.id.zan_tv)
    TextView zanTv;

    //商品信息：图片、商品名、商品访问
    @BindView(R.id.good_img_iv)
    ImageView goodImgIv;
    @BindView(R.id.good_name_tv)
    TextView goodNameTv;
    @BindView(R.id.good_info_tv)
    TextView goodInfoTv;



    /**
     * Read from the "comments_id" intent extra; it stays null when there is no intent, and is then
     * put into the request params as null.
     */
    private String commentsId;
    /**
     * Empty starting list for the main-comment grid; handlerData later hands the adapter a
     * separate list parsed from the reply.
     */
    private List<String> commentsList;
    private CommentImageAdapter commentsAdapter;
    /**
     * Empty starting list for the follow-up grid; setCommentReview later hands the adapter a
     * separate list parsed from the reply.
     */
    private List<String> reviewList;
    private CommentImageAdapter reviewAdapter;
    private String type;
    /**
     * Like count copied from the reply in handlerData and shown in zanTv.
     */
    private int agreeNum;

    /**
     * 设置根布局
     */
    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_comments_detail);//根布局
        // Binding must come after setContentView, since the binder looks the views up in the
        // inflated layout and fails when they are not there.
        ButterKnife.bind(this);
    }

    /**
     * 初始化Title
     */
    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.comments_detail));
    }

    /**
     * 初始化
     */
    @Override
    public void initData() {
        super.initData();
        getData();
        initAdapter();
        getCommentsDetail();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            commentsId = intent.getStringExtra("comments_id");
        }
    }


    //初始化gridview_adapter
    private void initAdapter() {
        commentsList = new ArrayList<>();
        commentsAdapter = new CommentImageAdapter(this);
        commentsAdapter.setImageList(commentsList);
        commentsGv.setAdapter(commentsAdapter);

        reviewList = new ArrayList<>();
        reviewAdapter = new CommentImageAdapter(this);
        reviewAdapter.setImageList(reviewList);
        addCommentsGv.setAdapter(reviewAdapter);
    }


    private void getCommentsDetail() {
        String url = ApiEndpoints.commentsDetailsUrl;
        HashMap<String, String> params = new HashMap<>();
        // The auth mode is set on the shared HttpClient instance, so it stays in force for later
        // requests until something sets it again: 1 when a user is logged in, 0 otherwise.
        if (UserSession.isLoggedIn()) {
            HttpClient.getInstance().setAuthMode(1);
        } else {
            HttpClient.getInstance().setAuthMode(0);
        }
        params.put("comments_id", commentsId);
        // The progress shown here is dismissed first in each of the three callbacks, whatever the
        // outcome.
        show();
        HttpClient.getInstance().request(url, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                CommentsDetailActivity.this.dismiss();
                CommentsDetailBean comm = Gson2Java.getInstance().get(data, CommentsDetailBean.class);
                // A reply that does not parse, or has no comments object, leaves the views as laid
                // out and shows no message.
                if (comm != null) {
                    CommentsDetailBean.CommentsBean commentsBean = comm.getComments();
                    if (commentsBean != null) {
                        CommentsDetailActivity.this.handlerData(commentsBean);
                    }
                }
            }

            @Override
            public void successState0(String msg) {
                CommentsDetailActivity.this.dismiss();
                CommentsDetailActivity.this.stateOToast(msg);
            }

            @Override
            public void failure(String error) {
                CommentsDetailActivity.this.dismiss();
                CommentsDetailActivity.this.errorJavaToast(error);
            }
        });
    }

    private void handlerData(final CommentsDetailBean.CommentsBean dataBean) {
        //头像加载失败，显示默认用户头像
        LoadImage.load(userIconCiv, dataBean.getImage(), R.mipmap.icon_login);
        userNameTv.setText(dataBean.getNickname());
        goodsSl.setScore(dataBean.getGoods_estimate());//设置评分
        // The comment time is shown to the second, while the purchase and follow-up dates below
        // use day precision.
        String time = DateUtil.formatDateLong(dataBean.getComments_time(), "yyyy-MM-dd HH:mm:ss");
        commentsTimeTv.setText("" + time);

        commentsTv.setText(dataBean.getComments_content());
        //评论图片
        commentsAdapter.setImageList(StringUtil.strToList(dataBean.getComments_images()));
        commentsAdapter.notifyDataSetChanged();

        //评论追评
        setCommentReview(dataBean);


        specTv.setText("规格：" + dataBean.getGoods_spec());
        String buyTime = "";
        // is_robot 0 takes the purchase date from create_at, any other value takes it from
        // buy_time; both are shown as yyyy-MM-dd.
        if (dataBean.getIs_robot() == 0) {
            buyTime = DateUtil.formatDateLong(dataBean.getCreate_at(), "yyyy-MM-dd");
        } else {
            buyTime = DateUtil.formatDateLong(dataBean.getBuy_time(), "yyyy-MM-dd");
        }
        buyTimeTv.setText("购买时间：" + buyTime);
        agreeNum = dataBean.getAgree_num();
        // Counts are joined to "" so setText gets text; an int passed alone would be read as a
        // string resource id.
        zanTv.setText("" + agreeNum);
        watchTv.setText("" + dataBean.getSee_num());


        LoadImage.load(goodImgIv, dataBean.getGoods_img(), R.mipmap.ic_placeholder_square);
        goodNameTv.setText(dataBean.getGoods_name());

        // The listener captures this reply's bean, so the product_id it sends as "goods_id" comes
        // from the last reply shown.
        goodInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommentsDetailActivity.this, GoodsInfoActivity.class);
                intent.putExtra("goods_id", dataBean.getProduct_id());
                CommentsDetailActivity.this.startActivity(intent);
            }
        });
    }


    private void setCommentReview(CommentsDetailBean.CommentsBean dataBean) {
        // A review_id of 0 means no follow-up, so the label, text and image grid are all hidden;
        // any other id shows all three.
        if (dataBean.getReview_id() == 0) {
            addDayTv.setVisibility(View.GONE);
            addCommentsTv.setVisibility(View.GONE);
            addCommentsGv.setVisibility(View.GONE);
        } else {
            addDayTv.setVisibility(View.VISIBLE);
            addCommentsTv.setVisibility(View.VISIBLE);
            addCommentsGv.setVisibility(View.VISIBLE);

            // The calendar dates are compared. For example, a comment on the 5th and a
            // follow-up on the 8th give 3, shown as "用户3天后追加评价".
            String reviewDate = DateUtil.formatDateLong(dataBean.getReview_time(), "yyyy-MM-dd");
            String commentDate = DateUtil.formatDateLong(dataBean.getComments_time(), "yyyy-MM-dd");
            int dayDiff = daysBetween(commentDate, reviewDate);
            // On the same calendar date, the fixed add_comment_reply string is shown instead of a
            // count.
            if (dayDiff == 0) {
                addDayTv.setText(getString(R.string.add_comment_reply));
            } else {
                // A follow-up dated before the comment would give a negative count, which is
                // printed as it is.
                addDayTv.setText("用户" + dayDiff + "天后追加评价");
            }

            addCommentsTv.setText(dataBean.getReview_content());
            //评论图片
            reviewAdapter.setImageList(StringUtil.strToList(dataBean.getReview_images()));
            reviewAdapter.notifyDataSetChanged();
        }
    }

    private static int daysBetween(String from, String to) {
        String[] f = from.split("-");
        String[] t = to.split("-");
        // The month is reduced by one because GregorianCalendar months start at zero; input not in
        // yyyy-MM-dd form makes the split or the parse throw.
        Calendar a = new GregorianCalendar(Integer.parseInt(f[0]), Integer.parseInt(f[1]) - 1, Integer.parseInt(f[2]));
        Calendar b = new GregorianCalendar(Integer.parseInt(t[0]), Integer.parseInt(t[1]) - 1, Integer.parseInt(t[2]));
        // Rounding instead of truncating absorbs days that are 23 or 25 hours long across a
        // daylight-saving change: 23 hours is 82800000 ms, 0.958 of a day, which rounds to 1
        // instead of dropping to 0.
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 86400000.0);
    }

}
