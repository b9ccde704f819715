package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdSize;

/**
 * Agent for ads drawn inside a container view of the size {@link #getAdSize()}.
 */
public abstract class BannerAdAgent extends AdAgent {
    protected ViewGroup container;

    protected BannerAdAgent(Context context, String adUnitId, String key) {
        super(context, adUnitId, key);
    }

    protected abstract AdSize getAdSize();

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    protected void loadAd(String adUnitId) {
        // Banners are drawn by their container; the agent reports the load result only.
        adListener.onAdFailedToLoad(null);
    }

    @Override
    protected boolean showAd(@Nullable Activity activity) {
        return isLoaded() && container != null;
    }

    @Override
    protected void release() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }
}
