/*
 * Supplies ThemeActionFactory with a fixed list of the five preset theme classes in this package
 * through the ActionProvider override.
 */
package app.theme.preset;

import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;

import java.util.Arrays;
import java.util.List;

import theme.ThemeActionFactory;

public class PresetThemeList extends ThemeActionFactory.ActionProvider {
    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException. The order here is the order callers see.
     */
    private final static List<Class<? extends BackgroundFilter>> themes = Arrays.asList
            (ZoomSlideTheme.class, SlideZoomTheme.class, GridPopTheme.class, FlipSlideTheme.class, FadeSlideTheme.class);

    @Override
    public List<Class<? extends BackgroundFilter>> getThemeClasses() {
        // Returns the same shared list instance on every call.
        return themes;
    }
}
