/*
 * Supplies only its paths: one group holding a single Valentine GIF path, whatever the ratio.
 */
package app.effect3;

import app.pag.transition.BitmapThemeBase;
import com.prisario.mediasdk.module.entity.RatioType;

public final class ValentineGifEffect extends BitmapThemeBase {
    @Override // app.pag.transition.BitmapThemeBase
    public String[][] getPaths(RatioType ratioType) {
        return new String[][]{new String[]{"/valentine_gif"}};
    }
}
