/*
 * Declares a final BaseFragment subclass whose getLayoutId override throws Kotlin's
 * NotImplementedError with a fixed message instead of returning a layout id.
 */
package com.prisario.videoeditor.fragment;

import com.prisario.videoeditor.base.BaseFragment;

import kotlin.NotImplementedError;

public final class SelectMultiMusicFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        String reason = "Not yet implemented";
        throw new NotImplementedError("An operation is not implemented: " + reason);
    }
}
