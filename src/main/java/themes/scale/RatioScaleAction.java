/*
 * Adds a GIF overlay to the first action of a theme whose action class is PlainStayAction.
 * initAction creates and scales the filter only for action index 0. onDrawFrame draws it after the
 * base frame, onSurfaceChanged rescales it to the new size, and onDestroy releases it and sets it
 * back to null. Later draw and resize calls then skip the overlay until initAction runs again for
 * index 0.
 */
package themes.scale;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.MediaRenderer;
import com.prisario.mediasdk.module.opengl.filter.GifFilter;

import config.AppConfig;
import themebase.ActionTheme;

public class RatioScaleAction extends ActionTheme {

    /**
     * Non-null only between initAction for index 0 and onDestroy, and every use checks for null.
     */
    GifFilter scaleFilter = null;

    public RatioScaleAction() {
        super(PlainStayAction.class);
    }

    @Override
    public void initAction(MediaRenderer mediaRenderer, MediaItem mediaItem, int actionIndex) {
        super.initAction(mediaRenderer, mediaItem, actionIndex);
        if (actionIndex == 0) {
            scaleFilter = new GifFilter();
            scaleFilter.onCreate();
            scaleFilter.setFrames(mediaItem.getDynamicMitmaps().get(0));
            // surfaceWidth and surfaceHeight are inherited fields. Portrait uses 2.2 for the last
            // two arguments, with .92 under a 9:16 ratio and 1.08 otherwise. Landscape uses 1.02
            // and 3.2, and square uses .92 and 3.88. For example, 1080x1920 under 9:16 gives
            // adjustScaling(1080, 1920, 0, .92f, 2.2f, 2.2f).
            if (surfaceWidth < surfaceHeight) {
                // The ratio here comes from RatioType.getNotNoneRatioType(), while
                // onSurfaceChanged reads AppConfig.ratioType.
                if (RatioType.getNotNoneRatioType() == RatioType._9_16) {
                    scaleFilter.adjustScaling(surfaceWidth, surfaceHeight, 0, .92f, 2.2f,2.2f);
                } else {
                    scaleFilter.adjustScaling(surfaceWidth, surfaceHeight, 0, 1.08f, 2.2f,2.2f);
                }
            } else if (surfaceHeight < surfaceWidth) {
                scaleFilter.adjustScaling(surfaceWidth, surfaceHeight, 0, 1.02f, 3.2f,3.2f);
            } else {
                scaleFilter.adjustScaling(surfaceWidth, surfaceHeight, 0, .92f, 3.88f,3.88f);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scaleFilter != null) {
            scaleFilter.onDestroy();
            scaleFilter = null;
        }
    }


    @Override
    public void onDrawFrame() {
        // The base frame is drawn first, then the overlay on top of it.
        super.onDrawFrame();
        if (scaleFilter != null) {
            scaleFilter.draw();
        }
    }


    @Override
    public void onSurfaceChanged(int fps, int percent, int width, int height, int totalFrame, int actionDuration) {
        super.onSurfaceChanged(fps, percent, width, height, totalFrame, actionDuration);
        // Uses the same three orientation branches as initAction, with the new width and height.
        if (scaleFilter != null) {
            if (width < height) {
                if (AppConfig.ratioType == RatioType._9_16) {
                    scaleFilter.adjustScaling(width, height, 0, .92f, 2.2f,2.2f);
                } else {
                    scaleFilter.adjustScaling(width, height, 0, 1.08f, 2.2f,2.2f);
                }
            } else if (height < width) {
                scaleFilter.adjustScaling(width, height, 0, 1.02f, 3.2f,3.2f);
            } else {
                scaleFilter.adjustScaling(width, height, 0, .92f, 3.88f,3.88f);
            }
        }
    }
}
