/*
 * Text helpers for list and search display: zero-padded two-digit numbers, grouped number
 * formatting, regex splitting, and coloring the first case-insensitive match of a keyword. It also
 * holds the characters not allowed in file names. highlight and split are short aliases that
 * forward to highlightKeyword and splitString.
 */
package com.prisario.videoeditor.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import app.util2.ValueUtils;

import java.text.DecimalFormat;

/**
 * 文本高亮工具类，提供常用的文本处理功能
 */
public class TextHighlighter {
    // 非法文件名字符
    public static final String[] INVALID_FILE_CHARS = {"\\", ":", "*", "?", "<", ">", "|", "'", "/", ";", "[", "]"};

    /**
     * 格式化时间数字：个位数补0（例如 5 → "05"）
     */
    public static String formatTwoDigits(int number) {
        // Numbers of 10 or more are returned unchanged, for example 123 gives "123".
        if (number < 10) {
            return "0" + number;
        }
        return String.valueOf(number);
    }

    /**
     * 将文本中的关键字高亮显示（忽略大小写）
     * @param text 原始文本
     * @param keyword 需要高亮的关键字
     * @param highlightColor 高亮颜色
     * @return 高亮后的文本（若关键字为空或不存在则返回原始文本）
     */
    public static CharSequence highlightKeyword(String text, String keyword, int highlightColor) {
        if (ValueUtils.isBlank(keyword)) return text;

        String lowerText = text.toLowerCase();
        String lowerKeyword = keyword.toLowerCase();
        // Only the first match is colored. For "Hello World" and "world", the index is 6 and the
        // end is 11.
        int startIndex = lowerText.indexOf(lowerKeyword);
        int endIndex = startIndex + keyword.length();
        int textLength = text.length();

        // 校验关键字有效性
        if (startIndex < 0 || startIndex >= endIndex || endIndex > textLength) {
            return text;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor);
        builder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    // 格式化数字为千分位分隔（例如 10000 → "10,000"）
    public static String formatNumber(int number) {
        // DecimalFormat uses the default locale's grouping symbol, so 10000 may show with a
        // separator other than a comma.
        return new DecimalFormat("#,###").format(number);
    }

    // 按指定分隔符分割字符串（等价于String.split，但简化调用）
    public static String[] splitString(String input, String delimiter) {
        // The delimiter is a regular expression, so "." matches every character, and "a.b" split
        // on "." gives an empty array.
        return input.split(delimiter);
    }

    /** The characters a file or project name may not hold (INVALID_FILE_CHARS). */
    public static final String[] SPECIAL_CHARACTERS = INVALID_FILE_CHARS;

    public static CharSequence highlight(String text, String keyword, int highlightColor) {
        return highlightKeyword(text, keyword, highlightColor);
    }

    public static String[] split(String input, String delimiter) {
        return splitString(input, delimiter);
    }
}
