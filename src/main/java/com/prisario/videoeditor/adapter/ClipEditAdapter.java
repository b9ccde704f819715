/*
 * Binds a list of MediaItem clips into rows, using a clip layout for every position except the
 * last, which uses an add-clip layout. A clip row shows a thumbnail from the crop or trim path
 * when one is set, a type icon, a clamped duration and a press overlay drawn from the item's
 * selected flag. Tapping a thumbnail clears all flags, selects that clip and rebinds every row; a
 * bind carrying the "select" payload redraws only the overlay. Drag callbacks on ClipViewHolder
 * reorder clips in place, pass the move on to MediaDataRepository, scale the row up in
 * onDragFinished and back down in onDragStateChanged.
 */
package com.prisario.videoeditor.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.MediaType;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.utils.TimeFormatUtils;
import com.prisario.videoeditor.utils.VideoEditorUtils;
import com.prisario.videoeditor.view.recyclerview.OnDragStateListener;
import com.prisario.videoeditor.view.recyclerview.OnItemMoveListener;

import java.util.Collections;
import java.util.List;

import photo.to.video.music.slideshow.R;

public class ClipEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //媒体素材列表
    private List<MediaItem> clips;
    private Context context;

    //选择的媒体对象的位置
    private int selectedPosition;
    /**
     * Affects binding only: when false the add-clip row is still created for the last position but
     * gets no icon or click handler.
     */
    private boolean showAddButton;
    /**
     * Overwritten on each video bind with that clip's finalDuration, or its getDuration when
     * finalDuration is 0.
     */
    private long totalDuration;

    public ClipEditAdapter(Context context, List<MediaItem> clips, boolean showAddButton) {
        this.context = context;
        this.clips = clips;
        this.showAddButton = showAddButton;
    }

    /**
     * 验证索引是否有效
     */
    private boolean isValidPosition(int pos) {
        // Accepts 0 through getItemCount() - 1.
        return pos < getItemCount() && pos > -1;
    }

    /**
     * Clears the flags without notifying; the thumbnail click redraws afterwards with
     * notifyDataSetChanged.
     */
    public void clearSelection() {

        for (int i = 0; i < clips.size(); i++) {
            clips.get(i).setSelected(false);
        }

    }

    @Override
    public int getItemCount() {
        return clips == null ? 0 : clips.size();
    }

    @Override
    public int getItemViewType(int position) {

        // With three clips, positions 0 and 1 return 1 (clip rows) and position 2 returns 0
        // (add-clip layout); getItemCount adds no extra row.
        if (position == clips.size() - 1) {
            return 0;
        } else {
            return 1;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {

        // A partial rebind with the "select" payload only toggles the press overlay from the flag
        // and skips the thumbnail reload; any other payload, or an add-clip holder, goes to super,
        // which runs the full two-argument onBindViewHolder.
        if (payloads.contains("select") && holder instanceof ClipViewHolder) {
            ((ClipViewHolder) holder).pressImage.setVisibility(clips.get(position).isSelected() ? View.VISIBLE : View.INVISIBLE);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 0 matches the last position in getItemViewType.
        if (viewType == 0) {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.item_add_clip_layout, parent, false);
            return new AddClipViewHolder(v);
        } else {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.item_clip_layout, parent, false);
            return new ClipViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Binding stops whenever isContextReady returns true.
        if (VideoEditorUtils.INSTANCE.isContextReady(context)) return;

        if (clips == null) return;

        final MediaItem item = clips.get(position);

        if (holder instanceof ClipViewHolder) {

            final ClipViewHolder clipHolder = (ClipViewHolder) holder;

            String path;

            clipHolder.deleteImage.setBackgroundResource(R.drawable.vector_delete);

            // Photos use the crop path and fall back to the original path when ArrayUtils.isEmpty
            // reports the crop path empty.
            if (item.getMediaType() == MediaType.PHOTO) {

                path = ArrayUtils.isEmpty(clips.get(position).getCropPath()) ? clips.get(position).getPath() :
                        clips.get(position).getCropPath();

                Glide.with(context).load(path).override(400, 400)
                        .centerCrop().into(clipHolder.clipImage);

                if (item.getFinalDuration() >= 3600000) {
                    clipHolder.durationText.setText(TimeFormatUtils.formatHourDuration(totalDuration));
                } else {
                    // Values of 100 or less display as 100: 60 shows as 100, and 2500 shows as
                    // 2500.
                    clipHolder.durationText.setText(TimeFormatUtils.formatDuration(item.getFinalDuration() > 100 ? item.getFinalDuration() : 100, "mm:ss.S"));
                }

                clipHolder.mimeTypeImage.setImageResource(R.drawable.vector_image);

            } else if (item.getMediaType() == MediaType.VIDEO) {

                // Videos use the trim path in the same way, falling back to the original path.
                path = ArrayUtils.isEmpty(clips.get(position).getTrimPath()) ? clips.get(position).getPath() :
                        clips.get(position).getTrimPath();

                Glide.with(context).load(path).override(400, 400)
                        .centerCrop().into(clipHolder.clipImage);

                // A finalDuration of 0 falls back to getDuration, and the result is stored in the
                // totalDuration field.
                totalDuration = item.getFinalDuration() != 0 ? item.getFinalDuration() : item.getDuration();
                LogUtil.info("ClipEditAdapter", "params:duration:" + totalDuration + ",i:" + position);
                // From 3,600,000 upward, including that exact value, the hour formatter is used;
                // below it the same 100 floor as photos applies.
                if (totalDuration >= 3600000) {
                    clipHolder.durationText.setText(TimeFormatUtils.formatHourDuration(totalDuration));
                } else {
                    clipHolder.durationText.setText(TimeFormatUtils.formatDuration(totalDuration > 100 ? totalDuration : 100, "mm:ss.S"));
                }

                clipHolder.mimeTypeImage.setImageResource(R.drawable.vector_video);

            }

            // Full binds redraw the overlay from the flag, so a recycled row does not keep another
            // clip's overlay.
            clipHolder.pressImage.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);

            clipHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            clipHolder.clipImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the captured item rather than a position, so the clip selected is the
                    // one bound to this row.
                    clearSelection();
                    item.setSelected(true);

                    // getAdapterPosition gives the row's position at click time, which can differ
                    // from the bind-time position after a drag.
                    selectedPosition = clipHolder.getAdapterPosition();

                    // A full refresh rather than the "select" payload, so every row, including the
                    // one previously selected, is rebound and its thumbnail reloaded.
                    notifyDataSetChanged();

                }
            });

            clipHolder.clipImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });

        } else if (holder instanceof AddClipViewHolder && showAddButton) {

            AddClipViewHolder addClipViewHolder = (AddClipViewHolder) holder;

            addClipViewHolder.addImage.setBackgroundResource(R.drawable.vector_add_edit_clips);

            addClipViewHolder.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }

    }

    /**
     * Inner rather than static so onItemMove can reorder the adapter's clips and call
     * isValidPosition.
     */
    class ClipViewHolder extends RecyclerView.ViewHolder implements OnDragStateListener, OnItemMoveListener {

        AppCompatImageView clipImage, mimeTypeImage, deleteImage;
        TextView durationText;
        ImageView pressImage;
        View itemRoot;
        /**
         * Set by every onItemMove call, even one rejected by the range check, and cleared in
         * onDragStateChanged.
         */
        boolean dragged = false;

        public ClipViewHolder(@NonNull View itemView) {
            super(itemView);

            clipImage = itemView.findViewById(R.id.img_clip);
            mimeTypeImage = itemView.findViewById(R.id.img_clip_mime_type);
            deleteImage = itemView.findViewById(R.id.img_delete);
            durationText = itemView.findViewById(R.id.txt_duration);
            pressImage = itemView.findViewById(R.id.img_press);
            itemRoot = itemView;
        }

        @Override
        public void onItemMove(int fromPosition, int toPosition) {

            dragged = true;

            if (!isValidPosition(fromPosition) || !isValidPosition(toPosition)) {
                return;
            }

            // Adjacent swaps shift the clips in between: [A,B,C] moving 2 to 0 swaps (2,1) then
            // (1,0), giving [C,A,B].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(clips, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(clips, i, i - 1);
                }
            }

            // The repository gets the same from and to after the local list has already moved; any
            // exception there is printed and swallowed, and the local order stays as it is.
            try {
                MediaDataRepository.getInstance().swapAdjoinOperate(fromPosition, toPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onDragStateChanged(boolean active) {

            // Shrinks the row from 1.2 back to 1.0 on both axes together over 500 ms, undoing the
            // enlargement from onDragFinished.
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(itemRoot, "scaleX", 1.2f, 1.0f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(itemRoot, "scaleY", 1.2f, 1.0f);
            set.setDuration(500);
            set.setInterpolator(new DecelerateInterpolator());
            set.play(animatorX).with(animatorY);
            set.start();

            if (dragged) {
                dragged = false;
            }

        }

        @Override
        public void onDragFinished() {

            AnimatorSet set = new AnimatorSet();
            // Enlarges the row from 1.0 to 1.2 on both axes; the scale stays at 1.2 until
            // onDragStateChanged runs.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(itemRoot, "scaleX", 1.0f, 1.2f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(itemRoot, "scaleY", 1.0f, 1.2f);
            set.setDuration(500);
            set.setInterpolator(new DecelerateInterpolator());
            set.play(animatorX).with(animatorY);
            set.start();

        }

    }

    /**
     * Static because it touches no adapter state; it caches the add-clip row's views.
     */
    static class AddClipViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        AppCompatImageView addImage;

        public AddClipViewHolder(@NonNull View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.rl_bound);
            addImage = itemView.findViewById(R.id.img_add_clip);

        }
    }

    public interface ClipActionListener {
    }

    public interface AddClipListener {
    }

}
