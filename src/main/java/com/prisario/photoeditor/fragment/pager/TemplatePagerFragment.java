/*
 * Shows a two-column staggered grid of template previews and drives each template's download and
 * extraction from its card. The templates travel in the fragment arguments, are read in initViews
 * and handed to an adapter whose view holders each bind one template: they size the preview from
 * its aspect ratio, load the image and read the download state from DownloadHelper. Each holder
 * registers itself as the download callback for its template's URL, updates its progress view as
 * events arrive and starts an asynchronous unzip when a download succeeds. A tap either starts a
 * download or, once the archive is extracted, posts the template on the event dispatcher.
 */
package com.prisario.photoeditor.fragment.pager;

import app.download.AppPaths;
import resource.DownloadHelper;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.model.TemplateHolder;

import files.FileHelper;
import files.ZipHelper;

import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.dialog.DialogTemplateDownload;
import com.prisario.photoeditor.entity.TemplateBean;
import com.prisario.photoeditor.model.download.DownloadProgressView;
import com.welmerix.common.view.recycler.decoration.GridItemDecoration;

import util.NetworkHelper;
import util.ScreenHelper;
import util.ToastHelper;
import app.util2.DensityUtil;

import image.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

import res.ViewIds;
import res.LayoutIds;
import res.StringIds;

import app.photoeditor.bridge.PhotoEditorLauncher;

import download.task.DownloadCallback;
import download.DownloadCallbacks;

import bus.EventDispatcher;

public class TemplatePagerFragment extends BaseFragment {

    /**
     * Stores the list under "key_template", the same key initViews reads back, so the fragment
     * must be created through this method for initViews to find its data.
     */
    public static TemplatePagerFragment newInstance(ArrayList<TemplateBean.Template> templates) {
        TemplatePagerFragment fragment = new TemplatePagerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_template", templates);
        fragment.setArguments(bundle);
        return fragment;
    }

