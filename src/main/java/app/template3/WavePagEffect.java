/*
 * PAG theme that loads the .pag file for the current AppConfig.ratioType and puts it into a
 * caller's list on fill. It uses a 32-step duration cycle and the wave transition for every index.
 */
package app.template3;

import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import java.util.List;

import org.libpag.PAGFile;

import config.AppConfig;
import app.pag.transition.BitmapThemeBase;

// 水波
public class WavePagEffect extends BitmapThemeBase {
    @Override
    public List<PAGFile> getPags() {
        String dir = AppConfig.resourceDir;
        String file;
        // The null guard keeps the switch from throwing NullPointerException; null and unlisted
        // ratios load "/11.pag".
        if (AppConfig.ratioType != null) {
            switch (AppConfig.ratioType) {
                case _16_9:
                    file = "/169.pag";
                    // For example, _4_3 loads resourceDir + "/43.pag".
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
     * A null list is skipped. Otherwise the list is cleared and given the one file that getPags
     * loads again on each call, so it must be mutable.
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
        // Index 0 of each 32 gives 1600, index 31 gives 1750, and indexes 1 to 30 give 1380; for
        // example, 63 % 32 = 31 gives 1750, and -1 keeps its sign and gives 1380.
        int index32 = index % 32;
        if (index32 == 0) {
            return 1600L;
        }
        if (index32 != 31) {
            return 1380L;
        }
        return 1750L;
    }

    @Override
    public TransitionFilter getTransition(int index) {
        // The index is ignored, and each call builds a new filter.
        return TransitionFilters.createFilter(TransitionType.WAVE);
    }
}
