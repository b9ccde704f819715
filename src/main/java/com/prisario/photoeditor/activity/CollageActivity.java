/*
 * Runs the collage editing screen. It reads CollageParams from the launching intent, lays the
 * chosen photos out in a CollageView under a template, and stacks frame, doodle, sticker and text
 * layers above it. Navigation taps, collage item events and sticker events go to panels that are
 * created on first use. The PanelAnimator shows the current panel, and its callback slides the
 * bottom bar in or out by animating the bar's top margin. Results from child screens come back
 * through onActivityResult by request code, while EventBus subscriptions, the photo scanner and
 * the download manager report outside changes. Saving switches the collage to output mode, renders
 * the canvas container at the configured output width, hands the bitmap to SaveManager and then
 * opens sharing.
 */
package com.prisario.photoeditor.activity;

import keyboard.KeyboardObserver;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import org.greenrobot.eventbus.EventBus;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import event.CreateNewEvent;
import event.FontDownloadedEvent;
import event.ImagePermissionEvent;
import app.model.IndexedName;
import event.StickerUpdateEvent;

import app.util.StorageUtils;
import util.ViewCaptureUtils;

import com.prisario.videoeditor.utils.ClickUtils;
import app.util2.KeyboardUtils;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;

import res.LayoutIds;
import app.resources2.ResourceIds;
import res.StringIds;

import app.panel.BasePanel;
import app.panel.PanelAnimator;
import app.panel.PanelCallback;

import app.collage.CollageItem;
import app.collage.CollageItemListener;

import app.drawing.DrawHistory;

import catalog.CutoutHelper;
import app.catalog.NavigationBinder;
import app.catalog.EditorManager;
import app.catalog.ImageLoader;
import app.catalog.ImagePicker;

import callback.ActionCallback;

import app.export.BitmapSaveTask;
import app.export.SaveManager;
import app.export.SaveTask;

import app.database.FontDao;

import app.photoeditor.bridge.BitmapProvider;
import app.photoeditor.bridge.PhotoEditorLauncher;

import com.prisario.photoeditor.base.BaseEditorActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.entity.CollagePhoto;
import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.photoeditor.entity.FrameBean;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.entity.RatioEntity;
import com.prisario.photoeditor.fragment.CollageFrameFragment;
import com.prisario.photoeditor.manager.IGoShareDelegate;
import com.prisario.photoeditor.manager.PhotoSelectCallback;
import com.prisario.photoeditor.manager.params.CollageParams;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.manager.params.ShareParams;
import com.prisario.photoeditor.view.ColorPickerView;
import com.prisario.photoeditor.view.collage.Action;
import com.prisario.photoeditor.view.collage.CollageFrameView;
import com.prisario.photoeditor.view.collage.CollageGuideLineView;
import com.prisario.photoeditor.view.collage.CollageParentView;
import com.prisario.photoeditor.view.collage.CollageSpaceView;
import com.prisario.photoeditor.view.collage.CollageView;
import com.prisario.photoeditor.view.collage.template.Template;
import com.prisario.photoeditor.view.collage.template.TemplateHelper;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.welmerix.common.view.navigation.NavigationLayout;
import com.welmerix.crop.CropConfig;
import com.welmerix.draw.DrawView;

import callback.OnNavigationClickListener;

import media.scan.MediaChangeListener;
import media.scan.MediaPathUtils;
import media.scan.PhotoScanner;

import download.task.DownloadCallback;
import download.task.DownloadManager;

import collage.panels.AdjustPanel;
import collage.panels.CollageMenuPanel;
import collage.panels.CollageTabPanel;
import collage.panels.DoodlePanel;
import collage.panels.LayoutToolbar;
import operation.MenuPopup;
import collage.panels.PhotoPickPanel;
import collage.panels.StickerToolPanel;
import collage.panels.TabPanel;

import stickerpanel.EffectPanel;
import tool.StickerTool;
import stickerpanel.TextPanel;

import photo.editor.overlay.DoodleLayer;
import sticker.OnStickerOperationListener;
import photo.editor.overlay.StickerUtils;
import photo.editor.overlay.TextSticker2;

import layer.BaseLayer;

import threadpool.ProxyThreadPools;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is itself the listener for media changes, root touches, button clicks, navigation
 * taps, picked colors, both bottom bar animators and download callbacks, so each of those
 * interfaces lands in a method of this class.
 */
public class CollageActivity extends BaseEditorActivity implements MediaChangeListener, View.OnTouchListener, View.OnClickListener, OnNavigationClickListener, ColorPickerView.OnColorPickerChangeListener, ValueAnimator.AnimatorUpdateListener, DownloadCallback {
    private NavigationLayout navigationLayout;
    private CollageSpaceView spaceView;
    private CollageParentView parentView;
    public CollageFrameView frameView;
    private DrawView drawView;
    private CollageView collageView;
    private CollageGuideLineView guideLineView;
    private StickerView stickerView;
    private ColorPickerView colorPicker;
    /**
     * Holds the panel currently on screen: setCurrent swaps a panel in and hideCurrent removes it.
     * Its callback, set in initView, moves the bottom bar.
     */
    private PanelAnimator operationStack;
    /**
     * The panels below are built the first time they are needed and reused afterwards, so any of
     * them may still be null when isShowing is asked about them.
     */
    private TabPanel layoutOperation;
    private CollageMenuPanel photoOperation;
    private CollageTabPanel filterOperation;
    private DoodlePanel paintOperation;
    private PhotoPickPanel backgroundOperation;
    private LayoutToolbar spaceOperation;
    private AdjustPanel swapOperation;
    /**
     * Whichever of groupPanel or fontPanel was shown last. Back presses and root touches give it
     * the first chance to handle back.
     */
    private EffectPanel activePanel; //当前选中的贴纸面板
    private StickerTool groupPanel; //贴纸面板
    private TextPanel fontPanel; //字体选择面板
    private StickerToolPanel stickerOperation; //贴纸操作面板
    private View keyboardMaskView;
    private ImageView confirmTextButton;
    private AppCompatEditText textInput;
    /**
     * Paths picked through request codes 51 and 52, newest first and without duplicates.
     * collectUsedPaths merges them with the collage photo paths.
     */
    private ArrayList<String> usedPaths;
    private CollageParams params;
    /**
     * When set, it is the font for new text stickers, and startup opens the text input if no group
     * entry applies first.
     */
    private FontEntity defaultFont; //使用的字体
    /**
     * Edit type from the params. Values 0 and 1, together with an initial path, open a background
     * group or a sticker group on start.
     */
    private int entryMode;
    private String initialPath;
    private FrameBean.Frame initialFrame; //初始边框样式
    private RatioEntity ratio; //拼图画布的宽高比
    private MenuPopup popupMenu; //右上角菜单
    private View canvasContainer;
    private LinearLayout bottomBar;
    /**
     * Shared by both animators. The bar slides by changing topMargin between zero and minus its
     * own height.
     */
    private LinearLayout.LayoutParams bottomBarParams;
    /**
     * Both animators are created with a dummy range, and the real range is set right before each
     * start.
     */
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    private View footerView;
    private View toolbarView;
    private HorizontalScrollView toolScrollView;

