/*
 * Lets the user pick an image from the list and use it as a blurred collage background, then tune
 * the blur strength with a seek bar. The list's first item is an add button that opens the photo
 * picker. Every other item is a path from activity.collectUsedPaths(). Choosing an image loads its
 * bitmap asynchronously and stores the bitmap, progress and path on the parent view. Check marks
 * and seek-bar visibility are then refreshed from that stored state. applyBlurImage does the same
 * for a path supplied from outside the list and can reset the strength to 0.
 */
package collage.panels;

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

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.view.collage.CollageParentView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import listener.SeekBarListener;

import java.util.ArrayList;
import java.util.List;

public class BlurPanel extends BaseEditorPanel implements SeekBarListener {

    private CollageActivity activity;
    private CollageParentView parentView;
    private CollageMenuPanel host;

    private BlurAdapter adapter;
    private CustomSeekBar seekBar;

    public BlurPanel(CollageActivity activity, CollageParentView parentView, CollageMenuPanel host) {
        super(activity);
        this.activity = activity;
        this.parentView = parentView;
        this.host = host;
        initViews();
    }

    /**
     * 切换 模糊 显示逻辑
     */
    public void updateBlurVisibility(boolean show) {
        // The bar is shown only when show is true and a blur path is stored; before showing, it
        // takes the parent's stored progress. For example, a null path with show true still hides
        // it.
        String path = parentView.getBlurImagePath();
        //是否显示
        boolean isShow = path != null && show;
        if (isShow) {
            seekBar.setProgress(parentView.getBlurProgress());
        }
        seekBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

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
    public void refreshData() {
        // Refreshes check marks only, without reloading the path list.
        adapter.markChecked();
    }

    public void initViews() {
        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.collageBlur, null);
        RecyclerView recycler = rootView.findViewById(ResourceIds.blurRecycler);
        // 第一个item是新增按钮
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // 4 dp in pixels for the item spacing.
        int dp4 = DensityUtil.dp2px(activity, 4.0f);
        recycler.addItemDecoration(new LinearItemDecoration(dp4, true, false));
        adapter = new BlurAdapter();
        recycler.setAdapter(adapter);
        // The blur seek bar is found in the activity layout rather than in rootView.
        seekBar = activity.findViewById(ResourceIds.blurSeekBar);
        seekBar.setOnSeekBarChangeListener(this);
        // Fills the list once at creation; later reloads come from applyBlurImage and
        // refreshThumbnails.
        adapter.reloadPaths();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags change the blur. The background must be a Bitmap with a non-empty blur
        // path, and an unchanged value is skipped so the parent is not updated with the same
        // progress.
        if (fromUser) {
            if (parentView.getBgObject() instanceof Bitmap && !TextUtils.isEmpty(parentView.getBlurImagePath())) {
                if (parentView.getBlurProgress() != progress) {
                    parentView.setBlurProgress(progress);
                }
            }
        }
    }

    /**
     * Loads path asynchronously and makes it the blur background. With isChangeUI true the blur
     * starts at 0 and the bar stays hidden. With false the bar's current progress is kept and the
     * bar is shown. The path list is then reloaded from collectUsedPaths().
     */
    public void applyBlurImage(final String path, final boolean isChangeUI) {
        ImageLoader.loadBitmap(activity, path, new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The bitmap and progress are stored before the path, and updateBlurVisibility
                // runs last because it reads the stored path and progress.
                parentView.setBlurBg(resource);
                parentView.setBlurProgress(isChangeUI ? 0 : seekBar.getProgress());
                parentView.setBlurImagePath(path);
                adapter.reloadPaths();
                updateBlurVisibility(!isChangeUI);
            }
        });
    }


    /**
     * One list cell: a null path makes it the add button, and any other path a thumbnail whose
     * check mark follows the parent's blur path.
     */
    class BlurViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatImageView imageView;
        AppCompatImageView checkView;
        private String path;

        BlurViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ResourceIds.blurItemImage);
            checkView = itemView.findViewById(ResourceIds.blurItemCheck);
            itemView.setOnClickListener(this);
        }


        public void bindPath(String path) {
            this.path = path;
            // The add-button branch sets padding, scale type and background, and the other branch
            // resets all three because a recycled holder may carry them over. clear() stops any
            // pending thumbnail load into a reused view.
            if (path == null) {
                int paddingV = DensityUtil.dp2px(activity, 13.0f);
                imageView.setPadding(paddingV, paddingV, paddingV, paddingV);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setBackgroundColor(activity.getResources().getColor(ColorIds.blurAddBackground));
                ImageLoader.clear(activity, imageView);
                imageView.setImageResource(ResourceIdTable.blurAddIcon);
            } else {
                imageView.setPadding(0, 0, 0, 0);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackground(null);
                ImageLoader.loadImage(activity, path, imageView);
            }
            updateCheckState();
        }

        public void updateCheckState() {
            if (path == null) {
                checkView.setVisibility(View.GONE);
                return;
            }
            // Only the item whose path equals the parent's blur path shows the check.
            if (path.equals(parentView.getBlurImagePath())) {
                checkView.setVisibility(View.VISIBLE);
            } else {
                checkView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Position 0 is the add button and opens the photo picker limited to one photo.
            if (getAdapterPosition() == 0) {
                PhotoSelectActivity.launch(activity, 51, new PhotoSelectCallback() ,new PhotoSelectParams().setMaxCount(1).setClassType(6));
                return;
            }
            // Tapping the image already in use only brings the seek bar back, without reloading
            // the bitmap.
            if (path.equals(parentView.getBlurImagePath())) {
                updateBlurVisibility(true);
                return;
            }
            ImageLoader.loadBitmap(activity, path, new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Unlike applyBlurImage, a tap keeps the current bar strength, refreshes check
                    // marks instead of reloading paths, and records code -3 on the host.
                    parentView.setBlurBg(resource);
                    parentView.setBlurProgress(seekBar.getProgress());
                    parentView.setBlurImagePath(path);
                    adapter.markChecked();
                    updateBlurVisibility(true);
                    host.setPendingCode(-3);
                }
            });


        }
    }

    private class BlurAdapter extends RecyclerView.Adapter<BlurViewHolder> {

        /**
         * Adapter position p maps to paths.get(p - 1) because position 0 is the add button; for
         * example, 3 paths give 4 items.
         */
        private List<String> paths = new ArrayList<String>();

        BlurAdapter() {
        }

        private void markChecked() {
            // No payload-aware bind is overridden, so the "check" payload leads to the full
            // onBindViewHolder for every item, which ends in updateCheckState.
            notifyItemRangeChanged(0, getItemCount(), "check");
        }

        @Override
        public void onBindViewHolder(@NonNull BlurViewHolder holder, int position) {
            if (position > 0) {
                holder.bindPath(paths.get(position - 1));
            } else {
                holder.bindPath(null);
            }
        }

        @Override
        @NonNull
        public BlurViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BlurViewHolder(activity.getLayoutInflater().inflate(ResourceIdsPrimary.collageBlurItem, parent, false));
        }

        public void reloadPaths() {
            // Replaces the list with activity.collectUsedPaths() and redraws all items.
            paths.clear();
            paths.addAll(activity.collectUsedPaths());
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            if (paths != null) {
                return paths.size() + 1;
            }
            return 1;
        }
    }

    public void refreshThumbnails() {
        adapter.reloadPaths();
    }

}
