/*
 * Transition theme that plays the single 916.pag file. Clips are timed on a 32-clip cycle, and
 * each clip's transition is drawn in turn from the PAG_TRANSITION preset's type list.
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

public final class PeldaNixTemplate extends BitmapThemeBase {

    @Override
    public List<PAGFile> getPags() {
        // Only the 9:16 file is returned, whatever ratio the project uses.
        return kotlin.collections.CollectionsKt.listOf(PAGFile.Load(AppConfig.resourceDir + "/916.pag"));
    }

    @Override
    public long getDuration(int index) {
        // Index 63 gives 63 % 32 = 31, so 1750 ms; index 32 gives 0, so 1600 ms; every other index
        // gets 1380.
        switch (index % 32) {
            case 0:  return 1600;
            case 31: return 1750;
            default: return 1380;
        }
    }

    @Override
    public TransitionFilter getTransition(int index) {
        // 按序号循环取用预设中的转场类型
        TransitionType[] transitions = TransitionPresets.PAG_TRANSITION.getTransitionTypes();
        // If the preset holds 4 types, index 6 uses transitions[2] and index 8 wraps back to
        // transitions[0].
        TransitionType type = transitions[index % transitions.length];
        return TransitionFilters.createFilter(type);
    }
}
