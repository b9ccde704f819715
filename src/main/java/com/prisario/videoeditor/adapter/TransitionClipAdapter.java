/*
 * Shows the clip sequence as thumbnails, each with a type icon, a duration label and a transition
 * button for the gap to the next clip. The transition for the gap after clip i is read from clip i
 * + 1, and the last clip's button is hidden. Selection is a flag on each MediaItem: tapping a
 * transition button clears every flag, sets the tapped one, rebinds all rows and notifies the
 * listener. The holders also take drag callbacks that reorder the shared list by adjacent swaps
 * and rebind everything when the drag ends.
 */
package com.prisario.videoeditor.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;
import com.prisario.videoeditor.utils.VideoEditorUtils;
import app.util2.DensityUtil;
import com.prisario.videoeditor.utils.TimeFormatUtils;
import com.prisario.videoeditor.view.recyclerview.OnDragStateListener;
import com.prisario.videoeditor.view.recyclerview.OnItemMoveListener;

import java.util.Collections;
import java.util.List;

import photo.to.video.music.slideshow.R;

import com.prisario.videoeditor.utils.TimeConstants;

public class TransitionClipAdapter extends RecyclerView.Adapter<TransitionClipAdapter.TransitionViewHolder> {
    private Context context;
    private List<MediaItem> items;
    private OnTransitionClickListener listener;

    public interface OnTransitionClickListener {
        void onTransitionClick(View view, int position);
    }

    public TransitionClipAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Accepts indices 0 through getItemCount() - 1.
     */
    private boolean isValidPosition(int position) {
        return position < getItemCount() && position > -1;
    }

    /**
     * Clears the selected flag on every item.
     */
    private void clearSelection() {
        for (MediaItem item : items) {
            item.setSelected(false);
        }
    }

