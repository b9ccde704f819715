/*
 * Edits the styling of the currently selected text sticker through four tabs that change its text
 * color and alpha, its background color, alpha and corner radius, its border color and width, and
 * its shadow color, alpha and angle. One horizontal swatch list serves every tab: refreshSelection
 * gives it the matching preset list, scrolls it to the sticker's current color, and loads the
 * sliders. Swatch clicks, picked colors and slider drags write straight into the sticker and then
 * redraw the StickerView. When recordHistory is set, each change is wrapped in a TextCommand with
 * before and after snapshots and recorded in EditHistory. A picker or slider session is kept in
 * pendingEdit until commitPendingEdit or the end of the touch closes it.
 */
package app.editor.textpanel;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.activity.TemplateActivity;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.ColorButton;
import com.prisario.photoeditor.view.ColorGradientButton;
import com.prisario.photoeditor.view.TextViewIndicator;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.welmerix.common.view.radio.RadioCustomGroup;
import com.welmerix.common.view.radio.RadioTextView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import callback.StickerCallback;
import app.resources2.ColorIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.util.AppUtils;
import app.util2.DensityUtil;
import app.util2.ScreenUtils;
import app.util2.StateDrawableUtils;
import color.ColorLibrary;
import color.GradientColor;
import editor.undo.EditHistory;
import editor.undo.TextCommand;
import edit.EditEvent;
import edit.OnEditChangeListener;
import listener.SeekBarListener;
import photo.editor.overlay.TextSticker2;
import photo.editor.overlay.TextStyleUtils;

import checkable.OnCheckedChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click, slider, edit-change and tab-change listener all at once, so each callback first
 * checks which tab is checked and, where two sliders share a tab, which slider fired.
 */
public class TextStickerPanel extends BaseEditorPanel implements View.OnClickListener, SeekBarListener, OnEditChangeListener, OnCheckedChangeListener {
    private TextViewIndicator leftIndicator;
    private TextViewIndicator rightIndicator;
    private RadioTextView colorTab;
    private RadioTextView gradientTab;
    private RadioTextView outlineTab;
    private RadioTextView shadowTab;
    private RadioCustomGroup styleGroup;
    private RecyclerView colorList;
    private CustomSeekBar colorSeekBar;
    private CustomSeekBar gradientSeekBar;
    private CustomSeekBar outlineSeekBar;
    private CustomSeekBar shadowSeekBar;
    private TextView colorValue;
    private TextView gradientValue;
    private TextView outlineValue;
    private TextView shadowValue;
    /**
     * Plain colors with two placeholder entries in front, used only by the shadow tab; its size
     * also marks the list boundary used by the scroll listener and the right indicator.
     */
    private List<GradientColor> shadowPresets = new ArrayList<>();
    /**
     * All library colors with the same two leading placeholders, shared by the text, background
     * and outline tabs.
     */
    private List<GradientColor> colorPresets = new ArrayList<>();
    private StickerView stickerView;
    private LinearLayoutManager colorLayoutManager;
    private StickerColorAdapter colorAdapter;
    private LinearLayout colorPanel;
    private LinearLayout gradientPanel;
    private LinearLayout outlinePanel;
    private LinearLayout shadowPanel;
    /**
     * Snapshot opened by onStartTrackingTouch or beginEdit and closed by onStopTrackingTouch or
     * commitPendingEdit; null while no session is open.
     */
    private TextCommand pendingEdit;
    /**
     * When false, slider and picker sessions are not recorded and swatch clicks skip
     * EditHistory.record, though the sticker is still changed.
     */
    private boolean recordHistory;
    private StickerCallback editorHost;

    /**
     * initViews must run before refreshSelection because refreshSelection reads the views it
     * creates; with no current text sticker the refresh returns at once.
     */
    public TextStickerPanel(AppCompatActivity ctx, StickerCallback listener, StickerView stickerContainer, boolean doRecord) {
        super(ctx);
        this.editorHost = listener;
        this.stickerView = stickerContainer;
        this.recordHistory = doRecord;
        initViews();
        refreshSelection();
    }

    @Override
    public void refresh() {
        refreshSelection();
    }

