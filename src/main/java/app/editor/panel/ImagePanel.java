/*
 * Lets the user pick one of the activity's photos as the blurred background image and set its blur
 * amount with a seek bar taken from the activity layout. The thumbnail list has two fixed entries
 * before the photos: one opens a single-photo picker and one clears the image. Picking a photo
 * loads its bitmap asynchronously, then stores the path, the bitmap and the bar's progress in the
 * shared BgState. After that it redraws the background, re-marks the checked cell, shows the bar
 * and records -3 as the result code in BgPanelManager. loadImage follows the same steps for a path
 * supplied from outside.
 */
package app.editor.panel;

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

import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import java.util.ArrayList;
import java.util.List;

import app.catalog.ImageLoader;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import listener.SeekBarListener;
import app.resources2.ColorIds;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdTable;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;
import ui.background.BgState;

public class ImagePanel extends BaseEditorPanel implements SeekBarListener {
    private ThumbnailAdapter thumbnailAdapter;
    private BgState editor;
    private BgPanelManager callback;
    private CustomSeekBar opacitySeekBar;
    private MultiFitActivity activity;

    public ImagePanel(MultiFitActivity activity, BgState editor, BgPanelManager callback) {
        super(activity);
        this.activity = activity;
        this.editor = editor;
        this.callback = callback;
        initViews();
    }

    public void updateSeekBarVisibility(boolean visible) {
        // The bar is shown only when the caller asks for it and either isSameBg is false or a blur
        // image path is set. For example, isSameBg true with no path keeps it hidden even when
        // visible is true.
        boolean show = (!editor.isSameBg() || editor.getBlurImagePath() != null) && visible;
        if (show) {
            // Syncs the bar to the stored blur amount before it appears, so it shows the stored
            // value rather than the last dragged one.
            opacitySeekBar.setProgress(editor.getBlurProgress());
        }
        opacitySeekBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStartTracking(SeekBar seekBar) {

    }

    @Override
    public void attach(ViewGroup container) {
        super.attach(container);
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void refresh() {
        thumbnailAdapter.refreshCheckState();
    }

    public void initViews() {
        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.imagePanel, null);
        RecyclerView rvImages = rootView.findViewById(ResourceIds.imageList);
        LinearLayoutManager llm = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        rvImages.setLayoutManager(llm);
        int space = DensityUtil.dp2px(activity, 4);
        rvImages.addItemDecoration(new LinearItemDecoration(space, true, false));
        thumbnailAdapter = new ThumbnailAdapter();
        rvImages.setAdapter(thumbnailAdapter);
        // The bar is found in the activity's view tree, not in this panel's inflated layout.
        opacitySeekBar = activity.findViewById(ResourceIds.bgSeekBar);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        // Fills the list once from activity.getPhotoPaths. Later changes need reloadItems, which
        // is reached through refreshThumbnails or loadImage.
        thumbnailAdapter.reloadItems();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes reported with fromUser false are ignored.
        if (fromUser) {
            if (editor.isSameBg()) {
                // When isSameBg is true, the value is applied only if the background object is a
                // Bitmap, a blur path is set and the progress actually differs. This skips redraws
                // for repeated values.
                if (editor.getBgObject() instanceof Bitmap && !TextUtils.isEmpty(editor.getBlurImagePath()) && editor.getBlurProgress() != progress) {
                    editor.setBlurProgress(progress);
                    activity.updateBackground();
                }
            } else {
                // Otherwise every user change is stored and the background is redrawn.
                editor.setBlurProgress(progress);
                activity.updateBackground();
            }
        }
    }

    @Override
    public void onStopTracking(SeekBar seekBar) {

    }

    // Positions 0 and 1 are fixed entries; the photo paths start at position 2.
    private class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailHolder> {
        private List<String> items = new ArrayList<>();

        ThumbnailAdapter() {
        }

        private void refreshCheckState() {
            // The "check" payload is passed, but only the two-argument onBindViewHolder is
            // overridden. RecyclerView's default payload overload therefore rebinds each cell in
            // full, which includes loading its image again.
            notifyItemRangeChanged(0, getItemCount(), "check");
        }

        @Override
        public void onBindViewHolder(@NonNull ThumbnailHolder holder, int position) {
            if (position > 1) {
                // Photo cells are offset by the two fixed entries: position 2 reads items[0] and
                // position 4 reads items[2].
                holder.bind(position, items.get(position - 2));
            } else {
                holder.bind(position, null);
            }
        }

        @NonNull
        @Override
        public ThumbnailHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

            return new ThumbnailHolder(activity.getLayoutInflater().inflate(ResourceIdsPrimary.imageItem, viewGroup, false));
        }

        public void reloadItems() {
            // Clears and refills in place, so the adapter keeps the same list object.
            items.clear();
            items.addAll(activity.getPhotoPaths());
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Two fixed entries plus one per path, so 3 paths give 5 cells.
            return items != null ? items.size() + 2 : 2;
        }
    }

