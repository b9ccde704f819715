/*
 * Shows photos behind one or two leading slots that hold no photo, and reports taps, long presses
 * and remove taps to a PhotoAddActionListener. Slot 0 is always present. setHasAddItem adds a
 * second leading slot and turns slot 0 into the permission-request slot. Each holder binds a Photo
 * or null, then asks the listener for that photo's selection index. Together, mode and
 * selectTextMode decide whether that index appears as text, a select icon or a remove icon.
 * setMode and notifyCheckChanged refresh only this selection state through the "check" payload,
 * while setPhotos and setHasAddItem rebind everything.
 */
package com.prisario.photoeditor.adapter;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.view.PhotoItemView;

import app.catalog.ImageLoader;
import app.catalog.PermissionHelper;

import app.resources2.ResourceIdTable;

import java.util.List;

public class PhotoAddAdapter extends RecyclerView.Adapter<PhotoAddAdapter.PhotoAddViewHolder> {

    private List<Photo> photos;
    private boolean hasAddItem;
    private AppCompatActivity activity;
    private PhotoAddActionListener listener;
    /**
     * Mode 0 can show the select or remove icon; any other value shows at most the selection text.
     * It is changed through setMode.
     */
    private int mode = 0;

    private final ColorDrawable placeholderBackground;

    private boolean selectTextMode;

    public PhotoAddAdapter(AppCompatActivity activity, PhotoAddActionListener listener) {
        // Defaults to text mode, in which a selected photo shows its selection text and, while
        // mode is 0, the remove icon.
        this(activity, true, listener);
    }

    public PhotoAddAdapter(AppCompatActivity activity, boolean selectTextMode, PhotoAddActionListener listener) {
        this.activity = activity;
        this.selectTextMode = selectTextMode;
        this.listener = listener;
        placeholderBackground = new ColorDrawable(0x0DFFFFFF);
        setHasStableIds(true);
    }

    public int getMode() {
        return mode;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so each id belongs to a slot rather than to a photo.
        return position;
    }

