/*
 * Drives a doodle menu over a DrawView. It owns one BrushSettings object shared by the draw view
 * and all controls, a list of stroke tools, an eraser pen, and undo/redo buttons wired to the
 * DrawHistory singleton. Picking a pen, color or bitmap style changes the pen or the brush
 * settings of the draw view. The eraser button swaps in the eraser pen and keeps the previous pen
 * in lastPen; a later color pick, style pick or erase toggle-off restores that pen. One seek bar
 * edits either brush size or alpha, depending on the text of the pen-mode label, which a popup
 * toggles.
 */
package collage.panels;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.adapter.ColorPickerAdapter;
import com.prisario.photoeditor.adapter.DrawBitmapAdapter;
import com.prisario.photoeditor.adapter.DrawPenAdapter;
import com.prisario.photoeditor.dialog.DialogExit;
import com.prisario.photoeditor.view.DoodlePenPreviewView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;
import com.welmerix.draw.DrawView;

import java.util.List;

import catalog.BitmapPenStyleLibrary;
import color.ColorLibrary;
import callback.ActionCallback;
import app.drawing.BrushSettings;
import app.drawing.DrawHistory;
import app.drawing.ToolFactory;
import listener.SeekBarListener;
import app.panel.BasePanel;
import app.pen.popup.DualPenPopup;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;
import app.pen.stroke.BitmapPenStyle;
import app.pen.stroke.BitmapStroke;
import app.pen.stroke.EraserStroke;
import app.pen.stroke.Stroke;
import app.util2.DensityUtil;
import app.util2.ClickThrottle;

