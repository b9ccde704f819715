/*
 * Hosts tabbed filter, tone and effect panels over a GPU preview whose single FilterGroup holds a
 * fixed chain of sixteen filters. Fourteen adjustment filters fill slots 0–13, and two plain
 * Filter objects fill slots 14 and 15, which setEffectFilter and setAdjustFilter replace. The
 * panels are built with this fragment, which exposes getFilters, requestRender and those two
 * setters. The filterType argument from newInstance decides which tabs appear and which one opens
 * first. Confirm renders the chain into a bitmap on a background executor for the activity, and
 * the inherited registered flag, set by cancel and some confirms, makes canExit return false.
 */
package com.prisario.photoeditor.fragment;

import app.filter.vignette.BrightnessFilter;
import app.filter.vignette.ContrastFilter;
import app.filter.vignette.ExposureFilter;
import app.filter.vignette.FadeFilter;
import app.filter.vignette.GrainFilter;
import app.filter.vignette.HighlightFilter;
import app.filter.vignette.HueFilter;
import app.filter.vignette.CurveFilter;
import app.filter.vignette.SaturationFilter;
import app.filter.vignette.ShadowFilter;
import app.filter.vignette.SharpenFilter;
import app.filter.vignette.TintFilter;
import app.filter.vignette.VignetteFilter;
import app.filter.vignette.ColorTemperatureFilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.adapter.PagerItemAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.view.GPUImageView;
import com.welmerix.common.view.tablayout.ExtendTabLayout;
import com.welmerix.common.view.viewpager.NoScrollViewPager;

import app.photo.config.FilterItemInfo;

import filter.Filter;
import filter.FilterGroup;

import gesture.ViewTransformer;

import java.util.ArrayList;
import java.util.List;

import app.photoeditor.bridge.PhotoEditorLauncher;

import editor.filter.ColorCurvePanel;
import editor.filter.FilterPanel;
import editor.filter.GlitchPanel;

import app.resources2.ColorIds;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import resources.StringIds;

import indicator.TabIndicator;

import threadpool.ProxyThreadPools;

import app.util2.DensityUtil;

