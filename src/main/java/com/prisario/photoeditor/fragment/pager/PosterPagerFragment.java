/*
 * Shows one page of poster templates in a grid and applies a tapped template to the PosterFragment
 * found in the activity's fragment container. The templates go into the arguments in newInstance
 * and are read in initViews. PosterAdapter then binds one cell per template, with no leading empty
 * cell. Each PosterViewHolder reads its template's state from DownloadManager and registers itself
 * as the download callback for that url. On a tap it applies the template, ignores the tap, or
 * starts a download whose callback can unzip the archive and apply the template. Check marks are
 * redrawn through a payload-only pass on resume, on each Empty event and after each apply.
 */
package com.prisario.photoeditor.fragment.pager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Empty;

import app.util.FileUtil;
import app.util.FileUtils;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.dialog.DialogTemplateDownload;
import com.prisario.photoeditor.entity.TemplateBean;
import com.prisario.photoeditor.fragment.PosterFragment;
import com.prisario.photoeditor.model.download.DownloadProgressView;
import com.welmerix.common.view.recycler.decoration.GridItemDecoration;

import app.photoeditor.bridge.PhotoEditorLauncher;

import app.util2.DensityUtil;
import app.util2.NetworkUtils;
import app.util2.ScreenUtils;
import app.util2.ThreadUtils;
import app.util2.ToastUtils;

import app.resources2.ResourceIds;
import resources.ResourceStrings;
import resources.ResourceLayouts;
import resources.ResourceDrawables;

import app.catalog.ImageLoader;

import app.download.AppPaths;
import download.task.DownloadManager;
import download.DownloadRegistry;

