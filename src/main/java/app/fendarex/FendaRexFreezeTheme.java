/*
 * Supplies a theme that runs FendaRexFreezeAction over a single time range starting at 0 and
 * extending to Long.MAX_VALUE. Among the PAG filters, only the one at index 0 gets the inherited
 * setup. Each time the surface changes, that first filter gets an animation file chosen by the
 * current aspect ratio, and is then resized to the output dimensions.
 */
package app.fendarex;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.filter.PagFilter;
import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter;
import com.prisario.mediasdk.module.opengl.theme.action.FendaRexFreezeAction;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.libpag.PAGFile;

import theme.ThemeActionFactory;

import config.AppConfig;

public final class FendaRexFreezeTheme extends ThemeActionFactory.ActionProvider {
    @Override
    protected List<TimeRange> getTimeRanges() {
        // A single range from 0 up to Long.MAX_VALUE, so no start time from 0 onward falls outside
        // it.
        return CollectionsKt.listOf(new TimeRange(0, Long.MAX_VALUE));
    }

    @Override
    protected void setupPagFilter(int index, PeldaNixFilter filter) {
        // Indices other than 0 get no setup at all from this override.
        if (index == 0) {
            super.setupPagFilter(index, filter);
        }
    }

    @Override
    public List<Class<FendaRexFreezeAction>> getActionClasses() {
        return CollectionsKt.listOf(FendaRexFreezeAction.class);
    }

    @Override
    public void onSurfaceChanged(int startTime, int endTime, int outPutW, int outPutH, int vWidth, int vHeight) {
        super.onSurfaceChanged(startTime, endTime, outPutW, outPutH, vWidth, vHeight);
        // A null inherited list skips the whole block, including the resize at the end; a non-null
        // list must hold at least one entry, or get(0) throws.
        List<PeldaNixFilter> peldaNixFilterList = this.pagFilters;
        if (peldaNixFilterList != null) {
            PagFilter pagFilter = peldaNixFilterList.get(0);
            if (pagFilter != null) {
                PAGFile pagFile = null;
                // The file name follows the ratio, e.g. _9_16 loads themePath + "/916.pag". A null
                // ratio, or a ratio outside these five cases, leaves pagFile null.
                RatioType ratioType = RatioType.getNotNoneRatioType();
                if (ratioType != null) {
                    switch (ratioType) {
                        case _16_9: {
                            pagFile = PAGFile.Load(AppConfig.themePath + "/169.pag");
                            break;
                        }
                        case _9_16: {
                            pagFile = PAGFile.Load(AppConfig.themePath + "/916.pag");
                            break;
                        }
                        case _1_1: {
                            pagFile = PAGFile.Load(AppConfig.themePath + "/11.pag");
                            break;
                        }
                        case _3_4: {
                            pagFile = PAGFile.Load(AppConfig.themePath + "/34.pag");
                            break;
                        }
                        case _4_3: {
                            pagFile = PAGFile.Load(AppConfig.themePath + "/43.pag");
                            break;
                        }
                    }
                }
                // A null pagFile keeps whatever file the filter already holds instead of clearing
                // it.
                if (pagFile != null) {
                    pagFilter.setPagFile(pagFile);
                }
                // Runs even when no new file was set, so the filter always picks up the new output
                // size.
                pagFilter.onSizeChanged(outPutW, outPutH);
            }
        }
    }
}
