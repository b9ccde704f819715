/*
 * Describes one text sticker on a video: its text and time span, its colour, border, shadow and
 * background styling, its font, and its screen placement as centre, scale, rotation, flip and
 * translation ratios. The class is Java-serializable and carries Gson @Expose markers, so it can
 * be stored in either form and read back. Any object still at version 0 is moved to version 1 by
 * upgrade, including a freshly constructed one. That call remaps the old font index against the
 * font list held by FontDao. Apart from the constructor, toString and upgrade, every method simply
 * reads or writes one field.
 */
package com.prisario.videoeditor.entity;

import android.text.Layout;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import app.database.FontDao;

public class TextStickerItemInfo implements Serializable {
    /**
     * The fixed serialVersionUID lets Java deserialization accept stored stickers after compatible
     * field changes. Changing it makes stickers already serialized unreadable.
     */
    private static final long serialVersionUID = 1;
    /**
     * CURRENT_VERSION equals the version that upgrade ends at. The version field itself starts at
     * 0, not at this constant.
     */
    public static final int CURRENT_VERSION = 1;
    private Layout.Alignment alignment;
    private int bgColor;
    private int bgColorRatio;
    private int bitmapShaderIndex;
    private int bitmapShaderResId;
    private int borderColor;
    private int borderColorRatio;
    private float centerX;
    private float centerY;
    private int colorCurX;
    private float degree;
    private int drawableId;
    /**
     * startTime and endTime are set as given. Neither the constructor nor the setters compare
     * them.
     */
    private long endTime;
    private int flipState;
    private String fontId;
    /**
     * This is the index-based font choice that upgrade rewrites when moving a sticker off version
     * 0. The constructor sets fontId and leaves this index at 0.
     */
    @Deprecated
    private int fontTypeIndex;
    private boolean hasUnderline;
    private int letterSpacing;
    private int lineSpacing;
    private float scale;
    private int shadowColor;
    private int shadowColorRatio;
    private int shadowLayer;
    private int shadowLayerRadius;
    private long startTime;
    private int textColorOrientation;
    private int textColorRatio;
    private int textConfigIndex;
    private String textConfigPath;
    private int textFormat;
    private int textType;
    @Expose(deserialize = true, serialize = false)
    @Deprecated
    private float translateX;
    private float translateXRatio;
    @Expose(deserialize = true, serialize = false)
    @Deprecated
    private float translateY;
    private float translateYRatio;
    private String text;
    private int textColor;
    private int textColor2;
    /**
     * This field starts at 0 even for new objects. As a result, upgrade treats a freshly
     * constructed sticker as an old record unless setVersion is called first.
     */
    private int version = 0;

