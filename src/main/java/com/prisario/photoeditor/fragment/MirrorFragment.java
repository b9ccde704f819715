/*
 * Lets the user pick a 2D or 3D mirror layout for the activity's current bitmap, preview it, and
 * on save write a rendered square bitmap back to the activity. The configured mirror tabs decide
 * which pages exist, and each page lists a leading type -1 "none" entry before the loaded layouts.
 * The pages, item holders and showMirror share two fields, selectedTwoDMirror and
 * selectedThreeDMirror, each holding the current choice for its page. showMirror switches between
 * the plain preview image and the MirrorView, loads mask bitmaps on a worker thread, and then
 * refreshes every page so selection frames redraw. The activity field is set in onAttach and must
 * be set before initViews uses it.
 */
package com.prisario.photoeditor.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.adapter.PagerItemAdapter;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.mirror.MirrorView;
import com.prisario.photoeditor.view.mirror.model.MirrorType;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.tablayout.ExtendTabLayout;
import com.welmerix.common.view.viewpager.NoScrollViewPager;

import app.util.TabLayoutStyler;
import app.util2.DensityUtil;
import indicator.TabIndicator;
import app.effect.RoundTransform;
import app.catalog.EditorManager;
import threadpool.ProxyThreadPools;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.photo.config.FilterItemInfo;
import app.mirror.MirrorLayoutLoader;
import mirror.MirrorLayout;
import app.resources2.ResourceIdTable;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class MirrorFragment extends BaseFragment implements View.OnClickListener {
    private PhotoEditorActivity activity;
    private ExtendTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private ImageView previewImage;
    private Bitmap originalBitmap;
    private MirrorView mirrorView;
    /**
     * Created in initViews only when a tab of the matching type is configured; otherwise it stays
     * null.
     */
    private TwoDMirrorPage twoDPage;
    private ThreeDMirrorPage threeDPage;
    /**
     * The page whose tab is shown; it decides which of the two selections save and showMirror work
     * with.
     */
    private BaseEditorPanel currentPage;
    /**
     * Set by the page constructors to the first real layout and replaced by item clicks; shared by
     * holders, save and showMirror.
     */
    private MirrorLayout selectedTwoDMirror;
    private MirrorLayout selectedThreeDMirror;
    private List<BaseEditorPanel> pages;
    private List<String> pageTitles;
    private Drawable selectedForeground;
    /**
     * Increased on every showMirror call; an asynchronous mask load applies its result only if
     * this still equals the id it took, so only the newest request wins.
     */
    private int mirrorRequestId;

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.fragment_mirror;
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
        // Returning true consumes every touch on the root, so touches on empty areas of the
        // fragment are not passed on to views beneath it.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        rootView.findViewById(ResourceIds.btn_close).setOnClickListener(this);
        rootView.findViewById(ResourceIds.btn_save).setOnClickListener(this);

        mirrorView = rootView.findViewById(ResourceIds.mirror_view);
        previewImage = rootView.findViewById(ResourceIds.iv_preview);
        // Relies on onAttach having set activity; the same bitmap feeds both the mirror renderer
        // and the "none" preview.
        originalBitmap = activity.getCurrentBitmap();
        mirrorView.setOriginalBitmap(originalBitmap);
        previewImage.setImageBitmap(originalBitmap);

        selectedForeground = ContextCompat.getDrawable(activity, ResourceIdTable.bg_item_selected);

        pages = new ArrayList<>();
        pageTitles = new ArrayList<>();

        // Only tab types 0 and 1 create pages, and each page constructor also sets its page's
        // default selection as a side effect.
        for (FilterItemInfo item : PhotoEditorLauncher.getConfig().getEditorConfig().getMirrorTabs()) {
            if (item.getType() == 0) {
                twoDPage = new TwoDMirrorPage(activity);
                pages.add(twoDPage);
            } else if (item.getType() == 1) {
                threeDPage = new ThreeDMirrorPage(activity);
                pages.add(threeDPage);
            }
            pageTitles.add(activity.getString(item.getTitleRes()));
        }

        tabLayout = rootView.findViewById(ResourceIds.tab_layout);
        tabLayout.setTabConfigurationStrategy(new ExtendTabLayout.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                View tabView = LayoutInflater.from(activity).inflate(ResourceIdsPrimary.layout_tab_item, tab.view, false);
                ((TextView) tabView.findViewById(ResourceIds.tv_tab_title)).setText(pageTitles.get(position));
                tab.setCustomView(tabView);
            }
        });
        tabLayout.setSelectedTabIndicator(new TabIndicator(activity, DensityUtil.dp2px(activity, 60.0F), DensityUtil.dp2px(activity, 2.0F)));
        // With a single page there is nothing to switch between, so the tab strip is hidden.
        tabLayout.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
        viewPager = rootView.findViewById(ResourceIds.view_pager);
        PagerItemAdapter viewPagerAdapter = new PagerItemAdapter(activity, pages, pageTitles);
        viewPager.setAdapter(viewPagerAdapter);
        // Swiping and page animation are off, so the page changes only through the tabs.
        viewPager.setScrollable(false);
        viewPager.setAnimation(false);
        tabLayout.setupWithViewPager(viewPager);
        TabLayoutStyler.applyStyle(tabLayout);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs re-shows the remembered choice of the newly shown page, so the
                // preview always matches the visible list.
                currentPage = pages.get(position);
                if (currentPage instanceof TwoDMirrorPage) {
                    showMirror(selectedTwoDMirror);
                } else if (currentPage instanceof ThreeDMirrorPage) {
                    showMirror(selectedThreeDMirror);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Needs at least one configured tab of type 0 or 1; an empty pages list makes this get(0)
        // throw.
        currentPage = pages.get(0);

        // Deferred with post so the first preview is applied on a later pass of the UI loop, after
        // initViews has returned, rather than in the middle of view setup.
        mirrorView.post(new Runnable() {
            @Override
            public void run() {
                if (currentPage instanceof TwoDMirrorPage) {
                    showMirror(selectedTwoDMirror);
                } else if (currentPage instanceof ThreeDMirrorPage) {
                    showMirror(selectedThreeDMirror);
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.activity = (PhotoEditorActivity) context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.btn_close) {
            handleBackPressed();
        } else if (id == ResourceIds.btn_save) {
            // A "none" selection (type -1) means nothing changed, so save just closes without
            // producing a bitmap.
            if (currentPage instanceof TwoDMirrorPage
                    && selectedTwoDMirror.getType() == -1) {
                handleBackPressed();
                return;
            }
            if (currentPage instanceof ThreeDMirrorPage
                    && selectedThreeDMirror.getType() == -1) {
                handleBackPressed();
                return;
            }
            // The loading indicator stays up until the rendered bitmap has been handed back on the
            // UI thread.
            activity.showLoading(true);
            ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The view content is scaled to a max-by-max square, so a non-square view gets
                    // different horizontal and vertical ratios; for example, with max 2048 and a
                    // 1024 by 1536 view, ratioW is 2.0 and ratioH is about 1.33.
                    int max = EditorManager.getInstance().getOutputSize();
                    float ratioW = max / (float) mirrorView.getWidth();
                    float ratioH = max / (float) mirrorView.getHeight();
                    Bitmap bitmap = mirrorView.createResultBitmap(ratioW, ratioH, max, max);
                    // updateBitmap and handleBackPressed are posted to the UI thread because this
                    // code runs on a pool thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.showLoading(false);
                            activity.updateBitmap(bitmap);
                            handleBackPressed();
                        }
                    });
                }
            });


        }
    }

    /**
     * Shows the given mirror: type -1 hides the MirrorView and shows the untouched preview, a
     * mirror without a mask path is applied at once, and a masked mirror is applied after its mask
     * bitmap loads. Every path ends by refreshing the list on each page.
     */
    public void showMirror(MirrorLayout mirror) {
        // Increased before any branch, so choosing "none" or a maskless mirror also cancels the
        // effect of a mask load that is still pending.
        final int requestId = ++mirrorRequestId;
        if (mirror.getType() == -1) {
            mirrorView.setVisibility(View.GONE);
            previewImage.setVisibility(View.VISIBLE);
        } else {
            if (mirror.getMaskPath() == null) {
                mirrorView.setVisibility(View.VISIBLE);
                previewImage.setVisibility(View.GONE);
                // A maskless mirror is applied with a null mask bitmap.
                mirrorView.setMirror(null, mirror);
            } else {
                mirrorView.setVisibility(View.VISIBLE);
                previewImage.setVisibility(View.GONE);
                // The blocking Glide get() must not run on the UI thread. If the user picks
                // another mirror before this finishes, this result is dropped when it arrives. On
                // failure the mirror is never applied, while the view stays visible.
                ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final Bitmap bitmap = Glide.with(activity).asBitmap().load(mirror.getMaskPath()).submit().get();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (requestId == mirrorRequestId) {
                                        mirrorView.setMirror(bitmap, mirror);
                                    }
                                }
                            });
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        // Both pages are refreshed, not only the visible one, so each list's selection frame
        // follows the shared selection fields.
        for (BaseEditorPanel page : pages) {
            page.refresh();
        }
    }

    /**
     * One row of the 2D list; it binds a MirrorLayout and on click makes it the 2D selection.
     */
    private class TwoDItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;
        private TextView nameLabel;
        private FrameLayout container;

        private MirrorLayout mirror;

        public TwoDItemHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ResourceIds.iv_mirror_thumb);
            container = itemView.findViewById(ResourceIds.fl_mirror_item);
            nameLabel = itemView.findViewById(ResourceIds.tv_mirror_name);
            itemView.setOnClickListener(this);
        }

        /**
         * Keeps the mirror for later equality checks and click handling, then fills the thumbnail
         * and label and applies the selection frame.
         */
        public void bind(MirrorLayout mirror) {
            this.mirror = mirror;
            // Type -1 is the synthetic "none" entry, shown with a fixed icon and label instead of a
            // loaded thumbnail.
            if (mirror.getType() == -1) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(ResourceIdTable.ic_mirror_none);
                nameLabel.setText(activity.getText(ResourceIds2.mirror_none));
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Real layouts get thumbnails with 5 dp rounded corners, centre-cropped to the
                // cell.
                RequestOptions requestOptions = new RequestOptions().transform(
                        new RoundTransform(DensityUtil.dp2px(activity, 5.0F)));
                Glide.with(activity)
                        .load(mirror.getThumbPath())
                        .apply(requestOptions)
                        .into(imageView);
                nameLabel.setText(mirror.getName());
            }
            updateSelection();
        }

        /**
         * Selection is decided with equals against selectedTwoDMirror, and the frame is drawn as
         * the container's foreground.
         */
        public void updateSelection() {
            if (selectedTwoDMirror.equals(mirror)) {
                container.setForeground(selectedForeground);
            } else {
                container.setForeground(null);
            }
        }

        @Override
        public void onClick(View v) {
            // Tapping the row that is already selected does nothing, so the mirror is not
            // reloaded.
            if (selectedTwoDMirror.equals(mirror)) {
                return;
            }
            // showMirror refreshes every list, which moves the selection frame to this row.
            selectedTwoDMirror = mirror;
            showMirror(selectedTwoDMirror);
        }
    }

    /**
     * Backs the 2D list; items include the leading "none" entry added by TwoDMirrorPage.
     */
    private class TwoDItemAdapter extends RecyclerView.Adapter<TwoDItemHolder> {

        private List<MirrorLayout> items;
        private LayoutInflater inflater;
        public TwoDItemAdapter(Activity activity, List<MirrorLayout> items) {
            this.items = items;
            inflater = activity.getLayoutInflater();
        }

        /**
         * The non-empty "check" payload routes each row to updateSelection instead of a full bind,
         * so thumbnails are not reloaded just to move the frame.
         */
        private void refresh() {
            notifyItemRangeChanged(0, getItemCount(), "check");
        }

        @Override
        public void onBindViewHolder(@NonNull TwoDItemHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public void onBindViewHolder(@NonNull TwoDItemHolder holder, int position, @NonNull List<Object> payloads) {
            // With no payload the base method is called, which falls through to the two-argument
            // onBindViewHolder and a full bind.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.updateSelection();
            }
        }

        @NonNull
        @Override
        public TwoDItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TwoDItemHolder(inflater.inflate(ResourceIdsPrimary.item_mirror, parent, false));
        }

        @Override
        public int getItemCount() {
            // A null list shows zero rows.
            return items == null ? 0 : items.size();
        }
    }

    /**
     * Same as TwoDItemHolder, but it reads and writes selectedThreeDMirror.
     */
    private class ThreeDItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private TextView nameLabel;
        private FrameLayout container;

        private MirrorLayout mirror;

        public ThreeDItemHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ResourceIds.iv_mirror_thumb);
            container = itemView.findViewById(ResourceIds.fl_mirror_item);
            nameLabel = itemView.findViewById(ResourceIds.tv_mirror_name);
            itemView.setOnClickListener(this);
        }

        /**
         * Type -1 is the "none" entry with a fixed icon and label, and other entries load a
         * rounded thumbnail.
         */
        public void bind(MirrorLayout mirror) {
            this.mirror = mirror;
            if (mirror.getType() == -1) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(ResourceIdTable.ic_mirror_none);
                nameLabel.setText(activity.getText(ResourceIds2.mirror_none));
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                RequestOptions requestOptions = new RequestOptions().transform(
                        new RoundTransform(DensityUtil.dp2px(activity, 5.0F)));
                Glide.with(activity)
                        .load(mirror.getThumbPath())
                        .apply(requestOptions)
                        .into(imageView);
                nameLabel.setText(mirror.getName());
            }
            updateSelection();
        }

        public void updateSelection() {
            if (selectedThreeDMirror.equals(mirror)) {
                container.setForeground(selectedForeground);
            } else {
                container.setForeground(null);
            }
        }

        @Override
        public void onClick(View v) {
            // A repeated tap on the selected row does nothing.
            if (selectedThreeDMirror.equals(mirror)) {
                return;
            }
            selectedThreeDMirror = mirror;
            showMirror(selectedThreeDMirror);
        }
    }

    /**
     * Backs the 3D list and uses the same "check" payload scheme as TwoDItemAdapter to update only
     * the selection frames.
     */
    private class ThreeDItemAdapter extends RecyclerView.Adapter<ThreeDItemHolder> {

        private List<MirrorLayout> items;
        private LayoutInflater inflater;

        public ThreeDItemAdapter(Activity activity, List<MirrorLayout> items) {
            this.items = items;
            inflater = activity.getLayoutInflater();
        }

        private void refresh() {
            notifyItemRangeChanged(0, getItemCount(), "check");
        }

        @Override
        public void onBindViewHolder(@NonNull ThreeDItemHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public void onBindViewHolder(@NonNull ThreeDItemHolder holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.updateSelection();
            }
        }

        @NonNull
        @Override
        public ThreeDItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ThreeDItemHolder(inflater.inflate(ResourceIdsPrimary.item_mirror, parent, false));
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

    /**
     * Page for 2D mirrors; it builds its list, sets the default 2D selection and exposes refresh
     * for showMirror.
     */
    private class TwoDMirrorPage extends BaseEditorPanel {

        private final TwoDItemAdapter adapter;

        public TwoDMirrorPage(AppCompatActivity activity) {
            super(activity);
            // Inflated without a parent and stored in the inherited rootView.
            rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.layout_mirror_page, null);

            // Index 0 is the empty "no mirror" entry; the first real layout is selected by default.
            List<MirrorLayout> data = new ArrayList<>(MirrorLayoutLoader.getInstance().getLayouts(MirrorType.TWO_D));
            MirrorLayout emptyMirror = new MirrorLayout();
            emptyMirror.setName("");
            emptyMirror.setType(-1);
            data.add(0, emptyMirror);
            // Needs at least one loaded 2D layout; with none, index 1 does not exist and this
            // throws.
            selectedTwoDMirror = data.get(1);

            RecyclerView recyclerView = rootView.findViewById(ResourceIds.mirror_recycler_view);
            int padding = DensityUtil.dp2px(activity, 4.0f);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // Items are spaced 4 dp apart in a horizontal list.
            recyclerView.addItemDecoration(new LinearItemDecoration(padding, true, false, padding, padding));
            adapter = new TwoDItemAdapter(activity, data);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void refresh() {
            adapter.refresh();
        }
    }

    /**
     * Page for 3D mirrors, built the same way as TwoDMirrorPage but from THREE_D layouts, and it
     * sets selectedThreeDMirror.
     */
    private class ThreeDMirrorPage extends BaseEditorPanel {

        private final ThreeDItemAdapter adapter;

        public ThreeDMirrorPage(AppCompatActivity activity) {
            super(activity);
            rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.layout_mirror_page, null);

            // Index 0 is the empty "no mirror" entry; the first real layout is selected by default.
            List<MirrorLayout> data = new ArrayList<>(MirrorLayoutLoader.getInstance().getLayouts(MirrorType.THREE_D));
            MirrorLayout emptyMirror = new MirrorLayout();
            emptyMirror.setName("");
            emptyMirror.setType(-1);
            data.add(0, emptyMirror);
            // Needs at least one loaded 3D layout, or index 1 is out of range.
            selectedThreeDMirror = data.get(1);

            RecyclerView recyclerView = rootView.findViewById(ResourceIds.mirror_recycler_view);
            int padding = DensityUtil.dp2px(activity, 4.0f);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new LinearItemDecoration(padding, true, false, padding, padding));
            adapter = new ThreeDItemAdapter(activity, data);
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void refresh() {
            adapter.refresh();
        }
    }
}
