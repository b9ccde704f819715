/*
 * Picks and runs one transition per media item, cycling through four themes by index, over a solid
 * background drawn by filterRenderer. onSurfaceChanged records the view size that each new theme
 * is built with. Either switchAction, or createAction followed by setThemeAction, installs the
 * current theme, and the frame callbacks then draw it. Any theme being replaced is destroyed
 * first.
 */
package theme.transition;

import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;
import app.widget.ThemeContentBase;

public class TransitionSelector extends ThemeContentBase {

    /**
     * Both stay 0 until onSurfaceChanged runs, so themes built before then get a zero size.
     */
    private int viewWidth, viewHeight;

    public TransitionSelector() {
    }

    @Override
    public void initBackgroundColor() {
        // Each channel is divided by 255 to give a float from 0 to 1; hex 1d is 29, so red becomes
        // about 0.114.
        int[] rgb = ColorUtils2.parseRgba("#1d1d1d");
        float[] colors = { rgb[0] / 255f, rgb[1] / 255f, rgb[2] / 255f, rgb[3] / 255f };
        filterRenderer.setBackgroundColor(colors);
    }

    public void onInit() {
    }

    @Override
    public ThemeAction getThemeAction() {
        return themeAction;
    }

    @Override
    public void onDestroy() {
        // themeAction is null until switchAction or setThemeAction runs.
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    @Override
    public void onSurfaceCreated() {
        filterRenderer.create();
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int screenWidth, int screenHeight) {
        filterRenderer.setSize(width, height);
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void onDrawFrame() {
        filterRenderer.draw();
        // onDrawFrame does not check for null, so switchAction or setThemeAction must run before the
        // first frame.
        themeAction.drawFrame();
    }

    @Override
    public void drawLastFrame() {
        themeAction.drawLast();
    }

    @Override
    public void onReset() {

    }

    @Override
    public void switchAction(MediaItem item, int mediaIndex) {
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        // mediaIndex 0 and 4 give ThreeLayerTheme, 1 and 5 FadeLayerTheme, 2 FiveLayerTheme and 3
        // ParticleTheme. Java's % keeps the sign, so an index of -1 gives -1 and matches no case.
        switch (mediaIndex % 4) {
            case 0:
                themeAction = new ThreeLayerTheme((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
            case 1:
                themeAction = new FadeLayerTheme((int) item.getDuration(), true);
                break;
            case 2:
                themeAction = new FiveLayerTheme((int) item.getDuration(), true);
                break;
            case 3:
                themeAction = new ParticleTheme((int) item.getDuration(), true, viewWidth, viewHeight);
                break;
        }
        // The theme is set up with the item and the stored view size, and its filter is set only
        // when the item has one.
        themeAction.init(item, viewWidth, viewHeight);
        if (item.getAfilter() != null) {
            themeAction.setFilter(item.getAfilter());
        }

    }

    @Override
    public ThemeAction createAction(MediaItem mediaItem, int mediaIndex) {
        // Same rotation as switchAction, but the action is returned rather than stored, so the caller
        // owns it until setThemeAction.
        ThemeAction action = null;
        switch (mediaIndex % 4) {
            case 0:
                action = new ThreeLayerTheme((int) mediaItem.getDuration(), true, viewWidth, viewHeight);
                break;
            case 1:
                action = new FadeLayerTheme((int) mediaItem.getDuration(), true);
                break;
            case 2:
                action = new FiveLayerTheme((int) mediaItem.getDuration(), true);
                break;
            case 3:
                action = new ParticleTheme((int) mediaItem.getDuration(), true, viewWidth, viewHeight);
                break;
        }

        // If no case matched, action is still null here and this call throws NullPointerException.
        action.init(mediaItem, viewWidth, viewHeight);
        if (mediaItem.getAfilter() != null) {
            action.setFilter(mediaItem.getAfilter());
        }
        return action;
    }

    @Override
    public void setThemeAction(ThemeAction newAction) {
        // The old theme is destroyed before the new one takes its place.
        ThemeAction oldAction = themeAction;
        if (oldAction != null) {
            oldAction.onDestroy();
        }
        this.themeAction = newAction;
    }
}
