/*
 * Shows a two-pane category browser, with first-level categories in the left list and the children
 * of the selected one in the right list. onInit calls initList, which wires both lists and the
 * scroll animator and then calls getFirstClassify. That loads the first-level categories and
 * passes the first one's id, through pid, to getSecondAndThirdClassify. Clicking a left row stores
 * that row's id in pid, animates the list to bring the row toward the middle, and reloads the
 * children. If the server marks the result as goods, OragnicGoodActivity opens instead of the
 * right list being filled.
 */
package com.sylarix.nanniwan.controal.organic;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.network.JsonCallback;
import com.sylarix.nanniwan.utils.Gson2Java;
import com.sylarix.nanniwan.utils.ScreenUtil;
import com.sylarix.nanniwan.widget.MyLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrganicActivity extends BaseHttpActivity {
    private OragnicAdapter sortAdapter;//右边信息适配器
    private FirstClassifyBean mGoodsFirstClassifyBean;
    private OragnicLeftAdapter adaperLeft;//左边商品列表适配器
    /**
     * Children of the selected first-level category shown on the right; null until the first child
     * load that returns data.
     */
    private List<SecondClassifyPean.DataBean> mList;//商品列表信息
    private int firstClassPosition = 0; // 第一级分类的位置

    private String pid; // 父级分类id,用于在查询子级分类时传给服务器
    @BindView(R.id.sort_lv)
    ListView listView;//左边商品列表
    @BindView(R.id.sort_right_lv)
    ListView mListViewRight;//列表右边信息
    @BindView(R.id.sort_right_ll)
    MyLinearLayout sortRightLl;//右边一层容器
    @BindView(R.id.search_content_ll)
    LinearLayout searchLayout;

    private ValueAnimator valueAnimator;
    /**
     * Signed pixel distance the current animation should scroll the left list; a positive value
     * moves lower rows up toward the middle.
     */
    private int sCount;
    /**
     * Pixels already requested through per-frame scrolls in the current animation, used to size
     * the final correcting scroll.
     */
    private int scollDistance = 0;
    /**
     * Running sum of every animated value seen so far in the current animation; once its magnitude
     * passes sCount, per-frame scrolling stops.
     */
    private int animationCount = 0;
    /**
     * Lets the final correcting scroll run only once per animation; the animator listener resets
     * it at start and end.
     */
    private boolean isFirst = true;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_organic);
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
        mCenterTitle.setText("中国有机谷");
    }

    @Override
    public void onInit() {
        super.onInit();
        initList();
    }

    private void initList() {
        // The divider height set here is read back on each click and included in the centering
        // distance in setSelectPosition.
        listView.setDivider(getResources().getDrawable(R.drawable.divider_recycle_view));
        listView.setDividerHeight(ScreenUtil.dip2px(OrganicActivity.this, 1));
        mListViewRight.setDividerHeight(0);

        adaperLeft = new OragnicLeftAdapter(this);
        listView.setAdapter(adaperLeft);
        adaperLeft.setmFirstClassifyBean(mGoodsFirstClassifyBean);
        adaperLeft.notifyDataSetChanged();
        listView.setSelection(0);

        sortAdapter = new OragnicAdapter(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adaperLeft.setSelectPosition(position);
                adaperLeft.notifyDataSetChanged();
                // pid must be assigned before getSecondAndThirdClassify, which sends it as gc_id;
                // this line also assumes the clicked row exists in the loaded category list.
                pid = mGoodsFirstClassifyBean.data.get(position).gc_id;
                firstClassPosition = position;
                // The clicked row's measured height is used as the height of every row when
                // computing the scroll distance.
                int height = view.getMeasuredHeight();
                int dividerHeight = listView.getDividerHeight();
                setSelectPosition(position, height, dividerHeight);
                getSecondAndThirdClassify();
            }
        });

        // The right adapter needs the container's width, so it is attached only once the container
        // reports a size. Each size change sets the width and the current list again and
        // reattaches the adapter; mList may still be null at that point.
        sortRightLl.setSizeChangeListener(new MyLinearLayout.OnSizeChangedListener() {
            @Override
            public void sizeChange(int w, int h, int oldw, int oldh) {
                sortAdapter.setW(sortRightLl.getMeasuredWidth());
                sortAdapter.setmList(mList);
                mListViewRight.setAdapter(sortAdapter);
            }
        });

        valueAnimator = new ValueAnimator();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame adds the current animated value, which runs from 0 to sCount, to the
                // running total. While the total stays within sCount, the list is scrolled by that
                // value and the amount is recorded.
                animationCount += (int) animation.getAnimatedValue();
                if (Math.abs(animationCount) <= Math.abs(sCount)) {
                    listView.smoothScrollBy((int) animation.getAnimatedValue(), 0);
                    scollDistance += (int) animation.getAnimatedValue();
                } else {
                    // After the total passes sCount, one scroll of sCount minus the recorded
                    // distance is issued, and isFirst blocks any further frames from scrolling.
                    if (isFirst) {
                        listView.smoothScrollBy(sCount - scollDistance, 0);
                        isFirst = false;
                    }
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Counters are cleared at both start and end, so a new click's animation never
                // inherits totals from an earlier one.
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
        // Loading starts here, after the adapters and animator exist, because the callbacks use
        // them.
        getFirstClassify();
    }

    /**
     * 调取一级分类
     */
    private void getFirstClassify() {
        // When categories are already held, the request is skipped and children of the first
        // category are loaded directly.
        if (mGoodsFirstClassifyBean != null && mGoodsFirstClassifyBean.data != null && mGoodsFirstClassifyBean.data.size() > 0) {
            pid = mGoodsFirstClassifyBean.data.get(0).gc_id;
            // 获取二、三级分类
            firstClassPosition = 0;
            getSecondAndThirdClassify();
            return;
        }
        // The progress dialog opened here is dismissed in every callback branch.
        show();
        doPost(ApiEndpoints.productCategoryUrl, new HashMap<String, String>(), new JsonCallback() {
            @Override
            public void successState1(String data) {
                mGoodsFirstClassifyBean = Gson2Java.getInstance().get(data, FirstClassifyBean.class);
                // Only a non-empty result updates the left list and loads the first category's
                // children; otherwise the left list stays as it was.
                if (mGoodsFirstClassifyBean != null && mGoodsFirstClassifyBean.data != null && mGoodsFirstClassifyBean.data.size() > 0) {
                    adaperLeft.setmFirstClassifyBean(mGoodsFirstClassifyBean);
                    adaperLeft.notifyDataSetChanged();
                    pid = mGoodsFirstClassifyBean.data.get(0).gc_id;
                    // 获取二、三级分类
                    getSecondAndThirdClassify();
                }
                dismiss();
            }

            @Override
            public void successState0(String msg) {
                stateOToast(msg);
                dismiss();
            }

            @Override
            public void failure(String msg) {
                errorToast(msg);
                dismiss();
            }
        });
    }

    /**
     * 根据一级分类的id查询二、三级分类
     */
    private void getSecondAndThirdClassify() {
        show();
        String urlStr = ApiEndpoints.productChildCategoryUrl;
        Map<String, String> params = new HashMap<>();
        // The server selects children by gc_id, taken from pid, which the caller must set first.
        params.put("gc_id", pid);
        doPost(urlStr, params, new JsonCallback() {
            @Override
            public void successState1(String data) {
                // The dialog is dismissed before parsing, so it closes even if is_category matches
                // neither case.
                dismiss();
                SecondClassifyPean pean = Gson2Java.getInstance().get(data, SecondClassifyPean.class);
                if (pean != null) {
                    String is_category = pean.is_category;
                    // An is_category of "0" opens the goods page and hands it the whole parsed
                    // response. A value of "1" replaces the right list. Any other value changes
                    // nothing.
                    if ("0".equals(is_category)) {//是商品
                        Intent intent = new Intent();
                        intent.setClass(OrganicActivity.this, OragnicGoodActivity.class);
                        intent.putExtra("data", pean);
                        startActivity(intent);
                    } else if ("1".equals(is_category)) {
                        // An empty child list leaves the previous right-side contents in place.
                        if (pean != null && pean.data.size() > 0) {
                            if (mList != null) {
                                mList.clear();
                            }
                            mList = pean.data;
                            sortAdapter.setmList(mList);
                            sortAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void successState0(String msg) {
                stateOToast(msg);
                dismiss();
            }

            @Override
            public void failure(String msg) {
                dismiss();
                errorToast(msg);
            }
        });
    }

    /**
     * Scrolls the left list so the clicked row moves toward the middle of the visible rows, using
     * a 1000 ms value animation.
     */
    private void setSelectPosition(int position, int height, int dividerHeight) {
        int firstVisiblePos = listView.getFirstVisiblePosition();
        int lastVisiblePos = listView.getLastVisiblePosition();
        int visibleCount = (lastVisiblePos - firstVisiblePos) + 1;
        int middlePos = firstVisiblePos + visibleCount / 2;

        valueAnimator.setDuration(1000);
        // Example: with rows 0 to 8 visible, visibleCount is 9 and middlePos is 4. Clicking row 7
        // with height 100 and divider 3 gives 3 × 103 = 309 px down; clicking row 1 gives −309 px
        // up.
        sCount = (position - middlePos) * dividerHeight + (position - middlePos) * height;
        valueAnimator.setIntValues(0, sCount);
        valueAnimator.start();
    }


}
