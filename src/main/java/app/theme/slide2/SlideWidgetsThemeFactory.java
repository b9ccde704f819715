/*
 * Ties SlideWidgetsTheme to ThemeActionFactory by passing its class to the base constructor.
 */
package app.theme.slide2;

import theme.ThemeActionFactory;

public class SlideWidgetsThemeFactory extends ThemeActionFactory {

    public SlideWidgetsThemeFactory() {
        super(SlideWidgetsTheme.class);
    }

}
