/*
 * Drives a verification code button from a countdown: each tick disables clicks and shows the
 * seconds left, and finishing re-enables it and restores its background and label. The button is
 * held through a SoftReference, so each callback first checks it is still present; with the
 * two-argument constructor both callbacks do nothing.
 */
package com.sylarix.nanniwan.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import com.sylarix.nanniwan.R;

import java.lang.ref.SoftReference;

public class TimerCount extends CountDownTimer {

    /**
     * May be cleared under memory pressure, so every use re-reads get() and checks for null.
     */
    private SoftReference<Button> softBnt;

    public TimerCount(long millisInFuture, long countDownInterval, Button bnt) {
        super(millisInFuture, countDownInterval);
        softBnt = new SoftReference<Button>(bnt);
    }

    public TimerCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        softBnt = new SoftReference<Button>(null);
    }

    @Override
    public void onFinish() {
        if (softBnt.get() != null) {
            softBnt.get().setClickable(true);
            softBnt.get().setBackgroundResource(R.drawable.shape_rectangle_green);
            softBnt.get().setText("获取验证码");
            cancel();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (softBnt.get() != null) {
            softBnt.get().setClickable(false);
            // Integer division truncates, so 59800 ms left shows as "59 s".
            softBnt.get().setText(millisUntilFinished / 1000 + " s");
        }
    }
}
