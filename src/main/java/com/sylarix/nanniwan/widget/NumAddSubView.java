/*
 * A quantity stepper: a plus button, a number field and a minus button taken from an inflated
 * layout, with num kept between minNum and maxNum. The constructors build nothing, so setLayout
 * must run before setNum, setCount or setReadOnly, which use the number field. Button clicks pass
 * through a 200 ms debounce and a read-only check. Then increment or decrement changes num when
 * countable is true and reports the result to the AddSubListener. setCount also attaches a
 * Done-key handler that reports typed values through onInputChanged.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;

/**
 * Function: 加减计数器
 */
public class NumAddSubView extends RelativeLayout implements View.OnClickListener {
    /**
     * Static, so the debounce is shared by every instance: a tap on one stepper within 200 ms of a
     * tap on another is ignored.
     */
    private static long lastClickTime;
    private View contentView;
    /**
     * 资源布局
     */
    @LayoutRes
    private int layoutRes = R.layout.add_cut_btn;
    /**
     * 加和减按钮的Id
     */
    @IdRes
    private int addBtnId = 0;
    @IdRes
    private int subBtnId = 0;
    /**
     * May stay null; the button paths check for that before calling it.
     */
    private AddSubListener listener;

    private View addBtn;
    private EditText numEditText;///数值
    private View subBtn;

    /**
     * 数量控制
     */
    //允许最大值
    private int maxNum = Integer.MAX_VALUE;
    //允许最小值
    private int minNum = 1;
    //当前数值
    private int num = 1;
    //是否执行自加自减操作
    private boolean countable = true;
    private boolean invalid = false;
    /**
     * When false, both buttons show a toast instead of changing the value.
     */
    private boolean editable = true;///是否可编辑

    public NumAddSubView(Context context) {
        super(context);
    }

    public NumAddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumAddSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 布局id
     * @param addBtnId
     * @param numId
     * @param subBtnId
     * @param layoutRes
     */
    public void setLayout(@IdRes int addBtnId, @IdRes int numId, @IdRes int subBtnId, @LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        this.addBtnId = addBtnId;
        this.subBtnId = subBtnId;
        // Inflated with no parent, so wrap_content layout params are set on the result below.
        contentView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        if (contentView != null) {
            addBtn = contentView.findViewById(addBtnId);
            numEditText = (EditText) contentView.findViewById(numId);
            // The field starts from the current num, 1 unless setNum has already run.
            numEditText.setText(String.valueOf(num));
            subBtn = contentView.findViewById(subBtnId);

            addBtn.setOnClickListener(this);
            subBtn.setOnClickListener(this);

            ViewGroup.LayoutParams indexLps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            contentView.setLayoutParams(indexLps);
            this.setGravity(Gravity.CENTER_VERTICAL);

            //清除所有View
            removeAllViews();
            //添加内容View
            addView(contentView);
        }
    }

    /**绑定编辑框监听器*/
    private void bindEditListener() {
        numEditText.setInputType(InputType.TYPE_NULL);
        numEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action reports a value, and only when the trimmed text is not
                // empty; returning true consumes every editor action.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    String numStr = numEditText.getText().toString().trim();
                    if (!StringUtil.isEmpty(numStr))
                        listener.onInputChanged(Integer.valueOf(numStr));
                }
                return true;
            }
        });
    }

    public void setLayout(int addBtnId, int numId, int subBtnId) {
       // Reuses the stored layout, add_cut_btn unless an earlier four-argument call replaced it.
       setLayout(addBtnId, numId, subBtnId, layoutRes);
    }

    /**
     * 设置初始数量
     */
    public void setNum(int num) {
        // Clamps to the range: with minNum 1 and maxNum 10, setNum(0) shows 1 and setNum(15) shows
        // 10. The minimum is applied first, so if minNum exceeds maxNum the maximum wins. The
        // listener is not called here.
        if (num < minNum) {
            num = minNum;
        }
        if (num > maxNum)
            num = maxNum;

        this.num = num;
        numEditText.setText(String.valueOf(this.num));
    }

    /**
     * 设置最大可选数量
     */
    public void setMaxNum(int maxNum) {
        // setNum and the plus button apply this bound; the current num is not clamped again here.
        this.maxNum = maxNum;
    }

    /**
     * 设置最小可选数量
     */
    public void setMinNum(int minNum) {
        // Like setMaxNum, this does not re-clamp the current num.
        this.minNum = minNum;
    }

    /**
     * 设置是否进行自增自减
     */
    public void setCount(boolean isCount) {
        this.countable = isCount;
        // The Done-key handler is attached on every call, whatever isCount is.
        bindEditListener();
    }

    public void setReadOnly() {
        editable = false;
        // The button clicks check editable; the input type change applies only to the number
        // field.
        numEditText.setInputType(InputType.TYPE_NULL);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(!isDoubleClick()){
            // Any clicked view whose id is not addBtnId takes the minus path; setLayout gives this
            // listener only to the two buttons.
            if(viewId == addBtnId){
                if(!editable){
                    Toaster.show(BaseApplication.getAppContext(), "促销商品，购买数量不可编辑");return;
                }
                increment();
            } else {
                if(!editable){
                    Toaster.show(BaseApplication.getAppContext(), "促销商品，购买数量不可编辑");return;
                }
                decrement();
            }
        }
    }

    private void decrement(){
        // At or below minNum a toast is shown and onSub is not called.
        if(num <= minNum){
            Toaster.show(BaseApplication.getAppContext(), "数量最少为1", Toast.LENGTH_SHORT);
        }else{
            //自增自减
            if (countable) {
                num--;
                numEditText.setText(String.valueOf(num));
            }
            // When countable is false, num is left as is and onSub receives the unchanged value,
            // leaving any change to the listener.
            if (listener != null)
                listener.onSub(num);
        }
    }

    private void increment(){
        // At the maximum the listener is not called.
        if (num >= maxNum) {
            return;
        }
        //自增自减
        if (countable) {
            // The maxNum check above keeps num within range.
            num++;
            numEditText.setText(String.valueOf(num));
        }
        if (listener != null)
            listener.onAdd(num);
    }

    public void setAddOrSubListener(AddSubListener listener) {
        this.listener = listener;
    }

    public interface AddSubListener {
        void onAdd(int num);
        void onSub(int num);
        void onInputChanged(int num);
    }

    /***
     * 双击判断
     * @return 若连续两次调用小于特定时间，则判断为快速点击
     */
    private boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        // Example: taps at 0, 150 and 400 ms after a long pause. The first passes, the second is
        // ignored, and the third passes because it comes 250 ms after the second. lastClickTime
        // updates on every call, ignored taps included.
        if (currentTime - lastClickTime <= 200) {
            isClick2 = true;
        } else {
            isClick2 = false;
        }
        lastClickTime = currentTime;
        return isClick2;
    }
}