public class GpuFilterFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    private PhotoEditorActivity activity;
    private Bitmap originalBitmap;
    private GPUImageView gpuImageView;
    private ExtendTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private FilterPanel blendPage;
    private ColorCurvePanel toneAdjustPage;
    private GlitchPanel effectPage;
    /**
     * pages and pageTitles are filled together, so index i of one names index i of the other; the
     * pager adapter and the tab strategy both read them by position.
     */
    private final List<BaseEditorPanel> pages = new ArrayList<>();
    private final List<String> pageTitles = new ArrayList<>();
    /**
     * Set in initViews from filterType and updated on every page change; canExit hands back
     * handling to it and confirm checks its type.
     */
    private BaseEditorPanel selectedPage;
    private FilterGroup filterGroup;
    /**
     * A plain Filter shown in place of the whole group while compare is held.
     */
    private Filter identityFilter;
    private int filterType;
    private List<Filter> filterList;

    /**
     * The type is stored in the arguments bundle, so it is still there when the fragment is
     * recreated and initViews reads it back.
     */
    public static GpuFilterFragment newInstance(int filterType) {
        GpuFilterFragment fragment = new GpuFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_filter_type", filterType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.fragmentGpuFilter;
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        // getArguments is null when the fragment is built without newInstance, so this line would
        // throw.
        filterType = getArguments().getInt("key_filter_type");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        originalBitmap = activity.getCurrentBitmap();
        gpuImageView = view.findViewById(ResourceIds.gpuImageView);
        ViewTransformer.create((FrameLayout) view.findViewById(ResourceIds.gpuImageContainer), gpuImageView, true, true, false);
        int blackGround = activity.getResources().getColor(ColorIds.editorBackground);
        gpuImageView.setClearColor(Color.red(blackGround) / 255f, Color.green(blackGround) / 255f, Color.blue(blackGround) / 255f);
        gpuImageView.setRatio(originalBitmap.getWidth() * 1.0f / originalBitmap.getHeight());
        gpuImageView.setImage(originalBitmap);
        filterList = new ArrayList<>();
        filterList.add(new CurveFilter());
        filterList.add(new BrightnessFilter());
        filterList.add(new ContrastFilter());
        filterList.add(new SaturationFilter());
        filterList.add(new ExposureFilter());
        filterList.add(new HighlightFilter());
        filterList.add(new ShadowFilter());
        filterList.add(new ColorTemperatureFilter());
        filterList.add(new TintFilter());
        filterList.add(new HueFilter());
        filterList.add(new SharpenFilter());
        filterList.add(new VignetteFilter(activity));
        filterList.add(new FadeFilter());
        filterList.add(new GrainFilter(activity));
        // Slots 14 and 15 are replaced by setEffectFilter and setAdjustFilter
        filterList.add(new Filter());
        filterList.add(new Filter());
        // The group is set on the view once here; later slot swaps go through setFilterAt followed
        // by another setFilter call.
        filterGroup = new FilterGroup(filterList);
        gpuImageView.setFilter(filterGroup);
        identityFilter = new Filter();
        view.findViewById(ResourceIds.btnConfirm).setOnClickListener(this);
        view.findViewById(ResourceIds.btnCancel).setOnClickListener(this);
        view.findViewById(ResourceIds.btnCompare).setOnTouchListener(this);
        tabLayout = view.findViewById(ResourceIds.tabLayout);
        viewPager = view.findViewById(ResourceIds.viewPager);
        // Each panel is created once, and pages holds references to these same instances, which
        // lets the indexOf calls below find them.
        blendPage = new FilterPanel(activity, this);
        toneAdjustPage = new ColorCurvePanel(activity, this);
        effectPage = new GlitchPanel(activity, this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The chosen page shows its seek bar and all other pages hide theirs, except that
                // FilterPanel always gets false; choosing the effect tab, for example, calls
                // updateSeekBarVisibility(true) on GlitchPanel and false on the rest.
                selectedPage = pages.get(position);
                for (BaseEditorPanel editorPage : pages) {
                    if (editorPage == selectedPage) {
                        if (editorPage instanceof FilterPanel) {
                            ((FilterPanel) editorPage).updateSeekBarVisibility(false);
                        } else if (editorPage instanceof ColorCurvePanel) {
                            ((ColorCurvePanel) editorPage).setSeekBarVisible(true);
                        } else if (editorPage instanceof GlitchPanel) {
                            ((GlitchPanel) editorPage).updateSeekBarVisibility(true);
                        }
                    } else {
                        if (editorPage instanceof FilterPanel) {
                            ((FilterPanel) editorPage).updateSeekBarVisibility(false);
                        } else if (editorPage instanceof ColorCurvePanel) {
                            ((ColorCurvePanel) editorPage).setSeekBarVisible(false);
                        } else if (editorPage instanceof GlitchPanel) {
                            ((GlitchPanel) editorPage).updateSeekBarVisibility(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Types 100-102 show all configured tabs, 103-105 show a single page
        if (filterType == 100 || filterType == 101 || filterType == 102) {
            // This local filterList shadows the field of the same name and holds the configured
            // tab entries, not GPU filters.
            List<FilterItemInfo> filterList = PhotoEditorLauncher.getConfig().getEditorConfig().getFilterTabs();
            for (FilterItemInfo item : filterList) {
                // Type 0 maps to the filter page, 1 to the tone page and 2 to the effect page, but
                // a title is added for every entry whatever its type.
                if (item.getType() == 0) {
                    pages.add(blendPage);
                } else if (item.getType() == 1) {
                    pages.add(toneAdjustPage);
                } else if (item.getType() == 2) {
                    pages.add(effectPage);
                }
                pageTitles.add(activity.getString(item.getTitleRes()));
            }
        } else if (filterType == 103) {
            pages.add(blendPage);
            pageTitles.add(activity.getString(StringIds.filterTitle));
        } else if (filterType == 104) {
            pages.add(toneAdjustPage);
            pageTitles.add(activity.getString(StringIds.adjustTitle));
        } else if (filterType == 105) {
            pages.add(effectPage);
            pageTitles.add(activity.getString(StringIds.effectTitle));
        }
        tabLayout.setTabConfigurationStrategy(new ExtendTabLayout.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // With a single page, the tab is drawn as a plain white 16sp title with no
                // background.
                View v = LayoutInflater.from(activity).inflate(ResourceIdsPrimary.itemTab, tab.view, false);
                TextView title = v.findViewById(ResourceIds.tabTitle);
                title.setText(pageTitles.get(position));
                if (pages.size() == 1) {
                    title.setTextColor(Color.WHITE);
                    title.setTextSize(16f);
                    v.setBackground(null);
                }
                tab.setCustomView(v);
            }
        });
        // Only a strip with more than one page gets the TabIndicator; a single page gets a
        // transparent drawable, so nothing is drawn under its title.
        if (pages.size() > 1) {
            tabLayout.setSelectedTabIndicator(new TabIndicator(activity, DensityUtil.dp2px(activity, 60f), DensityUtil.dp2px(activity, 2f)));
        } else {
            tabLayout.setSelectedTabIndicator(new ColorDrawable(Color.TRANSPARENT));
        }
        PagerItemAdapter pagerItemAdapter = new PagerItemAdapter(activity, pages, pageTitles);
        viewPager.setAdapter(pagerItemAdapter);
        viewPager.setScrollable(false);
        viewPager.setAnimation(false);
        tabLayout.setupWithViewPager(viewPager);
        // indexOf finds the page in whatever order the config produced: if the config lists effect
        // then filter, type 100 opens index 1.
        if (filterType == 100) {
            selectedPage = blendPage;
            viewPager.setCurrentItem(pages.indexOf(selectedPage));
        } else if (filterType == 101) {
            selectedPage = toneAdjustPage;
            viewPager.setCurrentItem(pages.indexOf(selectedPage));
        } else if (filterType == 102) {
            selectedPage = effectPage;
            viewPager.setCurrentItem(pages.indexOf(selectedPage));
        } else if (filterType == 103) {
            selectedPage = blendPage;
            viewPager.setCurrentItem(pages.indexOf(selectedPage));
        } else if (filterType == 104) {
            selectedPage = toneAdjustPage;
            viewPager.setCurrentItem(pages.indexOf(selectedPage));
        } else if (filterType == 105) {
            selectedPage = effectPage;
            viewPager.setCurrentItem(pages.indexOf(selectedPage));
        }
    }

    /**
     * Returns the sixteen-entry filter chain field, not the tab config list.
     */
    public List<Filter> getFilters() {
        return filterList;
    }

    @Override
    public boolean canExit() {
        if (registered) {
            return false;
        }
        return selectedPage != null && selectedPage.handleBackPressed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (PhotoEditorActivity) context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.btnCancel) {
            // Setting registered before leaving makes canExit return false from then on.
            registered = true;
            handleBackPressed();
        } else if (id == ResourceIds.btnConfirm) {
            // On the filter tab, confirm always proceeds to capture; on other tabs, the page's own
            // handleBackPressed may consume the press first.
            if (selectedPage instanceof FilterPanel) {
                registered = true;
            }
            if (canExit()) {
                return;
            }
            activity.showLoading(true);
            // Hides the preview during capture; the captured bitmap is posted back through
            // runOnUiThread before the activity is updated and the fragment leaves.
            gpuImageView.setVisibility(View.GONE);
            ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap captureBitmap = gpuImageView.getGPUImage().capture();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.showLoading(false);
                            activity.updateBitmap(captureBitmap);
                            handleBackPressed();
                        }
                    });

                }
            });

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the compare button is held, show the image without any filter
        if (v.getId() == ResourceIds.btnCompare) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    gpuImageView.setFilter(identityFilter);
                    v.setPressed(true);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE: {
                    gpuImageView.setFilter(filterGroup);
                    v.setPressed(false);
                    break;
                }
                default: {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Redraws with the current chain, for parameter changes made in place on a filter already in
     * the group.
     */
    public void requestRender() {
        gpuImageView.requestRender();
    }

    public void setAdjustFilter(Filter filter) {
        // After replacing slot 15, the group is passed to the view again; called while compare is
        // held, this also replaces identityFilter on the view.
        filterGroup.setFilterAt(15, filter);
        gpuImageView.setFilter(filterGroup);
    }

    public void setEffectFilter(Filter filter) {
        // Replaces slot 14, the effect slot, and passes the group to the view again, as
        // setAdjustFilter does for slot 15.
        filterGroup.setFilterAt(14, filter);
        gpuImageView.setFilter(filterGroup);
    }
}
