/*
 * Selects three PAG animations for the current aspect ratio from the configured resource
 * directory. It also times positions through ModuloTimingC and alternates between two glitch
 * transitions. getPags loads new PAGFile objects on every call, and fill replaces the contents of
 * a caller's list with that result. The ratio is read from the global AppConfig each time getPags
 * runs, so a later change to it affects the next load.
 */
package app.peldanix;

import appwall.timing.ModuloTimingC;

import config.AppConfig;

import app.pag.transition.BitmapThemeBase;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.libpag.PAGFile;

public final class PagFileSource extends BitmapThemeBase {
    @Override
    public long getDuration(int position) {
        // Here the timing comes from getDuration, while DurationPresetTwo uses durationAt on the
        // same instance.
        return ModuloTimingC.INSTANCE.getDuration(position);
    }

    @Override
    public List<PAGFile> getPags() {

        // The ratio is copied to a local so the null check can guard the switch. Switching on a
        // null enum throws NullPointerException.
        RatioType ratio = AppConfig.ratioType;
        if (ratio==null){
            // When no ratio is set, the _11 files are loaded, the same set the default branch
            // returns.
            return CollectionsKt.listOf(PAGFile.Load(AppConfig.resourceDir + "/1_11.pag"),
                            PAGFile.Load(AppConfig.resourceDir + "/2_11.pag"),
                            PAGFile.Load(AppConfig.resourceDir + "/3_11.pag"));
        }
        // Each case loads files numbered 1 to 3, with a suffix taken from the ratio name. For
        // example, _9_16 loads 1_916.pag, 2_916.pag and 3_916.pag. Any ratio without its own case
        // gets the _11 set.
        switch (ratio) {
            case _3_4:
                return CollectionsKt.listOf(PAGFile.Load(AppConfig.resourceDir + "/1_34.pag"),
                                PAGFile.Load(AppConfig.resourceDir + "/2_34.pag"),
                                PAGFile.Load(AppConfig.resourceDir + "/3_34.pag"));
            case _4_3:
                return CollectionsKt.listOf(PAGFile.Load(AppConfig.resourceDir + "/1_43.pag"),
                                PAGFile.Load(AppConfig.resourceDir + "/2_43.pag"),
                                PAGFile.Load(AppConfig.resourceDir + "/3_43.pag"));
            case _9_16:
                return CollectionsKt.listOf(PAGFile.Load(AppConfig.resourceDir + "/1_916.pag"),
                                PAGFile.Load(AppConfig.resourceDir + "/2_916.pag"),
                                PAGFile.Load(AppConfig.resourceDir + "/3_916.pag"));
            case _16_9:
                return CollectionsKt.listOf(PAGFile.Load(AppConfig.resourceDir + "/1_169.pag"),
                                PAGFile.Load(AppConfig.resourceDir + "/2_169.pag"),
                                PAGFile.Load(AppConfig.resourceDir + "/3_169.pag"));
            default:
                return CollectionsKt.listOf(PAGFile.Load(AppConfig.resourceDir + "/1_11.pag"),
                                PAGFile.Load(AppConfig.resourceDir + "/2_11.pag"),
                                PAGFile.Load(AppConfig.resourceDir + "/3_11.pag"));
        }
    }

    @Override
    public void fill(List<PAGFile> list) {
        // A null list is left as it is. Clearing before addAll means repeated calls replace the
        // contents rather than add duplicates, and each fill loads the files again through
        // getPags.
        if (list != null)
            list.clear();
        if (list != null)
            list.addAll(getPags());
    }

    @Override
    public TransitionFilter getTransition(int index) {
        // The low bit picks the filter. Index 3 gives 3 & 1 = 1, so GLITCH6, and index 4 gives
        // GLITCH5. A negative odd index such as -1 also has its low bit set, so it gets GLITCH6.
        // Every call creates a new filter.
        return (index & 1) == 1 ? TransitionFilters.create(TransitionType.PAG_INTEREST_GLITCH6)
                : TransitionFilters.create(TransitionType.PAG_INTEREST_GLITCH5);
    }
}