    /**
     * Sets only the text, its colour, the time span, textType 0, no underline and an empty fontId.
     * Everything else keeps Java defaults, such as a null alignment, scale 0 and version 0, so
     * placement and styling must be set separately.
     */
    public TextStickerItemInfo(String text, int textColor, long startTime, long endTime) {
        this.textType = 0;
        this.hasUnderline = false;
        this.fontId = "";
        this.text = text;
        this.textColor = textColor;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Layout.Alignment getAlignment() {
        return this.alignment;
    }

    public int getBgColor() {
        return this.bgColor;
    }

    public int getBgColorRatio() {
        return this.bgColorRatio;
    }

    public int getBitmapShaderIndex() {
        return this.bitmapShaderIndex;
    }

    public int getBitmapShaderResId() {
        return this.bitmapShaderResId;
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBorderColorRatio() {
        return this.borderColorRatio;
    }

    public float getCenterX() {
        return this.centerX;
    }

    public float getCenterY() {
        return this.centerY;
    }

    public int getColorCurX() {
        return this.colorCurX;
    }

    public float getDegree() {
        return this.degree;
    }

    public int getDrawableId() {
        return this.drawableId;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getFlipState() {
        return this.flipState;
    }

    public String getFontId() {
        return this.fontId;
    }

    @Deprecated
    public int getFontTypeIndex() {
        return this.fontTypeIndex;
    }

    /**
     * Returns the same field as isHasUnderline. Both accessor names exist for the one flag.
     */
    public boolean getHasUnderline() {
        return this.hasUnderline;
    }

    public int getLetterSpacing() {
        return this.letterSpacing;
    }

    public int getLineSpacing() {
        return this.lineSpacing;
    }

    public float getScale() {
        return this.scale;
    }

    public int getShadowColor() {
        return this.shadowColor;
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

    public long getStartTime() {
        return this.startTime;
    }

    public String getText() {
        return this.text;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getTextColor2() {
        return this.textColor2;
    }

    public int getTextColorOrientation() {
        return this.textColorOrientation;
    }

    public int getTextColorRatio() {
        return this.textColorRatio;
    }

    public int getTextConfigIndex() {
        return this.textConfigIndex;
    }

    public String getTextConfigPath() {
        return this.textConfigPath;
    }

    public int getTextFormat() {
        return this.textFormat;
    }

    public int getTextType() {
        return this.textType;
    }

    @Deprecated
    public float getTranslateX() {
        return this.translateX;
    }

    public float getTranslateXRatio() {
        return this.translateXRatio;
    }

    @Deprecated
    public float getTranslateY() {
        return this.translateY;
    }

    public float getTranslateYRatio() {
        return this.translateYRatio;
    }

    public int getVersion() {
        return this.version;
    }

    public boolean isHasUnderline() {
        return this.hasUnderline;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgColorRatio(int bgColorRatio) {
        this.bgColorRatio = bgColorRatio;
    }

    public void setBitmapShaderIndex(int bitmapShaderIndex) {
        this.bitmapShaderIndex = bitmapShaderIndex;
    }

    public void setBitmapShaderResId(int bitmapShaderResId) {
        this.bitmapShaderResId = bitmapShaderResId;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderColorRatio(int borderColorRatio) {
        this.borderColorRatio = borderColorRatio;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setColorCurX(int colorCurX) {
        this.colorCurX = colorCurX;
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFlipState(int flipState) {
        this.flipState = flipState;
    }

    public void setFontId(String fontId) {
        this.fontId = fontId;
    }

    @Deprecated
    public void setFontTypeIndex(int fontTypeIndex) {
        this.fontTypeIndex = fontTypeIndex;
    }

    public void setHasUnderline(boolean hasUnderline) {
        this.hasUnderline = hasUnderline;
    }

    public void setLetterSpacing(int letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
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

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextColor2(int textColor2) {
        this.textColor2 = textColor2;
    }

    public void setTextColorOrientation(int textColorOrientation) {
        this.textColorOrientation = textColorOrientation;
    }

    public void setTextColorRatio(int textColorRatio) {
        this.textColorRatio = textColorRatio;
    }

    public void setTextConfigIndex(int textConfigIndex) {
        this.textConfigIndex = textConfigIndex;
    }

    public void setTextConfigPath(String textConfigPath) {
        this.textConfigPath = textConfigPath;
    }

    public void setTextFormat(int textFormat) {
        this.textFormat = textFormat;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    @Deprecated
    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public void setTranslateXRatio(float translateXRatio) {
        this.translateXRatio = translateXRatio;
    }

    @Deprecated
    public void setTranslateY(float translateY) {
        this.translateY = translateY;
    }

    public void setTranslateYRatio(float translateYRatio) {
        this.translateYRatio = translateYRatio;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Prints only version, text and the time span, leaving styling and placement out of log
     * output.
     */
    @Override
    public String toString() {
        return "TextStickerItemInfo{version=" + this.version + ", text='" + this.text + '\'' + ", startTime=" + this.startTime + ", endTime=" + this.endTime + '}';
    }

    /**
     * Migrates this object in place, and calling it again has no further effect. Version 1 returns
     * at once, version 0 is remapped and set to 1, and any other version is left untouched.
     */
    public void upgrade() {
        if (this.version == 1) {
            return;
        }
        if (this.version == 0) {
            this.version = 1;
            // version 0 stored the font index counted from the other end of the font list
            this.fontTypeIndex = (FontDao.getInstance().getAllFonts().size() - this.fontTypeIndex) - 1;
        }
    }
}
