/*
 * Builds and drives the background editor shown over a cutout. The panel's layout is inflated into
 * the fragment's bgEditContainer. It wires a CutoutEditView to an opacity seek bar, an eyedropper
 * color picker, a five-entry tab strip and two horizontal lists, one of server images and one of
 * colors. Each background choice (transparent, a local photo, a server image or a color) is
 * written into the edit view. refreshBackgroundState then brings both adapters, the checkerboard
 * and the toggle icon back in line with it. The tab strip and the server list follow each other,
 * and saving renders the edit view into a bitmap that goes back to the editor activity.
 */
package app.photo.cutout;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.adapter.ColorPickerAdapter;
import com.prisario.photoeditor.adapter.ServerImageAdapter;
import com.prisario.photoeditor.entity.ServerImage;
import com.prisario.photoeditor.fragment.CutoutFragment;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.view.ColorPickerView;
import com.prisario.photoeditor.view.UnderLineTextView;
import com.prisario.photoeditor.view.cutout.AlphaFrameLayout;
import com.prisario.photoeditor.view.cutout.edit.CutoutEditView;
import com.welmerix.common.view.recycler.CenterLayoutManager;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import app.util2.DensityUtil;
import app.util.TabLayoutStyler;
import app.catalog.ServerImageRepository;
import app.sticker.StickerItem;
import app.sticker.StickerListener;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;
import threadpool.ProxyThreadPools;
import listener.SeekBarListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class CutoutPanel implements View.OnClickListener, SeekBarListener, ColorPickerView.OnColorPickerChangeListener {

    private FrameLayout container;
    private ImageView bgIcon;
    private TextView opacityText;
    private CustomSeekBar opacitySeekBar;
    private UnderLineTextView serverTab;
    private RecyclerView tabRecycler;
    private RecyclerView serverRecycler;
    private AlphaFrameLayout alphaLayout;
    private PhotoEditorActivity editorActivity;
    private TabAdapter tabAdapter;
    private String currentImagePath;
    private CutoutFragment cutoutFragment;
    private CutoutEditView cutoutEditView;
    private ColorPickerView colorPickerView;

    private ServerImageAdapter serverAdapter;
    private LinearLayoutManager serverLayoutManager;

    private CenterLayoutManager tabLayoutManager;
    private RecyclerView colorRecycler;
    private ColorPickerAdapter colorAdapter;

    /**
     * A background counts as set when bgObject is a nonzero Integer color or any non-null object
     * that is not an Integer. When set, the checkerboard is hidden and the toggle icon is gone.
     * For example, color 0 after choosing transparent leaves both visible. isCameraChecked below
     * returns the exact opposite test.
     */
    private void refreshBackgroundState() {
        serverAdapter.refreshCheckState();
        colorAdapter.refreshSelection();
        Object object = cutoutEditView.getBgObject();
        boolean hideCrop = !(object instanceof Integer) ? object != null : (Integer) object != 0;
        alphaLayout.setHideBackground(hideCrop);
        bgIcon.setVisibility(hideCrop ? View.GONE : View.VISIBLE);
    }

    private void loadImageFromPath() {
        // Decodes currentImagePath through Glide on a pool thread, capped at 720 by 720. It then
        // sets the result as the background on the UI thread and selects tab 0.
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = Glide.with(editorActivity)
                            .asBitmap()
                            .load(currentImagePath)
                            .override(720, 720)
                            .submit()
                            .get();
                } catch (ExecutionException | InterruptedException e) {
                    // On failure the trace is printed and bitmap stays null, and that null is
                    // still passed to setBgImagePath.
                    e.printStackTrace();
                }
                // bitmap is assigned twice, so it cannot be captured by the inner Runnable. This
                // single-assignment copy can.
                Bitmap loaded = bitmap;
                editorActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cutoutEditView.setBgImagePath(loaded, currentImagePath);
                        refreshBackgroundState();
                        tabAdapter.selectedIndex = 0;
                        tabAdapter.notifyTabChanged();
                        tabLayoutManager.smoothScrollToPosition(tabRecycler, new RecyclerView.State(), tabAdapter.selectedIndex);
                    }
                });
            }
        });
    }

    public CutoutPanel(PhotoEditorActivity activity, CutoutFragment fragment) {
        editorActivity = activity;
        this.cutoutFragment = fragment;

        // The panel is inflated without a parent and added here. hideCutout removes every view
        // from this container again.
        container = (FrameLayout) cutoutFragment.getRootView().findViewById(ResourceIds.bgEditContainer);

        final View panelView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.layoutCutoutBackground, null);
        container.addView(panelView);

        // 防止穿透点击
        panelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        panelView.findViewById(ResourceIds.btnClose).setOnClickListener(this);
        panelView.findViewById(ResourceIds.btnSave).setOnClickListener(this);

        // Whenever the edited sticker changes, the opacity bar moves to that sticker's value.
        cutoutEditView = (CutoutEditView) panelView.findViewById(ResourceIds.cutoutEditView);
        cutoutEditView.setListener(new StickerListener() {
            @Override
            public void onStickerChanged(StickerItem sticker) {
                // The seek bar follows the selected sticker's opacity (its index field, in percent),
                // and onProgressChanged then updates the label without writing the opacity back.
                opacitySeekBar.setProgress(sticker.index);
            }
        });

        colorPickerView = (ColorPickerView) panelView.findViewById(ResourceIds.colorPickerView);
        colorPickerView.setOnColorPickerChangeListener(this);

        alphaLayout = (AlphaFrameLayout) panelView.findViewById(ResourceIds.alphaFrameLayout);

        bgIcon = (ImageView) panelView.findViewById(ResourceIds.bgToggle);
        bgIcon.setOnClickListener(this);

        opacitySeekBar = (CustomSeekBar) panelView.findViewById(ResourceIds.opacitySeekBar);
        opacitySeekBar.setOnSeekBarChangeListener(this);

        opacityText = (TextView) panelView.findViewById(ResourceIds.opacityText);

        serverTab = (UnderLineTextView) panelView.findViewById(ResourceIds.colorTab);
        serverTab.setOnClickListener(this);

        tabRecycler = (RecyclerView) panelView.findViewById(ResourceIds.tabRecycler);
        tabLayoutManager = new CenterLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        tabRecycler.setLayoutManager(tabLayoutManager);
        tabAdapter = new TabAdapter();
        tabRecycler.setAdapter(tabAdapter);

        // 12dp spacing for the server list. The same variable is reused for the 4dp color list
        // further down.
        int itemDecorationSize = DensityUtil.dp2px(activity, 12);
        serverRecycler = (RecyclerView) panelView.findViewById(ResourceIds.imageRecycler);
        serverRecycler.addItemDecoration(
                new LinearItemDecoration(0, true, false,
                        itemDecorationSize, itemDecorationSize));
        serverLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        serverRecycler.setLayoutManager(serverLayoutManager);
        serverAdapter = new ServerImageAdapter(activity, new ServerImageAdapter.ServerImageListener() {
            @Override
            public void onItemClick(int position, ServerImage image) {
                // Clicks are ignored while the server list is hidden, which happens when the color
                // tab is active.
                if (!serverRecycler.isShown()) {
                    return;
                }
                if (position == 0) {
                    // 透明背景
                    cutoutEditView.setBgColor(0, false);
                    refreshBackgroundState();
                    tabAdapter.selectedIndex = 0;
                    tabAdapter.notifyTabChanged();
                    tabLayoutManager.smoothScrollToPosition(tabRecycler, new RecyclerView.State(), tabAdapter.selectedIndex);
                    //换背景
                } else if (position == 1) {
                    // Item 1 opens the picker (request code 49, one photo, class type 6) when no
                    // photo has been chosen yet or the chosen one is already the edit view's
                    // image. Otherwise it re-applies the photo chosen earlier.
                    if (currentImagePath == null || currentImagePath.equals(cutoutEditView.getImagePath())) {
                        // 选择本地图片
                        PhotoSelectActivity.launch(fragment,
                                49, new PhotoSelectCallback(),
                                new PhotoSelectParams()
                                        .setMaxCount(1)
                                        .setClassType(6)
                        );
                    } else {
                        loadImageFromPath();
                    }
                    //设置图片
                } else {
                    // 网络图片
                    Bitmap bitmap = BitmapFactory.decodeFile(image.getUnzipPath().concat("/picture"));
                    cutoutEditView.setBgServerImage(bitmap, image);
                    refreshBackgroundState();
                    // Tab 0 is the default tab, so group g maps to tab g + 1 and group -1 maps to
                    // tab 0. For example, an image in group 2 selects tab 3.
                    if (image.getGroupIndex() == -1) {
                        tabAdapter.selectedIndex = 0;
                    } else {
                        tabAdapter.selectedIndex = image.getGroupIndex() + 1;
                    }
                    tabAdapter.notifyTabChanged();
                    tabLayoutManager.smoothScrollToPosition(tabRecycler, new RecyclerView.State(), tabAdapter.selectedIndex);
                }
            }

            @Override
            public ServerImage getSelectedImage() {
                return cutoutEditView.getServerImage();
            }

            @Override
            public boolean isCameraChecked() {
                Object object = cutoutEditView.getBgObject();
                // True when there is no background, that is null or color 0, the inverse of the
                // hideCrop test.
                return !(object instanceof Integer) ? object == null : (Integer) object == 0;
            }

            @Override
            public boolean isImageChecked() {
                return cutoutEditView.isFromPath();
            }

            @Override
            public String getImagePath() {
                return currentImagePath;
            }
        });
        serverRecycler.setAdapter(serverAdapter);
        serverRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // List positions 0 and 1 are the transparent and local-photo items, so subtracting
                // 2 gives the index into the repository's images. For example, first visible
                // position 5 is image 3; if that image is in group 0, tab 1 is selected. A result
                // of -1 from findGroupIndex selects tab 0.
                int position = serverLayoutManager.findFirstVisibleItemPosition();
                position = position - 2;
                int group = ServerImageRepository.getInstance().findGroupIndex(position) + 1;
                // Rebinding only on a change keeps each scroll step from redrawing the tabs.
                if (tabAdapter.selectedIndex != group) {
                    tabAdapter.selectedIndex = group;
                    tabAdapter.notifyTabChanged();
                    tabLayoutManager.smoothScrollToPosition(tabRecycler, new RecyclerView.State(), tabAdapter.selectedIndex);
                }
            }
        });

        colorRecycler = (RecyclerView) panelView.findViewById(ResourceIds.colorRecycler);
        itemDecorationSize = DensityUtil.dp2px(activity, 4);
        colorRecycler.addItemDecoration(
                new LinearItemDecoration(itemDecorationSize, true, false,
                        itemDecorationSize, itemDecorationSize));
        colorRecycler.setLayoutManager(
                new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Color item 0 opens the eyedropper and every other item applies its color with the flag
        // false. Picked colors arrive through onColorChanged with true, and isCustomMode reads the
        // edit view's flag back.
        colorAdapter = new ColorPickerAdapter(activity, 1, new ColorPickerAdapter.ColorPickerListener() {
            @Override
            public void onColorPicked(int position, int color) {
                if (position == 0) {
                    showColorPicker();
                } else {
                    hideColorPicker();
                    cutoutEditView.setBgColor(color, false);
                    refreshBackgroundState();
                }
            }

            @Override
            public int getSelectedColor() {
                Object object = cutoutEditView.getBgObject();
                // A background that is not a color, or no background at all, is reported as 0.
                if (object instanceof Integer) {
                    return (Integer) object;
                } else {
                    return 0;
                }
            }

            @Override
            public boolean isCustomMode() {
                return cutoutEditView.isBgFlag();
            }
        });
        colorRecycler.setAdapter(colorAdapter);
    }

    @Override
    public void hideColorPicker() {
        // Clearing the bitmap drops the snapshot that showColorPicker took.
        colorPickerView.setVisibility(View.GONE);
        colorPickerView.setCurrentBitmap(null);
    }

    @Override
    public void onColorChanged(int color) {
        // A picked value of 0 is skipped, so the picker can never set the transparent background
        // that position 0 of the server list sets.
        if (color != 0) {
            cutoutEditView.setBgColor(color, true);
            refreshBackgroundState();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View view) {
        // Any click first closes the eyedropper.
        hideColorPicker();
        int viewId = view.getId();
        if (viewId == ResourceIds.btnClose) {
            hideCutout();
        } else if (viewId == ResourceIds.btnSave) {
            editorActivity.showLoading(true);
            // onClick runs on the UI thread, where runOnUiThread executes the runnable at once.
            // The steps therefore run in order: render, hide loading, hand over the bitmap, close
            // the fragment.
            final Bitmap bitmap = cutoutEditView.renderToBitmap();
            editorActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    editorActivity.showLoading(false);
                    editorActivity.updateBitmap(bitmap);
                    editorActivity.closeFragment();
                }
            });
        } else if (viewId == ResourceIds.bgToggle) {
            // The icon's selected state mirrors whether the checkerboard is inverted.
            alphaLayout.toggleChecker();
            bgIcon.setSelected(alphaLayout.getCheckerInverted());
        } else if (viewId == ResourceIds.colorTab) {
            // Only acts when the color tab is not already selected. Index -1 leaves no group tab
            // highlighted, so a later tap on any tab passes the same-index check.
            if (!serverTab.isSelected()) {
                serverTab.setSelected(true);
                serverRecycler.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.VISIBLE);
                tabAdapter.selectedIndex = -1;
                tabAdapter.notifyTabChanged();
            }
        }
    }

    public void hideCutout() {
        container.setVisibility(View.GONE);
        container.removeAllViews();
    }

    public boolean isCutoutShowing() {
        return container.getVisibility() == View.VISIBLE;
    }

    /**
     * The picker samples a snapshot of the edit view as it is drawn at this moment.
     */
    public void showColorPicker() {
        colorPickerView.setVisibility(View.VISIBLE);
        colorPickerView.setCurrentBitmap(TabLayoutStyler.getViewBitmap(cutoutEditView));
        colorPickerView.startPicking();
    }

    /**
     * The stored path is what item 1 of the server list re-applies later when it differs from the
     * edit view's image.
     */
    public void setImage(String imagePath) {
        currentImagePath = imagePath;
        loadImageFromPath();
    }

    public void showBitmap(final Bitmap bitmap) {
        container.setVisibility(View.VISIBLE);
        // Posting adds the layer in a later UI pass, after the container has been made visible.
        cutoutEditView.post(new Runnable() {
            @Override
            public void run() {
                cutoutEditView.addLayer(bitmap);
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label always follows the bar, but only a user's drag writes the opacity into the
        // edit view.
        hideColorPicker();
        opacityText.setText(String.valueOf(progress));
        if (fromUser) {
            cutoutEditView.setOpacity(progress);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Five fixed tabs: default, then four groups. selectedIndex runs from 0 to 4, or is -1 while
     * the color tab is active.
     */
    private class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {

        private List<String> tabTitles;

        private int selectedIndex = 0;

        public TabAdapter() {
            tabTitles = new ArrayList<>();
            tabTitles.add(editorActivity.getString(ResourceIds2.bgTabDefault));
            tabTitles.add(editorActivity.getString(ResourceIds2.bgTabGroupFirst));
            tabTitles.add(editorActivity.getString(ResourceIds2.bgTabGroupSecond));
            tabTitles.add(editorActivity.getString(ResourceIds2.bgTabGroupThird));
            tabTitles.add(editorActivity.getString(ResourceIds2.bgTabGroupFourth));
        }

        /**
         * The "check" payload routes to the payload overload of onBindViewHolder, which only
         * updates selection and leaves the titles as they are.
         */
        private void notifyTabChanged() {
            notifyItemRangeChanged(0, getItemCount(), "check");
        }

        @Override
        public void onBindViewHolder(@NonNull TabViewHolder holder, int i) {
            holder.bindTitle(i);
        }

        @Override
        public void onBindViewHolder(@NonNull TabViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Empty payloads mean a full bind, which reaches bindTitle through the two-argument
            // overload.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.updateSelected(position);
            }
        }

        @Override
        public int getItemCount() {
            return tabTitles == null ? 0 : tabTitles.size();
        }

        @NonNull
        @Override
        public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TabViewHolder(LayoutInflater.from(editorActivity).inflate(ResourceIdsPrimary.itemBackgroundTab, parent, false));
        }
    }

    private class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ResourceIds.tabTitle);
            itemView.setOnClickListener(this);
        }

        private void bindTitle(int position) {
            titleView.setText(tabAdapter.tabTitles.get(position));
            updateSelected(position);
        }

        public void updateSelected(int position) {
            titleView.setSelected(tabAdapter.selectedIndex == position);
        }

        @Override
        public void onClick(View view) {
            hideColorPicker();
            int position = getAdapterPosition();
            // Tapping the tab that is already selected does nothing, including not switching
            // lists.
            if (tabAdapter.selectedIndex == position) {
                return;
            }
            tabAdapter.selectedIndex = position;
            tabAdapter.notifyTabChanged();
            tabLayoutManager.smoothScrollToPosition(tabRecycler, new RecyclerView.State(), position);
            // Any tab tap switches from the color list back to the server list.
            serverTab.setSelected(false);
            serverRecycler.setVisibility(View.VISIBLE);
            colorRecycler.setVisibility(View.GONE);
            // The list holds two fixed items before the images, hence + 2. Tab 0 uses group -1,
            // and tab n uses group n - 1. For example, tab 2 scrolls to countImagesBefore(1) + 2.
            if (position == 0) {
                int index = ServerImageRepository.getInstance().countImagesBefore(-1) + 2;
                serverLayoutManager.scrollToPositionWithOffset(index, 0);
            } else {
                int groupIndex = position - 1;
                int index = ServerImageRepository.getInstance().countImagesBefore(groupIndex) + 2;
                serverLayoutManager.scrollToPositionWithOffset(index, 0);
            }
        }
    }
}
