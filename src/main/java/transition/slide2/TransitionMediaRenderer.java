package transition.slide2;

import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeContentBase;

public class TransitionMediaRenderer extends ThemeContentBase {

    private int viewWidth;
    private int viewHeight;

    /**
     * Picks one of four slides by outIndex modulo 4, so styles repeat every four items.
     */
    @Override
    public void updateAction(MediaItem info, int outIndex) {
        // The old action is freed first so its GL resources are not left behind on replacement.
        if(currentAction != null) {
            currentAction.onDestroy();
        }
        // A negative outIndex gives a negative remainder, matching no case and leaving the
        // previous, already destroyed action in place.
        switch (outIndex%4){
            case 0:
                // Duration is cast from long to int, so values above Integer.MAX_VALUE ms wrap.
                currentAction = new SlideLeftBottomTransition((int) info.getDuration(),true,viewWidth,viewHeight);
                break;
            case 1:
                currentAction = new SlideTopLeftScaleTransition((int) info.getDuration(),true,viewWidth,viewHeight);
                break;
            case 2:
                currentAction = new SlideRightBottomTransition((int) info.getDuration(),true,viewWidth,viewHeight);
                break;
            case 3:
                currentAction = new SlideTopLeftTransition((int) info.getDuration(),true,viewWidth,viewHeight);
                break;
        }
        currentAction.init(info,viewWidth,viewHeight);
        if(info.getAfilter()!=null){
            currentAction.setFilter(info.getAfilter());
        }
    }

    @Override
    public void prepare() {

    }

    @Override
    public ThemeAction createAction(MediaItem info, int outIndex) {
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
        // A negative outIndex leaves themeAction null and this call throws.
        themeAction.init(info,viewWidth,viewHeight);
        if(info.getAfilter()!=null){
            themeAction.setFilter(info.getAfilter());
        }
        return themeAction;
    }

    @Override
    public ThemeAction getAction() {
        return currentAction;
    }

    /**
     * Replacing the action destroys the previous one, so callers must not keep using it.
     */
    @Override
    public void setAction(ThemeAction themeAction) {
        if(currentAction != null) {
            currentAction.onDestroy();
        }
        currentAction = themeAction;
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
        // There is no null check; an action must be set through updateAction or setAction before
        // drawing.
        currentAction.drawFrame();
    }

    @Override
    public void onDestroy() {
        if(currentAction != null) {
            currentAction.onDestroy();
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public void refresh() {

    }
}
