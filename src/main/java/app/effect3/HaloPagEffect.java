/*
 * Chooses three PAG animations that match the aspect ratio currently held in AppConfig, with a
 * repeating duration cycle and one fixed transition type. fill empties the caller's list and
 * refills it through getPags. The ratio is therefore read at the moment fill runs, not when the
 * object is built.
 */
package app.effect3;

import app.pag.transition.BitmapThemeBase;
import config.AppConfig;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.libpag.PAGFile;

public final class HaloPagEffect extends BitmapThemeBase {
    @Override // app.pag.transition.BitmapThemeBase
    public long getDuration(int index) {
        // Durations repeat every 10 items. Slot 0 gets 2300 ms, slot 9 gets 3583 ms, and the rest
        // get 2400 ms. For example, index = 19 gives 9, so 3583 ms.
        int slot = index % 10;
        return slot != 0 ? slot != 9 ? 2400L : 3583L : 2300L;
    }

    @Override // app.pag.transition.BitmapThemeBase
    public List<PAGFile> getPags() {
        // The ratio is shared AppConfig state read on each call, so changing it between calls
        // changes which files load.
        RatioType ratioType = AppConfig.ratioType;
        // The null check must come first because a switch on a null enum throws
        // NullPointerException; null falls back to the 1_11 set.
        if (ratioType == null) {
            return CollectionsKt.listOf(PAGFile.Load(AppConfig.resourceDir + "/1_11.pag"), PAGFile.Load(AppConfig.resourceDir + "/2_11.pag"), PAGFile.Load(AppConfig.resourceDir + "/3_11.pag"));
        }
        // Each case picks the file suffix for its ratio; for example, _9_16 loads 1_916, 2_916 and
        // 3_916.
        switch (ratioType) {
            case _9_16:
                return CollectionsKt.listOf(PAGFile.Load(AppConfig.resourceDir + "/1_916.pag"), PAGFile.Load(AppConfig.resourceDir + "/2_916.pag"), PAGFile.Load(AppConfig.resourceDir + "/3_916.pag"));
            case _3_4:
                return CollectionsKt.listOf(PAGFile.Load(AppConfig.resourceDir + "/1_34.pag"), PAGFile.Load(AppConfig.resourceDir + "/2_34.pag"), PAGFile.Load(AppConfig.resourceDir + "/3_34.pag"));
            case _16_9:
                return CollectionsKt.listOf(PAGFile.Load(AppConfig.resourceDir + "/1_169.pag"), PAGFile.Load(AppConfig.resourceDir + "/2_169.pag"), PAGFile.Load(AppConfig.resourceDir + "/3_169.pag"));
            case _4_3:
                return CollectionsKt.listOf(PAGFile.Load(AppConfig.resourceDir + "/1_43.pag"), PAGFile.Load(AppConfig.resourceDir + "/2_43.pag"), PAGFile.Load(AppConfig.resourceDir + "/3_43.pag"));
            // Any ratio not listed above gets the same 1_11 set as a null ratio.
            default:
                return CollectionsKt.listOf(PAGFile.Load(AppConfig.resourceDir + "/1_11.pag"), PAGFile.Load(AppConfig.resourceDir + "/2_11.pag"), PAGFile.Load(AppConfig.resourceDir + "/3_11.pag"));
        }
    }

    @Override // app.pag.transition.BitmapThemeBase
    public TransitionFilter getTransition(int index) {
        // The index is ignored, so every item gets a new PAG_HALO7 filter.
        return TransitionFilters.createFilter(TransitionType.PAG_HALO7);
    }

    @Override // app.pag.transition.BitmapThemeBase
    public void fill(List<PAGFile> list) {
        // Both checks test the same reference, so a null list is left alone.
        if (list != null) {
            list.clear();
        }
        if (list != null) {
            list.addAll(getPags());
        }
    }
}
