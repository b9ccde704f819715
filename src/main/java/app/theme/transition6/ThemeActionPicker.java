/*
 * Chooses one of four wedding theme actions for a media item from the remainder of width divided
 * by 4, keeps it in the inherited currentAction field and returns it.
 */
package app.theme.transition6;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class ThemeActionPicker extends ThemeActionFactory {

    @Override
    public ThemeAction createAction(MediaItem item, int width, int viewWidth, int viewHeight) {
        // For example, width 1081 gives remainder 1 and a WeddingTenAction; every action gets the
        // item's duration cast to int and isPic true.
        switch (width % 4) {
            case 0:
                currentAction = new WeddingAltActionB((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 1:
                currentAction = new WeddingTenAction((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 2:
                currentAction = new WeddingAltActionC((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 3:
                currentAction = new WeddingAltActionA((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
        }
        return currentAction;
    }
}
