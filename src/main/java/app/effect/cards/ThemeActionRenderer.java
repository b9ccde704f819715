/*
 * Picks one of five card effects for each media item by cycling through them with the item's index
 * modulo 5. It initializes the chosen effect at the current surface size and applies the item's
 * filter when one is set. createAction returns a new action without storing it, while updateAction
 * and setThemeAction replace the held themeAction and destroy the previous one first. The surface
 * size is taken only from onSurfaceChanged, so actions built earlier get a width and height of
 * zero. Each frame, the filter renderer draws before the held action.
 */
package app.effect.cards;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import app.widget.ThemeContentBase;

public class ThemeActionRenderer extends ThemeContentBase {


    /**
     * These stay zero until onSurfaceChanged runs.
     */
    private int surfaceWidth, surfaceHeight;

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void setThemeAction(ThemeAction themeAction) {
        // If the action currently held is passed in again, it is destroyed and then kept.
        if (this.themeAction != null) {
            this.themeAction.onDestroy();
        }
        this.themeAction = themeAction;
    }

    @Override
    public ThemeAction createAction(MediaItem mediaItem, int index) {
        ThemeAction action = null;
        // For example, index 7 gives 7 % 5 = 2 and selects SlideRightStackAction. A negative index
        // gives a negative remainder that matches no case, so action stays null and the init call
        // below throws NullPointerException.
        switch (index % 5) {
            case 0:
                // The item's duration is narrowed to int before it becomes the effect's total
                // time.
                action = new SlideLeftBottomAction((int) mediaItem.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            case 1:
                action = new CardSlideTransition((int) mediaItem.getDuration(), true);
                break;
            case 2:
                action = new SlideRightStackAction((int) mediaItem.getDuration(), surfaceWidth,
                        surfaceHeight, true);
                break;
            case 3:
                action = new SlideTopStackAction((int) mediaItem.getDuration(), true);
                break;
            case 4:
                action = new SlideLeftStackAction((int) mediaItem.getDuration(), true);
                break;
        }
        // The action is initialized with the stored surface size before the filter is applied.
        action.init(mediaItem, surfaceWidth, surfaceHeight);
        if (mediaItem.getAfilter() != null) {
            action.setFilter(mediaItem.getAfilter());
        }
        return action;
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    /**
     * Follows the same index-to-effect mapping as createAction but stores the result in
     * themeAction rather than returning it.
     */
    @Override
    public void updateAction(MediaItem mItem, int position) {
        // The old action is destroyed before it is replaced.
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        switch (position % 5) {
            case 0:
                themeAction = new SlideLeftBottomAction((int) mItem.getDuration(), true, surfaceWidth, surfaceHeight);
                break;
            case 1:
                themeAction = new CardSlideTransition((int) mItem.getDuration(), true);
                break;
            case 2:
                themeAction = new SlideRightStackAction((int) mItem.getDuration(), surfaceWidth, surfaceHeight,
                        true);
                break;
            case 3:
                themeAction = new SlideTopStackAction((int) mItem.getDuration(), true);
                break;
            case 4:
                themeAction = new SlideLeftStackAction((int) mItem.getDuration(), true);
                break;
        }
        themeAction.init(mItem, surfaceWidth, surfaceHeight);
        if (mItem.getAfilter() != null) {
            themeAction.setFilter(mItem.getAfilter());
        }

    }

    @Override
    public void releaseAction() {
        // Destroys the action but leaves the reference in place, so themeAction still points to it
        // afterwards.
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }


    @Override
    public void onDestroy() {
        if (filterRenderer != null) {
            filterRenderer.onDestroy();
        }
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    @Override
    public void drawLastFrame() {
        themeAction.drawLast();
    }

    @Override
    public void onDrawFrame() {
        // The filter renderer draws first and the theme action after it on the same frame. Both
        // must exist by now, since neither is null-checked here.
        filterRenderer.draw();
        themeAction.drawFrame();
    }


    @Override
    public void onSurfaceChanged(int i, int i1, int width, int height, int screenWidth, int screenHeight) {
        filterRenderer.setSize(width, height);
        // Actions created after this call use the new size; earlier ones keep the size they were
        // built with.
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void onSurfaceCreated() {
        filterRenderer.create();
    }

    @Override
    public void setClearColor() {
        int[] bgColor = ColorUtils2.parseColor("#FF7745CA");
        // An empty parse result returns early and leaves clearColor and the renderer's background
        // unchanged.
        if (ArrayUtils.isEmpty(bgColor))
            return;
        // Each component from 0 to 255 is scaled into 0 to 1; for example, 255 becomes 1.0 and 128
        // becomes about 0.502.
        clearColor[0] = bgColor[0] / 255f;
        clearColor[1] = bgColor[1] / 255f;
        clearColor[2] = bgColor[2] / 255f;
        clearColor[3] = bgColor[3] / 255f;
        filterRenderer.setBackgroundColor(clearColor);
    }
}
