/*
 * Supplies a theme with one single-path group, whatever ratio is passed, plus per-frame durations.
 */
package app.pag;

import com.prisario.mediasdk.module.entity.RatioType;

import app.pag.transition.BitmapThemeBase;

public final class GifTemplate extends BitmapThemeBase {
    @Override
    public String[][] getPaths(RatioType ratio) {
        return new String[][]{
                {"/travel14_gif1"},
        };
    }

    @Override
    public long getDuration(int frame) {
        // Frames 0, 9, 18 and so on get 2500; every other frame gets 1000.
        return (frame % 9 == 0) ? 2500 : 1000;
    }
}
