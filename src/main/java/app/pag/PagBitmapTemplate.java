/*
 * Supplies a bitmap theme with a count of fourteen, per-frame durations, two PAG files and fifteen
 * bitmaps decoded from the resource directory.
 */
package app.pag;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.libpag.PAGFile;

import config.AppConfig;
import app.pag.transition.BaseBitmapTheme;
import com.prisario.mediasdk.common.utils.BitmapUtils;

public final class PagBitmapTemplate extends BaseBitmapTheme {


    @Override
    public int getCount() {
        return 14;
    }

    @Override
    public long getDuration(int frame) {
        // Frames 0, 10, 20 get 1450; any other frame, e.g. 3, gets 350.
        return frame % 10 == 0 ? 1450 : 350;
    }


    @Override
    public List<PAGFile> getPags() {
        // Each call loads both files again, text first and then time.
        return CollectionsKt.listOf(new PAGFile[]{
                PAGFile.Load(AppConfig.resourceDir + "/text"),
                PAGFile.Load(AppConfig.resourceDir + "/time")
        });
    }

    @Override
    public List<Bitmap> buildFrames() {
        // Names come in threes per index 1 to 5, a plain name then its 169 and 916 variants;
        // bitmaps are returned in this order.
        Iterable iterable = CollectionsKt.listOf(new String[]{
                "/111", "/169_1", "/916_1",
                "/112", "/169_2", "/916_2",
                "/113", "/169_3", "/916_3",
                "/114", "/169_4", "/916_4",
                "/115", "/169_5", "/916_5"
        });
        // The list is a collection, so capacity is its size of 15 and the default 10 goes unused.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (String name : (Iterable<String>) iterable) {
            list.add(BitmapUtils.decodeBitmap(AppConfig.resourceDir + name));
        }
        return list;
    }
}
