/*
 * Input filter for money amounts: it checks the text as it would look after an edit, and if the
 * result breaks the pattern it keeps the old text.
 */
package com.wellenix.widget;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 说明：金额输入过滤：只收数字和一个小数点，小数最多两位
 */
public class CashierInputFilter implements InputFilter {
    /**
     * Also matches "", ".", "12." and "0.5": at most one dot, and at most two digits after it.
     */
    private static final Pattern MONEY = Pattern.compile("\\d*(\\.\\d{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Prefix before dstart, plus the inserted text, plus the rest after dend. For example,
        // typing "5" at the end of "12.34" gives "12.345", which fails the pattern, so the edit is
        // rejected.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // 不合格的输入不改动原内容
        return MONEY.matcher(result).matches() ? null : dest.subSequence(dstart, dend);
    }
}
