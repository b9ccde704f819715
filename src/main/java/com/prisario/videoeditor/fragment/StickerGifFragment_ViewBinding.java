package com.prisario.videoeditor.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisario.photoeditor.model.download.ButtonProgressView;
import com.welmerix.common.view.recycler.EmptyRecyclerView;

import photo.to.video.music.slideshow.R;

public class StickerGifFragment_ViewBinding implements Unbinder {
    private StickerGifFragment target;

    @UiThread
    public StickerGifFragment_ViewBinding(StickerGifFragment stickerGifFragment, View view) {
        this.target = stickerGifFragment;
        // The cast is checked against EmptyRecyclerView, so a plain RecyclerView under this id
        // would fail the lookup.
        stickerGifFragment.mHistoryStickerRecycler = Utils.findRequiredViewAsType(view, R.id.history_sticker_recycler, "field 'mHistoryStickerRecycler'", EmptyRecyclerView.class);
        stickerGifFragment.flDownload = Utils.findRequiredViewAsType(view, R.id.fl_download, "field 'flDownload'", LinearLayout.class);
        // The progress view and icon are looked up on their own, so each must exist under the
        // given view with the stated type.
        stickerGifFragment.downloadProgressView = Utils.findRequiredViewAsType(view, R.id.bp_download, "field 'downloadProgressView'", ButtonProgressView.class);
        stickerGifFragment.ivDownload = Utils.findRequiredViewAsType(view, R.id.iv_download, "field 'ivDownload'", AppCompatImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        StickerGifFragment stickerGifFragment = this.target;
        if (stickerGifFragment != null) {
            this.target = null;
            stickerGifFragment.mHistoryStickerRecycler = null;
            stickerGifFragment.flDownload = null;
            stickerGifFragment.downloadProgressView = null;
            stickerGifFragment.ivDownload = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
