/*
 * Sticker-view control icon that draws a circle at its center point, then its drawable, and relays
 * each touch callback to a replaceable listener. The radius is kept in pixels; the size methods
 * convert to and from dp with the system display density.
 */
package com.prisario.videoeditor.view.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import icon.DrawableIcon;

public class StickerIcon extends DrawableIcon implements StickerOperationListener {
  private StickerOperationListener listener;
  private float radius = 30f;
  private float touchRadius = 10f;
  private float centerX;

  public StickerIcon(Drawable drawable, int position) {
    super(drawable);
    this.iconType = position;
  }

  public float getCenterX() {
    return centerX;
  }

  public float getCenterY() {
    return centerY;
  }

  private float centerY;

  private int iconType;

  public void setListener(StickerOperationListener listener) {
    this.listener = listener;
  }

  /**
   * setListener, setIconEvent and setAction all replace the same single listener; the last call
   * wins.
   */
  public void setIconEvent(StickerOperationListener listener) {
    this.listener = listener;
  }

  public StickerOperationListener getIconEvent() {
    return listener;
  }

  public void setAction(StickerOperationListener listener) {
    setIconEvent(listener);
  }

  /**
   * Converts the pixel radius back to dp, e.g. radius 30 at density 3 gives 10.
   */
  public float getIconSize() {
    return radius / android.content.res.Resources.getSystem().getDisplayMetrics().density;
  }

  public void setIconRadius(float size) {
    setIconSize(size);
  }

  /**
   * Size in dp of the circle's radius.
   */
  public void setIconSize(float size) {
    // Example: size 12 at density 2.5 stores a radius of 30 pixels.
    this.radius = size * android.content.res.Resources.getSystem().getDisplayMetrics().density;
  }

  /**
   * Takes pixels directly, skipping the dp conversion of setIconSize.
   */
  public void setRadius(float radius) {
    this.radius = radius;
  }

  public void setCenterX(float centerX) {
    this.centerX = centerX;
  }

  public void setCenterY(float centerY) {
    this.centerY = centerY;
  }

  @Override
  public void onTouchDown(StickerView stickerView, MotionEvent event) {
    // With no listener set, the event is dropped.
    if (listener != null) {
      listener.onTouchDown(stickerView, event);
    }
  }

  @Override
  public void onTouchMove(StickerView stickerView, MotionEvent event) {
    if (listener != null) {
      listener.onTouchMove(stickerView, event);
    }
  }

  @Override
  public void onTouchUp(StickerView stickerView, MotionEvent event) {
    if (listener != null) {
      listener.onTouchUp(stickerView, event);
    }
  }

  public void drawIcon(Canvas canvas, Paint mPaint) {

    // The circle goes first so the drawable, painted by the inherited draw, lies on top of it.
    canvas.drawCircle(centerX, centerY, radius, mPaint);
    super.draw(canvas);
  }

  public float getRadius() {
    return radius;
  }

  public int getIconType() {
    return iconType;
  }
}
