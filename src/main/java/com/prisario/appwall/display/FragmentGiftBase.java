/*
 * Base fragment that keeps its hosting FragmentActivity in a field and builds its view in a fixed
 * order. Subclasses supply a layout id, createView inflates it, and initView wires it up. A
 * viewDestroyed flag is true until onCreateView runs and becomes true again after onDestroyView,
 * so subclasses can skip UI work in callbacks that arrive while no view exists.
 */
package com.prisario.appwall.display;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class FragmentGiftBase extends Fragment {
    /**
     * Starts true, so isViewDestroyed reports no view before the first onCreateView.
     */
    private boolean viewDestroyed = true;
    protected FragmentActivity activity;
    protected View rootView;

    protected abstract int getLayoutId();

    protected View createView(LayoutInflater layoutInflater) {
        // With a null parent, the layout params on the layout's root element are not applied.
        return layoutInflater.inflate(getLayoutId(), null);
    }

    protected abstract void initView(View view, LayoutInflater layoutInflater, Bundle bundle);

    public boolean isViewDestroyed() {
        return viewDestroyed;
    }

    @Override
    @Nullable
    public Context getContext() {
        // Returns the field set in onAttach, or by the getActivity fallback in onCreate and
        // onCreateView, instead of the superclass value; it is null before attachment.
        return this.activity;
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.activity == null) {
            this.activity = getActivity();
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (this.activity == null) {
            this.activity = getActivity();
        }
        this.rootView = createView(layoutInflater);
        // Cleared before initView, so anything initView triggers that checks isViewDestroyed sees
        // a live view.
        this.viewDestroyed = false;
        initView(this.rootView, layoutInflater, bundle);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        this.viewDestroyed = true;
        super.onDestroyView();
    }
}
