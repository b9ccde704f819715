/*
 * Lists the theme classes this provider returns, in a fixed order.
 */
package app.theme.transition9;

import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter;

import java.util.Arrays;
import java.util.List;

import theme.ThemeActionFactory;

public class TransitionThemeList extends ThemeActionFactory.ActionProvider {

    /**
     * Arrays.asList gives a fixed-size list, and this single static instance goes to every caller;
     * set changes it for all of them, and add or remove throws UnsupportedOperationException.
     */
    private static final List<Class<? extends BackgroundFilter>> themeClasses = Arrays.asList(
            FadeScaleOverlayTheme.class,
            FadeSlideLeftRightTheme.class,
            FadeScaleOverlayMinTheme.class,
            FadeSlideScaleTheme.class,
            FadeScaleTheme.class
    );

    @Override
    public List<Class<? extends BackgroundFilter>> getActionClasses() {
        return themeClasses;
    }
}
