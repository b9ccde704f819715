/*
 * Overlays a frame-sequence mask on the output of the base layer theme built around
 * MediaMaskFilter. The maskFilter field holds the overlay between calls: it is created in
 * prepareLayer, drawn each frame, re-laid out on surface change and released in onDestroy, and
 * every use checks it for null first.
 */
package app.filter.mask;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.MediaRenderer;
import com.prisario.mediasdk.module.opengl.filter.GifFilter;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import app.widget.BaseLayerTheme;

public class MediaMaskLayer extends BaseLayerTheme {

    GifFilter maskFilter = null;

    public MediaMaskLayer() {
        super(MediaMaskFilter.class);
    }

    @Override
    public void prepareLayer(MediaRenderer mediaRenderer, MediaItem mediaItem, int layer) {
        super.prepareLayer(mediaRenderer, mediaItem, layer);
        // Only layer 0 builds the overlay; for other layers only the base preparation runs.
        if (layer == 0) {
            maskFilter = new GifFilter();
            maskFilter.onCreate();
            // The overlay frames are taken from the first entry of the item's dynamic bitmap list,
            // so that list must be non-empty here.
            maskFilter.setFrames((List) mediaItem.getDynamicMitmaps().get(0));
            maskFilter.updateLayout(viewWidth, viewHeight, AnimateInfo.ORIENTATION.BOTTOM, 0.0f, 1.0f);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (maskFilter != null) {
            maskFilter.onDestroy();
            maskFilter = null;
        }
    }

    @Override
    public void onDrawFrame() {
        // The base frame is drawn first so that the mask is drawn over it.
        super.onDrawFrame();
        if (maskFilter != null) {
            maskFilter.draw();
        }
    }

    @Override
    public void onSurfaceChanged(int offsetX, int offsetY, int width, int height, int outputWidth, int outputHeight) {
        super.onSurfaceChanged(offsetX, offsetY, width, height, outputWidth, outputHeight);
        if(maskFilter != null) {
            // The overlay is laid out again at the new surface size with the same orientation and
            // range it was created with.
            maskFilter.updateLayout(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0.0f, 1.0f);
        }
    }
}
