/*
 * Gives BaseFragment the empty-list layout resource, held in a final field and returned from
 * getLayoutId.
 */
package com.prisario.videoeditor.fragment.editorviewpager;

import com.prisario.videoeditor.base.BaseFragment;

import photo.to.video.music.slideshow.R;

public final class EmptyFragment extends BaseFragment {
    private final int layoutId = R.layout.layout_list_empty;

    public EmptyFragment() {
    }

    @Override
    protected int getLayoutId() {
        return this.layoutId;
    }
}
