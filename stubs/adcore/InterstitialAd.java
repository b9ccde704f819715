// Stand-in for the ad SDK core (adcore, not on any registry): full-screen ad (type 2).
package adcore;

public abstract class InterstitialAd extends Ad {
    @Override
    public int getType() {
        return 2;
    }
}
