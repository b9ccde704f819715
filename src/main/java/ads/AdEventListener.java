/*
 * Callbacks for an ad's load, load-result, opened and closed events.
 */
package ads;

public interface AdEventListener {
    void onAdLoaded();

    void onAdLoadResult(boolean result);

    void onAdClosed();

    void onAdOpened();

}
