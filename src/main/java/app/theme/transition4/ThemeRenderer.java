/*
 * Supplies the theme's layers and a background filter. createAction cycles through four layer
 * kinds by item position, and the filter is created, resized, drawn and destroyed alongside the
 * inherited renderer lifecycle. setBackgroundByRatio picks the background picture from
 * AppConfig.ratio, and each frame draws that background before the inherited frame content.
 */
package app.theme.transition4;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import config.AppConfig;
import theme.ThemeActionFactory;

public class ThemeRenderer extends ThemeActionFactory {

    private BackgroundFilter backgroundFilter = new BackgroundFilter();

    public void setBackgroundByRatio() {
        // Ratios 4:3 and 16:9 share the "169" image, while 3:4, 9:16 and any other value fall back
        // to "916".
        switch (AppConfig.ratio) {
            case _1_1:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.backgroundDir + "/11"));
                break;
            case _4_3:
            case _16_9:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.backgroundDir + "/169"));
                break;
            case _3_4:
            case _9_16:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.backgroundDir + "/916"));
                break;
            default:
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.backgroundDir + "/916"));
        }
    }

    @Override
    public ThemeAction createAction(MediaItem item, int index, int wallwidth, int wallheight) {
        // Positions repeat every four items, so index 6 gives 2 and a TopSlideAction. A negative
        // index leaves a negative remainder, no case matches, and the previously held action is
        // returned.
        index = index % 4;
        switch (index) {
            case 0:
                // Item duration is truncated to int, and every layer kind gets its z-axis flag set
                // to true.
                action = new WobbleAction((int) item.getDuration(), true, wallwidth, wallheight);
                break;
            case 1:
                action = new BaseAction((int) item.getDuration(), true, wallwidth, wallheight);
                break;
            case 2:
                action = new TopSlideAction((int) item.getDuration(), true, wallwidth, wallheight);
                break;
            case 3:
                action = new ScaleSlideAction((int) item.getDuration(), true, wallwidth, wallheight);
                break;

        }

        return action;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backgroundFilter != null) {
            backgroundFilter.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        // The background is drawn first, so the inherited frame content is drawn after it.
        backgroundFilter.draw();
        super.onDrawFrame();
    }

    @Override
    public void onSurfaceChanged(int i, int i1, int surfaceWidth, int surfaceHeight, int bgWidth, int bgHeight) {
        super.onSurfaceChanged(i, i1, surfaceWidth, surfaceHeight, bgWidth, bgHeight);
        backgroundFilter.onSizeChanged(surfaceWidth, surfaceHeight);
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
        backgroundFilter.create();
    }
}
