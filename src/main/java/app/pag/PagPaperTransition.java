/*
 * Supplies a paper-themed transition set that runs on PAG animation files. The base theme asks it
 * for a duration per index, for the animation files, and for the transition filter. The duration
 * depends on the index taken modulo 29. Every index gets the same PAG_INTEREST_PAPER1 filter.
 */
package app.pag;

import config.AppConfig;
import app.pag.transition.BitmapThemeBase;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import java.util.List;

import org.libpag.PAGFile;

public final class PagPaperTransition extends BitmapThemeBase {
    @Override
    public long getDuration(int index) {
        long duration;
        switch (index % 29) {
            case 0:
                duration = 3930L;
                break;
            case 1:
            default:
                duration = 3600L;
                break;
            case 28:
                duration = 4803L;
                break;
        }
        return duration;
    }

    @Override
    public List<PAGFile> getPags() {
        return kotlin.collections.CollectionsKt.listOf(new PAGFile[]{PAGFile.Load(AppConfig.resourceDir + "/1.pag"), PAGFile.Load(AppConfig.resourceDir + "/2.pag"), PAGFile.Load(AppConfig.resourceDir + "/3.pag")});
    }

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
    public TransitionFilter getTransition(int index) {
        return TransitionFilters.createFilter(TransitionType.PAG_INTEREST_PAPER1);
    }
}
