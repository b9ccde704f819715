/*
 * Describes a fixed theme made of one item with a constant duration, two PAG animations and six
 * bitmaps, all loaded from files under AppConfig.resourceDir. Each getter call builds a new list
 * and loads its files again.
 */
package app.pag;

import android.graphics.Bitmap;

import java.util.List;

import org.libpag.PAGFile;

import config.AppConfig;
import app.pag.transition.BaseBitmapTheme;
import com.prisario.mediasdk.common.utils.BitmapUtils;

public final class PagSequenceSource extends BaseBitmapTheme {

    @Override
    public int getCount() {
        // Reports a single item, while getDuration ignores its index and returns the same value
        // for any index.
        return 1;
    }

    @Override
    public long getDuration(int index) {
        return 1000L;
    }

    @Override
    public List<PAGFile> getPags() {
        // Returns two animations in a fixed order, lb then rb, in a mutable list that callers may
        // change.
        return kotlin.collections.CollectionsKt.mutableListOf(new PAGFile[] {
                PAGFile.Load(AppConfig.resourceDir + "/lb"),
                PAGFile.Load(AppConfig.resourceDir + "/rb")
        });
    }



    @Override
    public List<Bitmap> buildFrames() {
        // Returns six bitmaps in a fixed order in a read-only list, unlike the mutable list from
        // getPags.
        return kotlin.collections.CollectionsKt.listOf(new Bitmap[] {
                BitmapUtils.decodeFile(AppConfig.resourceDir + "/916"),
                BitmapUtils.decodeFile(AppConfig.resourceDir + "/169"),
                BitmapUtils.decodeFile(AppConfig.resourceDir + "/11"),
                BitmapUtils.decodeFile(AppConfig.resourceDir + "/hello"),
                BitmapUtils.decodeFile(AppConfig.resourceDir + "/spring"),
                BitmapUtils.decodeFile(AppConfig.resourceDir + "/sun")
        });
    }


}
