/*
 * Pairs a TextSticker2 with two TextStyle snapshots taken from its saveState. captureBefore stores
 * one into before and captureAfter stores one into after, so the two calls must bracket the text
 * change being recorded. Until the matching capture runs, getBefore or getAfter returns null.
 * TextStyle is a mutable holder for the text, its paints, sizes, paddings, effects, selection,
 * font, rotation, alpha and color, written and read through plain setters and getters. release
 * does nothing.
 */
package editor.undo;

import android.text.Layout.Alignment;
import android.text.TextPaint;

import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.videoeditor.entity.TextConfig;

import color.GradientColor;
import photo.editor.overlay.TextSticker2;

public class TextCommand implements EditCommand {

    /**
     * The sticker both snapshots come from; it is set once in the constructor and never replaced.
     */
    private TextSticker2 editor;
    /**
     * Null until captureBefore runs; likewise after stays null until captureAfter runs.
     */
    private TextStyle before;
    private TextStyle after;

    public TextCommand(TextSticker2 editor) {
        this.editor = editor;
    }

    public TextStyle getAfter() {
        return after;
    }

    public TextStyle getBefore() {
        return before;
    }

    public TextSticker2 getEditor() {
        return editor;
    }

    /**
     * Each call overwrites the previous after snapshot, so calling it again after more edits moves
     * the recorded end state forward.
     */
    public void captureAfter() {
        after = editor.saveState();
    }

    /**
     * Takes whatever state saveState returns at call time, so calling it after the change captures
     * the changed state, not the earlier one.
     */
    public void captureBefore() {
        before = editor.saveState();
    }

    @Override
    public void release() {

    }

    /**
     * Every field is written only by its setter and returned unchanged by its getter, with no
     * validation or copying. Defaults are zero, false or null, except for the two selection
     * bounds.
     */
    public static class TextStyle {
        /**
         * 文本配置
         */
        private TextConfig config;
        /**
         * The four paints are stored by reference, so later changes to the same TextPaint object
         * also appear in this snapshot.
         */
        private TextPaint strokePaint;
        private TextPaint fillPaint;
        private TextPaint shadowPaint;
        private TextPaint backgroundPaint;
        private String text;
        /**
         * 大小与偏移量
         */
        private int width;
        private int height;
        private int offsetX;
        private int offsetY;
        private int paddingLeft;
        private int paddingRight;
        private int paddingTop;
        private int paddingBottom;
        /**
         * maxWidth is kept separately from width; nothing here derives one from the other or
         * checks their ranges.
         */
        private int maxWidth;

        /**
         * lineSpacing, the style flags and shadowRadius are stored as given; no range is enforced
         * here.
         */
        private int lineSpacing;
        private boolean bold;
        private boolean italic;
        private boolean underline;
        private boolean outlined;
        private int shadowRadius;
        /**
         * 描边宽度与颜色
         */
        private int strokeWidth;
        /**
         * The stroke, fill, shadow and glow effects share the GradientColor type and are held by
         * reference, like the paints.
         */
        private GradientColor strokeEffect;
        /**
         * 填充效果
         */
        private GradientColor fillEffect;
        /**
         * 阴影颜色
         */
        private GradientColor shadowEffect;
        /**
         * 发光颜色
         */
        private GradientColor glowEffect;
        /**
         * alignment holds a Layout.Alignment while gravity is a separate raw int; the two are
         * stored independently.
         */
        private Alignment alignment;
        private int gravity;
        /**
         * 选择范围
         */
        private int selectionStart = -1;
        /**
         * Both selection bounds start at -1, so if their setters never ran, getSelectionStart and
         * getSelectionEnd report -1.
         */
        private int selectionEnd = -1;
        private FontEntity font;
        /**
         * rotation and alpha are plain ints stored without wrapping or clamping.
         */
        private int rotation;
        private int alpha;
        /**
         * color is also written by setStyleId, so the last of the two calls wins: setColor(5) then
         * setStyleId(2) makes getColor return 2.
         */
        private int color;

        public int getMaxWidth() {
            return maxWidth;
        }

        public int getWidth() {
            return width;
        }

        public int getSelectionEnd() {
            return selectionEnd;
        }

        public TextPaint getFillPaint() {
            return fillPaint;
        }

        public boolean isBold() {
            return bold;
        }

        public boolean isItalic() {
            return italic;
        }

        public boolean isUnderline() {
            return underline;
        }

        public boolean isOutlined() {
            return outlined;
        }

        public void setAlignment(Alignment alignment) {
            this.alignment = alignment;
        }

