/*
 * Connects a DoodlePenSizeFragment to its size picker and to the two buttons that step the size
 * down and up. Both buttons are stored in fragment fields and also remembered by the binding, and
 * both forward clicks to one onClick on the fragment. unbind nulls the three fields, then detaches
 * the listeners through the binding's own references.
 */
package com.prisario.videoeditor.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisario.videoeditor.view.seekbar.SizePickerView;

import photo.to.video.music.slideshow.R;

public class DoodlePenSizeFragment_ViewBinding implements Unbinder {
    private DoodlePenSizeFragment target;
    /**
     * These two View references exist only for unbind, which needs them to clear the listeners
     * after the fragment's fields are already null.
     */
    private View viewDownSize;
    private View viewUpSize;

    @UiThread
    public DoodlePenSizeFragment_ViewBinding(final DoodlePenSizeFragment doodlePenSizeFragment, View source) {
        this.target = doodlePenSizeFragment;
        // The description mentions both the field and the method because this view serves both; it
        // appears in the exception if down_size is missing.
        View view = Utils.findRequiredView(source, R.id.down_size, "field 'mDownSize' and method 'onClick'");
        doodlePenSizeFragment.mDownSize = (AppCompatImageView) Utils.castView(view, R.id.down_size, "field 'mDownSize'", AppCompatImageView.class);
        this.viewDownSize = view;
        // Debounced, so clicks landing in the same frame as an accepted click are ignored rather
        // than changing the pen size twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                doodlePenSizeFragment.onClick(view);
            }
        });
        doodlePenSizeFragment.mSizePicker = (SizePickerView) Utils.findRequiredViewAsType(source, R.id.size_picker, "field 'mSizePicker'", SizePickerView.class);
        View view2 = Utils.findRequiredView(source, R.id.up_size, "field 'mUpSize' and method 'onClick'");
        doodlePenSizeFragment.mUpSize = (AppCompatImageView) Utils.castView(view2, R.id.up_size, "field 'mUpSize'", AppCompatImageView.class);
        this.viewUpSize = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                doodlePenSizeFragment.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DoodlePenSizeFragment doodlePenSizeFragment = this.target;
        if (doodlePenSizeFragment != null) {
            this.target = null;
            doodlePenSizeFragment.mDownSize = null;
            doodlePenSizeFragment.mSizePicker = null;
            doodlePenSizeFragment.mUpSize = null;
            // Listeners are removed after the fields are nulled, which works because the binding's
            // references do not depend on those fields.
            this.viewDownSize.setOnClickListener((View.OnClickListener) null);
            this.viewDownSize = null;
            this.viewUpSize.setOnClickListener((View.OnClickListener) null);
            this.viewUpSize = null;
            return;
        }
        // Any unbind after the first reaches this throw, since target is null from then on.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
