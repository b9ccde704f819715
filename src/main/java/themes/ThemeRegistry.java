/*
 * Supplies the factory's provider with a fixed list of five theme classes.
 */
package themes;

import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;

import java.util.Arrays;
import java.util.List;

import theme.ThemeActionFactory;

public class ThemeRegistry extends ThemeActionFactory.ActionProvider {

    /**
     * Arrays.asList is fixed-size and the same instance is returned on every call: add and remove
     * throw, while set writes through.
     */
    private static final List<Class<? extends BackgroundFilter>> themeClasses =
            Arrays.asList(SlideScaleTheme.class, FadeInOutTheme.class, RotateTheme.class, FadeSingleTheme.class, RotateMetaTheme.class);


    @Override
    public List<Class<? extends BackgroundFilter>> getThemeClasses() {
        return themeClasses;
    }
}
