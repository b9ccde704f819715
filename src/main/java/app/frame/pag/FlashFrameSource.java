/*
 * Supplies a four-step bitmap sequence, where each step loads one image from the app's base path
 * and the steps are joined by the same flash-white transition. Three build methods choose the
 * image set for the square, 16x9 and default layouts. Each maps step indexes 0 to 3 to a numbered
 * file name with the inherited label appended.
 */
package app.frame.pag;

import android.graphics.Bitmap;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import java.util.List;

import kotlin.collections.CollectionsKt;

import config.AppConfig;
import app.pag.transition.BitmapThemeBase;

public final class FlashFrameSource extends BitmapThemeBase {

  @Override
  public int getCount() {
    // Step count; it must match the four cases handled in each build method below, since any other
    // index yields an empty list.
    return 4;
  }

  @Override
  public TransitionFilter getTransition(int index) {
    // The index is ignored, so every step gets a new filter of the same flash-white type.
    return TransitionFilters.createFilter(TransitionType.FLASH_WHITE);
  }

  @Override
  public List<Bitmap> buildSquareBitmaps(int index) {
    switch (index) {
      case 0:
        return CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.basePath + "/11_1" + label));
      case 1:
        return CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.basePath + "/11_2" + label));
      case 2:
        return CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.basePath + "/11_3" + label));
      case 3:
        return CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.basePath + "/11_4" + label));
      // Indexes outside 0 to 3 give an empty list rather than throwing.
      default:
        return CollectionsKt.emptyList();
    }
  }

  @Override
  public List<Bitmap> build16x9Bitmaps(int index) {
    switch (index) {
      case 0:
        // File numbers run one above the index; index 2, for example, loads basePath + "/169_3" +
        // label.
        return CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.basePath + "/169_1" + label));
      case 1:
        return CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.basePath + "/169_2" + label));
      case 2:
        return CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.basePath + "/169_3" + label));
      case 3:
        return CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.basePath + "/169_4" + label));
      default:
        return CollectionsKt.emptyList();
    }
  }

  @Override
  public List<Bitmap> buildDefaultBitmaps(int index) {
    switch (index) {
      case 0:
        return CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.basePath + "/916_1" + label));
      case 1:
        return CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.basePath + "/916_2" + label));
      case 2:
        return CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.basePath + "/916_3" + label));
      case 3:
        return CollectionsKt.listOf(BitmapUtils.loadBitmap(AppConfig.basePath + "/916_4" + label));
      default:
        return CollectionsKt.emptyList();
    }
  }
}
