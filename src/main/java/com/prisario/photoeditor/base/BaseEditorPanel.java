package com.prisario.photoeditor.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A tool panel of an editor screen (or a page of a tool's pager). The subclass inflates its view
 * into rootView; attach puts that view into a container and detach takes it out again, so one
 * panel can be shown, hidden and shown again without being rebuilt.
 */
public abstract class BaseEditorPanel {
    protected AppCompatActivity activity;
    protected View rootView;

    public BaseEditorPanel(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void attach(ViewGroup parent) {
        if (rootView == null) {
            return;
        }
        // A view can have only one parent, so it leaves a previous container first.
        if (rootView.getParent() instanceof ViewGroup && rootView.getParent() != parent) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        if (rootView.getParent() == null) {
            parent.addView(rootView);
        }
    }

    public void detach() {
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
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
}
