/*
 * Supplies the theme factory with six preset theme classes from this package in a fixed order;
 * getThemeClasses returns the one shared list on every call.
 */
package app.theme.presets2;

import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;

import java.util.Arrays;
import java.util.List;

import theme.ThemeActionFactory;

public class PresetThemeList extends ThemeActionFactory.ActionProvider {

    /**
     * Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
     */
    private static final List<Class<? extends BackgroundFilter>> themeClasses = Arrays.asList(
            LeftRightEdgeTheme.class,
            RightLeftMidTheme.class,
            CenterFadeTheme.class,

            TopDropTheme.class,
            LeftRightLowTheme.class,
            RightLeftEdgeTheme.class);
    @Override
    public List<Class<? extends BackgroundFilter>> getThemeClasses() {
        return themeClasses;
    }
}
