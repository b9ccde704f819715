/*
 * Holds one text style preset as mutable fields: alignment, colour indices with their ratios, font
 * flags, spacing, shadow, texture and gradient choices, and two image strings. Apart from the
 * three fields declared last, each field has a getter and a setter. Identity rests on previewIcon
 * alone: equals compares only that string and hashCode hashes only it. Two presets with the same
 * preview icon but different styling therefore count as the same key in sets and maps.
 */
package com.prisario.videoeditor.entity;

import java.util.Objects;

public class TextConfig {
    /**
     * A fresh preset starts from these defaults: alignmentIndex at 1, most entity indices at 0 or
     * 1, and the texture and colour-style indices further down at -1.
     */
    private int alignmentIndex = 1;
    private int bgColorEntityIndex = 0;
    private int bgColorRatio = 0;
    private int borderColorEntityIndex = 1;
    private int borderColorRatio = 0;
    private int bubbleIndex = 0;
    private boolean hasUnderline = false;
    private boolean isBold = false;
    private boolean italic = false;
    /**
     * Both spacing setters store any int as given, with no range check, starting from 0.
     */
    private int letterSpacing = 0;
    private int lineSpacing = 0;
    private String previewIcon;
    private int shadowColorEntityIndex = 1;
    /**
     * textColorRatio and shadowColorRatio start at 100, while bgColorRatio and borderColorRatio
     * start at 0.
     */
    private int shadowColorRatio = 100;
    private int shadowLayer = 50;
    private int shadowLayerRadius = 50;
    // 字体贴图
    private int textBitmapShaderIndex = -1;
    /**
     * This index, textColorIndex and the three indices below default to -1, a value that no
     * 0-based position can take, rather than 0.
     */
    private int textBlurColorIndex = -1;
    private int textColorIndex = -1;
    private int textColorRatio = 100;
    private int textFormatIndex = 0;
    // 渐变颜色样式
    private int textGradientColorIndex = -1;
    // 多彩偏色
    private int textMultipleColorIndex = -1;
    // 多彩贴图
    private int textMultipleColorShaderIndex = -1;
    // 字体类型缩略图
    private String typefaceThumb;

    /**
     * When previewIcon is null, a config equals only itself. Any non-null argument makes the two
     * null checks differ and returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // a null argument only passes on when previewIcon is null too, and then fails the type check
        if ((obj == null) != (previewIcon == null)) {
            return false;
        }
        // The instanceof test lets subclass instances with an equal previewIcon compare as equal.
        if (!(obj instanceof TextConfig)) {
            return false;
        }
        // This line is reached only when this previewIcon is non-null, so it cannot throw. A null
        // previewIcon on the other config yields false.
        return previewIcon.equals(((TextConfig) obj).previewIcon);
    }

    public int getAlignmentIndex() {
        return this.alignmentIndex;
    }

    public int getBgColorEntityIndex() {
        return this.bgColorEntityIndex;
    }

    public int getBgColorRatio() {
        return this.bgColorRatio;
    }

    public int getBorderColorEntityIndex() {
        return this.borderColorEntityIndex;
    }

    public int getBorderColorRatio() {
        return this.borderColorRatio;
    }

    public int getBubbleIndex() {
        return this.bubbleIndex;
    }

    public int getLetterSpacing() {
        return this.letterSpacing;
    }

    public int getLineSpacing() {
        return this.lineSpacing;
    }

    public String getPreviewIcon() {
        return this.previewIcon;
    }

    public int getShadowColorEntityIndex() {
        return this.shadowColorEntityIndex;
    }

    public int getShadowColorRatio() {
        return this.shadowColorRatio;
    }

    public int getShadowLayer() {
        return this.shadowLayer;
    }

    public int getShadowLayerRadius() {
        return this.shadowLayerRadius;
    }

    public int getTextBitmapShaderIndex() {
        return this.textBitmapShaderIndex;
    }

    public int getTextBlurColorIndex() {
        return this.textBlurColorIndex;
    }

    public int getTextColorIndex() {
        return this.textColorIndex;
    }

    public int getTextColorRatio() {
        return this.textColorRatio;
    }

    public int getTextFormatIndex() {
        return this.textFormatIndex;
    }

    public int getTextGradientColorIndex() {
        return this.textGradientColorIndex;
    }

    public int getTextMultipleColorIndex() {
        return this.textMultipleColorIndex;
    }

    public int getTextMultipleColorShaderIndex() {
        return this.textMultipleColorShaderIndex;
    }

    public String getTypefaceThumb() {
        return this.typefaceThumb;
    }

    /**
     * Only previewIcon is hashed, which keeps hashCode consistent with equals. A null previewIcon
     * hashes to 31, the value Objects.hash gives for a single null element.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.previewIcon);
    }

    public boolean isBold() {
        return this.isBold;
    }

    public boolean isHasUnderline() {
        return this.hasUnderline;
    }

    public boolean isItalic() {
        return this.italic;
    }

    public void setAlignmentIndex(int alignmentIndex) {
        this.alignmentIndex = alignmentIndex;
    }

    public void setBgColorEntityIndex(int bgColorEntityIndex) {
        this.bgColorEntityIndex = bgColorEntityIndex;
    }

    public void setBgColorRatio(int bgColorRatio) {
        this.bgColorRatio = bgColorRatio;
    }

    public void setBold(boolean isBold) {
        this.isBold = isBold;
    }

    public void setBorderColorEntityIndex(int borderColorEntityIndex) {
        this.borderColorEntityIndex = borderColorEntityIndex;
    }

    public void setBorderColorRatio(int borderColorRatio) {
        this.borderColorRatio = borderColorRatio;
    }

    public void setBubbleIndex(int bubbleIndex) {
        this.bubbleIndex = bubbleIndex;
    }

    public void setHasUnderline(boolean hasUnderline) {
        this.hasUnderline = hasUnderline;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setLetterSpacing(int letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    /**
     * Changing previewIcon changes both equality and hash code. Do not call this on a config while
     * it sits in a hash-based set or serves as a map key, or lookups will miss it.
     */
    public void setPreviewIcon(String previewIcon) {
        this.previewIcon = previewIcon;
    }

