/*
 * Shows a gift count taken from AdSdk on a LinearLayout whose children come from its own XML, and
 * a tap opens the AdSdk wall. The view registers as a DataChangeListener while attached. Each data
 * change rewrites the count text, or hides it when the count is zero.
 */
package com.prisario.videoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import photo.to.video.music.slideshow.R;

import gift.GiftData.DataChangeListener;

import adsdk.AdSdk;

public class AppWallViewMore extends LinearLayout implements View.OnClickListener, DataChangeListener {
    private TextView giftCountText;
    private final Animation scaleAnimation;
    private int visibility = GONE;

    public AppWallViewMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.appwall_ainm_scale);
        setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        onDataChanged();
        AdSdk.getInstance().addListener(this);
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        AdSdk.getInstance().openWall(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        AdSdk.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The count text is looked up among this layout's XML children after inflation finishes.
        // It stays null if no child has that id.
        giftCountText = findViewById(R.id.main_gift_count);
    }

    @Override
    public void onDataChanged() {
        // Skips the update when no count text was found, since onAttachedToWindow calls this
        // method directly.
        if (giftCountText != null) {
            int count = AdSdk.getInstance().getGiftCount();
            // Only a positive count is shown. For example, 5 displays "5", while 0 or a negative
            // value hides the text.
            if (count > 0) {
                giftCountText.setText(String.valueOf(count));
                giftCountText.setVisibility(VISIBLE);
            } else {
                giftCountText.setVisibility(GONE);
            }
        }
    }
}
