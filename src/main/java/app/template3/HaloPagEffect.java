/*
 * PAG theme that picks one of five .pag files by AppConfig.ratioType and loads it from
 * AppConfig.resourceDir. fill replaces a caller's list contents with that file. Durations repeat
 * on a 39-step cycle, and the halo transition is the same for every index.
 */
package app.template3;

import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import java.util.List;

import org.libpag.PAGFile;

import config.AppConfig;
import app.pag.transition.BitmapThemeBase;

public class HaloPagEffect extends BitmapThemeBase {
    @Override
    public List<PAGFile> getPags() {
        String dir = AppConfig.resourceDir;
        String file;
        // Guarding against null here avoids the NullPointerException a switch on a null enum
        // throws; null and unlisted ratios use "/11.pag".
        if (AppConfig.ratioType != null) {
            switch (AppConfig.ratioType) {
                // For example, _16_9 loads resourceDir + "/169.pag".
                case _16_9:
                    file = "/169.pag";
                    break;
                case _4_3:
                    file = "/43.pag";
                    break;
                case _3_4:
                    file = "/34.pag";
                    break;
                case _9_16:
                    file = "/916.pag";
                    break;
                case _1_1:
                default:
                    file = "/11.pag";
                    break;
            }
        } else {
            file = "/11.pag";
        }
        PAGFile pagFile = PAGFile.Load(dir + file);
        return kotlin.collections.CollectionsKt.listOf(pagFile);
    }

    /**
     * A null list is skipped. Otherwise the list is cleared and refilled through getPags, which
     * loads the file again on every call.
     */
    @Override
    public void fill(List<PAGFile> list) {
        if (list != null) {
            list.clear();
        }
        if (list != null) {
            list.addAll(getPags());
        }
    }

    @Override
    public long getDuration(int index) {
        // Index 0 of each 39 gives 2050, index 38 gives 1823, and indexes 1 to 37 give 1330; for
        // example, 40 % 39 = 1 gives 1330, and -1 keeps its sign and also gives 1330.
        int index39 = index % 39;
        if (index39 == 0) {
            return 2050L;
        }
        if (index39 != 38) {
            return 1330L;
        }
        return 1823L;
    }

    @Override
    public TransitionFilter getTransition(int index) {
        // The index is ignored, and each call builds a new filter.
        return TransitionFilters.createFilter(TransitionType.PAG_HALO5);
    }
}
