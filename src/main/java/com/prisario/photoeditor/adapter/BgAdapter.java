/*
 * Fills a horizontal strip of background groups: a fixed set of built-in entries, chosen once in
 * the constructor from the collage flag, the launcher config and the host activity, followed by
 * downloadable resource groups passed to updateGroups. Each row's holder draws an icon, a color
 * swatch or a remote thumbnail according to the group's index, then applies selection and download
 * state. The host owns the selection and exposes it through BgCallback, and refreshChecked re-runs
 * only that state step. The holder also registers as a DownloadCallback under the group name so
 * progress events redraw its progress view, and a click either reports a selection or asks the
 * host to start a download.
 */
package com.prisario.photoeditor.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.entity.BgGroup;
import com.prisario.photoeditor.entity.ResourceBean.GroupBean;
import com.prisario.photoeditor.entity.ResourceBean.GroupBean.DataListBean;
import com.prisario.photoeditor.model.download.DownloadProgressView;
import com.prisario.photoeditor.view.ColorButton;

import app.download.AppPaths;
import download.task.DownloadManager;

import app.catalog.ImageLoader;
import app.catalog.TemplateTitleMapper;
import app.photo.config.FilterItemInfo;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ColorIds;
import resources.LayoutIds;
import app.resources2.ResourceIdTable;
import app.resources2.ResourceIds2;
import resources.ViewIds;
import app.util2.DensityUtil;
import app.util2.ValueUtils;

