// Stand-in for the ad SDK core (adcore, not on any registry): ad events.
package adcore;

public interface AdListener {
    void onAdUsed();

    void onAdLoaded(boolean success);

    void onAdClosed();

    void onAdOpened();
}