    public void setShadowColorEntityIndex(int shadowColorEntityIndex) {
        this.shadowColorEntityIndex = shadowColorEntityIndex;
    }

    public void setShadowColorRatio(int shadowColorRatio) {
        this.shadowColorRatio = shadowColorRatio;
    }

    public void setShadowLayer(int shadowLayer) {
        this.shadowLayer = shadowLayer;
    }

    public void setShadowLayerRadius(int shadowLayerRadius) {
        this.shadowLayerRadius = shadowLayerRadius;
    }

    public void setTextBitmapShaderIndex(int textBitmapShaderIndex) {
        this.textBitmapShaderIndex = textBitmapShaderIndex;
    }

    public void setTextBlurColorIndex(int textBlurColorIndex) {
        this.textBlurColorIndex = textBlurColorIndex;
    }

    public void setTextColorIndex(int textColorIndex) {
        this.textColorIndex = textColorIndex;
    }

    public void setTextColorRatio(int textColorRatio) {
        this.textColorRatio = textColorRatio;
    }

    public void setTextFormatIndex(int textFormatIndex) {
        this.textFormatIndex = textFormatIndex;
    }

    public void setTextGradientColorIndex(int textGradientColorIndex) {
        this.textGradientColorIndex = textGradientColorIndex;
    }

    public void setTextMultipleColorIndex(int textMultipleColorIndex) {
        this.textMultipleColorIndex = textMultipleColorIndex;
    }

    public void setTextMultipleColorShaderIndex(int textMultipleColorShaderIndex) {
        this.textMultipleColorShaderIndex = textMultipleColorShaderIndex;
    }

    public void setTypefaceThumb(String typefaceThumb) {
        this.typefaceThumb = typefaceThumb;
    }

    /**
     * These three fields have getters but no setters in this class. Nothing declared here moves
     * them from 0, 0 and false.
     */
    private int bgRadiusRatio = 0;
    private int shadowAngleRatio = 0;
    private boolean hasStrikeThru = false;

    public int getBgRadiusRatio() {
        return this.bgRadiusRatio;
    }

    public int getShadowAngleRatio() {
        return this.shadowAngleRatio;
    }

    public boolean isHasStrikeThru() {
        return this.hasStrikeThru;
    }
}
