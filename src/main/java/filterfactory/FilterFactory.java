package filterfactory;

import android.content.Context;

import com.prisario.mediasdk.module.opengl.gpufilter.adjust.GPUAdjustColorFilter;
import com.prisario.mediasdk.module.opengl.gpufilter.adjust.GPUEffectFilter;
import com.prisario.mediasdk.module.opengl.gpufilter.adjust.GPUImageCurveFilter;
import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import app.filter.Bw4Filter;
import app.filter.InkwellFilter;
import app.filter.LookupFilter;
import app.filter.SteelFilter;
import app.filter.vignette.BrightnessFilter;
import app.filter.vignette.ColorSeparationFilter;
import app.filter.vignette.ContrastFilter;
import app.filter.vignette.EdgeGlowFilter;
import app.filter.vignette.ExposureFilter;
import app.filter.vignette.GrainFilter;
import config.AppConfig;
import filter.ImageFilter;

/**
 * Makes a fresh filter for a filter type: the filter tab's choice, the adjust tab's values, and
 * the filters of drafts read back from the database, which keep only the type of each filter.
 */
public class FilterFactory {

    /**
     * A filter of the given type; null gives NONE. A type whose shader class is in the build draws
     * through it; the others draw their input through unchanged and keep their type.
     */
    public static ImageFilter createFilter(MagicFilterType type) {
        return createFilter(type, null);
    }

    /**
     * As createFilter(type); label is the local file of a downloaded look-up table (the filters
     * FilterCategories gives a download key).
     */
    public static ImageFilter createFilter(MagicFilterType type, String label) {
        if (type == null) {
            type = MagicFilterType.NONE;
        }
        // getType() 1 marks an adjust-tab type. Those take their default value from
        // createAdjustFilter, and the label is not used.
        if (type.getType() == 1) {
            return createAdjustFilter(type);
        }
        Context context = AppConfig.getContext();
        ImageFilter filter;
        if (type == MagicFilterType.BW4) {
            filter = new Bw4Filter(context, 0);
        } else if (type == MagicFilterType.Inkwell) {
            filter = new InkwellFilter(context, 0);
        } else if (type == MagicFilterType.Steel) {
            filter = new SteelFilter(context, 0);
        } else if (label != null && !label.isEmpty()) {
            filter = new LookupFilter(label, context);
        } else {
            filter = new ImageFilter();
        }
        // Set on every branch, so a pass-through or look-up filter still reports the type it was
        // made for, which is what drafts store.
        filter.setFilterType(type);
        return filter;
    }

    /**
     * Same as createFilter(type).
     */
    public static ImageFilter create(MagicFilterType type) {
        return createFilter(type, null);
    }

    /**
     * Same as createFilter(type, label).
     */
    public static ImageFilter create(MagicFilterType type, String label) {
        return createFilter(type, label);
    }

    /** A value of the adjust tab at its default. */
    public static ImageFilter createAdjustFilter(MagicFilterType type) {
        switch (type) {
            case AdjustBrightness:
                // Brightness, contrast and exposure start at 50. Grain, separation and edge glow
                // take no starting value.
                return new GPUAdjustColorFilter(type, new BrightnessFilter(), 50);
            case AdjustContrast:
                return new GPUAdjustColorFilter(type, new ContrastFilter(), 50);
            case AdjustExposure:
                return new GPUAdjustColorFilter(type, new ExposureFilter(), 50);
            case AdjustGrain:
                return new GPUEffectFilter(type, new GrainFilter());
            case AdjustSeparation:
                return new GPUEffectFilter(type, new ColorSeparationFilter());
            case AdjustEdgeGlow:
                return new GPUEffectFilter(type, new EdgeGlowFilter());
            case AdjustCurve:
                return new GPUImageCurveFilter();
            default:
                // Other types go through createFilter without a label, so a look-up type made here
                // gets no table file.
                return createFilter(type);
        }
    }
}
