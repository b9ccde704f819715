// Stand-in for the prisario ad SDK (com.prisario.adv, not on any registry): native ad slot view. It loads no ad, so it holds no native view and reports none.
package com.prisario.adv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdsContainer extends FrameLayout {
    private String groupName;
    private int inflateLayoutId;
    private boolean autoControl;
    private NativeAd nativeAd;
    private View nativeView;
    private ViewSizeListener sizeListener;
    private OnNativeViewChangedListener nativeViewChangedListener;

    public NativeAdsContainer(Context context) {
        this(context, null);
    }

    public NativeAdsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setInflateLayoutId(int layoutId) {
        this.inflateLayoutId = layoutId;
    }

    public void setAutoControl(boolean autoControl) {
        this.autoControl = autoControl;
    }

    /** Shows a loaded ad in the inflate layout; with this stand-in no ad ever reaches here. */
    public void setAd(NativeAd ad) {
        this.nativeAd = ad;
        removeAllViews();
        nativeView = null;
        if (ad != null && inflateLayoutId != 0) {
            nativeView = LayoutInflater.from(getContext()).inflate(inflateLayoutId, this, false);
            addView(nativeView);
        }
        if (nativeViewChangedListener != null) nativeViewChangedListener.onNativeViewChanged(nativeView);
    }

    public boolean isAdLoaded() {
        return nativeAd != null;
    }

    public void setOnNativeViewChangedListener(OnNativeViewChangedListener listener) {
        this.nativeViewChangedListener = listener;
        if (listener != null) listener.onNativeViewChanged(nativeView);
    }

    public void setOnViewSizeChangeListener(ViewSizeListener listener) {
        this.sizeListener = listener;
    }

    public void pause() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeListener != null) sizeListener.onSizeChanged(w, h);
    }

    public interface OnNativeViewChangedListener {
        void onNativeViewChanged(View nativeAdView);
    }
}