    public void resetSelection() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(false);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull TransitionViewHolder holder, int position) {
        // Binding is skipped whenever VideoEditorUtils.instance.isContextReady returns true.
        if(VideoEditorUtils.instance.isContextReady(context)) return;
        if (items == null) return;
        MediaItem mediaItem = items.get(position);
        if (mediaItem == null) return;
        // The last clip has no next clip to transition into, so its button is hidden. INVISIBLE
        // keeps its space.
        if (position == items.size() - 1) {
            holder.tranIconView.setVisibility(View.INVISIBLE);
        } else {
            holder.tranIconView.setVisibility(View.VISIBLE);
        }
        if (mediaItem.isImage()) {
            // Binding writes a default into the model: an image item with zero duration is given
            // DEFAULT_IMAGE_DURATION.
            if (mediaItem.getDuration() == 0) {
                mediaItem.setDuration(TimeConstants.DEFAULT_IMAGE_DURATION);
            }
            holder.typeImageView.setBackgroundResource(R.drawable.vector_image);
        } else if (mediaItem.isVideo()) {
            holder.typeImageView.setBackgroundResource(R.drawable.vector_video);
        }
        long duration;
        // A non-zero final duration is shown in place of the raw duration.
        if (mediaItem.getFinalDuration() != 0) {
            duration = mediaItem.getFinalDuration();
        } else {
            duration = mediaItem.getDuration();
        }
        // Durations under 100 ms are shown as 100 ms; for example, 40 is formatted as 100.
        // Durations over 3,600,000 ms use formatDuration, and all others use the "mm:ss.S"
        // pattern.
        if (duration < 100) {
            holder.durationText.setText(TimeFormatUtils.format(100, "mm:ss.S"));
        } else if (duration > 60 * 60 * 1000) {
            holder.durationText.setText(TimeFormatUtils.formatDuration(duration));
        } else {
            holder.durationText.setText(TimeFormatUtils.format(duration, "mm:ss.S"));
        }
        // The thumbnail is decoded at a 70dp square and cached with DiskCacheStrategy.ALL.
        Glide.with(context).load(items.get(position).getPath()).diskCacheStrategy(DiskCacheStrategy.ALL).override(DensityUtil.dp2px(context, 70.0F), DensityUtil.dp2px(context, 70.0F)).into(holder.selectImageView);
        if (mediaItem.isSelected()) {
            holder.tranIconView.setImageResource(R.drawable.ic_tran_select);
        } else {
            if (position != items.size() - 1) {
                // the transition after this clip is stored on the next item
                TransitionFilter transitionFilter = items.get(position + 1).getTransitionFilter();
                // The "exists" icon is shown only for a non-null filter whose type is not NONE.
                if (transitionFilter != null && transitionFilter.getTransitionType() != TransitionType.NONE) {
                    holder.tranIconView.setImageResource(R.drawable.ic_tran_unselect_exist);
                } else {
                    holder.tranIconView.setImageResource(R.drawable.ic_tran_unselect);
                }
            } else {
                holder.tranIconView.setImageResource(R.drawable.ic_tran_unselect);
            }
        }

        // Uses the position captured at bind time. Clearing every flag first leaves only one item
        // selected, and the full rebind refreshes every button before the listener runs.
        holder.tranIconView.setOnClickListener(view -> {
            clearSelection();
            items.get(position).setSelected(true);
            notifyDataSetChanged();
            if (listener != null) {
                listener.onTransitionClick(view, position);
            }
        });

    }

    @NonNull
    @Override
    public TransitionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_transition, parent, false);
        return new TransitionViewHolder(root);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Converts the argument to the index one lower, clamped at 0: 0 and 1 both give 0, and 3 gives
     * 2. Other items' flags are not cleared here. An argument of items.size() + 1 or more is
     * ignored.
     */
    public void setSelectedPosition(int isSelectPosition) {
        isSelectPosition = isSelectPosition - 1 == -1 ? 0 : isSelectPosition - 1;
        LogUtil.log("TransitionClipAdapter", "setIsSelect: " + isSelectPosition);
        if (isSelectPosition >= items.size()) {
            return;
        }
        items.get(isSelectPosition).setSelected(true);
        notifyDataSetChanged();
    }

    public void setOnTransitionClickListener(OnTransitionClickListener onTransitionClickListener) {
        listener = onTransitionClickListener;
    }

    class TransitionViewHolder extends RecyclerView.ViewHolder implements OnItemMoveListener, OnDragStateListener {
        AppCompatImageView selectImageView;
        AppCompatImageView tranIconView;
        AppCompatImageView typeImageView;
        TextView durationText;

        public TransitionViewHolder(@NonNull View view) {
            super(view);
            selectImageView = view.findViewById(R.id.image_select);
            tranIconView = view.findViewById(R.id.image_tran_icon);
            typeImageView = view.findViewById(R.id.image_type);
            durationText = view.findViewById(R.id.text_duration);
        }

        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            // Only a move onto index 0 is ignored; the first item itself can still be dragged to a
            // later index.
            if (toPosition == 0) return;
            if (isValidPosition(fromPosition) && isValidPosition(toPosition)) {
                // Moves an item by adjacent swaps. For example, moving from 1 to 3 swaps (1,2) and
                // then (2,3), turning [a,b,c,d] into [a,c,d,b]. No item-level notify is sent, so
                // the rows update on the rebind when the drag ends.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(items, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(items, i, i - 1);
                    }
                }
            }
        }

        @Override
        public void onDragStateChanged(boolean drag) {
            // Restores full opacity. When dragging stops, every row is rebound so the views match
            // the reordered list.
            itemView.setAlpha(1.0f);
            if (!drag) {
                notifyDataSetChanged();
            }
        }

        @Override
        public void onDragFinished() {
            // Fades the row from 1 to 0 and back to 1 over 500 ms, then leaves it at alpha 0.5
            // when the animation ends.
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator alphaDurationAnim = ObjectAnimator.ofFloat(itemView, "alpha", 1.0f, 0.0f, 1.0f);
            animatorSet.setDuration(500);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(alphaDurationAnim);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    itemView.setAlpha(0.5f);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animatorSet.start();
        }
    }
}
