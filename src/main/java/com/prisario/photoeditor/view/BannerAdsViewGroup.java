/*
 * Wraps an inflated banner ad layout, made of a placeholder group and a BannerAdsContainer, in a
 * FrameLayout. The constructor gives the container an ad label chosen by the host activity's type,
 * or read from XML attributes for other hosts, and sets the minimum height. The view listens to
 * the container's size so the placeholder shows only while the ad has zero height. It forwards its
 * own size changes to an outside listener, and visibility is forced to GONE whenever the container
 * reports ads as disabled.
 */
package com.prisario.photoeditor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ThemeStyleable;
import app.util2.DensityUtil;

import com.prisario.adv.BannerAdsContainer;
import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.activity.MosaicActivity;
import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.activity.StitchActivity;
import com.prisario.photoeditor.activity.TemplateActivity;

import ads.OnViewSizeChangeListener;

public class BannerAdsViewGroup extends FrameLayout implements OnViewSizeChangeListener {

    private final ViewGroup adPlaceholder;
    private final BannerAdsContainer bannerContainer;
    private OnViewSizeChangeListener sizeChangeListener;

    public BannerAdsViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Called by bannerContainer, not by this view; for the listed activity hosts the minimum
     * height is 0, so the placeholder is never toggled there.
     */
    @Override
    public void onViewSizeChanged(int w, int h) {
        if (getMinimumHeight() > 0) {
            // A zero ad height shows the placeholder; any real height hides it.
            adPlaceholder.setVisibility(h == 0 ? VISIBLE : GONE);
        }
    }

    /**
     * This view's own size changes go to the outside listener, separate from the container
     * callback above.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangeListener != null) {
            sizeChangeListener.onViewSizeChanged(w, h);
        }
    }

    public void setOnViewSizeChangeListener(OnViewSizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Any requested visibility is replaced by GONE while ads are disabled, including the
        // VISIBLE set at the end of the constructor.
        if (bannerContainer.isAdEnabled()) {
            super.setVisibility(visibility);
        } else {
            super.setVisibility(View.GONE);
        }
    }

    public BannerAdsViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this makes the layout's views children of this frame, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(ResourceIdsPrimary.viewBannerAds, this);
        adPlaceholder = findViewById(ResourceIds.adPlaceholder);
        bannerContainer = findViewById(ResourceIds.bannerAdsContainer);
        bannerContainer.setOnViewSizeChangeListener(this);

        String adLabel = null;
        int height = DensityUtil.dpToPx(context, 0f);
        boolean keepAdPlaceholder = false;

        // Each known editor activity gets a fixed label and a height of 0, and leaves
        // keepAdPlaceholder false.
        if (context instanceof PhotoEditorActivity) {
            adLabel = "banner_photo_edit";
        } else if (context instanceof CollageActivity) {
            adLabel = "banner_collage";
        } else if (context instanceof FreestyleActivity) {
            adLabel = "banner_freestyle";
        } else if (context instanceof StitchActivity) {
            adLabel = "banner_stitch";
        } else if (context instanceof MultiFitActivity) {
            adLabel = "banner_multi_fit";
        } else if (context instanceof TemplateActivity) {
            adLabel = "banner_template";
        } else if (context instanceof MosaicActivity) {
            adLabel = "banner_mosaic";
        } else {
            // Other hosts configure the ad label and placeholder through XML attributes
            TypedArray arr = context.obtainStyledAttributes(attrs, ThemeStyleable.bannerAdsViewGroup);
            adLabel = arr.getString(ThemeStyleable.bannerAdsViewGroupAdLabel);
            keepAdPlaceholder = arr.getBoolean(ThemeStyleable.bannerAdsViewGroupKeepPlaceholder, false);
            arr.recycle();
            // For other hosts the minimum height already on the view, e.g. from its layout
            // attributes, is kept.
            height = getMinimumHeight();
        }
        // A null label, possible only from the XML branch, leaves the container's label unchanged.
        if (adLabel != null) {
            bannerContainer.setAdLabel(adLabel);
        }
        // Unless the XML flag asks to keep it, the placeholder's content is removed.
        if (!keepAdPlaceholder) {
            adPlaceholder.removeAllViews();
        }
        setMinimumHeight(height);
        setVisibility(View.VISIBLE);
    }
}
