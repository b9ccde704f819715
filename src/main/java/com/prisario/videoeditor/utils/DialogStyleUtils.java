/*
 * Builds a fresh CustomAlertDialog.Params with the app's shared look: one fixed text color for
 * both title and message, a drawable background, the same selector drawable on the positive,
 * negative and neutral buttons, and a message size taken from a dimension resource. Cancelable is
 * switched off.
 */
package com.prisario.videoeditor.utils;

import android.app.Activity;

import app.dialog.CustomAlertDialog;
import photo.to.video.music.slideshow.R;

public class DialogStyleUtils {

    public static CustomAlertDialog.Params createDialogBuilder(Activity activity) {

        CustomAlertDialog.Params builder = CustomAlertDialog.Params.create(activity);
        builder.titleTextColor = (0xFF333333);
        builder.messageTextColor = (0xFF333333);
        builder.backgroundDrawable = (activity.getDrawable(R.drawable.dialog_fillet_bg));

            builder.positiveButtonBackground = (activity.getResources().getDrawable(R.drawable.square_click_bg_selector));
            builder.negativeButtonBackground = (activity.getResources().getDrawable(R.drawable.square_click_bg_selector)) ;
            builder.neutralButtonBackground = (activity.getResources().getDrawable(R.drawable.square_click_bg_selector));
        builder.messageTextSize = (activity.getResources().getDimension(R.dimen.sp_12));
        builder.cancelable = (false);

        return builder;
    }
}
