package com.prisario.photoeditor.fragment;

import android.view.View;

import androidx.annotation.Nullable;

import com.prisario.photoeditor.base.BaseFragment;

import photo.editor.res.LayoutRes;

/**
 * Placeholder panel that only inflates its layout.
 */
public class BorderFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return LayoutRes.fragment_border;
    }

    @Override
    protected void initView(@Nullable View rootView) {

    }
}
