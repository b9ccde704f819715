/*
 * Base for filters driven by one integer progress value, with the same three abstract methods as
 * IntensityFilter. Subclasses convert progress to their parameter and report the progress at which
 * the filter has no effect.
 */
package app.filter.vignette;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import filter.Filter;

public abstract class ProgressFilter extends Filter {
    public ProgressFilter(MagicFilterType filterType, String vertexShader, String fragmentShader) {
        super(filterType, vertexShader, fragmentShader);
    }

    public abstract int getProgress();

    public abstract int getNeutralProgress();

    public abstract void setProgress(int paramInt);

    public boolean isNeutral() {
        // Compares integers, so a stored value counts as neutral only if it converts back to
        // exactly the neutral step.
        return getProgress() == getNeutralProgress();
    }
}
