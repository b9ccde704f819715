/*
 * Gives typed access to the fragment_sticker_pag_layout views, with the same four lookups and the
 * same failure path as the GIF sticker binding. Each view is exposed under two field names: the
 * constructor sets each second-name field to the same object as its id-based field. Either name
 * can be used, and a change made through one shows through the other. bind looks up the children
 * in order and throws a NullPointerException naming the first one missing.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.photoeditor.model.download.ButtonProgressView;
import com.welmerix.common.view.recycler.EmptyRecyclerView;

import org.libpag.PAGImageView;

import photo.to.video.music.slideshow.R;

public final class FragmentStickerPagLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ButtonProgressView bpDownload;

    @NonNull
    public final FrameLayout flDownload;

    @NonNull
    public final EmptyRecyclerView historyStickerRecycler;

    @NonNull
    public final PAGImageView ivPreview;

    /** The names StickerPagFragment gives the same views. */
    @NonNull
    public final ButtonProgressView btnDownload;

    /**
     * Holds the fl_download FrameLayout, the same object as flDownload.
     */
    @NonNull
    public final FrameLayout emptyView;

    /**
     * The same EmptyRecyclerView as historyStickerRecycler.
     */
    @NonNull
    public final EmptyRecyclerView recyclerView;

    /**
     * The same PAGImageView as ivPreview.
     */
    @NonNull
    public final PAGImageView pagView;

    private FragmentStickerPagLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ButtonProgressView bpDownload, @NonNull FrameLayout flDownload,
            @NonNull EmptyRecyclerView historyStickerRecycler, @NonNull PAGImageView ivPreview) {
        this.rootView = rootView;
        this.bpDownload = bpDownload;
        this.flDownload = flDownload;
        this.historyStickerRecycler = historyStickerRecycler;
        this.ivPreview = ivPreview;
        // Each alias comes from the same constructor argument as its partner, so btnDownload ==
        // bpDownload always holds, and likewise for the other three pairs.
        this.btnDownload = bpDownload;
        this.emptyView = flDownload;
        this.recyclerView = historyStickerRecycler;
        this.pagView = ivPreview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStickerPagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStickerPagLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the new root; attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_sticker_pag_layout, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStickerPagLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress; a null result jumps to the throw with that id still
        // set.
        missingId: {
            id = R.id.bp_download;
            ButtonProgressView bpDownload = ViewBindings.findChildViewById(rootView, R.id.bp_download);
            if (bpDownload == null) {
                break missingId;
            }

            id = R.id.fl_download;
            FrameLayout flDownload = ViewBindings.findChildViewById(rootView, R.id.fl_download);
            if (flDownload == null) {
                break missingId;
            }

            id = R.id.history_sticker_recycler;
            EmptyRecyclerView historyStickerRecycler = ViewBindings.findChildViewById(rootView,
                    R.id.history_sticker_recycler);
            if (historyStickerRecycler == null) {
                break missingId;
            }

            id = R.id.iv_preview;
            PAGImageView ivPreview = ViewBindings.findChildViewById(rootView, R.id.iv_preview);
            if (ivPreview == null) {
                break missingId;
            }

            // bind passes only four views; the constructor fills the alias fields from them.
            return new FragmentStickerPagLayoutBinding((RelativeLayout) rootView, bpDownload, flDownload,
                    historyStickerRecycler, ivPreview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
