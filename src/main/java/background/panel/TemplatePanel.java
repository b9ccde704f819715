/*
 * Shows a horizontal list of border templates headed by a plain, no-template entry, and applies a
 * choice by composing the current photo with that template's mask and frame into the fit view.
 * Each row also tracks its template's download. Clicking a template that is not downloaded starts
 * the download, and the row registers as the callback to show progress. A finished download is
 * unzipped and then auto-selected if it is still pending. The selection lives in selectedTemplate
 * and is compared by reference; every change reruns only the rows' state through a payload rebind.
 * Clicking the template that is already selected opens a preview panel instead.
 */
package background.panel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.fragment.FitFragment;
import com.prisario.photoeditor.model.download.DownloadProgressView;
import com.prisario.photoeditor.view.editor.fit.FitView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import download.task.DownloadManager;
import download.DownloadRegistry;
import app.catalog.ImageLoader;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdTable;
import app.util.BitmapUtil;
import app.util.FileUtil;
import app.util.FileUtils;
import app.util2.DensityUtil;
import app.util2.NetworkUtils;
import app.util2.ThreadUtils;
import app.util2.ToastUtils;
import download.task.DownloadCallback;
import model.TemplateItem;
import repository.TemplateRepository;

import java.io.File;
import java.util.List;

public class TemplatePanel extends BaseEditorPanel {

    private PhotoEditorActivity activity;
    private FitFragment fitFragment;
    private FitView fitView;
    private PanelHolder panelHolder;
    private RecyclerView templateList;
    private TemplateAdapter templateAdapter;
    private List<TemplateItem> templates;
    /**
     * Null means the plain entry is selected, which is also the starting state.
     */
    private TemplateItem selectedTemplate;
    /**
     * Created on the first preview and reused afterwards.
     */
    private BorderPreviewPanel previewPanel;

    public TemplatePanel(PhotoEditorActivity activity, FitFragment fitFragment, FitView fitView, PanelHolder panelHolder) {
        super(activity);
        this.activity = activity;
        this.fitFragment = fitFragment;
        this.fitView = fitView;
        this.panelHolder = panelHolder;
        initViews();
    }

    public void initViews() {
        contentView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.layout_border_template, null);

        templateList = contentView.findViewById(ResourceIds.template_recycler);
        int dp16 = DensityUtil.dp2px(activity, 16);
        // The template list is read once here, and adapter positions are shifted by one against
        // it.
        templates = TemplateRepository.getInstance().getTemplates();
        templateList.setHasFixedSize(true);
        templateList.addItemDecoration(new LinearItemDecoration(dp16 / 4, true, false, dp16, dp16));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        templateList.setLayoutManager(layoutManager);

        templateAdapter = new TemplateAdapter();
        templateList.setAdapter(templateAdapter);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void attach(ViewGroup parent) {
        super.attach(parent);
    }

    @Override
    public void detach() {
        super.detach();
    }

    public TemplateItem getSelectedTemplate() {
        return selectedTemplate;
    }

    private class TemplateAdapter extends RecyclerView.Adapter<TemplateHolder> {

        @NonNull
        @Override
        public TemplateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TemplateHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.item_border_template, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TemplateHolder holder, int position) {
            holder.bindTemplate(position);
        }

