/*
 * Drives a horizontal strip of collage photos that slides up from the bottom of PicsewActivity; in
 * it photos can be reordered by dragging or deleted, and a head tile opens photo selection.
 * showPhotos inflates the sheet from a ViewStub on its first call and shows it. Later calls either
 * hide the sheet or refresh and show it, depending on the activity's mode. Showing and hiding run
 * two ValueAnimators whose values become the sheet's bottom margin in onAnimationUpdate, and the
 * ad banner is hidden while the sheet is up.
 */
package com.prisario.photoeditor.ui.picsew;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.activity.PicsewActivity;
import com.prisario.photoeditor.adapter.BaseAdapter;
import com.prisario.photoeditor.entity.PicSewPhoto;
import com.prisario.photoeditor.manager.PhotoSelectListener;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.view.recycler.drag.ItemTouchHelperCallback;
import app.util2.SimpleAnimatorListener;
import app.util2.ToastUtils;

import photo.editor.res.IdRes;
import photo.editor.res.LayoutRes;
import photo.editor.res.ResDimen;
import photo.editor.res.ResString;

import java.util.ArrayList;

public class BottomSheet implements ValueAnimator.AnimatorUpdateListener {
    private final PicsewActivity activity;
    private View sheetView;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    private FrameLayout.LayoutParams sheetLayoutParams;
    private RecyclerView recyclerView;
    private SheetAdapter sheetAdapter;

