/*
 * Contract for showing and hiding a loading indicator inside an activity's ConstraintLayout root.
 */
package app.photoeditor.bridge;

import android.app.Activity;

import androidx.constraintlayout.widget.ConstraintLayout;

public interface LoadingOverlay {
    void show(Activity activity, ConstraintLayout rootView);
    void hide(Activity activity, ConstraintLayout rootView);
}
