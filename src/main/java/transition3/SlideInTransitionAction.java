/*
 * Sets up a two-layer transition in which the back layer shows the second bitmap, enters by a
 * bounds copy from (-1, 0) after a 500 delay, and is scaled by adjustScaling with fixed offsets 0
 * and 0.85. init loads both bitmaps before drawWiget draws front then back, and onDestroy releases
 * all three layers.
 */
package transition3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class SlideInTransitionAction extends ActionLayer {

  private int frameWidth = 1200;
  private int frameHeight = 1200;
  private int slideDuration = 1500;

  private ActionLayer frontLayer;
  private ActionLayer backLayer;

  public SlideInTransitionAction(int duration, boolean isNoZaxis,
                                 int superSampleWidth, int superSampleHeight) {
    // There is no explicit super call, so the implicit no-argument superclass constructor runs,
    // then the field initializers, and only then this call; frameWidth and frameHeight are
    // therefore already 1200 here.
    createThemeExample(duration, frameWidth, duration - frameHeight, frameHeight);
    // Uses a fixed 2500 rather than stayTime, and 1f as the third argument where Fade and Paired
    // pass 3f and Shake 2f.
    stayAction = new StayAction(2500, true, 1f, 0.1f, 1);
    this.isNoZaxis = isNoZaxis;
    frontLayer = new ActionLayer(duration, frameWidth, stayTime, frameHeight, true);
    frontLayer.setZView(0);
    // The second argument is 1700: the usual 1200 plus the 500 delay given to the enter animation.
    backLayer = new ActionLayer(duration - frameHeight, frameWidth + 500, 0, frameHeight,
            true);
    backLayer.setEnterAnimation(
            new ActionBuilder(frameWidth).withBoundsCopy(-1, 0, 0, 0).withDelay(500).withVisible(true).build());
    backLayer.setZView(0);
    backLayer.setOutAnimation(
            new ActionBuilder(frameWidth).withSpeed(0f).withVisible(true).withAnchor(1f, 0).build());
  }

  @Override
  public void drawFrame() {
    super.drawFrame();
  }

  @Override
  public void drawWiget() {
    frontLayer.drawFrame();
    backLayer.drawFrame();
  }

  @Override
  public void init(Bitmap last, Bitmap current, List<Bitmap> bitmaps, int superSampleWidth,
                   int superSampleHeight) {
    super.init(last, current, bitmaps, superSampleWidth, superSampleHeight);
    frontLayer.init(bitmaps.get(0), superSampleWidth, superSampleHeight);
    frontLayer.setVertex(pos);
    // Square and portrait frames use 2 and landscape uses 5; the offsets passed below do not
    // depend on the frame's shape.
    float xInterval = (superSampleWidth == superSampleHeight) ? 2 : (superSampleWidth < superSampleHeight) ?
            2 :
            5;
    float yInterval = (superSampleWidth == superSampleHeight) ? 2 : (superSampleWidth < superSampleHeight) ?
            2 :
            5;
    backLayer.init(bitmaps.get(1), superSampleWidth, superSampleHeight);
    backLayer.adjustScaling(superSampleWidth, superSampleHeight, bitmaps.get(1).getWidth(),
            bitmaps.get(1).getHeight(), 0, 0.85f, xInterval, yInterval);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    backLayer.onDestroy();
    frontLayer.onDestroy();
  }
}
