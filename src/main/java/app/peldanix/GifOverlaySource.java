/*
 * Describes a GIF-based theme. The first six positions last 1000 and later ones 600, and one fixed
 * pair of GIF paths is used for every ratio.
 */
package app.peldanix;

import app.pag.transition.BaseBitmapTheme;

import com.prisario.mediasdk.module.entity.RatioType;

public final class GifOverlaySource extends BaseBitmapTheme {
    @Override
    public long getDuration(int position) {
        // Position 5 gets 1000 and position 6 gets 600. Negative positions are below 6, so they
        // also get 1000.
        return position < 6 ? 1000 : 600;
    }

    @Override
    public String[][] getPaths(RatioType type) {
        // The ratio type is ignored. The outer array holds one row of two paths, and neither path
        // has the resource directory prepended.
        return new String[][]{
                new String[]{
                        "/lb.gif",
                        "/title.gif"
                },
        };
    }

    @Override
    public Void buildFrames() {
        // A Void return type only allows null, so this method produces no value.
        return null;
    }

}
