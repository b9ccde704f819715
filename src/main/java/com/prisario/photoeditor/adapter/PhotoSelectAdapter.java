/*
 * Shows the chosen photos as thumbnails, each with a remove button, backed by the list that a
 * PhotoSelection returned at construction. A remove tap passes the item's adapter position to
 * PhotoSelection.removePhotoAt; the adapter never changes the list itself. Through
 * SelectionAnimatable, a holder hides its remove button and grows and fades while dragged, then
 * restores both when the drag ends.
 */
package com.prisario.photoeditor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.entity.Photo;

import app.catalog.ImageLoader;

import app.photo.selection.PhotoSelection;

import itemdrag.SelectionAnimatable;

import java.util.List;

import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;

public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.PhotoSelectViewHolder> {

    private PhotoSelectActivity activity;

    private PhotoSelection callback;

    private List<Photo> photos;

    public PhotoSelectAdapter(PhotoSelectActivity activity, PhotoSelection callback) {
        this.activity = activity;
        this.callback = callback;
        // The list is fetched once, and the item count and binding read this same reference; a
        // different list that getPhotos returns later is not seen.
        photos = callback.getPhotos();
    }

    @NonNull
    @Override
    public PhotoSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoSelectViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.photoSelectItem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoSelectViewHolder holder, int position) {
        holder.bindThumbnail(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        return photos == null ? 0 : photos.size();
    }

    class PhotoSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SelectionAnimatable {

        private ImageView thumbnail;

        public PhotoSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(ResourceIds.photoImage);
            itemView.findViewById(ResourceIds.removeButton).setOnClickListener(this);
        }

        public void bindThumbnail(int position) {
            // The bind position indexes photos directly, since there is no leading item.
            ImageLoader.loadImage(activity, photos.get(position).getData(), thumbnail);
        }

        @Override
        public void onClick(View v) {
            // The position may be NO_POSITION (-1) while the item is being removed or animated; such
            // a tap is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Because there is no leading item, the adapter position is also the index into
            // photos.
            callback.removePhotoAt(position);
        }

        @Override
        public void onDragFinished() {
            itemView.findViewById(ResourceIds.removeButton).setVisibility(View.VISIBLE);
            // clearAnimation drops the state kept by setFillAfter in onDragStarted, which returns
            // the view to full size and opacity.
            itemView.clearAnimation();
        }

        @Override
        public void onDragStarted() {
            itemView.findViewById(ResourceIds.removeButton).setVisibility(View.GONE);
            AnimationSet animationSet = new AnimationSet(true);
            // Grows to 110% around the view's center while fading to 80% opacity over 200 ms;
            // fillAfter keeps that state for the whole drag.
            Animation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            Animation alphaAnimation = new AlphaAnimation(1.0f, 0.8f);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setDuration(200);
            animationSet.setFillAfter(true);
            itemView.startAnimation(animationSet);
        }
    }
}
