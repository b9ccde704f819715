package com.prisario.videoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.videoeditor.entity.EditItem;

import java.util.ArrayList;

import photo.to.video.music.slideshow.R;

/**
 * Binds a list of EditItem doodle options into rows with an icon and a title, using the same
 * option row layout as the clip edit options. Selected items get a selected icon and a
 * tabIndicate_color title, others a white title; disabled items have both views disabled. Rows are
 * inflated from the parent's context, while title colours are read through the context field.
 */
public class DoodleMaterialAdapter extends RecyclerView.Adapter<DoodleMaterialAdapter.MyClipEditIconHolder> {

    private Context context;
    private ArrayList<EditItem> items;

    @NonNull
    @Override
    public MyClipEditIconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates from parent.getContext(), so creating rows does not depend on the context
        // field.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_clip_edit_option_layout, parent, false);
        return new MyClipEditIconHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull MyClipEditIconHolder holder, int position) {

        // The field is read once into a local, so the null check, empty check and lookup all use
        // the same list.
        ArrayList<EditItem> items = this.items;

        // A null list, empty list or null entry returns early and leaves the recycled views
        // unchanged.
        if (items == null) return;

        if (items.isEmpty()) {
            return;
        }

        final EditItem item = items.get(position);

        if (item == null) return;

        // Applied as a background, so a state-list drawable can follow the selected and enabled
        // states set below.
        holder.iconView.setBackgroundResource(item.getDrawable());

        holder.titleView.setText(item.getTitle());

        // Each branch sets both the icon state and the title colour, so no part of a recycled
        // row's previous look remains.
        if (item.isSelected()) {
            holder.iconView.setSelected(true);
            // Colours are resolved through the context field, unlike inflation above.
            holder.titleView.setTextColor(context.getResources().getColor(R.color.tabIndicate_color));
        } else {
            holder.iconView.setSelected(false);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
        }

        // The icon and title are always enabled or disabled together.
        if (item.isEnable()) {
            holder.iconView.setEnabled(true);
            holder.titleView.setEnabled(true);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            holder.iconView.setEnabled(false);
            holder.titleView.setEnabled(false);
        }

    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, matching the null check in onBindViewHolder.
        return items == null ? 0 : items.size();

    }

    /**
     * Static holder caching the icon and title views of one option row.
     */
    public static class MyClipEditIconHolder extends RecyclerView.ViewHolder {

        AppCompatImageView iconView;
        TextView titleView;

        public MyClipEditIconHolder(@NonNull View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.clip_edit_option_icon);
            titleView = itemView.findViewById(R.id.clip_edit_text);
        }
    }

    public interface DoodleClickListener {

    }

}
