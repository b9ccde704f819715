/*
 * Records a text sticker's look before and after an edit by storing two snapshots taken from the
 * sticker, and declares two plain holders for text styling. begin fills the first snapshot and
 * commit the second; each call replaces the earlier one, and nothing here compares or restores
 * them. Options and TextStickerOptions only store values: setters keep the given references, and
 * no field is checked or given a default beyond Java's zero, false and null.
 */
package com.prisario.videoeditor.view.sticker;

import android.text.Layout;
import android.text.TextPaint;

import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.videoeditor.entity.ColorEntity;
import com.prisario.videoeditor.entity.TextConfig;

public class StickerEditRecorder {

  /**
   * Set once by the constructor; a null sticker makes both save methods throw
   * NullPointerException.
   */
  private TextSticker textSticker;
  /**
   * Null until begin or saveFirstOptions runs; secondOptions likewise stays null until commit or
   * saveSecondOptions.
   */
  private Options firstOptions;
  private Options secondOptions;

  public void saveFirstOptions() {
    // Keeps whatever object getOptions returns; whether it is a fresh copy is decided there, not
    // here.
    firstOptions = textSticker.getOptions();
  }

  /**
   * The two slots are independent, so commit without begin leaves the first snapshot null.
   */
  public void saveSecondOptions() {
    secondOptions = textSticker.getOptions();
  }

  /**
   * The recorder stays tied to this one sticker; no setter replaces it.
   */
  public StickerEditRecorder(TextSticker sticker) {
    textSticker = sticker;
  }

  /**
   * Snapshot before an edit.
   */
  public void begin() {
    // Call before changing the sticker and commit after, so the first slot holds the earlier
    // state; calling begin again overwrites it.
    saveFirstOptions();
  }

  /**
   * Snapshot after the edit.
   */
  public void commit() {
    saveSecondOptions();
  }

  /**
   * Snapshot of a text sticker's look, written by TextSticker.getOptions and read back by
   * TextSticker.setOptions.
   */
  public static class Options {
    /**
     * Stored as given and null if never set.
     */
    private String text;
    /**
     * Passed in and out unchanged; 0 when unset.
     */
    private int drawableId;
    /**
     * The four TextPaint fields hold references, so a snapshot stays fixed only if the paints put
     * in are not changed later.
     */
    private TextPaint textPaint;
    private TextPaint maskTextPaint;
    private TextPaint borderTextPaint;
    private TextPaint shadowTextPaint;
    private TextConfig textConfig;
    /**
     * Plain indexes; nothing here checks them against any list size.
     */
    private int multipleColorIndex;
    private int blurColorIndex;
    private FontEntity fontEntity;
    /**
     * Each color entity pairs with an int ratio field; neither is validated here, and an unset
     * ratio reads as 0.
     */
    private ColorEntity textColorEntity;
    private int textColorRatio;
    private ColorEntity bgColorEntity;
    private int bgColorRatio;
    private ColorEntity borderColorEntity;
    private int borderColorRatio;
    private ColorEntity shadowColorEntity;
    private int shadowColorRatio;
    /**
     * Shadow, spacing and format values are raw ints with no range kept by this class.
     */
    private int shadowLayerRadius;
    private int shadowLayer;
    private int letterSpacing;
    private int lineSpacing;
    private int textFormat;
    /**
     * Null until set, so readers must handle null.
     */
    private Layout.Alignment alignment;
    /**
     * False until setUnderline(true) is called.
     */
    private boolean underline;

    public String getText() {
      return text;
    }

    public void setText(String text) {
      this.text = text;
    }

    public int getDrawableId() {
      return drawableId;
    }

    public void setDrawableId(int drawableId) {
      this.drawableId = drawableId;
    }

    /**
     * Returns the stored reference itself, so changing the returned paint alters the snapshot.
     */
    public TextPaint getTextPaint() {
      return textPaint;
    }

    public void setTextPaint(TextPaint textPaint) {
      this.textPaint = textPaint;
    }

    public TextPaint getMaskTextPaint() {
      return maskTextPaint;
    }

    public void setMaskTextPaint(TextPaint maskTextPaint) {
      this.maskTextPaint = maskTextPaint;
    }

    public TextPaint getBorderTextPaint() {
      return borderTextPaint;
    }

    public void setBorderTextPaint(TextPaint borderTextPaint) {
      this.borderTextPaint = borderTextPaint;
    }

    public TextPaint getShadowTextPaint() {
      return shadowTextPaint;
    }

    public void setShadowTextPaint(TextPaint shadowTextPaint) {
      this.shadowTextPaint = shadowTextPaint;
    }

