/*
 * Hands the theme action factory a fixed list of the five effect theme classes defined in this
 * package.
 */
package app.theme.effects;

import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;

import java.util.Arrays;
import java.util.List;

import theme.ThemeActionFactory;

public class EffectRegistry extends ThemeActionFactory.ActionProvider {

    /**
     * Arrays.asList gives a fixed-size list, so callers cannot add or remove entries, and every
     * call returns this same instance.
     */
    private static final List<Class<? extends BackgroundFilter>> effectClasses = Arrays.asList(
            StarHeartBurstTheme.class,
            FadeCoordinateTheme.class,
            ScaleStarTheme.class,
            OverlayDrawTheme.class,
            StarHeartScaleTheme.class
    );

    @Override
    public List<Class<? extends BackgroundFilter>> getActionClasses() {
        return effectClasses;
    }
}
