package app.theme.stay;

import themeprovider.BaseThemeProvider;

public class StayAnimateThemeProvider extends BaseThemeProvider {

    public StayAnimateThemeProvider() {
        // The provider hands over only the theme class, so StayAnimateTheme must keep a
        // constructor the base provider can reach.
        super(StayAnimateTheme.class);
    }

}
