/*
 * Passes PulseStayTheme's class to the ThemeActionFactory base constructor.
 */
package app.theme.pulse;

import theme.ThemeActionFactory;

public class PulseThemeFactory extends ThemeActionFactory {

    public PulseThemeFactory() {
        super(PulseStayTheme.class);
    }
}
