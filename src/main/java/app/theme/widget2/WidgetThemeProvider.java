/*
 * Registers WidgetAnimTheme with a single-action provider by passing its class.
 */
package app.theme.widget2;

import theme.ThemeActionFactory.SingleActionProvider;

public class WidgetThemeProvider extends SingleActionProvider {

    public WidgetThemeProvider() {
        super(WidgetAnimTheme.class);
    }

}