    @NonNull
    @Override
    public PhotoAddViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PhotoItemView photoItemView = new PhotoItemView(activity);
        photoItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PhotoAddViewHolder(photoItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoAddViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // A payload only asks for the selection state to be refreshed
            holder.refreshSelectionState();
        }
    }

    public void notifyCheckChanged() {
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoAddViewHolder holder, int position) {
        // Leading positions hold the add items, photos follow them
        if (hasAddItem) {
            // With the add item, the photo index is position - 2: for 3 photos there are 5 items,
            // and position 4 shows photos.get(2). Without it, only position 0 is empty and photos
            // start at 1.
            if (position == 0 || position == 1) {
                holder.bindPhoto(null);
            } else {
                holder.bindPhoto(photos.get(position - 2));
            }
        } else {
            if (position == 0) {
                holder.bindPhoto(null);
            } else {
                holder.bindPhoto(photos.get(position - 1));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (hasAddItem) {
            // There is never less than one item: a null or empty list still yields the leading
            // slot or slots, and binding those slots does not read the list.
            return photos != null ? photos.size() + 2 : 2;
        } else {
            return photos == null ? 1 : photos.size() + 1;
        }
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    public void setHasAddItem(boolean hasAddItem) {
        // The count changes by one, so every position shifts and a full rebind is needed; a
        // repeated call with the same value does nothing.
        if (this.hasAddItem != hasAddItem) {
            this.hasAddItem = hasAddItem;
            notifyDataSetChanged();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Only the selection badges depend on mode, so a payload refresh is enough and images are
        // not reloaded.
        notifyCheckChanged();
    }

    class PhotoAddViewHolder extends RecyclerView.ViewHolder implements PhotoItemView.OnPhotoItemClickListener {

        private PhotoItemView photoItemView;
        private Photo photo;

        public PhotoAddViewHolder(@NonNull View itemView) {
            super(itemView);
            photoItemView = (PhotoItemView) itemView;
            photoItemView.setOnPhotoItemClickListener(this);
            photoItemView.setBackground(placeholderBackground);
        }

        @Override
        public void onItemClick() {
            if (photo != null) {
                listener.onPhotoClick(getAdapterPosition(), photo);
            } else {
                // Slot 0 with the add item requests a permission with code 144. Any other empty
                // slot calls onAddPhotoClick, and the cast there throws ClassCastException unless
                // the activity is a BaseActivity.
                if (getAdapterPosition() == 0) {
                    if (hasAddItem) {
                        PermissionHelper.request(activity, 144);
                    } else {
                        ((BaseActivity) activity).onAddPhotoClick();
                    }
                } else {
                    ((BaseActivity) activity).onAddPhotoClick();
                }
            }
        }

        @Override
        public void onItemLongClick() {
            if (photo != null) {
                // A long press only hands the photo to the listener, which decides what selecting
                // it means.
                listener.onPhotoSelect(photo);
            }
        }

        @Override
        public void onRemoveClick() {
            if (photo != null) {
                // The adapter position includes the one or two leading slots, so it is not an
                // index into photos.
                listener.onPhotoRemove(getAdapterPosition(), photo);
            }
        }

        public void bindPhoto(Photo photo) {
            this.photo = photo;
            if (photo != null) {
                photoItemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadImage(activity, photo.getData(), photoItemView);
            } else {
                // An empty slot shows addItemIcon only at position 0 with the add item; every
                // other empty slot shows addPhotoIcon. Each branch clears the recycled view's
                // loaded image first.
                if (getAdapterPosition() == 0) {
                    if (hasAddItem) {
                        photoItemView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        ImageLoader.clearImage(activity, photoItemView);
                        photoItemView.setImageResource(ResourceIdTable.addItemIcon);
                    } else {
                        photoItemView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        ImageLoader.clearImage(activity, photoItemView);
                        photoItemView.setImageResource(ResourceIdTable.addPhotoIcon);
                    }
                } else {
                    photoItemView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    ImageLoader.clearImage(activity, photoItemView);
                    photoItemView.setImageResource(ResourceIdTable.addPhotoIcon);
                }
            }
            refreshSelectionState();
        }

        public void refreshSelectionState() {
            if (photo != null) {
                int selectIndex = listener.getSelectedIndex(photo);
                photoItemView.setSelectCount(selectIndex);
                // In mode 0, a selected photo in text mode shows its selection text and the remove
                // icon, and otherwise shows the select icon. For example, index 2 in text mode
                // shows the text and the remove icon.
                if (mode == 0) {
                    photoItemView.setShowSelectText(selectIndex > 0 && selectTextMode);
                    photoItemView.setShowSelectIcon(selectIndex > 0 && !selectTextMode);
                    photoItemView.setShowRemoveIcon(selectIndex > 0 && selectTextMode);
                } else if (mode == 2) {
                    photoItemView.setShowSelectText(selectIndex > 0 && selectTextMode);
                    photoItemView.setShowSelectIcon(false);
                    photoItemView.setShowRemoveIcon(false);
                } else {
                    photoItemView.setShowSelectText(selectIndex > 0 && selectTextMode);
                    photoItemView.setShowSelectIcon(false);
                    photoItemView.setShowRemoveIcon(false);
                }
            } else {
                // Empty slots always have their badges reset, so a recycled view that held a
                // selected photo shows none.
                photoItemView.setSelectCount(0);
                photoItemView.setShowSelectText(false);
                photoItemView.setShowSelectIcon(false);
                photoItemView.setShowRemoveIcon(false);
            }
            photoItemView.invalidate();
        }
    }

    /**
     * Supplies selection indices and handles clicks, long presses and remove taps; a
     * getSelectedIndex value above 0 means selected.
     */
    public interface PhotoAddActionListener {

        int getSelectedIndex(Photo photo);

        void onPhotoClick(int index, Photo photo);

        void onPhotoSelect(Photo photo);

        void onPhotoRemove(int index, Photo photo);
    }
}
