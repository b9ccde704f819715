package com.prisario.photoeditor.manager;

import android.app.Activity;
import android.os.Parcelable;

/**
 * Takes the user from an editor result back to the host app's home screen.
 */
public interface IGoHomeDelegate extends Parcelable {

    /**
     * onContinue is the caller's own step; a delegate that never calls it leaves that step undone.
     */
    void goHome(Activity activity, Runnable onContinue);
}
