/*
 * Places the editor's current image inside a poster template and saves the framed result back to
 * the editor. Template data comes from ResourceConfigs through loadData, and onDataLoaded builds
 * one ViewPager2 page and one tab for each template type, giving each page the templates of its
 * type. applyTemplate decodes a template's frame image, resizes the poster view to the frame's
 * ratio and announces the change with an Empty event. The layout is recomputed whenever the
 * container size changes. Save renders the poster at the editor's output width on a worker thread
 * before handing it to the activity.
 */
package com.prisario.photoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.catalog.EditorManager;
import app.catalog.TemplateTitleMapper;
import app.model.Blank;
import app.model.Empty;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.entity.TemplateBean;
import com.prisario.photoeditor.fragment.pager.PosterPagerFragment;
import com.prisario.photoeditor.view.EditFrameLayout;
import com.prisario.photoeditor.view.template.PosterView;

import config.resource.ResourceConfigs;

import download.task.DownloadManager;

import threadpool.ProxyThreadPools;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

public class PosterFragment extends BaseFragment implements View.OnClickListener {

        /**
         * Container whose size bounds the poster view; its size-change callback triggers a
         * relayout.
         */
        private EditFrameLayout frameLayout;
        private TemplateBean templateBean;
        private PhotoEditorActivity activity;
        private Bitmap bitmap;
        private PosterView posterView;
        /**
         * Null until applyTemplate runs; while it is null, the poster shows the plain image and
         * save just leaves.
         */
        private TemplateBean.Template selectedTemplate;
        private TabLayout tabLayout;
        private ViewPager2 viewPager;

        /**
         * Keeps templates that are marked hot and have exactly one location entry;
         * getTemplatesByType applies the same one-location limit.
         */
        private ArrayList<TemplateBean.Template> getHotTemplates() {
                ArrayList<TemplateBean.Template> results = new ArrayList<>();
                for (TemplateBean.Template template : templateBean.getTemplates()) {
                        if (template.isHot() && template.getLocation().size() == 1) {
                                results.add(template);
                        }
                }
                return results;
        }

        /**
         * The type name "Hot" is matched through the hot flag instead of by type. Any other name
         * selects templates whose type equals it exactly, again limited to a single location.
         */
        private ArrayList<TemplateBean.Template> getTemplatesByType(String type) {
                if (type.equals("Hot")) {
                        return getHotTemplates();
                }
                ArrayList<TemplateBean.Template> results = new ArrayList<>();
                for (TemplateBean.Template template : templateBean.getTemplates()) {
                        if (template.getType().equals(type) && template.getLocation().size() == 1) {
                                results.add(template);
                        }
                }
                return results;
        }

