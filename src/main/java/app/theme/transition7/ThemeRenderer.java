/*
 * Drives a slideshow of media items. Each item gets one of five transitions, picked by its
 * position, and each frame draws that action over a background chosen by aspect ratio.
 * onSurfaceChanged stores the view size, which switchAction and createAction pass to every new
 * action, so the surface must be sized before an action is built or the action gets zeros.
 * switchAction and setThemeAction destroy the current action before replacing it, while
 * createAction builds an action without touching the current one. drawLastFrame draws the
 * background and then the action's final overlay.
 */
package app.theme.transition7;

import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import config.AppConfig;
import app.widget.ThemeContentBase;

public class ThemeRenderer extends ThemeContentBase {
    /**
     * Set only in onSurfaceChanged; zero until then.
     */
    private int viewWidth;
    private int viewHeight;
    private BackgroundFilter backgroundFilter;

    public ThemeRenderer() {
        this.backgroundFilter = new BackgroundFilter();
    }

    @Override
    public void switchAction(final MediaItem item, final int position) {
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        // Positions cycle through the five transitions: position 7 gives 7 % 5 = 2, which is a
        // DualPanelTransition.
        final int seq = position % 5;
        switch (seq) {
            case 0: {
                this.themeAction = new TriplePhotoTransition((int) item.getDuration());
                break;
            }
            case 1: {
                this.themeAction = new ScaleTransition((int) item.getDuration());
                break;
            }
            case 2: {
                // DualPanelTransition needs the view size at construction as well as in init.
                this.themeAction = new DualPanelTransition((int) item.getDuration(), this.viewWidth, this.viewHeight);
                break;
            }
            case 3: {
                this.themeAction = new BottomBandTransition((int) item.getDuration());
                break;
            }
            case 4: {
                this.themeAction = new FoldTransition((int) item.getDuration());
                break;
            }
        }
        // init runs after construction with the stored view size. The item's filter is applied
        // only when it has one.
        this.themeAction.init(item, this.viewWidth, this.viewHeight);
        if (item.getAfilter() != null) {
            this.themeAction.setFilter(item.getAfilter());
        }
    }

    @Override
    public void loadBackground() {
        // The 3:4 and 9:16 ratios use the portrait background. Every other ratio, 1:1 included,
        // uses the 16:9 one.
        switch (AppConfig.ratio) {
            case _16_9:
            case _4_3: {
                this.backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/bd_six_bg169" + AppConfig.resourceSuffix));
                break;
            }
            case _3_4:
            case _9_16: {
                this.backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/bd_six_theme_bg" + AppConfig.resourceSuffix));
                break;
            }
            case _1_1: {
                this.backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/bd_six_bg169" + AppConfig.resourceSuffix));
                break;
            }
            default: {
                this.backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/bd_six_bg169" + AppConfig.resourceSuffix));
                break;
            }
        }
    }

    @Override
    public void setThemeAction(final ThemeAction action) {
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        this.themeAction = action;
    }

    @Override
    public ThemeAction createAction(final MediaItem item, final int position) {
        ThemeAction action = null;
        final int seq = position % 5;
        switch (seq) {
            case 0: {
                action = new TriplePhotoTransition((int) item.getDuration());
                break;
            }
            case 1: {
                action = new ScaleTransition((int) item.getDuration());
                break;
            }
            case 2: {
                action = new DualPanelTransition((int) item.getDuration(), this.viewWidth, this.viewHeight);
                break;
            }
            case 3: {
                action = new BottomBandTransition((int) item.getDuration());
                break;
            }
            case 4: {
                action = new FoldTransition((int) item.getDuration());
                break;
            }
        }
        action.init(item, this.viewWidth, this.viewHeight);
        if (item.getAfilter() != null) {
            action.setFilter(item.getAfilter());
        }
        return action;
    }

    @Override
    public ThemeAction getThemeAction() {
        return this.themeAction;
    }

    @Override
    public void refresh() {
        this.loadBackground();
    }

    @Override
    public void onDestroy() {
        // The filter is freed only if it is present. The current action is freed after it.
        if (this.backgroundFilter != null) {
            this.backgroundFilter.onDestroy();
        }
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        // Only colour is cleared; depth is left alone.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // themeAction must already be set, by switchAction or setThemeAction, before the first
        // frame is drawn.
        this.themeAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(final int x, final int y, final int w, final int h, final int imgWidth, final int imgHeight) {
        // The background filter is resized first. The stored size is then used for actions built
        // from here on.
        this.backgroundFilter.onSizeChanged(w, h);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    @Override
    public void onSurfaceCreated() {
        this.backgroundFilter.create();
    }

    @Override
    public void drawLastFrame() {
        // The background is issued first, so the action's drawLast output, such as the
        // ScaleTransition and BottomBandTransition bands, comes after it.
        this.backgroundFilter.draw();
        this.themeAction.drawLast();
    }
}
