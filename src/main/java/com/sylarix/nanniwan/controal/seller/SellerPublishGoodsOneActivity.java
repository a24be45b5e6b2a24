/*
 * Lets a seller pick a goods category in two panes: the left ListView holds first-level categories
 * and the right one holds the second- and third-level children of the selected entry. onInit reads
 * the edit flag, sets up both lists, wires a ValueAnimator that scrolls the left list, then loads
 * first-level data and selects entry 0. Tapping a left row records pid, pName and
 * firstClassPosition, posts pid to fetch that entry's children into mList, and animates the tapped
 * row toward the middle of the visible rows. The right adapter is rebuilt whenever sortRightLl
 * changes size, reusing mList and pName, while each accepted child reply updates it in place.
 */
package com.sylarix.nanniwan.controal.seller;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.adapter.FirstClassifyAdapter;
import com.sylarix.nanniwan.adapter.GoodsClassifySortAdapter;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.bean.navigate.GoodsChildClassifyBean;
import com.sylarix.nanniwan.bean.navigate.GoodsFirstClassifyBean;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.parser.GoodsChildClassifyParser;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.widget.MyLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellerPublishGoodsOneActivity extends BaseHttpActivity {

    @org.kymjs.kjframe.ui.BindView(id = R.id.sort_lv)
    private ListView listView;
    @org.kymjs.kjframe.ui.BindView(id = R.id.sort_right_lv)
    private ListView mListViewRight;
    @org.kymjs.kjframe.ui.BindView(id = R.id.sort_right_ll)
    private MyLinearLayout sortRightLl;

    private ValueAnimator valueAnimator;
    private GoodsClassifySortAdapter sortAdapter;
    private FirstClassifyAdapter adaperLeft;
    /**
     * Children of the selected first-level category from the last accepted reply; kept in a field
     * so the adapter built on a size change shows the same items.
     */
    private List<GoodsChildClassifyBean> mList;

    private String pid, pName;

    private GoodsFirstClassifyBean mGoodsFirstClassifyBean;

    private int firstClassPosition = 0;

    /**
     * scollDistance, animationCount, sCount and isFirst are the running state of one scroll
     * animation; the start and end listeners reset all of them except sCount, so each run begins
     * from zero.
     */
    private int scollDistance = 0;  //滚动的距离
    private int animationCount = 0;
    private int sCount; //需要滚动的总距离
    private boolean isFirst = true;
    /**
     * Read from the launching Intent and handed to the right adapter as its result mode.
     */
    private boolean isFromEditGoods = false;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_publish_goods_one);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText(getString(R.string.publish_goods_one));
    }

    @Override
    public void onInit() {
        super.onInit();
        initIntent();
        initList();
        valueAnimator = new ValueAnimator();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame's animated value is both added to animationCount and scrolled by
                // directly, so the distance moved is the sum of the values seen, not the last
                // value. Example with sCount 309 and frame values 10, 40, 90, 160, 250: the sums
                // 10, 50, 140 and 300 stay within 309 and scroll 300 in all, then 550 exceeds it
                // and the else branch takes over. Math.abs lets the same test work when sCount is
                // negative, for a row above the middle.
                animationCount = animationCount + ((Integer) animation.getAnimatedValue());
                if (Math.abs(animationCount) <= Math.abs(sCount)) {
                    listView.smoothScrollBy((Integer) animation.getAnimatedValue(), 0);
                    scollDistance = scollDistance + ((Integer) animation.getAnimatedValue());
                } else {
                    if (isFirst) {
                        // Only the first frame past the limit scrolls, by the remainder (9 in the
                        // example above), so the total moved equals sCount; isFirst makes later
                        // frames do nothing.
                        listView.smoothScrollBy((sCount - scollDistance), 0);
                        isFirst = false;
                    }
                }
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Resetting on both start and end means each run started by setSelectPosition
                // counts from zero; cancel and repeat leave the state as it is.
                scollDistance = 0;
                animationCount = 0;
                isFirst = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                scollDistance = 0;
                animationCount = 0;
                isFirst = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Called after initList so adaperLeft already exists when the first-level reply arrives.
        getFirstClassify();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            isFromEditGoods = intent.getBooleanExtra("isFromEditGoods", false);
        }
    }

    private void initList() {
        // ListView
        listView.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        listView.setDividerHeight(ScreenUtil.dip2px(this, 1.0F));
        mListViewRight.setDividerHeight(0);

        // Adapter
        adaperLeft = new FirstClassifyAdapter(this);
        listView.setAdapter(adaperLeft);
        adaperLeft.setClassifyData(mGoodsFirstClassifyBean);
        adaperLeft.notifyDataSetChanged();
        listView.setSelection(0);

        // Listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adaperLeft.setSelectedPosition(position);
                adaperLeft.notifyDataSetChanged();
                // pid and firstClassPosition must be set before the request. The request reads pid
                // to build its params, and its reply is used only while firstClassPosition is
                // still the position it was sent for.
                pid = mGoodsFirstClassifyBean.getData().get(position).getGc_id();
                firstClassPosition = position;
                pName = mGoodsFirstClassifyBean.getData().get(position).getGc_name();

                getSecondAndThirdClassify(pName);
                int currentPosition = position;
                int height = view.getMeasuredHeight();
                int dividerHeight = listView.getDividerHeight();
                // The measured row height plus the list's divider height give the pixel length of
                // one row step for the scroll.
                setSelectPosition(currentPosition, height, dividerHeight);
            }
        });

        sortRightLl.setSizeChangeListener(new MyLinearLayout.OnSizeChangedListener() {
            @Override
            public void sizeChange(int w, int h, int oldw, int oldh) {
                // A fresh adapter is built on every size change of the right pane, so it is given
                // the current mList, pName and mode flags each time; getSecondAndThirdClassify
                // then updates this adapter in place.
                sortAdapter = new GoodsClassifySortAdapter(SellerPublishGoodsOneActivity.this);
                // The pane's measured width is passed through setSelectedPosition.
                sortAdapter.setSelectedPosition(sortRightLl.getMeasuredWidth());
                sortAdapter.setResultMode(isFromEditGoods);
                sortAdapter.setPublishMode(true);
                sortAdapter.setParentName(pName);
                sortAdapter.setItems(mList);
                mListViewRight.setAdapter(sortAdapter);
            }
        });
    }

    private void setSelectPosition(int currentPosition, int height, int dividerHeight) {
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();
        // Example: rows 0 to 9 visible gives number 10 and middlePosition 5; tapping row 8 with
        // height 100 and divider 3 gives sCount (8-5)*3 + (8-5)*100 = 309 pixels downward, while a
        // row above 5 gives a negative sCount.
        int number = lastPosition - firstPosition + 1;  //可显示item
        int middlePosition = firstPosition + number / 2;
        valueAnimator.setDuration(1000);
        sCount = (currentPosition - middlePosition) * dividerHeight + (currentPosition - middlePosition) * height;
        // The animator runs from 0 to sCount over one second; the update listener turns those
        // values into scrolls.
        valueAnimator.setIntValues(0, sCount);
        valueAnimator.start();
    }

    private void getFirstClassify() {
        // With first-level data already present it reuses entry 0 without a request; otherwise it
        // posts for the list and, on success, selects entry 0 the same way.
        if (mGoodsFirstClassifyBean != null && mGoodsFirstClassifyBean.getData() != null && mGoodsFirstClassifyBean.getData().size() > 0) {
            pid = mGoodsFirstClassifyBean.getData().get(0).getGc_id();
            pName = mGoodsFirstClassifyBean.getData().get(0).getGc_name();
            firstClassPosition = 0;
            getSecondAndThirdClassify(pName);
        } else {
            show();
            doPost(ApiEndpoints.childCategoryUrl, null, new JsonCallback() {
                @Override
                public void successState1(String jsonBean) {
                    mGoodsFirstClassifyBean = Gson2Java.getInstance().get(jsonBean, GoodsFirstClassifyBean.class);
                    if (mGoodsFirstClassifyBean != null) {
                        adaperLeft.setClassifyData(mGoodsFirstClassifyBean);
                        adaperLeft.notifyDataSetChanged();
                        // An empty data list leaves pid and pName unchanged and makes no child
                        // request.
                        if (mGoodsFirstClassifyBean.getData() != null && mGoodsFirstClassifyBean.getData().size() > 0) {
                            pid = mGoodsFirstClassifyBean.getData().get(0).getGc_id();
                            pName = mGoodsFirstClassifyBean.getData().get(0).getGc_name();
                            getSecondAndThirdClassify(pName);
                        }
                    }
                    dismiss();
                }

                @Override
                public void successState0(String response) {
                    stateOToast(response);
                    dismiss();
                }

                @Override
                public void failure(String response) {
                    errorToast(response);
                    dismiss();
                }
            });
        }
    }

    private void getSecondAndThirdClassify(final String name) {
        show();
        String url = ApiEndpoints.grandchildCategoryUrl;
        Map<String, String> params = new HashMap<>();
        params.put("pid", pid);
        // Captured now so the reply can be compared with the selection that is current when it
        // arrives.
        final int requestPosition = firstClassPosition;
        doPost(url, params, new JsonCallback() {
            @Override
            public void successState1(String jsonBean) {
                // A reply for a category that is no longer selected is dropped, so the right list
                // keeps the children of the selected one.
                if (requestPosition != firstClassPosition) {
                    dismiss();
                    return;
                }
                // The selected parent entry is wrapped as a GoodsChildClassifyBean with a last
                // argument of 0 and passed to the parser together with the reply.
                GoodsFirstClassifyBean.DataEntity dataEntity = mGoodsFirstClassifyBean.getData().get(requestPosition);
                GoodsChildClassifyBean bean = new GoodsChildClassifyBean(dataEntity.getGc_id(), dataEntity.getGc_name(),
                        dataEntity.getGc_parent_id(), dataEntity.getGc_logo(), 0);
                // Stored in the field as well as in the adapter so a later size change rebuilds
                // with these items.
                mList = GoodsChildClassifyParser.parseChildClassifies(jsonBean, bean);
                sortAdapter.setItems(mList);
                sortAdapter.setPublishMode(true);
                // Uses the name captured at call time rather than pName, so it matches the
                // category this request was sent for.
                sortAdapter.setParentName(name);
                sortAdapter.notifyDataSetChanged();
                dismiss();
            }

            @Override
            public void successState0(String response) {
                stateOToast(response);
                dismiss();
            }

            @Override
            public void failure(String response) {
                dismiss();
                errorToast(response);
            }
        });
    }
}
