/*
 * Base of each ad unit: load starts at most one request at a time through the subclass's loadAd,
 * and the shared adListener, which subclasses attach to their SDK object, clears the loading flag,
 * records whether an ad is ready and relays events to the event listener. show hands over to
 * showAd, which decides from the loaded state; closing an ad marks it not loaded so the next load
 * fetches a new one.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * One ad unit: loads through {@link #loadAd(String)}, keeps the loaded state and forwards the SDK's
 * events to an {@link AdEventListener}.
 */
public abstract class AdAgent {
    private final Context context;
    private final String adUnitId;
    private final String key;
    private boolean loaded;
    private boolean loading;
    /**
     * Starts as an EmptyAdListener and setEventListener swaps null for a new one, so the callbacks
     * below can call it without null checks.
     */
    private AdEventListener eventListener = new EmptyAdListener();

    protected final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            loading = false;
            setLoaded(true);
            eventListener.onAdLoaded();
            eventListener.onAdLoadResult(true);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            // Failure clears loading too, so a later load() may retry; only onAdLoadResult(false)
            // is sent, never onAdLoaded.
            loading = false;
            setLoaded(false);
            eventListener.onAdLoadResult(false);
        }

        @Override
        public void onAdOpened() {
            eventListener.onAdOpened();
        }

        @Override
        public void onAdClosed() {
            setLoaded(false);
            eventListener.onAdClosed();
        }
    };

    protected AdAgent(Context context, String adUnitId, String key) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.key = key;
    }

    public Context getContext() {
        return context;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getKey() {
        return key;
    }

    public boolean isLoaded() {
        return loaded;
    }

    protected void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setEventListener(@Nullable AdEventListener listener) {
        this.eventListener = listener == null ? new EmptyAdListener() : listener;
    }

    public void load() {
        // Returns while a request is pending or an ad is ready; loading is cleared only by
        // adListener, so a subclass that never attaches it blocks every later load.
        if (loaded || loading) return;
        loading = true;
        loadAd(adUnitId);
    }

    public boolean show() {
        return showAd(null);
    }

    public boolean show(@Nullable Activity activity) {
        return showAd(activity);
    }

    public void pause() {
        pauseContainer();
    }

    public void setAd(Object ad) {
    }

    public abstract int getAdType();

    protected abstract void loadAd(String adUnitId);

    protected abstract boolean showAd(@Nullable Activity activity);

    protected void pauseContainer() {
    }

    protected void release() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{key=" + key + ", adUnitId=" + adUnitId + ", loaded=" + loaded + "}";
    }
}