    /**
     * Brings the list and sliders in line with the sticker for the checked tab. A slider is
     * enabled only when the tab's color differs from the placeholder GradientColor(0, 0). An
     * enabled slider shows the live value, and a disabled one shows the ratio saved when "no
     * color" was picked.
     */
    private void refreshSelection() {
        if (stickerView.getCurrentTextSticker() == null) {
            return;
        }
        TextSticker2 sticker = stickerView.getCurrentTextSticker();
        // Half the screen width is the offset that places the target swatch about mid-screen, for
        // example 540 px on a 1080 px wide screen.
        int screenW = ScreenUtils.getScreenWidth(activity) / 2;
        if (colorTab.isChecked()) {
            leftIndicator.setVisibility(View.VISIBLE);
            rightIndicator.setVisibility(View.VISIBLE);
            colorAdapter.setColors(colorPresets);
            // The text tab scrolls only when isGradientShader is true; otherwise the list keeps
            // its current position.
            if (sticker.isGradientShader()) {
                if (sticker.isTextGradient()) {
                    // Position 1 is the color-picker entry, so a color in gradient mode scrolls to
                    // it instead of to a preset.
                    colorLayoutManager.scrollToPositionWithOffset(1, screenW);
                } else {
                    GradientColor current = sticker.getTextColorValueColor();
                    int idx = colorAdapter.indexOfColor(current);
                    // indexOfColor returns -1 for a color not in the presets, and Math.max turns
                    // that into position 0, the "no color" entry.
                    colorLayoutManager.scrollToPositionWithOffset(Math.max(idx, 0), screenW);
                }
            }
            colorPanel.setVisibility(View.VISIBLE);
            gradientPanel.setVisibility(View.GONE);
            outlinePanel.setVisibility(View.GONE);
            shadowPanel.setVisibility(View.GONE);
            // The text slider is also enabled when isGradientShader is false, even if the stored
            // color is the placeholder.
            boolean enableColor = !sticker.getTextColorValueColor().equals(new GradientColor(0, 0)) || !sticker.isGradientShader();
            setPanelEnabled(colorPanel, enableColor);
            // With the control disabled, the slider shows the text color ratio saved by the swatch
            // click, so re-enabling restores the old value.
            colorSeekBar.setProgress(enableColor ? sticker.getTextAlphaValue() : sticker.getTextColorRatioValue());
        } else if (gradientTab.isChecked()) {
            leftIndicator.setVisibility(View.VISIBLE);
            rightIndicator.setVisibility(View.VISIBLE);
            colorAdapter.setColors(colorPresets);
            if (sticker.isBackgroundGradient()) {
                colorLayoutManager.scrollToPositionWithOffset(1, screenW);
            } else {
                GradientColor current = sticker.getBackgroundColor();
                int idx = colorAdapter.indexOfColor(current);
                colorLayoutManager.scrollToPositionWithOffset(Math.max(idx, 0), screenW);
            }
            colorPanel.setVisibility(View.VISIBLE);
            gradientPanel.setVisibility(View.VISIBLE);
            outlinePanel.setVisibility(View.GONE);
            shadowPanel.setVisibility(View.GONE);
            boolean enableColor = !sticker.getBackgroundColor().equals(new GradientColor(0, 0));
            setPanelEnabled(colorPanel, enableColor);
            colorSeekBar.setProgress(enableColor ? sticker.getBackgroundAlpha() : sticker.getBgColorRatio());
            // The radius slider needs both a real background color and a GradientDrawable
            // background; any other drawable keeps it disabled.
            boolean enableGrad = !sticker.getBackgroundColor().equals(new GradientColor(0, 0))
                    && sticker.getDrawable() instanceof GradientDrawable;
            setPanelEnabled(gradientPanel, enableGrad);
            gradientSeekBar.setProgress(enableGrad ? sticker.getBackgroundRadius() : sticker.getBgRadiusRatio());
        } else if (outlineTab.isChecked()) {
            leftIndicator.setVisibility(View.VISIBLE);
            rightIndicator.setVisibility(View.VISIBLE);
            colorAdapter.setColors(colorPresets);
            if (sticker.isBorderGradient()) {
                colorLayoutManager.scrollToPositionWithOffset(1, screenW);
            } else {
                GradientColor current = sticker.getBorderColor();
                int idx = colorAdapter.indexOfColor(current);
                colorLayoutManager.scrollToPositionWithOffset(Math.max(idx, 0), screenW);
            }
            colorPanel.setVisibility(View.GONE);
            gradientPanel.setVisibility(View.GONE);
            outlinePanel.setVisibility(View.VISIBLE);
            shadowPanel.setVisibility(View.GONE);
            boolean enableOutline = !sticker.getBorderColor().equals(new GradientColor(0, 0));
            setPanelEnabled(outlinePanel, enableOutline);
            outlineSeekBar.setProgress(enableOutline ? sticker.getBorderWidth() : sticker.getBorderColorRatio());
        } else {
            // The shadow tab hides both indicators and swaps in the shorter plain-color list.
            leftIndicator.setVisibility(View.GONE);
            rightIndicator.setVisibility(View.GONE);
            colorAdapter.setColors(shadowPresets);
            if (sticker.isShadowGradient()) {
                colorLayoutManager.scrollToPositionWithOffset(1, screenW);
            } else {
                GradientColor current = sticker.getShadowColor();
                int idx = colorAdapter.indexOfColor(current);
                colorLayoutManager.scrollToPositionWithOffset(Math.max(idx, 0), screenW);
            }
            colorPanel.setVisibility(View.VISIBLE);
            gradientPanel.setVisibility(View.GONE);
            outlinePanel.setVisibility(View.GONE);
            shadowPanel.setVisibility(View.VISIBLE);
            boolean enableShadow = !sticker.getShadowColor().equals(new GradientColor(0, 0));
            // In the shadow tab the shared color slider drives shadow alpha, and the shadow slider
            // drives the angle.
            setPanelEnabled(colorPanel, enableShadow);
            colorSeekBar.setProgress(enableShadow ? sticker.getShadowAlpha() : sticker.getShadowColorRatioValue());
            setPanelEnabled(shadowPanel, enableShadow);
            shadowSeekBar.setProgress(enableShadow ? sticker.getShadowAngle() : sticker.getShadowLayerRatio());
        }
        // Tab highlights are refreshed last so they reflect the sticker after any state read
        // above.
        updateTabSelection();
    }

