/*
 * Shows a list of menu entries in a RecyclerView, each row an icon above a title. Each entry
 * stores its resource names as plain strings, not IDs, so every bind looks them up at runtime by
 * name in the app's own package: the drawable type for the icon and the string type for the title.
 * A click handler is attached to each row on every bind.
 */
package com.prisario.videoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.videoeditor.entity.MenuItem;

import java.util.List;

import photo.to.video.music.slideshow.R;

/**
 * 编辑RecyclerView 适配器类
 */

public class EditRecyclerAdapter extends RecyclerView.Adapter<EditRecyclerAdapter.EditViewHolder> {
    private List<MenuItem> items;
    private Context context;

    public interface EditItemCallback {
    }

    @NonNull
    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters, with attachToRoot false, because
        // RecyclerView attaches the row itself.
        View rooView = LayoutInflater.from(context).inflate(R.layout.item_fragment_edit_layout, parent, false);
        return new EditViewHolder(rooView);
    }

    @Override
    public void onBindViewHolder(@NonNull EditViewHolder holder, int position) {
        // getIdentifier turns the stored drawable name into a resource ID, and returns 0 when no
        // resource has that name.
        int resid = context.getResources().getIdentifier(items.get(position).getDrawableId(), "drawable", context.getPackageName());
        holder.icon.setImageResource(resid);
        // The title is resolved the same way against string resources, and the resulting ID is
        // handed to setText.
        holder.title.setText (context.getResources().getIdentifier(items.get(position).getTitle(), "string", context.getPackageName()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getItemClickListener();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Caches the icon and title views once per inflated row, so binding does not search the view
     * tree again.
     */
    static class EditViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        AppCompatImageView icon;
        public EditViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.edit_img);
            title = itemView.findViewById(R.id.edit_text);
        }
    }

    private EditItemCallback getItemClickListener() {
        return null;
    }
}
