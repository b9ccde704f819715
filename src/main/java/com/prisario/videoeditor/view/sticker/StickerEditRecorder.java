package com.prisario.videoeditor.view.sticker;

import android.text.Layout;
import android.text.TextPaint;

import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.videoeditor.entity.ColorEntity;
import com.prisario.videoeditor.entity.TextConfig;

/**
 * Keeps two option snapshots of one text sticker. Each save stores whatever object getOptions()
 * returns and replaces the previous value in that slot. The sticker must be non-null before
 * saving.
 */
public class StickerEditRecorder {

  private TextSticker textSticker;
  private TextStickerOptions firstOptions;
  private TextStickerOptions secondOptions;

  /**
   * Overwrites any earlier first snapshot; calling it twice keeps only the latest.
   */
  public void saveFirstOptions() {
    firstOptions = textSticker.getOptions();
  }

  /**
   * Overwrites any earlier second snapshot in the same way.
   */
  public void saveSecondOptions() {
    secondOptions = textSticker.getOptions();
  }

  public StickerEditRecorder(TextSticker sticker) {
    textSticker = sticker;
  }

  /**
   * Plain holder of text-style values. Setters store arguments as given, with no range checks, and
   * null is accepted. Paints, colours, font and config are kept by reference, so changing those
   * objects elsewhere changes what this holder reports. Numbers left unset read as 0, the
   * alignment as null and visibility as false.
   */
  public static class TextStickerOptions {
    private String text;
    private TextConfig textConfig;
    private int maxLines;
    private int maxWidth;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int backgroundRadius;
    private int textStyle;
    private int lineSpacing;
    private int strokeWidth;
    private int letterSpacing;
    private int shadowRadius;
    private Layout.Alignment alignment;
    private ColorEntity textColor;
    private ColorEntity backgroundColor;
    private ColorEntity strokeColor;
    private ColorEntity shadowColor;
    private TextPaint fillPaint;
    private TextPaint strokePaint;
    private TextPaint shadowPaint;
    private TextPaint outlinePaint;
    private FontEntity font;
    private int textColorAlpha;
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

    public void setAlignment(Layout.Alignment align) {
      alignment = align;
    }
  }
}
