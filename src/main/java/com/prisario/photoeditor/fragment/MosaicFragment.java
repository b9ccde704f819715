/*
 * Lets the user brush a mosaic effect onto the activity's current bitmap, erase parts of it, undo
 * and redo, and apply the result. A DrawView paints with either the mosaic pen or the eraser pen.
 * selectMosaic prepares the mosaic pen's shader from a pixelated or blurred copy of the original
 * image, or from an asset texture. The DrawHistory singleton reports undo and redo counts through
 * onHistoryChanged, which enables the buttons; an enabled undo button is also how save and canExit
 * tell that there are changes. Saving renders the bitmap on a pool thread and hands it back on the
 * UI thread, and the history is cleared when the view is destroyed.
 */
package com.prisario.photoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.adapter.MosaicAdapter;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.entity.MosaicGroup;
import com.prisario.photoeditor.view.DoodlePenPreviewView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;
import com.welmerix.draw.DrawView;

import app.util.BlurUtil;
import app.util2.DensityUtil;
import app.util2.Logger;
import app.util2.ScreenUtils;
import app.drawing.BrushSettings;
import app.drawing.DrawHistory;
import app.pen.stroke.EraserStroke;
import pen.MosaicPen;
import listener.SeekBarListener;
import catalog.MosaicCatalog;
import callback.ActionCallback;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import threadpool.ProxyThreadPools;

