/*
 * Declares a filter type that only passes its filter type and asset path to BaseMagicFilter.
 */
package app.filter.preset;

import app.filter.BaseMagicFilter;
import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

public class PresetFilterH extends BaseMagicFilter {

    public PresetFilterH(MagicFilterType type, String assetPath) {
        super(type, assetPath);
    }
}
