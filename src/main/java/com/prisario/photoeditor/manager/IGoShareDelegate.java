package com.prisario.photoeditor.manager;

import android.app.Activity;
import android.os.Parcelable;

/**
 * Runs a step of the host app (for example an ad) before the share screen opens. The delegate
 * must call onContinue when it is done, or the share screen never opens.
 */
public interface IGoShareDelegate extends Parcelable {

    /**
     * Parcelable, so a delegate can travel inside the params bundles handed to the editor screens.
     */
    void goShare(Activity activity, Runnable onContinue);
}
