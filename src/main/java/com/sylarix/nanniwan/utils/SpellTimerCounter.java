/*
 * A TextView that counts down from a number of seconds, once per second, on the main thread.
 * setTime picks a stop point, shows the start value and posts message 0. The handler then
 * decrements count, redraws through getTime in the format chosen by type, and reposts itself until
 * count reaches the stop point; it then stops and calls the TimeOutListener. cancelTimeCount
 * removes the pending tick, and saveCountMap keeps the view's handler under a position key.
 */
package com.sylarix.nanniwan.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Random;

//倒计时View
public class SpellTimerCounter extends TextView {


    //最长停留时间单位(秒)
    public static int MAX_INT = 600;
    private String TAG = SpellTimerCounter.class.getSimpleName();
    //定时器
    private Handler handler;
    /**
     * Every saved position maps to this view's single handler; getCountHandler returns null for a
     * position never saved.
     */
    private HashMap<Integer,Handler> map = new HashMap<>();
    //超时回调监听
    private TimeOutListener timeOutListener;

    //计时器文字显示格式
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_TEXT_CN = 2;

    //回调接口
    public interface TimeOutListener {
        void timeOut();
    }

    public void saveCountMap(int position){
        map.put(position,handler);
    }

    public Handler getCountHandler(int position){
        return map.get(position);
    }

    public SpellTimerCounter(Context context) {
        this(context, null);
    }

    public SpellTimerCounter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SpellTimerCounter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:

                        // If setTime chose a stop point at or above the start value, the first
                        // tick already ends the countdown.
                        if (count <= randomInt) {                  //到达停止点时结束计时
                            cancelTimeCount();
                            if (timeOutListener != null) {
                                timeOutListener.timeOut();
                            }
                        } else {
                            count--;
                            //定义显示的时间格式
                            if (type == TYPE_DEFAULT) {
                                setText(getTime(count));
                            }
                            if (type == TYPE_TEXT_CN) {
                                setText(Html.fromHtml(getTime(count)));
                            }
                            handler.sendEmptyMessageDelayed(0, 1000);
                        }
                        break;
                }
            }
        };

    }

    private int type = TYPE_DEFAULT;
    private int count = 0;
    private int randomInt = 0;

    /**
     * 设置显示格式
     *
     * @param type 类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 设置监听
     *
     * @param timeOutListener 监听
     */
    public void setTimeOutListener(TimeOutListener timeOutListener) {
        this.timeOutListener = timeOutListener;
    }

    //得到[0,n)随机数
    public int randomInt(int n) {
        Random rand = new Random();
        int number = rand.nextInt(n);
        return number;
    }

    public void setTime(String time) {
        try {
            // A non-numeric string throws NumberFormatException, which is caught below, so no tick
            // is posted.
            count = Integer.valueOf(time);
            // Worked cases: 3000 stops at a random value in [0, 600), so it counts down between
            // 2401 and 3000 seconds. 4000 stops at 400 after 3600 seconds. 7200 stops at 1800
            // after 5400 seconds.
            if(count <= 3600){
                randomInt = randomInt(MAX_INT);//不超过60分钟时取最长停留时间内的随机停止点
            }else  if(count <= 3600+1800){
                randomInt = count - 3600;//超过60分钟+30分钟取60分钟
            }else {
                randomInt = count - (3600+1800);//更长的话取90分钟
            }
            if (type == TYPE_DEFAULT) {
                setText(getTime(count));
            }
            if (type == TYPE_TEXT_CN) {
                setText(Html.fromHtml(getTime(count)));
            }
            // Each call posts its own tick. Calling setTime again without cancelTimeCount leaves
            // two ticks running, and count drops twice a second.
            handler.sendEmptyMessageDelayed(0, 1000);
        } catch (Exception e) {
            Logger.e(TAG, "format wrong");
        }
    }


    // 计算时间
    public String getTime(int count) {

        //将秒转时分秒
        int hour = count / 3600; // 3600 = 60 * 60
        // Example: 3725 seconds give 1 hour, 2 minutes and 5 seconds, shown as "01:02:05". In
        // TYPE_TEXT_CN, 90061 seconds give 25 hours, shown as 1 day, 01 hours, 01 minutes and 01
        // seconds.
        int min = (count - (hour * 3600)) / 60;
        int sec = (count % 60);
        String text = "";
        if (type == TYPE_DEFAULT) {
            text = formatNum(hour) + ":" +
                    formatNum(min) + ":" +
                    formatNum(sec);
        }
        if (type == TYPE_TEXT_CN) {
            text =    "</font>剩余<font color='#fe5365'>" + hour / 24 + "</font>天" +
                    "<font color='#faa628'>" + formatNum(hour % 24) + "</font>时" +
                    "<font color='#faa628'>" + formatNum(min) + "</font>分" +
                    "<font color='#faa628'>" + formatNum(sec) + "</font>秒";
        }
        return text;
    }



    //一位时间格式化
    public String formatNum(int num) {
        String numStr = "" + num;
        // Only 0–9 gain a leading zero; negative numbers are returned as is.
        if (0 <= num && num < 10) {
            numStr = "0" + num;
        }
        return numStr;
    }


    //停止计时器
    public void cancelTimeCount() {

        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
    }
}
