/*
 * Base fragment that inflates a subclass-chosen layout, keeps a typed reference to its host
 * activity, and tracks whether it is resumed, whether it is in landscape, and whether its view
 * currently exists. Subclasses supply the layout id and a view setup step, and may react to
 * orientation changes. Work queued with executeBackground is handed to BackgroundTask, which uses
 * isViewDestroyed and the activity field to decide whether to run the work and whether to deliver
 * its result.
 */
package com.prisario.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util2.ScreenUtils;

import tasks.TaskQueue;

import threadpool.ProxyThreadPools;

public abstract class BFragment<T extends BActivity> extends Fragment {
    public T activity;
    protected View rootView;
    private TaskQueue lifecycleHelper;
    protected boolean resumed;
    /**
     * Starts true, so background work queued before onCreateView is dropped; it only turns false
     * once the content view is inflated.
     */
    private boolean viewDestroyed = true;
    protected boolean landscape;

    protected abstract int getLayoutId();

    protected View createContentView(LayoutInflater inflater) {
        // With a null parent the root element's layout attributes are not resolved against the
        // container.
        return inflater.inflate(getLayoutId(), null);
    }

    protected abstract void initViews(View rootView, LayoutInflater inflater, Bundle savedInstanceState);

    protected void onLandscapeChanged(boolean isLandscape) {
    }

    public boolean isViewDestroyed() {
        return viewDestroyed;
    }

    protected void runBackground() {
        // Sends null as the value, so doInBackground and onTaskResult receive null.
        executeBackground(null);
    }

    // Runs doInBackground on a worker thread and hands the result to onTaskResult on the UI thread.
    protected void executeBackground(Object value) {
        ProxyThreadPools.getProxyExecutor().execute(new BackgroundTask(this, value));
    }

    protected Object doInBackground(Object value) {
        return null;
    }

    public void handleBackPressed() {
        activity.onBackPressed();
    }

    protected void onTaskResult(Object value, Object result) {
    }

    @Nullable
    @Override
    public Context getContext() {
        // Returns the cached activity rather than the framework's host context, so this is null
        // until onAttach or onCreate fills it.
        return activity;
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast erases to BActivity, so a host that is not one fails here with
        // ClassCastException.
        this.activity = (T) activity;
        super.onAttach(activity);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration config) {
        super.onConfigurationChanged(config);
        boolean isLandscape = ScreenUtils.isLandscape(config);
        // Only a real flip notifies subclasses: portrait to landscape calls
        // onLandscapeChanged(true) once, while a later change that stays landscape is ignored.
        if (landscape != isLandscape) {
            landscape = isLandscape;
            onLandscapeChanged(isLandscape);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fallback for when onAttach(Activity) was not called, so activity is set before the view
        // is built.
        if (activity == null) {
            activity = (T) getActivity();
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null) {
            activity = (T) getActivity();
        }
        // Seeds landscape from the current configuration so the first onConfigurationChanged
        // compares against the real orientation.
        landscape = ScreenUtils.isLandscape(activity.getResources().getConfiguration());
        rootView = createContentView(inflater);
        // Set before initViews so background work started inside initViews is not discarded.
        viewDestroyed = false;
        initViews(rootView, inflater, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Set first so pending background work and posted results see the view as gone and skip
        // delivery.
        viewDestroyed = true;
        if (lifecycleHelper != null) {
            lifecycleHelper.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (lifecycleHelper != null) {
            lifecycleHelper.runAll();
        }
    }

}
