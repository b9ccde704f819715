/*
 * Shows a list of MediaItem entries as thumbnail rows, each with a type icon, a formatted duration
 * and a selection overlay drawn from the item's own selected flag. A row click clears every item's
 * flag, selects the tapped item, informs the ItemActionListener and rebinds all rows, so the
 * overlays follow the flags in items. The view holder receives drag callbacks through
 * OnItemMoveListener and OnDragStateListener, reorders the same list in place and forwards each
 * event to the listener. onItemMove calls no notify method itself. The list given to the
 * constructor is the one returned by getMediaItems and changed by all of these paths.
 */
package com.prisario.videoeditor.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.videoeditor.utils.TimeFormatUtils;
import com.prisario.videoeditor.utils.VideoEditorUtils;
import com.prisario.videoeditor.view.recyclerview.OnDragStateListener;
import com.prisario.videoeditor.view.recyclerview.OnItemMoveListener;

import java.util.Collections;
import java.util.List;

import photo.to.video.music.slideshow.R;

public class ChildEditorMediaAdapter extends RecyclerView.Adapter<ChildEditorMediaAdapter.MyViewHolder> {

    /**
     * Held by reference, so selection flags and reordering made here show up in the caller's list.
     */
    private List<MediaItem> items;
    private Context context;
    /**
     * Optional; every call site checks it for null, so the adapter still binds, selects and
     * reorders without one.
     */
    private ItemActionListener listener;

    public ChildEditorMediaAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Accepts 0 through getItemCount() - 1; for a null or empty list no position is valid.
     */
    private boolean isValidPosition(int pos) {
        return pos < getItemCount() && pos > -1;
    }

    /**
     * Runs before the tapped item is marked, which leaves exactly one selected item after a click.
     */
    private void clearAllSelections() {

        for (MediaItem item : items) {
            item.setSelected(false);
        }

    }

    /**
     * Clears every flag but calls no notify method, so visible overlays change only on the next
     * bind.
     */
    public void resetSelection() {

        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(false);
        }

    }

    public List<MediaItem> getMediaItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // Binding stops whenever isContextReady returns true, and the recycled views keep their
        // old content.
        if (VideoEditorUtils.INSTANCE.isContextReady(context)) return;

        if (getMediaItems() == null) return;

        final MediaItem mediaItem = getMediaItems().get(position);

        if (mediaItem == null) return;

        // Photos show finalDuration when it is non-zero and fall back to getDuration otherwise.
        if (mediaItem.isImage()) {
            holder.typeImage.setBackgroundResource(R.drawable.vector_image);
            //设置照片的时长
            holder.durationText.setText(TimeFormatUtils.formatDuration(mediaItem.getFinalDuration() == 0 ? mediaItem.getDuration() :
                    mediaItem.getFinalDuration(), "mm:ss.S"));
        } else if (mediaItem.isVideo()) {

            // A finalDuration of 0 falls back to getDuration, as for photos.
            final long duration = mediaItem.getFinalDuration() != 0 ? mediaItem.getFinalDuration() : mediaItem.getDuration();

            holder.typeImage.setBackgroundResource(R.drawable.vector_video);

            // Durations below 100 display as 100, so a clip of 40 reads the same as one of 100.
            if (duration < 100) {
                holder.durationText.setText(TimeFormatUtils.formatDuration(100, "mm:ss.S"));
            } else {

                // Only values above 1000 * 3600 = 3,600,000 use the hour formatter; exactly
                // 3,600,000 still goes through mm:ss.S.
                if (duration > 1000 * 3600) {
                    holder.durationText.setText(TimeFormatUtils.formatHourDuration(duration));
                } else {
                    holder.durationText.setText(TimeFormatUtils.formatDuration(duration, "mm:ss.S"));
                }

            }

        }

        // Thumbnails skip Glide's disk cache and are decoded at 400 x 400.
        Glide.with(context).load(items.get(position).getPath()).diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(400, 400).into(holder.selectImage);

        // INVISIBLE rather than GONE keeps the row's layout the same whether or not it is
        // selected.
        if (getMediaItems().get(position).isSelected()) {
            holder.selectLayout.setVisibility(View.VISIBLE);
        } else {
            holder.selectLayout.setVisibility(View.INVISIBLE);
        }

        // The listener captures the bind-time position; the notifyDataSetChanged that follows each
        // click rebinds every row with fresh positions.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearAllSelections();

                items.get(position).setSelected(true);

                if (listener != null) {
                    listener.onItemClick(v, position);
                }

                notifyDataSetChanged();

            }
        });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_child_edit, parent, false);
        return new MyViewHolder(v);
    }

    public void selectItem(int position) {

        // Positions past the end are ignored; other items keep their selected flag, and the full
        // refresh redraws every overlay.
        if (position > items.size() - 1) return;

        items.get(position).setSelected(true);

        notifyDataSetChanged();

    }

    /**
     * Inner rather than static so it can reach the adapter's items, listener and isValidPosition.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements OnDragStateListener, OnItemMoveListener {
        View rootView;
        ImageView selectImage;
        FrameLayout selectLayout;
        AppCompatImageView typeImage;
        TextView durationText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;
            this.selectImage = itemView.findViewById(R.id.image_select);
            this.selectLayout = itemView.findViewById(R.id.rl_media_select);
            this.typeImage = itemView.findViewById(R.id.image_type);
            this.durationText = itemView.findViewById(R.id.text_duration);
        }


        /**
         * Moves one element by adjacent swaps, shifting the ones in between: [A,B,C,D] moving 1 to
         * 3 swaps (1,2) then (2,3), giving [A,C,D,B]. An out-of-range position aborts before any
         * swap and without calling the listener.
         */
        @Override
        public void onItemMove(int fromPosition, int toPosition) {

            if (!isValidPosition(fromPosition) || !isValidPosition(toPosition)) {
                return;
            }

            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(items, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(items, i, i - 1);
                }
            }

            if (listener != null) listener.onItemMoved(fromPosition, toPosition);

        }

        @Override
        public void onDragStateChanged(boolean active) {
            // Restores full opacity, undoing the 0.5 alpha left by onDragFinished, then passes the
            // flag to the listener's onDragFinished.
            rootView.setAlpha(1.0f);
            if (listener != null) listener.onDragFinished(active);
        }

        @Override
        public void onDragFinished() {

            // The listener hears onDragStarted before the fade begins.
            if (listener != null) listener.onDragStarted();

            // Alpha runs 1 to 0 to 1 over 500 ms with deceleration; the end callback then leaves
            // the row at 0.5 until onDragStateChanged resets it.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(rootView, "alpha", 1, 0, 1);
            AnimatorSet set1 = new AnimatorSet();
            set1.setDuration(500);
            set1.setInterpolator(new DecelerateInterpolator());
            set1.play(animator1);
            set1.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    rootView.setAlpha(0.5f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            set1.start();


        }

    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public interface ItemActionListener {

        void onItemClick(View view, int pos);
        void onItemMoved(int from, int to);

        void onDragStarted();
        void onDragFinished(boolean active);

    }

}
