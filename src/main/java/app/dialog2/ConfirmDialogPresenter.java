/*
 * Shows a confirmation dialog built from a custom layout that has a confirm button and a cancel
 * button. showConfirm inflates the layout and wires both buttons. It then lets configureDialog set
 * size, cancel behaviour, dim and background on the shared params, and passes the params to
 * MessageDialog to display. Confirm dismisses dialogs through BaseDialog and then runs the
 * supplied action, while cancel only dismisses.
 */
package app.dialog2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.media.MediaStoreUtils;
import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;
import app.util2.DrawableUtils;

public class ConfirmDialogPresenter implements MediaStoreUtils.Callback {

    // dismisses the dialog, then runs the confirm action
    private static void onPositiveClick(Runnable onPositive, View view) {
        BaseDialog.dismissAll();
        onPositive.run();
    }

    private static void dismissDialog(View view) {
        BaseDialog.dismissAll();
    }

    @Override
    public void showConfirm(@NonNull Activity activity, @NonNull Runnable onPositive) {
        MessageDialog.MessageDialogParams params = new MessageDialog.MessageDialogParams();
        params.customView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.confirmDialogLayout, null);

        params.customView.findViewById(ResourceIds.confirmButton)
                .setOnClickListener(v -> onPositiveClick(onPositive, v));

        params.customView.findViewById(ResourceIds.cancelButton)
                .setOnClickListener(v -> dismissDialog(v));

        // Runs after the buttons are wired and before the dialog is shown, so an override can
        // change any param, including customView.
        configureDialog(activity, params);

        MessageDialog.showDialog(activity, params);
    }

    protected void configureDialog(@NonNull Activity activity,
                                   @NonNull MessageDialog.MessageDialogParams params) {
        // -10 is left as MessageDialog reads it.
        params.width = -10;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Back and an outside tap close this dialog, unlike the dialogs built by DialogFactory.
        params.cancelable = true;
        params.canceledOnTouchOutside = true;
        params.dimAmount = 0.5f;
        params.backgroundDrawable = DrawableUtils.createRoundRect(DensityUtil.dpToPx(activity, 14), -1);

    }
}
