/*
 * Places the activity's current bitmap on a canvas of a chosen aspect ratio and edits it through
 * five panels: crop, blur background, style, frame and display. The result is then rendered at the
 * editor's maximum edge. initViews reads the bitmap and starts palette extraction in the
 * background, then wires the views. It posts a runnable that waits for layout, applies the
 * starting ratio, loads the background image and opens the default navigation page. Navigation
 * child tags 0–4 choose the panel, and each panel is built on first use inside panelContainer.
 * Confirm renders on a pool thread, then returns to the UI thread to hand the bitmap to the
 * activity and close.
 */
package com.prisario.photoeditor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.entity.RatioEntity;
import com.prisario.photoeditor.view.ColorPickerView;
import com.prisario.photoeditor.view.editor.fit.FitView;
import com.welmerix.common.view.navigation.NavigationLayout;
import com.welmerix.common.view.seekbar.CustomSeekBar;

import app.photoeditor.bridge.PhotoEditorLauncher;
import app.catalog.EditorManager;
import app.catalog.ImageLoader;
import app.catalog.NavigationBinder;
import color.GradientColor;
import download.task.DownloadManager;
import callback.OnNavigationClickListener;
import background.panel.BgPanelManager;
import background.panel.FitPanelController;
import background.panel.FitZoomPanel;
import background.panel.PanelHolder;
import background.panel.RatioPanel;
import background.panel.RevealPanelHolder;
import background.panel.ShadowPanel;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import com.bumptech.glide.request.target.CustomTarget;
import threadpool.ProxyThreadPools;
import com.bumptech.glide.request.transition.Transition;
import app.util.TabLayoutStyler;

import java.util.ArrayList;
import java.util.List;

public class FitFragment extends BaseFragment implements View.OnTouchListener, View.OnClickListener, OnNavigationClickListener, ColorPickerView.OnColorPickerChangeListener {

    /**
     * Set in onAttach; the cast throws ClassCastException if the host is not a
     * PhotoEditorActivity.
     */
    private PhotoEditorActivity activity;
    private FrameLayout topContainer;
    private FrameLayout contentContainer;
    private FitView fitView;
    private ColorPickerView colorPicker;
    private NavigationLayout navigationLayout;
    private FrameLayout panelContainer;
    /**
     * Both holders are created in initViews and handed to the panels that share them; canExit also
     * asks them to close their open sub-panels.
     */
    private RevealPanelHolder blurPanel;
    private PanelHolder texturePanel;
    private RatioPanel cropPanel;
    /**
     * Stays null until page 1 is first shown; toggleBlurPanel creates it, and no other method
     * does.
     */
    private BgPanelManager blurControlPanel;
    /**
     * Stays null until page 2 is first shown; the palette callback refreshes it only if it already
     * exists.
     */
    private FitPanelController stylePanel;
    private ShadowPanel framePanel;
    private FitZoomPanel displayPanel;
    /**
     * The last ratio passed to applyRatio; it is null until the posted layout runnable in
     * initViews has run.
     */
    private RatioEntity ratio;
    private Bitmap bitmap;
    /**
     * Rebuilt by the palette callback with at most six colours, in the order vibrant, dark
     * vibrant, light vibrant, muted, dark muted, light muted; it is empty until that callback
     * runs.
     */
    private final List<Integer> colors = new ArrayList<>();
    /**
     * Stays null until the posted runnable in initViews runs; it then holds the activity's current
     * path at index 0, and photos picked later are inserted at the front.
     */
    private ArrayList<String> imagePaths;

    /**
     * With visible true the panel is built or brought forward before being told to show. With
     * false, an existing panel is only told to hide, and none is ever created.
     */
    private void toggleBlurPanel(boolean visible) {
        if (visible) {
            if (blurControlPanel == null) {
                blurControlPanel = new BgPanelManager(activity, this, blurPanel, fitView);
                blurControlPanel.attachTo(panelContainer);
            } else {
                blurControlPanel.bringToFront(panelContainer);
            }
        }
        if (blurControlPanel != null) {
            blurControlPanel.updateImagePanel(visible);
        }
    }

    /**
     * Follows the same rule as toggleBlurPanel: it creates only when visible is true, and hiding
     * touches an existing panel only.
     */
    private void toggleStylePanel(boolean visible) {
        if (visible) {
            if (stylePanel == null) {
                stylePanel = new FitPanelController(activity, this, fitView, texturePanel);
                stylePanel.addTo(panelContainer);
            } else {
                stylePanel.showIn(panelContainer);
            }
        }
        if (stylePanel != null) {
            stylePanel.updateBorderVisibility(visible);
        }
    }

