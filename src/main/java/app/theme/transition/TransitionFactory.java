/*
 * Chooses one of seven transition layers for a media item by cycling on its index. Each layer gets
 * the item's duration narrowed to int, the screen size and a z-axis flag that is always true.
 */
package app.theme.transition;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class TransitionFactory extends ThemeActionFactory {
    @Override
    public ThemeAction createAction(MediaItem item, int index, int width, int height) {
        // Index 9 gives 9 % 7 = 2, which picks OutAnimTransition. A negative index leaves a
        // negative remainder that matches no case, so the inherited action field is returned as it
        // stands.
        int pos = index % 7;
        switch (pos) {
            case 0:
                action = new ThreeViewTransition((int) item.getDuration(), true, width, height);
                break;
            case 1:
                action = new FadeTransition((int) item.getDuration(), true, width, height);
                break;
            case 2:
                action = new OutAnimTransition((int) item.getDuration(), true, width, height);
                break;
            case 3:
                action = new EnterMoveTransition((int) item.getDuration(), true, width, height);
                break;
            case 4:
                action = new ScaleStayTransition((int) item.getDuration(), true, width, height);
                break;
            case 5:
                action = new PlainTransition((int) item.getDuration(), true, width, height);
                break;
            case 6:
                action = new SlideTransition((int) item.getDuration(), true, width, height);
                break;
        }
        return action;
    }
}
