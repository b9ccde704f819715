/*
 * Draws an editable text sticker: wrapped text over a background drawable, either a bitmap bubble
 * or a plain GradientDrawable sized to the text. The text is drawn four times, through four paint
 * and StaticLayout pairs: shadow, outline, an optional mask layer and the fill. Setters change the
 * paints and fields, and resizeText() must then run to rebuild all four layouts from the current
 * text, size and spacing. resizeText() grows a GradientDrawable background around the text; with a
 * bitmap background it shrinks the font until the text fits the inner text rectangle. getOptions()
 * and setOptions() snapshot and restore this state, and setTextConfig() applies a whole preset in
 * one call.
 */
package com.prisario.videoeditor.view.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.Dimension;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.videoeditor.entity.ColorEntity;
import com.prisario.videoeditor.entity.ColorType;
import com.prisario.videoeditor.entity.TextConfig;
import com.prisario.videoeditor.utils.ColorParserHelper;
import com.prisario.videoeditor.utils.TextConfigLoader;
import com.prisario.videoeditor.utils.MaterialResources;

import app.database.FontDao;
import app.util2.ScreenUtils;
import app.util2.DensityUtil;

import photo.to.video.music.slideshow.R;

public class TextSticker extends Sticker {
    /**
     * Padding in raw pixels, not converted from dp, around the text when the background is a
     * GradientDrawable, and the inset used by the one-argument setDrawable.
     */
    private static int textPadding = 16;
    public static final float DEFAULT_ZOOM_VALUE = 20;
    /**
     * The single Unicode horizontal ellipsis character, appended when resizeText() has to cut text
     * that cannot fit even at the minimum size.
     */
    private static final String mEllipsis = "\u2026";

    /**
     * Full bounds of the background drawable, from 0,0 to its intrinsic width and height; the
     * background is drawn into this rectangle.
     */
    private final Rect realBounds;
    /**
     * Inner area of the background where text is laid out and centred vertically, inset from
     * realBounds by each background's offsets.
     */
    private Rect textRect;
    /**
     * Fill paint; maskTextPaint, borderTextPaint and shadowTextPaint start as copies of it, and
     * most style setters update all four together.
     */
    private TextPaint textPaint;
    private TextPaint maskTextPaint;
    private TextPaint borderTextPaint;
    private TextPaint shadowTextPaint;
    /**
     * Layouts built by resizeText(), one per paint; draw() needs all four to exist, except that
     * the border and mask layouts are only drawn when their conditions hold.
     */
    private StaticLayout staticLayout;
    private StaticLayout maskStaticLayout;
    private StaticLayout borderStaticLayout;
    private StaticLayout shadowStaticLayout;
    private TextConfig textConfig;
    /**
     * Font size bounds, in pixels, for the shrink-to-fit loop in resizeText().
     */
    private float minTextSizePixels;
    private float maxTextSizePixels;
    /**
     * Base line spacing multiplier; mLineSpacing adds its percentage on top, so mLineSpacing 50
     * gives 1.0 + 0.5 = 1.5.
     */
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    private float zoomValue = DEFAULT_ZOOM_VALUE;

    private final Context context;
    private int drawableId;
    /**
     * Index of a multi-colour preset; -1 means none. When it is 0 or more, resizeText() adds
     * colour spans to the fill text.
     */
    private int multipleColorIndex = -1;
    /**
     * Index of a mask preset; -1 means none, and draw() skips maskStaticLayout in that case.
     */
    private int blurColorIndex = -1;
    private Drawable drawable;
    private Layout.Alignment alignment;

    /**
     * Zero markers that the ratio and colour checks compare against, such as "ratio is 0" or
     * "second gradient colour is 0".
     */
    private final static int TEXT_COLOR_ZERO = 0;
    private final static int BORDER_COLOR_ZERO = 0;
    private final static int SHADOW_COLOR_ZERO = 0;
    private final static int BG_COLOR_ZERO = 0;

    /**
     * Text colour; a non-zero second colour makes setTextColorEntity use a linear gradient instead
     * of a solid colour.
     */
    private ColorEntity textColorEntity = new ColorEntity(0, Color.WHITE);
    /**
     * Opacity percentages run from 0 to 100. The matching *Show fields keep the last non-zero
     * value, because the setters skip them when the ratio is 0.
     */
    private int textColorRatio = 100;
    private int textColorRatioShow = 100;

    private ColorEntity bgColorEntity = new ColorEntity(0, Color.TRANSPARENT);
    private int bgColorRatio = 100;
    private int bgColorRatioShow = 100;

    private ColorEntity borderColorEntity = new ColorEntity(0, Color.TRANSPARENT);
    /**
     * Outline width percentage: the constructor turns it into a stroke of 6 * 50 / 100 = 3 px, and
     * setBorderColorRatio uses a factor of 8 instead; 0 hides the outline layer in draw().
     */
    private int borderColorRatio = 50;

    private ColorEntity shadowColorEntity = new ColorEntity(0, Color.TRANSPARENT);
    private int shadowColorRatio = 100;
    private int shadowColorRatioShow = 100;

    private FontEntity fontEntity;
    private int mLetterSpacing;// 字间距值
    private int mLineSpacing;// 行间距值


    /**
     * Percentages that setShadowLayer() turns into a blur radius and an x/y offset for the shadow
     * paint.
     */
    private int mShadowLayerRadius = 50;// 阴影半径值
    private int mShadowLayer = 50;//阴影偏移值
    private SpannableString spannableString;

    private float oldZoomValue;

    private int curX;

    /**
     * Case format flag passed to TextConfigLoader.changeCase before layout; the stored text itself
     * is never rewritten.
     */
    private int textFormat;
    private String text;
    private boolean shadowEnable = false;
    /**
     * While true, getInputHeight and getInputingWidth report 70% of the background size.
     */
    private boolean isInputing;
    private boolean hasUnderline;
    private String textConfigPath;
    /**
     * Larger starting font sizes that resizeText() uses for certain bitmap backgrounds in place of
     * maxTextSizePixels.
     */
    private float maxTextSizePixels3Line;
    private float maxTextSizePixels2Line;

