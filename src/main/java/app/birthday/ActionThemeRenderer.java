package app.birthday;

import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import themecontent.ThemeContentBase;

/**
 * Renderer that gives each media item one of five star themes and draws it over a colour filter.
 */
public class ActionThemeRenderer extends ThemeContentBase {
  private int surfaceWidth, surfaceHeight;

  @Override
  public void loadItem(MediaItem material, int index) {
    // The previous action is destroyed before it is replaced, so its GL resources are not left
    // behind when each item loads.
    if (action != null) {
      action.onDestroy();
    }
    // five layouts are cycled by item index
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
    // Uses the size from the last onSurfaceChanged; before that call, both sizes are 0.
    action.init(material, surfaceWidth, surfaceHeight);
    if (material.getAfilter() != null) {
      action.setFilter(material.getAfilter());
    }
  }

  @Override
  public void onPause() {

  }

  @Override
  public void applyColor() {
    // Each 0 to 255 channel is divided by 255 into the 0 to 1 range; for example 0x86, which is
    // 134, becomes about 0.525.
    int[] rgba = ColorUtils2.parseColor("#FF1e4d86");
    color[0] = (rgba[0] / 255f);
    color[1] = (rgba[1] / 255f);
    color[2] = (rgba[2] / 255f);
    color[3] = (rgba[3] / 255f);
    filterRenderer.setColor(color);
  }

  @Override
  public void setAction(ThemeAction action) {
    if (this.action != null) {
      this.action.onDestroy();
    }
    this.action = action;
  }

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
    // For an index outside the five cases, action is still null here and this call throws.
    action.init(material, surfaceWidth, surfaceHeight);
    if (material.getAfilter() != null) {
      action.setFilter(material.getAfilter());
    }
    return action;
  }

  @Override
  public ThemeAction getAction() {
    return this.action;
  }

  @Override
  public void destroyAction() {
    if (this.action != null) {
      this.action.onDestroy();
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
    if (this.action != null) {
      this.action.onDestroy();
    }
  }

  @Override
  public void onDrawFrame() {
    filterRenderer.draw();
    // The filter draws first, and the action draws over it.
    action.drawFrame();
  }

  @Override
  public void onSurfaceChanged(int screenWidth, int screenHeight, int videoWidth, int videoHeight, int rotation, int orientation) {
    filterRenderer.setSize(videoWidth, videoHeight);
    LogUtil.log("render", "onSizeChanged....");
    // Themes are sized to the video dimensions, not the screen; the new size applies only to
    // actions created after this call.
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
