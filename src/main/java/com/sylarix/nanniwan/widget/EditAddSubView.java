package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sylarix.nanniwan.utils.Toaster;

/**
 * 可输入的加减数量控件：子视图(加、数量输入框、减)由布局给出，按id绑定
 */
public class EditAddSubView extends LinearLayout implements View.OnClickListener {
    private View addBtn;
    private View subBtn;
    private EditText numEt;
    private long minNum = 1;
    private long maxNum = Long.MAX_VALUE;
    private boolean activityMode;
    private boolean settingText;
    private final TextWatcher maxWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A typed number above the maximum is cut back to it.
            if (!settingText && getCurrentCount() > maxNum) {
                Toaster.show(getContext().getApplicationContext(), "超出可购买数量");
                setCurrentCount(maxNum);
            }
        }
    };
    private AddOrSubListener listener;

    public EditAddSubView(Context context) {
        super(context);
    }

    public EditAddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the plus button, the number field and the minus button among this view's children.
     */
    public void bindViews(int addId, int numId, int subId) {
        addBtn = findViewById(addId);
        numEt = (EditText) findViewById(numId);
        subBtn = findViewById(subId);
        addBtn.setOnClickListener(this);
        subBtn.setOnClickListener(this);
        numEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Binding again (callers rebind on every spec change) must not stack up watchers.
        numEt.removeTextChangedListener(maxWatcher);
        numEt.addTextChangedListener(maxWatcher);
    }

    public void initViews(int addId, int numId, int subId) {
        bindViews(addId, numId, subId);
    }

    public void setViewIds(int addId, int numId, int subId) {
        bindViews(addId, numId, subId);
    }

    /**
     * Replaces the children with {@code layoutRes} and binds the three views in it.
     */
    public void setCustomLayout(int addId, int numId, int subId, int layoutRes) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
        bindViews(addId, numId, subId);
    }

    public void setAddOrSubListener(AddOrSubListener listener) {
        this.listener = listener;
    }

    public void setMaxNum(long maxNum) {
        this.maxNum = maxNum;
    }

    public void setMinNum(long minNum) {
        this.minNum = minNum;
    }

    /**
     * Shows the number as given; the bounds only limit the buttons and typing.
     */
    public void setNum(long num) {
        setCurrentCount(num);
    }

    public void setCurrentCount(long num) {
        settingText = true;
        numEt.setText(String.valueOf(num));
        numEt.setSelection(numEt.length());
        settingText = false;
    }

    /**
     * The number in the field; 0 when it is empty.
     */
    public long getCurrentCount() {
        try {
            return Long.parseLong(numEt.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The number can then only be changed with the buttons.
     */
    public void disableEdit() {
        numEt.setFocusable(false);
        numEt.setFocusableInTouchMode(false);
    }

    public void hideAddSub() {
        addBtn.setVisibility(GONE);
        subBtn.setVisibility(GONE);
    }

    /**
     * Promotion goods: the number is fixed and the buttons only explain why.
     */
    public void setActivityMode() {
        activityMode = true;
        disableEdit();
    }

    @Override
    public void onClick(View v) {
        if (activityMode) {
            Toaster.show(getContext().getApplicationContext(), "促销商品，购买数量不可编辑");
            return;
        }
        long num = getCurrentCount();
        if (v == addBtn) {
            if (num >= maxNum) {
                Toaster.show(getContext().getApplicationContext(), "已达到最大可购买数量");
                return;
            }
            setCurrentCount(++num);
            if (listener != null) {
                listener.addCallback(num);
            }
        } else {
            if (num <= minNum) {
                Toaster.show(getContext().getApplicationContext(), "数量不能少于" + minNum);
                return;
            }
            setCurrentCount(--num);
            if (listener != null) {
                listener.subCallback(num);
            }
        }
    }

    public interface AddOrSubListener {
        void addCallback(long currentNum);

        void subCallback(long currentNum);
    }
}
