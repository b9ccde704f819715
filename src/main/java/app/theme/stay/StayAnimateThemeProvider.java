package app.theme.stay;

import theme.ThemeActionFactory.SingleActionProvider;

/**
 * Supplies StayAnimateTheme to the single-action theme factory by its class.
 */
public class StayAnimateThemeProvider extends SingleActionProvider {

    public StayAnimateThemeProvider() {
        super(StayAnimateTheme.class);
    }

}
