/*
 * Lets the user pick a solid border color for the fit view from three sources and set the border
 * width, storing the choice in the fit view's state and not in this panel. The fit view holds one
 * border color and two flags: the picker flag marks a color from the fragment's color picker and
 * the palette flag marks one from the fragment's palette list. With both flags clear, a nonzero
 * color came from the plain-color list and 0 means no border. Every selection path writes the
 * color and flags first, then refreshes the width seek bar, the button highlights and both lists'
 * check marks from that state.
 */
package background.panel;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.adapter.ColorAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.fragment.FitFragment;
import com.prisario.photoeditor.view.ColorButton;
import com.prisario.photoeditor.view.editor.fit.FitView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import app.resources2.ColorIds;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;
import color.ColorLibrary;
import color.GradientColor;
import listener.SeekBarListener;

import java.util.List;

public class BorderColorPanel extends BaseEditorPanel implements View.OnClickListener, SeekBarListener {

    private PhotoEditorActivity activity;
    private FitFragment fitFragment;
    private FitView fitView;
    private FitPanelController panelController;
    private FrameLayout resetButton;
    private FrameLayout confirmButton;
    private ColorButton pickerColorButton;
    /**
     * Shows the picked color while the picker flag is set and is cleared to 0 otherwise; see
     * updateHighlight.
     */
    private ColorButton paletteColorButton;
    private RecyclerView pickerList;
    private RecyclerView paletteList;
    private LinearLayout seekBarContainer;
    private CustomSeekBar borderWidthSeekBar;

    /**
     * Lists the fragment's palette colors, and its selections set the palette flag.
     */
    private ColorAdapter pickerAdapter;
    /**
     * Lists the library's plain colors, and its selections leave both flags clear.
     */
    private ColorAdapter paletteAdapter;
    private List<GradientColor> colors;

    /**
     * One drawable serves as the foreground of both resetButton and confirmButton. The reset
     * condition needs the picker flag clear and the confirm condition needs it set, so the
     * drawable sits on at most one button at a time.
     */
    private GradientDrawable selectionBorder;

    public BorderColorPanel(PhotoEditorActivity activity, FitFragment fitFragment, FitView fitView, FitPanelController panelController) {
        super(activity);
        this.activity = activity;
        this.fitFragment = fitFragment;
        this.fitView = fitView;
        this.panelController = panelController;

        // Create selection border
        selectionBorder = new GradientDrawable();
        int radius = DensityUtil.dp2px(activity, 4);
        selectionBorder.setStroke(DensityUtil.dp2px(activity, 2), ContextCompat.getColor(activity, ColorIds.selected_border));
        selectionBorder.setCornerRadius(radius);

        // initViews ends by updating highlights that may assign selectionBorder as a foreground,
        // so the drawable must be built before this call.
        initViews();
    }

    public void initViews() {
        contentView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.layout_border_color, null);

        resetButton = contentView.findViewById(ResourceIds.border_none);
        // Although the field is named confirmButton, a click on this view opens the color picker
        // (see onClick), and the view is highlighted while a picked color is active.
        confirmButton = contentView.findViewById(ResourceIds.border_picker);
        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        pickerColorButton = contentView.findViewById(ResourceIds.color_button_none);
        pickerColorButton.setStyle(0);

        paletteColorButton = contentView.findViewById(ResourceIds.color_button_picker);
        paletteColorButton.setStyle(1);

        pickerList = contentView.findViewById(ResourceIds.color_recycler);
        paletteList = contentView.findViewById(ResourceIds.plain_color_recycler);

        // SeekBar for border width
        seekBarContainer = fitFragment.getRootView().findViewById(ResourceIds.seek_bar_layout);
        // The width seek bar belongs to the fragment's root view, not this panel's layout, so this
        // panel drives its visibility through seekBarContainer.
        borderWidthSeekBar = fitFragment.getRootView().findViewById(ResourceIds.seek_bar);
        borderWidthSeekBar.setOnSeekBarChangeListener(this);
        // Starts from the fit view's stored width; onProgressChanged forwards only user moves, so
        // this initial value is not written back.
        borderWidthSeekBar.setProgress(fitView.getBorderWidthProgress());

        colors = fitFragment.getPaletteColors();
        pickerList.setNestedScrollingEnabled(false);
        pickerList.setFocusableInTouchMode(false);
        pickerList.setHasFixedSize(true);
        pickerList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // Palette selections write the color and both flags to the fit view before onBorderChanged
        // and the highlight updates, because those read that state back.
        pickerAdapter = new ColorAdapter(activity, colors, new ColorAdapter.ColorCallback() {
            @Override
            public void onColorSelected(int colorIndex, int color) {
                fitView.setBorderColor(color);
                fitView.setPickerBorderColor(false);
                fitView.setPaletteBorderColor(true);
                fitFragment.onBorderChanged();
                setSeekBarVisible(true);
                updateResetHighlight();
                updateHighlight();
                // Both lists refresh because the previous check mark may sit in the other list.
                pickerAdapter.refreshChecked();
                paletteAdapter.refreshChecked();
            }

            @Override
            public int getCheckedColor() {
                // Returns the border color only while the palette flag is set and 0 otherwise, so
                // this list does not mark a matching color that was chosen from another source.
                if (fitView.isPaletteBorderColor()) {
                    return fitView.getBorderColor();
                }
                return 0;
            }
        });
        pickerList.setAdapter(pickerAdapter);