    /**
     * Starts this screen for a result with no transition animation. The params travel as an intent
     * extra, and initView finishes at once if they are missing.
     */
    public static void launch(Activity activity, int code, CollageParams params) {
        Intent intent = new Intent(activity, CollageActivity.class);
        intent.putExtra(CollageParams.EXTRA_PARAMS, params);
        activity.startActivityForResult(intent, code);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Returns the collage's current photos to the caller under key_selected_photo. It is called
     * just before the exit dialog closes the screen.
     */
    private void setSelectedResult() {
        ArrayList<Photo> outputPhotos = getSelectedPhotos();
        Intent data = new Intent();
        data.putParcelableArrayListExtra("key_selected_photo", outputPhotos);
        setResult(Activity.RESULT_OK, data);
    }

    /**
     * The footer follows the toolbar's visibility. INVISIBLE rather than GONE keeps the footer's
     * height, which getCanvasAvailableHeight subtracts.
     */
    public void syncFooterVisibility() {
        if (toolbarView.getVisibility() == View.VISIBLE) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the canvas container's layout size and, unless immediate is true, scales it uniformly
     * to fit the space view. Example: a 1080 by 1600 canvas in a space 1200 high gets scale 1200 /
     * 1600 = 0.75 on both axes, and a canvas no taller than the space gets 1. With immediate true,
     * whatever scale was set before stays.
     */
    public void setCanvasSize(int width, int height, boolean immediate) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) parentView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        parentView.setLayoutParams(lp);
        if (!immediate) {
            //画布高于可用空间时按比例缩小
            float scale = height > spaceView.getHeight() ? (float) spaceView.getHeight() / height : 1f;
            parentView.setScaleX(scale);
            parentView.setScaleY(scale);
        }
    }

    /**
     * 设置画面的边框
     */
    public void setFrame(FrameBean.Frame frame) {
        frameView.setFrame(frame);
    }

    /**
     * 设置画布的宽高比
     * @param ratio 宽高比
     */
    public void setRatio(RatioEntity ratio) {
        this.ratio = ratio;
        float aspectRatio = ratio.getWidth() / ratio.getHeight();
        int width;
        int height;
        // Compares the target ratio with screen width over available height. A wider target fills
        // the screen width, and a narrower one fills the available height. Example: a 1080 screen
        // and 1440 of available height give 0.75. A 1:1 ratio takes the first branch and becomes
        // 1080 by 1080. A 9:16 ratio (0.5625) takes the second branch: height 1440 and width 1440
        // × 0.5625 + 0.5 = 810.5, which truncates to 810.
        if (aspectRatio > (float) ScreenUtils.getScreenWidth(this) / getCanvasAvailableHeight()) {
            width = ScreenUtils.getScreenWidth(this);
            height = (int) (ScreenUtils.getScreenWidth(this) / aspectRatio + 0.5F);
        } else {
            height = getCanvasAvailableHeight();
            width = (int) (getCanvasAvailableHeight() * aspectRatio + 0.5F);
        }
        setCanvasSize(width, height, false);
    }

    /**
     * 导航按钮点击
     * @param index 点击的索引
     */
    @Override
    public void onNavigationClick(int index) {
        // Repeated fast taps are dropped before any panel opens.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // The action comes from the tapped child's tag, not from its position, so the cases below
        // do not depend on the order of the menu entries.
        int tab = (int) navigationLayout.getChildAt(index).getTag();
        switch (tab) {
            case 0:
                openLayoutPanel(0);
                break;
            case 1:
                openLayoutPanel(1);
                break;
            case 2:
                openLayoutPanel(2);
                break;
            case 3:
                openLayoutPanel(3);
                break;
            case 4:
                if (photoOperation == null) {
                    photoOperation = new CollageMenuPanel(this, parentView);
                }
                operationStack.setCurrent(photoOperation);
                break;
            case 5:
                toggleGroupPanel(true);
                break;
            case 6:
                if (paintOperation == null) {
                    paintOperation = new DoodlePanel(this, drawView);
                }
                operationStack.setCurrent(paintOperation);
                break;
            case 7:
                // New text is refused once the sticker view holds 25 stickers, and a tip is shown
                // instead.
                if (stickerView.getStickerCount() >= 25) {
                    NavigationBinder.showStickerLimitTip(this);
                } else {
                    showTextInput();
                }
                break;
            case 8:
                openFramePanel();
                break;
            case 9:
                openBackgroundPanel(0);
                break;
            case 10:
                // Photo stickers have their own cap of 4, which also fills the toast's format
                // string. The picked photo comes back with request code 49.
                if (stickerView.getBitmapStickerCount() >= 4) {
                    ToastUtils.showLong(this, String.format(getString(StringIds.sticker_photo_limit), 4));
                } else {
                    PhotoSelectActivity.launch(this, 49, new PhotoSelectCallback(),
                            new PhotoSelectParams().setMaxCount(1).setClassType(6));
                }
                break;
            case 11:
                NavigationBinder.openApp(this, "photo.editor.photofilter.photocollage");
                break;
            //滤镜标签
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                openFilterPanel(tab);
                break;
            default:
                break;
        }
    }