    /**
     * Both animators start with placeholder values, and show and hide set the real range before
     * each start. The sheet becomes visible as the show animation begins and turns invisible only
     * when the hide animation ends, so it stays on screen while sliding away.
     */
    public BottomSheet(PicsewActivity activity, SheetCallback callback) {
        this.activity = activity;
        showAnimator = ObjectAnimator.ofInt(0, 0);
        showAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                sheetView.setVisibility(View.VISIBLE);
            }
        });
        showAnimator.addUpdateListener(this);
        hideAnimator = ObjectAnimator.ofInt(0, 0);
        hideAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                sheetView.setVisibility(View.INVISIBLE);
            }
        });
        hideAnimator.addUpdateListener(this);
        this.callback = callback;
    }

    /**
     * Slides the bottom margin from -height to 0. For example, a 200px sheet starts 200px below
     * its resting place and rises to it. The early return keeps the callback and the banner change
     * from repeating, and sheetView must already be inflated.
     */
    private void show(int height) {
        if (sheetView.isShown()) {
            return;
        }
        if (callback != null) {
            callback.onShow();
        }
        showAnimator.setIntValues(-height, 0);
        showAnimator.start();
        activity.adBannerLayout.setVisibility(View.GONE);
    }

    /**
     * Reverses show using the sheet's measured height, then brings the ad banner back.
     */
    public void hide() {
        if (!sheetView.isShown()) {
            return;
        }
        if (callback != null) {
            callback.onHide();
        }
        hideAnimator.setIntValues(0, -sheetView.getHeight());
        hideAnimator.start();
        activity.adBannerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Detaches the visibility listeners and this update listener from both animators, so neither
     * animator keeps calling into this sheet.
     */
    public void release() {
        showAnimator.removeAllListeners();
        showAnimator.removeUpdateListener(this);
        hideAnimator.removeAllListeners();
        hideAnimator.removeUpdateListener(this);
    }

    public void showPhotos(ArrayList<PicSewPhoto> photos) {
        // The stub can be found only until it is inflated, because inflating replaces it in the
        // view hierarchy; a non-null stub therefore marks the first call. All setup sits in the
        // inflate listener because sheetView exists only after inflation. The first show uses the
        // dimension resource because the new view has not been measured yet and would report a
        // height of 0.
        ViewStub stub = activity.findViewById(IdRes.bottom_sheet_stub);
        if (stub != null) {
            stub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    sheetView = inflated;
                    inflated.findViewById(IdRes.close_expand_btn).setOnClickListener(activity);
                    recyclerView = inflated.findViewById(IdRes.sheet_recycler_view);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                    sheetAdapter = new SheetAdapter(photos);
                    new ItemTouchHelper(new ItemTouchHelperCallback(sheetAdapter)).attachToRecyclerView(recyclerView);
                    recyclerView.setAdapter(sheetAdapter);
                    sheetLayoutParams = (FrameLayout.LayoutParams) sheetView.getLayoutParams();
                    show(activity.getResources().getDimensionPixelSize(ResDimen.pic_sew_bottom_sheet_height));
                }
            });
            stub.inflate();
        } else {
            // When the activity reports mode 2 the sheet is hidden. Otherwise the existing adapter
            // is refreshed over the list it was created with, and the sheet is shown at its
            // measured height.
            if (activity.getCurrentMode() == 2) hide();
            else {
                sheetAdapter.notifyDataSetChanged();
                show(sheetView.getHeight());
            }
        }
    }

    public void refresh() {
        // Does nothing until the sheet has been inflated and the adapter exists.
        if (null != sheetAdapter) sheetAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The same layout params object is reused; passing it to setLayoutParams again requests
        // the layout pass that actually moves the sheet.
        sheetLayoutParams.bottomMargin = (Integer) animation.getAnimatedValue();
        sheetView.setLayoutParams(sheetLayoutParams);
    }

    private SheetCallback callback;

    public interface SheetCallback {
        void onShow();

        void onHide();
    }

    /**
     * Position 0 is the head tile, and each later position p shows photos[p - 1]. Swaps and
     * deletions change the list this adapter was given directly.
     */
    private class SheetAdapter extends BaseAdapter {
        private ArrayList<PicSewPhoto> photos;
        private LayoutInflater inflater;
        /**
         * Marks the head row. It has to differ from the view type the base class reports for photo
         * rows, because onCreateViewHolder tells rows apart by this value alone.
         */
        private int headViewType = -1;

        public SheetAdapter(ArrayList<PicSewPhoto> photos) {
            this.photos = photos;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public void refresh() {
            // Only flags the activity's data as changed; the RecyclerView itself is not notified
            // here.
            activity.setDataChanged(true);
        }

        @Override
        public void swapItems(int fromPosition, int toPosition) {
            // adapter positions are shifted by one because of the head item
            int from = fromPosition - 1;
            int to = toPosition - 1;
            // A move that touches the head gives from or to of -1 and is ignored, so the head tile
            // can neither be dragged nor displaced. For example, dragging position 3 onto 1 swaps
            // photos[2] with photos[0] and reports a move from 3 to 1.
            if (from >= 0 && from < photos.size() && to >= 0 && to < photos.size()) {
                PicSewPhoto photo = photos.get(from);
                photos.set(from, photos.get(to));
                photos.set(to, photo);
                notifyItemMoved(from + 1, to + 1);
            }
        }

        @Override
        public int getItemCount() {
            // Adds one row for the head, so a null list still shows the head on its own.
            int size = photos == null ? 0 : photos.size();
            return size + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return headViewType;
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Head holders bind nothing; photo rows read the list at position - 1.
            if (holder instanceof SheetViewHolder) {
                ((SheetViewHolder) holder).bind(photos.get(position - 1));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == headViewType) {
                return new HeadViewHolder(inflater.inflate(LayoutRes.item_bottom_sheet_head, parent, false));
            }
            return new SheetViewHolder(inflater.inflate(LayoutRes.item_bottom_sheet, parent, false));
        }

        public class HeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            HeadViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Opens photo selection only while the list holds fewer than 9 photos. At 9 or
                // more, a toast formatted with the limit is shown instead.
                if (photos.size() < 9) {
                    PicsewActivity picsewActivity = activity;
                    PhotoSelectParams selectParams = new PhotoSelectParams();
                    selectParams.setSelectMode(1);
                    selectParams.setSourceType(6);
                    selectParams.setSelectListener(new PhotoSelectListener());
                    PhotoSelectActivity.startForResult(picsewActivity, 25, selectParams);
                } else {
                    ToastUtils.showToast(activity, String.format(activity.getString(ResString.p_photo_amount_tip), 9));
                }
            }
        }

        public class SheetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final ImageView thumbnail;

            SheetViewHolder(@NonNull View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(IdRes.picture_thumb);
                itemView.findViewById(IdRes.pic_delete_btn).setOnClickListener(this);
            }

            public void bind(PicSewPhoto photo) {
                // Loads the image from the photo's real path into the thumbnail through Glide.
                RequestBuilder<Drawable> drawableTypeRequest = Glide.with(activity).load(photo.getRealPath())
                        .diskCacheStrategy(DiskCacheStrategy.d)
                        .g0(false);
                drawableTypeRequest.h0(photo.getTransformation())
                        .into(thumbnail);
            }

            @Override
            public void onClick(View v) {
                int adapterPosition = getAdapterPosition();
                // getAdapterPosition is negative while the row has no valid position, for example
                // while it is being removed, so such taps are dropped. The list must keep at least
                // one photo, so deleting the last one only shows a toast. After a removal the
                // activity receives the new count and is flagged as changed. The removal is
                // reported at the adapter position, so deleting photos[1] notifies position 2.
                if (adapterPosition >= 0) {
                    if (photos.size() > 1) {
                        photos.remove(adapterPosition - 1);
                        activity.updatePhotoCount(photos.size());
                        notifyItemRemoved(adapterPosition);
                        activity.setDataChanged(true);
                    } else {
                        ToastUtils.showToastWithDuration(activity, activity.getString(ResString.p_collage_photos_could_not_be_empty), Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    }
}
