// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads): a reward.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
