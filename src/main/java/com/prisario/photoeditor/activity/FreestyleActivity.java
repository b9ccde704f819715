/*
 * Runs the freestyle collage editor screen: it reads the photos and save settings from the launch
 * intent, places the photos on a canvas sized to a chosen ratio, and routes touches, navigation
 * taps, activity results and event-bus events to lazily created panels and sticker tools. A single
 * PanelAnimator decides which panel is current, and its show and hide callbacks slide the toolbar
 * row out and back by animating its top margin. The soft keyboard drives text stickers: the text
 * typed while the keyboard is open is applied to the current text sticker, or added as a new one,
 * when the keyboard hides. Saving renders the canvas into a bitmap, starts a background save and
 * opens the share screen. Listeners registered during setup are removed again in onDestroy.
 */
package com.prisario.photoeditor.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.util.StorageUtils;
import app.util.TabLayoutStyler;

import com.prisario.photoeditor.base.BaseEditorActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.photoeditor.entity.FrameBean;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.entity.RatioEntity;
import com.prisario.photoeditor.fragment.CollageFrameFragment;
import com.prisario.photoeditor.manager.IGoShareDelegate;
import com.prisario.photoeditor.manager.params.FreestyleParams;
import com.prisario.photoeditor.manager.params.ShareParams;
import com.prisario.photoeditor.view.BannerAdsViewGroup;
import com.prisario.photoeditor.view.ColorPickerView;
import com.prisario.photoeditor.view.freestyle.FreeStyleView;
import com.prisario.photoeditor.view.freestyle.FreestyleFrameView;
import com.prisario.photoeditor.view.freestyle.FreestyleGuideLineView;
import com.prisario.photoeditor.view.freestyle.FreestyleParentView;
import com.prisario.photoeditor.view.freestyle.FreestyleSpaceView;
import com.prisario.photoeditor.view.freestyle.template.Template;
import com.prisario.photoeditor.view.freestyle.template.TemplateHelper;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.welmerix.common.view.CustomHorizontalScrollView;
import com.welmerix.common.view.navigation.NavigationLayout;
import com.welmerix.crop.CropConfig;
import com.welmerix.draw.DrawView;

import callback.OnNavigationClickListener;

import catalog.CutoutHelper;
import app.catalog.EditorManager;
import app.catalog.ImageLoader;
import app.catalog.ImagePicker;
import app.catalog.NavigationBinder;

import com.prisario.videoeditor.utils.ClickUtils;
import app.util2.KeyboardUtils;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import app.freestyle.panel.FreestyleBorderPanel;
import freestyle.FreestyleDrawPanel;
import app.freestyle.panel.FreestyleMainPanel;
import app.freestyle.panel.FreestyleTabPanel;
import app.freestyle.panel.FreestyleTabsPanel;
import app.freestyle.panel.PhotoPickerPanel;
import app.freestyle.panel.ToolbarPanel;

import app.panel.BasePanel;
import app.panel.PanelAnimator;
import app.panel.PanelCallback;

import app.photoeditor.bridge.BitmapProvider;
import app.photoeditor.bridge.PhotoEditorLauncher;

import callback.ActionCallback;

import event.CreateNewEvent;
import app.model.IndexedName;
import app.model.Reserved;
import event.StickerUpdateEvent;
import app.model.Unused;

import app.export.BitmapSaveTask;
import app.export.SaveManager;
import app.export.SaveTask;

import app.drawing.DrawHistory;

import app.database.FontDao;

import threadpool.ProxyThreadPools;

import download.task.DownloadCallback;
import download.task.DownloadManager;

import media.scan.MediaChangeListener;
import media.scan.MediaPathUtils;
import media.scan.PhotoScanner;

import photo.freestyle.FreestyleImage;
import photo.freestyle.FreestyleListener;
import photo.freestyle.PhotoCropSession;

import photo.editor.overlay.LayerListener;
import photo.editor.overlay.StickerUtils;
import photo.editor.overlay.TextSticker2;

import layer.BaseLayer;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import keyboard.KeyboardObserver;

import ads.OnViewSizeChangeListener;

import stickerpanel.EffectPanel;
import tool.StickerCallback;
import tool.StickerTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Freestyle collage editor: hosts the collage canvas, the sticker layer and the editing panels,
 * and exports the result to {@link ShareActivity}.
 */
