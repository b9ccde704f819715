/*
 * Static text-sticker helpers. They load text and bubble style lists from bundled JSON assets,
 * convert the case of entered text, and measure and lay out multi-line text with StaticLayout.
 * They also check whether a TextSticker2's background, border, shadow or text colour differs from
 * the default, and build spans for an outer blur and a cycling multi-colour fill. The only shared
 * state is the fixed palette read by applyRainbowColors.
 */
package photo.editor.overlay;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.MaskFilterSpan;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import app.util.JsonUtil;
import app.util2.IoUtils;

import color.GradientColor;

import com.prisario.videoeditor.entity.TextConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TextStyleUtils {

    /**
     * Eight packed ARGB ints, cycled by index in applyRainbowColors; changing the length changes
     * where the cycle repeats.
     */
    private static int[] colorPalette = new int[]{-8696341, -13771400, -42939,
           -5996809, -6400, -1554853, -13910559, -31476};

    /**
     * Returns an empty list, and only prints the IOException, when the asset cannot be opened or
     * read; loadBubbleConfigs works the same way on its own file.
     */
    public static List<TextConfig> loadTextConfigs(Context context) {
        List<TextConfig> textConfigList = new ArrayList<>();
        try {
            InputStream in = context.getResources().getAssets().open("textSticker/text_config.json");
            List<TextConfig> textConfigs = JsonUtil.fromJsonList(IoUtils.readString(in), TextConfig.class);
            textConfigList.addAll(textConfigs);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return textConfigList;
    }

    public static List<TextConfig> loadBubbleConfigs(Context context) {
        List<TextConfig> bubbleConfigList = new ArrayList<>();
        try {
            InputStream in = context.getResources().getAssets().open("textSticker/bubble_config.json");
            List<TextConfig> bubbleConfigs = JsonUtil.fromJsonList(IoUtils.readString(in), TextConfig.class);
            bubbleConfigList.addAll(bubbleConfigs);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bubbleConfigList;
    }

    // mode：0 原样，1 大写，2 小写，3 首字母大写；其他返回空串
    public static String convertCase(int mode, String text) {
        String convertedText = "";
        switch (mode) {
            case 0:
                convertedText = text;
                break;
            case 1:
                // toUpperCase and toLowerCase without a Locale use the device default, so results
                // can differ by locale, as with the Turkish dotless i.
                convertedText = text.toUpperCase();
                break;
            case 2:
                convertedText = text.toLowerCase();
                break;
            case 3:
                convertedText = convertToTitleCase(text);
                break;
        }
        return convertedText;
    }

    /**
     * If removeNewlines is true, every newline is removed after the case conversion.
     */
    public static String convertCaseStripLines(int mode, String text, boolean removeNewlines) {
        // For example, mode 1 with "ab\ncd" and true gives "ABCD". Only \n is removed, so the \r
        // of a \r\n line end stays.
        String convertedText = convertCase(mode, text);
        if (removeNewlines) {
            convertedText = convertedText.replace("\n", "");
        }
        return convertedText;
    }

    /**
     * Only the first character of the whole string is capitalised, not each word, and only ASCII
     * letters change. "hELLO wORLD" becomes "Hello world", while accented letters pass through as
     * they are.
     */
    private static String convertToTitleCase(String text) {
        char[] letters = text.toCharArray();
        for (int i = 0; i < letters.length; i++) {
            if (i == 0) {
                if (letters[i] >= 97 && letters[i] <= 122) {
                    letters[i] -= 32;
                }
            } else {
                if (letters[i] >= 65 && letters[i] <= 90) {
                    letters[i] += 32;
                }
            }
        }
        return String.valueOf(letters);
    }

    public static float measureMaxLineWidth(Paint textPaint, String text) {
        // Each line is measured separately. An empty string gives one empty line of width 0, and
        // trailing newlines add nothing since split drops trailing empty pieces.
        String[] texts = text.split("\n");
        float maxLineWidth = 0;
        for (String str : texts) {
            float currentLineWidth = textPaint.measureText(str);
            if (currentLineWidth > maxLineWidth) {
                maxLineWidth = currentLineWidth;
            }
        }
        return maxLineWidth;
    }

    @NonNull
    public static StaticLayout buildStaticLayout(@NonNull CharSequence text, @NonNull TextPaint paint, @IntRange(from = 0) int width,
                                                 Layout.Alignment textAlignment, float additionalLineSpaceDp) {
        // StaticLayout.Builder needs API 23 or later; width is the wrap width in pixels.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(),
                paint, width);
        builder.setAlignment(textAlignment)
                .setLineSpacing(0, 1 + additionalLineSpaceDp);
        return builder.build();
    }

    public static boolean hasStartChange(TextSticker2 sticker) {
        // True as soon as the gradient flag, the colour or the alpha differs from the default
        // GradientColor(0, Color.TRANSPARENT) with alpha 0. Colours are compared through
        // GradientColor.equals. hasEndChange and hasHeightChange apply the same test to border and
        // shadow, with the border using width in place of alpha.
        GradientColor defaultBackgroundColor = new GradientColor(0, Color.TRANSPARENT);
        GradientColor backgroundColor = sticker.getBackgroundColor();
        return sticker.isBackgroundGradient()
                || !backgroundColor.equals(defaultBackgroundColor)
                || sticker.getBackgroundAlpha() != 0;
    }

    public static boolean hasEndChange(TextSticker2 sticker) {
        GradientColor defaultBorderColor = new GradientColor(0, Color.TRANSPARENT);
        GradientColor borderColor = sticker.getBorderColor();
        return sticker.isBorderGradient()
                || !borderColor.equals(defaultBorderColor)
                || sticker.getBorderWidth() != 0;
    }

    public static boolean hasHeightChange(TextSticker2 sticker) {
        GradientColor defaultShadowColor = new GradientColor(0, Color.TRANSPARENT);
        GradientColor shadowColor = sticker.getShadowColor();
        return sticker.isShadowGradient()
                || !shadowColor.equals(defaultShadowColor)
                || sticker.getShadowAlpha() != 0;
    }

    public static boolean hasLayoutChange(TextSticker2 sticker) {
        GradientColor defaultTextColor = new GradientColor(0, Color.TRANSPARENT);
        GradientColor textColor = sticker.getTextColorValueColor();
        // Unlike the other three checks, this is true whenever the text gradient is off, and also
        // when the gradient shader is on.
        return !sticker.isTextGradient()
                || sticker.isGradientShader()
                || !textColor.equals(defaultTextColor)
                || sticker.getTextAlphaValue() != 0;
    }

    public static SpannableString applyOuterBlur(CharSequence charSequence) {
        SpannableString spannableString = new SpannableString(charSequence);
        // OUTER draws only the blur halo outside the glyphs, with a radius of 5 px.
        // INCLUSIVE_INCLUSIVE also covers text later inserted at either end.
        MaskFilterSpan maskFilterSpan = new MaskFilterSpan(new BlurMaskFilter(5F, BlurMaskFilter.Blur.OUTER));
        spannableString.setSpan(maskFilterSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public static void applyRainbowColors(SpannableString spannableString, int alpha) {
        // One span per UTF-16 char with palette index j mod 8, so a ten-char string reuses the
        // first two colours for its last two chars. alpha replaces each palette colour's own alpha
        // and must be 0 to 255.
        for (int j = 0; j < spannableString.length(); j++) {
            spannableString.setSpan(
                    new ForegroundColorSpan(ColorUtils.setAlphaComponent(colorPalette[j % colorPalette.length], alpha)),
                    j, j + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

}
