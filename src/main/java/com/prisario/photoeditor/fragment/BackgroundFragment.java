/*
 * Supplies the background screen's layout through getLayoutId; initViews is left empty, so the
 * inflated layout is shown without any listeners or extra setup.
 */
package com.prisario.photoeditor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.prisario.photoeditor.base.BaseFragment;

import photo.editor.res.LayoutRes;

public class BackgroundFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return LayoutRes.fragment_background;
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater, @Nullable Bundle savedInstanceState) {

    }
}
