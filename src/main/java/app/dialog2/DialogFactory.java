/*
 * Builds the confirmation dialog for the file type chosen at construction, in either a multi-step
 * or a simple layout. create picks the builder from isMultiStep. Both builders start from the same
 * non-cancelable params with a rounded background, inflate their layout into customView, obtain
 * the dialog and wire its two buttons to forward clicks to the caller's listeners. The file type
 * and the device API level then pick the message text, plus an icon in the simple layout or extra
 * text lines in the multi-step one. The buttons never dismiss the dialog themselves; the listeners
 * receive the dialog so they can.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import contract.DialogCreator;
import app.dialog.BaseDialog;
import app.dialog.CustomAlertDialog;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdTable;
import app.resources2.ResourceIdsPrimary;
import app.util.DrawableUtil;
import app.util2.DensityUtil;
import app.util2.VersionUtils;

public class DialogFactory implements DialogCreator {

    /**
     * Only 144 and 145 change the dialog; any other value leaves the layout's own text, icon and
     * visibility as inflated.
     */
    private final int fileType;

    public DialogFactory(final int fileType) {
        this.fileType = fileType;
    }

    private Dialog buildMultiStepDialog(Activity activity,
                                        DialogInterface.OnClickListener positiveListener,
                                        DialogInterface.OnClickListener negativeListener) {
        CustomAlertDialog.Params params
                = createBaseBuilder(activity);
        params.customView = activity.getLayoutInflater()
                .inflate(ResourceIdsPrimary.multiStepDialogLayout, null);
        // The dialog is obtained before the click listeners are set so each lambda can capture it
        // and hand it to the caller's listener.
        BaseDialog dialog
                = CustomAlertDialog.obtain(activity, params);
        View dialogPositive = params.customView
                .findViewById(ResourceIds.positiveButton);
        params.customView
                .findViewById(ResourceIds.negativeButton)
                .setOnClickListener(n -> notifyNegative(negativeListener, dialog, n));
        dialogPositive
                .setOnClickListener(n -> notifyPositive(positiveListener, dialog, n));

        TextView messageView = (TextView) params.customView.findViewById(ResourceIds.messageText);
        TextView extraView1
                = (TextView) params.customView.findViewById(ResourceIds.extraText1);
        TextView extraView2
                = (TextView) params.customView.findViewById(ResourceIds.extraText2);
        TextView extraView3
                = (TextView) params.customView.findViewById(ResourceIds.extraText3);
        // For type 144 on API level 33 or higher the three extra lines are made visible; on lower
        // levels, and for type 145, they keep the visibility set in the layout.
        if (fileType == 144) {
            if (VersionUtils.isAtLeast(33)) {
                messageView.setText(ResourceIds2.messageType144Api33);
                extraView1.setVisibility(View.VISIBLE);
                extraView2.setVisibility(View.VISIBLE);
                extraView3.setVisibility(View.VISIBLE);
            } else {
                messageView.setText(ResourceIds2.messageType144MultiStep);
            }
        } else if (fileType == 145) {
            messageView.setText(ResourceIds2.messageType145MultiStep);
        }
        return dialog;

    }

    private Dialog buildSimpleDialog(Activity activity,
                                     DialogInterface.OnClickListener positiveListener,
                                     DialogInterface.OnClickListener negativeListener
    ) {
        CustomAlertDialog.Params params
                = createBaseBuilder(activity);
        params.customView = activity.getLayoutInflater()
                .inflate(ResourceIdsPrimary.simpleDialogLayout, null);
        BaseDialog dialog
                = CustomAlertDialog.obtain(activity, params);
        params.customView
                .findViewById(ResourceIds.positiveButton)
                .setOnClickListener(n -> notifyPositiveAlt(positiveListener, dialog, n));
        params.customView
                .findViewById(ResourceIds.negativeButton)
                .setOnClickListener(n -> notifyNegativeAlt(negativeListener, dialog, n));

        // Icon and message are set only for types 144 and 145; type 144 again has its own text for
        // API level 33 and above, the same text the multi-step layout uses.
        ImageView imageView = (ImageView) params.customView.findViewById(ResourceIds.iconImage);

        TextView textView = (TextView) params.customView.findViewById(ResourceIds.messageText);
        if (fileType == 144) {
            imageView.setImageResource(ResourceIdTable
                    .dialogIcon
            );
            if (VersionUtils.isAtLeast(33)) {
                textView.setText(ResourceIds2
                        .messageType144Api33);
            } else {
                textView.setText(ResourceIds2
                        .messageType144Simple);
            }


        } else if (fileType == 145) {
            imageView.setImageResource(ResourceIdTable
                    .dialogIcon
            );
            textView.setText(ResourceIds2
                    .messageType145Simple);
        }

        return dialog;
    }

    /**
     * Both layouts share these settings: a 14 dp corner radius converted to pixels, and no closing
     * by back or an outside tap, so the user must press one of the buttons.
     */
    private CustomAlertDialog.Params createBaseBuilder(@NonNull Activity activity) {
        CustomAlertDialog.Params params = CustomAlertDialog.Params.create(activity);
        params.backgroundDrawable = DrawableUtil.createRoundedRect(-1,
                DensityUtil.dpToPx(activity, 14));
        params.cancelable = false;
        params.canceledOnTouchOutside = false;
        return params;
    }


    /**
     * Reports the negative button with the dialog as the DialogInterface; the clicked view is not
     * used.
     */
    private static void notifyNegative(DialogInterface.OnClickListener listener, BaseDialog dialog, View v) {
        listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }

    private static void notifyPositive(DialogInterface.OnClickListener listener, BaseDialog dialog, View v) {
        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Same as notifyPositive, used by the simple layout's buttons.
     */
    private static void notifyPositiveAlt(DialogInterface.OnClickListener listener, BaseDialog dialog, View v) {
        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private static void notifyNegativeAlt(DialogInterface.OnClickListener listener, BaseDialog dialog, View v) {
        listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }


    /**
     * Both listeners go straight to the button lambdas, so a null listener fails only when its
     * button is clicked.
     */
    @NonNull
    @Override
    public Dialog create(@NonNull Activity activity,
                         final boolean isMultiStep,
                         DialogInterface.OnClickListener positiveListener,
                         DialogInterface.OnClickListener negativeListener) {
        if (isMultiStep) {
            return buildMultiStepDialog(activity, positiveListener, negativeListener);
        }
        return buildSimpleDialog(activity, positiveListener, negativeListener);
    }

}