public class MosaicFragment extends BaseFragment implements View.OnClickListener, DrawHistory.HistoryListener, SeekBarListener {
    private PhotoEditorActivity activity;
    private DrawView drawView;
    private DoodlePenPreviewView penPreview;
    /**
     * Brush settings shared by the DrawView, the size seek bar and the pen preview; seek bar
     * progress changes the size that getCurrentSize reports.
     */
    private BrushSettings drawConfigure;
    private View undoButton;
    private View redoButton;
    private TextView strengthLabel;
    private CustomSeekBar strengthSeekBar;
    private ImageView eraseToggle;
    private RecyclerView recyclerView;
    private MosaicAdapter adapter;
    private MosaicGroup.MosaicEntity selectedEntity;
    private Bitmap originalBitmap;
    /**
     * The pen used while the eraser toggle is on; mosaicPen is used otherwise.
     */
    private EraserStroke brushPen;
    private MosaicPen mosaicPen;

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.fragment_mosaic;
    }

    /**
     * Wrapped in runOnUiThread so the buttons are only touched on the UI thread, whichever thread
     * DrawHistory reports from. Disabled buttons are dimmed to 0.4 alpha.
     */
    @Override
    public void onHistoryChanged(int undoCount, int redoCount) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                undoButton.setAlpha(undoCount > 0 ? 1.0f : 0.4f);
                undoButton.setEnabled(undoCount > 0);
                redoButton.setAlpha(redoCount > 0 ? 1.0f : 0.4f);
                redoButton.setEnabled(redoCount > 0);
            }
        });
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The size preview is hidden while dragging and shown again with the final width on
        // release.
        penPreview.setVisibility(View.GONE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        penPreview.setPaintStrokeWidth(drawConfigure.getCurrentSize());
        penPreview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (PhotoEditorActivity) context;
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
        originalBitmap = activity.getCurrentBitmap();
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        brushPen = new EraserStroke(activity);
        mosaicPen = new MosaicPen(activity);

        rootView.findViewById(ResourceIds.btn_back).setOnClickListener(this);
        rootView.findViewById(ResourceIds.btn_done).setOnClickListener(this);
        undoButton = rootView.findViewById(ResourceIds.btn_undo);
        undoButton.setOnClickListener(this);
        // Both history buttons start disabled because the history begins empty.
        undoButton.setAlpha(0.4f);
        undoButton.setEnabled(false);
        redoButton = rootView.findViewById(ResourceIds.btn_redo);
        redoButton.setOnClickListener(this);
        redoButton.setAlpha(0.4f);
        redoButton.setEnabled(false);

        drawView = rootView.findViewById(ResourceIds.draw_view);
        drawView.setDrawEnable(true);
        // The seek bar starts at progress 50, and the brush width comes from getCurrentSize within
        // the 4 dp to 60 dp range.
        drawConfigure = new BrushSettings()
                .setSpacing(4.0f)
                .setHardness(0.3f)
                .setAlpha(100)
                .setMinSize(DensityUtil.dp2px(activity, 4.0f))
                .setMaxSize(DensityUtil.dp2px(activity, 60.0f))
                .setProgress(50)
                .setSmooth(true)
                .setPressureSensitive(true);
        drawView.setDrawConfigure(drawConfigure);
        drawView.setPen(mosaicPen);
        drawView.setImageBitmap(originalBitmap);
        // This fragment becomes the listener of the shared history singleton, and onDestroyView
        // clears that history.
        DrawHistory.getInstance().setListener(this);

        penPreview = rootView.findViewById(ResourceIds.pen_preview);
        strengthLabel = rootView.findViewById(ResourceIds.tv_pen_size);
        strengthSeekBar = rootView.findViewById(ResourceIds.seek_bar_pen_size);
        strengthSeekBar.setProgress(drawConfigure.getProgress());
        strengthSeekBar.setOnSeekBarChangeListener(this);
        eraseToggle = rootView.findViewById(ResourceIds.btn_eraser);
        eraseToggle.setOnClickListener(this);
        eraseToggle.setSelected(false);

        int padding = DensityUtil.dp2px(activity, 4.0f);
        recyclerView = rootView.findViewById(ResourceIds.mosaic_recycler_view);
        recyclerView.addItemDecoration(new LinearItemDecoration(padding, true, false, padding, padding));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // isNoneSelected reports the eraser state, so the adapter can show no mosaic as selected
        // while erasing.
        adapter = new MosaicAdapter(activity, new MosaicAdapter.Callback() {
            @Override
            public void setSelected(MosaicGroup.MosaicEntity mosaic) {
                selectMosaic(mosaic);
            }

            @Override
            public boolean isNoneSelected() {
                return eraseToggle.isSelected();
            }

            @Override
            public MosaicGroup.MosaicEntity getSelected() {
                return getSelectedEntity();
            }
        });
        recyclerView.setAdapter(adapter);
        // The first entry of the first catalog group is selected at start; the catalog must hold
        // at least one group with one entry.
        selectMosaic(MosaicCatalog.getInstance().getMosaicGroups().get(0).getMosaicList().get(0));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.btn_back) {
            handleBackPressed();
        } else if (id == ResourceIds.btn_undo) {
            // undo and redo return a cache file path, and the DrawView restores its drawing from
            // that path.
            drawView.setCacheFilePath(DrawHistory.getInstance().undo());
        } else if (id == ResourceIds.btn_redo) {
            drawView.setCacheFilePath(DrawHistory.getInstance().redo());
        } else if (id == ResourceIds.btn_done) {
            // A disabled undo button means there is no stroke to undo, so done just closes without
            // rendering a bitmap.
            if (!undoButton.isEnabled()) {
                handleBackPressed();
                return;
            }
            // Marking the fragment as settled makes canExit skip the exit dialog when
            // handleBackPressed runs after the save.
            registered = true;
            activity.showLoading(true);
            ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = drawView.getResultBitmap();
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
        } else if (id == ResourceIds.btn_eraser) {
            // Toggles between eraser and mosaic pen, then refreshes the list so its selection
            // follows isNoneSelected.
            if (!eraseToggle.isSelected()) {
                eraseToggle.setSelected(true);
                drawView.setPen(brushPen);
            } else {
                eraseToggle.setSelected(false);
                drawView.setPen(mosaicPen);
            }
            adapter.refreshChecked();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The history is a singleton, so it is cleared here so the next session does not inherit
        // old entries.
        DrawHistory.getInstance().clear();
    }

    public MosaicGroup.MosaicEntity getSelectedEntity() {
        return selectedEntity;
    }

    /**
     * Picking any mosaic turns the eraser off and switches back to the mosaic pen before the
     * shader is rebuilt.
     */
    public void selectMosaic(MosaicGroup.MosaicEntity mosaic) {
        selectedEntity = mosaic;
        eraseToggle.setSelected(false);
        drawView.setPen(mosaicPen);

        // These two built-in entries are generated from the photo itself, and every other entry is
        // loaded as a texture from assets.
        if (selectedEntity.getShaderPath().equals("mosaic/0_shader.webp")) {
            Bitmap mosaicSource;

            // Shrink the image so that each remaining pixel stands for one mosaic block.
            int bitmapWidth = originalBitmap.getWidth();
            int bitmapHeight = originalBitmap.getHeight();
            int targetSize = DensityUtil.dp2px(activity, 12);
            // Example: a 3000 px wide bitmap on a 1080 px screen at density 3 gives targetSize 36,
            // integer division 1080 / 36 = 30 blocks, scale 3000 / 30 = 100, so the source shrinks
            // to 30 px wide. A narrower bitmap divides its own width by targetSize instead.
            float scale = (float)bitmapWidth / (float)(bitmapWidth > ScreenUtils.getScreenWidth(activity)
                    ? ScreenUtils.getScreenWidth(activity) / targetSize
                    : bitmapWidth / targetSize);
            Matrix matrix = new Matrix();
            float inverse = 1f / scale;
            matrix.setScale(inverse, inverse);
            // Filtering is off, so each shrunk pixel stays a hard-edged block when it is scaled up
            // again.
            mosaicSource = Bitmap.createBitmap(originalBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);

            // Example continued: 30 px is below 200, so zoom = 200 / 30 ≈ 6.67 brings the source
            // back up to about 200 px wide without blending the blocks.
            if (mosaicSource.getWidth() < 200) {
                float zoom = 200f / (float)mosaicSource.getWidth();
                matrix.setScale(zoom, zoom);
                mosaicSource = Bitmap.createBitmap(mosaicSource, 0, 0, mosaicSource.getWidth(), mosaicSource.getHeight(), matrix, false);
            }
            mosaicPen.setMosaicType(0);
            mosaicPen.setShaderBitmap(mosaicSource);
        } else if (selectedEntity.getShaderPath().equals("mosaic/1_shader.webp")) {
            Bitmap mosaicSource;
            int bitmapWidth = originalBitmap.getWidth();
            int bitmapHeight = originalBitmap.getHeight();
            int targetSize = DensityUtil.dp2px(activity, 8);
            float scale = (float) bitmapWidth / (float)(bitmapWidth > ScreenUtils.getScreenWidth(activity)
                    ? ScreenUtils.getScreenWidth(activity) / targetSize
                    : bitmapWidth / targetSize);
            Matrix matrix = new Matrix();
            float inverse = 1f / scale;
            matrix.setScale(inverse, inverse);
            mosaicSource = Bitmap.createBitmap(originalBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
            // This entry uses 8 dp blocks and blurs them with radius 5 before enlarging, which
            // gives soft blobs rather than hard squares. For example, a 1080 px image on a 1080 px
            // screen at density 3 shrinks to 45 px and is then zoomed by 16 to 720 px.
            mosaicSource = BlurUtil.blur(mosaicSource, 5);
            if (mosaicSource.getWidth() < 720) {
                float zoom = 720f / (float)mosaicSource.getWidth();
                matrix.setScale(zoom, zoom);
                mosaicSource = Bitmap.createBitmap(mosaicSource, 0, 0, mosaicSource.getWidth(), mosaicSource.getHeight(), matrix, false);
            }
            mosaicPen.setMosaicType(1);
            mosaicPen.setShaderBitmap(mosaicSource);
        } else {
            try {
                // If the asset cannot be opened or decoded, the exception is only printed in debug
                // builds and the pen keeps whatever shader it had before.
                Bitmap bitmap = BitmapFactory.decodeStream(activity.getAssets().open(selectedEntity.getShaderPath()));
                mosaicPen.setMosaicType(2);
                mosaicPen.setShaderBitmap(bitmap);
            } catch (Exception e) {
                if (Logger.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label shows raw progress, while the pen preview gets the pixel width computed from
        // it.
        strengthLabel.setText(String.valueOf(progress));
        drawConfigure.setProgress(progress);
        penPreview.setPaintStrokeWidth(drawConfigure.getCurrentSize());
    }

    /**
     * Returns false when there is no undo or redo history, or when the fragment is already
     * settled. Otherwise it opens the exit dialog and returns true; confirming the dialog marks
     * the fragment settled and calls handleBackPressed again, and this time canExit returns false.
     */
    @Override
    public boolean canExit() {
        if (!undoButton.isEnabled() && !redoButton.isEnabled()) {
            return false;
        } else if (!this.registered) {
            showExitDialog(new ActionCallback() {
                @Override
                public void execute() {
                    registered = true;
                    handleBackPressed();
                }
            });
        }

        return !this.registered;
    }

}
