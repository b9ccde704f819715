/*
 * Shows saved sticker images in a RecyclerView, led by a placeholder entry that is drawn as an
 * "add" icon and has no delete button. setItems puts that placeholder at index 0 ahead of a copy
 * of the given data, and addItem appends after it. Deleting an entry removes its database record
 * through SqliteDataFetchHelper, then removes it from the list and rebinds every row. Row taps
 * report both the position and the entry to the listener, including taps on the placeholder at
 * position 0.
 */
package com.prisario.videoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.videoeditor.entity.localRepository.StickerGalleryData;
import com.prisario.videoeditor.utils.SqliteDataFetchHelper;
import com.prisario.videoeditor.utils.VideoEditorUtils;

import java.util.ArrayList;
import java.util.List;

import photo.to.video.music.slideshow.R;

public class StickerGalleryAdapter extends RecyclerView.Adapter<StickerGalleryAdapter.MyViewHolder> {

    private Context context;
    private List<StickerGalleryData> items;
    private OnGalleryItemClickListener listener;

    public StickerGalleryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Binding is skipped whenever VideoEditorUtils.instance.isContextReady returns true.
        if(VideoEditorUtils.instance.isContextReady(context)) return;
        // Images are decoded at 80x80 pixels. At position 0 this load is replaced by the drawable
        // load below, which targets the same view.
        Glide.with(context).load(items.get(position).getPath()).override(80,80).into(holder.selectImageView);
        if(position==0) {
            // the first entry is the "add" button
            Glide.with(context).load(R.drawable.vector_gallery_add).override(80,80).into(holder.selectImageView);
            // INVISIBLE hides the placeholder's delete button but keeps its space, so every cell
            // has the same layout.
            holder.deleteImageView.setVisibility(View.INVISIBLE);
        }else {
            holder.deleteImageView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_sticker_gallery, parent, false);
        return new MyViewHolder(root);
    }

    /**
     * Appends at the end. If no list exists yet, a new one is created without the placeholder
     * entry.
     */
    public void addItem(StickerGalleryData item) {
        if(items == null) items = new ArrayList<>();
        items.add(item);
        notifyDataSetChanged();
    }

    public void setItems(List<StickerGalleryData> items) {
        // The input is copied into a new list, so later changes to the caller's list are not seen
        // here.
        this.items = new ArrayList<>();
        // An empty input leaves an empty list with no add entry.
        if(ArrayUtils.isEmpty(items)) {
            notifyDataSetChanged();
            return;
        }
        // The placeholder shifts every real entry up by one. For example, input [a, b] becomes
        // [placeholder, a, b] with an item count of 3.
        this.items.add(new StickerGalleryData());
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnGalleryItemClickListener onGalleryItemClickListener) {
        listener = onGalleryItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items==null? 0:items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView selectImageView;
        ImageView deleteImageView;
        View rootView;

        public MyViewHolder(@NonNull View view) {
            super(view);
            this.rootView = view;
            selectImageView = view.findViewById(R.id.image_select);
            deleteImageView = view.findViewById(R.id.delete_img);
            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The database record is deleted before the in-memory entry, and both use the
                    // same binding position.
                    if(ArrayUtils.isEmpty(items) || getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    SqliteDataFetchHelper.deleteStickerGalleryData(items.get(getBindingAdapterPosition()));
                    items.remove(getBindingAdapterPosition());
                    notifyDataSetChanged();
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 is reported like any other row, so the listener must treat it as
                    // the placeholder.
                    if(listener!=null&&!ArrayUtils.isEmpty(items)) {
                        int position = getBindingAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        listener.onItemClick(position, items.get(position));
                    }
                }
            });
        }
    }

    public interface OnGalleryItemClickListener{
        void onItemClick(int position, StickerGalleryData itemData);
    }
}
