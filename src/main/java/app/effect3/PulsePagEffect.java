/*
 * Supplies a theme that takes the base class's default PAG frames, supplies no bitmaps, and gives
 * one long item out of every nine.
 */
package app.effect3;

import android.graphics.Bitmap;

import app.pag.transition.BaseBitmapTheme;

import java.util.List;

import org.libpag.PAGFile;

public final class PulsePagEffect extends BaseBitmapTheme {
    @Override // app.pag.transition.BaseBitmapTheme
    public long getDuration(int index) {
        // Indices 0, 9, 18 and so on get 3400 ms and all others get 800 ms. For example, index 10
        // leaves remainder 1, so it gets 800 ms.
        return index % 9 == 0 ? 3400L : 800L;
    }

    @Override // app.pag.transition.BaseBitmapTheme
    public List<PAGFile> getPags() {
        return createDefaultFrames();
    }

    @Override // app.pag.transition.BaseBitmapTheme
    public void fill(List<PAGFile> list) {
        if (list != null) {
            list.clear();
        }
        if (list != null) {
            list.addAll(createDefaultFrames());
        }
    }

    @Override // app.pag.transition.BaseBitmapTheme
    public List<Bitmap> buildFrames() {
        // Returns null, not an empty list.
        return null;
    }
}
