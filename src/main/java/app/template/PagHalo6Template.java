/*
 * Defines a bitmap theme with a duration cycle that repeats every 32 slots, two PAG files loaded
 * from the theme directory, and a fixed halo transition. fill replaces the contents of the
 * caller's list with a newly loaded pair.
 */
package app.template;

import app.pag.transition.BitmapThemeBase;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import java.util.List;

import config.AppConfig;

import kotlin.collections.CollectionsKt;

import org.libpag.PAGFile;

public final class PagHalo6Template extends BitmapThemeBase {

    @Override
    public long getDuration(int index) {
        // Slot 0 gives 1600 and slot 31 gives 1750. For example, index 63 gives 63 % 32 = 31, so
        // 1750.
        switch (index % 32) {
            case 0:
                return 1600;
            case 31:
                return 1750;
            default:
                return 1380;
        }
    }

    @Override
    public List<PAGFile> getPags() {
        // Each call loads both files again, always in the order 1.pag then 2.pag.
        return CollectionsKt.listOf(new PAGFile[] {PAGFile.Load(AppConfig.themePath + "/1.pag"), PAGFile.Load(AppConfig.themePath + "/2.pag")});
    }

    @Override
    public void fill(List<PAGFile> dst) {
        // With a null list both steps are skipped, so nothing is loaded. Otherwise clearing first
        // leaves exactly the two files in the list.
        if (dst != null)
            dst.clear();
        if (dst != null)
            dst.addAll(getPags());
    }

    @Override
    public TransitionFilter getTransition(int index) {
        return TransitionFilters.createFilter(TransitionType.PAG_HALO6);
    }
}
