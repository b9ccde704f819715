/*
 * Transition theme that plays the single 916.pag file. Clips are timed on a 39-clip cycle, and
 * their transitions are taken in turn from the PAG_TRANSITION_39 preset.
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

public final class PeldaNix39Template extends BitmapThemeBase {

    @Override
    public List<PAGFile> getPags() {
        // The 9:16 file is loaded whatever the project ratio is.
        return kotlin.collections.CollectionsKt.listOf(PAGFile.Load(AppConfig.resourceDir + "/916.pag"));
    }

    @Override
    public long getDuration(int index) {
        // Index 0 opens at 2050 ms and index 38 closes at 1823 ms; index 77 gives 77 % 39 = 38, so
        // 1823.
        switch (index % 39) {
            case 0:  return 2050;
            case 38: return 1823;
            default: return 1330;
        }
    }

    @Override
    public TransitionFilter getTransition(int index) {
        TransitionType[] transitions = TransitionPresets.PAG_TRANSITION_39.getTransitionTypes();
        // The modulo lets the preset's types repeat in order however many clips there are.
        TransitionType type = transitions[index % transitions.length];
        return TransitionFilters.createFilter(type);
    }
}
