/*
 * Defines a theme driven by one PAG file, chosen from the global aspect ratio each time getPags
 * runs. fill replaces the caller's list with that file. Durations repeat every 29 slots, and the
 * theme supplies no bitmap frames.
 */
package app.template;

import android.graphics.Bitmap;

import config.AppConfig;
import app.pag.transition.BaseBitmapTheme;
import com.prisario.mediasdk.module.entity.RatioType;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.libpag.PAGFile;

public final class PagRatioTemplate extends BaseBitmapTheme {

    @Override
    public List<PAGFile> getPags() {
        // The ratio and the theme path are read from global config on every call, so a change
        // there takes effect on the next load.
        RatioType ratioType = AppConfig.ratioType;
        String path = AppConfig.themePath;
        // This is the fallback file. A null ratio, or any ratio not listed below such as _1_1,
        // loads /11.pag.
        String file = "/11.pag";
        if (ratioType != null) {
            switch (ratioType) {
                case _16_9:
                case _2_1:
                    file = "/169.pag";
                    break;
                case _9_16:
                case _1_2:
                    file = "/916.pag";
                    break;
                case _3_4:
                case _2_3:
                    file = "/34.pag";
                    break;
                case _4_3:
                case _3_2:
                    file = "/43.pag";
                    break;
            }
        }
        return CollectionsKt.listOf(PAGFile.Load(path + file));
    }

    @Override
    public void fill(List<PAGFile> dst) {
        // A null list is ignored and no file is loaded. Otherwise clearing first leaves exactly
        // the one chosen file in the list.
        if (dst != null)
            dst.clear();
        if (dst != null)
            dst.addAll(getPags());
    }

    @Override
    public long getDuration(int index) {
        // Slot 0 gives 3930 and slot 28 gives 4803. For example, index 57 gives 57 % 29 = 28, so
        // 4803.
        switch (index % 29) {
            case 0:
                return 3930;
            case 28:
                return 4803;
            default:
                return 3600;
        }
    }

    @Override
    public List<Bitmap> buildFrames() {
        // Returns a new empty list on each call, so callers may add to it without touching shared
        // state.
        return new ArrayList<>();
    }
}
