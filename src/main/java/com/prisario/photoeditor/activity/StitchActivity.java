/*
 * Hosts the photo-stitching editor. It reads a StitchParams from the launching Intent, fills a
 * StitchView with its photos, and switches the bottom tool panels through a PanelAnimator in
 * response to navigation taps and photo selection. The panel callbacks slide the panel container
 * by animating its top margin through this activity's own update listener. While an animation is
 * busy, back presses and touches are blocked. Results carrying a selected photo, a crop path or a
 * mosaic path come back through onActivityResult and change the stitch view's photos. Saving
 * renders the stitch view into a bitmap for a save task and then opens the share screen.
 */
package com.prisario.photoeditor.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.CollectionUtil;
import app.util.StorageUtils;

import app.stitch.panel.BorderPanel;
import stitch.LayoutPanel;
import app.stitch.panel.StitchToolbarController;
import app.stitch.panel.TabPanel;

import com.prisario.photoeditor.base.BaseEditorActivity;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.entity.StitchPhoto;
import com.prisario.photoeditor.manager.IGoShareDelegate;
import com.prisario.photoeditor.manager.params.ShareParams;
import com.prisario.photoeditor.manager.params.StitchParams;
import com.prisario.photoeditor.view.stitch.StitchPreview;
import com.prisario.photoeditor.view.stitch.StitchView;
import com.welmerix.common.view.navigation.NavigationLayout;
import com.welmerix.crop.CropConfig;

import callback.OnNavigationClickListener;

import app.catalog.NavigationBinder;

import app.util2.ClickThrottle;
import app.util2.ToastUtils;

import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;

import listener.OperateListener;

import app.panel.BasePanel;
import app.panel.PanelAnimator;
import app.panel.PanelCallback;

import app.photoeditor.bridge.BitmapProvider;
import app.photoeditor.bridge.PhotoEditorLauncher;

import app.export.BitmapSaveTask;
import app.export.SaveManager;
import app.export.SaveTask;

import media.scan.MediaChangeListener;
import media.scan.MediaPathUtils;
import media.scan.PhotoScanner;

import download.task.DownloadManager;

import threadpool.ProxyThreadPools;

import callback.ActionCallback;

