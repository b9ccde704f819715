// Stand-in for the prisario ad SDK (com.prisario.adv, not on any registry): banner slot view. It loads no ad: it stays empty and gone, and reports its size.
package com.prisario.adv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ads.OnViewSizeChangeListener;

public class BannerAdsContainer extends FrameLayout {
    private String groupName;
    private String adLabel;
    private boolean autoControl;
    private OnViewSizeChangeListener sizeChangeListener;

    public BannerAdsContainer(Context context) {
        this(context, null);
    }

    public BannerAdsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setAdLabel(String adLabel) {
        this.adLabel = adLabel;
    }

    public String getAdLabel() {
        return adLabel;
    }

    public void setAutoControl(boolean autoControl) {
        this.autoControl = autoControl;
    }

    /** No ad is ever loaded, so the slot is never enabled. */
    public boolean isAdEnabled() {
        return false;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void setOnViewSizeChangeListener(OnViewSizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    public void pause() {
    }

    public void resume() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangeListener != null) sizeChangeListener.onViewSizeChanged(w, h);
    }
}
