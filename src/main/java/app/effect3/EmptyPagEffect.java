/*
 * Supplies a theme that gives each item one second and takes its PAG frames from the base class's
 * createDefaultFrames, with no bitmaps.
 */
package app.effect3;

import android.graphics.Bitmap;

import app.pag.transition.BaseBitmapTheme;

import java.util.List;

import org.libpag.PAGFile;

public final class EmptyPagEffect extends BaseBitmapTheme {
    @Override // app.pag.transition.BaseBitmapTheme
    public long getDuration(int index) {
        return 1000L;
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
        // Returns null rather than an empty list, so callers of buildFrames must handle null.
        return null;
    }
}
