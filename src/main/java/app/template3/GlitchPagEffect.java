/*
 * PAG theme that loads one file chosen by the global aspect ratio and refills a caller's list with
 * it. It also gives a six-step duration cycle and a fixed transition. The ratio names here carry
 * no extension, so the loaded path is the directory plus a bare name such as "/169".
 */
package app.template3;

import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import java.util.List;

import org.libpag.PAGFile;

import config.AppConfig;
import app.pag.transition.BitmapThemeBase;

// 故障
public class GlitchPagEffect extends BitmapThemeBase {
    @Override
    public List<PAGFile> getPags() {
        String dir = AppConfig.resourceDir;
        String file;
        // A null ratio would throw NullPointerException in the switch, so it falls back to "/11"
        // like any unlisted ratio.
        if (AppConfig.ratioType != null) {
            switch (AppConfig.ratioType) {
                case _16_9:
                    file = "/169";
                    break;
                case _4_3:
                    file = "/43";
                    break;
                case _3_4:
                    file = "/34";
                    break;
                case _9_16:
                    file = "/916";
                    break;
                case _1_1:
                default:
                    file = "/11";
                    break;
            }
        } else {
            file = "/11";
        }
        // Loads resourceDir + file exactly as built, with no suffix appended, so the file on disk
        // must have that bare name.
        PAGFile pagFile = PAGFile.Load(dir + file);
        return kotlin.collections.CollectionsKt.listOf(pagFile);
    }

    /**
     * A null list is left alone. Otherwise it is cleared and then given the single freshly loaded
     * file, so it must be mutable.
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
        // Index 0 of each six gives 4860, index 5 gives 3839, and indexes 1 to 4 give 4100; for
        // example, 11 % 6 = 5 gives 3839.
        int index6 = index % 6;
        if (index6 == 0) {
            return 4860L;
        }
        if (index6 != 5) {
            return 4100L;
        }
        return 3839L;
    }

    @Override
    public TransitionFilter getTransition(int index) {
        return TransitionFilters.createFilter(TransitionType.PAG_INTEREST_GLITCH5);
    }
}
