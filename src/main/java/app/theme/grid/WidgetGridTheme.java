/*
 * Defines a nine-widget grid theme. getWidgetsMeta supplies one five-value row per widget, patched
 * for the current aspect ratio. initWidget fills the nine widget slots, and only slots 1 and 2
 * animate.
 */
package app.theme.grid;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import stay.StayAction;

public class WidgetGridTheme extends ThemeAction3 {

  /**
   * Static, so the aspect-ratio write in getWidgetsMeta changes the array for every instance and
   * the last call wins.
   */
  private static final float[][] widgetsMeta = {
          {0.f, Float.MIN_VALUE, 1.0f, 1.0f, 1.0f},
          {0.0f, 0.8f, 1.2f, 2.4f, 1.2f},
          {0.0f, 0.6f, 3.0f, 5f, 3.0f},
          {-0.9f, -0.6667f, 1.0f, 1.0f, 1.0f},
          {-0.9f, 0.00f, 1.0f, 1.0f, 1.0f},
          {-0.9f, 0.6667f, 1.0f, 1.0f, 1.0f},
          {0.9f, -0.6667f, 1.0f, 1.0f, 1.0f},
          {0.9f, 0f, 1.0f, 1.0f, 1.0f},
          {0.9f, 0.6667f, 1.0f, 1.0f, 1.0f}
  };

  @Override
  protected float[][] getWidgetsMeta() {

    // Only row 2, column 1 varies: square gives 0.3, wider than tall gives 0.4, and taller than
    // wide gives 0.47. For example, 1080 by 1920 takes the last branch and gets 0.47.
    if (width == height) {
      widgetsMeta[2][1] = 0.3f;
    } else if (width > height) {
      widgetsMeta[2][1] = 0.4f;
    } else {
      widgetsMeta[2][1] = 0.47f;

    }
    return widgetsMeta;
  }

  @Override
  protected ActionAnimation initStayAction() {
    ActionAnimation stayAction = new StayAction(1500, false, 1.0f, 0.1f, 1.1f);
    // The hold phase starts with no offset.
    stayAction.setStartOffset(0.f);
    return stayAction;
  }

  @Override
  public void initWidget() {
    // super.initWidget runs first, then all nine slots are overwritten. Slot 1 moves with LEFT and
    // RIGHT orientations, slot 2 scales in and out, and the rest stay still.
    super.initWidget();
    widgets[0] = buildNoneAnimationWidget();
    widgets[1] = buildNewCoordinateTemplateAnimate(ORIENTATION.LEFT, ORIENTATION.RIGHT);
    widgets[2] = buildNewScaleInOutTemplateAnimate(0.0f, 0.0f);
    widgets[3] = buildNoneAnimationWidget();
    widgets[4] = buildNoneAnimationWidget();
    widgets[5] = buildNoneAnimationWidget();
    widgets[6] = buildNoneAnimationWidget();
    widgets[7] = buildNoneAnimationWidget();
    widgets[8] = buildNoneAnimationWidget();
  }

  protected WidgetGridTheme() {
    super(0, 0, 0);
  }
}