        /**
         * Runs after the next layout pass so the container reports real sizes. With no template,
         * the view takes the image's ratio and shows the image alone. Otherwise the template is
         * applied again, which sizes the view to the frame instead.
         */
        private void updatePosterLayout() {
                posterView.post(
                                        new Runnable() {
                                                @Override
                                                public void run() {
                                                        posterView.setVisibility(View.VISIBLE);
                                                        if (selectedTemplate == null) {
                                                                float frameRatio = frameLayout.getWidth() * 1f / frameLayout.getHeight();
                                                                float bitmapRatio = bitmap.getWidth() * 1f / bitmap.getHeight();

                                                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) posterView
                                                                                                                                           .getLayoutParams();

                                                                // For example, with a 1080 by 1500 container (0.72)
                                                                // and a 3000 by 4000 image (0.75), the container is
                                                                // the narrower of the two, so width becomes 1080 and
                                                                // height becomes 1080 / 0.75 = 1440.
                                                                if (frameRatio > bitmapRatio) {
                                                                        layoutParams.height = frameLayout.getHeight();
                                                                        layoutParams.width = (int) (frameLayout.getHeight() * bitmapRatio);
                                                                } else {
                                                                        layoutParams.width = frameLayout.getWidth();
                                                                        layoutParams.height = (int) (frameLayout.getWidth() / bitmapRatio);
                                                                }

                                                                posterView.setLayoutParams(layoutParams);
                                                                posterView.setBitmaps(bitmap, null);
                                                        } else {
                                                                applyTemplate(selectedTemplate);
                                                        }
                                                }
                                        });
        }

        @Override
        protected int getLayoutId() {
                return ResourceIdsPrimary.fragmentPoster;
        }

        @Override
        protected Object loadData(Object params) {
                return ResourceConfigs.getTemplateBean();
        }

        @Override
        protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {
                bitmap = activity.getCurrentBitmap();
                frameLayout = (EditFrameLayout) view.findViewById(ResourceIds.editContainer);
                posterView = (PosterView) view.findViewById(ResourceIds.posterView);
                view.findViewById(ResourceIds.btnClose).setOnClickListener(this);
                view.findViewById(ResourceIds.btnSave).setOnClickListener(this);
                // The poster is sized once now and again on every size change of the container.
                updatePosterLayout();
                frameLayout.setOnViewSizeChangeListener(new EditFrameLayout.OnViewSizeChangeListener() {
                                @Override
                                public void onViewSizeChanged(int width, int height) {
                                        updatePosterLayout();
                                }
                        });

                tabLayout = view.findViewById(ResourceIds.tabLayout);
                viewPager = view.findViewById(ResourceIds.viewPager);

                // Loads the data at once through the same path an EventBus update takes, then has
                // ResourceConfigs load the template configuration.
                onTemplateUpdate(null);
                ResourceConfigs.loadTemplateConfig();
        }

        @Override
        protected boolean needsEventBus() {
                return true;
        }

        /**
         * Builds one page and one tab for each template type, all reading the same templateBean;
         * each later call builds a new adapter and a new mediator from the new data.
         */
        @Override
        protected void onDataLoaded(@Nullable Object params, Object data) {
                if (data == null)
                        return;
                templateBean = (TemplateBean) data;

                FragmentStateAdapter adapter = new

                        FragmentStateAdapter(activity) {
                                @NonNull
                                @Override
                                public Fragment createFragment(int position) {
                                        return PosterPagerFragment
                                                               .newInstance(getTemplatesByType(templateBean.getTypes().get(position).getType()));
                                }

                                @Override
                                public int getItemCount() {
                                        return templateBean.getTypes().size();
                                }
                        };

                viewPager.setAdapter(adapter);

                // Each tab gets a custom view inflated from the tab item layout and titled with
                // the localized name of the type at its position; attach links the tabs to the
                // pager.
                new TabLayoutMediator(tabLayout, viewPager,
                                       new TabLayoutMediator.TabConfigurationStrategy() {
                                               @Override
                                               public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                                                        View contentView = LayoutInflater.from(activity)
                                                                                   .inflate(ResourceIdsPrimary.itemPosterTab, tab.view, false);
                                                        ((TextView) contentView.findViewById(ResourceIds.tabTitle)).setText(TemplateTitleMapper
                                                                                                                              .localizeStyleName(activity,
                                                                                                                                                        templateBean.getTypes().get(position).getType()));
                                                        tab.setCustomView(contentView);
                                               }
                                       }).attach();
        }

        @Override
        public void onDestroyView() {
                // Pending downloads are cancelled when the view is destroyed.
                DownloadManager.cancelAll();
                super.onDestroyView();
        }

        @Subscribe
        public void onTemplateUpdate(Blank blank) {
                reloadData();
        }

        @Override
        public void onAttach(Context context) {
                super.onAttach(context);
                this.activity = (PhotoEditorActivity) context;
        }

        @Override
        public void onClick(View v) {
                int id = v.getId();
                if (id == ResourceIds.btnClose) {
                        handleBackPressed();

                } else if (id == ResourceIds.btnSave) {
                        // Without a chosen template there is nothing to add, so save behaves like
                        // close.
                        if (selectedTemplate == null) {
                                handleBackPressed();
                                return;
                        }

                        activity.showLoading(true);
                        ProxyThreadPools.getProxyExecutor().execute(
                                        new Runnable() {
                                                @Override
                                                public void run() {
                                                        // This is the scale from view pixels to output
                                                        // pixels. For example, an output width of 1080 with
                                                        // a 720 pixel wide view gives 1.5, so a 960 pixel
                                                        // tall view yields a 1080 by 1440 snapshot.
                                                        int outWidth = EditorManager.getInstance().getOutputWidth();
                                                        float size = outWidth * 1f / posterView.getWidth();
                                                        final Bitmap resultBitmap = posterView.createSnapshot(size, outWidth,
                                                                        (int) (posterView.getHeight() * size));

                                                        // The result is applied and the fragment is left on
                                                        // the UI thread.
                                                        activity.runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                                activity.showLoading(false);
                                                                                activity.updateBitmap(resultBitmap);
                                                                                handleBackPressed();
                                                                        }
                                                                });
                                                }
                                        });
                }

        }

        public TemplateBean.Template getSelectedTemplate() {
                return selectedTemplate;
        }

        /**
         * selectedTemplate is set before the frame is read, so it stays set even when the file
         * named frame in the unzip folder is missing or cannot be decoded. In that case the layout
         * is left as it was and no event is posted.
         */
        public void applyTemplate(TemplateBean.Template template) {
                selectedTemplate = template;

                Bitmap frameBitmap = BitmapFactory.decodeFile(template.getUnzipPath() + File.separator + "frame");
                if (frameBitmap == null) {
                        return;
                }
                // Sizes the poster view to the frame's ratio, using the same fit rule as
                // updatePosterLayout.
                float frameRatio = frameLayout.getWidth() * 1f / frameLayout.getHeight();
                float bitmapRatio = frameBitmap.getWidth() * 1f / frameBitmap.getHeight();

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) posterView.getLayoutParams();

                if (frameRatio > bitmapRatio) {
                        layoutParams.height = frameLayout.getHeight();
                        layoutParams.width = (int) (frameLayout.getHeight() * bitmapRatio);
                } else {
                        layoutParams.width = frameLayout.getWidth();
                        layoutParams.height = (int) (frameLayout.getWidth() / bitmapRatio);
                }

                posterView.setLayoutParams(layoutParams);
                posterView.setBitmaps(bitmap, frameBitmap);

                // Posts an Empty event once the new frame and image have been set on the poster
                // view.
                EventBus.getDefault().post(new Empty());
        }
}