public class FreestyleActivity extends BaseEditorActivity implements
        MediaChangeListener,
        View.OnClickListener,
        View.OnTouchListener,
        OnNavigationClickListener,
        ColorPickerView.OnColorPickerChangeListener,
        ValueAnimator.AnimatorUpdateListener,
        DownloadCallback {

    /** Decorative frame drawn over {@link #parentView}. */
    public FreestyleFrameView frameView;

    /** Guide lines drawn while a photo is moved. */
    private FreestyleGuideLineView guideLineView;

    /** Layer for stickers and text stickers. */
    private StickerView stickerView;

    private ColorPickerView colorPickerView;

    /**
     * Switches between the panels below, which are built on first use and then reused; its
     * callbacks move the toolbar and clear the photo selection.
     */
    private PanelAnimator panelManager;
    /**
     * Photo picker panel; it also receives media-change and picker results once created.
     */
    private PhotoPickerPanel photoPanel;
    /**
     * Adjust panel; it is kept open while the keyboard shows, because both keyboard callbacks
     * return early when it is current.
     */
    private FreestyleTabsPanel adjustPanel;
    private FreestyleBorderPanel borderPanel;
    /**
     * Background panel, built with parentView rather than the photo canvas; it receives colors,
     * text results and shape picks.
     */
    private FreestyleTabPanel backgroundPanel;
    private FreestyleMainPanel filterPanel;
    private FreestyleDrawPanel drawPanel;
    /**
     * Toolbar shown for a selected photo; created the first time a photo is selected.
     */
    private ToolbarPanel effectPanel;

    /** The sticker or text tool that was shown last. */
    private EffectPanel activeTool;
    /**
     * Sticker group tool; refreshed by download, result and sticker-update events only after it
     * exists.
     */
    private StickerTool groupTool;
    /**
     * Text tool; it takes fonts and colors and is told when a typed text becomes a new sticker.
     */
    private StickerCallback textTool;

    /** Blocks touches on the canvas while the text input is shown above the keyboard. */
    private View touchBlocker;
    private ImageView clearButton;
    private AppCompatEditText textInput;

    /**
     * Paths picked as background shapes, newest first and without duplicates; collectPaths lists
     * them before the collage photos.
     */
    private ArrayList<String> recentPaths;
    private FreestyleParams freestyleParams;

    /** Currently applied canvas ratio. */
    private RatioEntity ratio;

    /** Root content container used to calculate available canvas height. */
    private View containerView;
    private FrameLayout toolbarContainer;
    private LinearLayout.LayoutParams containerParams;
    /**
     * Both animators start from the placeholder range 0..0; their real ranges are set just before
     * each start, and both report to onAnimationUpdate.
     */
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    private BannerAdsViewGroup bannerAds;
    private FrameLayout toolContainer;
    private CustomHorizontalScrollView toolScrollView;
    private NavigationLayout navigationLayout;
    /**
     * Space that parentView must fit into; applyCanvasSize scales parentView down to its height.
     */
    private FreestyleSpaceView spaceView;
    /**
     * Container holding the canvas, frame and stickers; it is the view that is captured for export
     * and for the color picker.
     */
    private FreestyleParentView parentView;
    private DrawView drawView;

    /** The collage canvas. */
    public FreeStyleView freeStyleView;

    /**
     * Launch the freestyle collage activity.
     *
     * @param activity    host activity
     * @param requestCode request code
     * @param params      {@link FreestyleParams} with photos, save config and share delegate
     */
    public static void launch(Activity activity, int requestCode, FreestyleParams params) {
        // The params travel as a Parcelable extra; initView reads them back under the same key.
        Intent intent = new Intent(activity, FreestyleActivity.class);
        intent.putExtra(FreestyleParams.EXTRA_KEY, params);
        activity.startActivityForResult(intent, requestCode);
        // Zero animation resources turn off the window transition for this launch.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityFreestyle;
    }

    @Override
    protected void initView(@Nullable View view, Bundle bundle) {
        // Without params there are no photos to edit, so the screen closes and the rest of setup
        // is skipped.
        freestyleParams = getIntent().getParcelableExtra(FreestyleParams.EXTRA_KEY);
        if (freestyleParams == null) {
            finish();
            return;
        }

        // This activity's onTouch sees only ACTION_DOWN on the root view, to close the color
        // picker or the active tool.
        view.setOnTouchListener(this);

        containerView = findViewById(ViewIds.contentLayout);
        toolbarContainer = findViewById(ViewIds.toolbarContainer);
        findViewById(ViewIds.backButton).setOnClickListener(this);
        findViewById(ViewIds.saveButton).setOnClickListener(this);
        findViewById(ViewIds.shuffleButton).setOnClickListener(this);

        // The same LayoutParams object is changed in place by the animators and setToolbarHidden,
        // so its topMargin always holds the toolbar's current offset.
        containerParams = (LinearLayout.LayoutParams) toolbarContainer.getLayoutParams();
        showAnimator = ValueAnimator.ofInt(0, 0);
        hideAnimator = ValueAnimator.ofInt(0, 0);
        showAnimator.addUpdateListener(this);
        hideAnimator.addUpdateListener(this);

        bannerAds = findViewById(ViewIds.bannerAds);
        // A new banner height changes the space left for the canvas. Posting waits for the new
        // layout, so getContentHeight reads the new heights before the current ratio is sized
        // again.
        bannerAds.setOnViewSizeChangeListener(new OnViewSizeChangeListener() {
            @Override
            public void onViewSizeChanged(int width, int height) {
                // Re-apply the ratio once the banner size has changed
                spaceView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The ratio is still null before the first post in this method has run.
                        if (ratio != null) {
                            applyRatio(ratio);
                        }
                    }
                });
            }
        });

        toolContainer = findViewById(ViewIds.toolContainer);
        toolScrollView = findViewById(ViewIds.toolScrollView);
        navigationLayout = findViewById(ViewIds.navigationLayout);
        navigationLayout.setOnNavigationClickListener(this);
        NavigationBinder.setupNavigation(this, navigationLayout,
                PhotoEditorLauncher.getConfig().getEditorConfig().getFreestyleMenu());

        spaceView = findViewById(ViewIds.freestyleSpace);
        parentView = findViewById(ViewIds.freestyleParent);
        spaceView.setTargetView(parentView);
        drawView = findViewById(ViewIds.drawView);

        freeStyleView = findViewById(ViewIds.freestyleView);
        // Each selection callback keeps an open filter or border panel as the current one, so
        // editing stays in that panel when a different photo is picked.
        freeStyleView.setOperateListener(new FreestyleListener() {
            @Override
            public void onSelectCleared() {
                if (panelManager.isShowing(filterPanel)) {
                    panelManager.setCurrent(filterPanel);
                    return;
                }
                if (panelManager.isShowing(borderPanel)) {
                    panelManager.setCurrent(borderPanel);
                    return;
                }
                if (panelManager.isShowing(effectPanel)) {
                    // With no photo selected the per-photo toolbar has nothing to act on, so it is
                    // closed.
                    dismissCurrentPanel();
                }
            }

            @Override
            public void onLayoutChanged() {
                if (adjustPanel != null) {
                    adjustPanel.refreshTemplates();
                }
            }

            @Override
            public void onPhotosChanged() {
                // A change in the photo set closes the per-photo toolbar, rebinds an open photo
                // panel, and refreshes the templates for the new photo count.
                if (panelManager.isShowing(effectPanel)) {
                    dismissCurrentPanel();
                }
                if (panelManager.isShowing(photoPanel)) {
                    panelManager.setCurrent(photoPanel);
                }
                if (adjustPanel != null) {
                    adjustPanel.refreshTemplates();
                }
            }

            @Override
            public void onSelectChanged(FreestyleImage image) {
                if (panelManager.isShowing(filterPanel)) {
                    panelManager.setCurrent(filterPanel);
                    return;
                }
                if (panelManager.isShowing(borderPanel)) {
                    panelManager.setCurrent(borderPanel);
                    return;
                }
                if (panelManager.isShowing(effectPanel)) {
                    panelManager.setCurrent(effectPanel);
                }
            }

            @Override
            public void onSelected(FreestyleImage image) {
                // The per-photo toolbar is built here on the first selection; onSelectChanged and
                // onSelectCleared only check whether it is showing.
                if (effectPanel == null) {
                    effectPanel = new ToolbarPanel(FreestyleActivity.this, freeStyleView);
                }
                if (panelManager.isShowing(filterPanel)) {
                    panelManager.setCurrent(filterPanel);
                    return;
                }
                if (panelManager.isShowing(borderPanel)) {
                    panelManager.setCurrent(borderPanel);
                    return;
                }
                panelManager.setCurrent(effectPanel);
            }
        });

        frameView = findViewById(ViewIds.freestyleFrame);
        guideLineView = findViewById(ViewIds.guideLine);
        guideLineView.setFreeStyleView(freeStyleView);

        colorPickerView = findViewById(ViewIds.colorPicker);
        colorPickerView.setOnColorPickerChangeListener(this);

        stickerView = findViewById(ViewIds.stickerView);
        // Text stickers bring up the text tool. Deleting a sticker, clicking a non-text sticker or
        // touching empty space hides the text tool, and empty space also hides the group tool.
        stickerView.setOnStickerOperationListener(new LayerListener() {
            @Override
            public void onStickerAdded(@NonNull BaseLayer baseLayer) {
                if (baseLayer instanceof TextSticker2) {
                    toggleTextTool(true);
                }
            }

            @Override
            public void onStickerDeleted(@NonNull BaseLayer baseLayer) {
                toggleTextTool(false);
            }

            @Override
            public void onStickerDoubleTapped(@NonNull BaseLayer baseLayer) {
                // A double tap on a text sticker also opens the keyboard with that sticker's text,
                // so it can be edited.
                if (baseLayer instanceof TextSticker2) {
                    toggleTextTool(true);
                    showStickerTextInput();
                }
            }

            @Override
            public void onStickerClicked(@NonNull BaseLayer baseLayer) {
                if (baseLayer instanceof TextSticker2) {
                    toggleTextTool(true);
                } else {
                    toggleTextTool(false);
                }
            }

            @Override
            public void onBlankTouched(MotionEvent motionEvent) {
                toggleGroupTool(false);
                toggleTextTool(false);
            }
        });
        touchBlocker = findViewById(ViewIds.textInputLayout);
        // Returning true consumes every touch, so the canvas behind the text input cannot be
        // edited while the keyboard is up.
        touchBlocker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        clearButton = findViewById(ViewIds.textClearButton);
        findViewById(ViewIds.textCancelButton).setOnClickListener(this);
        findViewById(ViewIds.textClearButton).setOnClickListener(this);
        textInput = findViewById(ViewIds.textInput);

        // The clear button shows only while the input holds text.
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        KeyboardObserver.register(this, new KeyboardObserver.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardHidden(int height) {
                // Keyboard changes while this window lacks focus, or while the adjust panel is
                // current, do not concern text stickers and are ignored.
                if (!hasWindowFocus()) {
                    return;
                }
                if (panelManager.isShowing(adjustPanel)) {
                    return;
                }
                stickerView.setHideCurrentTextSticker(false);
                touchBlocker.setVisibility(View.GONE);
                toolbarContainer.setVisibility(View.VISIBLE);
                // Apply the typed text to the current text sticker or add a new one
                if (!TextUtils.isEmpty(textInput.getText())) {
                    BaseLayer layer = stickerView.getCurrentSticker();
                    if (layer instanceof TextSticker2) {
                        String editedText = textInput.getText().toString();
                        TextSticker2 sticker = (TextSticker2) layer;
                        // Unchanged text leaves the sticker as it is. The cancel button relies on
                        // this by putting the sticker's own text back into the input before it
                        // hides the keyboard.
                        if (editedText.equals(sticker.getText())) {
                            return;
                        }
                        sticker.setText(textInput.getText().toString()).refresh();
                        stickerView.invalidate();
                    } else {
                        // No text sticker is current, so the typed text becomes a new sticker
                        // built by createTextSticker.
                        stickerView.addSticker(createTextSticker(textInput.getText().toString()));
                        textTool.onTextStickerAdded();
                    }
                }
            }

            @Override
            public void onKeyboardShown(int height) {
                if (!hasWindowFocus()) {
                    return;
                }
                if (panelManager.isShowing(adjustPanel)) {
                    return;
                }
                stickerView.setHideCurrentTextSticker(true);
                // Bottom padding equal to the keyboard height keeps the input row above the
                // keyboard.
                touchBlocker.setPadding(0, 0, 0, height);
                touchBlocker.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the toolbar's space, so the canvas does not
                // move while typing.
                toolbarContainer.setVisibility(View.INVISIBLE);
            }
        });

        panelManager = new PanelAnimator(this, new PanelCallback() {
            @Override
            public void onShow(BasePanel basePanel) {
                // A panel that asks for the toolbar to be hidden chooses between an instant hide
                // and a slide up. Any other panel brings the toolbar back.
                if (basePanel.shouldHideToolbar()) {
                    setToolbarHidden(basePanel.hideToolbarInstantly());
                } else {
                    showToolbar();
                }
            }

            @Override
            public void onHide(BasePanel basePanel) {
                if (basePanel.shouldHideToolbar()) {
                    showToolbar();
                }
                // Closing any panel also drops the photo selection.
                freeStyleView.clearCurrentLayout();
            }
        });

        List<Photo> list = freestyleParams.getPhotos();
        // Each photo is wrapped in a crop session, which holds its current path and crop config;
        // later crop and mosaic results change these.
        List<PhotoCropSession> cropSessions = new ArrayList<>();
        for (Photo photo : list) {
            cropSessions.add(new PhotoCropSession(this, photo));
        }
        freeStyleView.setFreestylePhotos(cropSessions);
        // The default template is chosen for the number of photos, so its cells match the photo
        // count.
        final Template template = TemplateHelper.get().getDefaultTemplate(list.size());

        // Wait for the first layout pass to know the parent size before rendering
        freeStyleView.post(new Runnable() {
            @Override
            public void run() {
                // The first layout pass must finish before the content height can be measured, so
                // both the ratio and the template are applied in a post. The ratio is the one
                // RatioEntity gives for index 2.
                RatioEntity ratioEntity = RatioEntity.getRatioEntity(FreestyleActivity.this, 2);
                applyRatio(ratioEntity);
                freeStyleView.setTemplate(template);
            }
        });

        toolScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so this runs once. It jumps to the end of the tool
                // row and then scrolls back to the start over 1000 ms.
                toolScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                toolScrollView.scrollToEnd();
                toolScrollView.smoothScrollToStart(1000L);
            }
        });

        recentPaths = new ArrayList<>();
        // These registrations are undone in onDestroy.
        PhotoScanner.getInstance().addListener(this);
        DownloadManager.register(this);
    }

    /** Show the toolbar row, sliding it back in if it was moved out. */
    public void showToolbar() {
        toolbarContainer.setVisibility(View.VISIBLE);
        updateBannerVisibility();
        // A margin of 0 means the toolbar is already in place. Otherwise it slides from fully
        // hidden, minus its height, back to 0.
        if (containerParams.topMargin != 0) {
            showAnimator.setIntValues(-toolbarContainer.getHeight(), 0);
            showAnimator.start();
        }
    }

    /** Open the photo picker panel at the given position. */
    public void showPhotoPanel(int pageIndex) {
        if (photoPanel == null) {
            photoPanel = new PhotoPickerPanel(this, freeStyleView);
        }
        // The picker opens at the requested position, and the panel is then made current.
        photoPanel.setAdapterPosition(pageIndex);
        panelManager.setCurrent(photoPanel);
    }

    /**
     * Open the adjust panel.
     *
     * @param pageIndex tab index within {@link FreestyleTabsPanel}
     */
    public void showAdjustPanel(int pageIndex) {
        if (adjustPanel == null) {
            adjustPanel = new FreestyleTabsPanel(this, freeStyleView);
        }
        // Index 0 or 1 selects the page, as used by navigation tags 0 and 1.
        adjustPanel.selectPage(pageIndex);
        panelManager.setCurrent(adjustPanel);
    }

    /** Hide the toolbar row, either at once or with a slide animation. */
    public void setToolbarHidden(boolean isPanel) {
        // The instant path resets the margin to 0 and only makes the row INVISIBLE, so a later
        // showToolbar has no slide to play.
        if (isPanel) {
            if (containerParams.topMargin != 0) {
                containerParams.topMargin = 0;
                toolbarContainer.setLayoutParams(containerParams);
            }
            toolbarContainer.setVisibility(View.INVISIBLE);
            updateBannerVisibility();
            return;
        }
        updateBannerVisibility();
        // The slide up is skipped when the margin already equals minus the toolbar height, meaning
        // the row is fully hidden.
        if (containerParams.topMargin != -toolbarContainer.getHeight()) {
            hideAnimator.setIntValues(0, -toolbarContainer.getHeight());
            hideAnimator.start();
        }
    }

    /** Close the currently active panel. */
    public void dismissCurrentPanel() {
        panelManager.hideCurrent();
    }

    /** Drop the photo and sticker selection, so a background panel edits the background. */
    public void clearSelection() {
        // With nothing selected, colors and edits from a panel apply to the background and not to
        // a photo or sticker.
        freeStyleView.clearCurrentLayout();
        stickerView.setHandlingSticker(null);
    }

    public void showToolContainer() {
        toolContainer.setVisibility(View.VISIBLE);
        updateBannerVisibility();
        // Opening the tool container also drops the sticker selection, and the banner follows the
        // container's visibility.
        stickerView.setHandlingSticker(null);
    }

    public void hideToolContainer() {
        toolContainer.setVisibility(View.INVISIBLE);
        updateBannerVisibility();
    }

    /** Size {@code parentView} to the given ratio within the available space. */
    public void applyRatio(RatioEntity ratioEntity) {
        // The ratio is stored first, so a later banner resize can size the canvas again with it.
        ratio = ratioEntity;
        int width;
        int height;
        // A ratio width of 0 or less fills the whole available area.
        if (ratioEntity.getWidth() <= 0) {
            width = ScreenUtils.getScreenWidth(this);
            height = getContentHeight();
        } else {
            float ratioValue = ratioEntity.getWidth() / ratioEntity.getHeight();
            // The canvas fills the dimension that runs out first. With a screen width of 1080 and
            // a content height of 1500, the space ratio is 0.72. A 1:1 ratio (1 > 0.72) gives 1080
            // by 1080. A 9:16 ratio (0.5625) gives a height of 1500 and a width of 1500 × 0.5625 +
            // 0.5 = 844.25, rounded down to 844.
            if (ratioValue > (float) ScreenUtils.getScreenWidth(this) / getContentHeight()) {
                width = ScreenUtils.getScreenWidth(this);
                height = (int) (ScreenUtils.getScreenWidth(this) / ratioValue + 0.5f);
            } else {
                height = getContentHeight();
                width = (int) (getContentHeight() * ratioValue + 0.5f);
            }
        }
        applyCanvasSize(width, height, false);
    }

    /** Return the height available for the canvas (content height minus toolbar minus tool-scroll). */
    public int getContentHeight() {
        // The heights are read from the current layout, so the result is only valid after the
        // views have been measured.
        return containerView.getHeight() - toolbarContainer.getHeight() - toolScrollView.getHeight();
    }

    /** Apply a frame to the decorative frame overlay. */
    public void setFrame(FrameBean.Frame frame) {
        frameView.setFrame(frame);
    }

    public FrameBean.Frame getFrame() {
        return frameView.getFrame();
    }

    public RatioEntity getRatio() {
        return ratio;
    }

    /**
     * Save the collage via a {@link SaveTask} and route to {@link ShareActivity}.
     * Checks available storage before proceeding.
     */
    private void exportAndShare() {
        // Export stops with a low-storage toast when StorageUtils reports 50000000 or less.
        if (StorageUtils.getAvailableStorageSize() <= 50000000L) {
            ToastUtils.showShortRes(this, StringIds.lowStorageTip);
            return;
        }

        // Deselect any active stickers or cell selections before capturing
        freeStyleView.clearCurrentLayout();
        stickerView.setHandlingSticker(null);

        BitmapProvider provider = new BitmapProvider() {
            @Override
            public Bitmap getThumbnail() {
                // The canvas is drawn at the configured save width with its aspect kept. With a
                // save width of 2000 and a 1000 × 1250 parent, the scale is 2.0 and the bitmap is
                // 2000 × 2500. The white fill shows under any transparent area.
                int width = EditorManager.getInstance().getSaveWidth();
                float scale = (float) width / parentView.getWidth();
                int height = (int) (parentView.getHeight() * scale);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                canvas.scale(scale, scale);
                parentView.draw(canvas);
                return bitmap;
            }
        };

        // The file name comes from the params, and the first entry of the image extension list is
        // used.
        SaveTask saveTask = new BitmapSaveTask(provider, freestyleParams.getName(), MediaPathUtils.IMAGE_EXTENSIONS[0]);
        saveTask.setSaveListener(freestyleParams.getSaveListener());
        SaveManager.getInstance().start(saveTask);

        // The share screen opens after the save has started. If a delegate is set, it gets the
        // launch runnable to run when it chooses.
        IGoShareDelegate shareDelegate = freestyleParams.getShareDelegate();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ShareActivity.launch(FreestyleActivity.this, new ShareParams().setGoHomeDelegate(freestyleParams.getGoHomeDelegate()));
            }
        };
        if (shareDelegate != null) {
            shareDelegate.goShare(this, runnable);
        } else {
            runnable.run();
        }
    }

    /** Set the result containing the collage photos. */
    private void setSelectedResult() {
        // The photos are listed in the canvas's current order, under the same key the picker
        // results use.
        ArrayList<Photo> selectedPhotos = getSelectedPhotos();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("key_selected_photo", selectedPhotos);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that arrives after the activity is destroyed would touch released views, so it
        // is dropped.
        if (isDestroyed()) {
            return;
        }
        // Results are matched by request code only. Codes 34, 39, 38 and the camera's are handled
        // for any result code; the others need RESULT_OK.
        if (requestCode == 65 && Activity.RESULT_OK == resultCode) {
            // The current photo takes the cropped file and its crop settings. If no photo is
            // selected, the result is ignored.
            String cropPath = data.getStringExtra("key_crop_path");
            CropConfig cropConfig = data.getParcelableExtra("key_crop_config");
            PhotoCropSession cropData = freeStyleView.getCurrentPhoto();
            if (cropData != null) {
                cropData.setPath(cropPath);
                cropData.setCropConfig(cropConfig);
                freeStyleView.refresh();
            }

        } else if (requestCode == 66 && Activity.RESULT_OK == resultCode) {
            // The returned image replaces the current photo's path. Its crop config is left as it
            // was.
            String mosaicPath = data.getStringExtra("MOSAIC_PATH");
            PhotoCropSession cropData = freeStyleView.getCurrentPhoto();
            if (cropData != null) {
                cropData.setPath(mosaicPath);
                freeStyleView.refresh();
            }

        } else if (requestCode == 34 || requestCode == 39) {
            // Only a background panel that already exists is refreshed. A returned string opens
            // its text editor with that value.
            if (backgroundPanel != null) {
                backgroundPanel.refreshTextPanel();
                if (data != null) {
                    String text = data.getStringExtra("key_use_group");
                    if (text != null) {
                        backgroundPanel.showTextEdit(text);
                    }
                }
            }

        } else if (requestCode == 33 && Activity.RESULT_OK == resultCode) {
            // The tool's groups are reloaded, and a returned key selects that group.
            if (groupTool != null) {
                groupTool.refreshGroups();
                String stickerPath = data.getStringExtra("key_use_group");
                if (stickerPath != null) {
                    groupTool.selectGroup(stickerPath);
                }
            }

        } else if (requestCode == 38) {
            if (groupTool != null) {
                groupTool.refreshGroups();
            }

        } else if (requestCode == 35) {
            // Apply the selected font to the text tool
            if (textTool != null && data != null) {
                // The font extra is read as it is and passed to the text tool.
                FontEntity fontEntity = data.getParcelableExtra("key_use_font");
                textTool.setFont(fontEntity);
            }

        } else if (requestCode == 81 && Activity.RESULT_OK == resultCode) {
            // Photo picked for a cutout sticker
            if (data != null) {
                Photo photo = data.getParcelableExtra("key_selected_photo");
                if (photo != null) {
                    // The picked photo's path goes on to cutout, and that result comes back under
                    // request code 82.
                    CutoutHelper.openCutout(this, photo.getData(), 1, 82);
                }
            }

        } else if (requestCode == 82 && Activity.RESULT_OK == resultCode) {
            // Cutout finished: add it as a sticker
            if (groupTool != null) {
                groupTool.onCutoutAdded();
            }
            // A cutout is added only while the canvas holds fewer than 25 stickers. Index 0 keeps
            // it out of the recent stickers, because onSelectedSticker saves only index 1.
            if (stickerView.getStickerCount() < 25) {
                String cutoutPath = data.getStringExtra("CUTOUT_PATH");
                onSelectedSticker(new IndexedName(0, cutoutPath));
            }

        } else if (requestCode == 51 && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                Photo photo = data.getParcelableExtra("key_selected_photo");
                if (photo != null) {
                    // New paths go to the front of the recent list. A path that is already listed
                    // keeps its old position.
                    if (!recentPaths.contains(photo.getData())) {
                        recentPaths.add(0, photo.getData());
                    }
                    backgroundPanel.applyShapeSelection(photo.getData(), false);
                }
            }

        } else if (requestCode == 52 && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                Photo photo = data.getParcelableExtra("key_selected_photo");
                if (photo != null) {
                    if (!recentPaths.contains(photo.getData())) {
                        recentPaths.add(0, photo.getData());
                    }
                    // This branch differs from the one above only in the true flag passed to the
                    // shape selection.
                    backgroundPanel.applyShapeSelection(photo.getData(), true);
                }
            }

        } else if (requestCode == 53 && resultCode == Activity.RESULT_OK) {
            // Image picked from the system picker
            if (data != null && photoPanel != null) {
                // For a multi-select result only the first item is used. Otherwise the single data
                // URI is used. The URI is turned into a file path before the panel selects it.
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    ClipData.Item item = clipData.getItemAt(0);
                    String path = MediaPathUtils.getRealPathFromUri(this, item.getUri());
                    photoPanel.selectPhotoByPath(path);
                } else if (data.getData() != null) {
                    String path = MediaPathUtils.getRealPathFromUri(this, data.getData());
                    photoPanel.selectPhotoByPath(path);
                }
            }

        } else if (requestCode == ImagePicker.REQUEST_CAMERA) {
            // The camera result is passed on for any result code.
            ImagePicker.onCameraResult(this, resultCode);
        }
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    // A photo tapped in the photo panel.
    public void onPhotoSelected(Photo photo) {
        if (photoPanel != null) {
            photoPanel.togglePhoto(photo);
        }
    }

    /** Open the panel or action bound to the clicked navigation item's tag. */
    @Override
    public void onNavigationClick(int index) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Each navigation child carries an Integer tag, which picks the action. Tags 0 and 1 open
        // adjust pages 0 and 1.
        int tag = (Integer) navigationLayout.getChildAt(index).getTag();
        if (tag != 0) {
            if (tag != 1) {
                switch (tag) {
                    case 3:
                        showStylePanel();
                        break;
                    case 4:
                        if (backgroundPanel == null) {
                            backgroundPanel = new FreestyleTabPanel(this, parentView);
                        }
                        panelManager.setCurrent(backgroundPanel);
                        break;
                    case 5:
                        toggleGroupTool(true);
                        break;
                    case 6:
                        if (drawPanel == null) {
                            drawPanel = new FreestyleDrawPanel(this, drawView);
                        }
                        panelManager.setCurrent(drawPanel);
                        break;
                    case 7:
                        // The text input opens only while fewer than 25 stickers exist, the same
                        // limit onSelectedSticker enforces.
                        if (stickerView.getStickerCount() >= 25) {
                            NavigationBinder.showStickerLimitTip(this);
                            break;
                        }
                        showStickerTextInput();
                        break;
                    case 8:
                        // The toolbar is hidden while the frame fragment is open. onBackPressed
                        // shows it again when that fragment is removed.
                        toolbarContainer.setVisibility(View.INVISIBLE);
                        showFragment(new CollageFrameFragment());
                        break;
                    case 9:
                        showPhotoPanel(0);
                        break;
                    case 10:
                        NavigationBinder.openApp(this, "photo.editor.photofilter.photocollage");
                        break;
                    default:
                        switch (tag) {
                            case 100:
                            case 101:
                            case 102:
                            case 103:
                            case 104:
                            case 105:
                                // The tag value itself, 100 to 105, is passed as the filter
                                // panel's page index.
                                showFilterPanel(tag);
                                break;
                            default:
                                break;
                        }
                        break;
                }
            } else {
                showAdjustPanel(1);
            }
        } else {
            showAdjustPanel(0);
        }
    }

    /** Open the filter panel to the given page. */
    public void showFilterPanel(int pageIndex) {
        if (filterPanel == null) {
            // The filter panel edits the photo canvas. Once created, it is kept and reused.
            filterPanel = new FreestyleMainPanel(this, freeStyleView);
        }
        filterPanel.showPanels(pageIndex);
        panelManager.setCurrent(filterPanel);
    }

    /** Fill the text input from the current text sticker and show the keyboard. */
    public void showStickerTextInput() {
        BaseLayer baseLayer = stickerView.getCurrentSticker();
        // An existing text sticker's text is loaded with the cursor at the end. Otherwise the
        // input starts empty, so the keyboard-hidden handler adds a new sticker.
        if (baseLayer instanceof TextSticker2) {
            String text = ((TextSticker2) baseLayer).getText();
            if (!TextUtils.isEmpty(text)) {
                textInput.setText(text);
                textInput.setSelection(text.length());
            }
        } else {
            textInput.setText("");
        }

        textInput.requestFocus();
        // Opening the keyboard triggers onKeyboardShown, which shows the input above the keyboard.
        KeyboardUtils.showSoftInput(textInput, this);
    }

    /** Open the border style panel. */
    public void showStylePanel() {
        if (borderPanel == null) {
            borderPanel = new FreestyleBorderPanel(this, freeStyleView);
        }
        panelManager.setCurrent(borderPanel);
    }

    /** Route a picked color to the panel or tool that is shown. */
    @Override
    public void onColorChanged(int value) {
        // A color of 0 is ignored.
        if (value == 0) {
            return;
        }
        // The first panel in this order that is showing takes the color: border, then background,
        // then drawing, then the text tool.
        if (panelManager.isShowing(borderPanel)) {
            borderPanel.applyBorderColor(value);
        } else if (panelManager.isShowing(backgroundPanel)) {
            backgroundPanel.setParentColor(value);
        } else if (panelManager.isShowing(drawPanel)) {
            drawPanel.setPaintColor(value);
        } else if (textTool != null && textTool.isShowing()) {
            textTool.setTextColor(value);
        }
    }

    @Override
    public void hideColorPicker() {
        // The draw panel keeps the shuffle button hidden. Every other state gets it back.
        if (!panelManager.isShowing(drawPanel)) {
            findViewById(ViewIds.shuffleButton).setVisibility(View.VISIBLE);
        }
        colorPickerView.setVisibility(View.GONE);
        // The canvas snapshot taken in showColorPicker is released when the picker closes.
        colorPickerView.setCurrentBitmap(null);
    }

    public void toggleGroupTool(boolean enable) {
        if (enable) {
            // The tool is built on first use and passes true as its second flag only that time.
            // After that it is reshown with false.
            if (groupTool == null) {
                groupTool = new StickerTool(this);
                groupTool.showStickers(false, true);
            } else {
                groupTool.showStickers(false, false);
            }
            activeTool = groupTool;
            return;
        }
        // Disabling hides the group tool only if it was the last tool shown, so this call does not
        // close an open text tool.
        if (groupTool != null && (activeTool instanceof StickerTool)) {
            groupTool.hide(true);
        }
    }

    public void toggleTextTool(boolean enable) {
        if (enable) {
            // Any open panel is closed before the text tool appears.
            dismissCurrentPanel();
            if (textTool == null) {
                textTool = new StickerCallback(this, stickerView);
                textTool.showTextTool(true, true);
            } else {
                textTool.showTextTool(true, false);
                // A reused text tool reloads its settings from the current text sticker.
                textTool.updateFromSticker();
            }
            activeTool = textTool;
            return;
        }
        // As with the group tool, only the last tool shown is hidden.
        if (textTool != null && (activeTool instanceof StickerCallback)) {
            textTool.hide(true);
        }
    }

    public TextSticker2 createTextSticker(String content) {
        TextSticker2 textSticker = new TextSticker2(this, 0);
        textSticker.setText(content);
        // New stickers use the first stored font, so at least one font must exist in FontDao.
        textSticker.setFontEntity(FontDao.getInstance().getAllFonts().get(0));
        textSticker.refresh();
        return textSticker;
    }

    /** Return the distinct recent background paths followed by the collage photo paths. */
    public ArrayList<String> collectPaths() {
        // Recent background paths come first, then the collage photo paths. The contains checks
        // drop repeats across both lists.
        ArrayList<String> list = new ArrayList<>();
        for (String path : recentPaths) {
            if (!list.contains(path)) {
                list.add(path);
            }
        }
        for (PhotoCropSession freestylePhoto : freeStyleView.getFreestylePhotos()) {
            if (!list.contains(freestylePhoto.getPath())) {
                list.add(freestylePhoto.getPath());
            }
        }
        return list;
    }

    @Override
    public void onProgress(String key, long current, long total) {
    }

    @Override
    public void onSuccess(String key) {
    }

    @Override
    public void onError(String key, int code) {
        // Only code 0 is handled here. A key that names one of the tool's groups reloads and
        // selects that group. Otherwise a key containing "font" has its sort time updated off the
        // main thread, and a Reserved event is posted after the update.
        if (code == 0) {
            if (groupTool != null && groupTool.containsGroup(key)) {
                groupTool.refreshGroups();
                groupTool.selectGroup(key);
            } else if (key.contains("font")) {
                ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        FontDao.getInstance().updateSortTime(key);
                        EventBus.getDefault().post(new Reserved());
                    }
                });
            }
        }
    }

    @Override
    public void onChanged() {
        // A media change first makes the canvas remove its empty photos, then updates the photo
        // panel if it exists.
        freeStyleView.removeEmptyPhotos();
        if (photoPanel != null) {
            photoPanel.onChanged();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Both the show and hide animators feed this method. Each frame writes its value as the
        // toolbar's top margin.
        containerParams.topMargin = (Integer) animation.getAnimatedValue();
        toolbarContainer.setLayoutParams(containerParams);
    }

    @Override
    protected int getFragmentContainerId(Fragment fragment) {
        // The frame fragment has its own container above the toolbar.
        return fragment instanceof CollageFrameFragment ? ViewIds.frameFragmentContainer : ViewIds.fragmentContainer;
    }

    @Override
    public void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The fragment container is checked first. A canExit of true means the fragment handled
        // back itself. Otherwise the fragment is removed.
        BaseFragment baseFragment = (BaseFragment) supportFragmentManager.findFragmentById(ViewIds.fragmentContainer);
        if (baseFragment != null) {
            if (baseFragment.canExit()) {
                return;
            }
            removeFragment(baseFragment);
            return;
        }
        BaseFragment frameFragment = (BaseFragment) supportFragmentManager.findFragmentById(ViewIds.frameFragmentContainer);
        if (frameFragment != null) {
            if (frameFragment.canExit()) {
                return;
            }
            removeFragment(frameFragment);
            // The toolbar hidden by navigation tag 8 is shown again.
            toolbarContainer.setVisibility(View.VISIBLE);
            return;
        }
        // Closing the color picker does not end the back press, so the steps below still run.
        if (colorPickerView.isShown()) {
            hideColorPicker();
        }
        if (activeTool != null && activeTool.handleBack()) {
            return;
        }
        // A back press during a panel animation is ignored.
        if (panelManager.isBusy()) {
            return;
        }
        showExitDialog(true, new ActionCallback() {
            @Override
            public void execute() {
                // When the exit dialog is confirmed, the current photos are set as the result
                // before the activity closes through the superclass.
                setSelectedResult();
                FreestyleActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == ViewIds.backButton) {
            onBackPressed();
        } else if (id == ViewIds.saveButton) {
            if (activeTool != null && activeTool.isShowing()) {
                // The open tool is hidden, passing false, before the canvas is captured.
                activeTool.hide(false);
            }
            exportAndShare();
        } else if (id == ViewIds.shuffleButton) {
            freeStyleView.shuffleLayouts();
        } else if (id == ViewIds.textCancelButton) {
            // Restore the sticker's text before closing the keyboard
            BaseLayer baseLayer = stickerView.getCurrentSticker();
            if (baseLayer instanceof TextSticker2) {
                String text = ((TextSticker2) baseLayer).getText();
                if (!TextUtils.isEmpty(text)) {
                    textInput.setText(text);
                    textInput.setSelection(text.length());
                }
            } else {
                textInput.setText("");
            }
            KeyboardUtils.hideSoftInput(textInput, this);
        } else if (id == ViewIds.textClearButton) {
            // The typed text stays in the input, so closing the keyboard here applies it through
            // the keyboard-hidden handler.
            KeyboardUtils.hideSoftInput(textInput, this);
        }
    }

    @Subscribe
    public void onCreateNew(CreateNewEvent event) {
        // A CreateNewEvent closes this editor.
        finish();
    }

    @Override
    protected void onDestroy() {
        PhotoScanner.getInstance().removeListener(this);
        DownloadManager.unregister(this);
        // The downloads and keyboard listener registered for this screen are released, and the
        // drawing history is cleared. The navigation cache is cleared on a background thread.
        DownloadManager.cancelAll();
        KeyboardObserver.unregister(this);
        DrawHistory.getInstance().clear();
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                NavigationBinder.clearCache();
            }
        });
        super.onDestroy();
    }

    @Subscribe
    public void onEventImagePermissionChanged(Unused unused) {
        if (photoPanel != null) {
            // The grid is refreshed only if the photo panel has been created.
            photoPanel.refreshPhotoGrid();
        }
    }

    @Subscribe
    public void onSelectedSticker(IndexedName indexedName) {
        // The canvas holds at most 25 stickers. Beyond that only the limit tip is shown.
        if (stickerView.getStickerCount() >= 25) {
            NavigationBinder.showStickerLimitTip(this);
        } else {
            ImageLoader.addSticker(this, stickerView, indexedName.getName());
            // Index 1 marks a sticker to remember as recent. The group tool's recent list is then
            // reloaded if the tool exists.
            if (indexedName.getIndex() == 1) {
                StickerUtils.saveRecentSticker(indexedName.getName());
                if (groupTool != null) {
                    groupTool.refreshRecent();
                }
            }
        }
    }

    @Subscribe
    public void onStickerUpdate(StickerUpdateEvent event) {
        if (groupTool != null) {
            groupTool.refreshGroups();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN is handled, and only while no frame fragment is open. Other events pass
        // through.
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN
                || getSupportFragmentManager().findFragmentById(ViewIds.frameFragmentContainer) != null) {
            return false;
        }
        if (colorPickerView.isShown()) {
            hideColorPicker();
        }
        // The touch is consumed while a panel is animating, or when the active tool closes on it,
        // so a tap outside closes the tool without reaching the canvas.
        return panelManager.isBusy() || (activeTool != null && activeTool.handleBack());
    }

    public int getPhotoCount() {
        // The count is the number of crop sessions on the canvas.
        return freeStyleView.getFreestylePhotos().size();
    }

    public ArrayList<Photo> getSelectedPhotos() {
        ArrayList<Photo> photos = new ArrayList<>();
        for (PhotoCropSession photo : freeStyleView.getFreestylePhotos()) {
            photos.add(photo.getPhoto());
        }
        return photos;
    }

    /** Show the color picker over a snapshot of the canvas. */
    public void showColorPicker() {
        findViewById(ViewIds.shuffleButton).setVisibility(View.GONE);
        colorPickerView.setVisibility(View.VISIBLE);
        // The picker samples colors from a bitmap captured from parentView.
        colorPickerView.setCurrentBitmap(TabLayoutStyler.captureView(parentView));
        colorPickerView.startPicking();
    }

    /** The banner is shown only while the tool container is visible. */
    public void updateBannerVisibility() {
        // INVISIBLE, not GONE, keeps the banner's space in the layout when it is hidden.
        if (toolContainer.getVisibility() == View.VISIBLE) {
            bannerAds.setVisibility(View.VISIBLE);
        } else {
            bannerAds.setVisibility(View.INVISIBLE);
        }
    }

    /** Resize {@code parentView}; unless {@code fit} is set, scale it down to fit {@code spaceView}. */
    public void applyCanvasSize(int width, int height, boolean fit) {
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) parentView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        parentView.setLayoutParams(lp);
        if (!fit) {
            float scale = 1f;
            // The parent is only scaled down, never up. A height of 1500 in a space 1200 high
            // gives a scale of 1200 / 1500 = 0.8. With fit set, the scale stays as it was.
            if (height > spaceView.getHeight()) {
                scale = (float) spaceView.getHeight() / height;
            }
            parentView.setScaleX(scale);
            parentView.setScaleY(scale);
        }
    }
}
