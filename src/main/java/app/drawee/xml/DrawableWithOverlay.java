/*
 * Wraps a drawable and paints an optional overlay over it with the same bounds. It reports each
 * draw and every visibility change to a DrawListener.
 */
package app.drawee.xml;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.VisibleForTesting;

import app.drawable.DrawListener;
import app.drawable.DrawableOverlayHost;
import app.drawable.ForwardingDrawable;

/** A wrapper drawable for supply extra overlay to underlying drawables */
public class DrawableWithOverlay extends ForwardingDrawable implements DrawableOverlayHost {

  @VisibleForTesting Drawable overlay = null;

  private DrawListener drawListener;

  public DrawableWithOverlay(Drawable underlying) {
    super(underlying);
  }

  // Draws nothing while invisible; otherwise notifies the listener, then draws the overlay on top
  @SuppressLint("WrongCall")
  @Override
  public void draw(Canvas canvas) {
    if (!this.isVisible()) {
      return;
    }
    if (drawListener != null) {
      drawListener.onDraw();
    }
    super.draw(canvas);
    if (overlay != null) {
      // The bounds are copied on every draw so the overlay follows any resize of the wrapper.
      overlay.setBounds(getBounds());
      overlay.draw(canvas);
    }
  }

  @Override
  public int getIntrinsicWidth() {
    // Returning -1 reports no intrinsic size, so the wrapper takes the bounds it is given rather
    // than the underlying drawable's size.
    return -1;
  }

  @Override
  public int getIntrinsicHeight() {
    return -1;
  }

  public void setOverlay(Drawable overlay) {
    this.overlay = overlay;
    // This requests a redraw so a new overlay, or its removal through null, shows at once.
    this.invalidateSelf();
  }

  @Override
  public void setDrawListener(DrawListener listener) {
    this.drawListener = listener;
  }

  @Override
  public boolean setVisible(boolean visible, boolean restart) {
    if (drawListener != null) {
      drawListener.onVisibilityChange(visible);
    }
    // The listener hears the requested visibility before super runs, even when visibility does not
    // change.
    return super.setVisible(visible, restart);
  }
}
