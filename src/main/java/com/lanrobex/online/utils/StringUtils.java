/*
 * Static helpers for formatting and converting strings: timestamps, prices, decimals and masked or
 * spaced phone numbers. They also truncate by display width, build HTML or span colouring, set
 * strike-through or underline on a TextView, and copy text to the clipboard. The parse helpers
 * return 0 instead of throwing, so the price helpers built on them also tolerate bad input.
 */
package com.lanrobex.online.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringUtils {
    /**
     * 时间戳转成时间的格式
     *
     * @param timestamp
     * @return
     */
    public static String dateToStamp(String timestamp) {
        // Stays empty when the input is null or not a number, because the exception is caught.
        String date="";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定义给个时间格式
            // The input is read as epoch milliseconds and formatted in the device's default time
            // zone, so "0" gives "1970-01-01 00:00:00" only on a UTC device.
            date = format.format(Long.valueOf(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String format(double d) {
        // Always gives two decimals and drops a zero integer part: 3.14159 becomes "3.14" and 0.5
        // becomes ".50".
        String format = "#.00";
        return new DecimalFormat(format).format(d);
    }

    public static String formatFive(double d) {
        // Gives eight fraction digits, e.g. 1.5 becomes "1.50000000".
        String format = "#.00000000";
        return new DecimalFormat(format).format(d);
    }

    public Spannable getTextSpan(String content, int color, int start, int end) {
        Spannable span = new SpannableString(content);
        // Colours the characters from start up to but not including end. Both indexes must lie
        // within content.
        span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 删除字符串最后一个字符
     *
     * @param str
     * @return
     */
    public static String sublastCharacter(String str) {
        // A null or empty string is returned unchanged.
        if (!TextUtils.isEmpty(str) && str.length() > 0)
            str = str.substring(0, str.length() - 1);
        return str;
    }

    /**
     * 把字符串转换成double
     *
     * @param value
     * @return
     */
    public static double StringValueToDouble(String value) {
        double d = 0.0D;

        try {
            // A null or unparsable value leaves the 0 default, as do the long and int variants
            // below.
            d = Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return d;
    }

    public static long StringValueToLong(String value) {
        long d = 0L;
        try {
            d = Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return d;
    }

    public static int StringValueToInt(String value) {
        int d = 0;

        try {
            d = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return d;
    }


    /**
     * 判断内容的长度
     *
     * @param str
     * @param length
     * @return
     */
    public static String subStringCN(String str, int length) {
        if (str == null) {
            return str;
        }
        // Three width units are kept free for the ellipsis.
        int reduceAt = ("...").length();
        StringBuffer sb = new StringBuffer();
        int strLen = 0;
        // Width is measured on the trimmed text, and chars with code 161 or higher count as two
        // units.
        char[] arr = str.trim().toCharArray();

        for (int i = 0; i < arr.length; i++) {
            if (arr[i] >= 161) {
                strLen += 2;
            } else {
                strLen++;
            }

        }
        if (strLen <= length)
            return str;
        else {
            strLen = 0;
            for (int k = 0; k < arr.length; k++) {
                if (arr[k] >= 161) {
                    strLen += 2;
                    // Stops once a char would leave no room for the ellipsis. For "abcdef" with
                    // length 5: 'a' (1+3=4) and 'b' (2+3=5) fit, 'c' (3+3=6) does not, giving
                    // "ab...".
                    if (strLen + reduceAt > length) {
                        break;
                    }
                    sb.append(arr[k]);
                } else {
                    ++strLen;
                    if (strLen + reduceAt > length) {
                        break;
                    }
                    sb.append(arr[k]);
                }
            }
        }
        sb.append("...");
        return sb.toString();
    }

    /**
     * 获取Html的颜色
     *
     * @param color
     * @param str
     * @return
     */
    public static String getHtmlColor(String color, String str) {
        // An empty color falls back to "#ff8904".
        String color2 = TextUtils.isEmpty(color) ? "#ff8904" : color;
        color = "<font color=\"" + color2 + "\">";
        return color + str + "</font>";
    }

    /**
     * 添加删除线
     *
     * @param view
     */
    public static void drawDeleteLine(TextView view) {
        TextPaint tp = view.getPaint();
        tp.setAntiAlias(true);//设置抗锯齿
        // ORing keeps the paint's existing flags, and the call is harmless if strike-through is
        // already set.
        tp.setFlags(tp.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 添加下划线
     *
     * @param view
     */
    public static void drawButtomLine(TextView view) {
        TextPaint tp = view.getPaint();
        tp.setAntiAlias(true);//设置抗锯齿
        tp.setFlags(tp.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }


    /**
     * 设置价格的样式 ￥???
     *
     * @param price
     * @return
     */
    public static String getPrice(double price) {
        // Whole amounts get grouping and others do not: 1234.0 gives "¥1,234" and 1234.5 gives
        // "¥1234.5".
        return "¥" + doubleTrans(price);
    }

    /**
     * 隐藏手机号码中间的四位号码
     *
     * @param phone
     * @return
     */
    public static String hidePhoneNum(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // Only 11-character input is masked, e.g. "13812345678" becomes "138****5678"; any
            // other length, null or empty gives "".
            if (phone.length() == 11)
                return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return "";
    }

    /**
     * 设置价格的样式 ￥???
     *
     * @param price
     * @return
     */
    public static String getPrice(String price) {
        // Unparsable text is priced as "¥0".
        return "¥" + doubleTrans(StringValueToDouble(price));
    }

    /**
     * 手机号格式化为: 123 4567 8910
     *
     * @param mobile
     * @return
     */
    private static String complePhone(String mobile) {
        // The offset grows after each insert so the second space lands after the original seventh
        // char: "13812345678" gives "138 1234 5678".
        StringBuffer sb = new StringBuffer(mobile);
        int movelength = 1;
        for (int i = 0; i < mobile.length(); i++) {
            if (i == 2) {
                sb.insert(i + movelength, " ");
                movelength++;
            } else if (i == 6) {
                sb.insert(i + movelength, " ");
                movelength++;
            }
        }
        String string = sb.toString();
        // Removes the space left at the end when the input is exactly 3 or 7 chars long, so "138"
        // stays "138".
        if (string.endsWith(" "))
            string = string.substring(0, string.length() - 1);
        return string;
    }

    /**
     * @param context
     * @param text
     * @function copy text
     */
    public static void ClipboarManager(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String doubleTrans(double num) {
        // True only for whole values; NaN fails the test and comes back as "NaN".
        if (Math.round(num) - num == 0) {
            return NumberFormat1((long) num);
        }
        return String.valueOf(num);
    }

    public static String NumberFormat1(double num) {
        // Uses Chinese-locale grouping, e.g. 1234567 becomes "1,234,567".
        return NumberFormat.getInstance(Locale.CHINA).format(num);
    }
}
