/*
 * Binds a HistoryStickerFragment's history list and empty-text view from the inflated layout and
 * clears them in unbind. The add-sticker binding reads the same history_sticker_recycler id as a
 * plain RecyclerView, but this one requires an EmptyRecyclerView there, so the cast throws if the
 * layout holds a plain RecyclerView.
 */
package com.prisario.videoeditor.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerix.common.view.recycler.EmptyRecyclerView;

import photo.to.video.music.slideshow.R;

public class HistoryStickerFragment_ViewBinding implements Unbinder {
    private HistoryStickerFragment target;

    @UiThread
    public HistoryStickerFragment_ViewBinding(HistoryStickerFragment historyStickerFragment, View source) {
        this.target = historyStickerFragment;
        historyStickerFragment.mHistoryStickerRecycler = Utils.findRequiredViewAsType(source, R.id.history_sticker_recycler, "field 'mHistoryStickerRecycler'", EmptyRecyclerView.class);
        historyStickerFragment.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'tvEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryStickerFragment historyStickerFragment = this.target;
        if (historyStickerFragment != null) {
            this.target = null;
            historyStickerFragment.mHistoryStickerRecycler = null;
            historyStickerFragment.tvEmpty = null;
            return;
        }
        // A repeated unbind ends up here once target is null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
