/*
 * Renders each photo of a multi-fit collage in a square MultiFitView of itemSize pixels, loading
 * the photo and, when backgrounds differ per photo, a blurred copy as its backdrop. All rows share
 * one BgState, and each refresh method reposts every row with a named payload. onBindViewHolder
 * maps that payload to a holder method: "bitmap" reloads the photo, "background" reloads the
 * backdrop, and "scale", "border", "shadow" and "frame" only redraw the view.
 */
package com.prisario.photoeditor.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ui.background.BgState;

import app.catalog.ImageLoader;

import com.bumptech.glide.Glide;
import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.entity.MultiFitPhoto;
import com.prisario.photoeditor.view.multifit.MultiFitView;

import ui.drawable.LoadingDrawable;

import app.util.BlurUtil;

import resources.Ids;
import resources.Layouts;

import java.util.List;

import target.LoadTarget;

import transition.LoadTransition;

public class MultiFitAdapter extends RecyclerView.Adapter<MultiFitAdapter.MultiFitViewHolder> {

    private List<MultiFitPhoto> photos;
    private MultiFitActivity activity;
    /**
     * Shared by every row and handed to each MultiFitView in bind. The refresh methods carry no
     * values, so any new setting must already be in this object when they are called.
     */
    private BgState configure;
    /**
     * Edge length in pixels of each square cell, and the target width used when loading photos.
     */
    private int itemSize;

    public MultiFitAdapter(MultiFitActivity activity, BgState configure, int itemSize) {
        this.activity = activity;
        this.configure = configure;
        this.itemSize = itemSize;
    }

    public void refreshBackground() {
        notifyItemRangeChanged(0, getItemCount(), "background");
    }

    public void refreshBitmap() {
        notifyItemRangeChanged(0, getItemCount(), "bitmap");
    }

    public void refreshBorder() {
        notifyItemRangeChanged(0, getItemCount(), "border");
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    public void refreshFrame() {
        notifyItemRangeChanged(0, getItemCount(), "frame");
    }

    public void refreshScale() {
        notifyItemRangeChanged(0, getItemCount(), "scale");
    }

    public void refreshShadow() {
        notifyItemRangeChanged(0, getItemCount(), "shadow");
    }

    @Override
    public void onBindViewHolder(@NonNull MultiFitViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiFitViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only one payload is acted on, checked in the order bitmap, background, scale, border,
        // shadow, frame. If two refreshes are merged, for example "border" and "bitmap", only
        // loadBitmap runs.
        if (payloads.isEmpty())
            super.onBindViewHolder(holder, position, payloads);
        else if (payloads.contains("bitmap"))
            holder.loadBitmap();
        else if (payloads.contains("background"))
            holder.loadBackground();
        else if (payloads.contains("scale"))
            holder.applyScale();
        else if (payloads.contains("border"))
            holder.applyBorder();
        else if (payloads.contains("shadow"))
            holder.applyShadow();
        else if (payloads.contains("frame"))
            holder.applyFrame();
    }

    @NonNull
    @Override
    public MultiFitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = (FrameLayout) LayoutInflater.from(activity).inflate(
                Layouts.item_multi_fit, parent, false);
        // Fixed square layout params make every cell itemSize by itemSize, whatever the layout
        // file sets.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
        return new MultiFitViewHolder(itemView);
    }

    public void setPhotos(List<MultiFitPhoto> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    class MultiFitViewHolder extends RecyclerView.ViewHolder {
        private MultiFitView fitView;
        private MultiFitPhoto photo;
        private LoadingDrawable loadingDrawable;

        public MultiFitViewHolder(@NonNull View itemView) {
            super(itemView);
            fitView = itemView.findViewById(Ids.fit_view);
            // Each holder has its own loading drawable behind the fit view; it is started on every
            // photo load and stopped when the bitmap arrives.
            loadingDrawable = new LoadingDrawable();
            itemView.findViewById(Ids.fit_background).setBackground(loadingDrawable);
        }

        public void bind(int position) {
            photo = photos.get(position);
            // The shared BgState is set on every full bind, before either load starts.
            fitView.setMultiFitConfigure(configure);
            loadBitmap();
            loadBackground();
        }

        public void loadBackground() {
            // With a shared background, the per-photo backdrop is cleared. Otherwise the photo is
            // loaded again and passed to BlurUtil.blurDownscaled with getBlurProgress times 25 (a
            // progress of 2 gives 50) before being set as the backdrop.
            if (!configure.isSameBg()) {
                ImageLoader.loadBitmap(activity, photo.getRealPath(), new LoadTarget<Bitmap>() {
                    @Override
                    public void onCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onReady(@NonNull Bitmap resource, @Nullable LoadTransition<? super Bitmap> transition) {
                        fitView.setBgBitmap(BlurUtil.blurDownscaled(resource, configure.getBlurProgress() * 25));
                        fitView.refresh();
                    }
                });
            } else {
                fitView.setBgBitmap(null);
                fitView.refresh();
            }
        }

        public void loadBitmap() {
            loadingDrawable.start();
            // The old image is cleared first, so a recycled cell does not show the previous photo
            // while the new one loads.
            fitView.setImageBitmap(null);
            Glide
                    .with(activity)
                    .asBitmap()
                    .load(photo.getRealPath())
                    .override(itemSize, 1)
                    .transform(photo.getTransformation())
                    .into(new LoadTarget<Bitmap>() {
                        @Override
                        public void onCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onReady(@NonNull Bitmap resource, @Nullable LoadTransition<? super Bitmap> transition) {
                            loadingDrawable.stop();
                            fitView.setImageBitmap(resource);
                            fitView.refresh();
                        }
                    });
        }

        public void applyBorder() {
            // Border, frame, scale and shadow changes need no reload; each one only calls refresh
            // on the fit view.
            fitView.refresh();
        }

        public void applyFrame() {
            fitView.refresh();
        }

        public void applyScale() {
            fitView.refresh();
        }

        public void applyShadow() {
            fitView.refresh();
        }
    }
}
