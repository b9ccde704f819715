/*
 * Stores the add-from-gallery icon, an empty-state layout and the gallery sticker list of a
 * GalleryStickerFragment, taken from its inflated layout, and nulls them in unbind. The list is an
 * EmptyRecyclerView and llEmpty is bound next to it, but this binding does not link the two, so
 * the fragment has to pair the list with its empty view itself.
 */
package com.prisario.videoeditor.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerix.common.view.recycler.EmptyRecyclerView;

import photo.to.video.music.slideshow.R;

public class GalleryStickerFragment_ViewBinding implements Unbinder {
    private GalleryStickerFragment target;

    @UiThread
    public GalleryStickerFragment_ViewBinding(GalleryStickerFragment galleryStickerFragment, View source) {
        this.target = galleryStickerFragment;
        galleryStickerFragment.ivAddGallery = Utils.findRequiredViewAsType(source, R.id.iv_add_gallery, "field 'ivAddGallery'", AppCompatImageView.class);
        galleryStickerFragment.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        // The field is named recyclerView but its id is rc_sticker_gallery, so renaming either one
        // means changing this lookup to match.
        galleryStickerFragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_sticker_gallery, "field 'recyclerView'", EmptyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryStickerFragment galleryStickerFragment = this.target;
        if (galleryStickerFragment != null) {
            this.target = null;
            galleryStickerFragment.ivAddGallery = null;
            galleryStickerFragment.llEmpty = null;
            galleryStickerFragment.recyclerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
