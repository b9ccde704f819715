/*
 * Registers WidgetStayAction as the one action class of a single-action provider.
 */
package theme.widget;

import theme.ThemeActionFactory.SingleActionProvider;

public class WidgetStayActionProvider extends SingleActionProvider {
    public WidgetStayActionProvider() {
        super(WidgetStayAction.class);
    }
}
