/*
 * Draws an animated frame sequence with a separate static background for media slot 0.
 * createFilters builds one GifFilter from the media's first frame list, and layoutFilters sizes
 * and places it. prepare builds the BackgroundFilter once from the first mipmap bitmap and saves
 * that bitmap's size. onSurfaceChanged uses the saved size to rescale the background, onDrawFrame
 * draws it after the base frame work, and onDestroy frees it. prepare must run before the
 * background can draw or resize.
 */
package app.filter.image;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.MediaRenderer;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.filter.GifFilter;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import effect.FilterEffectBase;
import app.frame2.BitmapLayer;

public class ImageFilterEffect extends FilterEffectBase {
  /**
   * Set in prepare and read again in onSurfaceChanged, so the background can be rescaled without
   * keeping the bitmap.
   */
  int bitmapWidth;
  int bitmapHeight;
  /**
   * 背景滤镜
   */
  BackgroundFilter filter = null;
  List<BitmapLayer> bitmaps = new ArrayList<>();

  @Override
  protected void createFilters(MediaItem media, int index) {
    // singletonList is immutable, so this effect holds exactly one filter; get(0) throws if the
    // media has no dynamic frame list.
    GifFilter gifFilter = new GifFilter();
    filters = Collections.singletonList(gifFilter);
    gifFilter.setFrames(media.getDynamicMitmaps().get(0));
  }

  @Override
  protected void layoutFilters(int index, int viewWidth, int viewHeight) {
    super.layoutFilters(index, viewWidth, viewHeight);
    // Returns early if createFilters has not run yet; only slot 0 is positioned.
    if (this.filters == null) return;
    if (index != 0) {
      return;
    }
    GifFilter gifFilter = filters.get(0);
    float[] sizeEx;
    // The scale passed to computeSize depends on shape: 1.6 for portrait, 2.2 for landscape and
    // 2.4 for square, each anchored LEFT_TOP.
    if (viewWidth < viewHeight) {
      sizeEx = gifFilter.computeSize(viewWidth, viewHeight, AnimateInfo.ORIENTATION.LEFT_TOP, 0, 1.6f);
    } else if (viewHeight < viewWidth) {
      sizeEx = gifFilter.computeSize(viewWidth, viewHeight, AnimateInfo.ORIENTATION.LEFT_TOP, 0, 2.2f);
    } else {
      //比例一样
      sizeEx = gifFilter.computeSize(viewWidth, viewHeight, AnimateInfo.ORIENTATION.LEFT_TOP, 0, 2.4f);
    }
    // Shifts the computed size by 0.2 and 0.3 to get the final vertices of the frame layer.
    float[] textVertex = BackgroundFilter.transitionRatioPosArray(sizeEx, 0.2f, 0.3f);
    gifFilter.setVertex(textVertex);
  }

  @Override
  @SuppressLint("ResourceType")
  public void prepare(MediaRenderer renderer, MediaItem mediaItem, int index) {
    super.prepare(renderer, mediaItem, index);
    // The null check makes repeated prepare calls build the background only once, and only for
    // index 0.
    if (filter == null && index == 0) {
      filter = new BackgroundFilter();
      filter.create();
      Bitmap bitmap = mediaItem.getMimapBitmaps().get(0);
      BackgroundFilter.init(filter, bitmap, viewWidth, viewHeight);
      bitmapWidth = bitmap.getWidth();
      bitmapHeight = bitmap.getHeight();
      float[] bgSize = null;
      // Portrait uses scale 2.0; landscape and square both use 3.0. For example, 720×1280 takes
      // the 2.0 branch.
      if (this.viewWidth < this.viewHeight) {
        bgSize = BackgroundFilter.adjustScaling(filter, this.viewWidth, this.viewHeight, bitmapWidth, bitmapHeight, AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0f, 2.0f);
      } else if (this.viewHeight < this.viewWidth) {
        bgSize = BackgroundFilter.adjustScaling(filter, this.viewWidth, this.viewHeight, bitmapWidth, bitmapHeight, AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0f, 3.0f);
      } else {
        //比例一样
        bgSize = BackgroundFilter.adjustScaling(filter, this.viewWidth, this.viewHeight, bitmapWidth, bitmapHeight, AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0f, 3.0f);
      }
      // Uses the same -0.35/-0.5 offset as onSurfaceChanged, so a resize keeps the background in
      // the same relative spot.
      float[] bgVertex = BackgroundFilter.transitionRatioPosArray(bgSize, -0.35f, -0.5f);
      filter.setVertex(bgVertex);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing the field makes a second onDestroy a no-op and lets a later prepare build the
    // background again.
    if (filter != null) {
      filter.onDestroy();
      filter = null;
    }
  }


  @Override
  public void onDrawFrame(int mobileTimeMillis) {
    super.onDrawFrame(mobileTimeMillis);
    // Nothing is drawn here until prepare has created the background.
    if (filter != null) {
      filter.draw();
    }
  }

  @Override
  public void onSurfaceChanged(int videoTimeMillis, int index, int width, int height, int videoWidth, int videoHeight) {
    super.onSurfaceChanged(videoTimeMillis, index, width, height, videoWidth, videoHeight);
    if (filter != null) {
      // These branches copy the ones in prepare and must stay in step with them, or the background
      // will jump on resize.
      filter.onSizeChanged(width, height);
      float[] bgSize = null;
      if (width < height) {
        bgSize = BackgroundFilter.adjustScaling(filter, width, height, bitmapWidth, bitmapHeight, AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0f, 2.0f);
      } else if (height < width) {
        bgSize = BackgroundFilter.adjustScaling(filter, width, height, bitmapWidth, bitmapHeight, AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0f, 3.0f);
      } else {
        //比例一样
        bgSize = BackgroundFilter.adjustScaling(filter, width, height, bitmapWidth, bitmapHeight, AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0f, 3.0f);
      }
      float[] bgVertex = BackgroundFilter.transitionRatioPosArray(bgSize, -0.35f, -0.5f);
      filter.setVertex(bgVertex);
    }

  }
}