    /**
     * A drawable id of 0 falls back to sticker_background0, the resizable GradientDrawable
     * background.
     */
    public TextSticker(@NonNull Context context, int defDrawableId) {
        this.context = context;
        this.drawableId = defDrawableId;
        if (defDrawableId == 0) {
            drawableId = R.mipmap.sticker_background0;
        }
        realBounds = new Rect();
        textRect = new Rect();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // minTextSizePixels and maxTextSizePixels were already scaled according to
        // screen density
        minTextSizePixels = DensityUtil.sp2px(context, 0);
        // Converted once here from fixed sp values; setMaxTextSize and setMinTextSize can later
        // replace the first two, but nothing else changes the two- and three-line sizes.
        maxTextSizePixels = DensityUtil.sp2px(context, 24);
        maxTextSizePixels2Line = DensityUtil.sp2px(context, 32);
        maxTextSizePixels3Line = DensityUtil.sp2px(context, 48);
        alignment = Layout.Alignment.ALIGN_CENTER;
        textPaint.setTextSize(minTextSizePixels);
        textPaint.setTypeface(Typeface.create(MaterialResources.fontFiles[0], Typeface.NORMAL));
        // The copies are made after the size and typeface are set, so all four paints begin with
        // the same font settings.
        maskTextPaint = new TextPaint(textPaint);
        // Fixed colour for the mask layer paint; no setter in this class changes it.
        maskTextPaint.setColor(0xFFFF2FCA);
        // The outline paint strokes the glyph edges instead of filling them, so it can be drawn
        // under the fill to outline the text.
        borderTextPaint = new TextPaint(textPaint);
        borderTextPaint.setStyle(Paint.Style.STROKE);
        borderTextPaint.setStrokeWidth(6 * borderColorRatio / 100f);
        borderTextPaint.setColor(borderColorEntity.getColor0());
        shadowTextPaint = new TextPaint(textPaint);
        // Applies the initial shadow settings; shadowEnable is still false here, so the shadow
        // colour gets alpha 0.
        setShadowLayer();
        // The background must be set before setTextColorEntity, because a gradient fill reads
        // getWidth() and getHeight() from the drawable.
        setStickerBackgroundDrawable(drawableId);
        setTextColorEntity(textColorEntity);
    }

    /**
     * Turns the shadow on with a black colour at full strength; setShadowColorRatio also
     * recomputes the shadow layer.
     */
    private void changeShadowByBackDrawable() {
        shadowEnable = true;
        shadowColorEntity = new ColorEntity(TEXT_COLOR_ZERO, Color.BLACK);
        setShadowColorRatio(100);
    }

    /**
     * Fills the text with a bitmap, scaled along the layout's shorter side; CLAMP stretches the
     * bitmap's edge pixels beyond it instead of repeating the image. It reads staticLayout, so
     * resizeText() must have built a layout first.
     */
    private TextSticker setMultipleColorShader(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        float scaleSize = 1f;
        // Example: a 600x200 layout and a 400-pixel-tall bitmap give a scale of 200 / 400 = 0.5,
        // so the bitmap's height matches the layout's.
        if (staticLayout.getWidth() > staticLayout.getHeight()) {
            scaleSize = staticLayout.getHeight() * 1.0f / bitmap.getHeight();
        } else {
            scaleSize = staticLayout.getWidth() * 1.0f / bitmap.getWidth();
        }
        matrix.setScale(scaleSize, scaleSize);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);//设置铺满方式
        shader.setLocalMatrix(matrix);
        textPaint.setShader(shader);
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Filters glyph and bitmap edges on the whole canvas for both the background and text
        // passes.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.save();
        // A flipped sticker uses a copy of the matrix, so the sticker's own matrix is left
        // unchanged; the mirror scale is pre-applied about the background's centre.
        Matrix drawMatrix = getMatrix();
        if (isFlippedHorizontally() || isFlippedVertically()) {
            drawMatrix = new Matrix();
            drawMatrix.set(this.getMatrix());
            float mirrorScaleX = 1f;
            float mirrorScaleY = 1f;
            if (isFlippedHorizontally()) {
                mirrorScaleX = -1f;
            }
            if (isFlippedVertically()) {
                mirrorScaleY = -1f;
            }
            drawMatrix.preScale(mirrorScaleX, mirrorScaleY, getWidth() / 2f, getHeight() / 2f);
        }
        // Background and text are drawn in separate save/restore passes, and each pass
        // concatenates the same drawMatrix.
        canvas.concat(drawMatrix);
        // draw background
        if (drawable != null) {
            drawable.setBounds(realBounds);
            drawable.draw(canvas);
        }
        canvas.restore();
        canvas.save();
        canvas.concat(drawMatrix);
        // When the text area spans the full background width, the text is only centred vertically
        // in the whole background. Otherwise it moves to the text area and centres there: top 40,
        // height 100 and a layout 60 tall give y = 40 + (50 - 30) = 60, using integer division.
        if (this.textRect.width() == getWidth()) {
            canvas.translate(0, getHeight() / 2 - staticLayout.getHeight() / 2);
        } else {
            canvas.translate(textRect.left, textRect.top + (textRect.height() / 2 - staticLayout.getHeight() / 2));
        }
        // Layers are drawn bottom to top: shadow, outline (skipped at ratio 0), mask (only with a
        // mask preset), then the fill on top.
        shadowStaticLayout.draw(canvas);
        if (borderColorRatio != 0) {
            borderStaticLayout.draw(canvas);
        }
        if (blurColorIndex >= 0) {
            maskStaticLayout.draw(canvas);
        }
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * 保存时的draw方法
     *
     * @param canvas canvas
     */
    public void drawSave(@NonNull Canvas canvas) {
        // Renders for export without the sticker matrix or flips, using only its current scale.
        // The scale is applied before the first save(), so it stays on the canvas after the method
        // returns.
        float scaleValue = getCurrentScale();
        canvas.scale(scaleValue, scaleValue);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.save();
        // draw background
        if (drawable != null) {
            drawable.setBounds(realBounds);
            drawable.draw(canvas);
        }
        canvas.restore();
        canvas.save();
        // draw text
        if (this.textRect.width() == getWidth()) {
            // Uses the same vertical centring rule as draw(), so the exported text lines up with
            // the on-screen text.
            canvas.translate(0, getHeight() / 2 - staticLayout.getHeight() / 2);
        } else {
            canvas.translate(textRect.left, textRect.top + (textRect.height() / 2 - staticLayout.getHeight() / 2));
        }
        shadowStaticLayout.draw(canvas);
        if (borderColorRatio != 0) {
            borderStaticLayout.draw(canvas);
        }
        if (blurColorIndex >= 0) {
            maskStaticLayout.draw(canvas);
        }
        staticLayout.draw(canvas);
        canvas.restore();
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public ColorEntity getBgColorEntity() {
        return bgColorEntity;
    }

    public int getBgColorRatio() {
        return bgColorRatio;
    }

    public int getBgColorRatioShow() {
        return bgColorRatioShow;
    }

    public ColorEntity getBorderColorEntity() {
        return borderColorEntity;
    }

    public int getBorderColorRatio() {
        return borderColorRatio;
    }

    public int getCurX() {
        return curX;
    }

    @NonNull
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public FontEntity getFontEntity() {
        return fontEntity;
    }

    /**
     * Sticker size is the background's intrinsic size; for a GradientDrawable that is whatever
     * setSize last set, which resizeText() changes to fit the text.
     */
    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    /**
     * While text is being typed the reported size drops to 70%, for example 200 px becomes 140;
     * otherwise it is the full size.
     */
    public int getInputHeight() {
        return (int) (drawable.getIntrinsicHeight() * (isInputing ? 0.7f : 1));
    }

    public int getInputingWidth() {
        return (int) (drawable.getIntrinsicWidth() * (isInputing ? 0.7f : 1));
    }

    public boolean getIsBold() {
        return textPaint.isFakeBoldText();
    }

    /**
     * Italic is detected from a non-zero skew, which setItalic sets to -0.25.
     */
    public boolean getItalic() {
        return textPaint.getTextSkewX() != 0;
    }

    public int getLetterSpacing() {
        return mLetterSpacing;
    }

    public int getLineSpacing() {
        return mLineSpacing;
    }

    public float getMinTextSizePixels() {
        return minTextSizePixels;
    }

    public int getMultipleColorIndex() {
        return multipleColorIndex;
    }

    public float getOldZoomValue() {
        return oldZoomValue;
    }

    /**
     * Snapshot for StickerEditRecorder. The four paints are copied, so later style changes do not
     * alter the snapshot, while the entities and config go in as the same references.
     */
    public StickerEditRecorder.Options getOptions() {
        StickerEditRecorder.Options options = new StickerEditRecorder.Options();
        options.setText(text);
        options.setDrawableId(drawableId);
        options.setTextPaint(new TextPaint(textPaint));
        options.setMaskTextPaint(new TextPaint(maskTextPaint));
        options.setBorderTextPaint(new TextPaint(borderTextPaint));
        options.setShadowTextPaint(new TextPaint(shadowTextPaint));
        options.setTextConfig(textConfig);
        options.setMultipleColorIndex(multipleColorIndex);
        options.setBlurColorIndex(blurColorIndex);
        options.setFontEntity(fontEntity);
        options.setTextColorEntity(textColorEntity);
        options.setTextColorRatio(textColorRatio);
        options.setBgColorEntity(bgColorEntity);
        options.setBgColorRatio(bgColorRatio);
        options.setBorderColorEntity(borderColorEntity);
        options.setBorderColorRatio(borderColorRatio);
        options.setShadowColorEntity(shadowColorEntity);
        options.setShadowColorRatio(shadowColorRatio);
        options.setShadowLayerRadius(mShadowLayerRadius);
        options.setShadowLayer(mShadowLayer);
        options.setLetterSpacing(mLetterSpacing);
        options.setLineSpacing(mLineSpacing);
        options.setTextFormat(textFormat);
        options.setAlignment(alignment);
        options.setUnderline(hasUnderline);
        return options;
    }

    public ColorEntity getShadowColorEntity() {
        return shadowColorEntity;
    }

    public int getShadowColorRatio() {
        return shadowColorRatio;
    }

    public int getShadowColorRatioShow() {
        return shadowColorRatioShow;
    }

    public int getShadowLayer() {
        return mShadowLayer;
    }

    public int getShadowLayerRadius() {
        return mShadowLayerRadius;
    }

    @Nullable
    public String getText() {
        return text;
    }

    public ColorEntity getTextColorEntity() {
        return textColorEntity;
    }

    public int getTextColorRatio() {
        return textColorRatio;
    }

    public int getTextColorRatioShow() {
        return textColorRatioShow;
    }

    public TextConfig getTextConfig() {
        return textConfig;
    }

    /**
     * A non-empty explicit path wins; otherwise the config's preview icon is used, and with
     * neither, the stored (empty or null) path is returned.
     */
    public String getTextConfigPath() {
        if (!ArrayUtils.isEmpty(textConfigPath)) {
            return textConfigPath;
        } else if (textConfig != null) {
            return textConfig.getPreviewIcon();
        } else {
            return textConfigPath;
        }
    }

    public int getTextFormat() {
        return textFormat;
    }

    /**
     * @param text          text to compute height
     * @param width         width to available
     * @param textSizeValue text size in pixels
     * @return height of the laid-out text in pixels
     */
    protected int getTextHeightPixels(@NonNull CharSequence text, int width, float textSizeValue) {
        // Side effect: this leaves all four paints at textSizeValue, so the last size resizeText()
        // tried is the one left set. The layout uses ALIGN_NORMAL because only its height is used,
        // and alignment does not change that.
        textPaint.setTextSize(textSizeValue);
        maskTextPaint.setTextSize(textSizeValue);
        borderTextPaint.setTextSize(textSizeValue);
        shadowTextPaint.setTextSize(textSizeValue);
        StaticLayout textLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier + mLineSpacing / 100.0f, lineSpacingExtra, true);
        return textLayout.getHeight();
    }

