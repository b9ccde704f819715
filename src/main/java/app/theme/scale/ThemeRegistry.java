/*
 * Gives the action provider a fixed list of six scale theme classes as its effect classes.
 */
package app.theme.scale;

import com.prisario.mediasdk.module.opengl.filter.GLFilter;

import java.util.Arrays;
import java.util.List;

import theme.ThemeActionFactory;

public class ThemeRegistry extends ThemeActionFactory.ActionProvider {

    /**
     * Arrays.asList returns a fixed-size list, so callers of getEffectClasses cannot add or remove
     * entries; the order shown is the order they see.
     */
    private static final List<Class<? extends GLFilter>> EFFECT_CLASSES = Arrays.asList(
            ScaleSingleTheme.class,
            ScaleDoubleTheme.class,
            ScaleSpinTheme.class,
            ScaleFlipTheme.class,
            ScaleTripleTheme.class,
            ParticleScaleTheme.class
    );

    @Override
    public List<Class<? extends GLFilter>> getEffectClasses() {
        return EFFECT_CLASSES;
    }
}
