/*
 * Provides the theme factory with a fixed, ordered list of the theme classes in this package.
 */
package app.theme.preset2;

import com.prisario.mediasdk.module.opengl.filter.GLFilter;
import theme.ThemeActionFactory;

import java.util.Arrays;
import java.util.List;

public class ThemeRegistry extends ThemeActionFactory.ActionProvider {

    /**
     * Arrays.asList gives a fixed-size list, and callers receive the entries in this order.
     */
    private static final List<Class<? extends GLFilter>> themes = Arrays.asList(
            SlideTheme.class,
            SecondPresetTheme.class,
            ThirdPresetTheme.class,
            FourthPresetTheme.class,
            ScaleTheme.class
    );

    @Override
    public List<Class<? extends GLFilter>> getThemeClasses() {
        return themes;
    }
}
