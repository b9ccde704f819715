// Stand-in for the prisario ad SDK (com.prisario.adv, not on any registry): medium-rectangle slot view; loads no ad.
package com.prisario.adv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RectangleAdsContainer extends FrameLayout {
    private boolean paused;

    public RectangleAdsContainer(Context context) {
        this(context, null);
    }

    public RectangleAdsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void pause() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }
}
