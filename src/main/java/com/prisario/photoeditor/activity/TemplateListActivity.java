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

import app.util.FileUtils;
import app.util2.ToastUtils;
import config.resource.ResourceConfigs;
import photo.to.video.music.slideshow.R;
import threadpool.ProxyThreadPools;

/**
 * The poster tool's first screen: the poster templates of the template config in a grid. A
 * template whose archive is downloaded and unzipped opens in the poster editor with the params'
 * save, share and home callbacks; the others say they still have to be downloaded.
 */
public class TemplateListActivity extends BaseActivity {

    private static final int SPAN_COUNT = 3;

    private PosterParams params;
    private final List<TemplateBean.Template> templates = new ArrayList<>();
    private TemplateAdapter adapter;

    public static void launch(Activity activity, int requestCode, PosterParams params) {
        Intent intent = new Intent(activity, TemplateListActivity.class);
        intent.putExtra(PosterParams.EXTRA_KEY, params);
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
        showLoading(true);
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final TemplateBean bean = ResourceConfigs.getTemplateBean();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading(false);
                        if (bean != null && bean.getTemplates() != null) {
                            templates.addAll(bean.getTemplates());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void onTemplateClick(TemplateBean.Template template) {
        if (FileUtils.isUnzipped(template.getSavePath(), template.getUnzipPath())) {
            TemplateActivity.launch(this, template, params);
        } else {
            ToastUtils.showLongRes(this, R.string.template_list_not_downloaded);
        }
    }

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
        private TemplateBean.Template template;

        TemplateHolder(@NonNull View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.template_list_preview);
            itemView.setOnClickListener(this);
        }

        void bind(TemplateBean.Template template) {
            this.template = template;
            Glide.with(TemplateListActivity.this).load(template.getPreview()).into(preview);
        }

        @Override
        public void onClick(View v) {
            onTemplateClick(template);
        }
    }
}