    class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatImageView imageView;
        AppCompatImageView checkView;
        private String path;

        ThumbnailHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ResourceIds.itemImage);
            checkView = itemView.findViewById(ResourceIds.itemCheck);
            itemView.setOnClickListener(this);
        }

        public void bind(int position, String path) {
            this.path = path;
            // Holders are recycled between fixed and photo cells, so every branch resets padding,
            // scale type and background before setting the image.
            if (position == 0) {
                int padding = DensityUtil.dp2px(activity, 13);
                imageView.setPadding(padding, padding, padding, padding);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setBackgroundColor(activity.getResources().getColor(ColorIds.thumbBackground));
                ImageLoader.clear(activity, imageView);
                imageView.setImageResource(ResourceIdTable.addPhotoIcon);
            } else if (position == 1) {
                int padding = DensityUtil.dp2px(activity, 13);
                imageView.setPadding(padding, padding, padding, padding);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setBackgroundColor(activity.getResources().getColor(ColorIds.thumbBackground));
                ImageLoader.clear(activity, imageView);
                imageView.setImageResource(ResourceIdTable.resetIcon);
            } else {
                imageView.setPadding(0, 0, 0, 0);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackground(null);
                ImageLoader.loadImage(activity, this.path, imageView);
            }
            updateCheckVisibility(position);
        }

        public void updateCheckVisibility(int position) {
            if (position == 0) {
                checkView.setVisibility(View.GONE);
            } else if (position == 1) {
                // Position 1 is marked whenever isSameBg is false. Position 0 is never marked.
                checkView.setVisibility(editor.isSameBg() ? View.GONE : View.VISIBLE);
            } else {
                // A photo cell is marked when its path equals the stored blur image path.
                checkView.setVisibility(path.equals(editor.getBlurImagePath()) ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == 0) {
                // Opens the photo picker limited to one selection.
                PhotoSelectActivity.launch(activity, 51, new PhotoSelectCallback(), new PhotoSelectParams().setMaxCount(1).setClassType(6));
            } else if (position == 1) {
                // Clearing keeps the bar's current value as the blur amount and still records -3
                // as the result code.
                editor.clear();
                editor.setBlurProgress(opacitySeekBar.getProgress());
                activity.updateBackground();
                thumbnailAdapter.refreshCheckState();
                updateSeekBarVisibility(true);
                callback.setResultCode(-3);
            } else {
                // Tapping the photo already in use only shows the bar again; nothing is reloaded.
                if (path.equals(editor.getBlurImagePath())) {
                    updateSeekBarVisibility(true);
                } else {
                    ImageLoader.loadBitmap(activity, path, new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // These steps run only once the bitmap is ready, so the check mark and
                            // result code change only after a successful load.
                            editor.setBlurImagePath(path);
                            editor.setBlurBitmap(resource);
                            editor.setBlurProgress(opacitySeekBar.getProgress());
                            activity.updateBackground();
                            thumbnailAdapter.refreshCheckState();
                            updateSeekBarVisibility(true);
                            callback.setResultCode(-3);
                        }
                    });
                }
            }
        }
    }

    public void loadImage(final String path, final boolean keep) {
        ImageLoader.loadBitmap(activity, path, new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                editor.setBlurImagePath(path);
                editor.setBlurBitmap(resource);
                // With keep true, a blur amount of 0 is stored and the bar is hidden. With keep
                // false, the bar's value is used and updateSeekBarVisibility decides whether the
                // bar appears.
                editor.setBlurProgress(keep ? 0 : opacitySeekBar.getProgress());
                activity.updateBackground();
                // Reloads the paths from the activity instead of only re-marking the cells.
                thumbnailAdapter.reloadItems();
                updateSeekBarVisibility(!keep);
            }
        });
    }

    public void refreshThumbnails() {
        thumbnailAdapter.reloadItems();
    }
}
