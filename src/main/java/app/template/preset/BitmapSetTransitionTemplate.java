/*
 * Bitmap-based transition theme. Each ratio builder returns a one-bitmap list loaded by name from
 * the resource directory and ignores the clip index. Clips are timed on a 32-clip cycle. Each
 * clip's filter comes from cycling through the BITMAP_SET preset's transition types. fill leaves
 * the given PAG list as it is, so this theme adds no PAG files through it.
 */
package app.template.preset;

import app.pag.transition.BitmapThemeBase;
import config.AppConfig;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import android.graphics.Bitmap;

import java.util.List;

import org.libpag.PAGFile;

public final class BitmapSetTransitionTemplate extends BitmapThemeBase {

    /**
     * The list passed in is neither cleared nor added to.
     */
    @Override
    public void fill(List<PAGFile> pags) {
    }

    @Override
    public long getDuration(int index) {
        // The timing uses the same 32-clip cycle as PeldaNixTemplate: 1600, then 1380 ms
        // repeated, then 1750 at index 31.
        switch (index % 32) {
            case 0:  return 1600;
            case 31: return 1750;
            default: return 1380;
        }
    }

    @Override
    public TransitionFilter getTransition(int index) {
        TransitionType[] transitions = TransitionPresets.BITMAP_SET.getTransitionTypes();
        // The modulo wraps the clip index; with 5 types, index 7 picks transitions[2]. An empty
        // type array would make the modulo throw ArithmeticException.
        TransitionType type = transitions[index % transitions.length];
        return TransitionFilters.createFilter(type);
    }

    @Override
    public List<Bitmap> buildSquareBitmaps(int index) {
        // The index is ignored, so every call loads the same 1:1 image and wraps it in a
        // single-element list; the other builders below follow the same pattern with their own
        // file.
        return kotlin.collections.CollectionsKt.listOf(
                BitmapUtils.loadBitmapByName(AppConfig.resourceDir + "/11")
        );
    }

    @Override
    public List<Bitmap> build16x9Bitmaps(int index) {
        return kotlin.collections.CollectionsKt.listOf(
                BitmapUtils.loadBitmapByName(AppConfig.resourceDir + "/169")
        );
    }

    @Override
    public List<Bitmap> build34Bitmaps(int index) {
        return kotlin.collections.CollectionsKt.listOf(
                BitmapUtils.loadBitmapByName(AppConfig.resourceDir + "/34")
        );
    }

    @Override
    public List<Bitmap> build43Bitmaps(int index) {
        return kotlin.collections.CollectionsKt.listOf(
                BitmapUtils.loadBitmapByName(AppConfig.resourceDir + "/43")
        );
    }

    @Override
    public List<Bitmap> buildDefaultBitmaps(int index) {
        // Loads the 916 image; which ratios reach this builder is decided by the caller.
        return kotlin.collections.CollectionsKt.listOf(
                BitmapUtils.loadBitmapByName(AppConfig.resourceDir + "/916")
        );
    }
}
