/*
 * Subclasses BaseFragment, but its getLayoutId throws a kotlin NotImplementedError instead of
 * returning a layout id.
 */
package com.prisario.videoeditor.fragment.editorviewpager;

import com.prisario.videoeditor.base.BaseFragment;

import kotlin.NotImplementedError;

public final class VolumeFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