    private List<TemplateBean.Template> templates;
    private RecyclerView recyclerView;
    private TemplateAdapter adapter;
    private DialogTemplateDownload templateDownloadDialog;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_template_pager;
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
        // Requires the arguments set by newInstance; the fragment field and the adapter then hold
        // the same list object.
        templates = getArguments().getParcelableArrayList("key_template");
        recyclerView = rootView.findViewById(ViewIds.recycler_view);
        int marginSpace = DensityUtil.dp2px(activity, 8f);
        recyclerView.addItemDecoration(new GridItemDecoration(marginSpace));
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL) {
            @Override
            public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
                // 空实现：跳过默认的分离处理
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TemplateAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setTemplates(templates);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every card with the "check" payload, so each one only re-reads its download
        // state and re-registers its callback, without reloading its preview image.
        adapter.refreshCheckState();
    }

    private class TemplateAdapter extends RecyclerView.Adapter<TemplateViewHolder> {
        private LayoutInflater inflater;
        private List<TemplateBean.Template> templates;

        public TemplateAdapter(Activity activity) {
            inflater = activity.getLayoutInflater();
        }

        private void refreshCheckState() {
            // The "check" payload makes the three-argument onBindViewHolder take its state-only
            // branch for every item from 0 to the end of the list.
            notifyItemRangeChanged(0, getItemCount(), "check");
        }

        @Override
        public void onBindViewHolder(@NonNull TemplateViewHolder holder, int position) {
            holder.bindTemplate(templates.get(position));
        }

        @Override
        public void onBindViewHolder(@NonNull TemplateViewHolder holder, int position, @NonNull List<Object> payloads) {
            // An empty payload list means a full rebind: the superclass forwards to the
            // two-argument overload, which calls bindTemplate. Any payload, such as "check" from
            // refreshCheckState, only calls updateState.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.updateState();
            }
        }

        @NonNull
        @Override
        public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TemplateViewHolder(inflater.inflate(LayoutIds.item_template_pager, parent, false));
        }

        public void setTemplates(List<TemplateBean.Template> templates) {
            this.templates = templates;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Reports zero items until setTemplates supplies a list.
            return templates == null ? 0 : templates.size();
        }
    }

    private class TemplateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadCallback {
        private ImageView preview;
        private DownloadProgressView progressView;
        /**
         * The template currently bound to this holder. Holders are recycled, so each download
         * callback compares this template's download path with the event URL and ignores events
         * for any other template.
         */
        private TemplateBean.Template template;

        public TemplateViewHolder(@NonNull View itemView) {
            super(itemView);
            preview = itemView.findViewById(ViewIds.template_preview);
            progressView = itemView.findViewById(ViewIds.download_progress);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onProgress(String url, long current, long total) {
            if (template != null && template.getDownloadPath().equals(url)) {
                progressView.setState(2);
                // Progress is the fraction current / total; for example, 512 of 2048 gives 0.25.
                progressView.setProgress((float) current / total);
            }
        }

        @Override
        public void onStart(String url) {
            if (template != null && template.getDownloadPath().equals(url)) {
                progressView.setState(2);
                progressView.setProgress(0f);
            }
        }

        @Override
        public void onComplete(String url, int result) {
            if (template != null && template.getDownloadPath().equals(url)) {
                // Result 2 resets the view to state 0 and shows the failure message. Result 0 sets
                // state 3 and unzips the saved file into the unzip path. Any other result resets
                // the view to state 0 without a message.
                if (result == 2) {
                    progressView.setState(0);
                    DownloadHelper.showDownloadFailed(activity);
                } else if (result == 0) {
                    progressView.setState(3);
                    ZipHelper.unzipAsync(template.getSavePath(), template.getUnzipPath());
                } else {
                    progressView.setState(0);
                }
            }
        }

        public void bindTemplate(TemplateBean.Template template) {
            this.template = template;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) preview.getLayoutParams();
            // Width over height keeps the template's aspect ratio, and the card width is half of
            // the screen width minus 32dp. On a 1080px screen at 3px per dp this gives (1080 - 96)
            // / 2 = 492px wide. A 600x900 template then has a ratio of 0.667 and a height of about
            // 738px.
            float ratio = (float) template.getWidth() / template.getHeight();
            lp.width = (ScreenHelper.getScreenWidth(activity) - DensityUtil.dp2px(activity, 32f)) / 2;
            lp.height = (int) (lp.width / ratio);
            preview.setLayoutParams(lp);
            ImageLoadHelper.load(activity, AppPaths.BASE_URL + template.getPreview(), preview, 8);
            // 如果已下载，但是没有解压，启动解压
            int state = DownloadHelper.getState(template.getDownloadPath(), template.getSavePath());
            // The unzip path is checked first, so rebinding a card whose archive is already
            // extracted starts no second unzip.
            if (state == 3) {
                if (!FileHelper.exists(template.getUnzipPath())) {
                    ZipHelper.unzipAsync(template.getSavePath(), template.getUnzipPath());
                }
            }
            // Shares the state display and the callback registration with the payload-only rebind.
            updateState();
        }

        public void updateState() {
            int state = DownloadHelper.getState(template.getDownloadPath(), template.getSavePath());
            progressView.setState(state);
            // Registration runs on every full bind and every payload rebind, keyed by the download
            // URL, so a recycled holder starts listening to its new template's URL.
            DownloadCallbacks.register(template.getDownloadPath(), this);
            // Only state 3 hides the progress view; every other state leaves it visible, showing
            // the state set above.
            if (state == 3) {
                progressView.setVisibility(View.GONE);
            } else {
                progressView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            int state = DownloadHelper.getState(template.getDownloadPath(), template.getSavePath());
            // The tap is decided by the current state: states 1 and 2 do nothing, state 0 starts a
            // download, and any other state opens the template only if its archive is extracted.
            if (state == 2 || state == 1) {
                return;
            }
            if (state == 0) {
                // Without a connection only a toast is shown, and the state stays 0.
                if (!NetworkHelper.isConnected(activity)) {
                    ToastHelper.show(activity, StringIds.connect_net_error, 500);
                    return;
                }
                // The dialog appears only when the launcher's enabled flag is set; the download
                // below starts either way.
                if (PhotoEditorLauncher.enabled) {
                    templateDownloadDialog = DialogTemplateDownload.newInstance(template);
                    templateDownloadDialog.show(((BaseActivity) activity).getSupportFragmentManager(), templateDownloadDialog.getTag());
                }
                // State 1 is set here before the download begins, so the card changes at once;
                // onStart and onProgress later switch it to state 2.
                progressView.setState(1);
                DownloadHelper.startDownload(template.getDownloadPath(), template.getSavePath(), true, this);
            } else {
                // A downloaded archive that is not yet extracted makes the tap do nothing;
                // bindTemplate or onComplete start its unzip.
                if (ZipHelper.isUnzipped(template.getSavePath(), template.getUnzipPath())) {
                    EventDispatcher.getInstance().post(new TemplateHolder(template));
                }
            }
        }
    }
}
