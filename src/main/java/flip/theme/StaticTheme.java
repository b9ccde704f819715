/*
 * Three-layer filter theme that reports itself as repeating. It reuses the parent's filter setup
 * for each bitmap, then switches looping off on any non-null filter.
 */
package flip.theme;

import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter;

import transition.FilterTheme;

public final class StaticTheme extends FilterTheme {

    private boolean repeating = true;

    @Override
    protected void applyFilter(int bmpIdx, PeldaNixFilter filter) {
        super.applyFilter(bmpIdx, filter);
        if (filter == null) {
            return;
        }
        filter.setLoop(false);
    }

    @Override
    public int getLayerCount() {
        return 3;
    }

    @Override
    public boolean isRepeating() {
        return repeating;
    }

}