    public boolean getUnderline() {
        return hasUnderline;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public float getZoomValue() {
        return zoomValue;
    }

    /**
     * True for a plain colour fill (no shader and no multi-colour preset) or a gradient fill;
     * false for bitmap shaders, and false for a plain fill with a multi-colour preset.
     */
    public boolean isColorText() {
        Shader shader = textPaint.getShader();
        if (shader == null) {
            return multipleColorIndex < 0;
        } else if (shader instanceof LinearGradient) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isInputing() {
        return isInputing;
    }

    public boolean isShadowEnable() {
        return shadowEnable;
    }

    @Override
    public void release() {
        super.release();
        // Drops the background; getWidth, getHeight and draw all read drawable, so they must not
        // be called after this.
        if (drawable != null) {
            drawable = null;
        }
    }

    /**
     * Resize this view's text size with respect to its width and height (minus padding).
     *
     * @return this for chaining.
     */
    @NonNull
    public TextSticker resizeText() {
        int formatFlag = textFormat;
        // A GradientDrawable background is sized to the text, not the reverse: the text keeps
        // maxTextSizePixels, and the background grows by textPadding on each side.
        if (drawable instanceof GradientDrawable) {
            String text = TextConfigLoader.changeCase(formatFlag, this.text);
            textPaint.setTextSize(maxTextSizePixels);
            maskTextPaint.setTextSize(maxTextSizePixels);
            borderTextPaint.setTextSize(maxTextSizePixels);
            shadowTextPaint.setTextSize(maxTextSizePixels);
            // The wrap width is the widest line, capped at 80% of the screen: on a 1080-px-wide
            // screen the cap is 864 px, so a line measuring 1000 px wraps at 864.
            int textWidth = (int) TextConfigLoader.measureMaxLineWidth(textPaint, text);
            int minWidth = Math.min(textWidth, (int) (ScreenUtils.getScreenWidth(context) * 0.8f));
            spannableString = new SpannableString(text);
            if (multipleColorIndex >= 0) {
                // Multi-colour presets colour the text through spans; the alpha is the text ratio
                // scaled to 0–255, so 50 gives 50 * 255 / 100 = 127.
                TextConfigLoader.applyColorSpans(spannableString, textColorRatio * 255 / 100);
            }
            // All four layouts share the width, alignment and spacing, so their lines wrap at the
            // same points and the shadow, outline and mask line up with the fill.
            staticLayout = new StaticLayout(spannableString, textPaint, minWidth, alignment, lineSpacingMultiplier + mLineSpacing / 100.0f, lineSpacingExtra, true);

            // The mask layout lays out the text returned by TextConfigLoader.blurText, not the
            // plain text, with the mask paint.
            maskStaticLayout = new StaticLayout(TextConfigLoader.blurText(text), maskTextPaint, minWidth, alignment, lineSpacingMultiplier + mLineSpacing / 100.0f, lineSpacingExtra, true);
            borderStaticLayout = new StaticLayout(text, borderTextPaint, minWidth, alignment, lineSpacingMultiplier + mLineSpacing / 100.0f, lineSpacingExtra, true);
            shadowStaticLayout = new StaticLayout(text, shadowTextPaint, minWidth, alignment, lineSpacingMultiplier + mLineSpacing / 100.0f, lineSpacingExtra, true);

            // Example: a 300x80 layout sets the drawable to 332x112, then setDrawable insets the
            // text area 16 px on every side, giving a 300x80 text area.
            int realWidth = staticLayout.getWidth();
            int realHeight = staticLayout.getHeight();
            ((GradientDrawable) drawable).setSize(realWidth + textPadding * 2, realHeight + textPadding * 2);
            setDrawable(drawable, textPadding, textPadding, textPadding, textPadding);
            return this;
        }

        // With a bitmap background the text area is fixed, and the font size is lowered until the
        // text fits its height. An empty text area or a non-positive maximum size leaves the
        // layouts unchanged.
        final int textHeight = textRect.height();
        final int textWidth = textRect.width();
        CharSequence textFormat = TextConfigLoader.changeCase(formatFlag, text);
        if (textFormat == null || textFormat.length() < 0 || textHeight <= 0 || textWidth <= 0 || maxTextSizePixels <= 0) {
            return this;
        }
        // The starting size depends on the background: sticker_background2 starts from the
        // three-line size, backgrounds 1, 4, 12 and 13 from the two-line size, and the rest from
        // maxTextSizePixels.
        float targetTextSize = maxTextSizePixels;
        int textHeightPixels;
        // 此处对于不同背景框有不同的字号
        if (drawableId == R.mipmap.sticker_background2) {
            targetTextSize = maxTextSizePixels3Line;
        } else if (drawableId == R.mipmap.sticker_background1
                || drawableId == R.mipmap.sticker_background4
                || drawableId == R.mipmap.sticker_background12
                || drawableId == R.mipmap.sticker_background13) {
            targetTextSize = maxTextSizePixels2Line;
        }
        // The size drops 2 px per step and never goes below the minimum: with a 100-px text area,
        // a 48-px start that lays out 120 px tall is retried at 46, 44 and so on until it fits or
        // reaches the minimum.
        textHeightPixels = getTextHeightPixels(textFormat, textWidth, targetTextSize);
        while (textHeightPixels > textHeight && targetTextSize > minTextSizePixels) {
            targetTextSize = Math.max(targetTextSize - 2, minTextSizePixels);
            textHeightPixels = getTextHeightPixels(textFormat, textWidth, targetTextSize);
        }

        // Text still does not fit at the minimum size: cut the last visible line and append an ellipsis
        if (targetTextSize == minTextSizePixels && textHeightPixels > textHeight) {
            // A copy of the fill paint is used, so measuring the ellipsis case does not disturb
            // the real paint's state.
            TextPaint textPaint = new TextPaint(this.textPaint);
            textPaint.setTextSize(targetTextSize);
            StaticLayout layout = new StaticLayout(textFormat, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier + mLineSpacing / 100.0f, lineSpacingExtra, false);

            // 判断是否需要加省略号
            if (layout.getLineCount() > 0) {
                // 得到最后一个可显示的行
                int lastLine = layout.getLineForVertical(textHeight) - 1;
                // lastLine is the line before the one holding y = textHeight; if that is below 0
                // (the first line is already cut off), no ellipsis is added.
                if (lastLine >= 0) {

                    // start and end are character offsets of that line within textFormat, and
                    // lineWidth is its laid-out width in pixels.
                    int start = layout.getLineStart(lastLine);
                    int end = layout.getLineEnd(lastLine);
                    float lineWidth = layout.getLineWidth(lastLine);
                    float ellipseWidth = textPaint.measureText(mEllipsis);

                    // 循环判断，如果当前的宽度大于指定宽度，就减少一个字符，直到小于等于指定宽度
                    // 然后把省略号添加上
                    while (textWidth < lineWidth + ellipseWidth) {
                        // Each pass measures the line's text from start to end, then moves end
                        // back one character, until the measured width plus the ellipsis fits
                        // textWidth.
                        lineWidth = textPaint.measureText(textFormat.subSequence(start, end).toString());
                        end--;
                    }
                    // Only the displayed text is cut. The stored text stays whole, and all layouts
                    // below are built from this cut textFormat.
                    textFormat = textFormat.subSequence(0, end) + mEllipsis;
                }
            }
        }
        // The final size is set on all four paints, so every layer is built at the same size as
        // the fill.
        textPaint.setTextSize(targetTextSize);
        maskTextPaint.setTextSize(targetTextSize);
        borderTextPaint.setTextSize(targetTextSize);
        shadowTextPaint.setTextSize(targetTextSize);

        // The layouts here wrap to the full text area width and use the chosen alignment, unlike
        // the ALIGN_NORMAL layouts used only to measure height.
        spannableString = new SpannableString(textFormat);
        if (multipleColorIndex >= 0) {
            TextConfigLoader.applyColorSpans(spannableString, textColorRatio * 255 / 100);
        }
        staticLayout = new StaticLayout(spannableString, textPaint, textRect.width(), alignment, lineSpacingMultiplier + mLineSpacing / 100.0f, lineSpacingExtra, true);

        maskStaticLayout = new StaticLayout(TextConfigLoader.blurText(textFormat), maskTextPaint, textRect.width(), alignment, lineSpacingMultiplier + mLineSpacing / 100.0f, lineSpacingExtra, true);
        // The border and shadow layouts use the same formatted text as the fill layout, including
        // any ellipsis cut from above.
        borderStaticLayout = new StaticLayout(textFormat, borderTextPaint, textRect.width(), alignment, lineSpacingMultiplier + mLineSpacing / 100.0f, lineSpacingExtra, true);
        shadowStaticLayout = new StaticLayout(textFormat, shadowTextPaint, textRect.width(), alignment, lineSpacingMultiplier + mLineSpacing / 100.0f, lineSpacingExtra, true);

        return this;
    }

    /**
     * A GradientDrawable gets the colour as its fill at the ratio as a fraction (60 becomes 0.6);
     * a bitmap background is tinted with a MULTIPLY colour filter instead.
     */
    public void setBackgroundColorRatio(@IntRange(from = 0, to = 100) int alpha) {
        bgColorRatio = alpha;
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(TextConfigLoader.withAlpha(alpha / 100f, bgColorEntity.getColor0()));
        } else {
            drawable.setColorFilter(TextConfigLoader.withAlpha(alpha / 100f, bgColorEntity.getColor0()), android.graphics.PorterDuff.Mode.MULTIPLY);
        }
        // A ratio of 0 leaves bgColorRatioShow at its last non-zero value.
        if (alpha != BG_COLOR_ZERO) {
            this.bgColorRatioShow = alpha;
        }
    }

    /**
     * Applies the new colour at the current bgColorRatio, using the same GradientDrawable or
     * colour filter split as setBackgroundColorRatio.
     */
    public void setBgColorEntity(ColorEntity colorEntity) {
        bgColorEntity = colorEntity;
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(TextConfigLoader.withAlpha(bgColorRatio / 100f, bgColorEntity.getColor0()));
        } else {
            drawable.setColorFilter(TextConfigLoader.withAlpha(bgColorRatio / 100f, bgColorEntity.getColor0()), android.graphics.PorterDuff.Mode.MULTIPLY);
        }
    }

