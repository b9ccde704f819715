/*
 * Runs a two-layer move effect. The constructor sets this layer's own stay, enter and out
 * animations and builds firstLayer, initWidget builds secondLayer, and init gives bitmap 0 to
 * firstLayer and bitmap 1 to secondLayer. drawWiget draws firstLayer then secondLayer, and
 * onDestroy releases both after the parent. secondLayer is assigned only in initWidget, so that
 * must run before init, drawWiget or onDestroy.
 */
package app.theme.move3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import stay.StayAction;

import java.util.List;

/**
 * 二片分层运动的效果
 */
public class TwoIxdeRexTheme extends ActionLayer {

  private ActionLayer secondLayer;
  private ActionLayer firstLayer;

  public TwoIxdeRexTheme(int totalTime, boolean isNoZaxis) {
    super(totalTime, 1200, 2500, 1200);
    stayAction = new StayAction(2500, true, 3.0f, 0.1f, 1.0f);
    ORIENTATION enterOrientation = ORIENTATION.TOP;
    enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 2.0f, 0.0f, 0.f).withOrientation(enterOrientation));
    ORIENTATION outOrientation = ORIENTATION.LEFT;
    outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, -2.0f, 0.f).withOrientation(outOrientation).withCropTopLeft(1.1f, 1.1f));
    this.isNoZaxis = isNoZaxis;
    // firstLayer reuses this layer's enter and out motions, minus the crop on the out animation,
    // and the same 1200/2500/1200 timing.
    firstLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
    firstLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 2.0f, 0.0f, 0.f).withOrientation(enterOrientation)));
    firstLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, -2.0f, 0.f).withOrientation(outOrientation)));
    firstLayer.setZView(0.0f);
  }

  @Override
  public void drawWiget() {
    firstLayer.drawFrame();
    secondLayer.drawFrame();
  }


  @Override
  public void init(Bitmap normalTexture, Bitmap fboTexture, List<Bitmap> bitmaps, int screenWidth, int screenHeight) {
    super.init(normalTexture, fboTexture, bitmaps, screenWidth, screenHeight);
    // The list needs at least two bitmaps, or the get calls throw IndexOutOfBoundsException.
    firstLayer.init(bitmaps.get(0), screenWidth, screenHeight);
    // firstLayer takes the inherited pos vertices, while secondLayer is instead placed by
    // adjustScaling below.
    firstLayer.setVertex(pos);
    secondLayer.init(bitmaps.get(1), screenWidth, screenHeight);
    final float scale;
    final float offsetY;
    // Portrait screens (for example 720 by 1280) use scale 2 and offsetY -0.7, square screens use
    // 3 and -0.6, and landscape screens use 3 and -0.5. The x offset is always 0 and the same
    // scale applies to both axes.
    if (screenWidth < screenHeight) {
      scale = 2f;
      offsetY = -0.7f;
    } else if (screenWidth == screenHeight) {
      scale = 3f;
      offsetY = -0.6f;
    } else {
      scale = 3f;
      offsetY = -0.5f;
    }
    secondLayer.adjustScaling(screenWidth, screenHeight, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), 0f, offsetY, scale, scale);
  }


  @Override
  public void initWidget() {
    // Its middle timing is 3000 rather than the 2500 used by this layer and firstLayer. Its out
    // animation is built directly from an ActionBuilder with zero speed.
    secondLayer = new ActionLayer(totalTime, 1200, 3000, 1200, true);
    secondLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withSpeed(0f).withVisible(true).withBoundsCopy(0.0f, -1.0f, 0.0f, 0.f).withOrientation(ORIENTATION.TOP)));
    secondLayer.setZView(0.0f);
    secondLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0f).withVisible(true).withAnchor(1.0f, 0.0f).build());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    secondLayer.onDestroy();
    firstLayer.onDestroy();
  }
}
