/*
 * Hands StayRatioAction's class to SingleActionProvider, so this provider stands for that one
 * action type.
 */
package ratiolayout;

import theme.ThemeActionFactory.SingleActionProvider;

public class StayRatioActionProvider extends SingleActionProvider {

    public StayRatioActionProvider() {
        super(StayRatioAction.class);
    }
}
