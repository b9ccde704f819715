/*
 * Drives an adjustment panel made of a horizontal tool list, a shared slider and a curve editor.
 * Tapping row 0 hides the edit container and shows the curve editor, which is inflated from a
 * ViewStub on first use. Tapping any other row makes it the selected filter and loads that
 * filter's value into the slider. Moving the slider writes the value into the selected filter
 * through TrackStateHelper, refreshes its row and asks the fragment to render. Curve edits are
 * copied into the CurveFilter at index 0 of the fragment's filter list and uploaded before
 * rendering, and back closes the curve editor while it is showing.
 */
package editor.filter;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.vignette.ColorTemperatureFilter;
import app.filter.vignette.CurveFilter;
import app.filter.vignette.HueFilter;
import app.catalog.EditorCatalog;
import filter.Filter;
import app.render.TrackStateHelper;

import app.resources2.ColorIds;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;

import listener.SeekBarListener;

import app.util2.ScreenUtils;

import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.fragment.GpuFilterFragment;
import com.prisario.videoeditor.view.editor.curve.ColorAdjustButton;
import com.prisario.photoeditor.view.editor.curve.ColorAdjustType;
import com.prisario.videoeditor.view.editor.curve.CurveView;
import com.welmerix.common.view.recycler.CenterLayoutManager;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import java.util.List;

public class ColorCurvePanel extends BaseEditorPanel implements ViewStub.OnInflateListener, View.OnClickListener, SeekBarListener {

    private GpuFilterFragment fragment;
    private RecyclerView filterList;
    private FilterAdapter2 adapter;
    /**
     * -1 means no slider filter is chosen yet. Row 0 never becomes selected, because tapping it
     * opens the curve editor instead, so slider work only happens for values above 0.
     */
    private int selectedIndex = -1; // 默认第一个是曲线
    private CenterLayoutManager layoutManager;
    private LinearLayout seekBarLayout;
    /**
     * The first filter in the list; the curve editor writes its points here.
     */
    private CurveFilter currentFilter;
    private FilterSeekBar filterSeekBar;
    private TextView valueText;
    private ViewGroup curveContainer;
    private ViewStub curveStub;
    private CurveView curveView;
    private ColorAdjustButton rgbButton, redButton, greenButton, blueButton;
    private LinearLayout undoLayout, resetLayout;
    /**
     * This is the fragment's own list, and list rows index straight into it, so it needs at least
     * as many entries as there are rows.
     */
    private List<Filter> filters;
    private View editContainer;

    public ColorCurvePanel(AppCompatActivity activity, GpuFilterFragment fragment) {
        super(activity);
        this.fragment = fragment;
        this.filters = fragment.getFilters();
        // The cast throws ClassCastException unless the first filter is a CurveFilter.
        this.currentFilter = (CurveFilter) filters.get(0);
        initViews();
    }

