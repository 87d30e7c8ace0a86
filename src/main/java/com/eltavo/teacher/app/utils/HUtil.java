/*
 * Reads trimmed text from views and checks input: mobile numbers, plain numbers and an amount
 * filter for edit texts.
 */
package com.eltavo.teacher.app.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * 输入框取值与校验
 */
public class HUtil {

    /**
     * Exactly 11 digits starting with 1, with no spaces or plus sign.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * One or more digits with an optional fractional part, so ".5" and "5." both fail.
     */
    private static final Pattern NUMBER = Pattern.compile("^\\d+(\\.\\d+)?$");

    /**
     * 控件上的文字（去掉首尾空白），控件或文字为空时返回 ""
     */
    public static String ValueOf(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return "";
        }
        return textView.getText().toString().trim();
    }

    /**
     * 是否 11 位手机号
     */
    public static boolean hasMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 是否数字（整数或小数）
     */
    public static boolean isNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    /**
     * 金额输入：只能输入数字和一个小数点，小数最多两位
     */
    public static void setLimitInputDecimal(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would be after the edit, so pasting and replacing are
                // checked as well as typing.
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                if (result.isEmpty() || result.matches("^\\d*(\\.\\d{0,2})?$")) {
                    return null;
                }
                // Returning the replaced part keeps the old text and rejects the edit: with
                // "1.23", typing "4" would give "1.234" and is refused.
                return dest.subSequence(dstart, dend);
            }
        }});
    }
}
