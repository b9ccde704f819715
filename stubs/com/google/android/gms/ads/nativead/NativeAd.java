// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads): a loaded native ad (never created here, since nothing loads).
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
