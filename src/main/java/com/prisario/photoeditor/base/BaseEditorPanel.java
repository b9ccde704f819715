package com.prisario.photoeditor.base;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import threadpool.ProxyThreadPools;

/**
 * A tool panel of an editor screen (or a page of a tool's pager). The subclass inflates its view
 * into rootView; attach puts that view into a container and detach takes it out again, so one
 * panel can be shown, hidden and shown again without being rebuilt.
 */
public abstract class BaseEditorPanel {
    protected AppCompatActivity activity;
    protected View rootView;
    /**
     * Some panels keep their inflated view here instead of rootView; attach uses whichever is set.
     */
    protected View contentView;
    /**
     * Starts as the same activity as activity.
     */
    protected AppCompatActivity hostActivity;
    /**
     * 0 until the first accepted tap.
     */
    private long lastClickTime;

    public BaseEditorPanel(AppCompatActivity activity) {
        this.activity = activity;
        this.hostActivity = activity;
    }

    /**
     * When both are set, rootView wins.
     */
    View panelView() {
        return rootView != null ? rootView : contentView;
    }

    public void attach(ViewGroup parent) {
        View view = panelView();
        if (view == null) {
            return;
        }
        // A view can have only one parent, so it leaves a previous container first.
        if (view.getParent() instanceof ViewGroup && view.getParent() != parent) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // A view that is already in this container is not added again, but onAttach still runs.
        if (view.getParent() == null) {
            parent.addView(view);
        }
        onAttach(parent);
    }

    public void detach() {
        View view = panelView();
        // onDetach runs only when the view really has a container, and before it is removed.
        if (view != null && view.getParent() instanceof ViewGroup) {
            onDetach();
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Called after the panel's view went into the container.
     */
    public void onAttach(ViewGroup parent) {
    }

    /**
     * Called before the panel's view leaves its container.
     */
    public void onDetach() {
    }

    /**
     * Reloads the panel's data source.
     */
    public void refreshData() {
    }

    /**
     * Runs loadData on a worker thread and hands its result to onDataLoaded on the UI thread,
     * unless the screen is finishing by then.
     */
    protected void reload() {
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, so loadData must not touch views.
                final Object result = loadData(null);
                // Checked here and again on the UI thread, because the screen can start finishing
                // between the two.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            onDataLoaded(null, result);
                        }
                    }
                });
            }
        });
    }

    protected Object loadData(Object data) {
        return null;
    }

    protected void onDataLoaded(Object data, Object result) {
    }

    /**
     * True while the panel's view sits in a container (the tool is still open); the argument is
     * not used here.
     */
    protected boolean isActive(int flags) {
        // A view that is inflated but not attached counts as inactive.
        View view = panelView();
        return view != null && view.getParent() != null;
    }

    /**
     * Brings the panel's views up to date with the editor's current state.
     */
    public void refresh() {
    }

    /**
     * Returns true when the panel used the back press itself, for example to close a sub-panel.
     */
    public boolean handleBackPressed() {
        return false;
    }

    /** The same back handling under the name the multi-fit panels use. */
    public boolean onBackPressed() {
        return handleBackPressed();
    }

    /**
     * Throttles taps: false while the previous accepted tap is less than the interval (ms) ago;
     * 0 means the default of 300 ms.
     */
    protected boolean isClickAllowed(int interval) {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime is not moved by wall-clock changes. With interval 0 and an accepted tap
        // at 1000 ms, a tap at 1200 is refused and one at 1300 is accepted. Refused taps do not
        // restart the wait.
        if (now - lastClickTime < (interval > 0 ? interval : 300)) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
