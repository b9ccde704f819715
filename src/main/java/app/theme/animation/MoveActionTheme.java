/*
 * Abstract looping theme that plans a 9065 ms animation over eight bitmaps. createActions picks
 * one of two timelines from frameTime and writes its length into the inherited phase field. It
 * fills that phase with eased move actions plus one plain remainder, then adds a single plain
 * action for any time left after the phase.
 */
package app.theme.animation;

import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EaseInOutAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EaseInAction;
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.ArrayList;

import theme.ThemeBase;

public abstract class MoveActionTheme extends ThemeBase {

  @Override
  protected boolean requiresBitmaps() {
    return true;
  }

  @Override
  protected int getDuration() {
    return 9065;
  }

  @Override
  protected int getBitmapCount() {
    return 8;
  }

  @Override
  protected ArrayList<ActionAnimation> createActions(int frameTime, long timeTotal) {
    ArrayList<ActionAnimation> actions = new ArrayList<>();
    // Residues 0 to 4 of frameTime modulo 8 take the 1333 ms timeline, and residues 5 to 7 take
    // the 800 ms one. For example, frameTime 13 gives 5 and the short timeline, while a negative
    // frameTime gives a residue below 5 and the long one.
    if (frameTime % 8 < 5) {
      phase = 1333;
      int firstPart = randomRange(phase, 5, 40);
      int secondPart = randomRange(phase, 5, 40);
      actions.add(new ActionBuilder(firstPart, width, height, true)
          .withMoveAction(new EaseInAction(false, true, false, false))
          .withCropTopLeft(1.0f, 1.1f).build());
      actions.add(new ActionBuilder(secondPart, width, height, true)
          .withMoveAction(new EaseInOutAction(false, true, false, false))
          .withCropTopLeft(1.1f, 1.0f).build());
      // Takes up the rest of the phase after the two random shares, so the three parts always add up
      // to the phase length.
      actions.add(new ActionBuilder(phase - firstPart - secondPart, width, height, true)
          .build());
      // Covers the time after the phase with one plain action: timeTotal 9065 with phase 1333
      // gives 7732. When timeTotal is at most the phase, nothing is added.
      if (timeTotal > phase) {
        actions.add(new ActionBuilder((int) (timeTotal - phase), width, height, true).build());
      }
    } else {
      phase = 800;
      int firstShare = randomRange(phase, 7, 24);
      actions.add(new ActionBuilder(firstShare, width, height, true)
          .withMoveAction(new EaseInOutAction(false, true, false, false))
          .withCropTopLeft(1.1f, 1.0f).build());
      // Fills the rest of the 800 ms phase, so the two parts sum to it.
      actions.add(new ActionBuilder(phase - firstShare, width, height, true)
          .build());
      if (timeTotal > phase) {
        actions.add(new ActionBuilder((int) (timeTotal - phase), width, height, true).build());
      }
    }
    return actions;
  }

  @Override
  protected void prepareFrame(int frameTime, ActionTarget actionTarget) {
  }

  @Override
  public boolean isLoop() {
    return true;
  }
}
