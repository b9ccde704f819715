/*
 * Supplies a single FendaRexAction effect that spans the whole timeline. It keeps a PAG animation,
 * matched to the current aspect ratio, on the first filter. onFirstLayer passes through to the
 * parent only for layer 0. Each surface change picks one of five .pag files by RatioType, loads it
 * from the configured directory and resizes the filter to the output size.
 */
package app.theme.overlay;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.PagFilter;
import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter;
import com.prisario.mediasdk.module.opengl.theme.action.FendaRexAction;

import java.util.List;

import org.libpag.PAGFile;

import config.AppConfig;
import theme.ThemeActionFactory.ActionProvider;

public final class FendaRexThemeOverlay extends ActionProvider {

    @Override
    protected void onFirstLayer(int index, PeldaNixFilter filter) {
        // Any other index skips the parent's first-layer handling entirely.
        if (index == 0) {
            super.onFirstLayer(index, filter);
        }
    }

    @Override
    public List<Class<FendaRexAction>> getEffectActions() {
        return kotlin.collections.CollectionsKt.mutableListOf(FendaRexAction.class);
    }

    @Override
    protected List<TimeRange> getTimeRanges() {
        // A single range from 0 to Long.MAX_VALUE, so the effect is active at any timestamp.
        return kotlin.collections.CollectionsKt.listOf(new TimeRange(0L, Long.MAX_VALUE));
    }

    @Override
    public void onSurfaceChanged(int width, int height, int outWidth, int outHeight, int tranformType, int textureId) {
        super.onSurfaceChanged(width, height, outWidth, outHeight, tranformType, textureId);
        // Nothing happens until filters is set. Once it is set, element 0 must exist, and it is
        // the only filter updated.
        List<PeldaNixFilter> filters = this.filters;
        if (filters != null) {
            PagFilter filter = filters.get(0);
            if (filter != null) {
                PAGFile file = null;
                RatioType type = RatioType.getNotNoneRatioType();
                // A null ratio, or a value outside the five cases, leaves file null, so setPagFile
                // is skipped.
                if (type != null) {
                    switch (type) {
                        case _1_1:
                            file = PAGFile.Load(AppConfig.pagDirectory + "/11.pag");
                            break;
                        case _3_4:
                            file = PAGFile.Load(AppConfig.pagDirectory + "/34.pag");
                            break;
                        case _4_3:
                            file = PAGFile.Load(AppConfig.pagDirectory + "/43.pag");
                            break;
                        case _9_16:
                            file = PAGFile.Load(AppConfig.pagDirectory + "/916.pag");
                            break;
                        case _16_9:
                            file = PAGFile.Load(AppConfig.pagDirectory + "/169.pag");
                            break;
                    }
                }
                if (file != null) {
                    filter.setPagFile(file);
                }
                // This runs whether or not a new file was loaded, so the filter tracks the output
                // size on every surface change.
                filter.onSizeChanged(outWidth, outHeight);
            }
        }
    }
}
