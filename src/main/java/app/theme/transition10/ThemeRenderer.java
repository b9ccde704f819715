package app.theme.transition10;

import com.prisario.mediasdk.common.utils.ColorUtils2;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.filter.FilterRenderer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction;

import app.widget.ThemeContentBase;

/**
 * Picks one of five slide layouts per media item from its index and draws it over the filter
 * chain's background.
 */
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
        // Each 0–255 channel is scaled to 0–1; for example, 255 becomes 1.0.
        int[] iArr = ColorUtils2.parseArgb("#FF1a457c");
        this.bgColor[0] = ((float) iArr[0]) / 255.0f;
        this.bgColor[1] = ((float) iArr[1]) / 255.0f;
        this.bgColor[2] = ((float) iArr[2]) / 255.0f;
        this.bgColor[3] = ((float) iArr[3]) / 255.0f;
        this.filterChain.setBackgroundColor(this.bgColor);
    }

    @Override
    public void onDrawFrame() {
        // The background chain is drawn first so the action lands on top.
        this.filterChain.draw();
        this.currentAction.drawFrame();
    }

    @Override
    public void onSurfaceChanged(int i, int i2, int i3, int i4, int i5, int i6) {
        // Only the third and fourth arguments are kept as the view size. Actions built before this
        // see 0 × 0, which DoubleCardSlide treats as not taller than wide.
        this.filterChain.setSize(i3, i4);
        this.viewWidth = i3;
        this.viewHeight = i4;
    }

    @Override
    public void onSurfaceCreated() {
        this.filterChain.create();
    }

    @Override
    public ActionLayer createAction(MediaItem mediaItem, int i) {
        ActionLayer actionLayer;
        // Index 0 gives Particle, 1 Basic, 2 Three, 3 Four, 4 DoubleCard. A negative index leaves
        // a negative remainder and falls back to ParticleSlide.
        int i2 = i % 5;
        if (i2 == 0) {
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
        actionLayer.init(mediaItem, this.viewWidth, this.viewHeight);
        if (mediaItem.getAfilter() != null) {
            actionLayer.setFilter(mediaItem.getAfilter());
        }
        return actionLayer;
    }

    @Override
    public void switchAction(MediaItem mediaItem, int i) {
        ThemeAction themeAction = this.currentAction;
        if (themeAction != null) {
            // The old action is destroyed before its replacement is built.
            themeAction.onDestroy();
        }
        int i2 = i % 5;
        if (i2 == 0) {
            this.currentAction = new ParticleSlide((int) mediaItem.getDuration());
        } else if (i2 != 1) {
            if (i2 == 2) {
                this.currentAction = new ThreeImageSlide((int) mediaItem.getDuration());
            } else if (i2 == 3) {
                this.currentAction = new FourImageSlide((int) mediaItem.getDuration());
            } else if (i2 == 4) {
                this.currentAction = new DoubleCardSlide((int) mediaItem.getDuration(), this.viewWidth, this.viewHeight);
            }
        } else {
            this.currentAction = new BasicSlide((int) mediaItem.getDuration());
        }
        this.currentAction.init(mediaItem, this.viewWidth, this.viewHeight);
        if (mediaItem.getAfilter() != null) {
            this.currentAction.setFilter(mediaItem.getAfilter());
        }
    }

    @Override
    public ThemeAction getAction() {
        return this.currentAction;
    }

    @Override
    public void setAction(ThemeAction themeAction) {
        // Any previous action is destroyed before the new one is stored.
        ThemeAction themeAction2 = this.currentAction;
        if (themeAction2 != null) {
            themeAction2.onDestroy();
        }
        this.currentAction = themeAction;
    }

    @Override
    public void destroyAction() {
        ThemeAction themeAction = this.currentAction;
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        FilterRenderer filterRenderer = this.filterChain;
        if (filterRenderer != null) {
            filterRenderer.onDestroy();
        }
        ThemeAction themeAction = this.currentAction;
        if (themeAction != null) {
            themeAction.onDestroy();
        }
    }
}