    private void initViews() {
        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.layout_adjust_panel, null);
        filterList = rootView.findViewById(ResourceIds.adjust_recycler);
        filterList.setHasFixedSize(true);
        layoutManager = new CenterLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        filterList.setLayoutManager(layoutManager);
        adapter = new FilterAdapter2();
        filterList.setAdapter(adapter);
        // The slider row lives in the fragment's layout, not in rootView. Its children are taken
        // by index: 0 is the restore button, 1 the FilterSeekBar and 2 the value label, so
        // reordering them in the layout breaks the casts below.
        seekBarLayout = fragment.getRootView().findViewById(ResourceIds.seek_bar_layout);
        seekBarLayout.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the slider back to the selected filter's current value, calling setProgress
                // only when the value differs.
                Filter filter = filters.get(selectedIndex);
                if (filterSeekBar.getProgress() != TrackStateHelper.getCurrentValue(filter)) {
                    filterSeekBar.setProgress(TrackStateHelper.getCurrentValue(filter));
                }
            }
        });
        valueText = (TextView) seekBarLayout.getChildAt(2);
        filterSeekBar = (FilterSeekBar) seekBarLayout.getChildAt(1);
        filterSeekBar.setOnSeekBarChangeListener(this);
        editContainer = fragment.getRootView().findViewById(ResourceIds.edit_container);
        curveStub = fragment.getRootView().findViewById(ResourceIds.curve_stub);
        // Registering here, before any inflate, makes onInflate run on the first
        // setCurveVisible(true); that call fills curveContainer and all the curve controls.
        curveStub.setOnInflateListener(this);
    }

    /**
     * Swaps the edit container and the curve editor. The first show inflates the stub; after that
     * curveContainer is non-null and only its visibility is toggled. The slider is hidden while
     * the curve editor is up, and on close it comes back only if a slider filter is selected.
     */
    private void setCurveVisible(boolean visible) {
        if (visible) {
            editContainer.setVisibility(View.GONE);
            if (curveContainer == null) {
                curveStub.inflate();
            } else {
                curveContainer.setVisibility(View.VISIBLE);
            }
        } else {
            editContainer.setVisibility(View.VISIBLE);
            if (curveContainer != null) {
                curveContainer.setVisibility(View.GONE);
            }
        }
        setSeekBarVisible(visible ? false : true);
    }

    /**
     * Rows come from the catalog's icon list. labelIds and the filter list are read at the same
     * position, so both must be at least as long as iconIds.
     */
    class FilterAdapter2 extends RecyclerView.Adapter<FilterViewHolder> {

        private List<Integer> iconIds = EditorCatalog.getSecondaryToolIds(true);
        private List<Integer> labelIds = EditorCatalog.getMainToolIds(true);
        private int selectedColor = ContextCompat.getColor(activity, ColorIds.selected_color);
        private int unselectedColor = ContextCompat.getColor(activity, ColorIds.unselected_color);

        public FilterAdapter2() {
        }

        private void refreshItems() {
            // The "check" payload sends every row to the payload overload. That overload only
            // recolours the row and updates its value label, without setting the icon and name
            // again.
            notifyItemRangeChanged(0, getItemCount(), "check");
        }

        @NonNull
        @Override
        public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FilterViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.item_adjust, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
            holder.bindItem(position);
        }

        @Override
        public int getItemCount() {
            return iconIds.size();
        }

        @Override
        public void onBindViewHolder(@NonNull FilterViewHolder holder, int position, @NonNull List<Object> payloads) {
            // With no payload, the base class falls through to the two-argument onBindViewHolder,
            // which runs the full bindItem.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.updateSelection(position);
            }
        }
    }

    class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iconView;
        private TextView nameView, valueView;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(ResourceIds.item_icon);
            nameView = itemView.findViewById(ResourceIds.item_name);
            valueView = itemView.findViewById(ResourceIds.item_value);
            itemView.setOnClickListener(this);
        }

        private void bindItem(int position) {
            iconView.setImageResource(adapter.iconIds.get(position));
            nameView.setText(adapter.labelIds.get(position));
            updateSelection(position);
        }

        /**
         * The selected row tints its icon, name and value with the selected colour; every other
         * row uses the unselected colour.
         */
        private void updateSelection(int position) {
            if (selectedIndex == position) {
                iconView.setColorFilter(adapter.selectedColor, PorterDuff.Mode.SRC_IN);
                nameView.setTextColor(adapter.selectedColor);
                valueView.setTextColor(adapter.selectedColor);
            } else {
                iconView.setColorFilter(adapter.unselectedColor, PorterDuff.Mode.SRC_IN);
                nameView.setTextColor(adapter.unselectedColor);
                valueView.setTextColor(adapter.unselectedColor);
            }
            Filter filter = filters.get(position);
            boolean isTrack = TrackStateHelper.isEnabled(filter);
            // The value label is hidden only on a row that is not selected and whose filter has
            // tracking enabled. INVISIBLE is used so the row keeps its width. For example, with
            // selectedIndex 3, row 5 with tracking on hides its value, while row 3 shows its
            // formatted alternate value.
            boolean showValue = selectedIndex != position && isTrack;
            valueView.setVisibility(showValue ? View.INVISIBLE : View.VISIBLE);
            if (!showValue) {
                int filterValue = TrackStateHelper.getAlternateValue(filter);
                boolean isDefaultValue = TrackStateHelper.isDefaultValue(filter);
                valueView.setText(TrackStateHelper.formatValue(filterValue, isDefaultValue));
            }
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Row 0 opens the curve editor and leaves selectedIndex, and so the slider's filter,
            // unchanged.
            if (position == 0) {
                setCurveVisible(true);
            } else {
                selectedIndex = position;
                adapter.refreshItems(); // 刷新所有
                Filter filter = filters.get(position);
                // The row label and the slider both take the filter's alternate value, and the
                // text is formatted with the filter's default flag.
                int progress = TrackStateHelper.getAlternateValue(filter);
                boolean isDefaultValue = TrackStateHelper.isDefaultValue(filter);
                valueView.setText(TrackStateHelper.formatValue(progress, isDefaultValue));
                filterSeekBar.setDoubleOri(isDefaultValue);
                filterSeekBar.setProgress(progress);
                // Hue and colour temperature use the bar's matching gradient colours with type 1;
                // every other filter uses type 0.
                if (filter instanceof HueFilter) {
                    filterSeekBar.setGradientColor(filterSeekBar.getHueColors());
                    filterSeekBar.setType(1);
                } else if (filter instanceof ColorTemperatureFilter) {
                    filterSeekBar.setGradientColor(filterSeekBar.getColorTemperatureColors());
                    filterSeekBar.setType(1);
                } else {
                    filterSeekBar.setType(0);
                }
                setSeekBarVisible(true);
                // The scroll is posted so it runs after this click and the row refresh have been
                // handled; it then smooth-scrolls to the newly selected row.
                filterList.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.smoothScrollToPosition(filterList, new RecyclerView.State(), selectedIndex);
                    }
                });
            }
        }
    }

    /**
     * Showing the slider needs both a true flag and a selected slider filter. INVISIBLE rather
     * than GONE keeps the slider row's space in the layout.
     */
    public void setSeekBarVisible(boolean seekVisible) {
        if (seekVisible && selectedIndex > 0) {
            seekBarLayout.setVisibility(View.VISIBLE);
        } else {
            seekBarLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // isShown also requires every ancestor to be visible. Returning true consumes the back
        // press, so only the curve editor closes.
        if (curveContainer != null && curveContainer.isShown()) {
            setCurveVisible(false);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The four channel buttons act as one radio group. A tap on the already checked button
        // returns early; otherwise only the tapped button ends up checked and the curve view
        // switches to that channel.
        final int id = v.getId();
        if (id == ResourceIds.curve_rgb) { // RGB
            if (rgbButton.isChecked()) return;
            rgbButton.setChecked(true);
            redButton.setChecked(false);
            greenButton.setChecked(false);
            blueButton.setChecked(false);
            curveView.setColorAdjustType(ColorAdjustType.RGB);
        } else if (id == ResourceIds.curve_red) { // R
            if (redButton.isChecked()) return;
            rgbButton.setChecked(false);
            redButton.setChecked(true);
            greenButton.setChecked(false);
            blueButton.setChecked(false);
            curveView.setColorAdjustType(ColorAdjustType.R);
        } else if (id == ResourceIds.curve_green) { // G
            if (greenButton.isChecked()) return;
            rgbButton.setChecked(false);
            redButton.setChecked(false);
            greenButton.setChecked(true);
            blueButton.setChecked(false);
            curveView.setColorAdjustType(ColorAdjustType.G);
        } else if (id == ResourceIds.curve_blue) { // B
            if (blueButton.isChecked()) return;
            rgbButton.setChecked(false);
            redButton.setChecked(false);
            greenButton.setChecked(false);
            blueButton.setChecked(true);
            curveView.setColorAdjustType(ColorAdjustType.B);
        } else if (id == ResourceIds.curve_undo) { // 撤销
            curveView.undo();
        } else if (id == ResourceIds.curve_reset) { // 重置
            // After a reset, undo and reset stay enabled only when the curve view allows them, and
            // disabled ones are dimmed to 0.4 alpha.
            curveView.reset();
            undoLayout.setEnabled(curveView.canUndo());
            undoLayout.setAlpha(curveView.canUndo() ? 1.0F : 0.4F);
            resetLayout.setEnabled(!curveView.getCurrentAdjustIsDefault());
            resetLayout.setAlpha(!curveView.getCurrentAdjustIsDefault() ? 1.0F : 0.4F);
        }
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        curveContainer = (ViewGroup) inflated;
        // The cast requires the stub to sit in a FrameLayout. The height is three quarters of the
        // screen width, so a 1080 px wide screen gives 810 px.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) curveContainer.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = (int) (ScreenUtils.getScreenWidth(activity) / 4f * 3);
        curveContainer.setLayoutParams(params);
        // Consuming every touch on this layer keeps taps from reaching the views under the curve
        // editor.
        inflated.findViewById(ResourceIds.curve_touch_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; // 拦截
            }
        });
        rgbButton = inflated.findViewById(ResourceIds.curve_rgb);
        redButton = inflated.findViewById(ResourceIds.curve_red);
        greenButton = inflated.findViewById(ResourceIds.curve_green);
        blueButton = inflated.findViewById(ResourceIds.curve_blue);
        rgbButton.setOnClickListener(this);
        redButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);

        undoLayout = inflated.findViewById(ResourceIds.curve_undo);
        undoLayout.setOnClickListener(this);
        resetLayout = inflated.findViewById(ResourceIds.curve_reset);
        resetLayout.setOnClickListener(this);

        curveView = inflated.findViewById(ResourceIds.curve_view);
        curveView.setOnCurveChangeListener(new CurveView.CurveChangeListener() {
            @Override
            public void onDefaultStateChanged(boolean isDefault) {
            }

            @Override
            public void onLevelsChanged(float[] rgb, float[] r, float[] g, float[] b) {
                float[] toRgb = currentFilter.getRgbCurve();
                float[] toR = currentFilter.getRedCurve();
                float[] toG = currentFilter.getGreenCurve();
                float[] toB = currentFilter.getBlueCurve();
                for (int i = 0; i < toRgb.length; i++) {
                    toRgb[i] = rgb[i * 2];
                    toR[i] = r[i * 2];
                    toG[i] = g[i * 2];
                    toB[i] = b[i * 2];
                }
                // Copied values take effect only after uploadCurves, and then the fragment renders
                // again. Undo and reset states are refreshed after every curve change.
                currentFilter.uploadCurves();
                fragment.requestRender();
                undoLayout.setEnabled(curveView.canUndo());
                undoLayout.setAlpha(curveView.canUndo() ? 1.0F : 0.4F);
                resetLayout.setEnabled(!curveView.getCurrentAdjustIsDefault());
                resetLayout.setAlpha(!curveView.getCurrentAdjustIsDefault() ? 1.0F : 0.4F);
            }
        });
        // Sets the starting button state for the freshly inflated editor, using the same rule that
        // runs after each change.
        undoLayout.setEnabled(curveView.canUndo());
        undoLayout.setAlpha(curveView.canUndo() ? 1.0F : 0.4F);
        resetLayout.setEnabled(!curveView.getCurrentAdjustIsDefault());
        resetLayout.setAlpha(!curveView.getCurrentAdjustIsDefault() ? 1.0F : 0.4F);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Nothing happens until a slider filter is picked, since -1 is not a valid index into the
        // filter list.
        if (selectedIndex < 0) return;
        synchronized (this) {
            Filter filter = filters.get(selectedIndex);
            TrackStateHelper.setValue(filter, progress);
            // Rebinds only the selected row, and without a payload, so its full bindItem runs and
            // its label shows the new value.
            adapter.notifyItemChanged(selectedIndex);
            boolean defaultValue = TrackStateHelper.isDefaultValue(filter);
            valueText.setText(TrackStateHelper.formatValue(progress, defaultValue));
            fragment.requestRender();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