    public void showBottomBar() {
        // Makes the bar visible and, if it was slid away, animates topMargin from minus its height
        // back to zero. A bar already at margin zero is not animated.
        bottomBar.setVisibility(View.VISIBLE);
        syncFooterVisibility();
        if (bottomBarParams.topMargin != 0) {
            showAnimator.setIntValues(-bottomBar.getHeight(), 0);
            showAnimator.start();
        }
    }

    public void openBackgroundPanel(int mode) {
        if (backgroundOperation == null) {
            backgroundOperation = new PhotoPickPanel(this, collageView);
        }
        // The mode is set before the panel is shown. A tap on the collage background item opens it
        // with mode 0.
        backgroundOperation.setSelectMode(mode);
        operationStack.setCurrent(backgroundOperation);
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    /**
     * 显示键盘键入文本
     */
    public void showTextInput() {
        // Prefills the input with the selected text sticker's text and puts the caret at the end,
        // so confirming edits that sticker. With no text sticker selected, the input is cleared
        // and a new sticker is added when the keyboard closes.
        BaseLayer layer = stickerView.getCurrentSticker();
        if (layer instanceof TextSticker2) {
            String text = ((TextSticker2) layer).getText();
            // A text sticker with empty text leaves whatever the input already holds.
            if (!TextUtils.isEmpty(text)) {
                textInput.setText(text);
                textInput.setSelection(text.length());
            }
        } else {
            textInput.setText("");
        }
        textInput.requestFocus();
        KeyboardUtils.showKeyboard(textInput, this);
    }

    /**
     * 图片选择回调
     * @param photo 选择的图片
     */
    // A photo tapped in the photo panel.
    public void onPhotoSelected(Photo photo) {
        // Taps are ignored until the background panel exists.
        if (backgroundOperation != null) {
            backgroundOperation.togglePhoto(photo);
        }
    }

    /**
     * 打开滤镜面板
     * @param tab 滤镜标签索引
     */
    public void openFilterPanel(int tab) {
        if (filterOperation == null) {
            filterOperation = new CollageTabPanel(this, collageView);
        }
        filterOperation.setupTabs(tab);
        operationStack.setCurrent(filterOperation);
    }

    /**
     * 打开边框Fragment
     */
    public void openFramePanel() {
        // The bar is hidden while the frame fragment is up. onBackPressed shows it again after
        // removing the fragment.
        bottomBar.setVisibility(View.INVISIBLE);
        showFragment(new CollageFrameFragment());
    }

    /**
     * 打开布局面板
     * @param index 布局索引
     */
    public void openLayoutPanel(int index) {
        if (layoutOperation == null) {
            layoutOperation = new TabPanel(this, collageView, parentView);
        }
        layoutOperation.setCurrentPage(index);
        operationStack.setCurrent(layoutOperation);
    }

    @Override
    public void hideColorPicker() {
        colorPicker.setVisibility(View.GONE);
        // Drops the canvas capture that showColorPicker handed to the picker.
        colorPicker.setCurrentBitmap(null);
    }

    public void showStickerPanel() {
        toolbarView.setVisibility(View.VISIBLE);
        syncFooterVisibility();
        // Clears the handled sticker, so no sticker stays selected when the toolbar comes back.
        stickerView.setHandlingSticker(null);
    }

    /**
     * Opening first hides the stack's current panel, while closing leaves the stack alone. The
     * toolbar panel is created even when it is only asked to hide.
     */
    public void toggleStickerOperation(boolean visible) {
        if (visible) {
            cancelOperation();
        }
        if (stickerOperation == null) {
            stickerOperation = new StickerToolPanel(this, stickerView);
        }
        stickerOperation.setToolbarVisible(visible);
    }

    public void openSwapPanel() {
        if (swapOperation == null) {
            swapOperation = new AdjustPanel(this, collageView);
        }
        operationStack.setCurrent(swapOperation);
    }

    /**
     * The first show passes true as the second flag and later shows pass false. Hiding happens
     * only while the group panel is the active one, so it does not close the font panel.
     */
    public void toggleGroupPanel(boolean state) {
        if (state) {
            if (groupPanel == null) {
                groupPanel = new StickerTool(this, stickerView);
                groupPanel.show(false, true);
            } else {
                groupPanel.show(false, false);
            }
            activePanel = groupPanel;
        } else {
            if (groupPanel != null && activePanel instanceof StickerTool) {
                groupPanel.hide(true);
            }
        }
    }

    /**
     * 切换字体面板
     * @param show true: 显示字体面板，并关闭当前的操作面板
     */
    public void toggleFontPanel(boolean show) {
        // Showing closes the stack's current panel first. A reused font panel is refreshed after
        // it shows, and a newly built one is not.
        if (show) {
            //关闭当前的操作面板
            cancelOperation();
            if (fontPanel == null) {
                fontPanel = new TextPanel(this, stickerView);
                fontPanel.show(true, true);
            } else {
                fontPanel.show(true, false);
                fontPanel.refresh();
            }
            activePanel = fontPanel;
        } else {
            // Hides only when the font panel is the active one.
            if (fontPanel != null && activePanel instanceof TextPanel) {
                fontPanel.hide(true);
            }
        }
    }

    /**
     * 颜色选择器, 选取颜色变化回调
     * @param color 颜色ARGB
     */
    @Override
    public void onColorChanged(int color) {
        // Zero, which is fully transparent in ARGB, is ignored.
        if (color == 0) {
            return;
        }
        // The first showing panel takes the color, checked in this order: layout, photo menu,
        // doodle, then the font panel.
        if (operationStack.isShowing(layoutOperation)) {
            layoutOperation.setAdjustment(color);
        } else if (operationStack.isShowing(photoOperation)) {
            photoOperation.selectColor(color);
        } else if (operationStack.isShowing(paintOperation)) {
            paintOperation.selectColor(color);
        } else if (fontPanel != null && fontPanel.isShowing()) {
            //如果已经显示了字体面板，将颜色设置到字体面板
            fontPanel.setColor(color);
        }
    }

    @Override
    public void onProgress(String key, long current, long total) {

    }

    @Override
    public void onSuccess(String key) {

    }

    @Override
    public void onError(String key, int state) {
        // Only state 0 acts. A key that names one of the group panel's groups reselects that
        // group. Otherwise, a key containing "font" gets its sort time updated and a
        // FontDownloadedEvent is posted.
        if (state == 0) {
            if (groupPanel != null && groupPanel.containsGroup(key)) {
                //更新贴纸分组
                groupPanel.clearSelection();
                groupPanel.selectGroup(key);

            } else if (key.contains("font")) {
                // The database write runs on the shared executor, off the main thread, and the
                // event is posted from that thread.
                ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        FontDao.getInstance().updateSortTime(key);
                        //发出字体下载完成的通知
                        EventBus.getDefault().post(new FontDownloadedEvent());
                    }
                });
            }
        }
    }

    /**
     * 图片更新时移除无效的图片条目
     */
    @Override
    public void onChanged() {
        // Called by PhotoScanner, which registers this listener at the end of initView and removes
        // it in onDestroy.
        collageView.removeInvalidPhotos();
        if (backgroundOperation != null) {
            //背景选择面板重新加载图片项资源
            backgroundOperation.onChanged();
        }
    }

    @Override
    protected void initView(@Nullable View rootView, Bundle savedInstanceState) {

        // Without params nothing can be built, so the screen closes and the rest of setup is
        // skipped.
        params = getIntent().getParcelableExtra(CollageParams.EXTRA_PARAMS);
        if (params == null) {
            finish();
            return;
        }
        defaultFont = params.getDefaultFont();
        entryMode = params.getEditType();
        initialPath = params.getInitialPath();
        initialFrame = params.getInitialFrame();

        // Touches on the root go to onTouch below.
        rootView.setOnTouchListener(this);
        canvasContainer = findViewById(ResourceIds.collage_content);
        bottomBar = findViewById(ResourceIds.bottom_bar);
        findViewById(ResourceIds.back_button).setOnClickListener(this); //返回按钮
        findViewById(ResourceIds.menu_button).setOnClickListener(this); //右上角菜单按钮
        findViewById(ResourceIds.save_button).setOnClickListener(this); //保存图片按钮
        bottomBarParams = (LinearLayout.LayoutParams) bottomBar.getLayoutParams();
        // showBottomBar and animateBottomBar set the real range before each start, and
        // onAnimationUpdate writes every value into the bar's top margin.
        showAnimator = ValueAnimator.ofInt(0, 0);
        hideAnimator = ValueAnimator.ofInt(0, 0);
        showAnimator.addUpdateListener(this);
        hideAnimator.addUpdateListener(this);
        footerView = findViewById(ResourceIds.footer_layout);
        toolbarView = findViewById(ResourceIds.toolbar_layout);
        toolScrollView = findViewById(ResourceIds.tool_scroll_view);

        //导航栏初始化
        navigationLayout = findViewById(ResourceIds.navigation_layout);
        navigationLayout.setOnNavigationClickListener(this);
        // Menu entries come from the editor config. Each child's tag is read back in
        // onNavigationClick.
        NavigationBinder.bind(this, navigationLayout, PhotoEditorLauncher.getConfig().getEditorConfig().getCollageMenu());
        spaceView = findViewById(ResourceIds.collage_space_view);
        parentView = findViewById(ResourceIds.collage_parent_view); //拼图画布的父容器
        frameView = findViewById(ResourceIds.collage_frame_view); //拼图画布的边框
        drawView = findViewById(ResourceIds.draw_view); //拼图的画笔涂抹
        // setCanvasSize later reads the space view's height to scale this target.
        spaceView.setTargetView(parentView);

        //拼图画布
        collageView = findViewById(ResourceIds.collage_view);
        collageView.setOperateListener(new CollageItemListener() {
            @Override
            public void onStart() {
                // Starting a gesture on the collage closes the filter panel or the layout toolbar
                // if either is showing.
                if (operationStack.isShowing(filterOperation)) {
                    cancelOperation();
                } else if (operationStack.isShowing(spaceOperation)) {
                    cancelOperation();
                }
            }

            @Override
            public void onMove() {
                // Both moving and ending reapply the default template for the current photo count.
                collageView.setTemplate(
                        TemplateHelper.get().getDefaultTemplate(collageView.getCollagePhotos().size()));
            }

            @Override
            public void onEnd() {
                collageView.setTemplate(
                        TemplateHelper.get().getDefaultTemplate(collageView.getCollagePhotos().size()));
            }

            @Override
            public void onCancel() {
                // Refreshes the layout panel's pages if that panel was ever created.
                if (layoutOperation != null) {
                    layoutOperation.refreshPages();
                }
            }

            @Override
            public void onItemSelected(CollageItem item) {
                // A negative index stands for the background rather than a photo cell, and it
                // opens the background picker in mode 0.
                if (item.getIndex() < 0) {
                    openBackgroundPanel(0);
                } else {
                    if (spaceOperation == null) {
                        spaceOperation = new LayoutToolbar(CollageActivity.this, collageView);
                    }
                    // A swap or filter panel that is already showing stays current. Otherwise the
                    // item toolbar is shown.
                    if (operationStack.isShowing(swapOperation)) {
                        operationStack.setCurrent(swapOperation);
                    } else if (operationStack.isShowing(filterOperation)) {
                        operationStack.setCurrent(filterOperation);
                    } else {
                        operationStack.setCurrent(spaceOperation);
                    }
                }
            }

            @Override
            public void onItemDeselected(CollageItem item) {
                // Deselecting keeps a showing swap or filter panel current and does nothing
                // otherwise.
                if (operationStack.isShowing(swapOperation)) {
                    operationStack.setCurrent(swapOperation);
                } else if (operationStack.isShowing(filterOperation)) {
                    operationStack.setCurrent(filterOperation);
                }
            }
        });
        guideLineView = findViewById(ResourceIds.guide_line_view); //拼图辅助线
        guideLineView.setCollageView(collageView);
        colorPicker = findViewById(ResourceIds.color_picker_view); //颜色选择面板
        colorPicker.setOnColorPickerChangeListener(this);
        stickerView = findViewById(ResourceIds.sticker_view); //贴纸操作界面
        stickerView.setOnStickerOperationListener(new OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull BaseLayer layer) {
                // A new text sticker opens the font panel, and a new photo sticker opens the
                // sticker toolbar.
                if (layer instanceof TextSticker2) {
                    toggleFontPanel(true);
                }
                if (layer instanceof DoodleLayer) {
                    toggleStickerOperation(true);
                }
            }

            @Override
            public void onStickerDeleted(@NonNull BaseLayer layer) {
                // Deleting any sticker hides the font panel if it is the active one. The toolbar
                // closes only for photo stickers.
                toggleFontPanel(false);
                if (layer instanceof DoodleLayer) {
                    toggleStickerOperation(false);
                }
            }

            @Override
            public void onStickerDoubleTapped(@NonNull BaseLayer layer) {
                // A double tap on a text sticker reopens the font panel and the keyboard to edit
                // its text.
                if (layer instanceof TextSticker2) {
                    toggleFontPanel(true);
                    showTextInput();
                }
            }

            @Override
            public void onStickerSelected(@NonNull BaseLayer layer) {
                // Selecting a non-text sticker while the font panel shows only closes the font
                // panel and returns, so the sticker toolbar is left as it was on that tap.
                if (layer instanceof TextSticker2) {
                    toggleFontPanel(true);
                } else if (fontPanel != null && fontPanel.isShowing()) {
                    toggleFontPanel(false);
                    return;
                }
                if (layer instanceof DoodleLayer) {
                    toggleStickerOperation(true);
                } else {
                    toggleStickerOperation(false);
                }
            }

            @Override
            public void onBlankTouched(MotionEvent e) {
                //隐藏出现的面板
                toggleGroupPanel(false);
                toggleFontPanel(false);
                toggleStickerOperation(false);
            }
        });
        keyboardMaskView = findViewById(ResourceIds.text_input_layout); //弹出键盘时使用的蒙层
        // The mask consumes every touch, so the canvas below cannot be edited while typing.
        keyboardMaskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        confirmTextButton = findViewById(ResourceIds.text_confirm_button);
        findViewById(ResourceIds.text_cancel_button).setOnClickListener(this);
        findViewById(ResourceIds.text_confirm_button).setOnClickListener(this);
        textInput = findViewById(ResourceIds.text_input);
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The confirm button appears only while the input holds text.
                if (s.length() == 0) {
                    confirmTextButton.setVisibility(View.GONE);
                } else {
                    confirmTextButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        KeyboardObserver.register(this, new KeyboardObserver.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                // Both keyboard handlers act only when the window has focus and the layout panel
                // is not showing.
                if (hasWindowFocus() && !operationStack.isShowing(layoutOperation)) {
                    stickerView.setHideCurrentTextSticker(false);
                    keyboardMaskView.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.VISIBLE);
                    // Empty input changes nothing. With text entered, an unchanged text sticker
                    // returns early, a changed one gets the new text and is redrawn, and with no
                    // text sticker selected a new one is added and the font panel is synced to it.
                    if (!TextUtils.isEmpty(textInput.getText())) {
                        BaseLayer layer = stickerView.getCurrentSticker();
                        if (layer instanceof TextSticker2) {
                            String text = textInput.getText().toString();
                            if (text.equals(((TextSticker2) layer).getText())) {
                                return;
                            }
                            ((TextSticker2) layer).setText(textInput.getText().toString()).refresh();
                            stickerView.invalidate();
                        } else {
                            stickerView.addSticker(createTextSticker(textInput.getText().toString()));
                            fontPanel.syncWithSticker();
                        }
                    }
                }
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                if (hasWindowFocus() && !operationStack.isShowing(layoutOperation)) {
                    // The sticker being edited is hidden while typing. The mask is padded by the
                    // keyboard height so its content sits above the keyboard.
                    stickerView.setHideCurrentTextSticker(true);
                    keyboardMaskView.setPadding(0, 0, 0, keyboardHeight);
                    keyboardMaskView.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.INVISIBLE);
                }
            }
        });
        operationStack = new PanelAnimator(this, new PanelCallback() {
            @Override
            public void onShow(BasePanel panel) {
                // A panel that hides the toolbar slides the bar away or hides it at once, and any
                // other panel brings the bar back.
                if (panel.shouldHideToolbar()) {
                    animateBottomBar(panel.hideToolbarInstantly());
                } else {
                    showBottomBar();
                }
            }

            @Override
            public void onHide(BasePanel panel) {
                // Hiding such a panel restores the bar. The collage selection is cleared unless a
                // swap is in progress.
                if (panel.shouldHideToolbar()) {
                    showBottomBar();
                }
                if (collageView.getAction() != Action.SWAP2) {
                    collageView.clearSelection();
                }
            }
        });
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Starts as an unscaled square as wide as the screen. The ratio entity for 6 is stored as
        // the current ratio but not applied here.
        setCanvasSize(screenWidth, screenWidth, true); //设置拼图画布的大小
        ratio = RatioEntity.getRatioEntity(this, 6);

        //生成拼图对象列表
        List<Photo> photos = params.getPhotos();
        List<CollagePhoto> items = new ArrayList<>();
        for (Photo photo : photos) {
            items.add(new CollagePhoto(this, photo));
        }
        collageView.setCollagePhotos(items);

        final Template template;
        // Without a template in the params, the default for the photo count is used. Applying it
        // is posted to the view, so it runs after initView returns.
        if (params.getTemplate() == null) {
            template = TemplateHelper.get().getDefaultTemplate(photos.size());
        } else {
            template = params.getTemplate();
        }
        collageView.post(new Runnable() {
            @Override
            public void run() {
                collageView.setTemplate(template);
            }
        });
        /*根据不同的进入类型延迟执行不同的操作*/
        if (entryMode == 0 && !TextUtils.isEmpty(initialPath)) {
            // Each branch waits 500 ms before acting, and only the first matching branch runs:
            // background group, sticker group, text input, frame, else layout page 1.
            collageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A fresh menu panel is built here and pointed at the initial background
                    // group.
                    photoOperation = new CollageMenuPanel(CollageActivity.this, parentView);
                    photoOperation.selectBackgroundGroup(initialPath);
                    operationStack.setCurrent(photoOperation);
                }
            }, 500);
        } else if (entryMode == 1 && !TextUtils.isEmpty(initialPath)) {
            collageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toggleGroupPanel(true);
                    groupPanel.selectGroup(initialPath);
                }
            }, 500);
        } else if (defaultFont != null) {
            collageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTextInput();
                }
            }, 500);
        } else if (initialFrame != null) {
            collageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    frameView.setFrame(initialFrame);
                    openFramePanel();
                }
            }, 500);
        } else {
            collageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openLayoutPanel(1);
                }
            }, 500);
        }
        // These listeners are registered last, and onDestroy removes both.
        usedPaths = new ArrayList<>();
        PhotoScanner.getInstance().addListener(this);
        DownloadManager.register(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_collage;
    }

    /**
     * Uses the default font from the params, or else the first font in the database. refresh is
     * called once text and font are set.
     */
    public TextSticker2 createTextSticker(String text) {
        TextSticker2 layer = new TextSticker2(this, 0);
        layer.setText(text);
        if (defaultFont == null) {
            layer.setFontEntity(FontDao.getInstance().getAllFonts().get(0));
        } else {
            layer.setFontEntity(defaultFont);
        }
        layer.refresh();
        return layer;
    }

    /**
     * Merges picked paths and collage photo paths without duplicates, picked ones first. Example:
     * usedPaths [b, a, b] and collage paths [a, c] give [b, a, c].
     */
    public ArrayList<String> collectUsedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (String path : usedPaths) {
            if (!paths.contains(path)) {
                paths.add(path);
            }
        }
        for (CollagePhoto item : collageView.getCollagePhotos()) {
            if (!paths.contains(item.getRealPath())) {
                paths.add(item.getRealPath());
            }
        }
        return paths;
    }

    /**
     * Height left for the canvas is the container minus the bottom bar, footer and tool scroll.
     * Example: 2000 − 300 − 150 − 110 = 1440. All these heights are zero before layout.
     */
    public int getCanvasAvailableHeight() {
        return canvasContainer.getHeight() - bottomBar.getHeight() - footerView.getHeight() - toolScrollView.getHeight();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that arrives after the screen is destroyed is dropped.
        if (isDestroyed()) {
            return;
        }
        // Code 65 gives the current collage photo the cropped path and crop config, then reloads
        // the photos. With no current photo the result is dropped.
        if (requestCode == 65 && RESULT_OK == resultCode) {
            String outputPath = data.getStringExtra("key_crop_path");
            CropConfig config = data.getParcelableExtra("key_crop_config");
            CollagePhoto current = collageView.getCurrentPhoto();
            if (current != null) {
                current.setRealPath(outputPath);
                current.setCropConfig(config);
                collageView.reloadPhotos();
            }
        } else if (requestCode == 66 && RESULT_OK == resultCode) {
            // Code 66 replaces the current photo's path with the one returned under MOSAIC_PATH.
            String tempPath = data.getStringExtra("MOSAIC_PATH");
            CollagePhoto current = collageView.getCurrentPhoto();
            if (current != null) {
                current.setRealPath(tempPath);
                collageView.reloadPhotos();
            }
        } else if (requestCode == 34 || requestCode == 39) {
            // Codes 34 and 39 act on any result code: the background list is refreshed and, when a
            // group name comes back, that group is selected.
            if (photoOperation != null) {
                photoOperation.refreshBackground();
                if (data != null) {
                    String groupName = data.getStringExtra("key_use_group");
                    if (groupName != null) {
                        photoOperation.selectBackgroundGroup(groupName);
                    }
                }
            }
        } else if (requestCode == 33 && RESULT_OK == resultCode) {
            // Code 33 clears the selection and then reselects the returned sticker group. Code 38
            // only clears it.
            if (groupPanel != null) {
                groupPanel.clearSelection();
                String groupName = data.getStringExtra("key_use_group");
                if (groupName != null) {
                    groupPanel.selectGroup(groupName);
                }
            }
        } else if (requestCode == 38) {
            if (groupPanel != null) {
                groupPanel.clearSelection();
            }
        } else if (requestCode == 35) {
            // Code 35 passes the returned font to the font panel when both the panel and the data
            // exist.
            if (fontPanel != null && data != null) {
                FontEntity fontEntity = data.getParcelableExtra("key_use_font");
                fontPanel.setFont(fontEntity);
            }
        } else if (requestCode == 81 && RESULT_OK == resultCode) {
            if (data != null) {
                // Code 81 opens the cutout screen on the picked photo with request 82.
                Photo retPhoto = data.getParcelableExtra("key_selected_photo");
                if (retPhoto != null) {
                    CutoutHelper.openCutout(this, retPhoto.getData(), 1, 82);
                }
            }
        } else if (requestCode == 82 && RESULT_OK == resultCode) {
            // Code 82 resets the group panel and adds the cutout image with index 0, which
            // onSelectedSticker does not save as a recent sticker.
            if (groupPanel != null) {
                groupPanel.reset();
            }
            if (stickerView.getStickerCount() < 25) {
                String path = data.getStringExtra("CUTOUT_PATH");
                onSelectedSticker(new IndexedName(0, path));
            }
        } else if (requestCode == 51 && RESULT_OK == resultCode) {
            if (data != null) {
                Photo retPhoto = data.getParcelableExtra("key_selected_photo");
                if (retPhoto != null) {
                    // Codes 51 and 52 put the picked path at the front of usedPaths unless it is
                    // already there, then pass it to the photo menu. The two codes differ only in
                    // the boolean passed to selectImage.
                    if (!usedPaths.contains(retPhoto.getData())) {
                        usedPaths.add(0, retPhoto.getData());
                    }
                    photoOperation.selectImage(retPhoto.getData(), false);
                }
            }
        } else if (requestCode == 52 && RESULT_OK == resultCode) {
            if (data != null) {
                Photo retPhoto = data.getParcelableExtra("key_selected_photo");
                if (retPhoto != null) {
                    if (!usedPaths.contains(retPhoto.getData())) {
                        usedPaths.add(0, retPhoto.getData());
                    }
                    photoOperation.selectImage(retPhoto.getData(), true);
                }
            }
        } else if (requestCode == 49 && RESULT_OK == resultCode) {
            if (data != null) {
                Photo photo = data.getParcelableExtra("key_selected_photo");
                if (photo != null) {
                    // Code 49 decodes the picked photo into a bitmap capped at 640 by 640 without
                    // disk caching, and adds it as a photo sticker once it is ready.
                    Glide.with(this).asBitmap().load(photo.getData()).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .override(640, 640).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            stickerView.addSticker(new DoodleLayer(CollageActivity.this, resource, photo.getData(), 0));
                        }
                    });
                }
            }
        } else if (requestCode == 97 && RESULT_OK == resultCode) {
            // Code 97 applies a crop to the current photo sticker: its output path and crop config
            // are replaced and the sticker is reloaded.
            if (data != null && stickerView.getCurrentBitmapSticker() != null) {
                String path = data.getStringExtra("key_crop_path");
                CropConfig config = data.getParcelableExtra("key_crop_config");
                DoodleLayer layer = stickerView.getCurrentBitmapSticker();
                layer.setOutputPath(path);
                layer.setCropConfig(config);
                stickerView.refreshSticker(this, layer);
            }
        } else if (requestCode == 53 && resultCode == RESULT_OK) {
            if (data != null && backgroundOperation != null) {
                // Code 53 takes the first clip item of a multiple selection, or else the single
                // data URI, converts it to a file path and selects it in the background panel.
                ClipData cd = data.getClipData();
                if (cd != null) {
                    ClipData.Item img = cd.getItemAt(0);
                    String path = MediaPathUtils.getRealPathFromUri(this, img.getUri());
                    backgroundOperation.selectPhotoByPath(path);
                } else if (data.getData() != null) {
                    String path = MediaPathUtils.getRealPathFromUri(this, data.getData());
                    backgroundOperation.selectPhotoByPath(path);
                }
            }
        } else if (requestCode == ImagePicker.REQUEST_CAMERA) {
            // Camera results go to ImagePicker whatever the result code.
            ImagePicker.onCameraResult(this, resultCode);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each animation frame writes its current value into the bar's top margin. Both animators
        // share this listener.
        bottomBarParams.topMargin = (int) animation.getAnimatedValue();
        bottomBar.setLayoutParams(bottomBarParams);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in this order: a fragment, the popup menu, the color picker, the active
        // sticker panel, the sticker toolbar, a busy panel stack, and only then the exit dialog.
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
        if (fragment != null) {
            // When canExit returns true, the press is consumed and the fragment stays. Otherwise
            // the fragment is removed and the bar hidden by openFramePanel is shown again.
            if (fragment.canExit()) {
                return;
            }
            removeFragment(fragment);
            bottomBar.setVisibility(View.VISIBLE);
            return;
        }
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.hide();
            return;
        }
        // Hiding the picker does not consume the press, so the checks after it still run.
        if (colorPicker.isShown()) {
            hideColorPicker();
        }
        if (activePanel != null && activePanel.handleBack()) {
            return;
        }
        if (stickerOperation != null && stickerOperation.handleBack()) {
            return;
        }
        if (operationStack.isBusy()) {
            return;
        }
        showExitDialog(true, new ActionCallback() {
            @Override
            public void execute() {
                // The result is set before finishing, so the caller receives the current photos.
                setSelectedResult();
                CollageActivity.super.onBackPressed();
            }
        });
    }

    /*点击事件的处理*/
    @Override
    public void onClick(View v) {
        // A pending swap is cancelled on any click, even one that is then dropped as a fast click.
        if (collageView.getAction() == Action.SWAP2) {
            collageView.cancelSwap();
        }
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == ResourceIds.back_button) { //返回按钮
            onBackPressed();
        } else if (id == ResourceIds.menu_button) { //右上角菜单按钮
            if (popupMenu == null) {
                popupMenu = new MenuPopup(this);
            }
            popupMenu.show();
        } else if (id == ResourceIds.save_button) { //保存图片按钮
            // Before saving, the open sticker panel and the sticker toolbar are closed.
            if (activePanel != null && activePanel.isShowing()) {
                activePanel.hide(false);
            }
            toggleStickerOperation(false);
            shareCollage();
        } else if (id == ResourceIds.text_cancel_button) {
            // Cancel restores the input to the selected text sticker's text, so the
            // keyboard-hidden handler sees no change and returns early. With no text sticker, the
            // input is cleared and nothing is added.
            BaseLayer layer = stickerView.getCurrentSticker();
            if (layer instanceof TextSticker2) {
                String text = ((TextSticker2) layer).getText();
                if (!TextUtils.isEmpty(text)) {
                    textInput.setText(text);
                    textInput.setSelection(text.length());
                }
            } else {
                textInput.setText("");
            }
            KeyboardUtils.hideKeyboard(textInput, this);
        } else if (id == ResourceIds.text_confirm_button) {
            // Confirm only hides the keyboard, and the keyboard-hidden handler then applies the
            // text.
            KeyboardUtils.hideKeyboard(textInput, this);
        }
    }

    //创建新工程事件订阅
    @Subscribe
    public void onCreateNew(CreateNewEvent event) {
        // Any CreateNewEvent closes this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        PhotoScanner.getInstance().removeListener(this);
        DownloadManager.unregister(this);
        // Downloads are cancelled as well as unregistered, and the shared draw history is cleared.
        DownloadManager.cancelAll();
        KeyboardObserver.unregister(this);
        DrawHistory.getInstance().clear();
        // Clearing the navigation cache runs on the shared executor.
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                NavigationBinder.clearCache();
            }
        });
        super.onDestroy();
    }

    //设备权限发生更改事件订阅
    @Subscribe
    public void onEventImagePermissionChanged(ImagePermissionEvent event) {
        if (backgroundOperation != null) {
            backgroundOperation.refreshPhotoItems();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (collageView != null) {
            // On every resume, this undoes the output mode that shareCollage turns on before
            // saving.
            collageView.setOutput(false);
        }
    }

    /*选择的贴纸图片加入到贴纸容器中*/
    @Subscribe
    public void onSelectedSticker(IndexedName name) {
        // Reached both through EventBus and by a direct call for cutouts, and the cap of 25
        // stickers applies to both.
        if (stickerView.getStickerCount() >= 25) {
            NavigationBinder.showStickerLimitTip(this);
        } else {
            ImageLoader.addSticker(this, stickerView, name.getName());
            // Only index 1 names are saved as recent stickers and refresh the group list.
            if (name.getIndex() == 1) {
                StickerUtils.saveRecentSticker(name.getName());
                if (groupPanel != null) {
                    groupPanel.updateList();
                }
            }
        }
    }

    //贴纸数据更新时刷新贴纸面板
    @Subscribe
    public void onStickerUpdate(StickerUpdateEvent event) {
        if (groupPanel != null) {
            groupPanel.clearSelection();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is handled. It closes the picker, a pending swap and the collage
        // selection, then consumes the touch while the panel stack is busy or a sticker panel
        // handles it like back. Any other touch passes on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (colorPicker.isShown()) {
                hideColorPicker();
            }
            if (collageView.getAction() == Action.SWAP2) {
                collageView.cancelSwap();
            }
            if (collageView.getCurrentLayout() != null) {
                collageView.clearSelection();
            }
            if (operationStack.isBusy()) {
                return true;
            }
            if (activePanel != null && activePanel.handleBack()) {
                return true;
            }
            if (stickerOperation != null && stickerOperation.handleBack()) {
                return true;
            }
        }
        return false;
    }

    public FrameBean.Frame getFrame() {
        return frameView.getFrame();
    }

    public RatioEntity getRatio() {
        return ratio;
    }

    public int getPhotoCount() {
        return collageView.getCollagePhotos().size();
    }

    /**
     * Returns one Photo per collage item, in collage order.
     */
    public ArrayList<Photo> getSelectedPhotos() {
        ArrayList<Photo> photos = new ArrayList<>();
        for (CollagePhoto item : collageView.getCollagePhotos()) {
            photos.add(item.getPhoto());
        }
        return photos;
    }

    /**
     * True hides the bar at once, resetting its margin to zero and making it INVISIBLE. False
     * animates topMargin from 0 to minus the bar height, for example 0 to −168 for a 168 pixel
     * bar, unless the margin is already there.
     */
    public void animateBottomBar(boolean hide) {
        if (hide) {
            if (bottomBarParams.topMargin != 0) {
                bottomBarParams.topMargin = 0;
                bottomBar.setLayoutParams(bottomBarParams);
            }
            bottomBar.setVisibility(View.INVISIBLE);
            syncFooterVisibility();
        } else {
            syncFooterVisibility();
            if (bottomBarParams.topMargin != -bottomBar.getHeight()) {
                hideAnimator.setIntValues(0, -bottomBar.getHeight());
                hideAnimator.start();
            }
        }
    }

    public void cancelOperation() {
        // Hides whatever panel the stack is showing. It is called before the font panel or sticker
        // toolbar opens and when a collage gesture starts.
        operationStack.hideCurrent();
    }

    public void hideStickerPanel() {
        // INVISIBLE keeps the toolbar's space, and the footer follows it.
        toolbarView.setVisibility(View.INVISIBLE);
        syncFooterVisibility();
    }

    public void showColorPicker() {
        colorPicker.setVisibility(View.VISIBLE);
        // The picker samples a capture of the canvas container taken when it opens, so edits made
        // after that are not in it until it is shown again.
        colorPicker.setCurrentBitmap(ViewCaptureUtils.captureView(parentView));
        colorPicker.startPicking();
    }

    /**
     * 保存图片分享
     */
    public void shareCollage() {
        // Saving stops with a toast when the available storage is at or below 50000000.
        if (StorageUtils.getAvailableStorageSize() <= 50000000L) {
            ToastUtils.showShortRes(this, StringIds.storage_insufficient);
            return;
        }
        // Selection is cleared and output mode set first, and the rendering is posted to run after
        // these changes.
        stickerView.setHandlingSticker(null);
        collageView.clearSelection();
        collageView.setOutput(true);
        collageView.post(new Runnable() {
            @Override
            public void run() {
                BitmapProvider bitmapProvider = new BitmapProvider() {
                    @Override
                    public Bitmap getThumbnail() {
                        int width = EditorManager.getInstance().getOutputWidth();
                        // Scales the container to the output width while keeping its aspect.
                        // Example: an output width of 2160 and a 1080 by 1350 container give ratio
                        // 2.0 and a 2160 by 2700 bitmap, filled white before the container draws
                        // scaled by 2.
                        float ratio = (float) width / parentView.getWidth();
                        Bitmap bitmap = Bitmap.createBitmap(width, (int) (parentView.getHeight() * ratio), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawColor(Color.WHITE);
                        canvas.scale(ratio, ratio);
                        parentView.draw(canvas);
                        return bitmap;
                    }
                };
                // The save task uses the params' name and the first image extension, reports to
                // the params' save listener, and is started before sharing opens.
                SaveTask task = new BitmapSaveTask(bitmapProvider, params.getName(), MediaPathUtils.IMAGE_EXTENSIONS[0]);
                task.setSaveListener(params.getSaveListener());
                SaveManager.getInstance().start(task);
                IGoShareDelegate delegate = params.getShareDelegate();
                Runnable shareTask = new Runnable() {
                    @Override
                    public void run() {
                        ShareActivity.launch(CollageActivity.this, new ShareParams().setGoHomeDelegate(params.getGoHomeDelegate()));
                    }
                };
                // A share delegate receives the share step and decides when to run it. Without a
                // delegate, the share screen opens right away.
                if (delegate != null) {
                    delegate.goShare(CollageActivity.this, shareTask);
                } else {
                    shareTask.run();
                }
            }
        });
    }
}
