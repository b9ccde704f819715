/*
 * Final theme that only calls BaseTheme's no-argument constructor.
 */
package app.theme.placeholder;

import app.theme.presets.BaseTheme;

public final class EmptyTheme extends BaseTheme {

  public EmptyTheme() {
    super();
  }
}