    public TextConfig getTextConfig() {
      return textConfig;
    }

    public void setTextConfig(TextConfig textConfig) {
      this.textConfig = textConfig;
    }

    public int getMultipleColorIndex() {
      return multipleColorIndex;
    }

    public void setMultipleColorIndex(int multipleColorIndex) {
      this.multipleColorIndex = multipleColorIndex;
    }

    public int getBlurColorIndex() {
      return blurColorIndex;
    }

    public void setBlurColorIndex(int blurColorIndex) {
      this.blurColorIndex = blurColorIndex;
    }

    public FontEntity getFontEntity() {
      return fontEntity;
    }

    public void setFontEntity(FontEntity fontEntity) {
      this.fontEntity = fontEntity;
    }

    public ColorEntity getTextColorEntity() {
      return textColorEntity;
    }

    public void setTextColorEntity(ColorEntity textColorEntity) {
      this.textColorEntity = textColorEntity;
    }

    public int getTextColorRatio() {
      return textColorRatio;
    }

    public void setTextColorRatio(int textColorRatio) {
      this.textColorRatio = textColorRatio;
    }

    public ColorEntity getBgColorEntity() {
      return bgColorEntity;
    }

    public void setBgColorEntity(ColorEntity bgColorEntity) {
      this.bgColorEntity = bgColorEntity;
    }

    public int getBgColorRatio() {
      return bgColorRatio;
    }

    public void setBgColorRatio(int bgColorRatio) {
      this.bgColorRatio = bgColorRatio;
    }

    public ColorEntity getBorderColorEntity() {
      return borderColorEntity;
    }

    public void setBorderColorEntity(ColorEntity borderColorEntity) {
      this.borderColorEntity = borderColorEntity;
    }

    public int getBorderColorRatio() {
      return borderColorRatio;
    }

    public void setBorderColorRatio(int borderColorRatio) {
      this.borderColorRatio = borderColorRatio;
    }

    public ColorEntity getShadowColorEntity() {
      return shadowColorEntity;
    }

    public void setShadowColorEntity(ColorEntity shadowColorEntity) {
      this.shadowColorEntity = shadowColorEntity;
    }

    public int getShadowColorRatio() {
      return shadowColorRatio;
    }

    public void setShadowColorRatio(int shadowColorRatio) {
      this.shadowColorRatio = shadowColorRatio;
    }

    public int getShadowLayerRadius() {
      return shadowLayerRadius;
    }

    public void setShadowLayerRadius(int shadowLayerRadius) {
      this.shadowLayerRadius = shadowLayerRadius;
    }

    public int getShadowLayer() {
      return shadowLayer;
    }

    public void setShadowLayer(int shadowLayer) {
      this.shadowLayer = shadowLayer;
    }

    public int getLetterSpacing() {
      return letterSpacing;
    }

    public void setLetterSpacing(int letterSpacing) {
      this.letterSpacing = letterSpacing;
    }

    public int getLineSpacing() {
      return lineSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
      this.lineSpacing = lineSpacing;
    }

    public int getTextFormat() {
      return textFormat;
    }

    public void setTextFormat(int textFormat) {
      this.textFormat = textFormat;
    }

    public Layout.Alignment getAlignment() {
      return alignment;
    }

    public void setAlignment(Layout.Alignment alignment) {
      this.alignment = alignment;
    }

    public boolean getUnderline() {
      return underline;
    }

    public void setUnderline(boolean underline) {
      this.underline = underline;
    }
  }

  /**
   * Second style holder with its own layout fields, such as line limit, maximum width, padding and
   * background radius, next to colors, paints and font; like Options it only stores what it is
   * given.
   */
  public static class TextStickerOptions {
    /**
     * text and textConfig match fields in Options but live in a separate object; nothing here
     * copies between the two classes.
     */
    private String text;
    private TextConfig textConfig;
    /**
     * maxLines and maxWidth read 0 when never set; this class gives 0 no special meaning.
     */
    private int maxLines;
    private int maxWidth;
    /**
     * Only left, right and top padding exist; there is no bottom field.
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int backgroundRadius;
    /**
     * Raw int; no mapping to typeface styles happens here.
     */
    private int textStyle;
    private int lineSpacing;
    private int strokeWidth;
    private int letterSpacing;
    /**
     * shadowRadius and strokeWidth are ints with no range enforced.
     */
    private int shadowRadius;
    private Layout.Alignment alignment;
    private ColorEntity textColor;
    private ColorEntity backgroundColor;
    private ColorEntity strokeColor;
    private ColorEntity shadowColor;
    /**
     * Four paint references for fill, stroke, shadow and outline, each kept as given without
     * copying.
     */
    private TextPaint fillPaint;
    private TextPaint strokePaint;
    private TextPaint shadowPaint;
    private TextPaint outlinePaint;
    private FontEntity font;
    /**
     * Stored as given; no clamping to 0 to 255 happens here.
     */
    private int textColorAlpha;
    /**
     * Defaults to false, so a new instance reads as not visible until setVisible(true).
     */
    private boolean visible;

