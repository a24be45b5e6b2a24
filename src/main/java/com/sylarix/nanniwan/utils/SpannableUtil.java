/*
 * Renders one TextView line as gray leading text, then a blue clickable URLSpanNoUnderLine link,
 * then gray trailing text, using spans over the concatenated string. Nothing happens when the link
 * is empty.
 */
package com.sylarix.nanniwan.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.sylarix.nanniwan.widget.URLSpanNoUnderLine;

public class SpannableUtil {

    private static String
            COLOR_BLACK_333 = "#333333",
            COLOR_GRAY_777 = "#777777",
            COLOR_BLUE_2694fa = "#2694fa";

    /**
     * 一段灰色文字+可点击链接文字+一段灰色文字
     * @param view 显示文字的view
     * @param leftText 左边的文字
     * @param link 中间可点击文字
     * @param rightText 右边文字
     */
    public static void setHyperLink(TextView view, String leftText, String link, String rightText){
        // StringUtil.isEmpty also treats blank text and the literal "null" as empty; in that case
        // the view keeps its current text.
        if (!StringUtil.isEmpty(link)){
            SpannableString spannableString = new SpannableString(leftText +link+rightText);
            //灰色文字
            if (!StringUtil.isEmpty(leftText)){
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(COLOR_GRAY_777));
                spannableString.setSpan(colorSpan, 0, leftText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //可点文字
            URLSpanNoUnderLine urlSpan = new URLSpanNoUnderLine(link);
            // Span offsets come from the concatenated string. With leftText "Agree " and link
            // "terms", gray covers 0–6 and the link and blue cover 6–11; a rightText "." is gray
            // over 11–12.
            spannableString.setSpan(urlSpan, StringUtil.isEmpty(leftText) ? 0 : leftText.length(),
                    (leftText +link).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //蓝色文字
            ForegroundColorSpan colorSpanBlue = new ForegroundColorSpan(Color.parseColor(COLOR_BLUE_2694fa));
            spannableString.setSpan(colorSpanBlue, StringUtil.isEmpty(leftText) ? 0 : leftText.length(),
                    (leftText +link).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //灰色文字
            if (!StringUtil.isEmpty(rightText)){
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor(COLOR_GRAY_777));
                spannableString.setSpan(colorSpan2, (leftText +link).length(),
                        (leftText +link+rightText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            view.setText(spannableString);
            // LinkMovementMethod passes touches to the URL span; without it the link text is not
            // clickable.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
