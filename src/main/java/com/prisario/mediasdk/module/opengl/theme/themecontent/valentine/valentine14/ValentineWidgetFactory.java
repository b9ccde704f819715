/*
 * Picks the widget class for a media item from its position, passing its duration and the video
 * size. Every widget gets noZaxis true.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine14;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class ValentineWidgetFactory extends ThemeActionFactory {


    // Cycles through the five widget styles by item position.
    @Override
    public ThemeAction createWidget(MediaItem mediaItem, int position, int vediaoWidth, int vediaoHeight) {
        // Example: position 7 gives 2, a ValentineSwingWidget. Java's % keeps the sign, so a
        // negative position yields -1 to -4, matches no case, and returns the inherited
        // themeAction unchanged. getDuration is cast to int, dropping any fraction.
        switch (position % 5) {
            case 0:
                themeAction = new ValentineFanWidget((int) mediaItem.getDuration(), true, vediaoWidth, vediaoHeight);
                break;
            case 1:
                themeAction = new ValentineStackWidget((int) mediaItem.getDuration(), true, vediaoWidth, vediaoHeight);
                break;
            case 2:
                themeAction = new ValentineSwingWidget((int) mediaItem.getDuration(), true, vediaoWidth, vediaoHeight);
                break;
            case 3:
                themeAction = new ValentineSpreadWidget((int) mediaItem.getDuration(), true, vediaoWidth, vediaoHeight);
                break;
            case 4:
                themeAction = new FourteenAction((int) mediaItem.getDuration(), true, vediaoWidth, vediaoHeight);
                break;
        }
        return themeAction;
    }
}