public class DoodlePanel extends BasePanel implements View.OnClickListener,
        DrawHistory.HistoryListener, SeekBarListener {
    private CollageActivity activity;
    private View doodleLayout;
    private TextView penModeText, strokeWidthText;
    private CustomSeekBar strokeSeekBar;
    private DualPenPopup penModePopup;
    private DrawView drawView;
    private ImageView eraseButton;
    private View redoButton;
    private View undoButton;
    /**
     * The same object is handed to drawView in initViews, and later changes are made to it in
     * place rather than by setting a new one.
     */
    private BrushSettings drawConfigure;

    // 橡皮擦畫筆
    private EraserStroke eraserPen;


    private DrawPenAdapter penAdapter;
    private ColorPickerAdapter colorAdapter;
    private DrawBitmapAdapter bitmapAdapter;
    /**
     * Shows the brush size, and is visible only while the slider is dragged in size mode.
     */
    private DoodlePenPreviewView penPreviewView;

    // 記錄 erase 按鈕打開前的筆狀態，用於 erase toggle off 時恢復
    private Stroke lastPen;


    public DoodlePanel(CollageActivity paramCollageActivity,
                       DrawView paramDrawView) {
        super(paramCollageActivity);
        this.activity = paramCollageActivity;
        this.drawView = paramDrawView;
        initViews();
    }

    /**
     * 显示确认是否退出Dialog
     */
    private void showExitDialog() {
        // The exit confirmation is shown only when ClickThrottle.isAvailable() is true. Otherwise
        // this method does nothing, and handleBack has already returned true, so the back press is
        // consumed with no dialog.
        if (ClickThrottle.isAvailable()) {
            DialogExit dialogExit = new DialogExit(this.activity);
            dialogExit.setListener(new ActionCallback() {
                @Override
                public void execute() {
                    DrawHistory.getInstance().clear();
                    DoodlePanel.this.drawView.setCacheFilePath(null);
                    DoodlePanel.this.activity.cancelOperation();
                }
            });
            dialogExit.show();
        }
    }

    public void initViews() {
        List<BitmapPenStyle> paintEntityList = BitmapPenStyleLibrary.getInstance().getAllStyles();
        List<Stroke> list = ToolFactory.createTools(this.activity);

        this.eraserPen = new EraserStroke(this.activity);


        // The doodle layout is taken from the activity's view tree, not from this panel's content
        // view; onShow and onHide toggle its visibility.
        this.doodleLayout = this.activity.findViewById(ResourceIds.doodle_panel);
        // Returning true consumes every touch on the doodle layout, so touches do not fall through
        // to the views underneath.
        this.doodleLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View param1View, MotionEvent param1MotionEvent) {
                return true;
            }
        });
        this.doodleLayout.findViewById(ResourceIds.btn_back).setOnClickListener(this);
        this.doodleLayout.findViewById(ResourceIds.btn_close).setOnClickListener(this);
        this.undoButton = this.doodleLayout.findViewById(ResourceIds.btn_undo);
        this.undoButton.setOnClickListener(this);
        // Undo and redo start dimmed to 0.4 alpha and disabled; onHistoryChanged enables them once
        // the history has entries.
        this.undoButton.setAlpha(0.4f);
        this.undoButton.setEnabled(false);
        this.redoButton = this.doodleLayout.findViewById(ResourceIds.btn_redo);
        this.redoButton.setOnClickListener(this);
        this.redoButton.setAlpha(0.4f);
        this.redoButton.setEnabled(false);
        // The starting brush takes its color from plain color index 5, alpha 100, a size range of
        // 2 to 30dp and slider progress 20. The 2 to 30dp range is the same one non-bitmap pens
        // get in onItemSelected.
        this.drawConfigure = (new BrushSettings())
                .setSpacing(4.0F)
                .setHardness(0.3F)
                .setColor(ColorLibrary.getInstance(this.activity).getPlainColors().get(5).getColor0(), false)
                .setAlpha(100)
                .setMinSize(DensityUtil.dp2px(this.activity, 2.0F))
                .setMaxSize(DensityUtil.dp2px(this.activity, 30.0F))
                .setProgress(20);
        this.drawView.setDrawConfigure(this.drawConfigure);
        // The first tool from ToolFactory is the starting pen, and the same list feeds the pen
        // adapter.
        this.drawView.setPen(list.get(0));
        DrawHistory.getInstance().setListener(this);
        this.penPreviewView = ((DoodlePenPreviewView) this.activity.findViewById(ResourceIds.pen_preview_view));
        this.penModeText = ((TextView) this.contentView.findViewById(ResourceIds.text_pen_mode));
        this.penModeText.setOnClickListener(this);
        this.strokeWidthText = ((TextView) this.contentView.findViewById(ResourceIds.text_stroke_width));
        this.strokeSeekBar = ((CustomSeekBar) this.contentView.findViewById(ResourceIds.seekbar_stroke));
        // The slider starts in size mode, so it is loaded with the size progress rather than the
        // alpha.
        this.strokeSeekBar.setProgress(this.drawConfigure.getProgress());
        this.strokeSeekBar.setOnSeekBarChangeListener(this);
        this.eraseButton = ((ImageView) this.contentView.findViewById(ResourceIds.btn_erase));
        this.eraseButton.setOnClickListener(this);
        this.eraseButton.setSelected(false);
        final RecyclerView recyclerView = (RecyclerView) this.contentView.findViewById(ResourceIds.color_list);
        int colorList_Dec = DensityUtil.dp2px(this.activity, 4.0F);
        recyclerView.addItemDecoration(new LinearItemDecoration(0, true, false, colorList_Dec, colorList_Dec));
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        this.colorAdapter = new ColorPickerAdapter(this.activity, new ColorPickerAdapter.ColorPickerListener() {

            @Override
            public void onColorPicked(int param1Int1, int param1Int2) {
                if (param1Int1 == 0) {
                    DoodlePanel.this.activity.showColorPicker();
                } else {
                    DoodlePanel.this.activity.hideColorPicker();

                    if (DoodlePanel.this.eraseButton.isSelected()) {
                        DoodlePanel.this.eraseButton.setSelected(false);
                        DoodlePanel.this.drawView.setPen(DoodlePanel.this.lastPen);
                        DoodlePanel.this.penAdapter.refreshSelection();
                    }

                    DoodlePanel.this.drawConfigure.setColor(param1Int2, false);
                    DoodlePanel.this.colorAdapter.refreshSelection();

                }

            }

            @Override
            public int getSelectedColor() {
                return DoodlePanel.this.drawConfigure.getColor();
            }

            @Override
            public boolean isCustomMode() {
                return DoodlePanel.this.drawConfigure.isColorEnabled();
            }
        });
        recyclerView.setAdapter(this.colorAdapter);
        final RecyclerView bitmapList = (RecyclerView) this.contentView.findViewById(ResourceIds.bitmap_list);
        int bitMp_Dec = DensityUtil.dp2px(this.activity, 4.0F);
        bitmapList.addItemDecoration(new LinearItemDecoration(bitMp_Dec, true, false, bitMp_Dec, bitMp_Dec));
        bitmapList.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        this.bitmapAdapter = new DrawBitmapAdapter(this.activity, paintEntityList, new DrawBitmapAdapter.DrawBitmapListener() {

            @Override
            public void onItemClick(BitmapPenStyle penStyle) {
                if (DoodlePanel.this.eraseButton.isSelected()) {
                    DoodlePanel.this.eraseButton.setSelected(false);
                    DoodlePanel.this.drawView.setPen(DoodlePanel.this.lastPen);
                    DoodlePanel.this.penAdapter.refreshSelection();
                }

                if ((DoodlePanel.this.drawView.getPen()) instanceof BitmapStroke) {
                    ((BitmapStroke) (DoodlePanel.this.drawView.getPen())).setPenStyle(penStyle);
                }

            }

            @Override
            public BitmapPenStyle getSelectedItem() {
                if ((DoodlePanel.this.drawView.getPen()) instanceof BitmapStroke) {
                    return ((BitmapStroke) (DoodlePanel.this.drawView.getPen())).getPenStyle();
                }
                return null;
            }
        });
        bitmapList.setAdapter(this.bitmapAdapter);
        int penList_Dec = DensityUtil.dp2px(this.activity, 8.0F);
        final RecyclerView penList = (RecyclerView) this.contentView.findViewById(ResourceIds.pen_list);
        penList.addItemDecoration(new LinearItemDecoration(penList_Dec, true, false, penList_Dec, penList_Dec));
        penList.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        this.penAdapter = new DrawPenAdapter(this.activity, list, new DrawPenAdapter.DrawPenSelector() {
            @Override
            public Stroke getSelectedItem() {
                return DoodlePanel.this.drawView.getPen();
            }

            @Override
            public void onItemSelected(Stroke pen) {
                DoodlePanel.this.activity.hideColorPicker();

                if (pen instanceof BitmapStroke) {
                    DoodlePanel.this.drawConfigure.setMinSize(DensityUtil.dp2px(DoodlePanel.this.activity, 30.0F)).setMaxSize(DensityUtil.dp2px(DoodlePanel.this.activity, 60.0F));
                    recyclerView.setVisibility(View.GONE);
                    bitmapList.setVisibility(View.VISIBLE);
                    BitmapStroke bitmapPen = (BitmapStroke) pen;

                    if (bitmapPen.getPenStyle() == null) {
                        bitmapPen.setPenStyle(paintEntityList.get(0));
                    }
                } else {

                    DoodlePanel.this.drawConfigure.setMinSize(DensityUtil.dp2px(DoodlePanel.this.activity, 2.0F)).setMaxSize(DensityUtil.dp2px(DoodlePanel.this.activity, 30.0F));
                    recyclerView.setVisibility(View.VISIBLE);
                    bitmapList.setVisibility(View.GONE);

                }

                DoodlePanel.this.drawView.setPen(pen);

                if (DoodlePanel.this.eraseButton.isSelected()) {
                    DoodlePanel.this.eraseButton.setSelected(false);
                }

            }
        });
        penList.setAdapter(this.penAdapter);
    }


    /**
     * Takes a color chosen in the custom picker. Like a palette pick, it leaves erase mode by
     * restoring the saved pen, but it sets the color with the true flag.
     */
    public void selectColor(int paramInt) {
        if (this.eraseButton.isSelected()) {
            this.eraseButton.setSelected(false);
            this.drawView.setPen(this.lastPen);
            this.penAdapter.refreshSelection();
        }
        this.drawConfigure.setColor(paramInt, true);
        this.colorAdapter.refreshSelection();
    }

    @Override
    public void onHistoryChanged(final int undoCount, final int redoCount) {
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
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Hides the preview again only in size mode, which is the only mode where
        // onStartTrackingTouch showed it.
        if (this.penModeText.getText().equals(this.activity.getString(ResourceIds2.pen_size))) {
            this.penPreviewView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getPanelHeight() {
        return DensityUtil.dp2px(this.activity, 160.0f);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.layout_doodle_menu;
    }

    @Override
    public void onHide() {
        // Hides the doodle layout and stops the draw view from accepting strokes; onShow reverses
        // both.
        this.doodleLayout.setVisibility(View.GONE);
        this.drawView.setDrawEnable(false);
    }

    @Override
    public void onClick(View paramView) {
        // Every click closes the color picker first.
        this.activity.hideColorPicker();
        int i = paramView.getId();

        if (i == ResourceIds.btn_back) {
            this.activity.onBackPressed();
        } else if (i == ResourceIds.btn_undo) {
            // The draw view is given the cache file path for the state that DrawHistory steps to.
            this.drawView.setCacheFilePath(DrawHistory.getInstance().undo());
        } else if (i == ResourceIds.btn_redo) {
            this.drawView.setCacheFilePath(DrawHistory.getInstance().redo());
        } else if (i == ResourceIds.btn_close) {
            // Close discards the history and the drawing without asking, then cancels the
            // operation.
            DrawHistory.getInstance().clear();
            this.drawView.reset();
            this.activity.cancelOperation();
        } else if (i == ResourceIds.text_pen_mode) {
            // The mode popup is created on first use and reused after that.
            if (this.penModePopup == null) {
                this.penModePopup = new DualPenPopup(this.activity, new DualPenPopup.PenChoiceListener() {
                    @Override
                    public void onPenChosen() {
                        // Switches the label between size and alpha and reloads the slider with
                        // the stored value for the new mode. For example, switching to alpha on a
                        // fresh panel loads 100.
                        if (DoodlePanel.this.penModeText.getText().equals(DoodlePanel.this.activity.getString(ResourceIds2.pen_size))) {

                            DoodlePanel.this.penModeText.setText(DoodlePanel.this.activity.getString(ResourceIds2.pen_alpha));
                            DoodlePanel.this.strokeSeekBar.setProgress(DoodlePanel.this.drawConfigure.getAlpha());
                        } else {
                            DoodlePanel.this.penModeText.setText(DoodlePanel.this.activity.getString(ResourceIds2.pen_size));
                            DoodlePanel.this.strokeSeekBar.setProgress(DoodlePanel.this.drawConfigure.getProgress());

                        }
                    }
                });
            }

            // The popup is told which mode is current before it is shown.
            if (this.penModeText.getText().equals(this.activity.getString(ResourceIds2.pen_size))) {
                this.penModePopup.updateSelection(this.activity.getString(ResourceIds2.pen_size));
            } else {
                this.penModePopup.updateSelection(this.activity.getString(ResourceIds2.pen_alpha));
            }

            this.penModePopup.show(paramView);
        } else if (i == ResourceIds.btn_erase) {
            // Turning erase on saves the current pen in lastPen before swapping in the eraser;
            // turning it off puts lastPen back. The pen list is refreshed both ways so its
            // selection matches the active pen.
            if (!this.eraseButton.isSelected()) {
                this.lastPen = this.drawView.getPen();
                this.eraseButton.setSelected(true);
                this.drawView.setPen(this.eraserPen);

                this.penAdapter.refreshSelection();
            } else {
                this.eraseButton.setSelected(false);

                this.drawView.setPen(this.lastPen);

                this.penAdapter.refreshSelection();

            }
        }

    }


    @Override
    public boolean handleBack() {
        // An enabled undo or redo button means the history has entries, so back shows the
        // confirmation and returns true to consume the press. With no history, the history and
        // cache path are cleared and false lets the back press go on.
        if (undoButton.isEnabled() || redoButton.isEnabled()) {
            showExitDialog();
            return true;
        } else {
            DrawHistory.getInstance().clear();
            this.drawView.setCacheFilePath(null);
            return false;
        }
    }

    @Override
    public void onShow() {
        this.doodleLayout.setVisibility(View.VISIBLE);
        this.drawView.setDrawEnable(true);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label shows the raw slider value in both modes. In size mode the progress is stored
        // and the preview takes the brush's current size computed from it; in alpha mode the value
        // becomes the brush alpha.
        this.strokeWidthText.setText(String.valueOf(progress));

        if (penModeText.getText().equals(this.activity.getString(ResourceIds2.pen_size))) {
            this.drawConfigure.setProgress(progress);
            this.penPreviewView.setPaintStrokeWidth(this.drawConfigure.getCurrentSize());
        } else {
            this.drawConfigure.setAlpha(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.hideColorPicker();

        // The size preview appears only in size mode, starting at the current brush size.
        if (penModeText.getText().equals(this.activity.getString(ResourceIds2.pen_size))) {
           penPreviewView.setPaintStrokeWidth(drawConfigure.getCurrentSize());
           penPreviewView.setVisibility(View.VISIBLE);
        }
    }
}
