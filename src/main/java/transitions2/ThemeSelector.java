/*
 * Maps an index to one of four multi-panel transition layers, each built from the media item's
 * duration, the output size and a true flag.
 */
package transitions2;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class ThemeSelector extends ThemeActionFactory {

    /**
     * 选择并创建相应的主题动作。
     *
     * @param mediaItem 媒体项，用于主题动作的配置。
     * @param wxh 序号，按 4 取余选择主题动作。
     * @param width 宽度。
     * @param height 高度。
     * @return 创建的主题动作对象。
     */

    @Override
    public ThemeAction createAction(MediaItem mediaItem, int wxh, int width, int height) {
        // Java's remainder keeps the sign. So wxh 6 gives 2 (the swap layer), while wxh -1 gives
        // -1, matches no case, and returns whatever the inherited action field already held.
        switch (wxh % 4) {
            case 0:
                // getDuration is cast to int, dropping any fraction.
                action = new ThreePanelTransition((int) mediaItem.getDuration(), true, width, height);
                break;
            case 1:
                action = new ThreePanelSlideTransition((int) mediaItem.getDuration(), true, width, height);
                break;
            case 2:
                action = new ThreePanelSwapTransition((int) mediaItem.getDuration(), true, width, height);
                break;
            case 3:
                action = new FourPanelTransition((int) mediaItem.getDuration(), true, width, height);
                break;
        }
        return action;
    }
}
