/*
 * Shows a list of entries as swipeable pictures in a ViewPager, with an optional row of dots over
 * the bottom centre and an optional timer that turns the pages. The entries are kept in the view's
 * own list. The pager adapter reads its page count from that list and hands each new ImageView,
 * with its entry, to the BannerListener, which fills in the picture and receives taps. Page
 * changes and data changes recolour the dots. Auto play is one self-reposting Runnable on the
 * view's message queue.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：左右翻页的图片，可显示圆点指示器、自动轮播(到最后一张后回到第一张)，点击回调
 *
 * @param <T> the type of one banner entry
 */
public class BannerView<T> extends FrameLayout {
    private static final long INTERVAL = 3000;
    private final ViewPager pager;
    private final LinearLayout dots;
    /**
     * The view's own copy of the entries; setData refills it, so later edits to a caller's list do
     * not reach the pager.
     */
    private final List<T> data = new ArrayList<>();
    private BannerListener<T> listener;
    private boolean showIndicator;
    /**
     * Keeps startAutoPlay from posting the Runnable a second time while it is already queued.
     */
    private boolean playing;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With fewer than two entries there is nothing to turn to, but the Runnable still
            // reposts itself, so a later setData with more entries resumes turning without another
            // start call.
            if (data.size() > 1) {
                // Wraps from the last page back to the first: with 4 entries, page 3 becomes (3 +
                // 1) % 4 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = PopWindow.dp(context, 8);
        // Added after the pager, so the FrameLayout draws the dots on top of the pictures.
        addView(dots, lp);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The click listener keeps the position the page was built for; because
                // getItemPosition returns POSITION_NONE, every data change rebuilds the pages, so
                // that position stays matched to its entry.
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.pageClick(position, data.get(position));
                        }
                    }
                });
                container.addView(iv);
                // The page is attached to the container before the listener loads a picture into
                // it; without a listener the page stays blank.
                if (listener != null) {
                    listener.initPicture(iv, data.get(position), position);
                }
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Pages are rebuilt whenever the data changes.
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshDots();
            }
        });
    }

    /**
     * @param data          the entries, or null to fill them in later with setData
     * @param showIndicator whether to show a dot per picture
     * @param autoPlay      whether to start turning the pages now
     * @param listener      loads each picture and hears the taps
     */
    public void init(List<T> data, boolean showIndicator, boolean autoPlay, BannerListener<T> listener) {
        // Both fields are set before setData, which reads showIndicator to decide whether to build
        // the dots.
        this.listener = listener;
        this.showIndicator = showIndicator;
        setData(data);
        if (autoPlay) {
            startAutoPlay();
        }
    }

    /**
     * setup, setData, setBannerData and setImages all forward to init with the same arguments.
     */
    public void setup(List<T> data, boolean showIndicator, boolean autoPlay, BannerListener<T> listener) {
        init(data, showIndicator, autoPlay, listener);
    }

    public void setData(List<T> data, boolean showIndicator, boolean autoPlay, BannerListener<T> listener) {
        init(data, showIndicator, autoPlay, listener);
    }

    public void setBannerData(List<T> data, boolean showIndicator, boolean autoPlay, BannerListener<T> listener) {
        init(data, showIndicator, autoPlay, listener);
    }

    public void setImages(List<T> data, boolean showIndicator, boolean autoPlay, BannerListener<T> listener) {
        init(data, showIndicator, autoPlay, listener);
    }

    /**
     * Replaces the entries and shows the first one.
     */
    public void setData(List<T> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        // With getItemPosition returning POSITION_NONE, every existing page is removed and rebuilt
        // from the new list.
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        dots.removeAllViews();
        // Dots are built only when the indicator is on and there are at least two entries; a
        // single picture or an empty list shows none.
        if (showIndicator && this.data.size() > 1) {
            int size = PopWindow.dp(getContext(), 6);
            for (int i = 0; i < this.data.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                // Half a dot's width on each side gives a full dot's width between neighbours.
                lp.leftMargin = lp.rightMargin = size / 2;
                dots.addView(dot, lp);
            }
        }
        // Colours the new dots directly, because the pager may not report a page selection when it
        // was already on the first page.
        refreshDots();
    }

    public void setBanners(List<T> data) {
        setData(data);
    }

    public void setPictures(List<T> data) {
        setData(data);
    }

    private void refreshDots() {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // The current page's dot is opaque white and the others are white at half alpha; each
            // dot gets a fresh oval drawable on every refresh.
            d.setColor(i == pager.getCurrentItem() ? 0xFFFFFFFF : 0x80FFFFFF);
            dots.getChildAt(i).setBackgroundDrawable(d);
        }
    }

    /**
     * Turns to the next picture every 3 seconds until stopped.
     */
    public void startAutoPlay() {
        // The first turn comes INTERVAL after the call, not at once.
        if (!playing) {
            playing = true;
            postDelayed(next, INTERVAL);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(next);
    }

    public void startLoop() {
        startAutoPlay();
    }

    public void stopLoop() {
        stopAutoPlay();
    }

    /**
     * initPicture is called each time the pager creates a page view, which can happen again for
     * the same entry; pageClick gets the tapped page's position and entry.
     */
    public interface BannerListener<T> {
        void initPicture(ImageView imageView, T item, int position);

        void pageClick(int position, T item);
    }
}
