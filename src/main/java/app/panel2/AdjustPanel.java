/*
 * Edits the values of an adjustment filter list that belongs to the first sticker layer, using a
 * horizontal list of filters and a shared seek bar. refresh() either takes the AdjustFilter stored
 * as the first DoodleLayer's first state or builds a new one from the catalog's filter items. When
 * the adapter reports a selection, selectedIndex is recorded and the seek bar is moved to that
 * filter's value. Each progress change writes the value into the selected filter through
 * TrackStateHelper. The filter is re-applied to the sticker only when a drag ends or when the
 * first child of the seek container is tapped.
 */
package app.panel2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.vignette.ColorTemperatureFilter;
import app.filter.vignette.HueFilter;

import app.catalog.EditorCatalog;
import app.render.TrackStateHelper;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.adapter.AdjustAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.welmerix.common.view.recycler.CenterLayoutManager;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import filter.AdjustFilter;
import filter.Filter;

import listener.SeekBarListener;

import photo.editor.overlay.DoodleLayer;

import java.util.ArrayList;
import java.util.List;

public class AdjustPanel extends BaseEditorPanel implements SeekBarListener {
    private PhotoEditorActivity activity;
    private View rootView;
    private StickerView stickerView;
    private CenterLayoutManager layoutManager;
    /**
     * The AdjustFilter handed to applyFilter; refresh() takes items from it or builds it from
     * items.
     */
    private AdjustFilter filterData;
    private List<Filter> items;
    private RecyclerView recyclerView;
    private AdjustAdapter adapter;
    private LinearLayout container;
    private FilterSeekBar seekBar;
    private TextView valueText;
    /**
     * Index into items of the filter the seek bar edits; it starts at 0, so the first filter is
     * shown until the adapter reports a selection, and it is kept across refresh().
     */
    private int selectedIndex;

    public AdjustPanel(PhotoEditorActivity activity, View root, StickerView stickerView) {
        super(activity);
        this.activity = activity;
        this.rootView = root;
        this.stickerView = stickerView;
        // initViews must run first, because refresh() uses the adapter, seekBar and valueText
        // created there.
        initViews();
        refresh();
    }

    private void initViews() {
        contentView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.layout_adjust, null);
        // The seek controls live under the activity root, not under contentView, and are read by
        // position: child 0 is clickable, child 1 is the FilterSeekBar and child 2 is the value
        // label.
        container = rootView.findViewById(ResourceIds.adjust_seek_layout);

        container.getChildAt(0).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Filter item = items.get(selectedIndex);
                        // The bar is moved and the filter re-applied only when the bar does not
                        // already show the value from getCurrentValue, so a tap with nothing to
                        // change does no render.
                        if (seekBar.getProgress() != TrackStateHelper.getCurrentValue(item)) {
                            seekBar.setProgress(TrackStateHelper.getCurrentValue(item));
                            stickerView.applyFilter(activity, (DoodleLayer) stickerView.getStickers().get(0), filterData);
                        }
                    }
                }
        );
        valueText = (TextView) container.getChildAt(2);
        seekBar = (FilterSeekBar) container.getChildAt(1);
        seekBar.setOnSeekBarChangeListener(this);
        recyclerView = contentView.findViewById(ResourceIds.adjust_recycler);
        recyclerView.setHasFixedSize(true);
        layoutManager = new CenterLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AdjustAdapter(activity, new AdjustAdapter.OnAdjustSelectListener() {
            @Override
            public void onAdjustSelected(int position, Filter item) {
                selectedIndex = position;
                int alternateValue = TrackStateHelper.getAlternateValue(item);
                boolean isDefault = TrackStateHelper.isDefaultValue(item);
                seekBar.setDoubleOri(isDefault);
                seekBar.setProgress(alternateValue);
                // Hue and colour temperature filters get a gradient track with type 1; every other
                // filter uses type 0.
                if (item instanceof HueFilter) {
                    seekBar.setGradientColor(seekBar.getHueColors());
                    seekBar.setType(1);
                } else if (item instanceof ColorTemperatureFilter) {
                    seekBar.setGradientColor(seekBar.getColorTemperatureColors());
                    seekBar.setType(1);
                } else {
                    seekBar.setType(0);
                }
                // The scroll is posted, so it runs after this callback returns and reads
                // selectedIndex at that time.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), selectedIndex);
                    }
                });
            }

            @Override
            public int getSelectedIndex() {
                return selectedIndex;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setPanelVisible(boolean visible) {
        // Only the seek controls outside contentView are toggled; the recycler stays as it is.
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        StickerView stickerView = this.stickerView;
        stickerView.applyFilter(activity, (DoodleLayer) stickerView.getStickers().get(0), filterData);
    }

    @Override
    public void refresh() {
        // Requires at least one sticker with a DoodleLayer at index 0; a null first state means no
        // adjustment list has been stored yet.
        DoodleLayer sticker = (DoodleLayer) stickerView.getStickers().get(0);
        if (sticker.getFirstState() == null) {
            items = EditorCatalog.createFilterItems(activity);
            // The cast relies on createFilterItems returning an ArrayList.
            filterData = new AdjustFilter((ArrayList<Filter>) items);
        } else {
            filterData = (AdjustFilter) sticker.getFirstState();
            items = filterData.getFilters();
        }
        adapter.setItems(items);
        // selectedIndex survives the reload, so it must still be in range for the new list.
        Filter filter = items.get(selectedIndex);
        int progress = TrackStateHelper.getAlternateValue(filter);
        boolean isDefault = TrackStateHelper.isDefaultValue(filter);
        valueText.setText(TrackStateHelper.formatValue(progress, isDefault));
        seekBar.setDoubleOri(isDefault);
        seekBar.setProgress(progress);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        synchronized (this) {
            Filter filter = items.get(selectedIndex);
            TrackStateHelper.setValue(filter, progress);
            // Redraws only the selected row so its shown value matches the new progress.
            adapter.notifyItemChanged(selectedIndex);
            boolean isDefault = TrackStateHelper.isDefaultValue(filter);
            valueText.setText(TrackStateHelper.formatValue(progress, isDefault));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {

    }

}
