/*
 * Each page owns one root view that attach adds to a parent container and detach removes from
 * whichever parent holds it, with an atomic flag recording which of the two ran last. On the first
 * attach the view is fetched through getView, so a subclass supplies its view by overriding
 * getView; later attach calls reuse the stored view.
 */
package com.prisario.videoeditor.view.sticker.pager;

import android.view.View;
import android.view.ViewGroup;

import com.prisario.videoeditor.base.BaseActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class for sticker editor pages: keeps one root view and moves it in and out of a parent
 * container.
 */
public abstract class BaseStickerPagerItem {
    /**
     * Starts true, so a page counts as hidden until its first attach.
     */
    private AtomicBoolean hidden = new AtomicBoolean(true);
    protected BaseActivity activity;
    protected View view;

    public BaseStickerPagerItem(BaseActivity act) {
        this.activity = act;
    }

    public void onRelease() {
    }

    /**
     * The view is added only when it has no parent, so calling attach again does not add it twice.
     */
    public void attach(ViewGroup parent) {
        this.hidden.set(false);
        if (this.view == null) {
            this.view = getView();
        }
        if (this.view.getParent() == null) {
            parent.addView(this.view);
        }
    }

    /**
     * Removes the view from whatever parent holds it; calling this more than once is harmless.
     */
    public void detach() {
        this.hidden.set(true);
        if (this.view != null) {
            if (this.view.getParent() != null) {
                ViewGroup parent = (ViewGroup) this.view.getParent();
                parent.removeView(this.view);
            }
        }
    }

    public View getView() {
        return this.view;
    }


}
