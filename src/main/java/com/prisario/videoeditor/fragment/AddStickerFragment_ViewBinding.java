/*
 * Attaches an AddStickerFragment to the sticker-history recycler inside its inflated layout and
 * later detaches it. The constructor looks the view up in source and writes it into the fragment's
 * field. unbind clears that field and the stored target, so each binding can be unbound only once.
 */
package com.prisario.videoeditor.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import photo.to.video.music.slideshow.R;

public class AddStickerFragment_ViewBinding implements Unbinder {
    private AddStickerFragment target;

    @UiThread
    public AddStickerFragment_ViewBinding(AddStickerFragment addStickerFragment, View source) {
        this.target = addStickerFragment;
        addStickerFragment.mHistoryStickerRecycler = Utils.findRequiredViewAsType(source, R.id.history_sticker_recycler, "field 'mHistoryStickerRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddStickerFragment addStickerFragment = this.target;
        if (addStickerFragment != null) {
            this.target = null;
            addStickerFragment.mHistoryStickerRecycler = null;
            return;
        }
        // A second unbind ends up here, because the first call already set target to null before
        // clearing the field.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