    /**
     * Inflates the panel layout, wires every listener to this object, sets up the horizontal
     * swatch list, and finally starts the data load that fills the presets.
     */
    private void initViews() {
        rootView = activity.getLayoutInflater().inflate(LayoutIds.panel_text_sticker, null);
        styleGroup = rootView.findViewById(ResourceIds.group_style_selector);
        styleGroup.setOnCheckedChangeListener(this);
        colorTab = rootView.findViewById(ResourceIds.tv_text_face);
        gradientTab = rootView.findViewById(ResourceIds.tv_text_gradient);
        outlineTab = rootView.findViewById(ResourceIds.tv_text_edge);
        shadowTab = rootView.findViewById(ResourceIds.tv_text_shadow);
        leftIndicator = rootView.findViewById(ResourceIds.iv_text_color_left_right);
        leftIndicator.setOnClickListener(this);
        rightIndicator = rootView.findViewById(ResourceIds.iv_text_color_right_right);
        rightIndicator.setOnClickListener(this);
        // 16 dp converted to pixels and passed twice to the item decoration.
        int offset = DensityUtil.dp2px(activity, 16.0F);
        colorList = (RecyclerView) rootView.findViewById(ResourceIds.rv_color_simple_style);
        colorList.setHasFixedSize(true);
        colorList.addItemDecoration(new LinearItemDecoration(0, true, false, offset, offset));
        colorLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        colorList.setLayoutManager(colorLayoutManager);
        colorAdapter = new StickerColorAdapter();
        colorList.setAdapter(colorAdapter);
        // The scroll listener measures the list's pixel offset against the boundary where the
        // shadow-sized run of 40 dp swatches ends.
        colorList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int state) {
            }

