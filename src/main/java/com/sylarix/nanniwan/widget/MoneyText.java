/*
 * Shows a price as three TextViews in one row: a yuan sign, the integer part and a decimal part of
 * a point plus two digits. setMoney splits a string at the point and hands the pieces to
 * setPriceParts, which pads or cuts the decimals. The colour, size and typeface setters apply to
 * all three children. initViews builds the children, so any method that touches them without a
 * null check needs it to have run first.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.nanniwan.R;

/**
 * 显示一个带人民币符号的价格，价格的显示格式为 ￥xx.xx
 */

public class MoneyText extends LinearLayout {
    /**
     * 与符号相对应的text
     */
    private TextView symbolText;
    /**
     * 整数部分的text
     */
    private TextView integerText;
    /**
     * 小数部分的text
     */
    private TextView decimalText;
    /**
     * 文字颜色
     */
    private int textColor = Color.RED;

    private int integerSize = 15;
    private int decimalSize = 14;

    public MoneyText(Context context) {
        super(context);
        initViews();
    }

    public MoneyText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The three child texts exist only after inflation or the one-argument constructor;
        // setPriceParts, clearPrice and setBold use them without a null check.
        initViews();
    }

    private void initViews() {
        // Bottom gravity lines the three texts up along their bottom edges when their sizes
        // differ.
        setGravity(Gravity.BOTTOM);
        // The colour resource replaces the Color.RED field default before any child is coloured.
        textColor=getResources().getColor(R.color.text_red_FF5757);
        setOrientation(HORIZONTAL);
        symbolText = new TextView(getContext());
        integerText = new TextView(getContext());
        decimalText = new TextView(getContext());

        LayoutParams symbol = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        symbol.setMargins(0, 0, 5, 0);
        symbolText.setLayoutParams(symbol);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        integerText.setLayoutParams(params);
        decimalText.setLayoutParams(params);

        // The one-argument setTextSize also uses sp, so with the default sizes the sign starts at
        // 13sp.
        symbolText.setTextSize(decimalSize- 1);
        integerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, integerSize);
        decimalText.setTextSize(TypedValue.COMPLEX_UNIT_SP,decimalSize);

        symbolText.setTextColor(textColor);
        integerText.setTextColor(textColor);
        decimalText.setTextColor(textColor);
        addView(symbolText);
        addView(integerText);
        addView(decimalText);

    }

    /**
     * 为文字部分设置内容
     *
     * @param integerPart 整数部分
     * @param decimalPart 小数部分
     */
    public void setPriceParts(String integerPart, String decimalPart) {

        // An empty or null integer part changes nothing, so the texts keep whatever they showed
        // before.
        if (!TextUtils.isEmpty(integerPart)) {
            symbolText.setText("¥");

            if (TextUtils.isEmpty(decimalPart)) {
                integerText.setText(integerPart);
                decimalText.setText(".00");
            } else {
                // A single digit gets a trailing zero and longer parts are cut to two digits: 5
                // gives .50 and 345 gives .34.
                if (decimalPart.length()<2){
                    decimalText.setText("."+decimalPart+"0");
                }else {
                    decimalText.setText("." + decimalPart.substring(0, 2));
                }
                integerText.setText(integerPart);
            }
        }


    }

    /**
     * Only the number texts are emptied; the sign set by setPriceParts stays.
     */
    public void clearPrice() {
        integerText.setText("");
        decimalText.setText("");
    }

    /**
     * 为文字部分设置内容
     *
     * @param price 钱的格式自动解析，只正确解析 回形如xxxx.xx的字符串
     *              如果price为含有小数，就将小数当做decimalPart
     */
    public void setMoney(String price) {
        String integerPart = null;
        String decimalPart = null;

        if (!TextUtils.isEmpty(price)) {
            // Splits at every point: 12.5 yields 12 and 5, while 1.2.3 yields 1 and 2 and the rest
            // is dropped.
            if (price.contains(".")) {
                String[] patterns = price.split("\\.");
                // A trailing point such as 12. splits into one piece, so both parts stay null and
                // setPriceParts shows nothing new; .5 gives an empty integer part with the same
                // result.
                if (patterns != null && patterns.length > 1) {
                    integerPart = patterns[0];
                    decimalPart = patterns[1];
                }
            } else {
                integerPart = price;
            }
            setPriceParts(integerPart, decimalPart);
        }
    }

    /**
     * 设置文字颜色,default color is red
     *
     * @param textColor int类型color
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // Before initViews has run, only the field is stored, and initViews then overwrites it
        // from the colour resource, so a colour set that early does not survive.
        if (symbolText != null && integerText != null && decimalText != null) {
            symbolText.setTextColor(textColor);
            integerText.setTextColor(textColor);
            decimalText.setTextColor(textColor);
        }
    }

    /**
     * 设置整数部分和小数部分text的大小，符号大小比小数部分小1
     *
     * @param integerSize 以sp为单位的整数部分大小
     * @param decimalSize 以sp为单位的小数部分大小
     */
    public void setTextSizes(int integerSize, int decimalSize) {
        this.integerSize = integerSize;
        this.decimalSize = decimalSize;
        // Before initViews has run, only the fields change, and initViews applies them later.
        if (symbolText != null && integerText != null && decimalText != null) {
            symbolText.setTextSize(decimalSize - 1);
            integerText.setTextSize(integerSize);
            decimalText.setTextSize(decimalSize);
        }
    }

    /**
     * 恢复默认样式：默认颜色和字号，常规字体
     */
    public void initStyle() {
        // Restores the same colour and sizes as initViews, 15sp and 14sp, and also resets a
        // typeface made bold by setBold.
        setTextColor(getResources().getColor(R.color.text_red_FF5757));
        setTextSizes(15, 14);
        symbolText.setTypeface(Typeface.DEFAULT);
        integerText.setTypeface(Typeface.DEFAULT);
        decimalText.setTypeface(Typeface.DEFAULT);
    }

    public void setBold() {
        symbolText.setTypeface(Typeface.DEFAULT_BOLD);
        integerText.setTypeface(Typeface.DEFAULT_BOLD);
        decimalText.setTypeface(Typeface.DEFAULT_BOLD);
    }

}
