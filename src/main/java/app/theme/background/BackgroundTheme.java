/*
 * Draws a background image beneath a per-clip theme action. onSurfaceCreated creates the
 * background filter, and onSurfaceChanged sizes it and records the size. switchAction or
 * createAction then build an AnimationTheme for a media item at that size. onDrawFrame draws the
 * background first and the action after it. Replacing the action through switchAction or
 * setThemeAction destroys the old one, and onDestroy releases both.
 */
package app.theme.background;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import config.AppConfig;
import app.widget.ThemeContentBase;

public class BackgroundTheme extends ThemeContentBase {
    /**
     * These are set only in onSurfaceChanged, so an action built before that call gets 0 for both.
     */
    private int width, height;
    /**
     * The field is static, so every instance shares one value, and loadBackground resets it to 0.
     */
    public static float progress=0f;
    private BackgroundFilter backgroundFilter;



    public BackgroundTheme() {
        backgroundFilter = new BackgroundFilter();
    }

    @Override
    public void switchAction(MediaItem mMediaItem, int orientation) {
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        // The clip duration is cast to int, which drops any fraction. The size is the one recorded
        // by the last onSurfaceChanged.
        themeAction = new AnimationTheme((int) mMediaItem.getDuration(), width, height,orientation);
        themeAction.init(mMediaItem, width, height);
        if (mMediaItem.getAfilter() != null){
            themeAction.setFilter(mMediaItem.getAfilter());
        }
    }



    @Override
    public void loadBackground() {
        progress=0f;
                backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/friend4_bg_9_16" + AppConfig.fileExtension));


    }

    @Override
    public void setThemeAction(ThemeAction themeAction) {
        if (this.themeAction != null){
            this.themeAction.onDestroy();
        }
        this.themeAction = themeAction;

    }

    @Override
    public ThemeAction createAction(MediaItem mMediaItem, int orientation) {
        // Unlike switchAction, this builds a new action without destroying or replacing the
        // current one, and the caller gets it back to hold.
        ThemeAction mThemeAction = new AnimationTheme((int) mMediaItem.getDuration(), width, height,orientation);
        mThemeAction.init(mMediaItem, width, height);
        if (mMediaItem.getAfilter() != null){
            mThemeAction.setFilter(mMediaItem.getAfilter());
        }
        return mThemeAction;
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    @Override
    public void onReset() {
        loadBackground();
    }


    @Override
    public void onDestroy() {
        if (themeAction!=null){
            themeAction.onDestroy();
        }
        if (backgroundFilter != null) {
            backgroundFilter.onDestroy();
        }
    }

    @Override
    public void onDrawFrame() {
        backgroundFilter.draw();
        // themeAction must already be set through switchAction or setThemeAction, or this line
        // throws a NullPointerException.
        themeAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int x, int y, int w, int h, int outW, int outH) {
        backgroundFilter.onSizeChanged(w, h);
        width = w;
        height = h;
    }

    @Override
    public void onSurfaceCreated() {
        backgroundFilter.create();
    }


    @Override
    public void onPrepare() {
    }
}