    public void setStrokeColor(ColorEntity strokeColor) {
      this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
      this.strokeWidth = strokeWidth;
    }

    public void setLetterSpacing(int letterSpacing) {
      this.letterSpacing = letterSpacing;
    }

    public void setShadowColor(ColorEntity shadowColor) {
      this.shadowColor = shadowColor;
    }

    public void setShadowRadius(int shadowRadius) {
      this.shadowRadius = shadowRadius;
    }

    public void setFillPaint(TextPaint fillPaint) {
      this.fillPaint = fillPaint;
    }

    public void setMaxLines(int maxLines) {
      this.maxLines = maxLines;
    }

    public void setFont(FontEntity font) {
      this.font = font;
    }

    public void setVisible(boolean visible) {
      this.visible = visible;
    }

    public void setPaddingLeft(int paddingLeft) {
      this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
      this.paddingRight = paddingRight;
    }

    public void setShadowPaint(TextPaint shadowPaint) {
      this.shadowPaint = shadowPaint;
    }

    public void setTextStyle(int textStyle) {
      this.textStyle = textStyle;
    }

    public void setBackgroundColor(ColorEntity backgroundColor) {
      this.backgroundColor = backgroundColor;
    }

    public void setBackgroundRadius(int backgroundRadius) {
      this.backgroundRadius = backgroundRadius;
    }

    public void setPaddingTop(int paddingTop) {
      this.paddingTop = paddingTop;
    }

    public void setLineSpacing(int lineSpacing) {
      this.lineSpacing = lineSpacing;
    }

    public void setOutlinePaint(TextPaint outlinePaint) {
      this.outlinePaint = outlinePaint;
    }

    public void setText(String text) {
      this.text = text;
    }

    public void setTextColor(ColorEntity textColor) {
      this.textColor = textColor;
    }

    public void setTextColorAlpha(int textColorAlpha) {
      this.textColorAlpha = textColorAlpha;
    }

    public void setTextConfig(TextConfig textConfig) {
      this.textConfig = textConfig;
    }

    public void setMaxWidth(int maxWidth) {
      this.maxWidth = maxWidth;
    }

    public void setStrokePaint(TextPaint strokePaint) {
      this.strokePaint = strokePaint;
    }

    public Layout.Alignment getAlignment() {
      return alignment;
    }

    public ColorEntity getStrokeColor() {
      return strokeColor;
    }

    public int getStrokeWidth() {
      return strokeWidth;
    }

    public int getLetterSpacing() {
      return letterSpacing;
    }

    public ColorEntity getShadowColor() {
      return shadowColor;
    }

    public int getShadowRadius() {
      return shadowRadius;
    }

    public TextPaint getFillPaint() {
      return fillPaint;
    }

    public int getMaxLines() {
      return maxLines;
    }

    public FontEntity getFont() {
      return font;
    }

    public int getPaddingLeft() {
      return paddingLeft;
    }

    public int getPaddingRight() {
      return paddingRight;
    }

    public TextPaint getShadowPaint() {
      return shadowPaint;
    }

    public int getTextStyle() {
      return textStyle;
    }

    public ColorEntity getBackgroundColor() {
      return backgroundColor;
    }

    public int getBackgroundRadius() {
      return backgroundRadius;
    }

    public int getPaddingTop() {
      return paddingTop;
    }

    public int getLineSpacing() {
      return lineSpacing;
    }

    public TextPaint getOutlinePaint() {
      return outlinePaint;
    }

    public String getText() {
      return text;
    }

    public ColorEntity getTextColor() {
      return textColor;
    }

    public int getTextColorAlpha() {
      return textColorAlpha;
    }

    public TextConfig getTextConfig() {
      return textConfig;
    }

    public int getMaxWidth() {
      return maxWidth;
    }

    public TextPaint getStrokePaint() {
      return strokePaint;
    }

    public boolean isVisible() {
      return visible;
    }

    /**
     * Replaces the alignment, which stays null until this is called.
     */
    public void setAlignment(Layout.Alignment align) {
      alignment = align;
    }
  }
}
