/*
 * Bitmap theme that offers four PAG files loaded in order from the resource directory. Every index
 * gets a duration of 1000, and no bitmap frames are built.
 */
package app.template3;

import android.graphics.Bitmap;

import java.util.List;

import org.libpag.PAGFile;

import config.AppConfig;
import app.pag.transition.BaseBitmapTheme;

public final class FourPagAnimation extends BaseBitmapTheme {

    @Override
    public long getDuration(int index) {
        return 1000L;
    }

    @Override
    public List<PAGFile> getPags() {
        PAGFile pag0 = PAGFile.Load(AppConfig.resourceDir + "/1.pag");
        PAGFile pag1 = PAGFile.Load(AppConfig.resourceDir + "/2.pag");
        PAGFile pag2 = PAGFile.Load(AppConfig.resourceDir + "/3.pag");
        PAGFile pag3 = PAGFile.Load(AppConfig.resourceDir + "/4.pag");
        // The list follows the file numbers, so position i holds file i + 1.
        return kotlin.collections.CollectionsKt.listOf(new PAGFile[]{pag0, pag1, pag2, pag3});
    }

    @Override
    public List<Bitmap> buildFrames() {
        // Returns null, not an empty list, so callers must check before iterating.
        return null;
    }
}
