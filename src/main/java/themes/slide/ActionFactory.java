/*
 * Picks one of five slide actions by actionIndex modulo 5. Each is built with the media item's
 * duration cast to int, isNoZaxis set to true, and the surface size.
 */
package themes.slide;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class ActionFactory extends ThemeActionFactory {
    @Override
    public ThemeAction createAction(MediaItem mediaItem, int actionIndex, int surfaceWidth, int surfaceHeight) {
        // The order is 0 VertexWarp, 1 ZoomOut, 2 WaveShake, 3 SkewSlide, 4 TiltSlide, so index 7
        // gives 2 and WaveShake. A negative index leaves a negative remainder that matches no
        // case, and the previous currentAction is returned.
        switch (actionIndex % 5) {
            case 0:
                currentAction = new VertexWarpAction((int) mediaItem.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            case 2:
                currentAction = new WaveShakeAction((int) mediaItem.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            case 3:
                currentAction = new SkewSlideAction((int) mediaItem.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            case 4:
                currentAction = new TiltSlideAction((int) mediaItem.getDuration(), true, surfaceWidth, surfaceHeight);
                break;            
            case 1:
                currentAction = new ZoomOutAction((int) mediaItem.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
        }
        return currentAction;
    }

}
