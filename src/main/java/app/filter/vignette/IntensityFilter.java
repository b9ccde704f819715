/*
 * Base for filters driven by one integer progress value. A subclass maps progress to its own
 * parameter and reports which progress leaves the image unchanged. The shader strings pass
 * straight to Filter.
 */
package app.filter.vignette;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import filter.Filter;

public abstract class IntensityFilter extends Filter {
    public IntensityFilter(MagicFilterType filterType, String vertexShader, String fragmentShader) {
        super(filterType, vertexShader, fragmentShader);
    }

    public abstract int getProgress();

    public abstract int getNeutralProgress();

    public abstract void setProgress(int paramInt);

    public boolean isNeutral() {
        // This is exact only when getProgress returns the neutral value after
        // setProgress(getNeutralProgress()).
        return getNeutralProgress() == getProgress();
    }
}
