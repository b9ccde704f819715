/*
 * Each loadAd builds a new AdView of the subclass's size wired to adListener, and showAd puts that
 * view into the container from setContainer once an ad has loaded; release destroys the view and
 * empties the container.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Agent for ads drawn inside a container view of the size {@link #getAdSize()}.
 */
public abstract class BannerAdAgent extends AdAgent {
    protected ViewGroup container;
    private AdView adView;

    protected BannerAdAgent(Context context, String adUnitId, String key) {
        super(context, adUnitId, key);
    }

    protected abstract AdSize getAdSize();

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    protected void loadAd(String adUnitId) {
        adView = new AdView(getContext());
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(adListener);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected boolean showAd(@Nullable Activity activity) {
        if (!isLoaded() || container == null || adView == null) return false;
        // Adds the view only when it is not already in this container, so repeated show calls
        // leave the layout alone; any other children are removed first.
        if (adView.getParent() != container) {
            container.removeAllViews();
            container.addView(adView);
        }
        return true;
    }

    @Override
    protected void release() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        // The container is dropped as well, so setContainer must be called again before the next
        // show can succeed.
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }
}
