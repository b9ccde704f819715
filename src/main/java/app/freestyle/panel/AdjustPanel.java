/*
 * Builds the adjustment panel of the freestyle editor: a horizontal list of adjustment filters,
 * plus a reset button, seek bar and value label found in the host activity's layout. refresh takes
 * the filter list from the current photo's primary edit, from the view's stored AdjustFilter, or
 * from a fresh catalog list, and syncs the bar and label to the selected entry. Dragging writes
 * each value into the selected filter and updates the label and list row as it moves. The
 * AdjustFilter reaches the FreeStyleView only when a drag stops or the reset button changes the
 * bar.
 */
package app.freestyle.panel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog.EditorCatalog;
import filter.AdjustFilter;
import filter.Filter;
import app.filter.vignette.ColorTemperatureFilter;
import app.filter.vignette.HueFilter;
import app.render.TrackStateHelper;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import listener.SeekBarListener;
import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.adapter.AdjustAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.freestyle.FreeStyleView;
import com.welmerix.common.view.recycler.CenterLayoutManager;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;
import photo.freestyle.PhotoCropSession;

import java.util.ArrayList;
import java.util.List;

public class AdjustPanel extends BaseEditorPanel implements SeekBarListener {
    private FreestyleActivity activity;
    private FreeStyleView freeStyleView;

    private AdjustFilter adjustFilter;
    private List<Filter> adjustItems;

    private LinearLayout adjustContainer;
    private TextView valueText;
    private FilterSeekBar filterSeekBar;

    /**
     * Kept across refreshes and list swaps; refresh and onProgressChanged both index adjustItems
     * with it, so it must stay below the size of whatever list refresh installs.
     */
    private int selectedIndex;

    private AdjustAdapter adjustAdapter;
    private RecyclerView adjustList;
    private CenterLayoutManager listLayoutManager;

    public AdjustPanel(FreestyleActivity activity, FreeStyleView freeStyleView) {
        super(activity);
        this.activity = activity;
        this.freeStyleView = freeStyleView;
        // initViews must come first, because refresh uses adjustAdapter, valueText and
        // filterSeekBar, which only initViews creates.
        initViews();
        refresh();
    }

