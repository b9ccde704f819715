/*
 * Overlays a single PAG animation chosen by the configured aspect ratio, and gives per-index
 * durations and transition filters. getPags loads one file from the configured directory, and fill
 * replaces a caller's list contents with that result. Durations repeat every 13 indices and
 * transitions every 3.
 */
package app.transition.preset;

import app.pag.transition.BitmapThemeBase;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import java.util.List;
import java.util.Optional;

import config.AppConfig;

import kotlin.collections.CollectionsKt;

import org.libpag.PAGFile;

/**
 * 转场叠加
 * -----------------------------------
 */
public final class PagOverlayPreset extends BitmapThemeBase {


    @Override
    public List<PAGFile> getPags() {
        String dirPath = AppConfig.pagDir;
        RatioType ratio = AppConfig.ratioType;
        String pagPath;
        // No ratio, or any ratio not listed, falls back to /11.pag. Example: _9_16 loads pagDir +
        // "/916.pag".
        if (ratio == null) {
            pagPath = "/11.pag";
        } else {
            switch (ratio) {
                case _4_3:
                    pagPath = "/43.pag";
                    break;
                case _9_16:
                    pagPath = "/916.pag";
                    break;
                case _3_4:
                    pagPath = "/34.pag";
                    break;
                case _16_9:
                    pagPath = "/169.pag";
                    break;
                default:
                    pagPath = "/11.pag";
                    break;
            }
        }
        // A file is loaded anew on each call and returned in a one-element read-only list.
        return CollectionsKt.listOf(
                PAGFile.Load(dirPath + pagPath)
        );
    }

    @Override
    public void fill(List<PAGFile> pagFiles) {
        // The list is cleared and refilled in place, so the caller's own reference sees the new
        // file; a null list is left alone.
        if (pagFiles != null) {
            pagFiles.clear();
        }
        if (pagFiles != null) {
            pagFiles.addAll(getPags());
        }
    }


    @Override
    public long getDuration(int index) {
        // Index 0, 13, 26… give 2000 and index 12, 25… give 3128; everything else gives 1835. A
        // negative index keeps its sign under %, so -1 falls to the default.
        switch (index % 13) {
            case 0:
                return 2000L;
            case 12:
                return 3128L;
            default:
                return 1835L;
        }
    }


    @Override
    public TransitionFilter getTransition(int index) {
        // Example: index 4 gives 4 % 3 = 1, SHADE_SQUARE. Negative remainders fall to SHADE_SPLIT.
        return TransitionFilters.createFilter(
                Optional.of(index % 3).map(i -> {
                    switch (i) {
                        case 0:
                            return TransitionType.SHADE_DIAMOND;
                        case 1:
                            return TransitionType.SHADE_SQUARE;
                        default:
                            return TransitionType.SHADE_SPLIT;
                    }
                }).orElse(TransitionType.SHADE_DIAMOND)
        );
    }

}
