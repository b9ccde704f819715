package contract;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

/**
 * Makes a confirm dialog whose two buttons report to the given listeners.
 */
public interface DialogCreator {
    /**
     * Must return a dialog, never null. The listeners carry no NonNull mark.
     */
    @NonNull
    Dialog create(@NonNull Activity activity, boolean isMultiStep,
                  DialogInterface.OnClickListener positiveListener,
                  DialogInterface.OnClickListener negativeListener);
}
