/*
 * Static helpers for user-facing strings. They cover character and regex checks for nicknames,
 * e-mail, phone, fax, mobile, code, bank card and number formats, plus conversion between lists
 * and comma-joined text. They also do two-decimal formatting and masking of phone numbers,
 * accounts and nicknames. isEmpty is the shared emptiness test and treats null, blank text and the
 * literal "null" as empty. The masking methods use the format checks to decide what to hide.
 */
package com.sylarix.nanniwan.utils;

import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtil {
    private int maxChars;

    /**
     * 判断字符串中是否包含?@!等特殊字符
     *
     * @param str
     * @return
     */
    public static boolean IfStrAvailable(String str) {

        // Returns false as soon as any listed character occurs. A null argument throws
        // NullPointerException.
        if (str.indexOf("?") > -1 || str.indexOf("@") > -1 || str.indexOf("!") > -1
                || str.indexOf("#") > -1 || str.indexOf("/") > -1 || str.indexOf("\\") > -1
                || str.indexOf("*") > -1 || str.indexOf("&") > -1 || str.indexOf("$") > -1
                || str.indexOf(",") > -1 || str.indexOf(".") > -1 || str.indexOf("。") > -1
                || str.indexOf("，") > -1 || str.indexOf("￥") > -1) {

            return false;
        }

        return true;
    }

    /**
     * 判断昵称是否合法，不能为空，不能包含特殊字符
     *
     * @param str
     * @return
     */
    public static boolean IfNickNameLegitimate(String str) {

        boolean result = true;

        // Only the exact empty string is rejected here; a blank name passes if it has none of the
        // listed characters.
        if (str.equals(""))
            return false;

        // The "……" entry matches only that two-character sequence, not a single "…".
        if (str.indexOf("?") > -1 || str.indexOf("@") > -1 || str.indexOf("!") > -1
                || str.indexOf("#") > -1 || str.indexOf("/") > -1 || str.indexOf("\\") > -1
                || str.indexOf("*") > -1 || str.indexOf("&") > -1 || str.indexOf("$") > -1
                || str.indexOf(",") > -1 || str.indexOf(".") > -1 || str.indexOf("。") > -1
                || str.indexOf("，") > -1 || str.indexOf("￥") > -1 || str.indexOf("、") > -1 || str.indexOf("：") > -1 || str.indexOf("；") > -1 || str.indexOf("……") > -1
                || str.indexOf("”") > -1 || str.indexOf("“") > -1 || str.indexOf("&") > -1
                || str.indexOf("~") > -1 || str.indexOf("（") > -1 || str.indexOf("）") > -1
                || str.indexOf("《") > -1 || str.indexOf("》") > -1 || str.indexOf("{") > -1 || str.indexOf("}") > -1 || str.indexOf("【") > -1) {
            result = false;
        }
        return result;
    }

    /**
     * 判断邮箱格式
     *
     * @param strEmail
     * @return
     */
    public static boolean isEmail(String strEmail) {
        if ((strEmail != null) && (!"".equals(strEmail))) {
            String strPattern = "^\\s*\\w[\\w-]*(?:\\.[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
            Pattern p = Pattern.compile(strPattern);
            java.util.regex.Matcher m = p.matcher(strEmail);
            return m.matches();
        } else {
            return false;
        }
    }
    /**
     * 判断电话号码
     *
     * @param strPhone
     * @return
     */
    public static boolean isPhone(String strPhone) {
        if ((strPhone != null) && (!"".equals(strPhone))) {
            // Accepts an 11-digit mobile number whose second digit is 3, 4, 5, 7, 8 or 9. It also
            // accepts a landline such as "010-23456789": a 3- or 4-digit area code starting with
            // 0, a dash, then 7 or 8 digits starting with 2–9.
            String strPattern = "(^[1][345789][0-9]{9}$)|(^(0[0-9]{2,3}-)([2-9][0-9]{6,7})$)";
            Pattern p = Pattern.compile(strPattern);
            java.util.regex.Matcher m = p.matcher(strPhone);
            return m.matches();
        } else {
            return false;
        }
    }

    /**
     * 判断传真号码
     * @param strPhone
     * @return
     */
    public static boolean isFax(String strPhone) {
        if ((strPhone != null) && (!"".equals(strPhone))) {
            // Two dash-ended groups of 2 to 4 digits, then 6 to 8 digits, for example
            // "86-010-12345678".
            String strPattern = "^(\\d{2,4}-)(\\d{2,4}-)\\d{6,8}$";
            Pattern p = Pattern.compile(strPattern);
            java.util.regex.Matcher m = p.matcher(strPhone);
            return m.matches();
        } else {
            return false;
        }
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobile(String number) {
        String num = "[1][3456789][0-9]{9}";//"[1]"代表第1位为数字1，"[3456789]"代表第二位可以为3、4、5、6、7、8、9，"[0-9]{9}"代表后面是可以是0～9的数字，有9位。
        // Pattern.matches tests the whole string, so extra characters fail. Unlike isPhone, a
        // second digit of 6 is accepted. A null argument throws NullPointerException.
        return Pattern.matches(num,number);
    }

    /**
     * 验证验证码格式
     */
    public static boolean isConfirmCode(String code) {
        String num = "^[0-9]{6}$";//6位数字
        return Pattern.matches(num,code);
    }

    /**
     * 验证银行卡
     */
    public static boolean isBankcardSn(String code) {
        // Only 16 to 22 digits with nothing else; no checksum is computed.
        String num = "\\d{16,22}";
        return Pattern.matches(num,code);
    }

    public static boolean isNumber(String code) {
        // The * allows zero digits, so an empty string returns true.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(code).matches();
    }
    public static boolean isNum(String code) {
        // A positive integer without leading zeros, optionally prefixed with "+": "+12" passes,
        // while "012" and "0" fail.
        String num = "^\\+?[1-9][0-9]*$";
        return Pattern.matches(num,code);
    }
    public static boolean isAllChinese(String code) {
        String num = "^[\u4e00-\u9fa5]*$";
        return Pattern.matches(num,code);
    }
    /**
     * 设置edittext的属性，自动换行
     *
     * @param et
     */
    public static void autoLine(EditText et) {
        et.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et.setGravity(Gravity.TOP);
        et.setSingleLine(false);
        et.setHorizontallyScrolling(false);
    }

    /**
     * 判断字符串是否为空
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        if (str == null || str.isEmpty() || str.trim().isEmpty() || TextUtils.equals(str, "null")) {
            return true;
        }
        return false;
    }

    /**
     * 判断字符串是否为空，为空则返回 暂无
     *
     * @param str
     * @return
     */
    public static String getString(String str) {
        if (isEmpty(str)) {
            return "暂无";
        }
        return str;
    }

    /**
     * 将List<String>转换为逗号隔开的字符串
     *
     * @param list
     * @return
     */
    public static String splice(List<String> list) {
        String str = "";
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Null, blank and "null" entries are skipped. For example, ["a", " ", "b"] gives
                // "a,b", and a null or empty list gives "".
                if (!isEmpty(list.get(i))) {
                    str += list.get(i) + ",";
                }
            }
            if (str.length() > 0) {
                // Drops the trailing comma left by the loop.
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    /**
     * 将逗号隔开的字符串转为list<String>
     *
     * @param str
     * @return
     */
    public static List<String> strToList(String str) {
        List<String> list = new ArrayList<>();
        if (isEmpty(str)) {
            // Empty input returns null rather than an empty list, so callers must check for null.
            list = null;
        } else {
            if (!str.contains(",")) {
                list.add(str);
            } else {
                // String.split drops trailing empty pieces but keeps the others: "a,,b," gives [a,
                // "", b].
                String[] strArr = str.split(",");
                for (int i = 0; i < strArr.length; i++) {
                    list.add(strArr[i]);
                }
            }
        }
        return list;
    }

    /**
     * 将List<String>转换为,号隔开的字符串
     *
     * @param list
     * @return
     */
    public static String listToStr(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    // Unlike splice, entries are not filtered: ["a", "", "b"] gives "a,,b", and a
                    // null entry is written as "null".
                    sb.append(list.get(i) + ",");
                } else {
                    sb.append(list.get(i));
                }

            }
        }
        return sb.toString();
    }

    /**
     * double转String保留两位小数
     *
     * @param value
     * @return
     */
    public static String keep2Decimal(double value) {
        String source = String.valueOf(value);
        if (source.contains(".")) {
            String[] pointArr = source.split("\\.");
            // Pads a single decimal digit only and never rounds: 1.5 gives "1.50", while 1.234
            // stays "1.234".
            if (pointArr[1].length() == 1) {
                source = source + "0";
            }
        } else {
            source = source + ".00";
        }
        return source;
    }

    /**
     * double转String保留两位小数
     * @param value
     * @return
     */
    public static String doubleToString(double value) {
        // Rounds to two decimals using DecimalFormat's default half-even mode and the default
        // locale's symbols: 1.5 gives "1.50" and 1.234 gives "1.23".
        DecimalFormat df  = new DecimalFormat("0.00");//格式化小数
        return df.format(value);
    }

    /**
     * 转电话号为****
     *
     * @param str
     * @return
     */
    public static String encryptMobile(String str) {
        if (!isEmpty(str)) {
            // Only strings that isMobile accepts are masked, so "13812345678" becomes
            // "138****5678". Other strings are returned unchanged, and empty input becomes "".
            if (isMobile(str)) {
                str = str.substring(0, 3) + "****" + str.substring(str.length() - 4);
            }
        } else {
            str = "";
        }
        return str;
    }
    /**
     * 手机号码转换成7位（前2后2）
     */
    public static String encryptMobileSeven(String str) {
        if (!isEmpty(str)) {
            if (isMobile(str)) {
                // Keeps the first two and last two digits: "13812345678" becomes "13*******78".
                str = str.substring(0, 2) + "*******" + str.substring(str.length() - 2);
            }
        } else {
            str = "";
        }
        return str;
    }
    /**
     * 转账号为****或者转邮箱为***
     *
     * @param str
     * @return
     */
    public static String encryptAccount(String str) {
        if (!isEmpty(str)) {
            // Checks run in the order bank card, mobile, e-mail. A bank card keeps only its last
            // four digits, and the rest become asterisks.
            if (isBankcardSn(str)) {
                str = replaceNum(str.substring(0, str.length() - 4)) + str.substring(str.length() - 4);
            }else if (isMobile(str)) {
                str = str.substring(0, 3) + "****" + str.substring(str.length() - 4);
            } else if (isEmail(str) && str.contains("@")) {
                String[] strUserName = str.split("@");
                if (!isEmpty(strUserName[0])&&strUserName[0].length()>3) {
                    String strChars = strUserName[0].substring(strUserName[0].length() - 3);
                    strUserName[0] = strUserName[0].substring(0,3) + replaceNum(strChars);
                    str = strUserName[0] + "@" + strUserName[1];
                }
            }
        } else {
            str = "";
        }
        return str;
    }

    //将字符串转换成*号
    public static String replaceNum(String strChars){
        String strResult = "";
        // Blank input and the text "null" also give "", since isEmpty treats them as empty.
        if (!isEmpty(strChars)) {
            for (int i = 0; i < strChars.length(); i++) {
                strResult += "*";
            }
        }
        return strResult;
    }

    //除开头和结尾取中间用*代替
    public static String hideNickName(String strName) {
        String strResult = "";
        if (isEmpty(strName)) {
            strResult = "";
        } else if (strName.length()==2) {
            StringBuilder strBuffer = new StringBuilder();
            for (int i = 0; i < strName.length(); i++) {
                char c = strName.charAt(i);
                if (i > 0) {
                    strBuffer.append('*');
                } else {
                    strBuffer.append(c);
                }
            }
            strResult =strBuffer.toString();
        }else if (strName.length()>2) {
            StringBuilder strBuffer = new StringBuilder();
            for (int i = 0; i < strName.length(); i++) {
                char c = strName.charAt(i);
                if (i > 0 && i < strName.length() - 1) {
                    strBuffer.append('*');
                } else {
                    strBuffer.append(c);
                }
            }
            strResult =strBuffer.toString();
        } else {
            strResult = strName;
        }
        return strResult;
    }
}
