/*
 * Runs a freehand drawing tool over the activity's current bitmap. initViews builds one
 * BrushSettings object shared by the DrawView, the size/opacity slider, the pen preview and three
 * horizontal lists: preset colors, bitmap brush styles and pens. It also registers with the
 * DrawHistory singleton, whose undo and redo counts set the buttons' enabled state. That state in
 * turn decides whether save renders anything and whether leaving needs confirmation. The eraser
 * toggle swaps in an EraserStroke and keeps the replaced pen in previousPen, which picking a color
 * or brush style, or pressing the toggle again, restores. Save exports on a pool thread and hands
 * the result back on the UI thread. The history is cleared when the view is destroyed.
 */
package com.prisario.photoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.adapter.ColorPickerAdapter;
import com.prisario.photoeditor.adapter.DrawBitmapAdapter;
import com.prisario.photoeditor.adapter.DrawPenAdapter;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.view.ColorPickerView;
import com.prisario.photoeditor.view.DoodlePenPreviewView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;
import com.welmerix.draw.DrawView;

import catalog.BitmapPenStyleLibrary;
import callback.ActionCallback;
import app.drawing.BrushSettings;
import app.drawing.DrawHistory;
import app.drawing.ToolFactory;
import app.pen.popup.DualPenPopup;
import app.pen.stroke.BitmapPenStyle;
import app.pen.stroke.BitmapStroke;
import app.pen.stroke.EraserStroke;
import app.pen.stroke.Stroke;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;
import app.util.TabLayoutStyler;
import app.util2.DensityUtil;

import color.ColorLibrary;

import listener.SeekBarListener;

import threadpool.ProxyThreadPools;

import java.util.List;

public class DrawFragment extends BaseFragment implements View.OnClickListener, DrawHistory.HistoryListener, SeekBarListener, ColorPickerView.OnColorPickerChangeListener {

    private PhotoEditorActivity activity;
    private DualPenPopup modePopup;
    private View undoButton;
    private View redoButton;
    private TextView modeText;
    private TextView sizeText;
    private DrawView drawView;
    private DoodlePenPreviewView penPreview;
    private CustomSeekBar sizeSeekBar;
    private ColorPickerView colorPicker;
    private ColorPickerAdapter colorAdapter;
    private DrawBitmapAdapter bitmapAdapter;
    private DrawPenAdapter penAdapter;
    private Stroke previousPen;
    private EraserStroke eraserPen;
    private ImageView eraserToggle;
    /**
     * Shared settings: the slider, color list, pen choice and color picker all write here, and the
     * DrawView reads it.
     */
    private BrushSettings drawConfig;

    @Override
    public void hideColorPicker() {
        colorPicker.setVisibility(View.GONE);
        colorPicker.setCurrentBitmap(null);
    }

    @Override
    public void onColorChanged(int pickedColor) {
        // A picked value of 0 is ignored. Any other color ends eraser mode, restoring the saved
        // pen, before it is applied.
        if (pickedColor != 0) {
            if (eraserToggle.isSelected()) {
                eraserToggle.setSelected(false);
                drawView.setPen(previousPen);
                penAdapter.refreshSelection();
            }
            drawConfig.setColor(pickedColor, true);
            colorAdapter.refreshSelection();
        }
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.fragmentDraw;
    }

