/*
 * Supplies a theme on BaseBitmapTheme built from one PAG file and four dynamic paths chosen by the
 * configured aspect ratio. It returns no bitmap frames and gives every index the same 1200 ms
 * duration.
 */
package app.template2;

import android.graphics.Bitmap;

import config.AppConfig;
import app.pag.transition.BaseBitmapTheme;
import com.prisario.mediasdk.module.entity.RatioType;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.libpag.PAGFile;

public final class LoadingGarriVex extends BaseBitmapTheme {

    /**
     * Builds a single row that always starts with /loading_dynamic, followed by three
     * ratio-specific paths. The ratio comes from AppConfig.ratioType at call time, so changing
     * that shared setting changes what later calls return.
     */
    @Override
    public String[][] getPaths(RatioType ratioType) {
        final RatioType type = AppConfig.ratioType;
        // Null is handled before the switch because switching on a null enum throws
        // NullPointerException. Null maps to the same four paths as the default case.
        if (type == null) {
            return new String[][]{
                    new String[]{"/loading_dynamic", "/1_11_dynamic", "/2_11_dynamic", "/3_11_dynamic"},
            };
        }
        switch (type) {
            case _16_9:
                return new String[][]{
                        new String[]{"/loading_dynamic",
                                "/1_169_dynamic",
                                "/2_169_dynamic",
                                "/3_169_dynamic"},
                };
            case _3_4:
                return new String[][]{
                        new String[]{"/loading_dynamic",
                                "/1_34_dynamic",
                                "/2_34_dynamic",
                                "/3_34_dynamic"},
                };
            case _4_3:
                return new String[][]{
                        new String[]{"/loading_dynamic",
                                "/1_43_dynamic",
                                "/2_43_dynamic",
                                "/3_43_dynamic"},
                };
            case _9_16:
                return new String[][]{
                        new String[]{"/loading_dynamic",
                                "/1_916_dynamic",
                                "/2_916_dynamic",
                                "/3_916_dynamic"},
                };
            // Any ratio not listed above gets the _11 set, the same as the null case.
            default:
                return new String[][]{
                        new String[]{"/loading_dynamic", "/1_11_dynamic", "/2_11_dynamic", "/3_11_dynamic"},
                };
        }
    }

    /**
     * Returns an empty list, so this theme contributes no bitmap frames.
     */
    @Override
    public List<Bitmap> buildFrames() {
        return CollectionsKt.emptyList();
    }

    /**
     * Loads the PAG file from the asset directory on each call and wraps it in a one-entry list.
     */
    @Override
    public List<PAGFile> getPags() {
        return CollectionsKt.listOf(PAGFile.Load(AppConfig.assetDir + "/pag"));
    }

    /**
     * Returns 1200 ms regardless of index.
     */
    @Override
    public long getDuration(int index) {
        return 1200;
    }
}
