/*
 * Adjusts the look of the selected bitmap sticker with a list of adjust filters and a single seek
 * bar. refresh must run before the bar is used. It loads the sticker's stored AdjustFilter, or
 * builds a new set when the sticker has none, and fills the adapter. Choosing an entry sets
 * selectedIndex and reconfigures the bar. Dragging writes each value into that filter and its list
 * item. The whole set is applied to the sticker through StickerView when a drag ends or the reset
 * control is tapped.
 */
package collage.panels;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.filter.vignette.ColorTemperatureFilter;
import app.filter.vignette.HueFilter;
import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.adapter.AdjustAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.welmerix.common.view.recycler.CenterLayoutManager;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import filter.AdjustFilter;
import filter.Filter;
import app.catalog.EditorCatalog;
import listener.SeekBarListener;
import app.render.TrackStateHelper;
import app.resources2.Ids;
import app.resources2.Layouts;
import photo.editor.overlay.DoodleLayer;

import java.util.ArrayList;
import java.util.List;

public class StickerAdjustPanel extends BaseEditorPanel implements SeekBarListener {
    private CollageActivity activity;
    private StickerView stickerView;

    private LinearLayout container;
    private TextView valueText;
    private RecyclerView recycler;
    private FilterSeekBar seekBar;

    private AdjustAdapter adapter;
    private CenterLayoutManager layoutManager;
    private List<Filter> filters;
    /**
     * Wraps the same filters list, and passing it to applyAdjustFilter is how edits made in the
     * list reach the sticker.
     */
    private AdjustFilter filterSet;
    /**
     * Index into filters of the entry the bar edits. It starts at 0 and is kept across refresh
     * calls, so another sticker opens on the same entry position.
     */
    private int selectedIndex;

    public StickerAdjustPanel(CollageActivity activity, StickerView stickerView) {
        super(activity);
        this.activity = activity;
        this.stickerView = stickerView;

        initViews();
    }

    private void initViews() {
        rootView = activity.getLayoutInflater().inflate(Layouts.f_adjust_panel, null);
        container = activity.findViewById(Ids.sticker_adjust_container);
        container.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first child acts as a reset. It moves the bar back to getCurrentValue for
                // the selected filter and reapplies the set, and it does nothing when the bar
                // already shows that value.
                Filter filter = filters.get(selectedIndex);
                if (seekBar.getProgress() != TrackStateHelper.getCurrentValue(filter)) {
                    seekBar.setProgress(TrackStateHelper.getCurrentValue(filter));
                    stickerView.applyAdjustFilter(activity,
                            stickerView.getCurrentBitmapSticker(), filterSet);
                }
            }
        });
        valueText = (TextView) container.getChildAt(2);
        seekBar = (FilterSeekBar) container.getChildAt(1);
        seekBar.setOnSeekBarChangeListener(this);

        recycler = rootView.findViewById(Ids.adjust_recycler);
        recycler.setHasFixedSize(true);
        layoutManager = new CenterLayoutManager(activity, CenterLayoutManager.HORIZONTAL, false);
        recycler.setLayoutManager(layoutManager);
        adapter = new AdjustAdapter(activity, new AdjustAdapter.OnAdjustSelectListener() {
            @Override
            public void onAdjustSelected(int newId, Filter filter) {
                selectedIndex = newId;
                // The bar position comes from getAlternateValue, while isDefaultValue sets the
                // bar's mode through setDoubleOri. onProgressChanged formats the label with the
                // same flag.
                int value = TrackStateHelper.getAlternateValue(filter);
                boolean doubleScale = TrackStateHelper.isDefaultValue(filter);
                seekBar.setDoubleOri(doubleScale);
                seekBar.setProgress(value);
                // Hue and color temperature get a gradient track and type 1. Any other filter sets
                // type 0 again, so switching away from them undoes that type.
                if (filter instanceof HueFilter) {
                    seekBar.setGradientColor(seekBar.getHueColors());
                    seekBar.setType(1);
                } else if (filter instanceof ColorTemperatureFilter) {
                    seekBar.setGradientColor(seekBar.getColorTemperatureColors());
                    seekBar.setType(1);
                } else {
                    seekBar.setType(0);
                }
                // Posted so the scroll runs after the current selection callback returns. A fresh
                // RecyclerView.State is passed because none is at hand outside a layout pass.
                recycler.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.smoothScrollToPosition(recycler, new RecyclerView.State(), selectedIndex);
                    }
                });
            }

            @Override
            public int getSelectedIndex() {
                return selectedIndex;
            }
        });
        recycler.setAdapter(adapter);
    }

    public void setPanelVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStopTracking(com.welmerix.common.view.seekbar.SeekBar seekBar) {
        // The filter set is applied once per drag, on release. During the drag, onProgressChanged
        // only updates values and labels.
        stickerView.applyAdjustFilter(activity, stickerView.getCurrentBitmapSticker(), filterSet);
    }

    @Override
    public void refresh() {
        DoodleLayer currentSticker = stickerView.getCurrentBitmapSticker();
        // a sticker without adjust state starts from a fresh set of filters
        if (currentSticker.getFirstState() == null) {
            filters = EditorCatalog.createFilterItems(activity);
            // The new set is not attached to the sticker here; it reaches the sticker only through
            // applyAdjustFilter.
            filterSet = new AdjustFilter((ArrayList<Filter>) filters);
        } else {
            filterSet = (AdjustFilter) currentSticker.getFirstState();
            filters = filterSet.getFilters();
        }
        adapter.setItems(filters);

        // selectedIndex is not reset here, so it must be a valid index into the list just loaded.
        Filter filter = filters.get(selectedIndex);
        int value = TrackStateHelper.getAlternateValue(filter);
        boolean doubleScale = TrackStateHelper.isDefaultValue(filter);
        seekBar.setDoubleOri(doubleScale);
        seekBar.setProgress(value);
    }

    @Override
    public void onProgressChanged(com.welmerix.common.view.seekbar.SeekBar seekBar, int progress, boolean fromUser) {
        // Locks on the panel, so the value write, item refresh and label update for one change
        // cannot interleave with other code that also synchronizes on this panel.
        synchronized (this) {
            Filter filter = filters.get(selectedIndex);
            TrackStateHelper.setValue(filter, progress);
            adapter.notifyItemChanged(selectedIndex);
            boolean doubleScale = TrackStateHelper.isDefaultValue(filter);
            valueText.setText(TrackStateHelper.formatValue(progress, doubleScale));
        }
    }

    @Override
    public void onStartTracking(com.welmerix.common.view.seekbar.SeekBar seekBar) {

    }
}