    private void initViews() {
        rootView = this.hostActivity.getLayoutInflater().inflate(ResourceIdsPrimary.freestyleAdjustPanel, null);

        // The seek container is looked up in the activity, not in rootView, and its children are
        // taken by index: 0 is the reset button, 1 the seek bar, 2 the value text. Reordering the
        // layout breaks these casts.
        this.adjustContainer = this.hostActivity.findViewById(ResourceIds.adjustSeekLayout);
        this.adjustContainer.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Filter adjustItem = adjustItems.get(selectedIndex);
                // Reset targets getCurrentValue, while selection and refresh position the bar from
                // getAlternateValue; the view is only updated when the bar actually moves.
                if (filterSeekBar.getProgress() != TrackStateHelper.getCurrentValue(adjustItem)) {
                    filterSeekBar.setProgress(TrackStateHelper.getCurrentValue(adjustItem));
                    freeStyleView.setAdjustFilter(adjustFilter);
                }
            }
        });
        this.valueText = (TextView) this.adjustContainer.getChildAt(2);
        this.filterSeekBar = (FilterSeekBar) this.adjustContainer.getChildAt(1);
        this.filterSeekBar.setOnSeekBarChangeListener(this);

        this.adjustList = rootView.findViewById(ResourceIds.adjustRecyclerView);
        this.adjustList.setHasFixedSize(true);
        this.listLayoutManager = new CenterLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false);
        this.adjustList.setLayoutManager(listLayoutManager);
        this.adjustAdapter = new AdjustAdapter(hostActivity, new AdjustAdapter.OnAdjustSelectListener() {
            @Override
            public void onAdjustSelected(int position, Filter filter) {
                selectedIndex = position;
                final int value = TrackStateHelper.getAlternateValue(filter);
                boolean isDefaultValue = TrackStateHelper.isDefaultValue(filter);
                // The default-value flag drives the bar's double-origin mode and is read again in
                // refresh and onProgressChanged for the label format.
                filterSeekBar.setDoubleOri(isDefaultValue);
                filterSeekBar.setProgress(value);
                // Hue and colour temperature get a gradient track and type 1; every other filter
                // falls back to type 0 and keeps whatever gradient was set last.
                if (filter instanceof HueFilter) {
                    filterSeekBar.setGradientColor(filterSeekBar.getHueColors());
                    filterSeekBar.setType(1);
                } else if (filter instanceof ColorTemperatureFilter) {
                    filterSeekBar.setGradientColor(filterSeekBar.getColorTemperatureColors());
                    filterSeekBar.setType(1);
                } else {
                    filterSeekBar.setType(0);
                }
                // Posted so the smooth scroll runs on a later pass of the message loop; by then
                // selectedIndex holds the new position, which also centres the tapped row through
                // CenterLayoutManager.
                adjustList.post(new Runnable() {
                    @Override
                    public void run() {
                        listLayoutManager.smoothScrollToPosition(adjustList, new RecyclerView.State(), selectedIndex);
                    }
                });
            }

            @Override
            public int getSelectedIndex() {
                return selectedIndex;
            }
        });
        this.adjustList.setAdapter(adjustAdapter);
    }

    public void setContainerVisible(boolean visible) {
        adjustContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStartTracking(SeekBar seekBar) {

    }

    @Override
    public void onStopTracking(SeekBar seekBar) {
        // The only commit point for drags: intermediate values change the filter objects but are
        // not pushed to the view until the finger lifts.
        freeStyleView.setAdjustFilter(adjustFilter);
    }

    @Override
    public void refresh() {
        // Source priority: the current photo's primary edit, else the view's own AdjustFilter when
        // no photo is current, else a new catalog list.
        PhotoCropSession currentPhoto = freeStyleView.getCurrentPhoto();
        if (currentPhoto == null) {
            if (freeStyleView.getAdjustFilter() == null) {
                adjustItems = EditorCatalog.createFilterItems(hostActivity);
                // The raw cast needs the catalog list to be an ArrayList at runtime, otherwise a
                // ClassCastException is thrown.
                adjustFilter = new AdjustFilter((ArrayList) adjustItems);
            } else {
                adjustFilter = freeStyleView.getAdjustFilter();
                adjustItems = adjustFilter.getFilters();
            }
        } else {
            if (currentPhoto.getPrimaryEdit() == null) {
                adjustItems = EditorCatalog.createFilterItems(hostActivity);
                adjustFilter = new AdjustFilter((ArrayList) adjustItems);
            } else {
                // Assumes a photo's primary edit is always an AdjustFilter; any other type throws
                // a ClassCastException here.
                adjustFilter = (AdjustFilter) currentPhoto.getPrimaryEdit();
                adjustItems = adjustFilter.getFilters();
            }
        }
        adjustAdapter.setItems(adjustItems);
        Filter adjustItem = adjustItems.get(selectedIndex);
        final int alternateValue = TrackStateHelper.getAlternateValue(adjustItem);
        boolean isDefaultValue = TrackStateHelper.isDefaultValue(adjustItem);
        this.valueText.setText(TrackStateHelper.formatValue(alternateValue, isDefaultValue));
        this.filterSeekBar.setDoubleOri(isDefaultValue);
        this.filterSeekBar.setProgress(alternateValue);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Locks the panel so the read-modify-notify sequence on the selected filter is not
        // interleaved with another caller holding the same lock.
        synchronized (this) {
            Filter adjustItem = this.adjustItems.get(this.selectedIndex);
            TrackStateHelper.setValue(adjustItem, progress);
            // Redraws only the selected row so its thumbnail or label reflects the new value.
            adjustAdapter.notifyItemChanged(selectedIndex);
            final boolean isDefaultValue = TrackStateHelper.isDefaultValue(adjustItem);
            this.valueText.setText(TrackStateHelper.formatValue(progress, isDefaultValue));
        }
    }
}
