/*
 * Bottom bar of the live room that inflates its own layout and forwards every user action to one
 * LiveBottomInputListener. Refresh, send, gift, invite and love clicks share a single onClick that
 * dispatches on view id. The danmu checkbox reports its checked state as a show or hide request.
 * Sending trims the typed text, rejects empty input with a toast, and clears the field only after
 * the listener has received the text. Every handler calls the listener without a null check, so
 * setBottomListener must run before the user can touch the bar.
 */
package com.sylarix.nanniwan.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.utils.Logger;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;

/**
 * 直播间，底部输入布局
 */
public class LiveBottomInputView extends RelativeLayout implements View.OnClickListener {

    private ImageButton refreshImgBtn;
    private TextView sendTv;
    private EditText sendEt;
    private CheckBox danmuCb;

    private ImageButton giftImgBtn;
    private ImageButton inviteImgBtn;
    private ImageButton loveImgBtn;
    /**
     * The single receiver of all bar actions, set by setBottomListener and null until then.
     */
    private LiveBottomInputListener liveBottomInputListener;

    public LiveBottomInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout's children to this view. That is what lets
        // initView find them with findViewById, so initView must run after this line.
        LayoutInflater.from(context).inflate(R.layout.layout_live_bottom_input, this);
        initView();
    }

    private void initView() {
        refreshImgBtn = (ImageButton) findViewById(R.id.live_bottom_refresh_imagebutton);

        sendTv = (TextView) findViewById(R.id.live_bottom_send_btn);
        sendEt = (EditText) findViewById(R.id.live_bottom_et);
        danmuCb = (CheckBox) findViewById(R.id.live_bottom_danmu_cb);
        giftImgBtn = (ImageButton) findViewById(R.id.live_bottom_gift_imagebutton);
        inviteImgBtn = (ImageButton) findViewById(R.id.live_bottom_invite_imagebutton);
        loveImgBtn = (ImageButton) findViewById(R.id.live_bottom_love_imagebutton);

        refreshImgBtn.setOnClickListener(this);
        sendTv.setOnClickListener(this);
        giftImgBtn.setOnClickListener(this);
        inviteImgBtn.setOnClickListener(this);
        loveImgBtn.setOnClickListener(this);
        // Each toggle forwards the new state, so checking asks to show danmu and unchecking asks
        // to hide it.
        danmuCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    liveBottomInputListener.isShowDanmu(true);
                } else {
                    liveBottomInputListener.isShowDanmu(false);
                }
            }
        });
        sendEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard is only requested when the field gains focus. Losing focus does
                // nothing here.
                if (hasFocus) {
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(sendEt, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the five views given this listener in initView reach this switch, and any other id
        // falls through and does nothing.
        switch (v.getId()) {
            case R.id.live_bottom_refresh_imagebutton:
                liveBottomInputListener.doRefresh();
                break;
            case R.id.live_bottom_send_btn:
                // Trimming turns input made only of spaces into an empty string, which the next
                // check then rejects.
                String sendStr = sendEt.getText().toString().trim();
                if (StringUtil.isEmpty(sendStr)) {
                    Toaster.show(BaseApplication.getContext(), "发送内容不能为空");
                    // Returning here skips both the listener and the clearing step, so the
                    // rejected text stays in the field.
                    return;
                }
                Logger.e("cs","===bottomView is clicked====="+System.currentTimeMillis());
                liveBottomInputListener.doSendMsg(sendStr);
                // The field is cleared only after doSendMsg returns, so the listener always gets
                // the text before it is erased.
                sendEt.setText("");
                break;
            case R.id.live_bottom_gift_imagebutton:
                liveBottomInputListener.doGiveGift();
                break;
            case R.id.live_bottom_invite_imagebutton:
                liveBottomInputListener.doInvite();
                break;
            case R.id.live_bottom_love_imagebutton:
                liveBottomInputListener.showLove();
                break;
        }
    }

    /**
     * Callbacks fired by the bar, one per button plus the danmu toggle.
     */
    public interface LiveBottomInputListener {
        //刷新
        void doRefresh();

        //是否显示弹幕
        void isShowDanmu(boolean isShow);

        //发送msg
        void doSendMsg(String msg);

        //送礼物
        void doGiveGift();

        //邀请
        void doInvite();

        void showLove();
    }

    /**
     * Replaces any listener set earlier.
     */
    public void setBottomListener(LiveBottomInputListener listener) {
        liveBottomInputListener = listener;
    }

}
