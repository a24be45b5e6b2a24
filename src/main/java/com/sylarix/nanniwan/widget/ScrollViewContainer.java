/*
 * Stacks two children vertically and slides them as one, so a drag past the scrolled end of the
 * visible child brings the other child into view. The touch listeners that onMeasure installs on
 * the children record whether the visible child sits at its edge. dispatchTouchEvent turns finger
 * movement into offsetY and, on release, picks a direction. A Timer then ticks into ScrollHandler,
 * which steps offsetY 7 px at a time until an end is reached. onLayout places both children from
 * offsetY, and the expand, collapse and scroll listeners fire from ACTION_UP when a release moves
 * toward a side.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;

import com.sylarix.nanniwan.utils.Logger;

import java.lang.ref.SoftReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 上下两个子视图的容器, 拖动到一个子视图的边缘时整体滑动切换到另一个子视图
 */
@Deprecated
public class ScrollViewContainer extends RelativeLayout {

    private StateChangeListener stateListener;
    private ScrollUpListener scrollUpListener;

    /**
     * Y of the previous touch event, so each ACTION_MOVE adds only its own delta to offsetY.
     */
    private float lastY;
    /**
     * Vertical shift applied to both children in onLayout; the drag and animation code keep it
     * between -height and 0.
     */
    private float offsetY;
    /**
     * Set by the listener on child 0 when that ScrollView is scrolled to its end at position 0; it
     * allows an upward drag of the container.
     */
    private boolean bottomReached;
    /**
     * Set by the listener on child 1 when it is at its top at position 1, or after an upward
     * settle; it allows a downward drag.
     */
    private boolean topReached;
    /**
     * 1 after onExpand and 0 after onCollapse; each callback fires only when this flips, so
     * repeated releases on one side do not repeat it.
     */
    private int expandState = 0;
    /**
     * Makes onMeasure cache the size and the children only on the first pass.
     */
    private boolean measured = false;
    private int scrollState = 2;//0表示topView向上滑动,1表示向下滑动,2表示已停止
    private ScrollTimer scrollTimer;
    private int scrollPosition = 0;//0表示在底位置，1表示在顶位置
    private ScrollDownListener scrollDownListener;
    /**
     * Nonzero values block dragging: each move that cannot drag adds one, and a second pointer
     * going down or up sets it to -1.
     */
    private int pointerState;
    private VelocityTracker velocityTracker;
    /**
     * Container height from the first measure; the drag range and the release thresholds are based
     * on it.
     */
    private int height;
    private View bottomView;
    private View topView;
    private int width;
    /**
     * scrollPosition at ACTION_DOWN, compared on ACTION_UP to detect a drag that reached the other
     * end by hand.
     */
    private int downPosition;

