/*
 * Base for editor screens. It stores a dirty flag, can overlay the photo in a separate image view
 * while switching the editor preview off, and hides that overlay whenever a touch gesture ends.
 * During initialisation it finishes any ShopActivity in the app's activity list. It also reports
 * itself as an editor activity that uses the editor theme color.
 */
package com.prisario.photoeditor.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.prisario.photoeditor.activity.ShopActivity;
import com.prisario.photoeditor.dialog.DialogExit;
import com.prisario.photoeditor.entity.Photo;

import app.util2.AppHolder;

import java.util.List;

import callback.ActionCallback;

import app.catalog.EditorManager;
import app.catalog.ImageLoader;

import app.resources2.ColorIds;
import app.resources2.ResourceIds;

public abstract class BaseEditorActivity extends BaseActivity {
    /**
     * Set through setDirty; this class only stores it.
     */
    protected boolean dirty;

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    protected boolean isEditorActivity() {
        return true;
    }

    public void showEditorImage(Photo photo) {
        final ImageView editorImage = (ImageView) findViewById(ResourceIds.editorImage);
        // Layouts without the editor image view skip both the overlay and the preview toggle.
        if (editorImage != null) {
            editorImage.setVisibility(View.VISIBLE);
            // The preview stays disabled while the overlay shows; hideEditorImage enables it
            // again.
            ImageLoader.loadPhoto(this, photo.getData(), 0, editorImage);
            EditorManager.getInstance().setPreviewEnabled(false);
        }
    }

    public void hideEditorImage() {
        final ImageView editorImage = (ImageView) findViewById(ResourceIds.editorImage);
        // The visibility check re-enables the preview only when the overlay was actually showing,
        // not on every touch release.
        if (editorImage != null && editorImage.getVisibility() == View.VISIBLE) {
            editorImage.setVisibility(View.GONE);
            EditorManager.getInstance().setPreviewEnabled(true);
        }
    }

    public void showExitDialog(boolean showButton, ActionCallback panelListener) {
        DialogExit dialog = new DialogExit(this, showButton);
        dialog.setListener(panelListener);
        dialog.show();
    }

    @Override
    public int getThemeColor() {
        return ContextCompat.getColor(this, ColorIds.editorTheme);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // UP, CANCEL and OUTSIDE each end a gesture and hide the overlay. The event is then
        // dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            hideEditorImage();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Any ShopActivity in AppHolder's list is finished as soon as an editor activity
        // initialises.
        List<Activity> activities = AppHolder.getInstance().getActivities();
        for (Activity activity : activities) {
            if (activity instanceof ShopActivity) {
                activity.finish();
            }
        }
    }
}
