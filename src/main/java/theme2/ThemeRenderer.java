/*
 * Renders one theme. Each frame clears the colour buffer, draws a background image chosen by the
 * configured aspect ratio, then draws the current transition layer. Each media item is mapped to
 * one of five transition classes by its index modulo 5. The result is either installed as the
 * current action (switchAction, setThemeAction) or built and handed back (createAction). View
 * sizes come from onSurfaceChanged and go to every transition built afterwards. The background
 * filter is made in the constructor, created in onSurfaceCreated and released in onDestroy.
 */
package theme2;

import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import config.AppConfig;
import app.widget.ThemeContentBase;

public class ThemeRenderer extends ThemeContentBase {
    /**
     * These stay 0 until onSurfaceChanged runs, so any transition built before then gets a 0 by 0
     * size.
     */
    private int viewWidth;
    private int viewHeight;
    private BackgroundFilter backgroundFilter;

    @Override
    public void switchAction(MediaItem item, int index) {
        // The previous action is destroyed before it is replaced, so callers must not use it after
        // this call.
        if(themeAction!=null){
            themeAction.onDestroy();
        }
        // Transitions cycle every 5 items. Both switches must list the same classes in the same
        // order so that switchAction and createAction agree.
        switch (index%5){
            // Example: index 7 gives 7 % 5 = 2 and a BottomFlipTransition. A negative index gives
            // a negative remainder, which matches no case.
            case 0:
                themeAction=new CrossRotateTransition((int)item.getDuration(),viewWidth,viewHeight);
                break;
            case 1:
                themeAction=new ZSpinTransition((int)item.getDuration(),viewWidth,viewHeight);
                break;
            case 2:
                themeAction=new BottomFlipTransition((int)item.getDuration(),viewWidth,viewHeight);
                break;
            case 3:
                themeAction=new SpringSlideTransition((int)item.getDuration(),viewWidth,viewHeight);
                break;
            case 4:
                themeAction=new RotateSpinTransition((int)item.getDuration(),viewWidth,viewHeight);
                break;
        }
        // init receives the whole item. setFilter is called only when the item carries a filter.
        themeAction.init(item,viewWidth,viewHeight);
        if(item.getAfilter()!=null){
            themeAction.setFilter(item.getAfilter());
        }
    }

    @Override
    public void loadBackground() {
        // 9:16 and 3:4 share the portrait image, and 16:9 and 4:3 share the landscape one; any
        // other ratio leaves the texture as it was. Each path is resourceDir + "/" + name +
        // imageSuffix.
        switch (AppConfig.ratio) {
            case _9_16:
            case _3_4:
                backgroundFilter.setBackgroundTexture(BitmapUtils.decodeFile(AppConfig.resourceDir
                        +"/cd_seven_theme_bg916"+AppConfig.imageSuffix));
                break;
            case _1_1:
                backgroundFilter.setBackgroundTexture(BitmapUtils.decodeFile(AppConfig.resourceDir
                        +"/cd_seven_theme_bg11"+AppConfig.imageSuffix));
                break;
            case _16_9:
            case _4_3:
                backgroundFilter.setBackgroundTexture(BitmapUtils.decodeFile(AppConfig.resourceDir
                        +"/cd_seven_theme_bg169"+AppConfig.imageSuffix));
                break;
        }
    }

    public void clear() {

    }

    @Override
    public ActionLayer createAction(MediaItem item, int index) {
        // Builds a layer without touching themeAction, so the renderer keeps no reference to the
        // returned layer.
        ActionLayer layer=null;
        switch (index%5){
            case 0:
                layer=new CrossRotateTransition((int)item.getDuration(),viewWidth,viewHeight);
                break;
            case 1:
                layer=new ZSpinTransition((int)item.getDuration(),viewWidth,viewHeight);
                break;
            case 2:
                layer=new BottomFlipTransition((int)item.getDuration(),viewWidth,viewHeight);
                break;
            case 3:
                layer=new SpringSlideTransition((int)item.getDuration(),viewWidth,viewHeight);
                break;
            case 4:
                layer=new RotateSpinTransition((int)item.getDuration(),viewWidth,viewHeight);
                break;
        }
        layer.init(item,viewWidth,viewHeight);
        if(item.getAfilter()!=null){
            layer.setFilter(item.getAfilter());
        }
        return layer;
    }

    @Override
    public void setThemeAction(ThemeAction themeAction) {
        // Takes over the given action after destroying the one held before.
        if(this.themeAction!=null){
            this.themeAction.onDestroy();
        }
        this.themeAction=themeAction;
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    public ThemeRenderer() {
        backgroundFilter=new BackgroundFilter();
    }

    /**
     * Re-reads AppConfig.ratio through loadBackground, so a ratio change takes effect here.
     */
    public void refreshBackground(){
        loadBackground();
    }

    @Override
    public void onDestroy() {
        if(backgroundFilter!=null)backgroundFilter.onDestroy();
        if(themeAction!=null)themeAction.onDestroy();
    }

    @Override
    public void onDrawFrame() {
        // Clears first, then draws the background and the action in that order. themeAction is
        // used without a null check, so one must be installed before the first frame.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundFilter.draw();
        themeAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int previousSmallWidth, int previousSmallHeight, int viewWidth, int viewHeight, int width, int height) {
        // Stores the sizes that later switchAction and createAction calls pass on; the other width
        // and height parameters are not used here.
        backgroundFilter.onSizeChanged(viewWidth,viewHeight);
        this.viewWidth=viewWidth;
        this.viewHeight=viewHeight;
    }

    @Override
    public void onSurfaceCreated() {
        // Called when the surface is created, before any frame draws the background.
        backgroundFilter.create();
    }
}
