/*
 * Lists the theme classes this package offers to ThemeActionFactory through getFilterClasses.
 */
package app.theme.widget4;

import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;

import theme.ThemeActionFactory;

import java.util.Arrays;
import java.util.List;

/**
 * 本包提供的主题类列表
 */
public class ThemeRegistry extends ThemeActionFactory.ActionProvider {


    /**
     * This is a fixed-size list created once and returned to every caller.
     */
    private static final List<Class<? extends BackgroundFilter>> filterClasses = Arrays.asList(
            FadeSlideLeftTheme.class,
            FadeSlideDownTheme.class,
            CoordinateFadeTheme.class,
            FadeCenterTheme.class,
            ZoomTheme.class
    );

    @Override
    public List<Class<? extends BackgroundFilter>> getFilterClasses() {
        return filterClasses;
    }
}
