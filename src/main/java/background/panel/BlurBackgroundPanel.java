/*
 * Lets the user pick a photo as a blurred fit background and adjust its blur strength. A
 * horizontal list shows an add cell followed by the fragment's image paths; the add cell opens
 * PhotoSelectActivity. Tapping a path loads its bitmap and puts it, the current seek-bar value and
 * the path on the FitView, then sets editorHost state. The blur seek bar lives in the fragment's
 * root view and only shows once a blur image is set; user drags update the blur progress.
 */
package background.panel;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.ImageLoader;
import app.resources2.ColorIds;
import app.resources2.ResourceIdTable;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.fragment.FitFragment;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.view.editor.fit.FitView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import listener.SeekBarListener;

import java.util.ArrayList;
import java.util.List;

public class BlurBackgroundPanel extends BaseEditorPanel implements SeekBarListener {
    private PhotoEditorActivity activity;
    private FitFragment fragment;
    private FitView fitView;
    private BgPanelManager editorHost;
    private ThumbAdapter adapter;
    /**
     * Taken from the fragment's root view, not this panel's rootView; its value and visibility
     * follow updateBlurVisibility.
     */
    private CustomSeekBar blurSeekBar;

    public BlurBackgroundPanel(PhotoEditorActivity activity, FitFragment fragment, FitView fitView, BgPanelManager editorHost) {
        super(activity);
        this.activity = activity;
        this.fragment = fragment;
        this.fitView = fitView;
        this.editorHost = editorHost;
        initViews();
    }

    /**
     * Binds one cell: a null path is the add cell, otherwise a photo thumbnail with a check mark
     * when it is the FitView's current blur image.
     */
    class ThumbHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Null for the add cell at position 0.
         */
        private String path;
        AppCompatImageView image, checkMark;

        ThumbHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(ResourceIds.thumbImage);
            checkMark = itemView.findViewById(ResourceIds.thumbCheck);
            itemView.setOnClickListener(this);
        }

        public void bindPath(String path) {
            this.path = path;
            // The add cell sets padding, FIT_XY and a background colour; the photo branch resets
            // all three because holders are recycled between both kinds of cell.
            if (this.path == null) {
                int padding = DensityUtil.dp2px(activity, 13F);
                image.setPadding(padding, padding, padding, padding);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setBackgroundColor(activity.getResources().getColor(ColorIds.thumbPickerBackground));
                ImageLoader.clear(activity, image);
                image.setImageResource(ResourceIdTable.addImageIcon);
            } else {
                image.setPadding(0, 0, 0, 0);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackground(null);
                ImageLoader.load(activity, this.path, image);
            }
            updateCheck();
        }

        /**
         * Compares by string equality with the FitView's blur path, so only the cell of the image
         * in use shows the mark.
         */
        public void updateCheck() {
            if (path == null) {
                checkMark.setVisibility(View.GONE);
            } else if (path.equals(fitView.getBlurImagePath())) {
                checkMark.setVisibility(View.VISIBLE);
            } else {
                checkMark.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            // Position 0 is the add cell and opens the photo picker limited to one photo.
            if (getAdapterPosition() == 0) {
                PhotoSelectActivity.launch(fragment, 51, new PhotoSelectCallback(),
                        new PhotoSelectParams().setMaxCount(1)
                                .setClassType(6));
            } else {
                // Re-tapping the image already applied skips the reload and only shows the seek
                // bar.
                if (path.equals(fitView.getBlurImagePath())) {
                    updateBlurVisibility(true);
                    return;
                }
                // The load is asynchronous: the FitView changes only when the bitmap arrives, and
                // a cleared load changes nothing.
                ImageLoader.loadBitmap(activity, path, new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        fitView.setBlurBg(bitmap);
                        // The new image keeps the seek bar's current strength instead of starting
                        // from zero.
                        fitView.setBlurProgress(blurSeekBar.getProgress());
                        fitView.setBlurImagePath(path);
                        // Rebinds every cell so the check mark moves to this image.
                        adapter.notifyChecked();
                        updateBlurVisibility(true);
                        // editorHost state becomes -3 only after the bitmap has loaded.
                        editorHost.setState(-3);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable drawable) {

                    }
                });
            }
        }
    }

    /**
     * The bar shows only when asked and a blur image exists; for example, true with no blur path
     * still hides it. Before showing, its value is synced from the FitView.
     */
    public void updateBlurVisibility(boolean visibility) {
        visibility  = fitView.getBlurImagePath() != null && visibility;
        if (visibility) {
            blurSeekBar.setProgress(fitView.getBlurProgress());
        }
        blurSeekBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Item 0 is always the add cell, so data positions shift by one: position 3 shows
     * items.get(2).
     */
    private class ThumbAdapter extends RecyclerView.Adapter<ThumbHolder> {
        private List<String> items = new ArrayList<>();

        private void notifyChecked() {
            // The check payload is not read by a payload-aware bind, so RecyclerView falls back to
            // the full onBindViewHolder and each cell is rebound, thumbnails included.
            notifyItemRangeChanged(0, getItemCount(), "check");
        }

        @Override
        public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
            if (position > 0) {
                holder.bindPath(items.get(position - 1));
            } else {
                holder.bindPath(null);
            }
        }

        @NonNull
        @Override
        public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ThumbHolder(activity.getLayoutInflater().inflate(ResourceIdsPrimary.blurThumbItem, parent, false));
        }

        /**
         * Replaces the list with the fragment's current image paths and redraws every cell.
         */
        public void reloadItems() {
            items.clear();
            items.addAll(fragment.getImagePaths());
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // The extra item is the add cell, so an empty list still shows one cell.
            return items != null ? items.size() + 1 : 1;
        }
    }

    @Override
    public void onStartTouch(SeekBar seekBar) {
    }

    @Override
    public void attach(ViewGroup parent) {
        super.attach(parent);
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void refresh() {
        adapter.notifyChecked();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Object bg = fitView.getBgObject();
        // Only user drags are applied, and only while the background object is a Bitmap and a blur
        // path is set; an unchanged value is skipped so the FitView is not updated for nothing.
        if (fromUser && bg instanceof Bitmap) {
            if (TextUtils.isEmpty(fitView.getBlurImagePath())) {
                return;
            }
            if (fitView.getBlurProgress() == progress) {
                return;
            }
            fitView.setBlurProgress(progress);
        }
    }

    @Override
    public void onStopTouch(SeekBar seekBar) {
    }

    public void initViews() {
        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.blurBackgroundPanel, null);
        RecyclerView recyclerView = rootView.findViewById(ResourceIds.blurThumbList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        int space = DensityUtil.dp2px(activity, 4.0F);
        recyclerView.addItemDecoration(new LinearItemDecoration(space, true, false));
        // adapter is assigned inline, and reloadItems at the end fills it.
        recyclerView.setAdapter(adapter = new ThumbAdapter());

        // The seek bar is looked up in the fragment's root view, so the fragment's views must
        // exist before this panel is built.
        blurSeekBar = fragment.getRootView().findViewById(ResourceIds.blurSeekBar);
        blurSeekBar.setOnSeekBarChangeListener(this);

        adapter.reloadItems();
    }

    /**
     * Applies a blur image from a given path. With reset the strength starts at 0 and the bar is
     * hidden; otherwise the bar's current value is kept and the bar is shown. The list is rebuilt
     * from the fragment's paths so the check follows imagePath.
     */
    public void loadBlurBackground(final String imagePath, final boolean reset) {
        ImageLoader.loadBitmap(activity, imagePath, new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                fitView.setBlurBg(bitmap);
                fitView.setBlurProgress(reset ? 0 : blurSeekBar.getProgress());
                fitView.setBlurImagePath(imagePath);
                adapter.reloadItems();
                updateBlurVisibility(!reset);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {

            }
        });
    }
}
