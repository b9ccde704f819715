// Stand-in for the prisario ad SDK (com.prisario.adv, not on any registry): size listener of NativeAdsContainer.
package com.prisario.adv;

public interface ViewSizeListener {
    void onSizeChanged(int w, int h);
}
