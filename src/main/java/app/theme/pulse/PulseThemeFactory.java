package app.theme.pulse;

import app.widget.ThemeFactory;

/**
 * Factory that creates PulseStayTheme instances.
 */
public class PulseThemeFactory extends ThemeFactory {

    public PulseThemeFactory() {
        super(PulseStayTheme.class);
    }
}
