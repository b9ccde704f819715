// Stand-in for the ad SDK's loaded-ad registry (adsource, not on any registry): it holds the ads that finished loading; since none load, lookups find none.
package adsource;

import java.util.HashMap;
import java.util.Map;

import adcore.Ad;

public class AdRegistry {
    private final Map<String, Ad> ads = new HashMap<>();

    public Ad getAd(String type, String placement) {
        synchronized (ads) {
            return ads.get(type);
        }
    }

    public void remove(String type) {
        synchronized (ads) {
            ads.remove(type);
        }
    }

    protected void put(String type, Ad ad) {
        synchronized (ads) {
            ads.put(type, ad);
        }
    }
}
