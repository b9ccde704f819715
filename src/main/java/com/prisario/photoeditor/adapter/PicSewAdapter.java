/*
 * Shows each stitched photo as an image row whose width comes from a dimension resource and whose
 * height follows the photo's rotation and aspect ratio. The adapter keeps the photo list reference
 * it is given. setPhotos, insertPhotos and updatePhotoAt each replace that list and send the
 * matching RecyclerView notification. Clicks go back to PicsewActivity.onPhotoClicked, and swaps
 * are reported through activity.setDataChanged. Partial rebinds use integer payloads: 1 redraws
 * only the selection border, and 2 reloads only the image.
 */
package com.prisario.photoeditor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisario.photoeditor.activity.PicsewActivity;
import com.prisario.photoeditor.entity.PicSewPhoto;

import app.core.res.IdRes;
import app.core.res.LayoutRes;
import app.core.res.ResDimen;
import app.core.res.ResDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼图主列表适配器
 */
public class PicSewAdapter extends BaseAdapter {

    /**
     * Horizontal inset in pixels, taken off both sides of each image only in edit mode. setPadding
     * stores it without rebinding, so it takes effect on the next bind, for example after
     * setEditMode.
     */
    private int padding;
    private boolean editMode;
    private PicsewActivity activity;
    private int itemWidth;
    private ArrayList<PicSewPhoto> photos;
    /**
     * Adapter position that gets the selection border, where -1 means none. setSelectedPosition
     * only stores it, so callers must notify the affected items for the border to change; payload
     * 1 refreshes just the border.
     */
    private int selectedPosition;

    public PicSewAdapter(PicsewActivity activity, ArrayList<PicSewPhoto> photos) {
        this.activity = activity;
        this.photos = (photos);
        this.itemWidth = activity.getResources().getDimensionPixelSize(ResDimen.pic_sew_recycler_view_width);
        selectedPosition = -1;
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void swapItems(int fromPosition, int toPosition) {
        // Out-of-range positions are ignored without any notification. After a swap,
        // notifyItemMoved lets RecyclerView animate the move without a full rebind.
        if (fromPosition >= 0 && fromPosition < getItemCount() && toPosition >= 0 && toPosition < getItemCount()) {
            PicSewPhoto temp = photos.get(fromPosition);
            photos.set(fromPosition, photos.get(toPosition));
            photos.set(toPosition, temp);
            notifyItemMoved(fromPosition, toPosition);
            activity.setDataChanged(false);
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public int getPadding() {
        return padding;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public ArrayList<PicSewPhoto> getPhotos() {
        return photos;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Replaces the whole list but announces only one insertion, so the new list must equal the old
     * one plus a single photo at position, or RecyclerView's item bookkeeping goes out of step.
     */
    public void insertPhotos(ArrayList<PicSewPhoto> photos, int position) {
        this.photos = (photos);
        notifyItemInserted(position);
    }

    @NonNull
    @Override
    public PicSewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PicSewHolder(LayoutInflater.from(activity).inflate(LayoutRes.item_pic_sew_main, parent, false));
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PicSewHolder) holder).bind(photos.get(position));
    }

    /**
     * Updates the selection border or the image.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this is a full rebind: super routes to the two-argument
        // onBindViewHolder, which calls bind. Only the first payload is read, and it must be an
        // Integer.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            int what = (int) payloads.get(0);
            if (what == 1) {
                ((PicSewHolder) holder).updateSelection();
            } else if (what == 2) {
                ((PicSewHolder) holder).loadImage(photos.get(position));
            }
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setPhotos(ArrayList<PicSewPhoto> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    /**
     * needUpdate true sends payload 2, which reloads only the image and keeps the current row
     * size. false triggers a full rebind, which recomputes size and selection as well.
     */
    public void updatePhotoAt(ArrayList<PicSewPhoto> photos, int position, boolean needUpdate) {
        this.photos = photos;
        if (needUpdate) {
            notifyItemChanged(position, 2);
        } else {
            notifyItemChanged(position);
        }
    }

    public class PicSewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView imageView;

        public PicSewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(IdRes.img);
            itemView.setOnClickListener(this);
        }

        public void bind(PicSewPhoto photo) {
            // Example: itemWidth 300 with padding 10 in edit mode gives targetWidth 280. An
            // unrotated 800x600 photo yields width 600 and height 800, so targetHeight = 280 * 600
            // / 800 = 210. At 90 or 270 degrees the two sides swap, giving 280 * 800 / 600 = 373
            // after truncation.
            int targetWidth = itemWidth - (editMode ? padding * 2 : 0);
            boolean showHorizontal = photo.getRotationDegrees() % 180 == 0;
            int width = showHorizontal ? photo.getPhoto().getHeight() : photo.getPhoto().getWidth();
            int height = showHorizontal ? photo.getPhoto().getWidth() : photo.getPhoto().getHeight();
            // The multiplication runs before the integer division, so precision is kept until the
            // final truncation. The divisor side of the photo must be non-zero.
            int targetHeight = targetWidth * width / height;
            // The ImageView's existing layout params are edited in place, not replaced.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = targetHeight;
            layoutParams.width = targetWidth;

            loadImage(photo);
            updateSelection();
        }

        /**
         * Updates the selection border according to the current status.
         */
        void updateSelection() {
            ((FrameLayout) itemView).setForeground(selectedPosition == getAdapterPosition() ? ContextCompat.getDrawable(activity, ResDrawable.selector_border) : null);
        }

        /**
         * Loads image.
         *
         * @param photo the Photo
         */
        public void loadImage(PicSewPhoto photo) {
            // Loads from photo.getRealPath() with photo.getTransformation() applied, so the row
            // shows the transformed image rather than the raw file. g0(false) and the disk cache
            // strategy are passed as given.
            Glide.with(activity).load(photo.getRealPath()).g0(false).diskCacheStrategy(DiskCacheStrategy.d).h0(photo.getTransformation()).into(imageView);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row is clicked while
            // its position is being updated, and that value is forwarded as is.
            activity.onPhotoClicked(getAdapterPosition());
        }
    }
}
