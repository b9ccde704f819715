/*
 * Implements every AdEventListener callback with an empty body, so it can be passed wherever a
 * listener is required but nothing should react.
 */
package ads;

public class EmptyAdListener implements AdEventListener  {
    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdLoadResult(boolean result) {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdOpened() {
    }
}
