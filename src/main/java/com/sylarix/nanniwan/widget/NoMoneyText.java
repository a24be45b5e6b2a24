/*
 * Shows an amount split across two struck-through TextViews: the integer part with the currency
 * symbol, and the decimal part. The decimal part sits to the right of the integer part, with their
 * bottoms aligned. initView builds both views once from the field defaults, and setMoney fills
 * them. The setters store a value and push it to the affected view. The currency symbol is read
 * only inside setMoney, so a new symbol shows from the next setMoney call.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.utils.ScreenUtil;

public class NoMoneyText extends RelativeLayout {
    private TextView intView;
    private TextView decimalView;

    private char currencySymbol = '\uffe5';
    private int textColor = R.color.text_black_9c9c9c;
    /**
     * Field initializers run after the RelativeLayout constructor returns, so getContext() is
     * available here, and both sizes are set before initView reads them.
     */
    private int textIntSize = ScreenUtil.px2dip(getContext(),26);
    private int textDecimSize = ScreenUtil.px2dip(getContext(),26);

    public NoMoneyText(Context context) {
        super(context);
        initView();
    }

    public NoMoneyText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NoMoneyText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setCenterLine(TextView textView) {
        textView.getPaint().setAntiAlias(true);// 抗锯齿
        // setFlags replaces all of the paint's flags with exactly these two, so the text is drawn
        // anti-aliased and struck through.
        textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void initView() {
        intView = new TextView(getContext());
        decimalView = new TextView(getContext());

        //加上中划线
        setCenterLine(decimalView);
        setCenterLine(intView);

        //初始化TextView的大小
        intView.setTextSize(textIntSize);
        // TextView.setTextSize(float) treats the number as sp units.
        decimalView.setTextSize(textDecimSize);

        //设置颜色
        intView.setTextColor(getResources().getColor(textColor));
        decimalView.setTextColor(getResources().getColor(textColor));

        //设置RelativeLayout的布局参数
        LayoutParams layoutParams =new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        //设置TextView的布局参数
        intView.setId(R.id.tv_int);
        LayoutParams intPar = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);


        decimalView.setId(R.id.tv_decim);
        LayoutParams decimPar = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        decimPar.addRule(ALIGN_BOTTOM, R.id.tv_int);
        decimPar.addRule(RIGHT_OF, R.id.tv_int);
        decimalView.setLayoutParams(decimPar);


        intView.setLayoutParams(intPar);

        addView(intView);
        addView(decimalView);


        // Starts with a value shown: the symbol followed by "0", then ".00".
        setMoney("0.00");

        LayoutParams lineParams = new LayoutParams(ScreenUtil.dip2px(getContext(),45),ScreenUtil.dip2px(getContext(),1));
        lineParams.addRule(CENTER_VERTICAL);
    }

    /**
     * Splits on the dot: "12.50" shows the symbol plus "12" and ".50". The input must have digits
     * after the dot, and a value with no dot clears the decimal view.
     */
    public void setMoney(String money){
        if(money.contains(".")){
            // split takes a regular expression, so the dot is escaped; an input such as "1.2.3"
            // would show "1" and ".2" and drop the rest.
            String[] split = money.split("\\.");
            intView.setText(currencySymbol+split[0]);
            decimalView.setText("."+split[1]);
        }else{
            intView.setText(currencySymbol+money);
            // Emptying the decimal view keeps an earlier decimal part from lingering after a
            // whole-number value.
            decimalView.setText("");
        }
    }

    /**
     * Only stores the symbol; the text already shown keeps the old one until setMoney runs again.
     */
    public void setCurrencySymbol(char currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public char getCurrencySymbol() {
        return currencySymbol;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        intView.setTextColor(textColor);
        decimalView.setTextColor(textColor);
    }

    public int getTextIntSize() {
        return textIntSize;
    }

    public void setTextIntSize(int textIntSize) {
        this.textIntSize = textIntSize;
        // Only the integer view changes; the decimal part keeps its own size, set through
        // setTextDecimSize.
        intView.setTextSize(textIntSize);
    }

    public int getTextDecimSize() {
        return textDecimSize;
    }

    public void setTextDecimSize(int textDecimSize) {
        this.textDecimSize = textDecimSize;
        decimalView.setTextSize(textDecimSize);
    }
}