        public void setStrokeEffect(GradientColor strokeEffect) {
            this.strokeEffect = strokeEffect;
        }

        public void setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public void setBold(boolean bold) {
            this.bold = bold;
        }

        public void setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
        }

        public void setShadowEffect(GradientColor shadowEffect) {
            this.shadowEffect = shadowEffect;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public void setItalic(boolean italic) {
            this.italic = italic;
        }

        public void setShadowPaint(TextPaint shadowPaint) {
            this.shadowPaint = shadowPaint;
        }

        /**
         * Shares the slot with setStyleId, so calling it after setStyleId overwrites the style id.
         */
        public void setColor(int color) {
            this.color = color;
        }

        /**
         * The style id shares the color slot; TextSticker2.restoreState reads it with getColor.
         */
        public void setStyleId(int styleId) {
            this.color = styleId;
        }

        public void setFont(FontEntity font) {
            this.font = font;
        }

        public void setOffsetX(int offsetX) {
            this.offsetX = offsetX;
        }

        public void setOffsetY(int offsetY) {
            this.offsetY = offsetY;
        }

        public void setStrokePaint(TextPaint strokePaint) {
            this.strokePaint = strokePaint;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public void setUnderline(boolean underline) {
            this.underline = underline;
        }

        public void setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
        }

        public void setGlowEffect(GradientColor glowEffect) {
            this.glowEffect = glowEffect;
        }

        public Alignment getAlignment() {
            return alignment;
        }

        public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        public GradientColor getStrokeEffect() {
            return strokeEffect;
        }

        public void setPaddingRight(int paddingRight) {
            this.paddingRight = paddingRight;
        }

        public int getStrokeWidth() {
            return strokeWidth;
        }

        public void setPaddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
        }

        public int getShadowRadius() {
            return shadowRadius;
        }

        public void setOutlined(boolean outlined) {
            this.outlined = outlined;
        }

        public GradientColor getShadowEffect() {
            return shadowEffect;
        }

        public void setBackgroundPaint(TextPaint backgroundPaint) {
            this.backgroundPaint = backgroundPaint;
        }

        public int getGravity() {
            return gravity;
        }

        public void setText(String text) {
            this.text = text;
        }

        public TextPaint getShadowPaint() {
            return shadowPaint;
        }

        /**
         * Passing -1 restores the initial unset value.
         */
        public void setSelectionStart(int selectionStart) {
            this.selectionStart = selectionStart;
        }

        public int getColor() {
            return color;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public FontEntity getFont() {
            return font;
        }

        public void setFillEffect(GradientColor fillEffect) {
            this.fillEffect = fillEffect;
        }

        public int getOffsetX() {
            return offsetX;
        }

        public void setPaddingBottom(int paddingBottom) {
            this.paddingBottom = paddingBottom;
        }

        public int getOffsetY() {
            return offsetY;
        }

        /**
         * Holds the TextConfig reference as given; it is kept apart from the individual paint and
         * size fields stored alongside it.
         */
        public void setConfig(TextConfig config) {
            this.config = config;
        }

        public TextPaint getStrokePaint() {
            return strokePaint;
        }

        public void setLineSpacing(int lineSpacing) {
            this.lineSpacing = lineSpacing;
        }

        public int getAlpha() {
            return alpha;
        }

        public void setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
        }

        public int getPaddingLeft() {
            return paddingLeft;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public GradientColor getGlowEffect() {
            return glowEffect;
        }

        public void setSelectionEnd(int selectionEnd) {
            this.selectionEnd = selectionEnd;
        }

        public int getRotation() {
            return rotation;
        }

        /**
         * The parameter is named textPaint, but it fills the fillPaint slot that getFillPaint
         * returns.
         */
        public void setFillPaint(TextPaint textPaint) {
            this.fillPaint = textPaint;
        }

        public int getPaddingRight() {
            return paddingRight;
        }

        public int getPaddingTop() {
            return paddingTop;
        }

        public TextPaint getBackgroundPaint() {
            return backgroundPaint;
        }

        public String getText() {
            return text;
        }

        public int getSelectionStart() {
            return selectionStart;
        }

        public int getHeight() {
            return height;
        }

        public GradientColor getFillEffect() {
            return fillEffect;
        }

        public int getPaddingBottom() {
            return paddingBottom;
        }

        /**
         * Returns the stored TextConfig, or null if setConfig never ran.
         */
        public TextConfig getConfig() {
            return config;
        }

        /**
         * Returns the line spacing as stored by setLineSpacing, or 0 by default.
         */
        public int getLineSpacing() {
            return lineSpacing;
        }
    }


}
