/*
 * Builds the drawing panel's controls in its constructor and wires them to one shared
 * BrushSettings and the screen's DrawView. The stroke seek bar sets the brush size, the pen and
 * colour lists set the pen and colour, and the eraser button swaps in an eraser pen while
 * remembering the previous one. The panel registers as the DrawHistory instance's listener, so
 * undo and redo availability comes back through onHistoryChanged, and undo or redo loads the
 * returned snapshot into the DrawView. onShow and onHide switch drawing on and off.
 */
package freestyle;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.adapter.ColorPickerAdapter;
import com.prisario.photoeditor.adapter.DrawPenAdapter;
import com.prisario.photoeditor.view.DoodlePenPreviewView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;
import com.welmerix.draw.DrawView;

import java.util.List;

import color.ColorLibrary;
import app.drawing.BrushSettings;
import app.drawing.DrawHistory;
import app.drawing.ToolFactory;
import listener.SeekBarListener;
import app.panel.BasePanel;
import app.pen.stroke.EraserStroke;
import app.pen.stroke.Stroke;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

/**
 * Bottom panel for freehand drawing over the freestyle canvas: pen list, colour list, stroke size,
 * eraser and undo/redo over DrawHistory. The drawing goes to the screen's DrawView.
 */
public class FreestyleDrawPanel extends BasePanel implements View.OnClickListener,
        DrawHistory.HistoryListener, SeekBarListener {
    private final FreestyleActivity activity;
    private final DrawView drawView;
    private final BrushSettings drawConfigure;
    private final EraserStroke eraserPen;
    private final View undoButton;
    private final View redoButton;
    private final ImageView eraseButton;
    private final TextView strokeWidthText;
    private final DoodlePenPreviewView penPreviewView;
    private final ColorPickerAdapter colorAdapter;
    private final DrawPenAdapter penAdapter;
    // The pen in use before the eraser was turned on, restored when it is turned off.
    private Stroke lastPen;

    public FreestyleDrawPanel(FreestyleActivity activity, DrawView drawView) {
        super(activity);
        this.activity = activity;
        this.drawView = drawView;
        List<Stroke> pens = ToolFactory.createTools(activity);
        eraserPen = new EraserStroke(activity);

        // Consuming every touch on the panel keeps it from falling through to the views under the
        // panel.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        contentView.findViewById(ResourceIds.btn_back).setOnClickListener(this);
        contentView.findViewById(ResourceIds.btn_close).setOnClickListener(this);
        undoButton = contentView.findViewById(ResourceIds.btn_undo);
        undoButton.setOnClickListener(this);
        redoButton = contentView.findViewById(ResourceIds.btn_redo);
        redoButton.setOnClickListener(this);
        // Runs after both buttons are assigned because the posted code reads them; it starts them
        // dimmed and disabled until history reports entries.
        onHistoryChanged(0, 0);

        // Defaults: the sixth plain colour (index 5), full alpha (100 percent), sizes between 2 dp
        // and 30 dp, and progress 20. DrawView reads getCurrentSize and the alpha each time a
        // stroke begins, so changes here take effect from the next stroke.
        drawConfigure = new BrushSettings()
                .setSpacing(4.0F)
                .setHardness(0.3F)
                .setColor(ColorLibrary.getInstance(activity).getPlainColors().get(5).getColor0(), false)
                .setAlpha(100)
                .setMinSize(DensityUtil.dp2px(activity, 2.0F))
                .setMaxSize(DensityUtil.dp2px(activity, 30.0F))
                .setProgress(20);
        drawView.setDrawConfigure(drawConfigure);
        // The first tool from ToolFactory is the starting pen, so the list must not be empty.
        drawView.setPen(pens.get(0));
        // Registers this panel for onHistoryChanged calls from the shared DrawHistory instance.
        DrawHistory.getInstance().setListener(this);

        penPreviewView = contentView.findViewById(ResourceIds.pen_preview_view);
        strokeWidthText = contentView.findViewById(ResourceIds.text_stroke_width);
        strokeWidthText.setText(String.valueOf(drawConfigure.getProgress()));
        CustomSeekBar strokeSeekBar = contentView.findViewById(ResourceIds.seekbar_stroke);
        strokeSeekBar.setProgress(drawConfigure.getProgress());
        strokeSeekBar.setOnSeekBarChangeListener(this);
        eraseButton = contentView.findViewById(ResourceIds.btn_erase);
        eraseButton.setOnClickListener(this);
        eraseButton.setSelected(false);
        contentView.findViewById(ResourceIds.bitmap_list).setVisibility(View.GONE);

        int space = DensityUtil.dp2px(activity, 4.0F);
        RecyclerView colorList = contentView.findViewById(ResourceIds.color_list);
        colorList.addItemDecoration(new LinearItemDecoration(0, true, false, space, space));
        colorList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        colorAdapter = new ColorPickerAdapter(activity, new ColorPickerAdapter.ColorPickerListener() {
            @Override
            public void onColorPicked(int position, int color) {
                // Position 0 opens the custom colour picker, whose colour comes back through
                // setPaintColor.
                if (position == 0) {
                    FreestyleDrawPanel.this.activity.showColorPicker();
                } else {
                    FreestyleDrawPanel.this.activity.hideColorPicker();
                    // Picking a list colour turns the eraser off first, so the colour goes to the
                    // restored pen.
                    leaveEraser();
                    // List colours pass false to setColor while setPaintColor passes true;
                    // isCustomMode below reports the stored flag through isColorEnabled.
                    drawConfigure.setColor(color, false);
                    colorAdapter.refreshSelection();
                }
            }

            @Override
            public int getSelectedColor() {
                return drawConfigure.getColor();
            }

            @Override
            public boolean isCustomMode() {
                return drawConfigure.isColorEnabled();
            }
        });
        colorList.setAdapter(colorAdapter);

        int penSpace = DensityUtil.dp2px(activity, 8.0F);
        RecyclerView penList = contentView.findViewById(ResourceIds.pen_list);
        penList.addItemDecoration(new LinearItemDecoration(penSpace, true, false, penSpace, penSpace));
        penList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        penAdapter = new DrawPenAdapter(activity, pens, new DrawPenAdapter.DrawPenSelector() {
            @Override
            public Stroke getSelectedItem() {
                // The adapter marks as selected whatever pen the DrawView currently has, which is
                // the eraser while erasing.
                return FreestyleDrawPanel.this.drawView.getPen();
            }

            @Override
            public void onItemSelected(Stroke pen) {
                FreestyleDrawPanel.this.activity.hideColorPicker();
                FreestyleDrawPanel.this.drawView.setPen(pen);
                // Choosing a pen ends eraser mode without restoring lastPen, since the chosen pen
                // replaces it.
                eraseButton.setSelected(false);
            }
        });
        penList.setAdapter(penAdapter);
    }

    /** A colour chosen in the screen's colour picker. */
    public void setPaintColor(int color) {
        leaveEraser();
        drawConfigure.setColor(color, true);
        colorAdapter.refreshSelection();
    }

    private void leaveEraser() {
        // Does nothing unless the eraser is on, so it is harmless to call after every colour pick.
        if (eraseButton.isSelected()) {
            eraseButton.setSelected(false);
            drawView.setPen(lastPen);
            penAdapter.refreshSelection();
        }
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.layout_doodle_menu;
    }

    @Override
    public int getPanelHeight() {
        return DensityUtil.dp2px(activity, 160.0f);
    }

    @Override
    public void onShow() {
        // Makes the DrawView visible as well as enabling touches on it.
        drawView.setVisibility(View.VISIBLE);
        drawView.setDrawEnable(true);
    }

    @Override
    public void onHide() {
        // Only drawing is disabled; the view stays visible, so the drawing remains on screen after
        // the panel hides.
        drawView.setDrawEnable(false);
    }

    @Override
    public boolean handleBack() {
        // Nothing drawn: the history is dropped and the screen hides the panel.
        if (!undoButton.isEnabled() && !redoButton.isEnabled()) {
            // Both buttons disabled means the history holds no undo or redo entry;
            // setCacheFilePath(null) then clears the layer.
            DrawHistory.getInstance().clear();
            drawView.setCacheFilePath(null);
        }
        return false;
    }

    @Override
    public void onHistoryChanged(final int undoCount, final int redoCount) {
        // Posted to the UI thread because views must be changed there; the counts are captured as
        // finals for the Runnable.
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
    public void onClick(View view) {
        // Any button hides the colour picker first.
        activity.hideColorPicker();
        int id = view.getId();
        if (id == ResourceIds.btn_back) {
            activity.onBackPressed();
        } else if (id == ResourceIds.btn_undo) {
            // undo returns the snapshot path to show; setCacheFilePath clears the layer and then
            // loads that file, or leaves the layer blank for null.
            drawView.setCacheFilePath(DrawHistory.getInstance().undo());
        } else if (id == ResourceIds.btn_redo) {
            drawView.setCacheFilePath(DrawHistory.getInstance().redo());
        } else if (id == ResourceIds.btn_close) {
            // Close throws the drawing away.
            DrawHistory.getInstance().clear();
            drawView.reset();
            activity.dismissCurrentPanel();
        } else if (id == ResourceIds.btn_erase) {
            // Turning the eraser on saves the current pen in lastPen, and turning it off restores
            // it; the pen list is refreshed either way so its highlight follows.
            if (!eraseButton.isSelected()) {
                lastPen = drawView.getPen();
                eraseButton.setSelected(true);
                drawView.setPen(eraserPen);
            } else {
                eraseButton.setSelected(false);
                drawView.setPen(lastPen);
            }
            penAdapter.refreshSelection();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        strokeWidthText.setText(String.valueOf(progress));
        // The new size reaches the drawing only at the next stroke, when DrawView applies the
        // brush settings; the preview shows it at once.
        drawConfigure.setProgress(progress);
        penPreviewView.setPaintStrokeWidth(drawConfigure.getCurrentSize());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.hideColorPicker();
        // The preview is sized before it becomes visible so it never shows a stale width.
        penPreviewView.setPaintStrokeWidth(drawConfigure.getCurrentSize());
        penPreviewView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The preview is visible only while the seek bar is being dragged.
        penPreviewView.setVisibility(View.GONE);
    }
}
