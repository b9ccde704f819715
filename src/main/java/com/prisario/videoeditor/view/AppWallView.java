/*
 * Shows a gift badge that opens the AdSdk wall when tapped. On attach it reads the current gift
 * count and registers itself with AdSdk as a DataChangeListener, and it unregisters on detach.
 * Each onDataChanged callback hides the badge for a zero count or shows the number otherwise.
 * Whenever the host window becomes visible again while this view is visible, it replays a scale
 * animation.
 */
package com.prisario.videoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import photo.to.video.music.slideshow.R;

import gift.GiftData.DataChangeListener;

import adsdk.AdSdk;

public class AppWallView extends RelativeLayout implements View.OnClickListener, DataChangeListener {

    private final View giftCountLayout;
    private final TextView giftCountText;
    private final Animation scaleAnimation;
    /**
     * Holds the last window visibility seen. Starting at GONE makes the first VISIBLE report count
     * as a change, so the animation also runs on the first appearance.
     */
    private int visibility = GONE;

    public AppWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the gift layout into this view, so the badge and its count text can be looked
        // up right away.
        View.inflate(context, R.layout.layout_main_gift, this);
        giftCountLayout = findViewById(R.id.main_gift_count_layout);
        giftCountText = findViewById(R.id.main_gift_count);
        setOnClickListener(this);
        scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.appwall_ainm_scale);
    }

    @Override
    protected void onAttachedToWindow() {
        // isInEditMode is true inside the layout editor preview, where the AdSdk singleton is not
        // called.
        if (!isInEditMode()) {
            // The badge is refreshed before registering, so it shows the right count even if no
            // change event ever arrives.
            onDataChanged();
            AdSdk.getInstance().addListener(this);
            super.onAttachedToWindow();
        }
    }

    @Override
    public void onClick(View v) {
        AdSdk.getInstance().openWall(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Balances the addListener call made on attach, so a detached view no longer gets count
        // updates.
        AdSdk.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDataChanged() {
        if (!isInEditMode()) {
            // The count is read a second time for the text. A count of 0 hides the whole badge
            // layout, and any other value, such as 3, shows "3".
            if (AdSdk.getInstance().getGiftCount() == 0) {
                giftCountLayout.setVisibility(GONE);
            } else {
                giftCountLayout.setVisibility(VISIBLE);
                giftCountText.setText(String.valueOf(AdSdk.getInstance().getGiftCount()));
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Window visibility callbacks can repeat the same value, and this comparison makes only
        // real transitions trigger the animation.
        if (this.visibility != visibility) {
            this.visibility = visibility;
            if (visibility == VISIBLE && getVisibility() == VISIBLE) {
                // 自动开始动画
                startAnimation(scaleAnimation);
            }
        }
    }
}
