/*
 * Picks the theme action for each media item by cycling through five layer types on position % 5.
 * Each gets the item's duration, cast to int, as its first constructor argument, and only
 * SlideInPanelAction also receives width and height.
 */
package talnovio;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;


public class ThemeActionFactory extends theme.ThemeActionFactory {
    @Override
    public ThemeAction createAction(MediaItem media, int position, int width, int height) {
        // For example, position 7 gives 2 and so a ZoomPanelAction. A negative position gives a
        // negative remainder, matches no case and returns whatever action already held.
        int index = position % 5;
        switch (index) {
            case 0:
                action = new SlideInPanelAction((int) media.getDuration(), true, width, height);
                break;
            case 1:
                action = new ParticleWaveAction((int) media.getDuration(), true);
                break;
            case 2:
                action = new ZoomPanelAction((int) media.getDuration(), true);
                break;
            case 3:
                action = new WaveTransitionAction((int) media.getDuration(), true);
                break;
            case 4:
                action = new SplitPanelAction((int) media.getDuration(), true);
                break;
        }
        return action;
    }

}
