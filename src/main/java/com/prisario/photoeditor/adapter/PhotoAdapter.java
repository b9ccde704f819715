/*
 * Shows a grid of photos, optionally preceded by one add slot, and forwards taps to a
 * PhotoActionListener. Each holder binds either a Photo, loaded through ImageLoader, or null for
 * the add slot, then asks the listener for that photo's selection index to draw its badge. Callers
 * swap the list with setPhotos and toggle the slot with setHasAddItem, and both force a full
 * rebind. notifyCheckChanged reruns only the selection refresh, through the "check" payload.
 */
package com.prisario.photoeditor.adapter;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.view.PhotoItemView;

import app.catalog.ImageLoader;
import app.catalog.PermissionHelper;

import app.resources2.ResourceIdTable;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private AppCompatActivity activity;

    private List<Photo> photos = new ArrayList<>();

    private PhotoActionListener listener;

    private boolean hasAddItem;

    private final ColorDrawable placeholderBackground;

    private boolean selectTextMode;

    /**
     * selectTextMode picks how a selected photo is marked: with its selection text when true, or
     * with the select icon when false.
     */
    public PhotoAdapter(AppCompatActivity activity, boolean selectTextMode, PhotoActionListener listener) {
        this.activity = activity;
        this.selectTextMode = selectTextMode;
        this.listener = listener;
        placeholderBackground = new ColorDrawable(0x0DFFFFFF);
        setHasStableIds(true);
    }

    public void notifyCheckChanged() {
        // Sends the "check" payload to every position, which routes each bound holder to
        // refreshSelectionState instead of a full rebind, so images are not reloaded.
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an id belongs to a slot rather than to a particular
        // photo.
        return position;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PhotoItemView photoItemView = new PhotoItemView(activity);
        photoItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        photoItemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoViewHolder(photoItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // With no payload, the base class calls the two-argument onBindViewHolder for a full
            // bind.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // A payload only asks for the selection state to be refreshed
            holder.refreshSelectionState();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        // With the add slot, adapter position p shows photos.get(p - 1): for 3 photos there are 4
        // items, and position 3 shows photos.get(2).
        if (hasAddItem) {
            // The first position is the extra add item, photos start at 1
            if (position == 0) {
                holder.bindPhoto(null);
            } else {
                holder.bindPhoto(photos.get(position - 1));
            }
        } else {
            holder.bindPhoto(photos.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (hasAddItem) {
            // A null list is allowed and yields just the add slot (1) or nothing (0); binding the
            // add slot never reads the list.
            return photos != null ? photos.size() + 1 : 1;
        } else {
            return photos == null ? 0 : photos.size();
        }
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    public void setHasAddItem(boolean hasAddItem) {
        // Only an actual change triggers a full rebind, since the item count and every photo's
        // position shift by one.
        if (this.hasAddItem != hasAddItem) {
            this.hasAddItem = hasAddItem;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds one PhotoItemView and the Photo last bound to it; a null photo marks the add slot.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder implements PhotoItemView.OnPhotoItemClickListener {

        private PhotoItemView photoItemView;
        private Photo photo;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            photoItemView = (PhotoItemView) itemView;
            photoItemView.setOnPhotoItemClickListener(this);
            photoItemView.setBackground(placeholderBackground);
        }

        @Override
        public void onItemClick() {
            if (photo != null) {
                // The reported index is the adapter position, so it counts the add slot when that
                // slot is shown.
                listener.onPhotoClick(getAdapterPosition(), photo);
            } else {
                if (getAdapterPosition() == 0 && hasAddItem) {
                    // Tapping the add slot only calls PermissionHelper with request code 144;
                    // nothing is added to photos here.
                    PermissionHelper.request(activity, 144);
                }
            }
        }

        @Override
        public void onItemLongClick() {
            if (photo != null) {
                // Unlike onPhotoClick, this index comes from the photo list itself, so it leaves
                // out the add slot; the listener also receives the whole list.
                listener.onPhotoRemove(photos.indexOf(photo), photos);
            }
        }

        @Override
        public void onRemoveClick() {
        }

        public void bindPhoto(Photo photo) {
            this.photo = photo;
            if (photo != null) {
                photoItemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Scale type is set again on each bind because a recycled view may last have shown
                // the add slot with CENTER_INSIDE.
                ImageLoader.loadImage(activity, photo.getData(), photoItemView);
            } else {
                if (getAdapterPosition() == 0 && hasAddItem) {
                    photoItemView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // Clears what ImageLoader put into the recycled view before the add icon is
                    // set.
                    ImageLoader.clearImage(activity, photoItemView);
                    photoItemView.setImageResource(ResourceIdTable.addItemIcon);
                }
            }
            refreshSelectionState();
        }

        public void refreshSelectionState() {
            if (photo != null) {
                // The listener supplies the photo's selection index; any value above 0 counts as
                // selected and becomes the view's select count.
                int selectIndex = listener.getSelectedIndex(photo);
                photoItemView.setSelectCount(selectIndex);
                if (selectTextMode) {
                    photoItemView.setShowSelectText(selectIndex > 0);
                    photoItemView.setShowSelectIcon(false);
                    photoItemView.setShowRemoveIcon(false);
                } else {
                    photoItemView.setShowSelectText(false);
                    photoItemView.setShowSelectIcon(selectIndex > 0);
                    photoItemView.setShowRemoveIcon(false);
                }
            } else {
                if (getAdapterPosition() == 0 && hasAddItem) {
                    photoItemView.setSelectCount(0);
                    photoItemView.setShowSelectText(false);
                    photoItemView.setShowSelectIcon(false);
                    photoItemView.setShowRemoveIcon(false);
                }
            }
            // Requests a redraw so the badge changes show even when only the selection state
            // changed.
            photoItemView.invalidate();
        }
    }

    /**
     * Supplies the selection state and receives taps; the adapter keeps no selection of its own.
     */
    public interface PhotoActionListener {

        int getSelectedIndex(Photo photo);

        void onPhotoClick(int index, Photo photo);

        void onPhotoRemove(int index, List<Photo> photos);
    }
}
