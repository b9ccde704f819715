/*
 * Sticker that paints from one of three sources: a list of bitmap frames shown in turn, a single
 * bitmap, or a Drawable sized from the screen. draw applies the inherited transform, adding a flip
 * about the local center when a flip flag is set, then fills realBounds; for frame lists each draw
 * also picks the next frame. Frame lists and user stickers report their stored size, other
 * Drawable stickers the drawable's intrinsic size.
 */
package com.prisario.videoeditor.view.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.prisario.videoeditor.utils.LogUtils;

import config.AppConfig;

import java.util.List;

/**
 * A {@link Sticker} implementation that draws Drawable in it.
 *
 */
public class DrawableSticker extends Sticker {
    BitmapDrawable bd;
    private Drawable drawable;
    private Rect realBounds;
    private int width;
    private int height;
    boolean isGif;
    private List<Bitmap> bitmaps;
    private Bitmap mBitmap;
  public List<Bitmap> getBitmaps() {
    return bitmaps;
  }

  public int getDrawableId() {
    return drawableId;
  }

  public void setDrawableId(int drawableId) {
    this.drawableId = drawableId;
  }

  private int drawableId;
    private String path;
    private float initScale;
  public int getFrameIndex() {
    return frameIndex;
  }

  /**
   * Wraps with modulo, e.g. 5 with four frames becomes 1; a null or empty frame list makes the
   * call do nothing.
   */
  public void setFrameIndex(int frameIndex) {
    if (bitmaps != null && bitmaps.size()>0) {
      this.frameIndex = frameIndex%bitmaps.size();
    }
  }

  private int frameIndex;
    /**
     * The list must be non-empty; the middle frame, e.g. index 2 of four, gives the size and is
     * the first frame drawn.
     */
    public DrawableSticker(List<Bitmap> bitmaps) {
        isGif = true;
        this.bitmaps = bitmaps;
        this.mBitmap = bitmaps.get(bitmaps.size()/2);
        width = mBitmap.getWidth();
        height = mBitmap.getHeight();
        realBounds = new Rect(0, 0, width, height);
    }
    private Paint mPaint;

    public DrawableSticker(Bitmap bitmap) {
        this.mBitmap = bitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        realBounds = new Rect(0, 0, width, height);
        user = true;
    }

    /**
     * Field initializers run before any constructor body, so the true set by the Bitmap
     * constructor is not undone by this declaration.
     */
    private boolean user = false;
    public DrawableSticker(Drawable drawable,boolean isUser) {
       this(drawable, isUser,true);
    }
  public DrawableSticker(Drawable drawable,boolean isUser,boolean isSticker) {
    this.drawable = drawable;
    float scale = 0.3F;
    if (!isSticker) {
      scale = (float) 1.0;

    }
    // The larger ratio makes the drawable fill the given screen fraction on at least one axis;
    // e.g. 200x400 on a 1080x1920 screen at 0.3 gives max(1.62, 1.44) = 1.62, so 324 by 648.
    // Intrinsic sizes are expected to be positive.
    initScale = Math.max((float)AppConfig.screenWidth*scale/(float)(drawable.getIntrinsicWidth()*1.0),
        (float)AppConfig.screenHeight*scale/(float)(drawable.getIntrinsicHeight()*1.0));
    width = (int)(drawable.getIntrinsicWidth()*initScale);
    height = (int)(drawable.getIntrinsicHeight()*initScale);
    realBounds = new Rect(0, 0, width, height);
    LogUtils.logDebug("DrawableSticker","width==="+getWidth()+", height=="+getHeight());
    user = isUser;
  }
  public void release() {
    super.release();

    if (drawable != null) {
      drawable = null;

    }

  }

    @NonNull
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public DrawableSticker setDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @NonNull
    @Override
    public DrawableSticker setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        // Bitmap paths draw with a null Paint, so alpha set here reaches only Drawable-backed
        // stickers.
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
        return this;
    }

    @Override
    public int getWidth() {
        if (user || isGif) {
            return width;
        } else {
            return drawable.getIntrinsicWidth();
        }
    }

    @Override
    public int getHeight() {
        if (user || isGif) {
            return height;
        } else {
            return drawable.getIntrinsicHeight();
        }
    }

    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (!isFlippedHorizontally() && !isFlippedVertically()) {
            canvas.concat(getMatrix());
        } else {
            Matrix matrix = new Matrix();
            matrix.set(getMatrix());
            // Mirrors about the center of the stored size before the transform, so the flipped
            // sticker stays in place.
            matrix.preScale(isFlippedHorizontally() ? -1 : 1, isFlippedVertically() ? -1 : 1,
                width / 2f, height / 2f);
            canvas.concat(matrix);
        }
      if (isGif) {
        // Draws the frame chosen on the previous call, then selects the next; four frames draw as
        // 2, 0, 1, 2, 3, 0 and so on.
        canvas.drawBitmap(mBitmap, null,realBounds, null);
        int index =getFrameIndex();
        mBitmap = bitmaps.get(index);
        setFrameIndex(index+1);
      } else {
        // A bitmap, when present, takes precedence over the drawable.
        if (mBitmap != null) {
          canvas.drawBitmap(mBitmap, null, realBounds, null);
        } else {
          drawable.setBounds(realBounds);
          drawable.draw(canvas);
        }
      }
        canvas.restore();
    }

    public boolean isGif() {
        return isGif;
    }

    public float getInitScale() {
      return initScale;
    }

    public void setInitScale(float initScale) {
      this.initScale = initScale;
    }
    public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }
  public Bitmap getShowBitmap() {
    if (mBitmap != null) {
      return mBitmap;
    }
    // Without a bitmap the drawable must be a BitmapDrawable, or the cast throws.
    return ((BitmapDrawable) drawable).getBitmap();
  }
  public void setGif(boolean gif) {
    isGif = gif;
  }
}
