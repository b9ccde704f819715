package com.prisario.videoeditor.fragment.editorviewpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.base.ViewBindingFragment;

/**
 * A page of the editor's function pager. It lives inside EditorActivity, and sets up its views
 * in setupView and then onViewCreated, once the binding exists.
 */
public abstract class EditorBaseFragment<B extends ViewBinding> extends ViewBindingFragment<B> {

    public EditorActivity getEditorActivity() {
        return (EditorActivity) getActivity();
    }

    public EditorActivity editorActivity() {
        return getEditorActivity();
    }

    @Override
    protected void onBindView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        super.onBindView(view, inflater, savedInstanceState);
        setupView(view, inflater, savedInstanceState);
        onViewCreated(view, inflater, savedInstanceState);
    }

    protected void setupView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
    }

    protected void onViewCreated(View view, LayoutInflater inflater, Bundle savedInstanceState) {
    }
}
