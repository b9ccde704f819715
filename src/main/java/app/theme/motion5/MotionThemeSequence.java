/*
 * Plays a 12.5-second theme built from three bitmaps over five time ranges, so the bitmaps list
 * needs at least three entries. Ranges 0 to 2 reuse bitmap 0 at 0–2500, 2500–5000 and 7500–10000
 * ms. Ranges 3 and 4 show bitmaps 1 and 2 at 6000–9500 and 9000–12500 ms, overlapping the ranges
 * around them. applyFrame gives each frame index its own enter and exit actions and placement.
 * createActions picks one of five three-step action sets from the time value.
 */
package app.theme.motion5;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.CubicAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.FadeModifier;
import com.prisario.mediasdk.module.opengl.theme.action.FrameState;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeBase;

public class MotionThemeSequence extends ThemeBase {

  @Override
  protected TimeRange getTimeRange(int index) {
    // Returns null for every index; the ranges are supplied only by setupTimeRanges.
    return null;
  }

  @Override
  protected boolean setupTimeRanges(List<Bitmap> bitmaps) {
    TimeRange timeRange = new TimeRange(1000, 500, 1000, 0L, 2500L);
    timeRange.setBitmap(bitmaps.get(0));
    addTimeRange(timeRange);

    timeRange = new TimeRange(1000, 500, 1000, 2500L, 5000L);
    timeRange.setBitmap(bitmaps.get(0));
    addTimeRange(timeRange);

    timeRange = new TimeRange(1000, 500, 1000, 7500L, 10000L);
    timeRange.setBitmap(bitmaps.get(0));
    addTimeRange(timeRange);

    // Ranges 3 and 4 differ from the others in their second argument, 1500 instead of 500, and
    // each lasts 3500 ms instead of 2500.
    timeRange = new TimeRange(1000, 1500, 1000, 6000L, 9500L);
    timeRange.setBitmap(bitmaps.get(1));
    addTimeRange(timeRange);

    timeRange = new TimeRange(1000, 1500, 1000, 9000L, 12500L);
    timeRange.setBitmap(bitmaps.get(2));
    addTimeRange(timeRange);

    return true;
  }

  @Override
  protected void applyFrame(int frameIndex, FrameState frame) {
    // Resetting first means an index with no matching case keeps only the default state.
    frame.defaultState().reset();
    switch (frameIndex) {
      case 3:
        // Frames 3 and 4 use 1000 ms actions and share position (0, 0.8) with larger scale values,
        // 1.5 and 2.
        frame.setEnterAction(new ActionBuilder(1_000).withCropTopLeft(0.01f, 1.0f).withStartX(0).withStartY(0.8f));
        frame.setExitAction(new ActionBuilder(1_000).withCropTopLeft(1.0f, 0.001f).withStartX(0).withEndY(0.8f));
        frame.setPlacement(0f, 0.8f, 1.5f);
        break;
      case 4:
        frame.setEnterAction(new ActionBuilder(1_000).withBoundsCopy(1.0f, 0, 0, 0));
        frame.setExitAction(new ActionBuilder(1_000).withBoundsCopy(0f, 0, -1.0f, 0));
        frame.setPlacement(0f, 0.8f, 2f);
        break;
      case 2:
        // Frames 0 to 2 share the same anchor enter and exit actions and differ only in placement,
        // each with 0.4 as the last value.
        frame.setEnterAction(new ActionBuilder().withAnchor(0, 1.0f));
        frame.setExitAction(new ActionBuilder().withAnchor(1.0f, 0));
        frame.setPlacement(0.6f, 0.1f, 0.4f);
        break;
      case 1:
        frame.setEnterAction(new ActionBuilder().withAnchor(0, 1.0f));
        frame.setExitAction(new ActionBuilder().withAnchor(1.0f, 0));
        frame.setPlacement(0.2f, -0.2f, 0.4f);
        break;
      case 0:
        frame.setEnterAction(new ActionBuilder().withAnchor(0, 1.0f));
        frame.setExitAction(new ActionBuilder().withAnchor(1.0f, 0));
        frame.setPlacement(-0.7f, 0.2f, 0.4f);
        break;
    }
  }

  @Override
  public void onDrawFrame(int timeMill) {
    // Only delegates to the base class.
    super.onDrawFrame(timeMill);
  }

  @Override
  protected int getTotalDuration() {
    // Matches the 12500 ms end of the last time range.
    return 12500;
  }

