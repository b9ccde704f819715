package app.theme.grid;

import app.theme.factory.ThemeFactory;

public class WidgetGridThemeFactory extends ThemeFactory {

  public WidgetGridThemeFactory() {
    // Gives the factory the class to build, so WidgetGridTheme needs a constructor the factory can
    // reach.
    super(WidgetGridTheme.class);
  }

}
