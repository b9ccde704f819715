// Stand-in for the prisario ad SDK (com.prisario.adv, not on any registry): size listener of BannerAdsContainer.
package com.prisario.adv;

public interface OnViewSizeChangeListener {
    void onViewSizeChanged(int w, int h);
}
