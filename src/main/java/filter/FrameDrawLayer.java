/*
 * Draws the given texture through each filter in list order on every frame. A null filter list
 * draws nothing.
 */
package filter;

import app.effect2.FullRangeFilter;

import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter;

import java.util.List;

public final class FrameDrawLayer extends FullRangeFilter {
    @Override
    public void onDrawFrame(int textureId) {
        List<PeldaNixFilter> list = this.filters;
        if (list != null) {
            for (PeldaNixFilter peldaNixFilter : list) {
                peldaNixFilter.drawFrame(textureId);
            }
        }
    }
}
