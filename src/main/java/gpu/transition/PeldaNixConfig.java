/*
 * Bitmap theme that builds no frames itself, gives every index a fixed duration of 1000 and uses
 * the default PAG list.
 */
package gpu.transition;

import android.graphics.Bitmap;

import app.pag.transition.BaseBitmapTheme;

import java.util.List;

import org.libpag.PAGFile;

/**
 * 使用默认 PAG 列表、固定时长的转场配置。
 */
public final class PeldaNixConfig extends BaseBitmapTheme {

    @Override
    public List<Bitmap> buildFrames() {
        return null;
    }

    @Override
    public long getDuration(int index) {
        return 1000;
    }

    @Override
    public List<PAGFile> getPags() {
        return createDefaultFrames();
    }

    @Override
    public void fill(List<PAGFile> destination) {
        // The list is cleared, then refilled with freshly created default files; a null list is
        // left alone.
        if (destination != null) {
            destination.clear();
        }
        if (destination != null) {
            destination.addAll(createDefaultFrames());
        }
    }
}
