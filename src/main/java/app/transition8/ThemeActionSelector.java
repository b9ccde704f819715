/*
 * Picks the scene action for each media item by position in a cycle of seven. Each action gets the
 * item's duration as an int, a hidden z-axis and the surface size. The chosen action is stored in
 * currentAction and also returned. The lifecycle overrides only delegate to the base factory.
 */
package app.transition8;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import theme.ThemeActionFactory;

public class ThemeActionSelector extends ThemeActionFactory {

    @Override
    public ThemeAction createAction(MediaItem entity, int index, int width, int height) {
        // Index 4 and index 6 both map to SplitSlideAction. For example, index 10 gives 3, which
        // is ParticleTiltAction. A negative index leaves a negative remainder, hits default and
        // returns whatever currentAction already held.
        switch (index % 7) {
            // The long duration is cast to int and truncated if it exceeds the int range.
            case 0: currentAction = new ParticleFrameAction((int) entity.getDuration(), true, width, height); break;
            case 1: currentAction = new ZoomSlideAction((int) entity.getDuration(), true, width, height); break;
            case 2: currentAction = new SlideInAction((int) entity.getDuration(), true, width, height); break;
            case 3: currentAction = new ParticleTiltAction((int) entity.getDuration(), true, width, height); break;
            case 4: currentAction = new SplitSlideAction((int) entity.getDuration(), true, width, height); break;
            case 5: currentAction = new SingleParticleAction((int) entity.getDuration(), true, width, height); break;
            case 6: currentAction = new SplitSlideAction((int) entity.getDuration(), true, width, height); break;
            default: break;
        }
        return currentAction;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDrawFrame() {
        super.onDrawFrame();
    }

    @Override
    public void onSurfaceChanged(int transitionTime, int stayTime, int outTime, int transitionCount, int width, int height) {
        super.onSurfaceChanged(transitionTime, stayTime, outTime, transitionCount, width, height);
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
    }
}
