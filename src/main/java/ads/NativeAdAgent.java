/*
 * Loads a single native ad through the Google Mobile Ads AdLoader, with video set to start muted,
 * and puts it into a NativeAdsContainer. When the ad arrives it is stored and marked loaded, and
 * it is shown at once if a container has already been set. Otherwise a later show call attaches
 * it, once setContainer has supplied a container. Marking the agent as not loaded releases both
 * the container and the ad.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.prisario.adv.NativeAdsContainer;

import app.config3.AdManager;
import app.util2.Logger;

public class NativeAdAgent extends AdAgent {
    private NativeAdsContainer adsContainer;
    private AdLoader adLoader;
    /**
     * Zero means no explicit type; getAdType then reports 4.
     */
    private final int adType;
    private NativeAd nativeAd;

    public NativeAdAgent(Context context, String adUnitId, int adType, String key) {
        super(context, adUnitId, key);
        this.adType = adType;
    }

    /**
     * Called by AdLoader on delivery; the auto-show only happens if setContainer ran before the ad
     * arrived.
     */
    private void onNativeAdLoaded(NativeAd nativeAd1) {
        this.nativeAd = nativeAd1;
        setLoaded(true);
        if (adsContainer != null) {
            show();
        }
    }

    @Override
    public int getAdType() {
        // For example, an adType of 0 yields 4, while an adType of 2 yields 2.
        return this.adType != 0 ? this.adType : 4;
    }

    @Override
    protected void loadAd(String adUnitId) {
        adLoader = new AdLoader.Builder(this.getContext(), adUnitId)
                .forNativeAd(this::onNativeAdLoaded)
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setVideoOptions(new VideoOptions.Builder()
                                .setStartMuted(true).build())
                        .build())
                .withAdListener(adListener)
                .build();
        // The loader is kept in a field; the request itself comes from AdManager.
        adLoader.loadAd(AdManager.createAdRequest());
        if (Logger.debug) Log.v("NativeAdAgent", "loadAdByOrder:" + this);
    }

    @Override
    protected void setLoaded(boolean loaded) {
        super.setLoaded(loaded);
        // Clearing the loaded flag also destroys the ad and drops the container, so setContainer
        // must be called again before a later show can succeed.
        if (!loaded) this.release();
    }

    @Override
    protected void pauseContainer() {
        if (adsContainer != null) {
            adsContainer.pause();
        }
    }

    @Override
    protected void release() {
        if (adsContainer != null) {
            // Views are removed before the reference is dropped, so the destroyed ad is not left
            // displayed in the container.
            adsContainer.removeAllViews();
            adsContainer = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /**
     * Only stores the container; nothing is shown until the ad loads or showAd is called.
     */
    public void setContainer(NativeAdsContainer container) {
        this.adsContainer = container;
    }

    @Override
    protected boolean showAd(@Nullable Activity context) {
        // The activity argument is not used; the result depends only on having both a container
        // and a loaded ad.
        if (adsContainer != null && nativeAd != null) {
            if (Logger.debug) Log.v("NativeAdAgent", "showAd succeed!");
            adsContainer.setAd(this.nativeAd);
            return true;
        } else {
            if (Logger.debug) Log.v("NativeAdAgent", "showAd failed!");
            return false;
        }
    }

}
