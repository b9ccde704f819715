/*
 * Keeps one theme layout on a GL surface at a time. Each frame, a filter renderer paints a flat
 * background colour and the current ThemeAction draws on top of it. Layouts come from five classes
 * chosen by item index. Each is built with the item's duration cast to int and initialised at the
 * size from the last onSurfaceChanged, so that call must come first. Replacing the held action
 * destroys the old one before the new one is stored.
 */
package app.birthday;

import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import app.widget.ThemeContentBase;

public class ActionThemeRenderer extends ThemeContentBase {
  /**
   * Video size stored by onSurfaceChanged; both stay 0 until it runs, and every later init uses
   * them.
   */
  private int surfaceWidth, surfaceHeight;

  /**
   * Index must be non-negative. Java keeps the sign of %, so -1 % 5 is -1, no case matches, and
   * themeAction is not reassigned before init is called on it.
   */
  @Override
  public void switchAction(MediaItem material, int index) {
    if (themeAction != null) {
      themeAction.onDestroy();
    }
    // five layouts are cycled by item index
    int themeIndex = index % 5;
    switch (themeIndex) {
      case 0:
        themeAction = new StarSpinTheme(((int) material.getDuration()), true);
        break;
      case 1:
        themeAction = new BirthdayStarburstVariantAction(((int) material.getDuration()));
        break;
      case 2:
        themeAction = new BirthdayStarburstAction(((int) material.getDuration()));
        break;
      case 3:
        themeAction = new StarSlideTheme(((int) material.getDuration()));
        break;
      case 4:
        themeAction = new StarFlipTheme(((int) material.getDuration()));
        break;
    }
    // Sizes the new action from the stored video dimensions, not the screen ones.
    themeAction.init(material, surfaceWidth, surfaceHeight);
    if (material.getAfilter() != null) {
      themeAction.setFilter(material.getAfilter());
    }
  }

  @Override
  public void onPause() {

  }

  /**
   * Divides each parsed 0–255 channel by 255f to get the 0–1 floats the renderer takes, so 255
   * becomes 1.0. Integer division would give only 0 or 1.
   */
  @Override
  public void initBackgroundColor() {
    int[] rgba = ColorUtils2.parseColor("#FF1e4d86");
    backgroundColor[0] = (rgba[0] / 255f);
    backgroundColor[1] = (rgba[1] / 255f);
    backgroundColor[2] = (rgba[2] / 255f);
    backgroundColor[3] = (rgba[3] / 255f);
    filterRenderer.setBackgroundColor(backgroundColor);
  }

  @Override
  public void setThemeAction(ThemeAction action) {
    if (this.themeAction != null) {
      this.themeAction.onDestroy();
    }
    this.themeAction = action;
  }

  /**
   * Uses the same index-to-class mapping as switchAction, but returns the new action without
   * touching themeAction. The caller therefore owns it and must call its onDestroy.
   */
  @Override
  public ThemeAction createAction(MediaItem material, int index) {
    ThemeAction action = null;
    int themeIndex = index % 5;
    switch (themeIndex) {
      case 0:
        action = new StarSpinTheme(((int) material.getDuration()), true);
        break;
      case 1:
        action = new BirthdayStarburstVariantAction(((int) material.getDuration()));
        break;
      case 2:
        action = new BirthdayStarburstAction(((int) material.getDuration()));
        break;
      case 3:
        action = new StarSlideTheme(((int) material.getDuration()));
        break;
      case 4:
        action = new StarFlipTheme(((int) material.getDuration()));
        break;
    }
    action.init(material, surfaceWidth, surfaceHeight);
    if (material.getAfilter() != null) {
      action.setFilter(material.getAfilter());
    }
    return action;
  }

  @Override
  public ThemeAction getThemeAction() {
    return this.themeAction;
  }

  /**
   * Destroys the action but keeps the reference, so getThemeAction still returns it afterwards.
   */
  @Override
  public void releaseAction() {
    if (this.themeAction != null) {
      this.themeAction.onDestroy();
    }
  }

  @Override
  public void onResume() {

  }

  @Override
  public void onDestroy() {
    if (this.filterRenderer != null) {
      this.filterRenderer.onDestroy();
    }
    if (this.themeAction != null) {
      this.themeAction.onDestroy();
    }
  }

  /**
   * The background is drawn first so the theme layers land over it; themeAction must be set by
   * this point.
   */
  @Override
  public void onDrawFrame() {
    filterRenderer.draw();
    themeAction.drawFrame();
  }

  @Override
  public void onSurfaceChanged(int screenWidth, int screenHeight, int videoWidth, int videoHeight, int rotation, int orientation) {
    filterRenderer.setSize(videoWidth, videoHeight);
    LogUtil.log("render", "onSizeChanged....");
    this.surfaceWidth = videoWidth;
    this.surfaceHeight = videoHeight;
  }

  @Override
  public void onSurfaceCreated() {
    filterRenderer.create();
  }

  @Override
  public void onStop() {

  }
}
