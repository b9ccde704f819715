/*
 * Binds the activity_multi_music_layout view tree, whose root is a ConstraintLayout, to named
 * child views covering a toolbar, an add button, two preview views, playback and music icons, and
 * the music name and duration texts. inflate() creates the tree and passes it to bind(). bind()
 * looks up each id in order and throws, naming the first one missing. Several public field names
 * differ from the ids they come from, and one field is the root itself rather than a child.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.videoeditor.view.CustomToolbarLayout;
import com.prisario.videoeditor.view.recyclerview.MyPlayPreviewView;

import photo.to.video.music.slideshow.R;

public final class ActivityMultiMusicLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView addBtn;

    @NonNull
    public final CustomToolbarLayout titleBar;

    @NonNull
    public final LinearLayoutCompat llMusic;

    /**
     * Filled from the view with id mPreview, passed into the constructor as playPreview.
     */
    @NonNull
    public final MyPlayPreviewView playPreviewView;

    /**
     * Filled from multimusic_media_preview, a MediaPreviewView that is separate from
     * playPreviewView.
     */
    @NonNull
    public final MediaPreviewView multimusicMediaPreview;

    @NonNull
    public final AppCompatImageView musicIcon;

    @NonNull
    public final AppCompatImageView previewPlay;

    @NonNull
    public final RelativeLayout rlVideo;

    /**
     * The same object as rootView, not a separate child view, because bind() casts the root itself
     * into this slot.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView timeLineMusic;

    @NonNull
    public final TextView musicDuration;

    @NonNull
    public final TextView musicTitle;

    /**
     * Parameter names do not all match the fields: customToolbarLayout becomes titleBar,
     * playPreview becomes playPreviewView, mediaPreview becomes multimusicMediaPreview,
     * tvMusicDuration becomes musicDuration and tvMusicName becomes musicTitle. Arguments are
     * assigned positionally, so the same-typed image views and text views in bind() must be passed
     * in exactly this order.
     */
    private ActivityMultiMusicLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView addBtn, @NonNull CustomToolbarLayout customToolbarLayout,
            @NonNull LinearLayoutCompat llMusic, @NonNull MyPlayPreviewView playPreview,
            @NonNull MediaPreviewView mediaPreview, @NonNull AppCompatImageView musicIcon,
            @NonNull AppCompatImageView previewPlay, @NonNull RelativeLayout rlVideo,
            @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView timeLineMusic,
            @NonNull TextView tvMusicDuration, @NonNull TextView tvMusicName) {
        this.rootView = rootView;
        this.addBtn = addBtn;
        this.titleBar = customToolbarLayout;
        this.llMusic = llMusic;
        this.playPreviewView = playPreview;
        this.multimusicMediaPreview = mediaPreview;
        this.musicIcon = musicIcon;
        this.previewPlay = previewPlay;
        this.rlVideo = rlVideo;
        this.contentLayout = contentLayout;
        this.timeLineMusic = timeLineMusic;
        this.musicDuration = tvMusicDuration;
        // Assigned from tv_music_name, so the field named musicTitle holds the view that the
        // layout calls the music name.
        this.musicTitle = tvMusicName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMultiMusicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, since addView is called
     * on it unchecked.
     */
    @NonNull
    public static ActivityMultiMusicLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind() receives the layout's own ConstraintLayout root.
        // Attachment, if requested, follows on the next lines.
        View root = inflater.inflate(R.layout.activity_multi_music_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMultiMusicLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block and its id is reported below.
        int id;
        missingId: {
            id = R.id.add_btn;
            AppCompatImageView addBtn = ViewBindings.findChildViewById(rootView, id);
            if (addBtn == null) {
                break missingId;
            }

            id = R.id.custom_toolbar_layout;
            CustomToolbarLayout customToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (customToolbarLayout == null) {
                break missingId;
            }

            id = R.id.ll_music;
            LinearLayoutCompat llMusic = ViewBindings.findChildViewById(rootView, id);
            if (llMusic == null) {
                break missingId;
            }

            // The layout id is mPreview, and the view it finds is stored in the playPreviewView
            // field.
            id = R.id.mPreview;
            MyPlayPreviewView playPreview = ViewBindings.findChildViewById(rootView, id);
            if (playPreview == null) {
                break missingId;
            }

            id = R.id.multimusic_media_preview;
            MediaPreviewView mediaPreview = ViewBindings.findChildViewById(rootView, id);
            if (mediaPreview == null) {
                break missingId;
            }

            id = R.id.music_icon;
            AppCompatImageView musicIcon = ViewBindings.findChildViewById(rootView, id);
            if (musicIcon == null) {
                break missingId;
            }

            id = R.id.preview_play;
            AppCompatImageView previewPlay = ViewBindings.findChildViewById(rootView, id);
            if (previewPlay == null) {
                break missingId;
            }

            id = R.id.rl_video;
            RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
            if (rlVideo == null) {
                break missingId;
            }

            // No lookup is made here, so id keeps the value from rl_video. The cast throws
            // ClassCastException at once if the root is not a ConstraintLayout, before the
            // remaining three lookups run.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.time_line_music;
            AppCompatImageView timeLineMusic = ViewBindings.findChildViewById(rootView, id);
            if (timeLineMusic == null) {
                break missingId;
            }

            id = R.id.tv_music_duration;
            TextView tvMusicDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvMusicDuration == null) {
                break missingId;
            }

            id = R.id.tv_music_name;
            TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
            if (tvMusicName == null) {
                break missingId;
            }

            // The root is cast again here, so contentLayout and the rootView field hold the same
            // object.
            return new ActivityMultiMusicLayoutBinding((ConstraintLayout) rootView, addBtn,
                    customToolbarLayout, llMusic, playPreview, mediaPreview, musicIcon, previewPlay,
                    rlVideo, contentLayout, timeLineMusic, tvMusicDuration, tvMusicName);
        }
        // Only reached by a break. For example, if tv_music_duration were missing, id would still
        // be that id and the message would name it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
