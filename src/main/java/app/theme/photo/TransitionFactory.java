/*
 * Picks one of five transitions by cycling through the item index, passing the item duration
 * narrowed to int and noZAxis true.
 */
package app.theme.photo;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class TransitionFactory extends ThemeActionFactory {

    @Override
    public ThemeAction createAction(MediaItem item, int index, int viewWidth, int viewHeight) {
        // An index of 7 gives 2, which picks PhotoStackAction. A negative index leaves a negative
        // remainder and hits default, so the previously held currentAction is returned unchanged.
        int mod = index % 5;
        switch (mod) {
            case 0:
                currentAction = new FourLayerStepTransition((int) item.getDuration(), true);
                break;
            case 1:
                currentAction = new PhotoSpreadAction((int) item.getDuration(), true);
                break;
            case 2:
                currentAction = new PhotoStackAction((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 3:
                currentAction = new ThreeLayerTransition((int) item.getDuration(), true);
                break;
            case 4:
                currentAction = new FourLayerWaveTransition((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            default:
                break;
        }
        return currentAction;
    }
}
