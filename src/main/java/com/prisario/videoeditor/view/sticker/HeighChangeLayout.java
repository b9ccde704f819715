/*
 * FrameLayout subclass whose two constructors and size-change callback pass straight to
 * FrameLayout, adding no layout or drawing of its own.
 */
package com.prisario.videoeditor.view.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HeighChangeLayout extends FrameLayout {
  public HeightChangeListener getListener() {
    return null;
  }

  public void setListener(HeightChangeListener listener) {
  }

  public HeighChangeLayout(@NonNull Context context,
                           @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public HeighChangeLayout(@NonNull Context context,
                           @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The framework calls this after a resize with the new and previous width and height in pixels.
   */
  @Override
  protected void onSizeChanged(int w, int h, int oldW, int oldH) {
    super.onSizeChanged(w, h, oldW, oldH);
  }

  public interface HeightChangeListener {
  }
}
