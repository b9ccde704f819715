/*
 * Chooses and owns the slide transition that draws the current media item, cycling through four
 * layer classes by output index. switchAction replaces the held action in place, destroying the
 * old one first. createAction instead builds a separate action and hands it back without touching
 * the held one. Sizes come from onSurfaceChanged, and onDrawFrame delegates to whichever action is
 * held.
 */
package transition.slide2;

import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import app.widget.ThemeContentBase;

public class TransitionMediaRenderer extends ThemeContentBase {

    /**
     * These hold the output size from onSurfaceChanged, not its view size; until that call they
     * are 0, so actions built earlier get 0 by 0.
     */
    private int viewWidth;
    private int viewHeight;

    @Override
    public void switchAction(MediaItem info, int outIndex) {
        if(themeAction != null) {
            themeAction.onDestroy();
        }
        // For example, outIndex 6 gives 6 % 4 = 2, a right-bottom slide. Java keeps the sign of
        // the remainder, so a negative index matches no case and the field keeps the action
        // destroyed above.
        switch (outIndex%4){
            case 0:
                themeAction = new SlideLeftBottomTransition((int) info.getDuration(),true,viewWidth,viewHeight);
                break;
            case 1:
                themeAction = new SlideTopLeftScaleTransition((int) info.getDuration(),true,viewWidth,viewHeight);
                break;
            case 2:
                themeAction = new SlideRightBottomTransition((int) info.getDuration(),true,viewWidth,viewHeight);
                break;
            case 3:
                themeAction = new SlideTopLeftTransition((int) info.getDuration(),true,viewWidth,viewHeight);
                break;
        }
        themeAction.init(info,viewWidth,viewHeight);
        // setFilter is called only when the item has a filter.
        if(info.getAfilter()!=null){
            themeAction.setFilter(info.getAfilter());
        }
    }

    @Override
    public void prepare() {

    }

    @Override
    public ThemeAction createAction(MediaItem info, int outIndex) {
        // Stays null when outIndex % 4 matches no case, which happens only for negative indexes.
        ThemeAction themeAction = null;
        switch (outIndex%4){
            case 0:
                themeAction = new SlideLeftBottomTransition((int) info.getDuration(),true,viewWidth,viewHeight);
                break;
            case 1:
                themeAction = new SlideTopLeftScaleTransition((int) info.getDuration(),true,viewWidth,viewHeight);
                break;
            case 2:
                themeAction = new SlideRightBottomTransition((int) info.getDuration(),true,viewWidth,viewHeight);
                break;
            case 3:
                themeAction = new SlideTopLeftTransition((int) info.getDuration(),true,viewWidth,viewHeight);
                break;
        }
        themeAction.init(info,viewWidth,viewHeight);
        if(info.getAfilter()!=null){
            themeAction.setFilter(info.getAfilter());
        }
        // The returned action is not stored, so getThemeAction and onDrawFrame keep using the held
        // one until setThemeAction is called.
        return themeAction;
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    @Override
    public void setThemeAction(ThemeAction themeAction) {
        // The outgoing action is destroyed before the swap, so passing in the instance already
        // held destroys it and keeps it.
        if(this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        this.themeAction = themeAction;
    }

    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void onSurfaceChanged(int screenWidth, int screenHeight, int outWidth, int outHeight, int viewWidth, int viewHeight) {
        LogUtil.debug("render","onSizeChanged....");
        this.viewWidth = outWidth;
        this.viewHeight = outHeight;
    }

    @Override
    public void onDrawFrame() {
        // There is no null check; an action must be set through switchAction or setThemeAction before
        // drawing.
        themeAction.drawFrame();
    }

    @Override
    public void onDestroy() {
        // The field still refers to the destroyed action afterwards.
        if(themeAction != null) {
            themeAction.onDestroy();
        }
    }

    public void clear() {

    }

    @Override
    public void refresh() {

    }
}
