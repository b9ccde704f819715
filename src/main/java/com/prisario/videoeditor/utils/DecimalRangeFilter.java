/*
 * Keeps an Android text field's content a decimal number inside a min–max range, with at most one
 * digit after the point, by checking each edit before it is applied; returning null keeps the edit
 * and returning "" drops the inserted text.
 */
package com.prisario.videoeditor.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalRangeFilter implements InputFilter {

    private float minValue;
    private float maxValue;

    public DecimalRangeFilter(float minValue, float maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    // 检查是否在范围内
    private boolean isInRange(float a, float b, float c) {
        // Accepts the bounds in either order and includes both ends: with a=10, b=0, c=5 the test
        // b > a fails, so it checks 5 >= 0 and 5 <= 10 and returns true.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        // 过滤字符规则
        try {
            // A point typed into an empty field becomes "0." so the text still parses.
            if (charSequence.equals(".") && spanned.toString().length() == 0) {
                return "0.";
            }
            if (spanned.toString().contains(".")) {
                int index = spanned.toString().indexOf(".");
                if (index != 0) {
                    // When the point is not at the start and one character follows it, as in
                    // "3.5", every further insertion is dropped.
                    if (spanned.toString().substring(index).length() == 2) {
                        return "";
                    }
                }
            }
            // 合成输入后的字符串
            float value = Float.parseFloat(spanned.subSequence(0, dstart).toString()
                    + charSequence.subSequence(start, end).toString()
                    + spanned.subSequence(dend, spanned.length()).toString());
            // A value below the range may still be the start of a valid one (the "1" of "15"),
            // so only a value above the range is rejected while typing.
            if (isInRange(minValue, maxValue, value) || value < Math.min(minValue, maxValue)) {
                return null;
            }
        } catch (Exception e) {
            // Text that cannot be parsed, such as a lone "-", falls through to the final return
            // and is dropped.
            e.printStackTrace();
        }
        return "";
    }

}
