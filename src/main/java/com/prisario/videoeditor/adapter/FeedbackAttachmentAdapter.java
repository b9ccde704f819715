/*
 * Lists the image attachments of a feedback form as thumbnails with a remove button, followed by
 * an add tile. setItems copies the given URIs into the adapter's own list. While fewer than five
 * real entries exist, it appends the shared Uri.EMPTY placeholder, so the add tile disappears once
 * five images are present. Each holder chooses what to show by comparing the bound URI with that
 * placeholder by identity, and loads real images through Glide. The remove and add views send
 * their clicks to the holder, while the row itself takes none.
 */
package com.prisario.videoeditor.adapter;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import com.bumptech.glide.Glide;

import app.util2.DensityUtil;
import app.util2.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

import photo.to.video.music.slideshow.R;

import app.theme.TintConfig;
import app.theme.ViewTagTraverser;

public class FeedbackAttachmentAdapter extends BaseItemAdapter<Uri, FeedbackAttachmentAdapter.FeedbackAttachmentHolder> {
    /**
     * Marks the add tile; onBindItem compares against this exact instance, not by equality.
     */
    public static final Uri EMPTY_URI = Uri.EMPTY;
    /**
     * The adapter's own list, so appending the placeholder never touches the caller's list.
     */
    private final List<Uri> uris = new ArrayList<>();

    public FeedbackAttachmentAdapter(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @Override
    public void setItems(List<Uri> items) {
        // Clearing first makes each call replace the whole list instead of adding to it.
        uris.clear();
        if (items != null) {
            uris.addAll(items);
        }
        // a trailing placeholder item shows the add button
        if (uris.size() < 5) {
            uris.add(EMPTY_URI);
        }
        // The base class gets the list with the placeholder already included.
        super.setItems(uris);
    }

    @NonNull
    @Override
    public FeedbackAttachmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedbackAttachmentHolder(this, inflater.inflate(R.layout.activity_feedback_attachment_item, parent, false));
    }

    public static class FeedbackAttachmentHolder extends BaseItemHolder<Uri> {
        private final ImageView imageView;
        private final View removeView;
        private final AppCompatImageView addView;

        public FeedbackAttachmentHolder(@NonNull BaseItemAdapter<Uri, ? extends BaseItemHolder<Uri>> adapter, @NonNull View itemView) {
            super(adapter, itemView);
            imageView = itemView.findViewById(R.id.item_image);
            removeView = itemView.findViewById(R.id.item_remove);
            addView = itemView.findViewById(R.id.item_add);
            // Clears the whole-row click listener, so only the remove and add views report clicks,
            // with this holder as their listener.
            itemView.setOnClickListener(null);
            removeView.setOnClickListener(this);
            addView.setOnClickListener(this);
            // A 6dp corner radius, converted to pixels, for the add tile's ripple background.
            int cornerRadius = DensityUtil.dp2px(itemView.getContext(), 6f);
            TintConfig tintConfig = ViewTagTraverser.getInstance().getTintConfig();
            // The fill and ripple colours depend on whether theme tinting is enabled: dark
            // translucent colours when it is, light translucent ones otherwise.
            addView.setBackground(DrawableUtils.createRoundRectRipple(
                    tintConfig.isEnabled() ? 0x08000000 : 0x0DFFFFFF,
                    tintConfig.isEnabled() ? 0x26000000 : 0x33FFFFFF,
                    cornerRadius));
            // The add icon is tinted by the same switch, with a stronger alpha than the
            // background.
            ImageViewCompat.setImageTintList(addView, ColorStateList.valueOf(
                    tintConfig.isEnabled() ? 0x26000000 : 0x99FFFFFF));
        }

        /**
         * Nothing to refresh here; onBindItem sets all the visible state.
         */
        @Override
        public void refreshState() {
        }

        @Override
        public void onBindItem(Uri item) {
            // Identity check: only the placeholder instance that setItems appends shows the add
            // tile.
            if (item == EMPTY_URI) {
                imageView.setVisibility(View.GONE);
                removeView.setVisibility(View.GONE);
                addView.setVisibility(View.VISIBLE);
            } else {
                // Glide loads the image asynchronously into the thumbnail, tied to the view's
                // context.
                Glide.with(imageView.getContext())
                        .load(item)
                        .into(imageView);
                imageView.setVisibility(View.VISIBLE);
                removeView.setVisibility(View.VISIBLE);
                addView.setVisibility(View.GONE);
            }
        }
    }
}
