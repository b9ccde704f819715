/*
 * Lets the user choose an image to blur behind the freestyle layout and set its blur strength. A
 * horizontal row shows an add tile at position 0, followed by the recent paths from
 * activity.collectPaths. Tapping a path loads its bitmap through ImageLoader and stores bitmap,
 * progress and path on FreestyleParentView. Then check marks are redrawn, the seek bar is shown
 * and the tab panel refreshes all panels with -3. The seek bar sits in the activity layout and
 * writes progress back only for user drags over a bitmap background. loadBlurImage sets an image
 * from outside the list.
 */
package app.freestyle.panel;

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
import listener.SeekBarListener;
import app.util2.DensityUtil;
import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.view.freestyle.FreestyleParentView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class BlurPanel extends BaseEditorPanel implements SeekBarListener {
    private FreestyleActivity activity;

    private CustomSeekBar blurSeekBar;
    private BlurThumbAdapter blurAdapter;

    private FreestyleParentView parentView;
    private FreestyleTabPanel listener;

    public BlurPanel(FreestyleActivity activity, FreestyleParentView parentView, FreestyleTabPanel listener) {
        super(activity);
        this.activity = activity;
        this.parentView = parentView;
        this.listener = listener;
        initViews();
    }

    public void updateBlurSeekBar(boolean visible) {
        // The bar appears only when a blur path exists and the caller asks for it; its progress is
        // synced from the parent view before it becomes visible, so it never shows a stale value.
        boolean show = parentView.getBlurImagePath() != null && visible;
        if (show) {
            this.blurSeekBar.setProgress(this.parentView.getBlurProgress());
        }
        this.blurSeekBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStartTracking(SeekBar seekBar) {

    }

    @Override
    public void onStopTracking(SeekBar seekBar) {

    }

    @Override
    public void attach(ViewGroup feedTabClipArt) {
        super.attach(feedTabClipArt);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void refresh() {
        // The "check" payload is not inspected, since only the two-argument onBindViewHolder is
        // overridden, so every row is fully rebound, image included.
        blurAdapter.refreshCheckState();
    }

    public void initViews() {
        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.freestyleBlurPanel, null);
        RecyclerView recyclerView = rootView.findViewById(ResourceIds.blurRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        int dp_4 = DensityUtil.dp2px(activity, 4.0F);
        // Adds 4 dp spacing between thumbnails.
        recyclerView.addItemDecoration(new LinearItemDecoration(dp_4, true, false));
        blurAdapter = new BlurThumbAdapter();
        recyclerView.setAdapter(blurAdapter);
        // Like the adjust controls, the seek bar belongs to the activity layout, not to this
        // panel's rootView, so it stays in place when the panel is detached.
        this.blurSeekBar = this.activity.findViewById(ResourceIds.blurSeekBar);
        this.blurSeekBar.setOnSeekBarChangeListener(this);
        // Fills the list at construction; later calls come from refreshRecentImages and
        // loadBlurImage.
        blurAdapter.reloadPaths();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Equivalent to fromUser && background is a Bitmap && blur path is non-empty: programmatic
        // setProgress calls, such as the one in updateBlurSeekBar, never write back.
        if (!(!fromUser || !(parentView.getBgObject() instanceof Bitmap)) && !TextUtils.isEmpty(parentView.getBlurImagePath())) {
            // Skips redundant writes when the drag lands on the value already stored.
            if (parentView.getBlurProgress() != progress) {
                parentView.setBlurProgress(progress);
            }
        }
    }

    private class BlurThumbAdapter extends RecyclerView.Adapter<BlurThumbHolder> {
        private List<String> paths = new ArrayList<>();

        private void refreshCheckState() {
            notifyItemRangeChanged(0, getItemCount(), "check");
        }

        @Override
        public void onBindViewHolder(@NonNull BlurThumbHolder holder, int position) {
            // Row 0 is the add tile, so path rows are shifted by one: with 3 paths there are 4
            // rows, and row 2 binds paths.get(1).
            if (position > 0) {
                holder.bindPath(paths.get(position - 1));
            } else {
                holder.bindPath(null);
            }
        }

        @NonNull
        @Override
        public BlurThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BlurThumbHolder(activity.getLayoutInflater().inflate(ResourceIdsPrimary.blurThumbItem, parent, false));
        }

        public void reloadPaths() {
            this.paths.clear();
            this.paths.addAll(activity.collectPaths());
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // One extra row for the add tile, so an empty path list still yields a single row.
            return paths != null ? paths.size() + 1 : 1;
        }
    }

    class BlurThumbHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatImageView thumbImage, checkMark;
        private String path;

        BlurThumbHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(ResourceIds.thumbImage);
            checkMark = itemView.findViewById(ResourceIds.checkMark);
            itemView.setOnClickListener(this);
        }

        public void bindPath(String path) {
            this.path = path;
            if (path == null) {
                // Add tile styling: 13 dp padding, background colour and a fixed icon instead of a
                // photo.
                int dp_13 = DensityUtil.dp2px(activity, 13.0F);
                thumbImage.setPadding(dp_13, dp_13, dp_13, dp_13);
                thumbImage.setScaleType(ImageView.ScaleType.FIT_XY);
                thumbImage.setBackgroundColor(activity.getResources().getColor(ColorIds.thumbBackground));
                // Clears any pending image load on this recycled holder, so a late thumbnail
                // cannot replace the icon.
                ImageLoader.clear(activity, thumbImage);
                thumbImage.setImageResource(ResourceIdTable.addImageIcon);
            } else {
                thumbImage.setPadding(0, 0, 0, 0);
                thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumbImage.setBackground(null);
                ImageLoader.loadImage(activity, path, thumbImage);
            }
            updateCheckMark();
        }

        public void updateCheckMark() {
            // The add tile never shows a check mark; a path row is checked only when it equals the
            // parent's current blur path.
            if (this.path == null) {
                this.checkMark.setVisibility(View.GONE);
                return;
            }
            if (path.equals(parentView.getBlurImagePath())) {
                this.checkMark.setVisibility(View.VISIBLE);
            } else {
                this.checkMark.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // The add tile opens photo selection limited to one photo, using request code 51.
            if (getAdapterPosition() == 0) {
                PhotoSelectActivity.launch(activity, 51, new PhotoSelectCallback(),
                        new PhotoSelectParams().setMaxCount(1).setClassType(6));
            } else {
                // Tapping the image already in use skips the reload and only re-shows the seek
                // bar.
                if (path.equals(parentView.getBlurImagePath())) {
                    //当前相同，不进行模糊设置
                    updateBlurSeekBar(true);
                    return;
                }
                //设置模糊图片
                ImageLoader.loadBitmap(activity, path, new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The order matters: the bitmap and the current bar value are stored
                        // first, then the path, so refreshCheckState compares rows against the new
                        // path.
                        parentView.setBlurBg(resource);
                        parentView.setBlurProgress(blurSeekBar.getProgress());
                        parentView.setBlurImagePath(path);
                        blurAdapter.refreshCheckState();
                        updateBlurSeekBar(true);
                        listener.refreshAllPanels(-3);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        }
    }

    /**
     * resetProgress true stores progress 0 and hides the bar; false keeps the bar's value and
     * shows it. The list is reloaded rather than just re-checked, so a newly picked image appears
     * as a row.
     */
    public void loadBlurImage(String path, final boolean resetProgress) {
        ImageLoader.loadBitmap(activity, path, new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                parentView.setBlurBg(resource);
                parentView.setBlurProgress(resetProgress ? 0 : blurSeekBar.getProgress());
                parentView.setBlurImagePath(path);
                blurAdapter.reloadPaths();
                updateBlurSeekBar(!resetProgress);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    public void refreshRecentImages() {
        // Rebuilds the thumbnail list from activity.collectPaths.
        blurAdapter.reloadPaths();
    }
}
