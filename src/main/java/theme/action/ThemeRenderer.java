/*
 * Renders a theme by drawing a solid background and then one ThemeAction per media item. The
 * action type repeats every five items: wave, fade, flip, split-slide and shake-stay. Surface
 * dimensions come from onSurfaceChanged and are passed into every action built afterwards, so
 * actions should be built after the first surface change. The renderer owns currentAction and
 * destroys the old one whenever it is replaced.
 */
package theme.action;

import app.widget.ThemeContentBase;
import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.FilterRenderer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

public class ThemeRenderer extends ThemeContentBase {

    /**
     * Surface size used when building actions; it stays 0 until onSurfaceChanged runs.
     */
    private int surfaceWidth;
    private int surfaceHeight;


    @Override
    public void switchAction(MediaItem mediaItem, int i) {
        // The outgoing action is released before it is replaced.
        if (currentAction != null) {
            currentAction.onDestroy();
        }
        // For example, i = 7 gives index 2, which selects FlipAction.
        int index = i % 5;
        if (index == 0) {
            currentAction = new WaveAction((int) mediaItem.getDuration(), true, surfaceWidth, surfaceHeight);
        } else if (index == 1) {
            currentAction = new FadeAction((int) mediaItem.getDuration(), true);
        } else if (index == 2) {
            currentAction = new FlipAction((int) mediaItem.getDuration(), surfaceWidth, surfaceHeight, true);
        } else if (index == 3) {
            currentAction = new SplitSlideAction((int) mediaItem.getDuration(), true);
        } else if (index == 4) {
            currentAction = new ShakeStayAction((int) mediaItem.getDuration(), true);
        }
        currentAction.init(mediaItem, surfaceWidth, surfaceHeight);
        // A media filter is applied only when the item has one.
        if (mediaItem.getAfilter() != null) {
            currentAction.setFilter(mediaItem.getAfilter());
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void initBackgroundColor() {
        // Each channel is scaled from 0–255 to 0–1; for example, 0xFF becomes 1.0. The shared
        // backgroundColor array is updated in place. If parsing returns nothing, the previous
        // color stays.
        int[] argb = ColorUtils2.parseArgb("#FF1F170C");
        if (ArrayUtils.isEmpty(argb)) {
            return;
        }
        float[] color = backgroundColor;
        color[0] = ((float) argb[0]) / 255.0f;
        color[1] = ((float) argb[1]) / 255.0f;
        color[2] = ((float) argb[2]) / 255.0f;
        color[3] = ((float) argb[3]) / 255.0f;
        backgroundFilter.setColor(color);
    }


    @Override
    public void setAction(ThemeAction themeAction) {
        if (currentAction != null) {
            currentAction.onDestroy();
        }
        currentAction = themeAction;

    }

    @Override
    public ThemeAction createAction(MediaItem mediaItem, int i) {
        ThemeAction themeAction = null;
        int index = i % 5;

        if (index == 0) {
            themeAction = new WaveAction((int) mediaItem.getDuration(), true, surfaceWidth, surfaceHeight);
        } else if (index == 1) {
            themeAction = new FadeAction((int) mediaItem.getDuration(), true);
        } else if (index == 2) {
            themeAction = new FlipAction((int) mediaItem.getDuration(), surfaceWidth, surfaceHeight, true);
        } else if (index == 3) {
            themeAction = new SplitSlideAction((int) mediaItem.getDuration(), true);
        } else if (index == 4) {
            themeAction = new ShakeStayAction((int) mediaItem.getDuration(), true);
        }
        themeAction.init(mediaItem, surfaceWidth, surfaceHeight);
        if (mediaItem.getAfilter() != null) {
            themeAction.setFilter(mediaItem.getAfilter());
        }
        return themeAction;
    }

    @Override
    public ThemeAction getAction() {
        return currentAction;
    }

    @Override
    public void releaseAction() {
        // The action is destroyed but the reference is kept, so getAction still returns it.
        if (currentAction != null) {
            currentAction.onDestroy();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        FilterRenderer filterRenderer = this.backgroundFilter;
        if (filterRenderer != null) {
            filterRenderer.onDestroy();
        }
        if (currentAction != null) {
            currentAction.onDestroy();
        }

    }

    @Override
    public void onDrawFrame() {
        // The background is drawn first so the action draws over it. Both the filter and
        // currentAction must already exist.
        backgroundFilter.draw();
        currentAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int width, int height, int surfaceWidth, int surfaceHeight, int width2, int height2) {
        // Only the surface dimensions are used here. The other four size parameters are ignored.
        this.backgroundFilter.setSize(surfaceWidth, surfaceHeight);
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
    }

    @Override
    public void onSurfaceCreated() {
        // Creates the background filter on the GL surface, which must happen before onDrawFrame
        // draws it.
        this.backgroundFilter.create();
    }

    @Override
    public void drawLast() {
        this.currentAction.drawLast();
    }
}
