/*
 * Base editor fragment that can listen on the default EventBus and load data through the parent's
 * background task. When needsEventBus returns true, it registers after the view is created, loads
 * data once, and unregisters when the view is destroyed. doInBackground passes the value to
 * loadData, and onTaskResult passes both the value and the result to onDataLoaded; subclasses
 * override those two.
 */
package com.prisario.photoeditor.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisario.base.activity.BFragment;
import com.prisario.photoeditor.dialog.DialogExit;

import app.util2.Logger;

import org.greenrobot.eventbus.EventBus;

import callback.ActionCallback;

public abstract class BaseFragment extends BFragment<BaseActivity> {
    protected boolean registered;

    protected boolean needsEventBus() {
        return false;
    }

    public View getRootView() {
        return rootView;
    }

    public boolean canExit() {
        return false;
    }

    public void showExitDialog(ActionCallback editorListener) {
        // Uses the single-argument DialogExit, unlike the activity version, which also passes
        // showButton.
        DialogExit dialogExit = new DialogExit(activity);
        dialogExit.setListener(editorListener);
        dialogExit.show();
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        if (needsEventBus()) {
            // A failing unregister is caught, so super.onDestroyView still runs. The stack trace
            // is printed only when Logger.debug is set.
            try {
                EventBus.getDefault().unregister(this);
            } catch (Exception e) {
                if (Logger.debug) {
                    e.printStackTrace();
                }
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (needsEventBus()) {
            EventBus.getDefault().register(this);
            // A config that initViews asked for may have been posted before this listened: load again now.
            reloadData();
        }
    }

    /**
     * Loads the fragment's data on a worker thread; onDataLoaded gets it on the UI thread.
     */
    protected void reloadData() {
        runBackground();
    }

    /**
     * Returns null by default and onDataLoaded ignores it, so a fragment that loads nothing needs
     * neither override.
     */
    protected Object loadData(Object data) {
        return null;
    }

    protected void onDataLoaded(Object data, Object result) {
    }

    @Override
    protected Object doInBackground(Object value) {
        return loadData(value);
    }

    @Override
    protected void onTaskResult(Object value, Object result) {
        onDataLoaded(value, result);
    }
}
