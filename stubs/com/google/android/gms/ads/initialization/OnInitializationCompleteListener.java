// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads): init callback.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
