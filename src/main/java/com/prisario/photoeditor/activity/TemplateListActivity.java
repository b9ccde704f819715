/*
 * Shows the poster templates in a grid and opens the poster editor for the one tapped, downloading
 * and unzipping it first when needed. The list is read from ResourceConfigs on a worker thread and
 * swapped into the adapter on the UI thread. It is read once at start and again on every Blank
 * event after the config load this screen starts. The PosterParams from the launch intent are
 * passed unchanged to TemplateActivity.
 */
package com.prisario.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.entity.TemplateBean;
import com.prisario.photoeditor.manager.params.PosterParams;

import java.util.ArrayList;
import java.util.List;

import app.download.AppPaths;
import app.model.Blank;
import app.util.FileUtils;
import app.util2.ToastUtils;
import config.resource.ResourceConfigs;
import photo.to.video.music.slideshow.R;
import download.task.DownloadCallback;
import download.task.DownloadManager;
import threadpool.ProxyThreadPools;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The poster tool's first screen: the poster templates of the template config in a grid. A
 * template whose archive is downloaded and unzipped opens in the poster editor with the params'
 * save, share and home callbacks; the others are downloaded first.
 */
public class TemplateListActivity extends BaseActivity {

    /**
     * Columns in the template grid.
     */
    private static final int SPAN_COUNT = 3;

    /**
     * Null when launched without the extra; TemplateActivity then falls back to a default
     * PosterParams.
     */
    private PosterParams params;
    /**
     * Changed only on the UI thread inside loadTemplates, and read by the adapter.
     */
    private final List<TemplateBean.Template> templates = new ArrayList<>();
    private TemplateAdapter adapter;

    public static void launch(Activity activity, int requestCode, PosterParams params) {
        Intent intent = new Intent(activity, TemplateListActivity.class);
        intent.putExtra(PosterParams.EXTRA_KEY, params);
        // The caller gets a request code back through startActivityForResult.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_template_list;
    }

    @Override
    protected void initView(@Nullable View view, Bundle savedInstanceState) {
        params = getIntent().getParcelableExtra(PosterParams.EXTRA_KEY);
        findViewById(R.id.template_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.template_list_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        recyclerView.setAdapter(adapter = new TemplateAdapter());
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        // The spinner stays up until the first read finishes. That read may see no config yet and
        // show an empty grid until the Blank event reloads it.
        showLoading(true);
        loadTemplates();
        // The template config is loaded as in the editor's poster tool; its arrival (Blank) reloads the list.
        ResourceConfigs.loadTemplateConfig();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateUpdate(Blank event) {
        loadTemplates();
    }

    private void loadTemplates() {
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Read on a worker thread, and only the result is handed to the UI thread.
                final TemplateBean bean = ResourceConfigs.getTemplateBean();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading(false);
                        // The list is replaced, not merged. A null bean or a null template list
                        // gives an empty grid.
                        templates.clear();
                        if (bean != null && bean.getTemplates() != null) {
                            templates.addAll(bean.getTemplates());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void onTemplateClick(final TemplateBean.Template template) {
        // A template that is already unzipped opens at once, with no download check.
        if (FileUtils.isUnzipped(template.getSavePath(), template.getUnzipPath())) {
            TemplateActivity.launch(this, template, params);
            return;
        }
        // As in the editor's poster tool: a template not yet downloaded is downloaded (code 0 ends
        // it) and unzipped, then opened; a queued or running download ignores taps.
        int state = DownloadManager.getState(template.getDownloadPath(), template.getSavePath());
        // State 3 goes straight to unzipping and state 0 starts a download. Any other state
        // ignores the tap.
        if (state == 3) {
            unzipAndOpen(template);
        } else if (state == 0) {
            // onSuccess and onProgress do nothing, so the outcome is handled entirely in onError.
            DownloadManager.download(template.getDownloadPath(), template.getSavePath(), true, new DownloadCallback() {
                @Override
                public void onSuccess(String realPath) {
                }

                @Override
                public void onError(String realPath, int code) {
                    if (code == 0) {
                        unzipAndOpen(template);
                    } else if (code == 2) {
                        DownloadManager.showDownloadFailed(TemplateListActivity.this);
                    }
                }

                @Override
                public void onProgress(String realPath, long progress, long total) {
                }
            });
        }
    }

    private void unzipAndOpen(final TemplateBean.Template template) {
        // The unzip callback may arrive off the UI thread, so the launch is posted. It is skipped
        // if this screen is closing by then.
        FileUtils.unzipAsyncWithCallback(template.getSavePath(), template.getUnzipPath(), new FileUtils.UnzipCallback() {
            @Override
            public void onComplete() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            TemplateActivity.launch(TemplateListActivity.this, template, params);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the shared templates list directly, so it must be notified after every change to it.
     */
    private class TemplateAdapter extends RecyclerView.Adapter<TemplateHolder> {

        @NonNull
        @Override
        public TemplateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TemplateHolder(getLayoutInflater().inflate(R.layout.item_template_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TemplateHolder holder, int position) {
            holder.bind(templates.get(position));
        }

        @Override
        public int getItemCount() {
            return templates.size();
        }
    }

    private class TemplateHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView preview;
        /**
         * Set on each bind, so a tap on a recycled holder opens the template it currently shows.
         */
        private TemplateBean.Template template;

        TemplateHolder(@NonNull View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.template_list_preview);
            itemView.setOnClickListener(this);
        }

        void bind(TemplateBean.Template template) {
            this.template = template;
            // The preview is loaded from AppPaths.BASE_PATH joined with the template's preview
            // path.
            Glide.with(TemplateListActivity.this).load(AppPaths.BASE_PATH + template.getPreview()).into(preview);
        }

        @Override
        public void onClick(View v) {
            onTemplateClick(template);
        }
    }
}
