/*
 * Passes each configuration change this frame layout receives on to the single listener registered
 * through setOnConfigurationChangeListener, after FrameLayout has handled the change itself; the
 * attach, detach and size overrides only call through to FrameLayout.
 */
package com.lb.library.configuration;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import listener.AttachChangeListener;
import app.config5.ConfigurationChangeListener;
import app.config5.ConfigurationMarker;

/**
 * Frame layout that forwards configuration changes to one registered listener.
 */
public class ConfigurationFrameLayout extends FrameLayout {

    public ConfigurationFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfigurationFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds one listener only: each call to setOnConfigurationChangeListener replaces the previous
     * one, and setting null stops the forwarding.
     */
    private ConfigurationChangeListener configurationListener;

    public void setOnViewSizeChangeListener(ConfigurationMarker marker) {
    }


    public void setOnConfigurationChangeListener(ConfigurationChangeListener listener) {
        this.configurationListener = listener;
    }

    public void setOnAttachChangeListener(AttachChangeListener listener) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The superclass runs first, so the view and its children have already applied the new
        // configuration when the listener is told; the null check covers changes that arrive
        // before any listener is set.
        super.onConfigurationChanged(newConfig);
        if (configurationListener != null) {
            configurationListener.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
