/*
 * Supplies a theme provider that adds three extras to the base rendering: a runner image decoded
 * from the resource directory, one GIF filter per media item, and a PAG particle whose text layer
 * 0 shows the item index. The runner renderer is created in onSurfaceCreated, loaded and anchored
 * with LEFT_BOTTOM orientation in onSurfaceChanged, drawn after the base frame in onDrawFrame, and
 * recycled and destroyed in onDestroy. createFilters builds the GIF filter that
 * adjustFrameVertices later anchors with RIGHT_TOP orientation, while layoutParticle shrinks the
 * particle to 0.3 scale toward the bottom-right. One FendaRexAction class runs over a single time
 * range from 0 to Long.MAX_VALUE.
 */
package telsalio;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.MediaRenderer;
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;
import com.prisario.mediasdk.module.opengl.filter.GifFilter;
import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter;
import com.prisario.mediasdk.module.opengl.particle.PAGNoBgParticle;
import com.prisario.mediasdk.module.opengl.theme.action.FendaRexAction;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.ArrayList;
import java.util.List;

import org.libpag.PAGFile;
import org.libpag.PAGText;

import theme.ThemeActionFactory;

import config.AppConfig;

public final class PagRunnerTheme extends ThemeActionFactory.ActionProvider {

    private final BackgroundFilter textureRenderer = new BackgroundFilter();

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
        textureRenderer.create();
    }

    /**
     * 缩小粒子并放到右下角
     */
    @Override
    protected void layoutParticle(int type, PeldaNixFilter textureRenderer) {
        // The parameter textureRenderer is a PeldaNixFilter that shadows the BackgroundFilter
        // field of the same name.
        if (textureRenderer != null) {
            PAGNoBgParticle particle = textureRenderer.getParticle();
            if (particle != null) {
                PAGFile file = particle.getPAGFile();
                if(file != null){

                    Matrix matrix = new Matrix();
                    // Because the scale is applied before the translation, the scaled file's right
                    // and bottom edges land at 95% of the surface. For a 1080x1920 surface and a
                    // 400x200 file, toX = 1026 - 120 = 906 and toY = 1824 - 60 = 1764, so the
                    // 120x60 box spans 906 to 1026 and 1764 to 1824.
                    float toX = surfaceWidth * 0.95f - file.width() * 0.3f;
                    float toY = surfaceHeight * 0.95f - file.height() * 0.3f;
                    matrix.postScale(0.3f, 0.3f);
                    matrix.postTranslate(toX, toY);
                    file.setMatrix(matrix);
                }
            }
        }
        // Only type 0 also runs the base layout, and it does so after this matrix has been set.
        if (type == 0) {
            super.layoutParticle(type, textureRenderer);
        }
    }

    @Override
    protected void createFilters(MediaItem mediaItem, int index) {
        if (mediaItem != null) {
            // Replaces gifFilters with a fresh one-element list built from the item's first
            // dynamic bitmap set; a null item leaves the previous list in place.
            List<GifFilter> dynamicFilters = this.gifFilters = new ArrayList<>();
            GifFilter gifFilter = new GifFilter();
            gifFilter.setBitmaps(mediaItem.getDynamicMitmaps().get(0));
            dynamicFilters.add(gifFilter);
        }
    }

    @Override
    protected void adjustFrameVertices(int type, int videoWidth, int videoHeight) {
        super.adjustFrameVertices(type, videoWidth, videoHeight);
        List<GifFilter> dynamicFilters = this.gifFilters;
        float[] vertices = null;
        if (dynamicFilters != null) {
            GifFilter gifFilter = dynamicFilters.get(0);
            if (gifFilter != null) {
                vertices = gifFilter.getScaledVertices(videoWidth, videoHeight, AnimateInfo.ORIENTATION.RIGHT_TOP,
                        0, 2);
            }
        }

        // The loop visits the four x,y pairs at indices 0, 2, 4 and 6, subtracting 0.1 from each x
        // and adding 0.1 to each y. For example, a corner at (1, 1) becomes (0.9, 1.1).
        if (vertices != null) {
            for (int i = 0; i < 8; i += 2) {
                vertices[i] -= 0.1f;
                vertices[i + 1] += 0.1f;
            }
            List<GifFilter> dynamicFilters2 = this.gifFilters;
            if (dynamicFilters2 != null) {
                GifFilter gifFilter2 = dynamicFilters2.get(0);
                if (gifFilter2 != null) {
                    gifFilter2.adjustScalingByCube(vertices);
                }
            }
        }

    }

    @Override
    public List<Class<FendaRexAction>> getActionClasses() {
        return kotlin.collections.CollectionsKt.mutableListOf(new Class[]{FendaRexAction.class});
    }

    @Override
    protected List<TimeRange> getTimeRanges() {
        return kotlin.collections.CollectionsKt.listOf(new TimeRange(0L, Long.MAX_VALUE));
    }

    @Override
    public void updateText(MediaRenderer mediaRenderer, MediaItem mediaItem, int index) {
        super.updateText(mediaRenderer, mediaItem, index);

        // Assumes pagFilters holds at least one filter. Text layer 0 of its PAG file is replaced
        // with the item index in decimal, so index 7 shows "7".
        PAGNoBgParticle particle = pagFilters.get(0).getParticle();
        if (particle != null) {
            PAGFile pagFile = particle.getPAGFile();
            if (pagFile != null) {
                PAGText pagText = pagFile.getTextData(0);
                pagText.text = String.valueOf(index);
                pagFile.replaceText(0,pagText);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bitmap is recycled before the renderer is destroyed. The null check covers a
        // renderer that never received a bitmap in onSurfaceChanged.
        Bitmap bitmap = this.textureRenderer.getBitmap();
        if (bitmap != null) {
            bitmap.recycle();
        }
        this.textureRenderer.onDestroy();
    }

    @Override
    public void onDrawFrame() {
        super.onDrawFrame();
        textureRenderer.draw();
    }

    @Override
    public void onSurfaceChanged(int mPosition, int type, int viewWidth, int viewHeight, int videoWidth, int videoHeight) {
        super.onSurfaceChanged(mPosition, type, viewWidth, viewHeight, videoWidth, videoHeight);
        // The runner image is decoded only while the renderer has no bitmap, so later surface
        // changes reuse it and only recompute its corners.
        if (this.textureRenderer.getBitmap() == null) {
            Bitmap bitmap = BitmapUtils.decodeFile(AppConfig.resourceDir + "/runner" + AppConfig.fileSuffix);
            this.textureRenderer.initTexture(bitmap);
        }

        BackgroundFilter renderer = this.textureRenderer;
        float[] vertices = BackgroundFilter.adjustScalingWithoutSettingCube(renderer, viewWidth, viewHeight, renderer.getBitmap().getWidth(), this.textureRenderer.getBitmap().getHeight(), AnimateInfo.ORIENTATION.LEFT_BOTTOM,
                0, 2);

        if (vertices != null){
            // This is the same four-pair loop as in adjustFrameVertices with the signs reversed:
            // each x gains 0.1 and each y loses 0.1. For example, a corner at (-1, -1) becomes
            // (-0.9, -1.1).
            for (int i = 0; i < 8; i += 2) {
                vertices[i] += 0.1f;
                vertices[i + 1] -= 0.1f;
            }
            this.textureRenderer.adjustScalingByCube(vertices);
        }
    }
}
