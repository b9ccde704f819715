/*
 * Supplies a theme of five PAG animations loaded from the configured resource directory. Each item
 * uses the repeating duration cycle below and the same transition type. fill empties a list the
 * caller supplies and refills it through getPags, so every fill loads the five files again.
 */
package app.effect3;

import app.pag.transition.BitmapThemeBase;
import config.AppConfig;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.libpag.PAGFile;

public final class CartonPagEffect extends BitmapThemeBase {
    @Override // app.pag.transition.BitmapThemeBase
    public long getDuration(int index) {
        // Durations repeat every 16 items. Slot 0 gets 2280 ms, slot 15 gets 2403 ms, and the rest
        // get 2300 ms. For example, index = 31 gives 15, so 2403 ms.
        int slot = index % 16;
        return slot != 0 ? slot != 15 ? 2300L : 2403L : 2280L;
    }

    @Override // app.pag.transition.BitmapThemeBase
    public List<PAGFile> getPags() {
        // A new list is built on each call, with files 1 to 5 in that order.
        return CollectionsKt.listOf(PAGFile.Load(AppConfig.resourceDir + "/1.pag"), PAGFile.Load(AppConfig.resourceDir + "/2.pag"), PAGFile.Load(AppConfig.resourceDir + "/3.pag"), PAGFile.Load(AppConfig.resourceDir + "/4.pag"), PAGFile.Load(AppConfig.resourceDir + "/5.pag"));
    }

    @Override // app.pag.transition.BitmapThemeBase
    public TransitionFilter getTransition(int index) {
        // The index is ignored, so every item gets a new PAG_CARTON10 filter.
        return TransitionFilters.createFilter(TransitionType.PAG_CARTON10);
    }

    @Override // app.pag.transition.BitmapThemeBase
    public void fill(List<PAGFile> list) {
        // Both checks test the same reference, so a null list is skipped and nothing is loaded.
        if (list != null) {
            list.clear();
        }
        if (list != null) {
            list.addAll(getPags());
        }
    }
}
