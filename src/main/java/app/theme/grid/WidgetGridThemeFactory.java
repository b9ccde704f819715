/*
 * Hands the WidgetGridTheme class to ThemeActionFactory and adds no behavior of its own.
 */
package app.theme.grid;

import theme.ThemeActionFactory;

public class WidgetGridThemeFactory extends ThemeActionFactory {

  public WidgetGridThemeFactory() {
    super(WidgetGridTheme.class);
  }

}