  @Override
  protected int getActionCount() {
    return 5;
  }

  @Override
  protected ArrayList<ActionAnimation> createActions(int timeMill, long timeRangeDuration) {
    ArrayList<ActionAnimation> actions = new ArrayList<>();
    // Integer division truncates, so a 2500 ms range gives 833 ms steps and a 3500 ms range gives
    // 1166 ms.
    int duration = (int) (timeRangeDuration / 3);
    // The remainder of timeMill by 5 picks the set. A negative timeMill gives a negative remainder
    // that matches no case, so the list comes back empty.
    switch (timeMill % getActionCount()) {
      case 0:
        // In set 0, the step lengths 933 + 833 + 733 (for a 2500 ms range) still add up to three
        // equal thirds.
        actions.add(new ActionBuilder(duration, viewWidth, viewHeight, true).
            withMoveBlur(20, 10).
            withCropTopLeft(2, 1).
            withMoveAction(new FadeModifier(false, true, false)).build());
        actions.add(new ActionBuilder(duration + 100, viewWidth, viewHeight, true).
            withCropTopLeft(1, 1.5f).
            build());
        actions.add(new ActionBuilder(duration - 100, viewWidth, viewHeight, true).
            withMoveAction(new CubicAction(true, false, false)).
            withBoundsCopy(0, 0, -1.5f, 0).
            build());
        break;
      case 1:
        actions.add(new ActionBuilder(duration, viewWidth, viewHeight, true).
            withBoundsCopy(0.6f, 0, 0, 0).
            withCropTopLeft(1.2f, 1.2f).
            build());
        actions.add(new ActionBuilder(duration, viewWidth, viewHeight, true).
            withCropTopLeft(1.2f, 1.4f).
            build());
        // The last step of set 1 turns the frame 30 degrees about the z axis around origin (1, 1).
        actions.add(new ActionBuilder(duration, viewWidth, viewHeight, true).
            withOrigin(1.0f, 1.f).
            withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 30).
            withMoveAction(new CubicAction(true, false, false)).
            build());
        break;
      case 2:
        actions.add(new ActionBuilder(duration, viewWidth, viewHeight, true).
            withCropTopLeft(1, 1.5f).
            withMoveAction(new CubicAction(true, false, false)).
            build());
        actions.add(new ActionBuilder(duration + 100, viewWidth, viewHeight, true).
            withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 5).
            withCropTopLeft(1.5f, 1.4f).
            build());
        // In set 2, the rotation grows from 5 degrees in the middle step to 90 degrees in the
        // last.
        actions.add(new ActionBuilder(duration - 100, viewWidth, viewHeight, true).
            withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 90).
            withMoveAction(new CubicAction(true, false, false)).
            withCropTopLeft(1.2f, 1.8f).
            build());
        break;
      case 3:
        // Set 3 opens with a fade and a turn from -10 to 0 degrees, then ends by moving the bounds
        // 1.5 on the fourth value.
        actions.add(new ActionBuilder(duration, viewWidth, viewHeight, true).
            withCropTopLeft(1.4f, 1.4f).
            withOrigin(0, 2.0f).
            withMoveAction(new FadeModifier(true, false, false)).
            withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, -10, 0).
            build());
        actions.add(new ActionBuilder(duration, viewWidth, viewHeight, true).
            withCropTopLeft(1.4f, 1.2f).
            build());
        actions.add(new ActionBuilder(duration, viewWidth, viewHeight, true).
            withMoveAction(new CubicAction(true, false, false)).
            withBoundsCopy(0, 0, 0, 1.5f).
            build());
        break;
      case 4:
        // Set 4 opens with a fade and a -0.3 bounds shift, then grows the crop up to (1.0, 2.8) in
        // its 933 ms last step.
        actions.add(new ActionBuilder(duration, viewWidth, viewHeight, true).
            withCropTopLeft(1.2f, 1.2f).
            withMoveAction(new FadeModifier(true, false, false)).
            withBoundsCopy(0, -0.3f, 0, 0).
            build());
        actions.add(new ActionBuilder(duration - 100, viewWidth, viewHeight, true).
            withCropTopLeft(1.2f, 1.4f).
            build());
        actions.add(new ActionBuilder(duration + 100, viewWidth, viewHeight, true).
            withCropTopLeft(1.0f, 2.8f).
            build());
        break;

    }
    return actions;
  }
}
