/*
 * Shows a loading indicator centered over a ConstraintLayout root and stops it again. show adds
 * the indicator view once, marked with a tag, and starts the shared drawable; hide only stops that
 * drawable.
 */
package app.photoeditor.bridge;

import android.app.Activity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.ResourceIdsPrimary;

import app.util2.DensityUtil;

import ui.drawable.LoadingDrawable;

public class DefaultLoadingOverlay implements LoadingOverlay {
    private final LoadingDrawable loadingDrawable = new LoadingDrawable();

    @Override
    public void show(Activity activity, ConstraintLayout rootView) {
        // The tag lookup stops repeated show calls from stacking views, so later calls only
        // restart the drawable.
        if (rootView.findViewWithTag("loading_view") == null) {
            View loadingView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.LOADING_LAYOUT, null);
            loadingView.setBackground(loadingDrawable);
            loadingView.setTag("loading_view");
            // A 60 dp square, converted to pixels for this activity's density and pinned to all
            // four parent edges so it sits centered.
            int size = DensityUtil.dp(activity, 60);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(size, size);
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            rootView.addView(loadingView, params);
        }
        loadingDrawable.start();
    }

    @Override
    public void hide(Activity activity, ConstraintLayout rootView) {
        // The view added by show stays attached; a later show finds it by tag and restarts the
        // animation.
        loadingDrawable.stop();
    }
}
