/*
 * Dialog subclass that takes its owning Activity as its context; its static prepareForActivity
 * hook and its own onDismiss callback both have empty bodies.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

public class ActivityDialog extends Dialog implements DialogInterface.OnDismissListener {
    public static void prepareForActivity(Activity activity) {
    }

    protected ActivityDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