import event.CreateNewEvent;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class StitchActivity extends BaseEditorActivity implements MediaChangeListener, View.OnTouchListener, View.OnClickListener, OnNavigationClickListener, ValueAnimator.AnimatorUpdateListener {
    private StitchView stitchView;
    private StitchPreview previewView;
    private ImageView previewToggle;
    private FrameLayout panelContainer;
    private LayoutPanel layoutTool;
    private TabPanel filterTool;
    private BorderPanel colorTool;
    private StitchToolbarController photoTool;
    private View toolbarView;
    private NavigationLayout navigationLayout;
    /**
     * Decides which tool panel is current and reports whether a panel animation is running. It is
     * created at the end of initView.
     */
    private PanelAnimator actionController;
    private StitchParams params;
    /**
     * Layout params of panelContainer. onAnimationUpdate changes them in place and reapplies them
     * on each frame.
     */
    private ConstraintLayout.LayoutParams panelLayoutParams;
    /**
     * Both animators start with an empty 0-to-0 range. showPanel and hidePanel set the real range
     * from the container height at the time of the call.
     */
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    /**
     * Starts this screen for a result, with the params as a parcelable extra and no transition
     * animation. initView closes the screen if the params are missing or hold no photos.
     */
    public static void start(Activity activity, int requestCode, StitchParams params) {
        Intent intent = new Intent(activity, StitchActivity.class);
        intent.putExtra(StitchParams.TAG, params);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Sets RESULT_OK with the photos now in the stitch view, in view order, so the caller gets
     * back any additions or replacements made here.
     */
    private void returnSelectedPhotos() {
        ArrayList<Photo> result = getSelectedPhotos();
        Intent data = new Intent();
        data.putParcelableArrayListExtra("key_selected_photo", result);
        setResult(RESULT_OK, data);
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.activity_stitch;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isDestroyed()) {
            return;
        }
        // Code 49 appends a new photo, and the layout panel, once created, is refreshed so it lists
        // the added photo.
        if (requestCode == 49 && RESULT_OK == resultCode) {
            if (data != null) {
                StitchPhoto photo = new StitchPhoto(this, data.<Photo>getParcelableExtra("key_selected_photo"));
                stitchView.addPhoto(photo);
                if (layoutTool != null) {
                    layoutTool.refresh();
                }
            }
        } else if (requestCode == 50 && RESULT_OK == resultCode) {
            if (data != null) {
                // Code 50 swaps the returned photo in for the stitch view's current photo instead
                // of appending it.
                StitchPhoto photo = new StitchPhoto(this, data.<Photo>getParcelableExtra("key_selected_photo"));
                stitchView.replacePhoto(photo);
            }
        } else if (requestCode == 65 && RESULT_OK == resultCode) {
            if (data != null) {
                // Code 65 writes the crop result path and crop config onto the current photo and
                // reloads it asynchronously. It passes true for both flags, while the mosaic
                // branch below passes false for both.
                String path = data.getStringExtra("key_crop_path");
                CropConfig config = data.getParcelableExtra("key_crop_config");
                StitchPhoto photoFile = stitchView.getCurrentPhoto();
                photoFile.setRealPath(path);
                photoFile.setCropConfig(config);
                stitchView.applyPhotoAsync(photoFile, true, true);
            }
        } else if (requestCode == 66 && RESULT_OK == resultCode) {
            if (data != null) {
                // Code 66 only replaces the current photo's path with the mosaic output and leaves
                // its crop config as it was.
                String path = data.getStringExtra("MOSAIC_PATH");
                StitchPhoto photoFile = stitchView.getCurrentPhoto();
                photoFile.setRealPath(path);
                stitchView.applyPhotoAsync(photoFile, false, false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If the preview is open, back only closes it and resets its toggle, without leaving the
        // screen.
        if (previewView.getVisibility() == View.VISIBLE) {
            previewView.setVisibility(View.GONE);
            previewToggle.setSelected(false);
            return;
        }
        // Back is ignored while a panel animation runs.
        if (actionController.isBusy())
            return;
        showExitDialog(false, new ActionCallback() {
            @Override
            public void execute() {
                // The result is set before finishing, so the caller receives the current photo
                // list.
                returnSelectedPhotos();
                StitchActivity.super.onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the scanner and cancels downloads. It then releases the navigation
        // binding on a worker thread before the base teardown runs.
        PhotoScanner.getInstance().removeListener(this);
        DownloadManager.cancelAll();
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                NavigationBinder.release();
            }
        });
        super.onDestroy();
    }

    @Override
    public void onChanged() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true, consuming the event, only for a down event that arrives while a panel is
        // animating. Every other event is left unhandled.
        return (event.getAction() == MotionEvent.ACTION_DOWN && actionController.isBusy());
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickThrottle rejects are dropped. The back button reuses onBackPressed, so
        // the preview, busy and exit-dialog checks all apply.
        if (!ClickThrottle.canClick())
            return;
        int id = v.getId();
        if (id == ResourceIds.back) {
            onBackPressed();
        } else if (id == ResourceIds.save) {
            shareStitched();
        } else if (id == ResourceIds.preview) {
            //如果预览图片已经展示了，则点上方的预览按钮，隐藏预览
            if (previewView.getVisibility() == View.VISIBLE) {
                previewView.setVisibility(View.GONE);
                previewToggle.setSelected(false);
            } else {
                previewView.setVisibility(View.VISIBLE);
                previewToggle.setSelected(true);
                // The preview is refilled from the stitch view's current photos, orientation and
                // border each time it opens, so edits made while it was hidden show up.
                previewView.setPhotos(stitchView.getPhotos(), stitchView.getOrientation(), stitchView.getBorderColor(), stitchView.getBorderWidth());
            }
        }
    }

    @Override
    protected void initView(@Nullable View view, Bundle savedInstanceState) {
        params = getIntent().getParcelableExtra(StitchParams.TAG);
        //参数不对，直接关闭页面
        if (params == null || CollectionUtil.isEmpty(params.getPhotos())) {
            finish();
            return;
        }

        List<Photo> photos = params.getPhotos();
        // The root view receives the touch filter defined in onTouch.
        view.setOnTouchListener(this);
        panelContainer = (FrameLayout) findViewById(ResourceIds.panel_container);
        findViewById(ResourceIds.back).setOnClickListener(this);
        findViewById(ResourceIds.save).setOnClickListener(this);
        panelLayoutParams = (ConstraintLayout.LayoutParams) panelContainer.getLayoutParams();
        showAnimator = ValueAnimator.ofInt(0, 0);
        hideAnimator = ValueAnimator.ofInt(0, 0);
        showAnimator.addUpdateListener(this);
        hideAnimator.addUpdateListener(this);

        toolbarView = findViewById(ResourceIds.toolbar);
        navigationLayout = (NavigationLayout) findViewById(ResourceIds.navigation_layout);
        navigationLayout.setOnNavigationClickListener(this);
        // Builds the navigation items from the editor config's stitch menu. onNavigationClick
        // later reads each child's Integer tag as its action id.
        NavigationBinder.bind(this, navigationLayout, PhotoEditorLauncher.getConfig().getEditorConfig().getStitchMenu());
        stitchView = (StitchView) findViewById(ResourceIds.stitch_view);
        previewView = (StitchPreview) findViewById(ResourceIds.stitch_preview);
        previewToggle = (ImageView) findViewById(ResourceIds.preview);
        previewToggle.setOnClickListener(this);
        // Runs on a later pass of the main thread, after this method returns. Orientation is
        // forced to vertical before the stitch photos are built and set.
        stitchView.post(new Runnable() {
            @Override
            public void run() {
                stitchView.setOrientation(1);
                List<StitchPhoto> stitchPhotos = new ArrayList<>();
                for (Photo photo : photos) {
                    stitchPhotos.add(new StitchPhoto(StitchActivity.this, photo));
                }
                stitchView.setPhotos(stitchPhotos);
            }
        });
        stitchView.setOperateListener(new OperateListener<StitchPhoto>() {
            @Override
            public void onPhotoSelected(StitchPhoto current) {
                if (null == current) {
                    closeTool();
                    return;
                }
                if (photoTool == null) {
                    photoTool = new StitchToolbarController(StitchActivity.this, stitchView);
                }
                if (actionController.isShowing(filterTool)) {
                    actionController.setCurrent(filterTool);
                    return;
                }
                actionController.setCurrent(photoTool);
            }
        });

        actionController = new PanelAnimator(this, new PanelCallback() {
            @Override
            public void onShow(BasePanel controller) {
                // For panels that ask to hide the toolbar, the panel container slides up by its
                // own height. For other panels it slides down into place.
                if (controller.shouldHideToolbar()) {
                    hidePanel();
                    return;
                }
                showPanel();
            }

            @Override
            public void onHide(BasePanel controller) {
                // On hide, a container that was slid away is brought back, and the stitch view's
                // selection is cleared in every case.
                if (controller.shouldHideToolbar()) {
                    showPanel();
                }
                stitchView.clearSelection();
            }
        });
        PhotoScanner.getInstance().addListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each frame writes the animated value as the container's top margin. For a 300-pixel
        // container, hiding runs the margin from 0 to -300.
        panelLayoutParams.topMargin = (int) animation.getAnimatedValue();
        panelContainer.setLayoutParams(panelLayoutParams);
    }

    @Override
    public void onNavigationClick(int position) {
        if (!ClickThrottle.canClick())
            return;
        // Action ids are the Integer tags on the navigation children. Ids 100 to 105 all go to the
        // filter panel, with the id passed as its page type.
        int id = (Integer) navigationLayout.getChildAt(position).getTag();
        if (id == 0) {
            // orientation 1 stacks the photos vertically, 0 horizontally
            if (stitchView.getOrientation() == 1) {
                stitchView.setOrientation(0);
            } else {
                stitchView.setOrientation(1);
            }
        } else if (id == 1) {
            // Each tool panel is created on first use and reused afterwards.
            if (colorTool == null) {
                colorTool = new BorderPanel(this, stitchView);
            }
            actionController.setCurrent(colorTool);
        } else if (id == 2) {
            if (layoutTool == null) {
                layoutTool = new LayoutPanel(this, stitchView);
            }
            actionController.setCurrent(layoutTool);
        } else if (id == 3) {
            // Id 3 hands off to NavigationBinder with a fixed package string instead of opening a
            // panel.
            NavigationBinder.openApp(this, "photo.editor.photofilter.photocollage");
        } else if (id >= 100 && id <= 105) {
            applyFilter(id);
        }
    }

    /**
     * Maps each stitch photo back to its source Photo, keeping the stitch view's order.
     */
    public ArrayList<Photo> getSelectedPhotos() {
        ArrayList<Photo> out = new ArrayList<>();
        for (StitchPhoto stitchPhoto : stitchView.getPhotos()) {
            out.add(stitchPhoto.getPhoto());
        }
        return out;
    }

    public void hidePanel() {
        // Skips the animation when the margin already equals minus the height, which means the
        // container is fully hidden. Otherwise the range always starts at 0, not at the current
        // margin.
        if (panelLayoutParams.topMargin != -panelContainer.getHeight()) {
            hideAnimator.setIntValues(0, -panelContainer.getHeight());
            hideAnimator.start();
        }
    }

    public void closeTool() {
        actionController.hideCurrent();
    }

    public void shareStitched() {
        // Shows a toast and does not save when available storage is at or below the 50000000
        // threshold.
        if (StorageUtils.getAvailableStorageSize() <= 50000000L) {
            ToastUtils.showShortRes(this, ResourceIds2.storage_not_enough);
            return;
        }
        // The selection is cleared before the save task is built.
        stitchView.clearSelection();
        //先保存当前编辑后的图片到本地，然后去分享页面
        BitmapProvider bitmapProvider = new BitmapProvider() {
            @Override
            public Bitmap getThumbnail() {
                // One side of the thumbnail is fixed at 720 along the stitch view's cross axis.
                // For vertical stitching the scale is 720 divided by the view width, applied to
                // the total photo height: a 1080-wide view with 3240 of photos gives 0.667 and a
                // 720x2160 bitmap. Horizontal stitching uses the view height and the total photo
                // width in the same way.
                int thumbnailSize = 720;
                Bitmap bitmap;
                float scale;
                int targetWidth;
                int targetHeight;
                if (stitchView.getOrientation() == 1) {
                    scale = (float) thumbnailSize / stitchView.getWidth();
                    targetWidth = thumbnailSize;
                    targetHeight = (int) (stitchView.getAllPhotoHeight() * scale);
                    bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                } else {
                    scale = (float) thumbnailSize / stitchView.getHeight();
                    targetHeight = thumbnailSize;
                    targetWidth = (int) (stitchView.getAllPhotoWidth() * scale);
                    bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                }
                // White is painted first, then the canvas is scaled so the stitch view draws
                // itself at thumbnail size.
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                canvas.scale(scale, scale);
                stitchView.draw(canvas);
                return bitmap;
            }
        };
        // The task is saved with the first image extension and the caller's save listener. The
        // share screen is opened right after the task is handed to SaveManager.
        SaveTask saveTask = new BitmapSaveTask(bitmapProvider, params.getName(), MediaPathUtils.IMAGE_EXTENSIONS[0]);
        saveTask.setSaveListener(params.getSaveListener());
        SaveManager.getInstance().start(saveTask);
        IGoShareDelegate goShareRunnable = params.getShareDelegate();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                ShareActivity.launch(StitchActivity.this, new ShareParams().setGoHomeDelegate(params.getGoHomeDelegate()));
            }
        };
        // If a share delegate is given, it receives the launch runnable and decides when to run
        // it. Otherwise the runnable runs at once.
        if (goShareRunnable != null) {
            goShareRunnable.goShare(this, r);
        } else {
            r.run();
        }
    }

    public void showPanel() {
        // The container is made visible before it slides in. Nothing runs if the margin is already
        // 0; otherwise the range always starts at minus the height.
        panelContainer.setVisibility(View.VISIBLE);
        if (panelLayoutParams.topMargin != 0) {
            showAnimator.setIntValues(-panelContainer.getHeight(), 0);
            showAnimator.start();
        }
    }

    @Subscribe
    public void onCreateNew(CreateNewEvent event) {
        finish();
    }

    public void applyFilter(int type) {
        // The filter panel is created once. Each call reloads its pages for the given type before
        // showing it.
        if (filterTool == null) {
            filterTool = new TabPanel(this, stitchView);
        }
        filterTool.setupPages(type);
        actionController.setCurrent(filterTool);
    }

}
