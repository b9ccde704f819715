/*
 * Renders the theme. On each frame the filter renderer draws first and the current slide layer
 * second. Media items become one of five slide types chosen by their index. onSurfaceChanged
 * stores the view size that the slide constructors and init calls read, so it must run before
 * createAction or switchAction, or they see 0 by 0. The renderer holds the current themeAction and
 * destroys it when it is switched, replaced, released or when the renderer itself is destroyed.
 */
package app.theme.transition10;

import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.FilterRenderer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import app.widget.ThemeContentBase;

public class ThemeRenderer extends ThemeContentBase {
    private int viewHeight;
    private int viewWidth;

    @Override
    public void onPrepare() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void initDefaults() {
        // Each parsed component in the range 0 to 255 is scaled to 0 to 1, so 255 becomes 1.0. The
        // slot order follows what parseArgb returns.
        int[] iArr = ColorUtils2.parseArgb("#FF1a457c");
        this.backgroundColor[0] = ((float) iArr[0]) / 255.0f;
        this.backgroundColor[1] = ((float) iArr[1]) / 255.0f;
        this.backgroundColor[2] = ((float) iArr[2]) / 255.0f;
        this.backgroundColor[3] = ((float) iArr[3]) / 255.0f;
        this.filterRenderer.setBackgroundColor(this.backgroundColor);
    }

    @Override
    public void onDrawFrame() {
        // The filter renderer draws first, so the slide is drawn over its output. themeAction must
        // already be set here.
        this.filterRenderer.draw();
        this.themeAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int i, int i2, int i3, int i4, int i5, int i6) {
        // Only the third and fourth arguments are read, as the view width and height.
        this.filterRenderer.setSize(i3, i4);
        this.viewWidth = i3;
        this.viewHeight = i4;
    }

    @Override
    public void onSurfaceCreated() {
        this.filterRenderer.create();
    }

    @Override
    public ActionLayer createAction(MediaItem mediaItem, int i) {
        ActionLayer actionLayer;
        // The index modulo 5 cycles the slide types: 0 ParticleSlide, 1 BasicSlide, 2
        // ThreeImageSlide, 3 FourImageSlide, 4 DoubleCardSlide, so index 7 gives ThreeImageSlide.
        // A negative index leaves a negative remainder in Java, which falls through to
        // ParticleSlide.
        int i2 = i % 5;
        if (i2 == 0) {
            // The item's duration, cast to int, becomes the layer's totalTime.
            actionLayer = new ParticleSlide((int) mediaItem.getDuration());
        } else if (i2 != 1) {
            if (i2 == 2) {
                actionLayer = new ThreeImageSlide((int) mediaItem.getDuration());
            } else if (i2 == 3) {
                actionLayer = new FourImageSlide((int) mediaItem.getDuration());
            } else if (i2 != 4) {
                actionLayer = new ParticleSlide((int) mediaItem.getDuration());
            } else {
                actionLayer = new DoubleCardSlide((int) mediaItem.getDuration(), this.viewWidth, this.viewHeight);
            }
        } else {
            actionLayer = new BasicSlide((int) mediaItem.getDuration());
        }
        // Runs after construction with the same stored view size that the DoubleCardSlide
        // constructor read.
        actionLayer.init(mediaItem, this.viewWidth, this.viewHeight);
        if (mediaItem.getAfilter() != null) {
            actionLayer.setFilter(mediaItem.getAfilter());
        }
        return actionLayer;
    }

    @Override
    public void switchAction(MediaItem mediaItem, int i) {
        // The outgoing action is destroyed before its replacement is constructed.
        ThemeAction themeAction = this.themeAction;
        if (themeAction != null) {
            themeAction.onDestroy();
        }
        // For non-negative indexes this uses the same mapping as createAction.
        int i2 = i % 5;
        if (i2 == 0) {
            this.themeAction = new ParticleSlide((int) mediaItem.getDuration());
        } else if (i2 != 1) {
            if (i2 == 2) {
                this.themeAction = new ThreeImageSlide((int) mediaItem.getDuration());
            } else if (i2 == 3) {
                this.themeAction = new FourImageSlide((int) mediaItem.getDuration());
            } else if (i2 == 4) {
                this.themeAction = new DoubleCardSlide((int) mediaItem.getDuration(), this.viewWidth, this.viewHeight);
            }
        } else {
            this.themeAction = new BasicSlide((int) mediaItem.getDuration());
        }
        this.themeAction.init(mediaItem, this.viewWidth, this.viewHeight);
        if (mediaItem.getAfilter() != null) {
            this.themeAction.setFilter(mediaItem.getAfilter());
        }
    }

    @Override
    public ThemeAction getThemeAction() {
        return this.themeAction;
    }

    @Override
    public void setThemeAction(ThemeAction themeAction) {
        // The previous action is destroyed before the new one is stored.
        ThemeAction themeAction2 = this.themeAction;
        if (themeAction2 != null) {
            themeAction2.onDestroy();
        }
        this.themeAction = themeAction;
    }

    @Override
    public void releaseAction() {
        // Destroys the current action but leaves the field pointing at it.
        ThemeAction themeAction = this.themeAction;
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        FilterRenderer filterRenderer = this.filterRenderer;
        if (filterRenderer != null) {
            filterRenderer.onDestroy();
        }
        ThemeAction themeAction = this.themeAction;
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }
}
