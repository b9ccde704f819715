// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads): the error every load reports (no fill).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad: ads are not loaded in this build");
    }
}