    /**
     * Each show* method builds its panel once and re-fronts it afterwards. None of them hides
     * another panel; onNavigationClick does that.
     */
    private void showCropPanel() {
        if (cropPanel == null) {
            cropPanel = new RatioPanel(activity, this);
            cropPanel.attachTo(panelContainer);
        } else {
            cropPanel.bringToFront(panelContainer);
        }
    }

    private void showFramePanel() {
        if (framePanel == null) {
            framePanel = new ShadowPanel(activity, this, fitView, texturePanel);
            framePanel.attachTo(panelContainer);
        } else {
            framePanel.bringToFront(panelContainer);
        }
    }

    private void showDisplayPanel() {
        if (displayPanel == null) {
            displayPanel = new FitZoomPanel(activity, fitView);
            displayPanel.attachTo(panelContainer);
        } else {
            displayPanel.bringToFront(panelContainer);
        }
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.fragmentFit;
    }

    @Override
    protected void initViews(View parent, LayoutInflater inflater, Bundle savedInstanceState) {
        // onTouch always returns true, so touches on the fragment's root are consumed and never
        // reach the views beneath it.
        parent.setOnTouchListener(this);
        bitmap = activity.getCurrentBitmap();
        // 从图片中提取配色
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(@Nullable Palette palette) {
                if (null != palette) {
                    // -1 is the default returned when a swatch is absent, so each check below
                    // keeps only the swatches found.
                    int vibrantColor = palette.getVibrantColor(-1);
                    int darkVibrantColor = palette.getDarkVibrantColor(-1);
                    int lightVibrantColor = palette.getLightVibrantColor(-1);
                    int mutedColor = palette.getMutedColor(-1);
                    int darkMutedColor = palette.getDarkMutedColor(-1);
                    int lightMutedColor = palette.getLightMutedColor(-1);
                    colors.clear();
                    if (vibrantColor != -1) {
                        colors.add(vibrantColor);
                    }
                    if (darkVibrantColor != -1) {
                        colors.add(darkVibrantColor);
                    }
                    if (lightVibrantColor != -1) {
                        colors.add(lightVibrantColor);
                    }
                    if (mutedColor != -1) {
                        colors.add(mutedColor);
                    }
                    if (darkMutedColor != -1) {
                        colors.add(darkMutedColor);
                    }
                    if (lightMutedColor != -1) {
                        colors.add(lightMutedColor);
                    }
                    // The style panel is told to re-read the colours only if it exists; a panel
                    // built later gets no call from here.
                    if (stylePanel != null) {
                        stylePanel.refreshColors();
                    }
                }
            }
        });
        topContainer = parent.findViewById(ResourceIds.topLayout);
        parent.findViewById(ResourceIds.btnClose).setOnClickListener(this);
        parent.findViewById(ResourceIds.btnConfirm).setOnClickListener(this);
        contentContainer = parent.findViewById(ResourceIds.contentLayout);
        fitView = parent.findViewById(ResourceIds.fitView);
        colorPicker = parent.findViewById(ResourceIds.colorPickerView);
        colorPicker.setOnColorPickerChangeListener(this);
        navigationLayout = parent.findViewById(ResourceIds.navigationLayout);
        navigationLayout.setOnNavigationClickListener(this);

        // The navigation items come from the fit menu, and the default page chosen in the posted
        // runnable uses the size of that same menu.
        NavigationBinder.bind(activity, navigationLayout, PhotoEditorLauncher.getConfig().getEditorConfig().getFitMenu());
        panelContainer = parent.findViewById(ResourceIds.panelLayout);
        blurPanel = new RevealPanelHolder(parent.findViewById(ResourceIds.blurPanelLayout), topContainer);
        texturePanel = new PanelHolder(parent.findViewById(ResourceIds.texturePanelLayout));
        // Posting delays this work until after layout, so applyRatio reads real sizes for
        // contentContainer and fitView instead of zero.
        fitView.post(new Runnable() {
            @Override
            public void run() {
                RatioEntity ratioEntity = RatioEntity.getRatioEntity(activity, 6);
                // Ratio entity 6 is the starting ratio; applyRatio resizes fitView before the
                // bitmap is set on it.
                applyRatio(ratioEntity);
                fitView.setBitmap(bitmap, true);
                imagePaths = new ArrayList<>();
                imagePaths.add(activity.getCurrentPath());
                // The loaded copy of the current image becomes the background. The seek bar is set
                // to the same progress, 2, so the control matches the view.
                ImageLoader.loadBitmap(activity, imagePaths.get(0), new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        fitView.setBlurBg(resource);
                        fitView.setBlurProgress(2);
                        CustomSeekBar blurSeekBar = getRootView().findViewById(ResourceIds.blurSeekBar);
                        blurSeekBar.setProgress(2);
                    }
                });
                // The path is set at once, without waiting for the image load above to finish.
                fitView.setBlurImagePath(imagePaths.get(0));
                // 有多个导航项时默认选中第二项
                int pos = 0;
                if (PhotoEditorLauncher.getConfig().getEditorConfig().getFitMenu().size() > 1) pos = 1;
                navigationLayout.selectIndex(pos);
                // The child's tag must be an Integer page id; ids 0 to 4 map to the crop, blur,
                // style, frame and display panels, and any other id opens nothing.
                int pageId = (int) navigationLayout.getChildAt(pos).getTag();
                if (pageId == 0) {
                    showCropPanel();
                } else if (pageId == 1) {
                    toggleBlurPanel(true);
                } else if (pageId == 2) {
                    toggleStylePanel(true);
                } else if (pageId == 3) {
                    showFramePanel();
                } else if (pageId == 4) {
                    showDisplayPanel();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.btnClose) {
            handleBackPressed();
        } else if (id == ResourceIds.btnConfirm) {
            // Closes any pick in progress before rendering starts.
            hideColorPicker();
            activity.showLoading(true);
            // 在后台生成结果图片
            ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The width is scaled to maxEdge and the height follows it. For example, a
                    // 1080×1350 view with maxEdge 2048 gives a multiplier of about 1.896 and a
                    // 2048×2560 result, so tall ratios exceed maxEdge in height.
                    int maxEdge = EditorManager.getInstance().getMaxEdge();
                    float multi = maxEdge / (float) fitView.getWidth();
                    Bitmap bitmap = fitView.createResultBitmap(multi, maxEdge, (int) (fitView.getHeight() * multi));
                    // The loading state, the activity's bitmap and the fragment's closing are all
                    // changed on the UI thread.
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

    // 先关闭已打开的子面板
    @Override
    public boolean canExit() {
        // The texture panel's child is tried before the blur panel, and the first one that closes
        // returns true. The method returns false only when neither had anything open.
        if (texturePanel.closeChild()) return true;
        else if (blurPanel.close()) return true;
        return false;
    }

    @Override
    public void onDestroy() {
        // Cancels every download in DownloadManager, not only those started from this fragment.
        DownloadManager.cancelAll();
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (PhotoEditorActivity) context;
    }

    public void showColorPicker() {
        colorPicker.setVisibility(View.VISIBLE);
        // The picker samples a bitmap captured from fitView as it is drawn now, so it picks the
        // colours the user sees.
        colorPicker.setCurrentBitmap(TabLayoutStyler.captureBitmap(fitView));
        colorPicker.startPicking();
    }

    @Override
    public void hideColorPicker() {
        colorPicker.setVisibility(View.GONE);
        // Drops the picker's reference to the captured bitmap while it is hidden.
        colorPicker.setCurrentBitmap(null);
    }

    // 按比例调整fitView和取色器的尺寸
    public void applyRatio(RatioEntity ratio) {
        // A ratio wider than the content area fills its width, and a narrower one fills its
        // height, with +0.5f rounding. For example, in 1080×1500 (0.72), 1:1 gives 1080×1080 and
        // 9:16 (0.5625) gives 844×1500. The exact comparison with fitView's current ratio skips
        // the layout change when nothing would change.
        this.ratio = ratio;
        float ratioValue = ratio.getWidth() / ratio.getHeight();
        float canvasRatio = contentContainer.getWidth() / (float) contentContainer.getHeight();
        float fitRatio = fitView.getWidth() / (float) fitView.getHeight();
        if (ratioValue == fitRatio) return;
        int fitWidth, fitHeight;
        if (ratioValue > canvasRatio) {
            fitWidth = contentContainer.getWidth();
            fitHeight = (int) (contentContainer.getWidth() / ratioValue + 0.5f);
        } else {
            fitHeight = contentContainer.getHeight();
            fitWidth = (int) (contentContainer.getHeight() * ratioValue + 0.5f);
        }
        FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) fitView.getLayoutParams();
        lps.width = fitWidth;
        lps.height = fitHeight;
        fitView.setLayoutParams(lps);
        // The picker is given fitView's size so that the captured bitmap and the touch positions
        // line up.
        lps = (FrameLayout.LayoutParams) colorPicker.getLayoutParams();
        lps.width = fitWidth;
        lps.height = fitHeight;
        colorPicker.setLayoutParams(lps);
    }

    @Override
    public void onColorChanged(int color) {
        // A picked colour goes to the panel of the selected page. Page 1 selects it as background
        // and page 2 sets it on the style panel; other pages ignore it.
        int index = navigationLayout.getSelectedIndex();
        int pageId = (int) navigationLayout.getChildAt(index).getTag();
        if (pageId == 1) {
            blurControlPanel.selectBackground(color);
        } else if (pageId == 2) {
            stylePanel.setPickerColor(color);
        }
    }

    @Override
    public void onNavigationClick(int pos) {
        // Tapping the item that is already selected does nothing, so panels are not rebuilt or
        // re-fronted.
        if (navigationLayout.getSelectedIndex() == pos) return;
        navigationLayout.selectIndex(pos);
        int pageId = (int) navigationLayout.getChildAt(pos).getTag();
        // Each branch shows its panel, then hides the style and blur panels through toggle(false).
        // Crop, frame and display panels are never hidden here; they are only built or brought
        // forward.
        if (pageId == 0) {
            showCropPanel();
            toggleStylePanel(false);
            toggleBlurPanel(false);
        } else if (pageId == 1) {
            toggleBlurPanel(true);
            toggleStylePanel(false);
        } else if (pageId == 2) {
            toggleStylePanel(true);
            toggleBlurPanel(false);
        } else if (pageId == 3) {
            showFramePanel();
            toggleStylePanel(false);
            toggleBlurPanel(false);
        } else if (pageId == 4) {
            showDisplayPanel();
            toggleStylePanel(false);
            toggleBlurPanel(false);
        }
        // Any page switch ends a colour pick, so the colour cannot reach the panel that was left.
        hideColorPicker();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 34 and 39 refresh the blur panel's categories and, if a "key_use_group" extra
        // came back, search that group. They do nothing if the blur panel was never built.
        if (34 == requestCode || 39 == requestCode) {
            if (blurControlPanel != null) {
                blurControlPanel.refreshCategory();
                if (data != null) {
                    String groups = data.getStringExtra("key_use_group");
                    if (groups != null) blurControlPanel.searchGroup(groups);
                }
            }
        } else if (51 == requestCode) {
            // Requests 51 and 52 take a picked photo and pass its path to the blur panel, with
            // false for 51 and true for 52. A path already in imagePaths keeps its place and is
            // not added twice.
            if (Activity.RESULT_OK == resultCode && data != null) {
                Photo photo = data.getParcelableExtra("key_selected_photo");
                if (photo != null) {
                    if (!imagePaths.contains(photo.getData())) imagePaths.add(0, photo.getData());
                    blurControlPanel.searchImages(photo.getData(), false);
                }
            }
        } else if (52 == requestCode) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                Photo photo = data.getParcelableExtra("key_selected_photo");
                if (photo != null) {
                    if (!imagePaths.contains(photo.getData())) imagePaths.add(0, photo.getData());
                    blurControlPanel.searchImages(photo.getData(), true);
                }
            }
        }
    }

    /**
     * Called by the background panels before they change the background: a pick in progress
     * would go to the old target, so the picker closes.
     */
    public void prepareBackgroundChange() {
        hideColorPicker();
    }

    /**
     * Called when the background tab changes; the picker closes as on a navigation switch.
     */
    public void onBgTabChanged() {
        hideColorPicker();
    }

    /**
     * Called when the border colour, type or template changes; the picker closes.
     */
    public void onBorderChanged() {
        hideColorPicker();
    }

    /**
     * Returns the live list, not a copy; it is null until the posted runnable in initViews has
     * run.
     */
    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public RatioEntity getRatio() {
        return ratio;
    }

    /**
     * Builds a new list on each call and wraps each palette colour with 0 as GradientColor's first
     * argument. It is empty before the palette is generated or when no swatch was found.
     */
    public List<GradientColor> getPaletteColors() {
        List<GradientColor> gradientColorList = new ArrayList<>();
        for (int i = 0; i < colors.size(); ++i) {
            GradientColor gradientColor = new GradientColor(0, colors.get(i));
            gradientColorList.add(gradientColor);
        }
        return gradientColorList;
    }
}
