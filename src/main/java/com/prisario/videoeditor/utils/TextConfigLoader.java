/*
 * Text-styling helpers: alpha on packed ARGB colors, case conversion, the width of multi-line
 * text, and loading text style configs from JSON assets. They also add span effects, a blur and
 * per-character colors, to a SpannableString. Loading reads a primary asset first and falls back
 * to a second only when the first yields no entries. The only shared state is the static color
 * table that applyColorSpans cycles through.
 */
package com.prisario.videoeditor.utils;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.MaskFilterSpan;

import androidx.core.graphics.ColorUtils;

import app.util2.IoUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prisario.videoeditor.entity.TextConfig;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

// 文本配置加载器：负责读取和管理文本样式配置
public class TextConfigLoader {
    /**
     * Eight packed ARGB ints, applied one per character in turn by applyColorSpans.
     */
    private static int[] colors = { -8696341, -13771400, -42939, -5996809, -6400, -1554853, -13910559, -31476 };
    // 应用透明度到颜色
    public static int withAlpha(float alpha, int color) {
        // The float alpha is scaled and clamped to 0..255, for example 0.5 gives 127 and 1.7 gives
        // 255.
        int finalAlpha = Math.min(255, Math.max(0, (int) (alpha * 255)));
        // The mask keeps only the RGB bytes, so adding the shifted alpha cannot carry into them
        // and acts like a bitwise OR.
        return (finalAlpha << 24) + (0x00FFFFFF & color);
    }

    // 文本大小写转换
    public static String changeCase(int type, String caption) {
        // type codes: 0 keeps the text, 1 makes it upper case, 2 lower case, 3 capitalizes only
        // the first character. Any other code returns "".
        switch (type) {
            case 0: // 保持原样
                return caption;
            case 1: // 全部大写
                return caption.toUpperCase();
            case 2: // 全部小写
                return caption.toLowerCase();
            case 3: // 首字母大写，其余小写
                char[] charArray = caption.toCharArray();
                for (int i = 0; i < charArray.length; i++) {
                    if (i == 0) {
                        // Only ASCII letters are changed, by the 32 offset between cases, and only
                        // the first character of the whole string is raised. "hELLO wORLD" becomes
                        // "Hello world".
                        if ('a' <= charArray[i] && charArray[i] <= 'z') {
                            charArray[i] = (char) (charArray[i] - 32);
                        }
                    } else if ('A' <= charArray[i] && charArray[i] <= 'Z') {
                        charArray[i] = (char) (charArray[i] + 32);
                    }
                }
                return String.valueOf(charArray);
            default:
                return "";
        }
    }

    // 多行文本宽度自适应计算
    public static float measureMaxLineWidth(Paint paint, String text) {
        // split drops trailing empty strings, so "ab\n\n" measures only "ab". An empty text yields
        // [""] and a width of 0.
        String[] lines = text.split("\n");
        float maxWidth = 0f;
        for (String line : lines) {
            float width = paint.measureText(line);
            if (width > maxWidth) {
                maxWidth = width;
            }
        }
        return maxWidth;
    }

    /**
     * 从assets加载所有文本配置
     */
    public static List<TextConfig> loadTextConfigs(Context context) {
        List<TextConfig> allConfigs = new ArrayList<>();

        // 加载文本样式配置
        try {
            // The primary asset is tried first; an IOException is only printed and leaves the list
            // empty.
            String configJson = IoUtils.readText(context.getResources().getAssets().open("vm_textSticker/vm_text_config.json"));
            Type textConfigType = new TypeToken<ArrayList<TextConfig>>() {}.getType();
            allConfigs.addAll(new Gson().fromJson(configJson, textConfigType));

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The fallback asset is read when the primary one is missing or parses to an empty array;
        // otherwise it is never opened.
        if(allConfigs.isEmpty())
            try {
            String configJson = IoUtils.readText(context.getResources().getAssets().open("textSticker/text_config.json"));
            Type textConfigType = new TypeToken<ArrayList<TextConfig>>() {}.getType();
            allConfigs.addAll(new Gson().fromJson(configJson, textConfigType));

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The list can be empty if both assets fail.
        return allConfigs;
    }

    // 应用模糊效果到文本
    public static SpannableString blurText(CharSequence text) {
        SpannableString spannableString = new SpannableString(text);
        // An OUTER blur with radius 5 draws only a glow outside the glyph edges.
        // INCLUSIVE_INCLUSIVE lets the span grow over text later inserted at either end.
        spannableString.setSpan(
                new MaskFilterSpan(new BlurMaskFilter(5f, BlurMaskFilter.Blur.OUTER)),
                0,
                spannableString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );
        return spannableString;
    }

    // 按颜色表依次为每个字符设置前景色
    public static void applyColorSpans(SpannableString text, int alpha) {
        // Colors cycle by index modulo 8, so character 9 gets colors[1]. alpha is 0..255 here,
        // unlike withAlpha's 0..1 float, and setAlphaComponent rejects values outside that range.
        for (int i = 0; i < text.length(); i++) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    ColorUtils.setAlphaComponent(
                            colors[i % colors.length],
                            alpha
                    )
            );
            text.setSpan(colorSpan, i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}
