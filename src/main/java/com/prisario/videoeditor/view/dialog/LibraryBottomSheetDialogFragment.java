package com.prisario.videoeditor.view.dialog;

import com.prisario.base.activity.BBottomSheetDialog;
import com.prisario.videoeditor.base.BaseActivity;

/**
 * Every subclass reports itself as not hideable.
 */
public abstract class LibraryBottomSheetDialogFragment extends BBottomSheetDialog<BaseActivity> {

    @Override
    protected boolean isHideable() {
        return false;
    }
}
