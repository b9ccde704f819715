/*
 * Creates one of six slide themes for each media item and draws a background underneath them.
 * createAction forwards themeId to createLayerAction, which cycles through the theme classes by
 * index. It then initialises the chosen action with the surface size saved in onSurfaceChanged and
 * applies the item's filter when there is one. The background filter follows the GL callbacks: it
 * is created with the surface, resized when the surface changes, and drawn before the inherited
 * frame drawing.
 */
package slide.theme;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import config.AppConfig;
import theme.ThemeActionFactory;

public class ThemeRenderer extends ThemeActionFactory {
    private BackgroundFilter background;
    private int surfaceWidth;
    private int surfaceHeight;
    public ThemeRenderer(){
        background = new BackgroundFilter();
    }

    @Override
    public ThemeAction createAction(MediaItem item, int themeId, int drawFrames, int screenFrames) {
        // drawFrames and screenFrames are not used here; only themeId picks the theme.
        return createLayerAction(item, themeId);
    }

    public ActionLayer createLayerAction(MediaItem item, int index) {
        ActionLayer action = null;

        // 按序号在六种动画间循环
        int position = index % 6;
        // For example, index 8 gives 8 % 6 = 2, which picks RatioShakeFourLayerAction. The item
        // duration is cast to int for each constructor.
        switch (position) {
            case 0:
                action = new BirthdayRatioTheme((int) item.getDuration());
                break;
            case 1:
                action = new ShiftFourLayerAction((int) item.getDuration());
                break;
            case 2:
                action = new RatioShakeFourLayerAction((int) item.getDuration());
                break;
            case 3:
                action = new FiveSlideTheme((int) item.getDuration());
                break;
            case 4:
                action = new QuadSlideTheme((int) item.getDuration());
                break;
            case 5:
                action = new ShakeFourLayerAction((int) item.getDuration());
                break;
        }
        // Uses the size stored by onSurfaceChanged, which is 0 by 0 until that callback has run.
        action.init(item, surfaceWidth, surfaceHeight);
        if (item.getAfilter() != null) {
            action.setFilter(item.getAfilter());
        }
        return action;
    }

    /**
     * Loads the texture from AppConfig.resourceDir plus a fixed name and AppConfig.resourceSuffix.
     * Nothing in this class calls it, so callers must invoke it themselves.
     */
    public void initBackground() {
        this.background.setBackgroundTexture(
                BitmapUtils.loadBitmap(AppConfig.resourceDir + "/vt_twele_theme_bg" + AppConfig.resourceSuffix));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (background != null) {
            background.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        // The background is drawn first, so everything the superclass draws comes after it in the
        // frame.
        background.draw();
        super.onDrawFrame();
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int glWidth, int glHeight) {
        super.onSurfaceChanged(x, y, width, height, glWidth, glHeight);
        this.background.onSizeChanged(width, height);
        LogUtil.log("render","onSizeChanged....");
        // Keeps the size so that actions built later in createLayerAction get the current surface
        // dimensions.
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
        // The background is created only after the inherited surface setup has finished.
        this.background.create();
    }
}
