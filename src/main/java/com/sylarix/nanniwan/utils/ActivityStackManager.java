/*
 * Keeps weak references to open activities in one process-wide stack, so pages can be found or
 * finished by instance or by class. Entries whose activity has been collected are pruned while
 * finishing and skipped when listing or searching, so the stack itself does not keep an activity
 * alive.
 */
package com.sylarix.nanniwan.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Activity栈管理
 */
public class ActivityStackManager {

    private static ActivityStackManager instance = new ActivityStackManager();

    /**
     * Stack iterates from the first pushed entry, so searches find the oldest match first.
     */
    private Stack<WeakReference<Activity>> activityStack = new Stack<>();

    public static ActivityStackManager getInstance() {
        return instance;
    }

    /**
     * 入栈
     */
    public void addActivity(WeakReference<Activity> activity) {
        activityStack.add(activity);
    }

    /**
     * 出栈(同一个Activity的引用),未关闭的关闭
     */
    public void finishActivity(WeakReference<Activity> activity) {
        // Removes every entry for the same activity, not just one, along with any cleared
        // reference, then finishes the activity only if it is not already finishing.
        Activity target = activity == null ? null : activity.get();
        Iterator<WeakReference<Activity>> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == target) {
                it.remove();
            }
        }
        if (target != null && !target.isFinishing()) {
            target.finish();
        }
    }

    /**
     * 关闭某个类的全部Activity
     */
    public void finishActivity(Class<?> cls) {
        Iterator<WeakReference<Activity>> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null) {
                it.remove();
            } else if (a.getClass().equals(cls)) {
                // Removed through the iterator before finish, so the loop goes on safely over the
                // remaining entries.
                it.remove();
                a.finish();
            }
        }
    }

    /**
     * 栈中的Activity(副本,已回收的不含),遍历时可以关闭
     */
    public List<WeakReference<Activity>> getActivityStack() {
        // Returns a copy, so finishing activities while walking it does not change the list being
        // walked; the references in it may still clear afterwards.
        List<WeakReference<Activity>> list = new ArrayList<>();
        for (WeakReference<Activity> ref : activityStack) {
            if (ref.get() != null) {
                list.add(ref);
            }
        }
        return list;
    }

    public int stackSize() {
        return getActivityStack().size();
    }

    /**
     * 找到栈中某个类的Activity,没有返回null
     */
    public Activity getActivityByClass(Class<?> cls) {
        for (WeakReference<Activity> ref : activityStack) {
            Activity a = ref.get();
            // Exact class match only; an instance of a subclass does not match.
            if (a != null && a.getClass().equals(cls)) {
                return a;
            }
        }
        return null;
    }
}
