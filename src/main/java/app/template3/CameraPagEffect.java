/*
 * PAG theme that always loads the 9:16 file from the resource directory, whatever
 * AppConfig.ratioType holds. It pairs that file with a twelve-step duration cycle and one
 * transition type for every index.
 */
package app.template3;

import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import java.util.List;

import org.libpag.PAGFile;

import config.AppConfig;
import app.pag.transition.BitmapThemeBase;

public class CameraPagEffect extends BitmapThemeBase {
    @Override
    public List<PAGFile> getPags() {
        String dir = AppConfig.resourceDir;

        PAGFile pagFile = PAGFile.Load(dir + "/916.pag");
        return kotlin.collections.CollectionsKt.listOf(pagFile);
    }

    @Override
    public long getDuration(int index) {
        // Index 0 of each twelve gives 522*3 = 1566, index 11 gives 1004*3 = 3012, and indexes 1
        // to 10 give 2050; for example, 23 % 12 = 11 gives 3012, and a negative index such as -1
        // keeps its sign and gives 2050.
        int index12 = index % 12;
        if (index12 == 0) {
            return 522L * 3;
        }
        if (index12 != 11) {
            return 2050L;
        }
        return 1004L * 3;
    }

    @Override
    public TransitionFilter getTransition(int index) {
        // The index is ignored, and a new filter is built on each call.
        return TransitionFilters.createFilter(TransitionType.PAG_INTEREST_CAMERA1);
    }
}
