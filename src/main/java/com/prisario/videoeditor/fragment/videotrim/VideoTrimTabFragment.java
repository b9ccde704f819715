package com.prisario.videoeditor.fragment.videotrim;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.base.ViewBindingFragment;

/**
 * Base of the trim, cut and split tabs: the hooks they override. setupViews runs when the views
 * are built, onRestoreState gets the saved state once the view state is restored, and
 * updateView/updateBitmaps redraw the strip (each tab calls them when its data changes).
 */
public abstract class VideoTrimTabFragment<B extends ViewBinding> extends ViewBindingFragment<B> {

    @Override
    protected void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        setupViews(view, inflater, savedInstanceState);
    }

    protected void setupViews(View parent, LayoutInflater inflater, Bundle savedInstanceState) {
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        onRestoreState(savedInstanceState);
    }

    protected void onRestoreState(Bundle bundle) {
    }

    protected void updateView() {
    }

    protected void updateBitmaps() {
    }
}
