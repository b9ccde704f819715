/*
 * Maps a draw type to one of seven layer themes by taking the draw type modulo 7. Each theme
 * receives the media duration truncated to an int milliseconds value and has isNoZaxis set to
 * true. The chosen theme is also stored in currentAction.
 */
package app.transition4;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import selector.ThemeSelectorBase;

/**
 * 主题动作选择器
 */
public class ThemeSelector extends ThemeSelectorBase {

    public ThemeSelector() {
        super(-1);
    }


    @Override
    public ThemeAction createAction(MediaItem mediaItem, int drawType, int dW, int dH) {
        // Java's % operator keeps the sign of drawType. A negative drawType such as -1 gives -1,
        // falls through to default, and returns whatever currentAction already held. A positive
        // drawType such as 9 gives 2, which selects the zoom-out theme.
        switch (drawType % 7){
            case 0:
                currentAction = new SlideDownTheme((int)mediaItem.getDuration(),true,dW,dH);
                break;
            case 1:
                currentAction = new ZoomInFadeTheme((int)mediaItem.getDuration(),true,dW,dH);
                break;
            case 2:
                currentAction = new ZoomOutTheme((int)mediaItem.getDuration(),true,dW,dH);
                break;
            case 3:
               currentAction = new ZoomInTheme((int)mediaItem.getDuration(),true,dW,dH);
               break;
            case 4:
                currentAction = new ZoomFadeTheme((int)mediaItem.getDuration(),true,dW,dH);
                break;
            case 5:
                currentAction = new SlideTheme((int)mediaItem.getDuration(),true,dW,dH);
                break;
            case 6:
                currentAction = new DualLayerTheme((int)mediaItem.getDuration(),true,dW,dH);
                break;

            default:
                break;
        }

        return currentAction;
    }

}
