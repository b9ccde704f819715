/*
 * Theme source that offers one path group holding a single gif path for any ratio type, and builds
 * no bitmap frames of its own.
 */
package app.frame.pag;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.entity.RatioType;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.pag.transition.BaseBitmapTheme;

public final class ChildrenGifSource extends BaseBitmapTheme {

  @Override
  public String[][] getPaths(RatioType ratioType) {
    return new String[][] {
        {"/children1.gif"}
    };
  }

  @Override
  public List<Bitmap> buildFrames() {
    return CollectionsKt.emptyList();
  }
}
