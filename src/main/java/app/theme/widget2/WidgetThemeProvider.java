package app.theme.widget2;

import themecore.BaseWidgetThemeProvider;

/**
 * Registers WidgetAnimTheme as the theme class this provider supplies.
 */
public class WidgetThemeProvider extends BaseWidgetThemeProvider {

    public WidgetThemeProvider() {
        super(WidgetAnimTheme.class);
    }

}
