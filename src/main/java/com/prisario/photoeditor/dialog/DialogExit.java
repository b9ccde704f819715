/*
 * Shows an exit-confirmation bottom sheet that uses the dialog_exit layout with a cancel button
 * and a confirm button. Only confirm runs the ActionCallback, if one has been set. Both buttons
 * then close the sheet. Status and navigation bar colors are fixed, and the sheet is not
 * immersive.
 */
package com.prisario.photoeditor.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.prisario.photoeditor.base.BaseBottomSheetDialog;

import res.Ids;
import res.Layouts;

import callback.ActionCallback;

public class DialogExit extends BaseBottomSheetDialog implements View.OnClickListener {

    private ActionCallback listener;
    private boolean alwaysShow;
    private boolean showAds;

    public DialogExit(@NonNull Context context) {
        // Passes false for both flags.
        this(context, false, false);
    }
    public DialogExit(@NonNull Context context, boolean alwaysShow) {
        // Passes false for showAds and forwards only alwaysShow.
        this(context, false, alwaysShow);
    }

    public DialogExit(@NonNull Context context, boolean showAds, boolean alwaysShow) {
        super(context);
        this.showAds = showAds;
        this.alwaysShow = alwaysShow;
    }

    @Override
    protected void initContentView(View view) {
        // Both buttons share this class's click handler.
        view.findViewById(Ids.cancel).setOnClickListener(this);
        view.findViewById(Ids.dialog_exit_confirm).setOnClickListener(this);
    }

    @Override
    protected int getNavigationBarColor() {
        return -14211289;
    }

    @Override
    protected int getLayoutId() {
        return Layouts.dialog_exit;
    }

    @Override
    protected boolean isImmersive() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return -14211289;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The cancel branch does nothing itself; dismissal happens below for both buttons.
        if (viewId == Ids.cancel) {

        } else if (viewId == Ids.dialog_exit_confirm) {
            if (listener != null) {
                // The callback runs before dismiss, while the sheet is still showing.
                listener.execute();
            }
        }
        dismiss();
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }
}