import download.task.DownloadCallback;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class PosterPagerFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * Looked up in onAttach. Every selection check and every apply goes through it, so the
     * container must hold a PosterFragment.
     */
    private PosterFragment posterFragment;

    public static PosterPagerFragment newInstance(ArrayList<TemplateBean.Template> templates) {
        PosterPagerFragment recommendFragment = new PosterPagerFragment();
        Bundle bundle = new Bundle();
        // Stored under "key_template", the key initViews reads back.
        bundle.putParcelableArrayList("key_template", templates);
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }

    @Override
    protected int getLayoutId() {
        return ResourceLayouts.fragment_pager_list;
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        this.templates = getArguments().getParcelableArrayList("key_template");

        recyclerView = view.findViewById(ResourceIds.recycler_view);
        // Six columns in landscape and four in portrait, with a 4dp gap converted to pixels.
        int spanCount = ScreenUtils.isLandscape(activity) ? 6 : 4;
        int decoration = DensityUtil.dp2px(activity, 4.0F);
        recyclerView.addItemDecoration(new GridItemDecoration(decoration));

        GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter = new PosterAdapter(activity));
        adapter.setTemplates(templates);
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills the inherited activity field; the host must be a PhotoEditorActivity.
        activity = (PhotoEditorActivity) context;
        posterFragment = (PosterFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The selection may have changed while this page was away, so the check marks are redrawn.
        adapter.refreshChecked();
    }

    @Subscribe
    public void onSetPoster(Empty event) {
        // Any Empty event redraws only the check marks.
        adapter.refreshChecked();
    }

    private class PosterAdapter extends RecyclerView.Adapter<PosterViewHolder> {
        private LayoutInflater inflater;
        private List<TemplateBean.Template> templates;
        private Drawable checkedForeground;

        public PosterAdapter(Activity activity) {
            this.inflater = activity.getLayoutInflater();
            checkedForeground = ContextCompat.getDrawable(PosterPagerFragment.this.activity, ResourceDrawables.item_selected_foreground);
        }

        private void refreshChecked() {
            // The "check" payload makes the payload bind call refreshState on every cell instead
            // of reloading thumbnails.
            notifyItemRangeChanged(0, getItemCount(), "check");
        }

        @Override
        public int getItemCount() {
            // One cell per template, with no leading empty cell; a null list gives none.
            return templates == null ? 0 : templates.size();
        }

        @Override
        public void onBindViewHolder(@NonNull PosterViewHolder holder, int position) {
            holder.bindTemplate(templates.get(position));
        }

        @Override
        public void onBindViewHolder(@NonNull PosterViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                // With no payload, the default implementation falls back to the two-argument bind.
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.refreshState();
            }
        }

        @NonNull
        @Override
        public PosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PosterViewHolder(inflater.inflate(ResourceLayouts.item_poster, parent, false));
        }

        public void setTemplates(List<TemplateBean.Template> templates) {
            this.templates = templates;
            notifyDataSetChanged();
        }
    }

    private class PosterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadCallback {
        private FrameLayout frameLayout;
        private ImageView imageView;
        private DownloadProgressView progressView;
        private TemplateBean.Template template;

        public PosterViewHolder(@NonNull View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(ResourceIds.item_container);
            imageView = itemView.findViewById(ResourceIds.item_image);
            progressView = itemView.findViewById(ResourceIds.download_progress);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onProgress(String url, long currentOffset, long totalLength) {
            // Holders are recycled, so each callback ignores any url other than the one of the
            // template bound now.
            if (this.template != null && template.getDownloadPath().equals(url)) {
                progressView.setState(2);
                // Fraction of bytes received: 300 of 1200 gives 0.25.
                progressView.setProgress((float) currentOffset / totalLength);
            }
        }

        @Override
        public void onSuccess(String url) {
            if (this.template != null && template.getDownloadPath().equals(url)) {
                progressView.setState(2);
                progressView.setProgress(0.0F);
            }
        }

        @Override
        public void onError(String url, int result) {
            if (this.template != null && template.getDownloadPath().equals(url)) {
                // Result 2 resets the cell to state 0 and reports the failure. Result 0 sets state
                // 3 and extracts the archive. Any other result resets the cell to state 0.
                if (result == 2) {
                    progressView.setState(0);
                    DownloadManager.showDownloadFailed(activity);
                } else if (result == 0) {
                    progressView.setState(3);
                    // Captured so that a rebind of this holder during extraction does not change
                    // which template is applied.
                    final TemplateBean.Template downloaded = template;
                    FileUtils.unzipAsyncWithCallback(template.getSavePath(), template.getUnzipPath(), new FileUtils.UnzipCallback() {
                        @Override
                        public void onComplete() {
                            // Applies the template only while this fragment is visible and the
                            // registry still reports this url as current, then redraws the check
                            // marks.
                            if (isVisible() && DownloadRegistry.getInstance().isCurrent(url)) {
                                ThreadUtils.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        posterFragment.applyTemplate(downloaded);
                                        adapter.refreshChecked();
                                    }
                                });
                            }
                        }
                    });
                } else {
                    progressView.setState(0);
                }
            }
        }

        public void bindTemplate(TemplateBean.Template template) {
            this.template = template;
            // The preview path is joined to AppPaths.BASE_PATH and drawn with the rounded-corner
            // value 8.
            ImageLoader.loadRoundedUrl(activity, AppPaths.BASE_PATH + template.getPreview(), imageView, 8);
            int state = DownloadManager.getState(template.getDownloadPath(), template.getSavePath());

            // A template in state 3 whose unzip folder is missing is extracted again in the
            // background, with no callback.
            if (state == 3 && !FileUtil.pathExists(template.getUnzipPath())) {
                FileUtils.unzipAsync(template.getSavePath(), template.getUnzipPath());
            }

            refreshState();
        }

        public void refreshState() {
            // Reads the state afresh on every bind and every "check" payload.
            int state = DownloadManager.getState(template.getDownloadPath(), template.getSavePath());
            progressView.setState(state);
            // Re-registers on every refresh so progress reaches whichever holder now shows this
            // template.
            DownloadManager.addCallback(template.getDownloadPath(), this);

            // The progress view is hidden only in state 3.
            if (state == 3) {
                progressView.setVisibility(View.GONE);
            } else {
                progressView.setVisibility(View.VISIBLE);
            }
            // Only the selected cell keeps the shared foreground drawable.
            if (template.equals(posterFragment.getSelectedTemplate())) {
                frameLayout.setForeground(adapter.checkedForeground);
            } else {
                frameLayout.setForeground(null);
            }
        }

        @Override
        public void onClick(View v) {
            int state = DownloadManager.getState(template.getDownloadPath(), template.getSavePath());
            // Taps in states 1 and 2 are ignored, so a download under way is not started again.
            if (state == 2 || state == 1) return;
            if (state == 0) {
                if (!NetworkUtils.isConnected(activity)) {
                    ToastUtils.show(activity, ResourceStrings.network_unavailable, 500);
                    return;
                }
                // The dialog depends on PhotoEditorLauncher.enabled. The download starts either
                // way, with this holder as its callback.
                if (PhotoEditorLauncher.enabled) {
                    downloadDialog = DialogTemplateDownload.newInstance(template);
                    downloadDialog.show(activity.getSupportFragmentManager(),
                            downloadDialog.getTag());
                }
                // State 1 is shown before the download call, so a second tap in between is already
                // ignored.
                progressView.setState(1);
                DownloadManager.download(template.getDownloadPath(), template.getSavePath(), true, this);
            } else {
                // In any other state the template is applied only once its archive is extracted,
                // and the check marks are then redrawn straight away.
                if (!FileUtils.isUnzipped(template.getSavePath(), template.getUnzipPath())) return;
                posterFragment.applyTemplate(template);
                adapter.refreshChecked();
            }
        }
    }

    private PosterAdapter adapter;
    private List<TemplateBean.Template> templates;
    private DialogTemplateDownload downloadDialog;
}
