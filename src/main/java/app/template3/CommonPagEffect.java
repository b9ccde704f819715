/*
 * PAG theme that loads one animation file chosen by the global aspect ratio and refills a caller's
 * list with it. It also supplies a nine-step duration cycle and a fixed transition. fill calls
 * getPags, so every fill loads the file from disk again and reads AppConfig at that moment.
 */
package app.template3;

import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import java.util.List;

import org.libpag.PAGFile;

import config.AppConfig;
import app.pag.transition.BitmapThemeBase;

// 通用
public class CommonPagEffect extends BitmapThemeBase {
    @Override
    public List<PAGFile> getPags() {
        String dir = AppConfig.resourceDir;
        String file;
        // A null ratio would make the switch throw NullPointerException, so it falls back to the
        // square file, as unlisted ratios do.
        if (AppConfig.ratioType != null) {
            switch (AppConfig.ratioType) {
                // Each ratio maps to its own file; for example, _3_4 loads resourceDir +
                // "/34.pag".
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
     * A null list is skipped. Otherwise old entries are dropped before the new file is added, so
     * the list ends with only the freshly loaded PAGFile, and it must be mutable.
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
        // Index 0 of each nine gives 1733, index 8 gives 2345, and indexes 1 to 7 give 1000*3 =
        // 3000; for example, 17 % 9 = 8 gives 2345.
        int index9 = index % 9;
        if (index9 == 0) {
            return 1733L;
        }
        if (index9 != 8) {
            return 1000L * 3;
        }
        return 2345L;
    }

    @Override
    public TransitionFilter getTransition(int index) {
        return TransitionFilters.createFilter(TransitionType.PAG_INTEREST_COMMON2);
    }
}
