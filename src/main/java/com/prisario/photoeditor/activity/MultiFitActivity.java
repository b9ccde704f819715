package com.prisario.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.entity.FrameBean;
import com.prisario.photoeditor.entity.MultiFitPhoto;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.IGoShareDelegate;
import com.prisario.photoeditor.manager.params.MultiFitParams;
import com.prisario.photoeditor.manager.params.ShareParams;

import java.util.ArrayList;
import java.util.List;

import app.editor.panel.BgPanelManager;
import app.editor.panel.OverlayHolder;
import app.export.MultiFitExportTask;
import app.export.SaveManager;
import photo.to.video.music.slideshow.R;
import threadpool.ProxyThreadPools;
import ui.background.BgState;

/**
 * Multi-fit: every picked photo is fitted on the same kind of background (colour, gradient,
 * image or the photo blurred) and saved as one square picture each. The background settings live
 * in one BgState that the edit panels change; after each change they ask the screen to redraw the
 * preview of the photo shown. Saving hands all photos to MultiFitExportTask.
 */
public class MultiFitActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null when the intent carries no params; onInit then closes the screen before anything reads
     * it.
     */
    private MultiFitParams params;
    private final ArrayList<Photo> selectedPhotos = new ArrayList<>();
    /**
     * Index into selectedPhotos of the photo previewed. removePhoto pulls it back in range, and
     * refreshPreview clamps it again before use.
     */
    private int currentIndex;
    private BgState bgState;
    /**
     * Side of the square preview in pixels: the screen width, so 1080 pixels wide gives a 1080 x
     * 1080 preview.
     */
    private int previewSize;
    private ImageView previewView;
    private View editPanelContainer;
    /**
     * The background tabs (image, background kinds, image groups) and the holder of the colour,
     * gradient and matte pickers they open over the tabs.
     */
    private BgPanelManager bgPanelManager;
    private OverlayHolder overlayHolder;
    /**
     * Counts the preview renders, so a render that finishes after a newer one started is dropped.
     */
    private int renderVersion;

    public static void launch(Activity activity, int requestCode, MultiFitParams params) {
        Intent intent = new Intent(activity, MultiFitActivity.class);
        intent.putExtra(MultiFitParams.EXTRA_KEY, params);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_fit;
    }

    @Override
    protected boolean isEditorActivity() {
        return true;
    }

    @Override
    protected void initView(@Nullable View view, Bundle savedInstanceState) {
        params = getIntent().getParcelableExtra(MultiFitParams.EXTRA_KEY);
        previewView = findViewById(R.id.multi_fit_preview);
        editPanelContainer = findViewById(R.id.multi_fit_panel_container);
        previewView.setOnClickListener(this);
        findViewById(R.id.multi_fit_back).setOnClickListener(this);
        findViewById(R.id.multi_fit_save).setOnClickListener(this);
        previewSize = getResources().getDisplayMetrics().widthPixels;
        bgState = new BgState(this, previewSize);
        overlayHolder = new OverlayHolder((FrameLayout) findViewById(R.id.multi_fit_overlay));
        bgPanelManager = new BgPanelManager(this, bgState, overlayHolder);
        bgPanelManager.addTo((FrameLayout) editPanelContainer);
    }

    /**
     * Back first closes a picker opened over the background tabs.
     */
    @Override
    public void onBackPressed() {
        // removeTopView returning true means a picker was closed, and that uses up the back press.
        if (overlayHolder != null && overlayHolder.removeTopView()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        // Without at least one photo there is nothing to preview, so the screen closes. Everything
        // after this point relies on the list being non-empty.
        if (params == null || params.getPhotos() == null || params.getPhotos().isEmpty()) {
            finish();
            return;
        }
        // The photos are copied into this screen's own list, so adding or removing here leaves the
        // params' list as it was.
        selectedPhotos.addAll(params.getPhotos());
        refreshPreview();
    }

    public ArrayList<Photo> getSelectedPhotos() {
        return selectedPhotos;
    }

    public List<String> getPhotoPaths() {
        List<String> paths = new ArrayList<>();
        for (Photo photo : selectedPhotos) {
            paths.add(photo.getData());
        }
        return paths;
    }

    public void previewPhoto(Photo photo) {
        // Matches by equals(). A photo that is not in the selection leaves the preview unchanged.
        int index = selectedPhotos.indexOf(photo);
        if (index >= 0) {
            currentIndex = index;
            refreshPreview();
        }
    }

    public void addPhoto(Photo photo) {
        // A photo already in the selection is not added twice. The preview is not redrawn here;
        // that waits for onConfirm.
        if (!selectedPhotos.contains(photo)) {
            selectedPhotos.add(photo);
        }
    }

    /**
     * Removes the photo; the last photo stays, so there is always one to preview.
     */
    public void removePhoto(Photo photo) {
        // This check comes first, so the last photo is kept even when it is not the one asked for.
        if (selectedPhotos.size() <= 1) {
            return;
        }
        selectedPhotos.remove(photo);
        // Keeps the index valid after a removal: with 3 photos at index 2, removing one sets it to
        // 1.
        if (currentIndex >= selectedPhotos.size()) {
            currentIndex = selectedPhotos.size() - 1;
        }
    }

    /**
     * The photo picker panel is done: the preview shows the current photo of the new selection.
     */
    public void onConfirm() {
        closeEditPanel();
    }

    public void closeEditPanel() {
        editPanelContainer.setVisibility(View.GONE);
        refreshPreview();
    }

    public FrameBean.Frame getFrame() {
        return bgState.getFrame();
    }

    public void setFrame(FrameBean.Frame frame) {
        bgState.setFrame(frame);
        refreshPreview();
    }

    public void updateBackground() {
        refreshPreview();
    }

    public void onFilterChanged() {
        refreshPreview();
    }

    public void onStyleChanged() {
        refreshPreview();
    }

    public void updateFilter() {
        refreshPreview();
    }

    public void updateColorLayer() {
        refreshPreview();
    }

    /**
     * Draws the current photo on the background at preview size, off the main thread.
     */
    public void refreshPreview() {
        if (selectedPhotos.isEmpty() || previewSize <= 0) {
            return;
        }
        final Photo photo = selectedPhotos.get(Math.min(currentIndex, selectedPhotos.size() - 1));
        // Incremented on the main thread before the task starts, so each render holds its own
        // number to compare on return.
        final int version = ++renderVersion;
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap preview = renderPreview(photo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the newest render is shown. A failed decode (null) keeps the image
                        // already shown.
                        if (version == renderVersion && preview != null && !isFinishing()) {
                            previewView.setImageBitmap(preview);
                        }
                    }
                });
            }
        });
    }

    private Bitmap renderPreview(Photo photo) {
        // Decodes the full photo again on every render, sampled to at most 2048 pixels on its
        // longer edge.
        Bitmap source = PhotoEditorActivity.decodePhoto(photo.getData());
        if (source == null) {
            return null;
        }
        int size = previewSize;
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The object's type decides how the background is drawn. Any other type, null included,
        // leaves the square transparent.
        Object background = bgState.getBgObject();
        if (background instanceof Integer) {
            canvas.drawColor((Integer) background);
        } else if (background instanceof Drawable) {
            Drawable drawable = (Drawable) background;
            // A drawable is stretched over the whole square.
            drawable.setBounds(0, 0, size, size);
            drawable.draw(canvas);
        } else if (background instanceof Shader) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader((Shader) background);
            canvas.drawRect(0, 0, size, size, paint);
        } else if (background instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) background;
            canvas.drawBitmap(bitmap, bgState.fitCenterMatrix(bitmap, size, size), null);
        }
        // The photo goes over the background, filtered so the scaled pixels look smooth.
        canvas.drawBitmap(source, bgState.scaledCenterMatrix(source, size, size), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.multi_fit_back) {
            onBackPressed();
        } else if (id == R.id.multi_fit_save) {
            save();
        } else if (id == R.id.multi_fit_preview) {
            // A tap on the preview moves on to the next photo.
            currentIndex = (currentIndex + 1) % selectedPhotos.size();
            refreshPreview();
        }
    }

    /**
     * Saves every photo on its background into the folder of the params, then opens the share
     * screen, through the share delegate when the params have one.
     */
    private void save() {
        List<MultiFitPhoto> photos = new ArrayList<>();
        for (Photo photo : selectedPhotos) {
            photos.add(new MultiFitPhoto(photo));
        }
        MultiFitExportTask task = new MultiFitExportTask(photos, params.getName(), bgState);
        task.setSaveListener(params.getSaveListener());
        // The export runs through the save manager, started before the share screen opens.
        SaveManager.getInstance().start(task);
        Runnable shareTask = new Runnable() {
            @Override
            public void run() {
                ShareActivity.launch(MultiFitActivity.this, new ShareParams().setGoHomeDelegate(params.getGoHomeDelegate()));
            }
        };
        IGoShareDelegate delegate = params.getShareDelegate();
        if (delegate != null) {
            // The delegate decides when shareTask runs.
            delegate.goShare(this, shareTask);
        } else {
            shareTask.run();
        }
    }
}
