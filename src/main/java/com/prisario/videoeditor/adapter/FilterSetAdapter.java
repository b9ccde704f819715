/*
 * Shows the available filter sets as a row of thumbnails with coloured name labels, with a frame
 * on the selected set. A tap only reports the position and the set to the listener. The frame
 * moves only when setSelectedPosition is called, which sends the "check" payload to every row so
 * that only frame visibility is updated instead of a full rebind. The list is fixed at
 * construction and must not be null, since getItemCount reads its size.
 */
package com.prisario.videoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.videoeditor.entity.FilterEntity;

import java.util.List;

import photo.to.video.music.slideshow.R;

public class FilterSetAdapter extends RecyclerView.Adapter<FilterSetAdapter.FilterSetHolder> {

    private Context context;
    private final List<FilterEntity> filterSets;

    private OnFilterSetSelectedListener listener;

    /**
     * Defaults to 0, so the first set is framed until setSelectedPosition is called.
     */
    private int selectedPosition;

    public FilterSetAdapter(Context context, List<FilterEntity> filterSets) {
        this.context = context;
        this.filterSets = filterSets;
    }

    public List<FilterEntity> getFilterSets() {
        return filterSets;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterSetHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * A non-empty payload, such as "check" from setSelectedPosition, runs updateSelection only;
     * otherwise the base class falls back to the full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull FilterSetHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.updateSelection(position);
        }
    }

    @NonNull
    @Override
    public FilterSetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterSetHolder(LayoutInflater.from(context).inflate(R.layout.filter_set_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return filterSets.size();
    }

    public void setListener(OnFilterSetSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Example: with 6 sets, rows 0 to 5 get the payload, and each compares its position with
        // the new value while thumbnails and names stay as they are.
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    public interface OnFilterSetSelectedListener {
        void onFilterSetSelected(int position, FilterEntity filterSet);
    }

    class FilterSetHolder extends RecyclerView.ViewHolder {
        private ImageView thumbView;
        private ImageView frameView;
        private TextView nameView;

        public FilterSetHolder(@NonNull View itemView) {
            super(itemView);
            // Clicking does not change selectedPosition by itself.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int adapterPosition = getAdapterPosition();
                        // A row reports NO_POSITION while it is detached or its removal is
                        // pending, so no index is read.
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        listener.onFilterSetSelected(adapterPosition, filterSets.get(adapterPosition));
                    }
                }
            });
            thumbView = itemView.findViewById(R.id.filter_set_thumb);
            nameView = itemView.findViewById(R.id.filter_set_name);
            frameView = itemView.findViewById(R.id.frame);
        }

        public void bind(int position) {
            FilterEntity filterSet = filterSets.get(position);
            thumbView.setImageResource(filterSet.getDrawableId());
            nameView.setText(filterSet.getNameId());
            nameView.setBackgroundColor(filterSet.getColor());
            updateSelection(position);
        }

        /**
         * The cast requires the item layout's root to be a FrameLayout; its foreground is cleared
         * before the frame is toggled.
         */
        public void updateSelection(int position) {
            ((FrameLayout) itemView).setForeground(null);
            if (position == selectedPosition) {
                frameView.setVisibility(View.VISIBLE);
            } else {
                frameView.setVisibility(View.GONE);
            }
        }
    }
}