        @Override
        public void onBindViewHolder(@NonNull TemplateHolder holder, int position, @NonNull List<Object> payloads) {
            // An empty payload list leads to a full bind through the two-argument
            // onBindViewHolder. A payload such as refreshSelection's "check" refreshes only the
            // download and selection state and leaves the thumbnail alone.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.updateState(position);
            }
        }

        @Override
        public int getItemCount() {
            // Position 0 is the plain entry, so a row maps to templates.get(position - 1); for
            // example, position 3 shows the third template.
            return templates.size() + 1; // +1 for plain option
        }

        private void refreshSelection() {
            // Rebinds every row with a payload so each updates its check mark against the new
            // selectedTemplate.
            notifyItemRangeChanged(0, getItemCount(), "check");
        }
    }

    private class TemplateHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadCallback {

        private ImageView thumbImage;
        private ImageView selectedMark;
        /**
         * Null for the plain entry, otherwise the template bound at this position; rows are
         * reused, so this changes on each rebind.
         */
        private TemplateItem template;
        private DownloadProgressView downloadView;

        public TemplateHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(ResourceIds.template_thumb);
            selectedMark = itemView.findViewById(ResourceIds.template_check);
            downloadView = itemView.findViewById(ResourceIds.download_progress);
            itemView.setOnClickListener(this);
        }

        public void bindTemplate(int position) {
            if (position == 0) {
                // Plain option
                template = null;
                thumbImage.setBackgroundResource(ResourceIdTable.bg_template_none);
                thumbImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ImageLoader.clear(activity, thumbImage);
                thumbImage.setImageResource(ResourceIdTable.ic_template_none);

                selectedMark.setBackgroundResource(ResourceIdTable.bg_template_none_check);
                selectedMark.setImageDrawable(null);
            } else {
                // Template item
                template = templates.get(position - 1);
                thumbImage.setBackground(null);
                thumbImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.load(activity, template.getThumbUrl(), thumbImage);

                selectedMark.setBackgroundResource(ResourceIdTable.bg_template_check);
                selectedMark.setImageResource(ResourceIdTable.ic_template_check);
            }

            updateState(position);
        }

        /**
         * For a template row, the download state is queried on every bind. The check mark uses
         * reference equality, and the plain row's template is null, so the plain row is marked
         * whenever selectedTemplate is null.
         */
        public void updateState(int position) {
            if (position == 0) {
                // Plain option - no download needed
                downloadView.setVisibility(View.GONE);
            } else {
                // Template item
                int state = DownloadManager.getState(template.getDownloadUrl(), template.getZipPath());
                downloadView.setState(state);

                // Registers this row for callbacks on its current template's URL, so shown
                // progress follows whatever the row is bound to.
                DownloadManager.addCallback(template.getDownloadUrl(), this);

                // State 3: downloaded
                if (state == 3) {
                    downloadView.setVisibility(View.GONE);
                    // A downloaded zip whose unzip folder is missing is unpacked here, on the
                    // calling thread.
                    if (!FileUtil.pathExists(template.getUnzipPath())) {
                        FileUtils.ensureUnzipped(template.getZipPath(), template.getUnzipPath());
                    }
                } else {
                    downloadView.setVisibility(View.VISIBLE);
                }
            }

            // Update selected mark
            if (selectedTemplate == template) {
                selectedMark.setVisibility(View.VISIBLE);
            } else {
                selectedMark.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Choosing the plain entry sets selectedTemplate to this row's null template and shows
            // the photo with no border.
            if (getAdapterPosition() == 0) {
                // Plain option
                selectedTemplate = template;
                fitView.setBitmap(activity.getCurrentBitmap(), true);
            } else {
                // Template item
                int state = DownloadManager.getState(template.getDownloadUrl(), template.getZipPath());
                // States 1 and 2 ignore the click, state 0 starts a download and returns, and any
                // other state is handled as downloaded.
                if (state == 2 || state == 1) {
                    return;
                } else if (state == 0) {
                    // With no network connection a short toast is shown and no download is
                    // started.
                    if (!NetworkUtils.isConnected(activity)) {
                        ToastUtils.show(activity, ResourceIds2.network_unavailable, 500);
                        return;
                    }
                    // The row shows state 1 at once, before any callback arrives, and the row
                    // itself is passed as the download's callback.
                    downloadView.setState(1);
                    DownloadManager.download(template.getDownloadUrl(), template.getZipPath(), true, this);
                    // Returning skips refreshSelection, so check marks stay on the previous
                    // selection.
                    return;
                } else {
                    // If the zip cannot be unpacked, the click is dropped without changing the
                    // selection.
                    if (!FileUtils.ensureUnzipped(template.getZipPath(), template.getUnzipPath())) {
                        return;
                    }

                    // If clicking already selected item, show preview
                    if (selectedTemplate == template) {
                        // A second click on the selected template opens the preview and does not
                        // recompose.
                        if (previewPanel == null) {
                            previewPanel = new BorderPreviewPanel(activity, fitView);
                        }
                        previewPanel.show(panelHolder);
                        previewPanel.loadPreview(template);
                        return;
                    }

                    // The new template is selected and composed with the current photo, using the
                    // mask and frame from its unzip folder.
                    selectedTemplate = template;
                    // Compose border with current photo
                    Bitmap srcBitmap = activity.getCurrentBitmap();
                    Bitmap maskBitmap = BitmapFactory.decodeFile(selectedTemplate.getUnzipPath() + File.separator + selectedTemplate.getMaskName());
                    Bitmap frameBitmap = BitmapFactory.decodeFile(selectedTemplate.getUnzipPath() + File.separator + selectedTemplate.getFrameName());
                    Bitmap resultBitmap = BitmapUtil.composeWithMask(srcBitmap, maskBitmap, frameBitmap);
                    fitView.setBitmap(resultBitmap, true);
                }
            }
            templateAdapter.refreshSelection();
        }

        @Override
        public void onProgress(String url, long current, long total) {
            // The plain row has no template, and the URL check drops callbacks for a template this
            // reused row no longer shows.
            if (template == null) return;
            if (template.getDownloadUrl() != null && template.getDownloadUrl().equals(url)) {
                downloadView.setState(2);
                // Shows the fraction of bytes received; for example, 512 of 2048 gives 0.25. A
                // total of 0 gives a non-finite float and no exception.
                downloadView.setProgress((float) current / total);
            }
        }

        @Override
        public void onSuccess(String url) {
            if (template == null) return;
            if (template.getDownloadUrl() != null && template.getDownloadUrl().equals(url)) {
                // Success only resets progress to 0 in state 2; the downloaded state and unzipping
                // are set in onError with code 0.
                downloadView.setState(2);
                downloadView.setProgress(0);
            }
        }

        @Override
        public void onError(String url, int code) {
            if (template == null) return;
            if (template.getDownloadUrl() != null && template.getDownloadUrl().equals(url)) {
                // Code 2 resets the row and reports a failure, code 0 marks the row downloaded and
                // unzips, and any other code just resets the row.
                if (code == 2) {
                    downloadView.setState(0);
                    DownloadManager.showDownloadFailed(activity);
                } else if (code == 0) {
                    downloadView.setState(3);
                    // The template is captured because this row may be rebound to another template
                    // before unzipping finishes.
                    final TemplateItem downloadedTemplate = template;
                    FileUtils.unzipAsyncWithCallback(template.getZipPath(), template.getUnzipPath(), new FileUtils.UnzipCallback() {
                        @Override
                        public void onComplete() {
                            // Auto-selects only when isActive(1) holds and DownloadRegistry still
                            // lists the URL as pending. The selection and composition are handed
                            // to ThreadUtils' post and not run inside the unzip callback.
                            if (isActive(1) && DownloadRegistry.getInstance().isPending(url)) {
                                ThreadUtils.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        selectedTemplate = downloadedTemplate;
                                        // Compose border with current photo
                                        Bitmap srcBitmap = activity.getCurrentBitmap();
                                        Bitmap maskBitmap = BitmapFactory.decodeFile(selectedTemplate.getUnzipPath() + File.separator + selectedTemplate.getMaskName());
                                        Bitmap frameBitmap = BitmapFactory.decodeFile(selectedTemplate.getUnzipPath() + File.separator + selectedTemplate.getFrameName());
                                        Bitmap resultBitmap = BitmapUtil.composeWithMask(srcBitmap, maskBitmap, frameBitmap);
                                        fitView.setBitmap(resultBitmap, true);
                                        templateAdapter.refreshSelection();
                                    }
                                });

                            }
                        }
                    });
                } else {
                    downloadView.setState(0);
                }
            }
        }
    }
}