    public void setBgColorRatioShow(int bgColorRatioShow) {
        this.bgColorRatioShow = bgColorRatioShow;
    }

    /**
     * Same scaling as setMultipleColorShader, but REPEAT tiles the bitmap across the text. The
     * shader replaces any gradient on the fill paint, and staticLayout must already be built.
     */
    public TextSticker setBitmapShader(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        float scaleSize = 1f;
        if (staticLayout.getWidth() > staticLayout.getHeight()) {
            scaleSize = staticLayout.getHeight() * 1.0f / bitmap.getHeight();
        } else {
            scaleSize = staticLayout.getWidth() * 1.0f / bitmap.getWidth();
        }
        matrix.setScale(scaleSize, scaleSize);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        shader.setLocalMatrix(matrix);
        textPaint.setShader(shader);
        return this;
    }

    /**
     * Fake bold is set on all four paints, so the shadow, outline and mask stay as wide as the
     * fill.
     */
    public TextSticker setBold(boolean bold) {
        textPaint.setFakeBoldText(bold);
        maskTextPaint.setFakeBoldText(bold);
        borderTextPaint.setFakeBoldText(bold);
        shadowTextPaint.setFakeBoldText(bold);
        return this;
    }

    @NonNull
    public TextSticker setBorderColorEntity(ColorEntity colorEntity) {
        borderColorEntity = colorEntity;
        // A gradient outline needs a non-zero second colour and a non-zero text ratio; otherwise
        // the shader is cleared and the first colour is used as a solid colour.
        if (borderColorEntity.getColor1() != BORDER_COLOR_ZERO && textColorRatio != TEXT_COLOR_ZERO) {
            borderTextPaint.setColor(Color.WHITE);
            // The gradient runs diagonally from the top-left to the bottom-right of the current
            // background and mirrors beyond it.
            borderTextPaint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), borderColorEntity.getColor0(), borderColorEntity.getColor1(), Shader.TileMode.MIRROR));
            borderTextPaint.setColor(borderColorEntity.getColor0());

        } else {
            borderTextPaint.setShader(null);
            borderTextPaint.setColor(borderColorEntity.getColor0());

        }
        return this;
    }

    public TextSticker setBorderColorRatio(@IntRange(from = 0, to = 100) int alpha) {
        borderColorRatio = alpha;
        // Stroke width is 8 px at 100, so 50 gives 4 px; 0 also stops draw() from drawing the
        // outline layer.
        borderTextPaint.setStrokeWidth(8 * alpha / 100f);
        return this;
    }

    public void setCurX(int curX) {
        this.curX = curX;
    }

    /**
     * A font whose language is not "Local" is read from the file "font" in its unzip folder. A
     * "Local" font with path "NORMAL" is created by family name, and any other "Local" path is
     * loaded from the app assets.
     */
    public TextSticker setFontEntity(FontEntity fontEntity) {
        String language = fontEntity.getLanguage();
        Typeface typeFace = !language.equals("Local") ? Typeface.createFromFile(fontEntity.getUnzipPath().concat("/font"))
                : (fontEntity.getFontPath().equals("NORMAL") ? Typeface.create("?attr/sans_mid_replace", Typeface.NORMAL) : Typeface.createFromAsset(context.getAssets(), fontEntity.getFontPath()));
        return setTypeface(typeFace, fontEntity);
    }

    public void setInputing(boolean isInputing) {
        this.isInputing = isInputing;
    }

    /**
     * Applies the same skew to all four paints so the layers slant together; 0 removes it.
     */
    public void setItalic(boolean italic) {
        if (italic) {
            textPaint.setTextSkewX(-0.25f);
            maskTextPaint.setTextSkewX(-0.25f);
            borderTextPaint.setTextSkewX(-0.25f);
            shadowTextPaint.setTextSkewX(-0.25f);
        } else {
            textPaint.setTextSkewX(0);
            maskTextPaint.setTextSkewX(0);
            borderTextPaint.setTextSkewX(0);
            shadowTextPaint.setTextSkewX(0);
        }
    }

    /**
     * Paint letter spacing is in ems, so 20 becomes 0.2 em on each of the four paints.
     */
    public TextSticker setLetterSpacing(@IntRange(from = 0, to = 100) int paddingAlpha) {
        mLetterSpacing = paddingAlpha;
        textPaint.setLetterSpacing(mLetterSpacing / 100.0f);
        maskTextPaint.setLetterSpacing(mLetterSpacing / 100.0f);
        borderTextPaint.setLetterSpacing(mLetterSpacing / 100.0f);
        shadowTextPaint.setLetterSpacing(mLetterSpacing / 100.0f);
        return this;
    }

    /**
     * Only the field is stored here; it takes effect as 1.0 + value / 100 when resizeText() next
     * builds layouts.
     */
    public TextSticker setLineSpacing(@IntRange(from = 0, to = 100) int paddingAlpha) {
        mLineSpacing = paddingAlpha;
        return this;
    }

    /**
     * Converts sp to px for all four paints and takes the maximum back from the fill paint. The
     * two- and three-line sizes used for some backgrounds keep their values.
     */
    @NonNull
    public TextSticker setMaxTextSize(@Dimension(unit = Dimension.SP) float size) {
        textPaint.setTextSize(DensityUtil.sp2px(context, size));
        maskTextPaint.setTextSize(DensityUtil.sp2px(context, size));
        borderTextPaint.setTextSize(DensityUtil.sp2px(context, size));
        shadowTextPaint.setTextSize(DensityUtil.sp2px(context, size));
        maxTextSizePixels = textPaint.getTextSize();
        return this;
    }

    /**
     * Changes only the lower bound for the shrink loop; the paints are not touched until
     * resizeText() runs.
     */
    @NonNull
    public TextSticker setMinTextSize(float minTextSizeScaledPixels) {
        this.minTextSizePixels = DensityUtil.sp2px(context, minTextSizeScaledPixels);
        return this;
    }

    public void setOldZoomValue(float oldZoomValue) {
        this.oldZoomValue = oldZoomValue;
    }

    /**
     * Restores a snapshot from getOptions(). The copied paints already carry their colours,
     * stroke, skew and shadow layer, so most fields are assigned directly without calling their
     * setters.
     */
    public void setOptions(StickerEditRecorder.Options options) {
        text = options.getText();
        // The background must be set before bgColorEntity and bgColorRatio are restored, because
        // setStickerBackgroundDrawable resets both to defaults.
        setStickerBackgroundDrawable(options.getDrawableId());
        textPaint = new TextPaint(options.getTextPaint());
        maskTextPaint = new TextPaint(options.getMaskTextPaint());
        borderTextPaint = new TextPaint(options.getBorderTextPaint());
        shadowTextPaint = new TextPaint(options.getShadowTextPaint());
        textConfig = options.getTextConfig();
        multipleColorIndex = options.getMultipleColorIndex();
        blurColorIndex = options.getBlurColorIndex();
        fontEntity = options.getFontEntity();
        textColorEntity = options.getTextColorEntity();
        textColorRatio = options.getTextColorRatio();
        bgColorEntity = options.getBgColorEntity();
        bgColorRatio = options.getBgColorRatio();

        // Reapplies the restored background colour over the default that
        // setStickerBackgroundDrawable just applied.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(TextConfigLoader.withAlpha(bgColorRatio / 100f, bgColorEntity.getColor0()));
        } else {
            drawable.setColorFilter(TextConfigLoader.withAlpha(bgColorRatio / 100f, bgColorEntity.getColor0()), android.graphics.PorterDuff.Mode.MULTIPLY);
        }
        borderColorEntity = options.getBorderColorEntity();
        borderColorRatio = options.getBorderColorRatio();
        shadowColorEntity = options.getShadowColorEntity();
        shadowColorRatio = options.getShadowColorRatio();
        mShadowLayerRadius = options.getShadowLayerRadius();
        mShadowLayer = options.getShadowLayer();
        mLetterSpacing = options.getLetterSpacing();
        mLineSpacing = options.getLineSpacing();
        textFormat = options.getTextFormat();
        alignment = options.getAlignment();
        hasUnderline = options.getUnderline();
        // Rebuilds all four layouts from the restored text, format, spacing and background.
        resizeText();
    }

    /**
     * The shadow stays on unless the entity equals, by ColorEntity.equals, one built from two zero
     * colours.
     */
    public TextSticker setShadowColorEntity(ColorEntity colorEntity) {
        shadowColorEntity = colorEntity;
        shadowEnable = true;
        if (shadowColorEntity.equals(new ColorEntity(SHADOW_COLOR_ZERO, BG_COLOR_ZERO))) {
            shadowEnable = false;
        }
        setShadowLayer();
        return this;
    }

    public TextSticker setShadowColorRatio(@IntRange(from = 0, to = 100) int alpha) {
        shadowColorRatio = alpha;
        // Alpha 0–255 is taken from the percentage, so 40 gives 102. The shadow layer colour is
        // also recomputed from the same ratio.
        shadowTextPaint.setAlpha(alpha * 255 / 100);
        setShadowLayer();
        // A ratio of 0 keeps the last non-zero value in shadowColorRatioShow.
        if (alpha != SHADOW_COLOR_ZERO) {
            this.shadowColorRatioShow = alpha;
        }
        return this;
    }

    public void setShadowColorRatioShow(int shadowColorRatioShow) {
        this.shadowColorRatioShow = shadowColorRatioShow;
    }

    public void setShadowEnable(boolean shadowEnable) {
        this.shadowEnable = shadowEnable;

    }

    public TextSticker setShadowLayer(@IntRange(from = 0, to = 100) int paddingAlpha) {
        mShadowLayer = paddingAlpha;
        setShadowLayer();
        return this;
    }

    public TextSticker setShadowLayerRadius(@IntRange(from = 0, to = 100) int paddingAlpha) {
        mShadowLayerRadius = paddingAlpha;
        setShadowLayer();
        return this;
    }

    public TextSticker setStickerBackgroundDrawable(int drawableId) {
        // Replaces the background, resets the background colour to that background's default and
        // recomputes the text insets. Callers still need resizeText() to relayout the text.
        this.drawableId = drawableId;
        // sticker_background0 is a transparent GradientDrawable, 150 by 50 dp to start;
        // resizeText() later resizes it to the text.
        if (drawableId == R.mipmap.sticker_background0) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.TRANSPARENT);
            shape.setSize(DensityUtil.dp2px(context, 150), DensityUtil.dp2px(context, 50));
            drawable = shape;
        } else {
            // mutate() gives this drawable its own state, so the colour filter set below does not
            // affect other uses of the same resource.
            drawable = ContextCompat.getDrawable(context, drawableId).mutate();
        }

        // 每种背景的文字区域边距
        int defaultValue = DensityUtil.dp2px(context, 12);
        // Each inset defaults to 12 dp and each background overrides some of them; for example
        // sticker_background3 keeps 12 dp left and right, with 48 dp top and 66 dp bottom.
        int leftScaleValue = defaultValue;
        int topScaleValue = defaultValue;
        int rightScaleValue = defaultValue;
        int bottomScaleValue = defaultValue;
        if (drawableId == R.mipmap.sticker_background0) {
            leftScaleValue = DensityUtil.dp2px(context, 4);
            rightScaleValue = DensityUtil.dp2px(context, 4);
            topScaleValue = DensityUtil.dp2px(context, 4);
            bottomScaleValue = DensityUtil.dp2px(context, 4);
        } else if (drawableId == R.mipmap.sticker_background1) {
            leftScaleValue = DensityUtil.dp2px(context, 18);
            topScaleValue = DensityUtil.dp2px(context, 44);
            bottomScaleValue = topScaleValue;
        } else if (drawableId == R.mipmap.sticker_background2) {
            leftScaleValue = DensityUtil.dp2px(context, 16);
            rightScaleValue = leftScaleValue;
            topScaleValue = DensityUtil.dp2px(context, 32);
            bottomScaleValue = topScaleValue;
        } else if (drawableId == R.mipmap.sticker_background3) {
            topScaleValue = DensityUtil.dp2px(context, 48);
            bottomScaleValue = DensityUtil.dp2px(context, 66);
        } else if (drawableId == R.mipmap.sticker_background4) {
            topScaleValue = DensityUtil.dp2px(context, 50);
            bottomScaleValue = topScaleValue;
        } else if (drawableId == R.mipmap.sticker_background5) {
            leftScaleValue = DensityUtil.dp2px(context, 24);
            topScaleValue = DensityUtil.dp2px(context, 56);
            bottomScaleValue = topScaleValue;
        } else if (drawableId == R.mipmap.sticker_background6) {
            rightScaleValue = DensityUtil.dp2px(context, 20);
            topScaleValue = DensityUtil.dp2px(context, 56);
            bottomScaleValue = DensityUtil.dp2px(context, 64);
        } else if (drawableId == R.mipmap.sticker_background7) {
            leftScaleValue = DensityUtil.dp2px(context, 16);
            rightScaleValue = DensityUtil.dp2px(context, 18);
            topScaleValue = DensityUtil.dp2px(context, 44);
            bottomScaleValue = topScaleValue;
        } else if (drawableId == R.mipmap.sticker_background8) {
            leftScaleValue = DensityUtil.dp2px(context, 32);
            rightScaleValue = leftScaleValue;
            topScaleValue = DensityUtil.dp2px(context, 56);
            bottomScaleValue = topScaleValue;
        } else if (drawableId == R.mipmap.sticker_background9) {
            topScaleValue = DensityUtil.dp2px(context, 72);
            bottomScaleValue = DensityUtil.dp2px(context, 54);
        } else if (drawableId == R.mipmap.sticker_background10) {
            leftScaleValue = DensityUtil.dp2px(context, 20);
            rightScaleValue = leftScaleValue;
            topScaleValue = DensityUtil.dp2px(context, 54);
            bottomScaleValue = DensityUtil.dp2px(context, 41);
        } else if (drawableId == R.mipmap.sticker_background11) {
            leftScaleValue = DensityUtil.dp2px(context, 28);
            rightScaleValue = DensityUtil.dp2px(context, 20);
            topScaleValue = DensityUtil.dp2px(context, 48);
            bottomScaleValue = topScaleValue;
        } else if (drawableId == R.mipmap.sticker_background12) {
            leftScaleValue = DensityUtil.dp2px(context, 16);
            rightScaleValue = leftScaleValue;
            topScaleValue = DensityUtil.dp2px(context, 32);
            bottomScaleValue = DensityUtil.dp2px(context, 56);
        } else if (drawableId == R.mipmap.sticker_background13) {
            leftScaleValue = DensityUtil.dp2px(context, 24);
            rightScaleValue = leftScaleValue;
            topScaleValue = DensityUtil.dp2px(context, 50);
            bottomScaleValue = DensityUtil.dp2px(context, 48);
        } else if (drawableId == R.mipmap.sticker_background14) {
            topScaleValue = DensityUtil.dp2px(context, 60);
            bottomScaleValue = topScaleValue;
        }
        // change color
        if (drawable instanceof GradientDrawable) {
            // GradientDrawable backgrounds reset to transparent at ratio 0; bitmap backgrounds
            // reset to a white MULTIPLY filter at ratio 100.
            ColorEntity colorEntity = new ColorEntity(BG_COLOR_ZERO, Color.TRANSPARENT);
            this.bgColorEntity = colorEntity;
            bgColorRatio = 0;
            ((GradientDrawable) drawable).setColor(TextConfigLoader.withAlpha(bgColorRatio / 100f, colorEntity.getColor0()));
        } else {
            ColorEntity colorEntity = new ColorEntity(BG_COLOR_ZERO, Color.WHITE);
            this.bgColorEntity = colorEntity;
            bgColorRatio = 100;
            drawable.setColorFilter(TextConfigLoader.withAlpha(bgColorRatio / 100f, colorEntity.getColor0()), android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        // Argument order is left, right, top, bottom, which differs from Rect's order.
        return setDrawable(drawable, leftScaleValue, rightScaleValue, topScaleValue, bottomScaleValue);
    }

    /**
     * Only the text is stored; the layouts still show the old text until resizeText() runs.
     */
    @NonNull
    public TextSticker setText(@Nullable String text) {
        this.text = text;
        return this;
    }

    @NonNull
    public TextSticker setTextAlign(@NonNull Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    @NonNull
    public TextSticker setTextColorEntity(ColorEntity colorEntity) {
        textColorEntity = colorEntity;
        // A non-zero second colour gives a diagonal gradient across the current background size.
        // Otherwise the fill is a solid colour whose alpha comes from textColorRatio.
        if (textColorEntity.getColor1() != TEXT_COLOR_ZERO) {
            textPaint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), textColorEntity.getColor0(),
                    textColorEntity.getColor1(), Shader.TileMode.MIRROR));
        } else {
            textPaint.setShader(null);
            textPaint.setColor(textColorEntity.getColor0());
            textPaint.setAlpha(textColorRatio * 255 / 100);
        }
        // Choosing a colour ends any multi-colour preset, so resizeText() stops adding colour
        // spans.
        multipleColorIndex = -1;
        return this;
    }

    /**
     * One percentage sets the alpha of all four paints, e.g. 50 gives 127.
     */
    public TextSticker setTextColorRatio(@IntRange(from = 0, to = 100) int alpha) {
        textColorRatio = alpha;
        if (alpha != TEXT_COLOR_ZERO) {
            textColorRatioShow = alpha;
        }
        // The shadow ratio follows the text ratio, and setShadowLayer() then uses it for the
        // shadow colour's alpha.
        shadowColorRatio = alpha;

        textPaint.setAlpha(alpha * 255 / 100);
        maskTextPaint.setAlpha(textColorRatio * 255 / 100);
        borderTextPaint.setAlpha(textColorRatio * 255 / 100);
        shadowTextPaint.setAlpha(textColorRatio * 255 / 100);

        setShadowLayer();
        return this;
    }

    public void setTextConfig(TextConfig textConfig) {
        // Applies a preset. A null config is stored, returns early, and leaves every other setting
        // as it is.
        this.textConfig = textConfig;
        if (textConfig == null) {
            return;
        }
        textConfigPath = textConfig.getPreviewIcon();
        int bubibleIndex = textConfig.getBubbleIndex();
        // A bubble index of 0 keeps the current background; any other index switches backgrounds
        // and relayouts so later shader setup has a layout to measure.
        if (bubibleIndex != 0) {
            setStickerBackgroundDrawable(MaterialResources.getStickerBackgrounds()[bubibleIndex]).resizeText();
        }
        String typeface = textConfig.getTypefaceThumb();
        // The font is found through its thumbnail path and applied to all four paints.
        setFontEntity(FontDao.getInstance().getFontByThumbPath(typeface));
        int textBitmapShaderIndex = textConfig.getTextBitmapShaderIndex();
        int textMultipleColorShaderIndex = textConfig.getTextMultipleColorShaderIndex();
        int textGradientColorIndex = textConfig.getTextGradientColorIndex();
        // Bitmap, multi-colour and gradient shaders are applied in that order, so if more than one
        // index is set, the last one applied wins on the fill paint.
        if (textBitmapShaderIndex >= 0) {
            setBitmapShader(BitmapFactory.decodeResource(context.getResources(), MaterialResources.textShaderBitmaps[textBitmapShaderIndex]));
        }
        if (textMultipleColorShaderIndex >= 0) {
            setMultipleColorShader(BitmapFactory.decodeResource(context.getResources(), MaterialResources.textMultipleColorShaders[textMultipleColorShaderIndex]));
        }
        if (textGradientColorIndex >= 0) {
            setTextColorEntity(ColorParserHelper.getInstance(context).getColors(ColorType.GRADIENT_COLOR).get(textGradientColorIndex));
        }
        // 当三者皆不存在，则要将原色彩shader清除
        if (textBitmapShaderIndex < 0 && textMultipleColorShaderIndex < 0 && textGradientColorIndex < 0) {
            // With no shader preset at all, any earlier shader is removed so the plain colour set
            // below shows.
            textPaint.setShader(null);
        }
        //===============以上是shader的设置

        multipleColorIndex = textConfig.getTextMultipleColorIndex();
        // With a mask index of 0 or more, draw() adds the mask layer.
        blurColorIndex = textConfig.getTextBlurColorIndex();

        int textColorEntityIndex = textConfig.getTextColorIndex();
        if (textColorEntityIndex >= 0) {
            try {
                setTextColorEntity(ColorParserHelper.getInstance(context).getColors(ColorType.COLOR).get(textColorEntityIndex));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reassigned because setTextColorEntity above resets multipleColorIndex to -1.
        multipleColorIndex = textConfig.getTextMultipleColorIndex();
        setTextColorRatio(textConfig.getTextColorRatio());

        // Background, border and shadow colours are looked up by index in the COLOR list; unlike
        // the text colour lookup above, these lookups are not wrapped in a try block.
        int bgColorEntityIndex = textConfig.getBgColorEntityIndex();
        setBgColorEntity(ColorParserHelper.getInstance(context).getColors(ColorType.COLOR).get(bgColorEntityIndex));
        setBackgroundColorRatio(textConfig.getBgColorRatio());

        int borderColorEntityIndex = textConfig.getBorderColorEntityIndex();
        setBorderColorEntity(ColorParserHelper.getInstance(context).getColors(ColorType.COLOR).get(borderColorEntityIndex));
        setBorderColorRatio(textConfig.getBorderColorRatio());
        int shadowColorEntityIndex = textConfig.getShadowColorEntityIndex();
        setShadowColorEntity(ColorParserHelper.getInstance(context).getColors(ColorType.COLOR).get(shadowColorEntityIndex));
        setShadowColorRatio(textConfig.getShadowColorRatio());
        setShadowLayerRadius(textConfig.getShadowLayerRadius());
        setShadowLayer(textConfig.getShadowLayer());
        setLetterSpacing(textConfig.getLetterSpacing());
        setLineSpacing(textConfig.getLineSpacing());
        // Only indices 0 to 3 change the format; any other value keeps the current one.
        int textFormatIndex = textConfig.getTextFormatIndex();
        if (textFormatIndex == 0) {
            setTextFormat(0);
        } else if (textFormatIndex == 1) {
            setTextFormat(1);
        } else if (textFormatIndex == 2) {
            setTextFormat(2);
        } else if (textFormatIndex == 3) {
            setTextFormat(3);
        }

        // 0 maps to ALIGN_NORMAL, 1 to centre and 2 to ALIGN_OPPOSITE; other values keep the
        // current alignment.
        int alignmentIndex = textConfig.getAlignmentIndex();
        if (alignmentIndex == 0) {
            setTextAlign(Layout.Alignment.ALIGN_NORMAL);
        } else if (alignmentIndex == 1) {
            setTextAlign(Layout.Alignment.ALIGN_CENTER);
        } else if (alignmentIndex == 2) {
            setTextAlign(Layout.Alignment.ALIGN_OPPOSITE);
        }
        setUnderline(textConfig.isHasUnderline());

        setBold(textConfig.isBold());
        setItalic(textConfig.isItalic());
        // Runs last, so the layouts are built with the final font, spacing, format and alignment.
        resizeText();
    }

    public void setTextConfigPath(String textConfigPath) {
        this.textConfigPath = textConfigPath;
    }

    /**
     * Stored only; resizeText() applies it through TextConfigLoader.changeCase.
     */
    public TextSticker setTextFormat(int textFormat) {
        this.textFormat = textFormat;
        return this;
    }

    /**
     * Stores the entity and applies the typeface to all four paints; a relayout is needed for new
     * glyph widths to take effect.
     */
    @NonNull
    public TextSticker setTypeface(@Nullable Typeface typeface, FontEntity fontEntity) {
        this.fontEntity = fontEntity;
        textPaint.setTypeface(typeface);
        maskTextPaint.setTypeface(typeface);
        borderTextPaint.setTypeface(typeface);
        shadowTextPaint.setTypeface(typeface);
        return this;
    }

    /**
     * Underline is set on every layer paint, so the shadow and outline include the underline too.
     */
    public TextSticker setUnderline(boolean underline) {
        this.hasUnderline = underline;
        textPaint.setUnderlineText(hasUnderline);
        maskTextPaint.setUnderlineText(hasUnderline);
        borderTextPaint.setUnderlineText(hasUnderline);
        shadowTextPaint.setUnderlineText(hasUnderline);
        return this;
    }

    public void setZoomValue(float zoomValue) {
        this.zoomValue = zoomValue;
    }

    @NonNull
    @Override
    public TextSticker setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        // Changes only the fill paint's alpha; textColorRatio and the other three paints keep
        // their values.
        textPaint.setAlpha(alpha);
        return this;
    }

    @Override
    public TextSticker setDrawable(Drawable drawable) {
        // Uses a 16-px inset on every side.
        return setDrawable(drawable, textPadding, textPadding, textPadding, textPadding);
    }

    private void setShadowLayer() {
        // Blur radius is 0.1 + radius% * 3 / 100 and the offset is shadow% * 6 / 100 on both axes,
        // so 50 and 50 give 1.6 and 3.0 px. When the shadow is off, the shadow colour gets alpha
        // 0.
        shadowTextPaint.setShadowLayer(0.1f + mShadowLayerRadius * 3 / 100.0f, mShadowLayer * 6 / 100.0f, mShadowLayer * 6 / 100.0f, ColorUtils.setAlphaComponent(shadowColorEntity.getColor0(), shadowEnable ? shadowColorRatio * 255 / 100 : SHADOW_COLOR_ZERO));
    }

    /**
     * @param drawable    drawable resource to use as background
     * @param leftOffset  左偏移
     * @param rightOffset 右偏移
     * @param topOffset   上偏移
     * @param bottomOffset  下偏移
     * @return this for chaining
     */
    public TextSticker setDrawable(@NonNull Drawable drawable,
                                   int leftOffset,
                                   int rightOffset,
                                   int topOffset,
                                   int bottomOffset) {
        // The bounds are read from the new drawable, so it must be assigned first. Example: a
        // 300x200 drawable with 16-px offsets gives a text area of (16, 16, 284, 184).
        this.drawable = drawable;
        realBounds.set(0, 0, getWidth(), getHeight());
        textRect.set(leftOffset, topOffset, getWidth() - rightOffset, getHeight() - bottomOffset);
        return this;
    }

    @NonNull
    public TextSticker setDrawable(@NonNull Drawable drawable, @Nullable Rect region) {
        this.drawable = drawable;
        realBounds.set(0, 0, getWidth(), getHeight());
        // A null region makes the text area the whole background.
        if (region == null) {
            textRect.set(0, 0, getWidth(), getHeight());
        } else {
            textRect.set(region.left, region.top, region.right, region.bottom);
        }
        return this;
    }

}