        int dp8 = DensityUtil.dp2px(activity, 8);
        paletteList.setNestedScrollingEnabled(false);
        paletteList.setFocusableInTouchMode(false);
        paletteList.setHasFixedSize(true);
        paletteList.addItemDecoration(new LinearItemDecoration(0, true, false, dp8, dp8 * 2));
        paletteList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        paletteAdapter = new ColorAdapter(activity, ColorLibrary.getInstance(activity).getPlainColors(), new ColorAdapter.ColorCallback() {
            @Override
            public void onColorSelected(int colorIndex, int color) {
                fitView.setBorderColor(color);
                fitView.setPickerBorderColor(false);
                fitView.setPaletteBorderColor(false);
                fitFragment.onBorderChanged();
                setSeekBarVisible(true);
                updateResetHighlight();
                updateHighlight();
                pickerAdapter.refreshChecked();
                paletteAdapter.refreshChecked();
            }

            @Override
            public int getCheckedColor() {
                // Plain colors count as checked only when both flags are clear; after a reset the
                // color is 0, which reads the same as nothing checked.
                if (!fitView.isPickerBorderColor() && !fitView.isPaletteBorderColor()) {
                    return fitView.getBorderColor();
                }
                return 0;
            }
        });
        paletteList.setAdapter(paletteAdapter);

        updateResetHighlight();
        updateHighlight();
    }

    @Override
    public void refresh() {

    }

    /**
     * Only the palette list is reloaded from the fragment; the plain-color list keeps its library
     * colors.
     */
    public void refreshColors() {
        colors = fitFragment.getPaletteColors();
        pickerAdapter.setColors(colors);
    }

    /**
     * Takes a color from the color picker and marks it as the picker source, clearing the palette
     * flag so the palette list drops its check mark. FitPanelController.setPickerColor forwards
     * colors here.
     */
    public void setPickerColor(int color) {
        fitView.setBorderColor(color);
        fitView.setPickerBorderColor(true);
        fitView.setPaletteBorderColor(false);
        setSeekBarVisible(true);
        updateResetHighlight();
        updateHighlight();
        paletteAdapter.refreshChecked();
        pickerAdapter.refreshChecked();
    }

    /**
     * The width slider shows only when asked, when the fit view is in border type 1 and when the
     * color is nonzero. For example, after resetBorder the color is 0, so the slider hides even
     * when visible is true.
     */
    public void setSeekBarVisible(boolean visible) {
        // Border type 1 is the plain color border
        if (visible && fitView.getBorderType() == 1 && fitView.getBorderColor() != 0) {
            seekBarContainer.setVisibility(View.VISIBLE);
        } else {
            seekBarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * With both flags clear and color 0 no border is active, so the reset button carries the
     * selection outline.
     */
    private void updateResetHighlight() {
        // Highlight reset if no border is active
        if (!fitView.isPickerBorderColor() && !fitView.isPaletteBorderColor() && fitView.getBorderColor() == 0) {
            resetButton.setForeground(selectionBorder);
        } else {
            resetButton.setForeground(null);
        }
    }

    /**
     * Passing 0 with false clears the button's swatch once the picked color is no longer the
     * active source.
     */
    private void updateHighlight() {
        if (fitView.isPickerBorderColor()) {
            // Picker color active - highlight picker button
            confirmButton.setForeground(selectionBorder);
            paletteColorButton.setColor(fitView.getBorderColor(), true);
        } else {
            confirmButton.setForeground(null);
            paletteColorButton.setColor(0, false);
        }
    }

    @Override
    public void attach(ViewGroup parent) {
        super.attach(parent);
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.border_none) {
            resetBorder();
            updateResetHighlight();
        } else if (v.getId() == ResourceIds.border_picker) {
            // The picker lives in the fragment, and a chosen color reaches this panel through
            // FitPanelController.setPickerColor.
            fitFragment.showColorPicker();
        }
    }

    /**
     * Color 0 with both flags clear is the no-border state. The slider is hidden explicitly, and
     * the fragment is told of the change before the highlights and check marks are recomputed.
     */
    private void resetBorder() {
        fitView.setBorderColor(0);
        fitView.setPickerBorderColor(false);
        fitView.setPaletteBorderColor(false);
        fitFragment.onBorderChanged();
        setSeekBarVisible(false);
        updateResetHighlight();
        updateHighlight();
        paletteAdapter.refreshChecked();
        pickerAdapter.refreshChecked();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignoring updates that are not from the user keeps programmatic progress changes from
        // writing the width back to the fit view.
        if (fromUser) {
            fitView.setBorderWidthProgress(progress);
        }
    }

    @Override
    public void onStartTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTouch(SeekBar seekBar) {

    }
}