import download.task.DownloadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BgAdapter extends RecyclerView.Adapter<BgAdapter.BgViewHolder> {

    private BaseActivity activity;
    private BgCallback listener;
    /**
     * Rows in display order: the built-in groups first, then resource groups. updateGroups
     * rebuilds it this way, so built-ins always keep positions 0 to getDefaultCount()-1.
     */
    private final List<BgGroup> items = new ArrayList<>();
    /**
     * Built-in groups, filled only in the constructor and re-added at the head of items on every
     * updateGroups.
     */
    private final List<BgGroup> defaultGroups = new ArrayList<>();

    /**
     * One drawable instance shared by every row whose index is -1, -4 or -3, and one selection
     * outline shared by whichever row is checked.
     */
    private GradientDrawable normalBackground;
    private GradientDrawable selectedForeground;

    private int cornerRadius;


    public BgAdapter(BaseActivity activity, BgCallback listener, boolean isCollage) {
        this.activity = activity;
        this.listener = listener;
        // 5dp converted to pixels, used as the corner radius of both drawables so the fill and the
        // outline line up.
        cornerRadius = DensityUtil.dpToPx(activity, 5);
        normalBackground = new GradientDrawable();
        normalBackground.setColor(ContextCompat.getColor(this.activity, ColorIds.backgroundFill));
        normalBackground.setCornerRadius(cornerRadius);
        selectedForeground = new GradientDrawable();
        // Stroke only, with no fill, so the outline is drawn over the item as a foreground without
        // hiding it.
        selectedForeground.setStroke(DensityUtil.dpToPx(this.activity, 2), ContextCompat.getColor(this.activity, ColorIds.strokeColor));
        selectedForeground.setCornerRadius(cornerRadius);
        // Collage mode adds group -1 only when the config enables it, then -4 always; with the
        // option off getDefaultCount() is 1.
        if (isCollage) {
            if (PhotoEditorLauncher.getConfig().isFreeBgEnabled()) {
                defaultGroups.add(new BgGroup(-1, ResourceIdTable.bgOptionalIcon, ResourceIds2.bgOptionalLabel));
            }
            defaultGroups.add(new BgGroup(-4, ResourceIdTable.bgDefaultIcon, ResourceIds2.bgDefaultLabel));
        } else {
            // Editor mode skips the color-picker entry -2 inside MultiFitActivity, then always
            // adds white -5 and black -6.
            if (!(this.activity instanceof MultiFitActivity)) {
                defaultGroups.add(new BgGroup(-2, 0, ResourceIds2.bgColorLabel));
            }
            defaultGroups.add(new BgGroup(-5, 0, ResourceIds2.bgWhiteLabel));
            defaultGroups.add(new BgGroup(-6, 0, ResourceIds2.bgBlackLabel));
            // Each configured tab of type 0, 1 or 2 becomes a group with index -7, -8 or -9; tabs
            // of any other type are dropped.
            for (FilterItemInfo info : PhotoEditorLauncher.getConfig().getEditorConfig().getBackgroundTabs()) {
                if (info.getType() == 0) {
                    defaultGroups.add(new BgGroup(-7, info.getIconId(), info.getTitleRes()));
                } else if (info.getType() == 1) {
                    defaultGroups.add(new BgGroup(-8, info.getIconId(), info.getTitleRes()));
                } else if (info.getType() == 2) {
                    defaultGroups.add(new BgGroup(-9, info.getIconId(), info.getTitleRes()));
                }
            }
        }
        // Built-ins are listed at once, so the strip shows them before any resource groups arrive.
        items.addAll(defaultGroups);
    }


    /**
     * Lets callers tell the built-in rows from resource rows by position.
     */
    public int getDefaultCount() {
        return defaultGroups.size();
    }

    /**
     * The "check" payload sends every row to the payload overload, so only updateState runs and
     * images are not reloaded.
     */
    public void refreshChecked() {
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BgViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BgViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, RecyclerView's default delegates to the two-argument overload, which
        // does the full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.updateState(position);
        }
    }

    @Override
    public @NonNull
    BgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BgViewHolder(LayoutInflater.from(activity).inflate(LayoutIds.bgGroupItem, parent, false));
    }

    /**
     * Null or empty groups leave just the built-ins. Each resource group receives its index in
     * groups, so with 3 built-ins and 2 groups there are 5 rows, and positions 3 and 4 carry 0 and
     * 1.
     */
    public void updateGroups(List<GroupBean> groups) {
        items.clear();
        items.addAll(defaultGroups);

        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                GroupBean bean = groups.get(i);
                items.add(new BgGroup(i, bean));
            }
        }
        // A full refresh, since the row count and contents may both change.
        notifyDataSetChanged();
    }

    /**
     * The host owns all selection state; the adapter only reads it when drawing and reports
     * clicks.
     */
    public interface BgCallback {

        /**
         * Compared with each group's resources index to decide which row gets the outline.
         */
        int getCheckedIndex();

        /**
         * Used only for the -2 entry, where it is passed to the color button as the color to show
         * while that entry is checked.
         */
        int getCheckedResourcesIndex();

        void onGroupSelected(BgGroup group);

        void onGroupDownload(GroupBean group);
    }

    /**
     * Holds the group bound last; the download callbacks test against that group's name, so events
     * for a group the holder no longer shows are ignored.
     */
    class BgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadCallback {

        private FrameLayout frame;
        private ImageView image;
        private ColorButton colorButton;
        private TextView title;
        private BgGroup group;
        private DownloadProgressView progressView;

        public BgViewHolder(@NonNull View itemView) {
            super(itemView);
            frame = itemView.findViewById(ViewIds.bgItemFrame);
            image = itemView.findViewById(ViewIds.bgItemImage);
            colorButton = itemView.findViewById(ViewIds.colorButton);
            title = itemView.findViewById(ViewIds.bgItemTitle);
            progressView = itemView.findViewById(ViewIds.downloadProgress);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onProgress(String fileId, long bytesWritten, long totalSize) {
            // Acts only when this holder shows a resource group with a matching name; the progress
            // is a float ratio, e.g. 512 of 2048 bytes gives 0.25.
            if (group.getGroupBean() != null && ValueUtils.safeEquals(group.getGroupBean().getGroup_name(), fileId)) {
                progressView.setState(2);
                progressView.setProgress((float) bytesWritten / totalSize);
            }
        }

        @Override
        public void onSuccess(String fileId) {
            // Sets state 2 and resets progress to 0; the shown status changes only when
            // updateState next reads it from checkGroupStatus.
            if (group.getGroupBean() != null && ValueUtils.safeEquals(group.getGroupBean().getGroup_name(), fileId)) {
                progressView.setState(2);
                progressView.setProgress(0);
            }
        }

        @Override
        public void onError(String fileId, int code) {
            if (group.getGroupBean() != null && ValueUtils.safeEquals(group.getGroupBean().getGroup_name(), fileId)) {
                // Code 2 resets the view to state 0 and shows the download error; code 0 sets
                // state 3; any other code resets to state 0.
                if (code == 2) {
                    progressView.setState(0);
                    DownloadManager.showDownloadError(activity);
                } else if (code == 0) {
                    progressView.setState(3);
                } else {
                    progressView.setState(0);
                }
            }
        }


        // negative indices are the built-in groups, the others are downloadable resource groups
        public void bind(int pos) {
            // Each branch sets title, image and swatch visibility together, because holders are
            // recycled and a row may last have shown a different kind of group.
            group = items.get(pos);

            if (group.getResourcesIndex() == -1) {
                title.setText(group.getNameId());
                image.setVisibility(View.VISIBLE);
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ImageLoader.loadDefaultImage(activity, image);

                image.setImageResource(group.getIconId());
                colorButton.setVisibility(View.GONE);
            } else if (group.getResourcesIndex() == -2) {
                title.setText(group.getNameId());
                image.setVisibility(View.GONE);
                colorButton.setVisibility(View.VISIBLE);
                colorButton.setStyle(1);
                colorButton.setRectangleRadius(DensityUtil.dpToPx(activity, 5));
                colorButton.setColor(Color.TRANSPARENT, false);
            } else if (group.getResourcesIndex() == -3) {
                title.setText(group.getNameId());
                image.setVisibility(View.VISIBLE);
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ImageLoader.loadDefaultImage(activity, image);

                image.setImageResource(group.getIconId());
                colorButton.setVisibility(View.GONE);
            } else if (group.getResourcesIndex() == -4) {
                title.setText(group.getNameId());
                image.setVisibility(View.VISIBLE);
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ImageLoader.loadDefaultImage(activity, image);

                image.setImageResource(group.getIconId());
                colorButton.setVisibility(View.GONE);
            } else if (group.getResourcesIndex() == -5) {
                title.setText(group.getNameId());
                image.setVisibility(View.GONE);
                colorButton.setVisibility(View.VISIBLE);
                colorButton.setStyle(3);
                colorButton.setRectangleRadius(DensityUtil.dpToPx(activity, 5));
                colorButton.setColor(Color.WHITE, false);
            } else if (group.getResourcesIndex() == -6) {
                title.setText(group.getNameId());
                image.setVisibility(View.GONE);
                colorButton.setVisibility(View.VISIBLE);
                colorButton.setStyle(3);
                colorButton.setRectangleRadius(DensityUtil.dpToPx(activity, 5));
                colorButton.setColor(Color.BLACK, false);
            } else if (group.getResourcesIndex() == -7) {
                title.setText(group.getNameId());
                // Configured tab icons are drawn FIT_CENTER through loadResourceImage, unlike the
                // CENTER_INSIDE icons above.
                image.setVisibility(View.VISIBLE);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.loadResourceImage(activity, group.getIconId(), image, 5);
                colorButton.setVisibility(View.GONE);
            } else if (group.getResourcesIndex() == -8) {
                title.setText(group.getNameId());
                image.setVisibility(View.VISIBLE);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.loadResourceImage(activity, group.getIconId(), image, 5);
                colorButton.setVisibility(View.GONE);
            } else if (group.getResourcesIndex() == -9) {
                title.setText(group.getNameId());
                image.setVisibility(View.VISIBLE);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.loadResourceImage(activity, group.getIconId(), image, 5);
                colorButton.setVisibility(View.GONE);
            } else {
                // Resource groups take a localized title from the group name and a thumbnail from
                // the group's background URL.
                title.setText(TemplateTitleMapper.localizeStyleName(activity, group.getGroupBean().getGroup_name()));
                image.setVisibility(View.VISIBLE);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);

                // The cache file name is the decimal hashCode of the relative URL, so the same URL
                // always maps to the same file.
                String localFile = AppPaths.cacheDir + group.getGroupBean().getGroup_bg_url().hashCode();
                File file = new File(localFile);
                // A cached thumbnail is used when present; otherwise it is loaded from the remote
                // URL and also downloaded to that file, with no callback, so later binds read it
                // from disk.
                if (file.exists()) {
                    ImageLoader.loadFileImage(activity, localFile, image, 5);
                } else {
                    String bigUrl = AppPaths.remoteBaseUrl + group.getGroupBean().getGroup_bg_url();
                    ImageLoader.loadUrlImage(activity, bigUrl, image, 5);
                    DownloadManager.download(bigUrl, localFile, true, null);
                }

                colorButton.setVisibility(View.GONE);
            }
            // Ending with updateState keeps full binds and "check" payload binds drawing the same
            // state.
            updateState(pos);
        }

        /**
         * Reads the group field set by bind, so it must only run on a holder that has been bound.
         */
        public void updateState(int pos) {

            // The color-picker swatch shows the host's checked color only while this entry is the
            // checked one, otherwise it turns transparent again.
            if (group.getResourcesIndex() == -2) {
                if (listener.getCheckedIndex() == group.getResourcesIndex()) {
                    colorButton.setColor(listener.getCheckedResourcesIndex(), true);
                } else {
                    colorButton.setColor(Color.TRANSPARENT, false);
                }
            } else if (group.getResourcesIndex() == -1 || group.getResourcesIndex() == -4 || group.getResourcesIndex() == -3) {
                frame.setBackground(normalBackground);
                image.setColorFilter(Color.WHITE);
            } else {
                frame.setBackground(null);
                image.setColorFilter(null);
            }

            // Built-in groups have no download, so the progress view is hidden.
            if (group.getResourcesIndex() < 0) {
                progressView.setVisibility(View.GONE);
            } else {
                // The group key, target folder and full URL list are built exactly as in onClick
                // so both read the same status.
                String sourceFileKey = group.getGroupBean().getGroup_name();
                String destFileDir = AppPaths.groupDir + group.getGroupBean().getGroup_name();
                List<String> fileList = new ArrayList<>();
                for (DataListBean bean : group.getGroupBean().getDataList()) {
                    fileList.add(AppPaths.remoteBaseUrl + bean.getUrl());
                }

                int state = DownloadManager.checkGroupStatus(sourceFileKey, destFileDir, fileList);
                progressView.setState(state);
                // Registers this holder under the group name on every state pass so progress
                // events reach the row showing it.
                DownloadManager.addCallback(group.getGroupBean().getGroup_name(), this);

                // State 3 hides the progress view; any other state shows it.
                if (state == 3) {
                    progressView.setVisibility(View.GONE);
                } else {
                    progressView.setVisibility(View.VISIBLE);
                }
            }

            // Built-ins use negative indices and resource groups non-negative ones, so a checked
            // resource group never outlines a built-in row.
            frame.setForeground(listener.getCheckedIndex() == group.getResourcesIndex() ? selectedForeground : null);
        }

        @Override
        public void onClick(View v) {
            // This is the group's resources index, not the adapter position.
            int pos = group.getResourcesIndex();
            if (pos < 0) {
                listener.onGroupSelected(group);
            } else {
                String sourceFileKey = group.getGroupBean().getGroup_name();
                String destFileDir = AppPaths.groupDir + group.getGroupBean().getGroup_name();
                List<String> fileList = new ArrayList<>();
                for (DataListBean bean : group.getGroupBean().getDataList()) {
                    fileList.add(AppPaths.remoteBaseUrl + bean.getUrl());
                }
                // State 0 asks the host to download, states 1 and 2 do nothing, and any other
                // state selects the group.
                int state = DownloadManager.checkGroupStatus(sourceFileKey, destFileDir, fileList);
                if (state == 2 || state == 1) {
                } else if (state == 0) {
                    listener.onGroupDownload(group.getGroupBean());
                } else {
                    listener.onGroupSelected(group);
                }
            }
        }
    }
}
