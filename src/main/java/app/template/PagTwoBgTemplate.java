/*
 * Pairs a duration cycle that repeats every 12 slots with a two-background PAG transition. Each
 * call to getTransition builds a new filter and loads one of four transition files from the theme
 * directory, rotating by slot.
 */
package app.template;

import app.pag.transition.RatioPagProvider;
import com.prisario.mediasdk.module.opengl.transition.PAGLocalTwoTransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.PeldaNixFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import config.AppConfig;

import org.libpag.PAGFile;

public final class PagTwoBgTemplate extends RatioPagProvider {

    @Override
    public long getDuration(int index) {
        // Slot 0 gives 2033 and slot 11 gives 3558. For example, index 23 gives 23 % 12 = 11, so
        // 3558.
        switch (index % 12) {
            case 0:
                return 2033;
            case 11:
                return 3558;
            default:
                return 3550;
        }
    }

    @Override
    public TransitionFilter getTransition(int index) {
        PeldaNixFilter filter = new PAGLocalTwoTransitionFilter(TransitionType.PAG_TWO_BG);
        // The file number rotates through 1 to 4. For example, index 5 gives 5 % 4 + 1 = 2, which
        // loads transition2.pag.
        filter.setPagFile(PAGFile.Load(AppConfig.themePath + "/transition" + ((index % 4) + 1) + ".pag"));
        return filter;
    }
}