            // Highlights the left or right indicator depending on which section of the list is in view
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Example, left-to-right: 20 shadow presets at 120 px each give an edge of 2400,
                // and a 1080 px screen gives a threshold of 540, so a scroll offset above 1860
                // selects the right indicator and clears the left. In right-to-left layouts the
                // edge is counted from the other list length and the selection is flipped.
                int scrollX = colorList.computeHorizontalScrollOffset();
                int shadowCount = shadowPresets.size();
                int iconSize = DensityUtil.dp2px(activity, 40.0F);
                int screenW = ScreenUtils.getScreenWidth(activity);
                boolean ascending = AppUtils.isRtl();
                int edge;
                int threshold;
                if (ascending) {
                    edge = (colorPresets.size() - shadowPresets.size()) * DensityUtil.dp2px(activity, 40.0F);
                    threshold = ScreenUtils.getScreenWidth(activity) / 2;
                } else {
                    edge = shadowPresets.size() * DensityUtil.dp2px(activity, 40.0F);
                    threshold = ScreenUtils.getScreenWidth(activity) / 2;
                }
                if (scrollX > edge - threshold) {
                    leftIndicator.setSelected(ascending);
                    rightIndicator.setSelected(!ascending);
                } else {
                    leftIndicator.setSelected(!ascending);
                    rightIndicator.setSelected(ascending);
                }
            }
        });
        colorPanel = rootView.findViewById(ResourceIds.ll_text_color);
        colorSeekBar = rootView.findViewById(ResourceIds.editor_sticker_sb_color_or_shadow);
        colorValue = rootView.findViewById(ResourceIds.tv_text_color_value);
        // The label gets a state-dependent color, and setPanelEnabled switches that state by
        // enabling or disabling the label.
        colorValue.setTextColor(StateDrawableUtils.createColorStateList(Color.WHITE, Color.GRAY));
        colorSeekBar.setOnSeekBarChangeListener(this);
        gradientPanel = rootView.findViewById(ResourceIds.ll_text_color_gradient);
        gradientSeekBar = rootView.findViewById(ResourceIds.sb_text_color_gradient);
        gradientValue = rootView.findViewById(ResourceIds.tv_text_color_gradient_value);
        gradientValue.setTextColor(StateDrawableUtils.createColorStateList(Color.WHITE, Color.GRAY));
        gradientSeekBar.setOnSeekBarChangeListener(this);
        outlinePanel = rootView.findViewById(ResourceIds.ll_text_edge);
        outlineSeekBar = rootView.findViewById(ResourceIds.sb_text_outline);
        outlineValue = rootView.findViewById(ResourceIds.tv_text_outline_value);
        outlineValue.setTextColor(StateDrawableUtils.createColorStateList(Color.WHITE, Color.GRAY));
        outlineSeekBar.setOnSeekBarChangeListener(this);
        shadowPanel = rootView.findViewById(ResourceIds.ll_text_shadow);
        shadowSeekBar = rootView.findViewById(ResourceIds.sb_text_shadow);
        shadowValue = rootView.findViewById(ResourceIds.tv_text_shadow_value);
        shadowValue.setTextColor(StateDrawableUtils.createColorStateList(Color.WHITE, Color.GRAY));
        shadowSeekBar.setOnSeekBarChangeListener(this);
        // Starts the panel's data load; the preset lists are filled in onDataLoaded, not here.
        reload();
    }

    /**
     * Marks each tab as selected by the matching TextStyleUtils check on the current sticker; does
     * nothing when no sticker is selected.
     */
    private void updateTabSelection() {
        if (stickerView.getCurrentTextSticker() != null) {
            colorTab.setSelected(TextStyleUtils.hasLayoutChange(stickerView.getCurrentTextSticker()));
            gradientTab.setSelected(TextStyleUtils.hasStartChange(stickerView.getCurrentTextSticker()));
            outlineTab.setSelected(TextStyleUtils.hasEndChange(stickerView.getCurrentTextSticker()));
            shadowTab.setSelected(TextStyleUtils.hasHeightChange(stickerView.getCurrentTextSticker()));
        }
    }

    /**
     * Matches the panel by identity and toggles only its slider and value label, not the
     * container. Any view that is not one of the four panels is ignored.
     */
    private void setPanelEnabled(View panel, boolean enabled) {
        if (panel == colorPanel) {
            colorSeekBar.setEnabled(enabled);
            colorValue.setEnabled(enabled);
        } else if (panel == gradientPanel) {
            gradientSeekBar.setEnabled(enabled);
            gradientValue.setEnabled(enabled);
        } else if (panel == outlinePanel) {
            outlineSeekBar.setEnabled(enabled);
            outlineValue.setEnabled(enabled);
        } else if (panel == shadowPanel) {
            shadowSeekBar.setEnabled(enabled);
            shadowValue.setEnabled(enabled);
        }
    }

    @Override
    protected Object loadData(Object other) {
        // Returns the shared color library; onDataLoaded reads the library again through
        // getInstance rather than through this return value.
        return ColorLibrary.getInstance(activity);
    }

    /**
     * Applies a picked color int as GradientColor(0, newColor) to the checked tab. It re-enables
     * that tab's sliders and writes their current values back, because a previous "no color" pick
     * may have zeroed alpha, radius, width or angle. These calls pass true as the second argument,
     * while swatch clicks pass false. Only the text branch calls refresh() on the sticker.
     */
    public void applyColorSelection(int newColor) {
        if (stickerView.getCurrentTextSticker() != null) {
            TextSticker2 sticker = stickerView.getCurrentTextSticker();
            if (colorTab.isChecked()) {
                setPanelEnabled(colorPanel, true);
                sticker.setTextAlpha(colorSeekBar.getProgress());
                sticker.setTextColor(new GradientColor(0, newColor), true).refresh();
            } else if (gradientTab.isChecked()) {
                setPanelEnabled(colorPanel, true);
                sticker.setBackgroundAlpha(colorSeekBar.getProgress());
                // Corner radius applies only when the sticker's background is a GradientDrawable.
                if (sticker.getDrawable() instanceof GradientDrawable) {
                    setPanelEnabled(gradientPanel, true);
                    sticker.setBackgroundRadius(gradientSeekBar.getProgress());
                }
                sticker.setBackgroundColor(new GradientColor(0, newColor), true);
            } else if (outlineTab.isChecked()) {
                setPanelEnabled(outlinePanel, true);
                sticker.setBorderWidth(outlineSeekBar.getProgress());
                sticker.setBorderColor(new GradientColor(0, newColor), true);
            } else if (shadowTab.isChecked()) {
                setPanelEnabled(colorPanel, true);
                sticker.setShadowAlpha(colorSeekBar.getProgress());
                setPanelEnabled(shadowPanel, true);
                sticker.setShadowAngle(shadowSeekBar.getProgress());
                sticker.setShadowColor(new GradientColor(0, newColor), true);
            }
            stickerView.invalidate();
            // A payload rebind updates only the selection frames and does not rebind the swatches.
            colorAdapter.notifySelectionChanged();
            updateTabSelection();
        }
    }

    @Override
    protected void onDataLoaded(@Nullable Object data, Object other) {
        // The first two entries stand for "no color" and the color picker
        shadowPresets.clear();
        // Inserting at 0 and then at 1 leaves both placeholders at the front and shifts the
        // library colors by two. Because the placeholders are equal, indexOfColor for the
        // placeholder always finds 0.
        shadowPresets.addAll(ColorLibrary.getInstance(activity).getPlainColors());
        shadowPresets.add(0, new GradientColor(0, 0));
        shadowPresets.add(1, new GradientColor(0, 0));
        colorPresets.clear();
        colorPresets.addAll(ColorLibrary.getInstance(activity).getAllColors());
        colorPresets.add(0, new GradientColor(0, 0));
        colorPresets.add(1, new GradientColor(0, 0));
        // The refresh rebinds the adapter to the newly filled lists and scrolls to the sticker's
        // color.
        refreshSelection();
    }

    @Override
    public void onAttach(ViewGroup containerView) {
        super.onAttach(containerView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * A tab change ends an open picker session and shows the new tab's colors and sliders.
     */
    @Override
    public void onCheckedChanged(RadioCustomGroup group, int checkedId) {
        commitPendingEdit();
        refreshSelection();
    }

    @Override
    public void onClick(View v) {
        // Closes any picker session and records it before jumping. The left arrow goes to position
        // 0, and the right arrow goes to the index equal to the shadow list's size.
        commitPendingEdit();
        int id = v.getId();
        if (id == ResourceIds.iv_text_color_left_right) {
            colorLayoutManager.scrollToPositionWithOffset(0, 0);
        } else if (id == ResourceIds.iv_text_color_right_right) {
            colorLayoutManager.scrollToPositionWithOffset(shadowPresets.size(), 0);
        }
    }

    @Override
    public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
        TextSticker2 sticker = stickerView.getCurrentTextSticker();
        if (fromUser && sticker != null) {
            if (colorTab.isChecked()) {
                sticker.setTextAlpha(progress);
            } else if (gradientTab.isChecked()) {
                if (sb == colorSeekBar) {
                    sticker.setBackgroundAlpha(progress);
                } else {
                    sticker.setBackgroundRadius(progress);
                }
            } else if (outlineTab.isChecked()) {
                sticker.setBorderWidth(progress);
            } else if (shadowTab.isChecked()) {
                if (sb == colorSeekBar) {
                    sticker.setShadowAlpha(progress);
                } else {
                    sticker.setShadowAngle(progress);
                }
            }
            sticker.refresh();
            stickerView.invalidate();
        }
        if (colorTab.isChecked()) {
            colorValue.setText(String.valueOf(progress));
        } else if (gradientTab.isChecked()) {
            if (sb == colorSeekBar) {
                colorValue.setText(String.valueOf(progress));
            } else {
                gradientValue.setText(String.valueOf(progress));
            }
        } else if (outlineTab.isChecked()) {
            outlineValue.setText(String.valueOf(progress));
        } else if (shadowTab.isChecked()) {
            if (sb == colorSeekBar) {
                colorValue.setText(String.valueOf(progress));
            } else {
                // Progress 0..100 is shown as degrees
                shadowValue.setText(String.valueOf(progress * 360 / 100));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {
        // Takes the before snapshot when the drag starts, so the whole drag becomes a single undo
        // step.
        if (recordHistory && stickerView.getCurrentTextSticker() != null) {
            pendingEdit = new TextCommand(stickerView.getCurrentTextSticker());
            pendingEdit.captureBefore();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar sb) {
        // pendingEdit may already be null if a tab change or edit event committed it during the
        // drag.
        if (recordHistory && stickerView.getCurrentTextSticker() != null && pendingEdit != null) {
            pendingEdit.captureAfter();
            EditHistory.getInstance().record(pendingEdit);
            pendingEdit = null;
        }
        // Tab highlights update after every drag, whether or not history is recorded.
        updateTabSelection();
    }

    @Override
    public void onEditChanged(EditEvent evt, int count) {
        // Any edit-change notification closes the open session and then reloads the controls from
        // the sticker, which may have been changed elsewhere.
        commitPendingEdit();
        refreshSelection();
    }

    /**
     * Hides the color picker on whichever of the four known host activity types owns the panel;
     * other activities get no picker call. The open snapshot is recorded only when history is on
     * and a sticker is still selected.
     */
    public void commitPendingEdit() {
        if (activity instanceof PhotoEditorActivity) {
            ((PhotoEditorActivity) activity).onColorPickerHidden();
        } else if (activity instanceof CollageActivity) {
            ((CollageActivity) activity).hideColorPicker();
        } else if (activity instanceof FreestyleActivity) {
            ((FreestyleActivity) activity).hideColorPicker();
        } else if (activity instanceof TemplateActivity) {
            ((TemplateActivity) activity).onColorPickerHidden();
        }
        if (recordHistory && stickerView.getCurrentTextSticker() != null && pendingEdit != null) {
            pendingEdit.captureAfter();
            EditHistory.getInstance().record(pendingEdit);
            pendingEdit = null;
        }
    }

    /**
     * Opens a snapshot regardless of recordHistory and replaces any open pendingEdit without
     * recording it, then shows the host's color picker. The snapshot is recorded later only by
     * commitPendingEdit, and only when recordHistory is set.
     */
    public void beginEdit() {
        pendingEdit = new TextCommand(stickerView.getCurrentTextSticker());
        pendingEdit.captureBefore();
        if (activity instanceof PhotoEditorActivity) {
            ((PhotoEditorActivity) activity).showColorPicker();
        } else if (activity instanceof CollageActivity) {
            ((CollageActivity) activity).showColorPicker();
        } else if (activity instanceof FreestyleActivity) {
            ((FreestyleActivity) activity).showColorPicker();
        } else if (activity instanceof TemplateActivity) {
            ((TemplateActivity) activity).showColorPicker();
        }
    }

    /**
     * One border drawable is shared as the selection frame by every holder.
     */
    private class StickerColorAdapter extends RecyclerView.Adapter<ColorViewHolder> {
        private List<GradientColor> colors;
        private final GradientDrawable borderDrawable;

        /**
         * The frame is a 2 dp stroke in the panel's seekbar color with 4 dp rounded corners.
         */
        StickerColorAdapter() {
            borderDrawable = new GradientDrawable();
            int radius = DensityUtil.dp2px(activity, 4.0F);
            borderDrawable.setStroke(DensityUtil.dp2px(activity, 2.0F),
                    ContextCompat.getColor(activity, ColorIds.fc_editor_panel_seekbar_main_1));
            borderDrawable.setCornerRadius(radius);
        }

        /**
         * Any non-empty payload sends the rebind to updateSelection; the "check" value itself is
         * not inspected.
         */
        private void notifySelectionChanged() {
            notifyItemRangeChanged(0, getItemCount(), "check");
        }

        /**
         * Matches by GradientColor.equals and returns -1 when the color is absent.
         */
        int indexOfColor(GradientColor color) {
            return colors.indexOf(color);
        }

        @Override
        public void onBindViewHolder(@NonNull TextStickerPanel.ColorViewHolder holder, int pos) {
            holder.bind(pos, colors.get(pos));
        }

        @Override
        public void onBindViewHolder(@NonNull TextStickerPanel.ColorViewHolder holder, int pos, @NonNull List<Object> payloads) {
            // With no payload, super forwards to the two-argument onBindViewHolder for a full
            // bind.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, pos, payloads);
            } else {
                holder.updateSelection(pos);
            }
        }

        @Override
        @NonNull
        public TextStickerPanel.ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ColorViewHolder(LayoutInflater.from(activity)
                    .inflate(LayoutIds.item_color_gradient_list, parent, false));
        }

        @Override
        public int getItemCount() {
            return colors == null ? 0 : colors.size();
        }

        /**
         * Keeps the caller's list reference, so the adapter shares the panel's preset list and
         * sees later changes made through onDataLoaded.
         */
        void setColors(List<GradientColor> data) {
            colors = data;
            notifyDataSetChanged();
        }
    }

    private class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ColorButton solidButton;
        private ColorGradientButton gradientButton;
        private GradientColor itemColor;

        ColorViewHolder(@NonNull View v) {
            super(v);
            solidButton = v.findViewById(ResourceIds.color_button);
            gradientButton = v.findViewById(ResourceIds.color_button_grad);
            gradientButton.setOrientation(4);
            v.setOnClickListener(this);
        }

        /**
         * Chooses the button by position and color: each placeholder gets its own solid style only
         * at positions 0 and 1, any other color of type 0 is drawn solid with its color, and all
         * other types use the gradient button. It ends by refreshing the selection frame.
         */
        void bind(int pos, GradientColor color) {
            itemColor = color;
            if (pos == 0 && color.getType() == 0 && color.getColor0() == 0) {
                solidButton.setVisibility(View.VISIBLE);
                gradientButton.setVisibility(View.GONE);
                solidButton.setStyle(0);
            } else if (pos == 1 && color.getType() == 0 && color.getColor0() == 0) {
                solidButton.setVisibility(View.VISIBLE);
                gradientButton.setVisibility(View.GONE);
                solidButton.setStyle(1);
            } else if (color.getType() == 0) {
                solidButton.setVisibility(View.VISIBLE);
                gradientButton.setVisibility(View.GONE);
                solidButton.setStyle(3);
                solidButton.setColor(color.getColor0(), false);
            } else {
                solidButton.setVisibility(View.GONE);
                gradientButton.setVisibility(View.VISIBLE);
                gradientButton.setColors(color.getColors());
            }
            updateSelection(getAdapterPosition());
        }

        /**
         * For the checked tab, position 1 is framed when that property is in gradient mode and
         * then shows its first color; otherwise it is reset to white. Other positions are framed
         * when the property is not in gradient mode and equals this swatch, and the text tab also
         * requires isGradientShader. As a result, position 0 is framed when the stored color is
         * the placeholder.
         */
        void updateSelection(int pos) {
            boolean selected = false;
            TextSticker2 cur = stickerView.getCurrentTextSticker();
            if (cur != null) {
                TextSticker2 sticker = stickerView.getCurrentTextSticker();
                if (colorTab.isChecked()) {
                    if (pos != 1) {
                        selected = !sticker.isTextGradient()
                                && itemColor.equals(sticker.getTextColorValueColor())
                                && sticker.isGradientShader();
                    } else {
                        selected = sticker.isTextGradient() && sticker.isGradientShader();
                        if (selected) {
                            solidButton.setColor(sticker.getTextColorValueColor().getColor0(), true);
                        } else {
                            solidButton.setColor(Color.WHITE, false);
                        }
                    }
                } else if (gradientTab.isChecked()) {
                    if (pos != 1) {
                        selected = !sticker.isBackgroundGradient() && itemColor.equals(sticker.getBackgroundColor());
                    } else {
                        selected = sticker.isBackgroundGradient();
                        if (selected) {
                            solidButton.setColor(sticker.getBackgroundColor().getColor0(), true);
                        } else {
                            solidButton.setColor(Color.WHITE, false);
                        }
                    }
                } else if (outlineTab.isChecked()) {
                    if (pos != 1) {
                        selected = !sticker.isBorderGradient() && itemColor.equals(sticker.getBorderColor());
                    } else {
                        selected = sticker.isBorderGradient();
                        if (selected) {
                            solidButton.setColor(sticker.getBorderColor().getColor0(), true);
                        } else {
                            solidButton.setColor(Color.WHITE, false);
                        }
                    }
                } else if (shadowTab.isChecked()) {
                    if (pos != 1) {
                        selected = !sticker.isShadowGradient() && itemColor.equals(sticker.getShadowColor());
                    } else {
                        selected = sticker.isShadowGradient();
                        if (selected) {
                            solidButton.setColor(sticker.getShadowColor().getColor0(), true);
                        } else {
                            solidButton.setColor(Color.WHITE, false);
                        }
                    }
                }
            }
            ((FrameLayout) itemView).setForeground(selected ? colorAdapter.borderDrawable : null);
        }

        @Override
        public void onClick(View v) {
            if (stickerView.getCurrentTextSticker() != null) {
                TextSticker2 sticker = stickerView.getCurrentTextSticker();
                TextCommand edit = new TextCommand(sticker);
                edit.captureBefore();
                // Position 1 opens the color picker
                if (getAdapterPosition() == 1) {
                    beginEdit();
                    return;
                }
                commitPendingEdit();
                if (colorTab.isChecked()) {
                    // Clicking the swatch that is already applied returns without changing or
                    // recording anything.
                    if (itemColor.equals(sticker.getTextColorValueColor()) && sticker.isGradientShader() && !sticker.isTextGradient()) {
                        return;
                    }
                    // "No color" disables the slider, saves its value as a ratio and zeroes alpha.
                    // With the slider at 80, the ratio becomes 80 and alpha 0, and a later real
                    // color restores alpha to 80 from the slider.
                    if (itemColor.getType() == 0 && itemColor.getColor0() == 0) {
                        setPanelEnabled(colorPanel, false);
                        sticker.setTextColorRatio(colorSeekBar.getProgress());
                        sticker.setTextAlpha(0);
                    } else {
                        setPanelEnabled(colorPanel, true);
                        sticker.setTextAlpha(colorSeekBar.getProgress());
                    }
                    sticker.setTextColor(itemColor, false).refresh();
                } else if (gradientTab.isChecked()) {
                    if (itemColor.equals(sticker.getBackgroundColor()) && !sticker.isBackgroundGradient()) {
                        return;
                    }
                    // For the background, "no color" also saves the radius slider and zeroes the
                    // radius, but only for a GradientDrawable background.
                    if (itemColor.getType() == 0 && itemColor.getColor0() == 0) {
                        setPanelEnabled(colorPanel, false);
                        sticker.setBgColorRatio(colorSeekBar.getProgress());
                        sticker.setBackgroundAlpha(0);
                        if (sticker.getDrawable() instanceof GradientDrawable) {
                            setPanelEnabled(gradientPanel, false);
                            sticker.setBgRadiusRatio(gradientSeekBar.getProgress());
                            sticker.setBackgroundRadius(0);
                        }
                    } else {
                        setPanelEnabled(colorPanel, true);
                        sticker.setBackgroundAlpha(colorSeekBar.getProgress());
                        if (sticker.getDrawable() instanceof GradientDrawable) {
                            setPanelEnabled(gradientPanel, true);
                            sticker.setBackgroundRadius(gradientSeekBar.getProgress());
                        }
                    }
                    sticker.setBackgroundColor(itemColor, false);
                } else if (outlineTab.isChecked()) {
                    if (itemColor.equals(sticker.getBorderColor()) && !sticker.isBorderGradient()) {
                        return;
                    }
                    if (itemColor.getType() == 0 && itemColor.getColor0() == 0) {
                        setPanelEnabled(outlinePanel, false);
                        sticker.setBorderColorRatio(outlineSeekBar.getProgress());
                        sticker.setBorderWidth(0);
                    } else {
                        setPanelEnabled(outlinePanel, true);
                        sticker.setBorderWidth(outlineSeekBar.getProgress());
                    }
                    sticker.setBorderColor(itemColor, false);
                } else if (shadowTab.isChecked()) {
                    if (itemColor.equals(sticker.getShadowColor()) && !sticker.isShadowGradient()) {
                        return;
                    }
                    // For the shadow, "no color" saves both sliders as ratios and zeroes both
                    // alpha and angle.
                    if (itemColor.getType() == 0 && itemColor.getColor0() == 0) {
                        setPanelEnabled(colorPanel, false);
                        sticker.setShadowColorRatio(colorSeekBar.getProgress());
                        sticker.setShadowAlpha(0);
                        setPanelEnabled(shadowPanel, false);
                        sticker.setShadowLayerRatio(shadowSeekBar.getProgress());
                        sticker.setShadowAngle(0);
                    } else {
                        setPanelEnabled(colorPanel, true);
                        sticker.setShadowAlpha(colorSeekBar.getProgress());
                        setPanelEnabled(shadowPanel, true);
                        sticker.setShadowAngle(shadowSeekBar.getProgress());
                    }
                    sticker.setShadowColor(itemColor, false);
                }
                stickerView.invalidate();
                // The after snapshot is taken once all setters have run, so one click becomes a
                // single history step.
                edit.captureAfter();
                if (recordHistory) {
                    EditHistory.getInstance().record(edit);
                }
                // Reframes every swatch because the selected one can move anywhere in the list.
                colorAdapter.notifySelectionChanged();
                updateTabSelection();
            }
        }
    }
}
