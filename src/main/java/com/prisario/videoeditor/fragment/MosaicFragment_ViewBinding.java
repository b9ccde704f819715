/*
 * Gives a MosaicFragment its size picker and list, and sends clicks on the up and down size
 * buttons to its onClick. Only the picker and the list become fragment fields. The binding keeps
 * the two buttons itself so unbind can strip their listeners after clearing the fields.
 */
package com.prisario.videoeditor.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisario.videoeditor.view.seekbar.SizePickerView;

import photo.to.video.music.slideshow.R;

public class MosaicFragment_ViewBinding implements Unbinder {
    private MosaicFragment target;
    private View viewDownSize;
    private View viewUpSize;

    @UiThread
    public MosaicFragment_ViewBinding(final MosaicFragment mosaicFragment, View source) {
        this.target = mosaicFragment;
        mosaicFragment.mSizePicker = (SizePickerView) Utils.findRequiredViewAsType(source, R.id.size_picker, "field 'mSizePicker'", SizePickerView.class);
        mosaicFragment.mRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rv_mosaic, "field 'mRecyclerView'", RecyclerView.class);
        // up_size is looked up before down_size, and if both are missing the order decides which
        // id the exception reports.
        View view = Utils.findRequiredView(source, R.id.up_size, "method 'onClick'");
        this.viewUpSize = view;
        // The debouncing listener ignores further clicks in the same frame, so one tap changes the
        // size by one step.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mosaicFragment.onClick(view);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.down_size, "method 'onClick'");
        this.viewDownSize = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mosaicFragment.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MosaicFragment mosaicFragment = this.target;
        if (mosaicFragment != null) {
            this.target = null;
            mosaicFragment.mSizePicker = null;
            mosaicFragment.mRecyclerView = null;
            // Removing the listeners drops the reference each one holds to the fragment, so the
            // old views no longer keep it alive.
            this.viewUpSize.setOnClickListener((View.OnClickListener) null);
            this.viewUpSize = null;
            this.viewDownSize.setOnClickListener((View.OnClickListener) null);
            this.viewDownSize = null;
            return;
        }
        // Reached when unbind runs again after target was cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