    @Override
    public void onHistoryChanged(final int undoCount, final int redoCount) {
        // Posted with runOnUiThread so DrawHistory can report from any thread. A count of 0 dims
        // the button to 0.4 alpha and disables it, and canExit and save later read that enabled
        // state.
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
    protected void initViews(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
        // Consumes every touch on the root view.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        List<BitmapPenStyle> brushDrawData = BitmapPenStyleLibrary.getInstance().getAllStyles();
        List<Stroke> penList = ToolFactory.createTools(activity);

        eraserPen = new EraserStroke(activity);
        rootView.findViewById(ResourceIds.drawCancel).setOnClickListener(this);
        rootView.findViewById(ResourceIds.drawSave).setOnClickListener(this);
        undoButton = rootView.findViewById(ResourceIds.undo);
        undoButton.setOnClickListener(this);
        // Both buttons start dimmed and disabled, matching an empty history until the first
        // onHistoryChanged.
        undoButton.setAlpha(0.4f);
        undoButton.setEnabled(false);
        redoButton = rootView.findViewById(ResourceIds.redo);
        redoButton.setOnClickListener(this);
        redoButton.setAlpha(0.4f);
        redoButton.setEnabled(false);
        drawView = rootView.findViewById(ResourceIds.drawView);
        drawView.setDrawEnable(true);
        // Pen size runs from 2dp to 30dp with the slider at 20. The color comes from the entry at
        // index 5 of the plain colors.
        drawConfig = new BrushSettings()
                .setSpacing(4.0f)
                .setHardness(0.3f)
                .setColor(ColorLibrary.getInstance(activity).getPlainColors().get(5).getColor0(), false)
                .setAlpha(100)
                .setMinSize(DensityUtil.dp2px(activity, 2.0f))
                .setMaxSize(DensityUtil.dp2px(activity, 30.0f))
                .setProgress(20);
        drawView.setDrawConfigure(drawConfig);
        // The first tool from ToolFactory is the starting pen. The pen list's selection is read
        // from drawView.getPen(), so it follows whatever pen is set.
        drawView.setPen(penList.get(0));
        Bitmap origin = activity.getCurrentBitmap();
        drawView.setImageBitmap(origin);
        // DrawHistory is a singleton, so this listener stays registered until onDestroyView clears
        // the history.
        DrawHistory.getInstance().setListener(this);
        penPreview = rootView.findViewById(ResourceIds.penPreview);
        modeText = rootView.findViewById(ResourceIds.modeText);
        modeText.setOnClickListener(this);
        sizeText = rootView.findViewById(ResourceIds.sizeValue);
        sizeSeekBar = rootView.findViewById(ResourceIds.sizeSeekBar);
        sizeSeekBar.setProgress(drawConfig.getProgress());
        sizeSeekBar.setOnSeekBarChangeListener(this);
        eraserToggle = rootView.findViewById(ResourceIds.eraser);
        eraserToggle.setOnClickListener(this);
        eraserToggle.setSelected(false);
        RecyclerView colorRcv = rootView.findViewById(ResourceIds.colorRecycler);
        int spaceHori = DensityUtil.dp2px(activity, 4.0f);
        colorRcv.addItemDecoration(new LinearItemDecoration(0, true, false, spaceHori, spaceHori));
        colorRcv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        colorRcv.setAdapter(colorAdapter = new ColorPickerAdapter(activity, new ColorPickerAdapter.ColorPickerListener() {
            @Override
            public void onColorPicked(int index, int color) {
                // the first item opens the color picker
                if (index == 0) {
                    showColorPicker();
                    return;
                }
                // A preset color closes the picker, ends eraser mode and is applied with the
                // second argument false, unlike picker colors, which pass true.
                hideColorPicker();
                if (eraserToggle.isSelected()) {
                    eraserToggle.setSelected(false);
                    drawView.setPen(previousPen);
                    penAdapter.refreshSelection();
                }
                drawConfig.setColor(color, false);
                colorAdapter.refreshSelection();

            }

            @Override
            public int getSelectedColor() {
                return drawConfig.getColor();
            }

            @Override
            public boolean isCustomMode() {
                return drawConfig.isColorEnabled();
            }
        }));

        final int bitmapSpace = DensityUtil.dp2px(activity, 4.0f);
        RecyclerView bitmapRcv = rootView.findViewById(ResourceIds.brushRecycler);
        bitmapRcv.addItemDecoration(new LinearItemDecoration(bitmapSpace, true, false, bitmapSpace, bitmapSpace));
        bitmapRcv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        bitmapRcv.setAdapter(bitmapAdapter = new DrawBitmapAdapter(activity, brushDrawData, new DrawBitmapAdapter.DrawBitmapListener() {
            @Override
            public void onItemClick(BitmapPenStyle penStyle) {
                // Choosing a brush style first restores the saved pen. The style is applied only
                // if that pen is a BitmapStroke.
                if (eraserToggle.isSelected()) {
                    eraserToggle.setSelected(false);
                    drawView.setPen(previousPen);
                    penAdapter.refreshSelection();
                }
                if (drawView.getPen() instanceof BitmapStroke) {
                    ((BitmapStroke) drawView.getPen()).setPenStyle(penStyle);
                }
            }

            @Override
            public BitmapPenStyle getSelectedItem() {
                // Returns null when the current pen is not a BitmapStroke, so no style shows as
                // selected.
                return drawView.getPen() instanceof BitmapStroke ?
                        ((BitmapStroke) drawView.getPen()).getPenStyle() : null;
            }
        }));

        final int space = DensityUtil.dp2px(activity, 8.0f);
        RecyclerView penRcv = rootView.findViewById(ResourceIds.penRecycler);
        penRcv.addItemDecoration(new LinearItemDecoration(space, true, false, space, space));
        penRcv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        penRcv.setAdapter(penAdapter = new DrawPenAdapter(activity, penList, new DrawPenAdapter.DrawPenSelector() {
            @Override
            public Stroke getSelectedItem() {
                return drawView.getPen();
            }

            @Override
            public void onItemSelected(Stroke penItem) {
                hideColorPicker();
                // Bitmap pens use a 30–60dp size range and show the brush-style list instead of
                // the colors. The first style is the default when none is set. Other pens go back
                // to 2–30dp with the color list.
                if (penItem instanceof BitmapStroke) {
                    drawConfig.setMinSize(DensityUtil.dp2px(activity, 30.0f))
                            .setMaxSize(DensityUtil.dp2px(activity, 60.0f));
                    colorRcv.setVisibility(View.GONE);
                    bitmapRcv.setVisibility(View.VISIBLE);
                    BitmapStroke bitmapPenItem = ((BitmapStroke) penItem);
                    if (bitmapPenItem.getPenStyle() == null) {
                        bitmapPenItem.setPenStyle(brushDrawData.get(0));
                    }
                } else {
                    drawConfig.setMinSize(DensityUtil.dp2px(activity, 2.0f))
                            .setMaxSize(DensityUtil.dp2px(activity, 30.0f));
                    colorRcv.setVisibility(View.VISIBLE);
                    bitmapRcv.setVisibility(View.GONE);
                }
                drawView.setPen(penItem);
                // A newly chosen pen replaces the eraser directly, so the toggle is only
                // deselected and previousPen is not used.
                if (eraserToggle.isSelected()) {
                    eraserToggle.setSelected(false);
                }
            }
        }));

        colorPicker = rootView.findViewById(ResourceIds.colorPickerView);
        colorPicker.setOnColorPickerChangeListener(this);
    }

    @Override
    public boolean canExit() {
        // With neither undo nor redo available there is nothing to lose, so leaving is allowed at
        // once. Otherwise the first attempt shows the exit dialog and is blocked. Confirming sets
        // registered and calls handleBackPressed again, which then passes.
        if (!undoButton.isEnabled() && !redoButton.isEnabled()) {
            return false;
        }
        if (!this.registered) {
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

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // In size mode the preview is hidden while dragging; onStopTrackingTouch shows it again at
        // the final size. The mode is known only from the label's text.
        if (this.modeText.getText().equals(this.activity.getString(ResourceIds2.sizeText))) {
            this.penPreview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (PhotoEditorActivity) context;
    }

    @Override
    public void onClick(View v) {
        // Every click on this fragment's buttons closes the color picker first.
        hideColorPicker();
        final int id = v.getId();
        if (id == ResourceIds.drawCancel) {
            handleBackPressed();
        } else if (id == ResourceIds.undo) {
            // undo and redo return a cache file path, which the DrawView loads.
            drawView.setCacheFilePath(DrawHistory.getInstance().undo());
        } else if (id == ResourceIds.redo) {
            drawView.setCacheFilePath(DrawHistory.getInstance().redo());
        } else if (id == ResourceIds.drawSave) {
            // With undo disabled there is nothing to save, so the tool is left without rendering.
            if (!undoButton.isEnabled()) {
                handleBackPressed();
                return;
            }
            // Set before leaving so the handleBackPressed after the render passes canExit without
            // the exit dialog.
            this.registered = true;
            activity.showLoading(true);
            ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap resultBitmap = drawView.exportBitmap();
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
        } else if (id == ResourceIds.modeText) {
            if (modePopup == null) {
                // Created once, on first use. Each choice switches the label between size and
                // opacity and loads the matching stored value into the shared slider.
                modePopup = new DualPenPopup(this.activity,
                        new DualPenPopup.PenChoiceListener() {
                            @Override
                            public void onPenChosen() {
                                if (modeText.getText().equals(activity.getString(ResourceIds2.sizeText))) {
                                    modeText.setText(activity.getString(ResourceIds2.opacityText));
                                    sizeSeekBar.setProgress(drawConfig.getAlpha());
                                } else {
                                    modeText.setText(activity.getString(ResourceIds2.sizeText));
                                    sizeSeekBar.setProgress(drawConfig.getProgress());
                                }
                            }
                        });
            }

            // Marks the current mode in the popup before it is shown anchored to the label.
            if (modeText.getText().equals(activity.getString(ResourceIds2.sizeText))) {
                modePopup.updateSelection(activity.getString(ResourceIds2.sizeText));
            } else {
                modePopup.updateSelection(activity.getString(ResourceIds2.opacityText));
            }
            modePopup.show(v);
        } else if (id == ResourceIds.eraser) {
            // Turning the eraser on saves the current pen; turning it off restores it. The pen
            // list refreshes in both cases.
            if (!eraserToggle.isSelected()) {
                previousPen = drawView.getPen();
                eraserToggle.setSelected(true);
                drawView.setPen(eraserPen);
                penAdapter.refreshSelection();
            } else {
                eraserToggle.setSelected(false);
                drawView.setPen(previousPen);
                penAdapter.refreshSelection();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared singleton history so the next drawing session starts with an empty
        // history.
        DrawHistory.getInstance().clear();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label always shows the value, but it is stored as size or as opacity depending on
        // the current mode label.
        sizeText.setText(String.valueOf(progress));
        if (modeText.getText().equals(activity.getString(ResourceIds2.sizeText))) {
            drawConfig.setProgress(progress);
            penPreview.setPaintStrokeWidth(drawConfig.getCurrentSize());
        } else {
            drawConfig.setAlpha(progress);
        }
    }

    public void showColorPicker() {
        colorPicker.setVisibility(View.VISIBLE);
        // The picker works on a snapshot of the DrawView, taken each time it opens.
        colorPicker.setCurrentBitmap(TabLayoutStyler.getViewBitmap(drawView));
        colorPicker.startPicking();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A finished drag also closes the color picker, and in size mode shows the preview again
        // at the new size.
        hideColorPicker();
        if (this.modeText.getText().equals(this.activity.getString(ResourceIds2.sizeText))) {
            this.penPreview.setPaintStrokeWidth(this.drawConfig.getCurrentSize());
            this.penPreview.setVisibility(View.VISIBLE);
        }
    }
}
