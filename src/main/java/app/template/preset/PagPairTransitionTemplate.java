/*
 * Transition theme backed by two PAG files. getPags loads both in order, and fill swaps a caller's
 * list contents for that pair. getDuration times clips on a 22-clip cycle. getTransition cycles
 * through the PAG_PAIR preset's transition types by clip index.
 */
package app.template.preset;

import config.AppConfig;
import app.pag.transition.BitmapThemeBase;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import java.util.List;

import org.libpag.PAGFile;

/**
 * 带过渡的 PAG 成对预设：使用 {@code 1.pag} 与 {@code 2.pag}。
 */
public final class PagPairTransitionTemplate extends BitmapThemeBase {

    @Override
    public List<PAGFile> getPags() {
        // Both files are loaded again on every call, and fill relies on this to get its entries.
        return kotlin.collections.CollectionsKt.listOf(new PAGFile[]{
                PAGFile.Load(AppConfig.resourceDir + "/1.pag"),
                PAGFile.Load(AppConfig.resourceDir + "/2.pag")
        });
    }

    @Override
    public void fill(List<PAGFile> pags) {
        // Null input is ignored; otherwise old entries are dropped before the pair is added, so
        // repeated calls never pile up duplicates.
        if (pags != null) {
            pags.clear();
        }
        if (pags != null) {
            pags.addAll(getPags());
        }
    }

    @Override
    public long getDuration(int index) {
        // Index 0 opens at 1600 ms and index 21 closes at 2050 ms; for example, index 43 gives 43
        // % 22 = 21, so 2050.
        switch (index % 22) {
            case 0:  return 1600;
            case 21: return 2050;
            default: return 2000;
        }
    }

    @Override
    public TransitionFilter getTransition(int index) {
        TransitionType[] transitions = TransitionPresets.PAG_PAIR.getTransitionTypes();
        // With 3 preset types, index 4 picks transitions[1].
        TransitionType type = transitions[index % transitions.length];
        return TransitionFilters.createFilter(type);
    }
}
