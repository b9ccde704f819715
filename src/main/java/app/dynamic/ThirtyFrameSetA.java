/*
 * Thirty-segment theme with an uneven per-segment timing. It builds no frames.
 */
package app.dynamic;

import android.graphics.Bitmap;

import java.util.List;

import app.pag.transition.BaseBitmapTheme;

public class ThirtyFrameSetA extends BaseBitmapTheme {
    @Override
    public List<Bitmap> buildFrames() {
        return null;
    }

    @Override
    public int getCount() {
        return 30;
    }

    @Override
    public long getDuration(int index) {
        // Resulting map: 1 and 7–12 get 400; 2, 3 and 14–16 get 1200; 13, 17 and 26 get 800; 27
        // gets 1200, 28 gets 1500 and 29 gets 2000; all others (0, 4–6, 18–25) fall through to
        // 600. Index 45 gives 15, so 1200.
        int frame = index % getCount();
        if (frame != 1) {
            if (frame != 2 && frame != 3) {
                if (frame == 7 || frame == 8 || frame == 9 || frame == 10 || frame == 11 || frame == 12) {
                    return 400;
                } else if (frame != 13) {
                    if (frame != 14 && frame != 15 && frame != 16) {
                        if (frame == 17) {
                            return 800;
                        }
                        switch (frame) {
                            case 26:
                                return 800;
                            case 27:
                                return 1200;
                            case 28:
                                return 1500;
                            case 29:
                                return 2000;
                        }
                        return 600;
                    }
                    return 1200;
                }
                return 800;
            }
            return 1200;
        }
        return 400;
    }
}