    public ScrollViewContainer(Context context) {
        super(context);
        init();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The no-argument Handler binds ScrollHandler to the calling thread's Looper, and
     * ScrollTimer's Timer thread posts ticks to it.
     */
    private void init() {
        scrollTimer = new ScrollTimer(new ScrollHandler(this));
    }

    /**
     * Installed on child 0, and the cast requires that child to be a ScrollView with one child.
     * Its end is where scrollY equals content height minus viewport height; for example, 2400 -
     * 1000 gives 1400. Returning false lets the ScrollView still scroll.
     */
    private OnTouchListener topTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            android.widget.ScrollView scrollView = (android.widget.ScrollView) v;
            if (scrollView.getScrollY() == scrollView.getChildAt(0).getMeasuredHeight()-scrollView.getMeasuredHeight()&&scrollPosition==0) {
                bottomReached=true;
            }else {
                bottomReached=false;
            }
            return false;
        }
    };

    /**
     * Installed on child 1; only scrollY 0 at position 1 counts as its top. Returning false leaves
     * the event to the child.
     */
    private OnTouchListener bottomTouchListener= new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getScrollY()==0&&scrollPosition==1) {
                topReached=true;
            }else {
                topReached=false;
            }
            return false;
        }
    };

    private boolean firstScrollUp=true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // One tracker is reused for every gesture, with samples from the previous gesture
                // cleared.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }else {
                    velocityTracker.clear();
                }
                lastY = ev.getY();
                velocityTracker.addMovement(ev);
                // A new gesture may drag again even if the previous one was blocked.
                pointerState = 0;
                downPosition = scrollPosition;
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(ev);
                // Upward drag while child 0 is showing and at its end. With height 1000, offsetY
                // -990 plus a move of -30 gives -1020, which is clamped to -1000, and
                // scrollPosition becomes 1.
                if (bottomReached && scrollPosition == 0&&pointerState==0) {// 视图在下方，需要上滑
                    offsetY += ev.getY() - lastY;
                    if (offsetY > 0) {
                        offsetY = 0;
                        scrollPosition = 0;
                    } else if (offsetY < -height) {
                        offsetY = -height;
                        scrollPosition = 1;
                    }

                    //防止嵌套滚动时子视图滚动
                    if (offsetY < -8) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else if (topReached && scrollPosition == 1&&pointerState==0) {//视图在上方，需要下滑
                    offsetY += ev.getY() - lastY;
                    if (offsetY < -height) {
                        offsetY = -height;
                        scrollPosition = 1;
                    } else if (offsetY > 0) {
                        offsetY = 0;
                        scrollPosition = 0;
                    }
                    if (offsetY > 8 - height) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }else{
                    // The move belongs to the child; counting it keeps a later edge from starting
                    // a container drag mid-gesture.
                    pointerState++;
                }
                lastY = ev.getY();
                // onLayout reads offsetY, so layout is requested on every move, even when nothing
                // changed.
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
                lastY = ev.getY();
                velocityTracker.addMovement(ev);
                // Velocity in pixels per 300 ms; negative means the finger moved up.
                velocityTracker.computeCurrentVelocity(300);
                float  yVelocity = velocityTracker.getYVelocity();
                if (offsetY != 0 && offsetY != -height){  //防止视图已在端点时执行多余操作
                    // Slow release: the position decides. Up is chosen when moving up past
                    // height/3.5, or when moving down but still above height/1.5. With height
                    // 1000, offset -300 moving up goes up (-300 <= -285.7), and offset -600 moving
                    // down goes down (-600 > -666.7).
                    if (Math.abs(yVelocity)<500) {
                        if((yVelocity < 0 && offsetY <= -height / 3.5) || yVelocity > 0 && offsetY <= -height / 1.5){
                            scrollState = 0;
                            if (expandState==0&&stateListener!=null) {
                                stateListener.onExpand();
                                expandState=1;
                            }
                            if (scrollUpListener != null) {
                                scrollUpListener.onScrollUp(firstScrollUp);
                                firstScrollUp=false;
                                // Marks child 1 as at its top so a downward drag works before that
                                // child's listener has seen a touch.
                                topReached = true;
                            }
                        } else if ((yVelocity > 0 && offsetY > -height / 1.5) || yVelocity < 0 && offsetY > -height / 3.5) {
                            scrollState = 1;
                            if (expandState==1&&stateListener!=null) {
                                stateListener.onCollapse();
                                expandState=0;
                            }
                            if (scrollDownListener != null) {
                                scrollDownListener.onScrollDown();
                            }
                        } else {
                            // Reached only when the velocity is exactly 0, since the two tests
                            // above cover every other case; scrollState becomes 1 and no listener
                            // is called.
                            if (yVelocity < 0){
                                scrollState = 0;
                            }else {
                                scrollState = 1;
                            }
                        }
                    }else {
                        // Fast release (|v| >= 500): the direction alone decides, whatever the
                        // offset.
                        if(yVelocity < 0){
                            if (scrollUpListener != null) {
                                scrollUpListener.onScrollUp(firstScrollUp);
                                firstScrollUp=false;
                                topReached = true;
                            }
                            if (expandState==0&&stateListener!=null) {
                                stateListener.onExpand();
                                expandState=1;
                            }
                            scrollState = 0;
                        }else {
                            scrollState = 1;
                            if (scrollDownListener != null) {
                                scrollDownListener.onScrollDown();
                            }
                            if (expandState==1&&stateListener!=null) {
                                stateListener.onCollapse();
                                expandState=0;
                            }
                        }
                    }
                    // Ticks every 1 ms; ScrollHandler moves offsetY 7 px per tick toward the
                    // chosen end.
                    scrollTimer.schedule(1);
                } else if (scrollPosition != downPosition) {
                    // Dragged all the way to an end: report the change of side.
                    if (scrollPosition == 1) {
                        if (expandState==0&&stateListener!=null) {
                            stateListener.onExpand();
                            expandState=1;
                        }
                        if (scrollUpListener != null) {
                            scrollUpListener.onScrollUp(firstScrollUp);
                            firstScrollUp=false;
                            topReached = true;
                        }
                    } else {
                        if (expandState==1&&stateListener!=null) {
                            stateListener.onCollapse();
                            expandState=0;
                        }
                        if (scrollDownListener != null) {
                            scrollDownListener.onScrollDown();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A second finger going down or up stops dragging until a move that cannot drag
                // brings pointerState back to 0.
                pointerState=-1;
                break;
        }
        // Children always get the event, possibly rewritten to ACTION_CANCEL. Their touch
        // listeners update the edge flags only here, after the switch, so a move sees flags from
        // earlier events. Returning true keeps the gesture in this container.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Ignores the given bounds: child 0 starts at offsetY and child 1 starts right below it.
        // With child 0 1000 px tall and offsetY -400, child 0 spans -400 to 600 and child 1 starts
        // at 600.
        bottomView.layout(0, (int)offsetY, width, bottomView.getMeasuredHeight() + (int)offsetY);
        topView.layout(0, bottomView.getMeasuredHeight() + (int)offsetY, width, bottomView.getMeasuredHeight() + (int)offsetY + topView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs once, so later size changes leave height and width at their first values; it needs
        // at least two children, since getChildAt(1) is used.
        if (!measured) {
            measured = true;
            height = getMeasuredHeight();
            width = getMeasuredWidth();
            bottomView = getChildAt(0);
            topView = getChildAt(1);
            // Child 1 gets bottomTouchListener, which sets topReached, and child 0 gets
            // topTouchListener, which sets bottomReached.
            topView.setOnTouchListener(bottomTouchListener);
            bottomView.setOnTouchListener(topTouchListener);
        }
    }

    public interface ScrollUpListener {
        /**
         *
         * @param isFirst : 是否是第一次触发此回调
         */
        void onScrollUp(boolean isFirst);
    }

    public interface ScrollDownListener {
        void onScrollDown();
    }

    /**
     * onExpand fires on moves toward child 1 and onCollapse on moves toward child 0, each only
     * after the other.
     */
    public interface StateChangeListener{
        void onExpand();
        void onCollapse();
    }

    /**
     * Clears queued tick messages and ends the Timer thread. After this, scrollTimer is null and
     * no animation can run until the view is attached again.
     */
    public void release() {
        if (scrollTimer == null) {
            return;
        }
        if (scrollTimer.handler != null) {
            scrollTimer.handler.removeCallbacksAndMessages(null);
        }

        if (scrollTimer.timer != null) {
            scrollTimer.timer.cancel();
        }
        scrollTimer.timer = null;
        if (scrollTimer != null) {
            scrollTimer.stop();
            scrollTimer = null;
        }
    }

    public void setScrollUpListener(ScrollUpListener scrollUpListener) {
        this.scrollUpListener = scrollUpListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // release() nulls scrollTimer on detach, so a reattached view gets a fresh timer and
        // handler here.
        if (scrollTimer == null) {
            init();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.i("ScrollView container---->","detached from window -- kill timer");

        release();

        // Only the scroll listeners are dropped; the state listener is kept across detach.
        scrollUpListener = null;
        scrollDownListener = null;
    }

    public ScrollDownListener getScrollDownListener() {
        return scrollDownListener;
    }

    public void setScrollDownListener(ScrollDownListener scrollDownListener) {
        this.scrollDownListener = scrollDownListener;
    }

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        this.stateListener = stateChangeListener;
    }

    /**
     * Timer
     */
    static class ScrollTimer {
        /**
         * Owns one Timer thread and at most one periodic task that only posts empty messages; the
         * handler makes every state change on its Looper thread.
         */
        private Handler handler;
        private Timer timer;
        private TimerTickTask task;

        public ScrollTimer(Handler handler) {
            this.handler = handler;
            timer = new Timer();
        }

        /**
         * Cancels any running task first so two tasks never tick at once; the new task starts
         * immediately and repeats every mils ms.
         */
        public void schedule(long mils) {
            if (task != null) {
                task.cancel();
                task = null;
            }

            task = new TimerTickTask(handler);
            timer.schedule(task, 0, mils);
        }

        /**
         * Cancels the task but keeps the Timer thread for the next schedule; release() is what
         * ends the thread.
         */
        public void stop() {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        class TimerTickTask extends TimerTask {
            private Handler handler;

            public TimerTickTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // Runs on the Timer thread; sending the message moves the work to the handler's
                // thread.
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * handler
     */
    private static class ScrollHandler extends Handler {
        /**
         * A SoftReference keeps pending messages from holding the container strongly; once
         * cleared, each tick does nothing.
         */
        private SoftReference<ScrollViewContainer> containerRef;

        public ScrollHandler(ScrollViewContainer container) {
            containerRef = new SoftReference<>(container);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each tick moves offsetY 7 px toward the end given by scrollState, clamps at that
            // end, then sets scrollState 2 and scrollPosition. From -300, a downward settle takes
            // 43 ticks to reach 0. With scrollState 2 and offsetY not 0, the task is stopped.
            if (containerRef.get() != null) {
                if (containerRef.get().offsetY != 0) {
                    if (containerRef.get().scrollState == 0) {
                        containerRef.get().offsetY -= 7;
                        if (containerRef.get().offsetY <= -containerRef.get().height) {
                            containerRef.get().offsetY = -containerRef.get().height;
                            containerRef.get().scrollState = 2;
                            containerRef.get().scrollPosition = 1;
                        }
                    } else if (containerRef.get().scrollState == 1) {
                        containerRef.get().offsetY += 7;
                        if (containerRef.get().offsetY >= 0) {
                            containerRef.get().offsetY = 0;
                            containerRef.get().scrollState = 2;
                            containerRef.get().scrollPosition = 0;
                        }
                    } else {
                        if (containerRef.get().scrollTimer != null) {
                            containerRef.get().scrollTimer.stop();
                        }
                    }
                }
                // Layout is requested on every tick, including when offsetY is already 0.
                containerRef.get().requestLayout();
            }
        }
    }
}
