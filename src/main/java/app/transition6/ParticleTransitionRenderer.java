/*
 * Picks one of five transition layers for each media item and draws a shared particle background
 * alongside them through the GL surface lifecycle. createAction cycles the layer type by theme
 * index, and prepare loads the background texture from the configured base path. The surface
 * callbacks then create, resize and draw the background, each after the base class has handled the
 * theme.
 */
package app.transition6;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import com.prisario.mediasdk.common.utils.BitmapUtils;

import config.AppConfig;
import theme.ThemeActionFactory;

public class ParticleTransitionRenderer extends ThemeActionFactory {

    private BackgroundFilter background = new BackgroundFilter();

    @Override
    public ThemeAction createAction(MediaItem item, int themeIndex, int resolutionWidth, int resolutionHeight) {
        // Indexes cycle through five types: 0, 5 and 10 give LayeredCompositeTransition, and 7
        // gives ZoomOutTransition. A negative index leaves a negative remainder that matches no
        // case, so the previous themeAction is returned.
        switch (themeIndex % 5) {
            case 0: {
                themeAction = new LayeredCompositeTransition((int) item.getDuration(), true, resolutionWidth, resolutionHeight);
            }
            break;
            case 1: {
                themeAction = new WobbleTransition((int) item.getDuration(), true, resolutionWidth, resolutionHeight);
            }
            break;
            case 2: {
                themeAction = new ZoomOutTransition((int) item.getDuration(), true, resolutionWidth, resolutionHeight);
            }
            break;
            case 3: {
                themeAction = new ScaleUpTransition((int) item.getDuration(), true, resolutionWidth, resolutionHeight);
            }
            break;
            case 4: {
                themeAction = new ScaleStayTransition((int) item.getDuration(), true, resolutionWidth, resolutionHeight);
            }
            break;
        }
        return themeAction;
    }

    @Override
    public void prepare() {
        super.prepare();
        background.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.basePath + "/" + "holi_five_particle"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (background != null) {
            background.onDestroy();
        }
    }

    @Override
    public void onSurfaceChanged(int through, int nextAction, int screenW, int screenH, int currentTime, int totalTime) {
        super.onSurfaceChanged(through, nextAction, screenW, screenH, currentTime, totalTime);
        background.onSizeChanged(screenW, screenH);
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
        background.create();
    }

    @Override
    public void onDrawFrame() {
        super.onDrawFrame();
        // The background is drawn after super.onDrawFrame, so it is issued after the theme frame.
        background.draw();
    }
}
