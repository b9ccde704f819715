/*
 * Base for looping themes of 4240 ms built from two alternating actions, each swinging the image
 * around the Z axis while sliding it sideways. Even action indexes rotate from -10 to 10 with x
 * going from 0.5 to -0.3, and odd indexes mirror both. Each swing is followed by a disabled
 * action, plus a plain filler action when the requested duration exceeds the 2120 ms stage.
 */
package app.frame.theme;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAction;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.ArrayList;

import theme.ThemeBase;

public abstract class RotateThemeBase extends ThemeBase {

  /**
   * Per-frame hook left empty, so motion comes only from the actions built below.
   */
  @Override
  protected void onFrame(int per, ActionTarget target) {

  }

  @Override
  public boolean isLooping() {
    return true;
  }

  @Override
  protected boolean isEnabled() {
    return true;
  }

  @Override
  protected int getTotalDuration() {
    // Equals the 2120 ms stage set in createActions times the two actions.
    return 4240;
  }

  @Override
  protected int getActionCount() {
    return 2;
  }

  @Override
  protected ArrayList<ActionAnimation> createActions(int actionIndex, long durationMs) {
    ArrayList<ActionAnimation> arrayList = new ArrayList<>();
    // stageDuration is a shared field, overwritten on every call before the frame split below
    // reads it.
    stageDuration = 2120;
    if (actionIndex % 2 == 0) {
      arrayList.add(new ActionBuilder(frameOf(stageDuration, 17, 32), width, height, true)
          .withMoveAction(new MoveAction(true, false, false, false))
          .withRotation(AnimateInfo.ROTATION.Z_ANXIS)
          .withRotateStart(-10)
          .withRotateEnd(10)
          .withCropTopLeft(0.9f, 0.9f)
          .withStartX(0.5f).withEndX(-0.3f)
          .build());
      arrayList.add(new ActionBuilder(frameOf(stageDuration, 15, 32), width, height, true)
          .withEnabled(false)
          .build());
      // The filler covers whatever exceeds one stage; durationMs 3000 gives a 3000 - 2120 = 880 ms
      // action, and 2120 or less adds none.
      if (durationMs > stageDuration) {
        arrayList.add(new ActionBuilder((int) (durationMs - stageDuration), width, height, true).build());
      }
    } else {
      arrayList.add(new ActionBuilder(frameOf(stageDuration, 17, 32), width, height, true)
          .withMoveAction(new MoveAction(true, false, false, false))
          .withRotation(AnimateInfo.ROTATION.Z_ANXIS)
          .withRotateStart(10)
          .withRotateEnd(-10)
          .withCropTopLeft(0.9f, 0.9f)
          .withStartX(-0.5f).withEndX(0.3f)
          .build());
      arrayList.add(new ActionBuilder(frameOf(stageDuration, 15, 32), width, height, true)
          .withEnabled(false)
          .build());
      if (durationMs > stageDuration) {
        arrayList.add(new ActionBuilder((int) (durationMs - stageDuration), width, height, true).build());
      }
    }
    return arrayList;
  }
}
