/*
 * Hands the ThemeAnimateWidgets class to the single-action provider superclass.
 */
package animation.theme;

import theme.ThemeActionFactory.SingleActionProvider;

public class ThemeAnimateList extends SingleActionProvider {

    public ThemeAnimateList() {
        super(ThemeAnimateWidgets.class);
    }

}
