/*
 * Hands out one of five slide actions, chosen by the item's position, and draws a shared
 * background texture beneath them. setupBackground loads the texture, onSurfaceCreated creates the
 * filter, and onSurfaceChanged sizes it. drawFilterLayer draws the background before the inherited
 * layer, and onDestroy releases the filter after the inherited cleanup.
 */
package app.theme.effect2;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import config.AppConfig;
import theme.ThemeActionFactory;

/**
 * GL动画工厂
 */

public class MultiActionTheme extends ThemeActionFactory {

    /**
     * One filter for the whole factory, shared by every action this factory picks.
     */
    private BackgroundFilter backgroundFilter = new BackgroundFilter();

    @Override
    public ThemeAction pickAction(MediaItem mediaItem, int position, int folder, int randomIndex) {
        // Positions cycle through the five actions; for example, position 7 gives 7 % 5 = 2, which
        // picks ZoomFadeAction. A negative position yields a negative remainder, no case matches,
        // and the previous currentAction is returned.
        switch (position % 5) {
            case 0:
                // The duration is cast to int, which drops any fraction before it reaches the
                // action.
                currentAction = new CenterZoomAction((int) mediaItem.getDuration(), true, folder, randomIndex);
                break;
            case 1:
                currentAction = new ShakeAction((int) mediaItem.getDuration(), true, folder, randomIndex);
                break;
            case 2:
                currentAction = new ZoomFadeAction((int) mediaItem.getDuration(), true, folder, randomIndex);
                break;
            case 3:
                currentAction = new ZoomInAction((int) mediaItem.getDuration(), true, folder, randomIndex);
                break;
            case 4:
                currentAction = new BottomSlideAction((int) mediaItem.getDuration(), true, folder, randomIndex);
                break;
        }
        return currentAction;
    }

    @Override
    public void setupBackground() {
        super.setupBackground();
        // The texture is decoded from a file under AppConfig.resourceDir, so that directory must
        // be set before this runs.
        backgroundFilter.setBackgroundTexture(BitmapUtils.decodeBitmap(AppConfig.resourceDir + "/beat_two_border"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backgroundFilter != null) {
            backgroundFilter.onDestroy();
        }
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int outputWidth, int outputHeight) {
        super.onSurfaceChanged(x, y, width, height, outputWidth, outputHeight);
        backgroundFilter.onSizeChanged(width, height);
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
        backgroundFilter.create();
    }

    @Override
    public void drawFilterLayer() {
        // The background goes first so that the inherited layer is drawn over it.
        backgroundFilter.draw();
        super.drawFilterLayer();
    }

}
