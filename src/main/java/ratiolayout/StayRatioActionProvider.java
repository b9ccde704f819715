package ratiolayout;

import widget.RatioActionProvider;

public class StayRatioActionProvider extends RatioActionProvider {

    /**
     * Registers StayRatioAction so the base provider can build it by class.
     */
    public StayRatioActionProvider() {
        super(StayRatioAction.class);
    }
}
