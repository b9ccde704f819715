/*
 * Binds a MaterialFragment's size picker and item list, and connects its increase and decrease
 * buttons to the fragment's onClick. The buttons are not written into fragment fields; the binding
 * keeps them only so unbind can remove their listeners. unbind clears the two fields, detaches
 * both listeners and has already cleared target, so a second call throws.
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

public class MaterialFragment_ViewBinding implements Unbinder {
    private MaterialFragment target;
    private View viewDownSize;
    private View viewUpSize;

    @UiThread
    public MaterialFragment_ViewBinding(final MaterialFragment materialFragment, View source) {
        this.target = materialFragment;
        materialFragment.mSizePicker = (SizePickerView) Utils.findRequiredViewAsType(source, R.id.size_picker, "field 'mSizePicker'", SizePickerView.class);
        // The list id is rv_mosaic, the same one the mosaic binding uses, so each layout given to
        // either binding must place a RecyclerView under it.
        materialFragment.mRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rv_mosaic, "field 'mRecyclerView'", RecyclerView.class);
        // With no field to fill, only findRequiredView is needed, and it still throws if up_size
        // is absent.
        View view = Utils.findRequiredView(source, R.id.up_size, "method 'onClick'");
        this.viewUpSize = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                materialFragment.onClick(view);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.down_size, "method 'onClick'");
        this.viewDownSize = view2;
        // Both buttons share one onClick, so the fragment must tell them apart by the clicked
        // view's id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                materialFragment.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MaterialFragment materialFragment = this.target;
        if (materialFragment != null) {
            this.target = null;
            materialFragment.mSizePicker = null;
            materialFragment.mRecyclerView = null;
            this.viewUpSize.setOnClickListener((View.OnClickListener) null);
            this.viewUpSize = null;
            this.viewDownSize.setOnClickListener((View.OnClickListener) null);
            this.viewDownSize = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
