/*
 * Runs the adjustment tab of the stitch editor: a horizontal list of adjustment filters, plus one
 * shared seek bar that edits whichever entry is selected. refresh loads the filter set from the
 * current photo, or from the stitch view when no photo is current, and builds a fresh catalog set
 * when neither has one. It then syncs the seek bar and its label to the selected entry. During a
 * drag, onProgressChanged writes each value into the selected filter and its label. The whole set
 * reaches the stitch view only when the touch stops or when the first child of the seek container
 * is tapped.
 */
package app.stitch.panel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog.EditorCatalog;
import filter.AdjustFilter;
import filter.Filter;
import app.filter.vignette.ColorTemperatureFilter;
import app.filter.vignette.HueFilter;
import listener.SeekBarListener;
import app.render.TrackStateHelper;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;

import com.prisario.photoeditor.activity.StitchActivity;
import com.prisario.photoeditor.adapter.AdjustAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.entity.StitchPhoto;
import com.prisario.photoeditor.view.stitch.StitchView;
import com.welmerix.common.view.recycler.CenterLayoutManager;
import com.welmerix.common.view.seekbar.FilterSeekBar;

import java.util.ArrayList;
import java.util.List;

public class AdjustPanel extends BaseEditorPanel implements SeekBarListener {
    private FilterSeekBar seekBar;
    private TextView valueText;
    private RecyclerView recyclerView;
    private CenterLayoutManager layoutManager;
    private LinearLayout container;
    private StitchView stitchView;

    private AdjustAdapter adapter;
    /**
     * Index into filters of the entry the seek bar edits. refresh never resets it, so the same
     * position is reselected after the filter set is reloaded from another photo.
     */
    private int selectedIndex;
    /**
     * Wrapper around filters; this object, not the list, is what gets handed to the stitch view.
     */
    private AdjustFilter filterList;
    private List<Filter> filters;
    private StitchActivity activity;

    public AdjustPanel(StitchActivity activity, StitchView stitchView) {
        super(activity);
        this.activity = activity;
        this.stitchView = stitchView;
        initViews();
        refresh();
    }

    private void initViews() {
        // The panel content is inflated without a parent, but the seek container is looked up in
        // the activity, so these seek controls are shared activity views. Their children are read
        // by index: 0 is a tap target, 1 the seek bar, 2 the value label.
        contentView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.layout_adjust_panel, null);
        container = activity.findViewById(ResourceIds.adjust_seek_container);
        container.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Filter filter = filters.get(selectedIndex);
                // The bar moves to TrackStateHelper.getCurrentValue for the selected filter, and
                // the set is pushed to the stitch view only if the bar showed a different value.
                if (seekBar.getProgress() != TrackStateHelper.getCurrentValue(filter)) {
                    seekBar.setProgress(TrackStateHelper.getCurrentValue(filter));
                    stitchView.setAdjustFilter(filterList);
                }
            }
        });
        valueText = (TextView) container.getChildAt(2);

        seekBar = (FilterSeekBar)container.getChildAt(1);
        seekBar.setOnSeekBarChangeListener(this);


        recyclerView = contentView.findViewById(ResourceIds.recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AdjustAdapter(activity, new AdjustAdapter.OnAdjustSelectListener() {
            @Override
            public void onAdjustSelected(int position, Filter filter) {
                selectedIndex = position;
                // Selection reads getAlternateValue for the bar position. isDefaultValue decides
                // the bar's double-origin mode before the progress is set.
                int progress = TrackStateHelper.getAlternateValue(filter);
                boolean isDoubleOri = TrackStateHelper.isDefaultValue(filter);
                seekBar.setDoubleOri(isDoubleOri);
                seekBar.setProgress(progress);

                // Hue and colour temperature get a gradient track and type 1; every other filter
                // gets type 0 and no new gradient.
                if (filter instanceof HueFilter) {
                    seekBar.setGradientColor(seekBar.getHueColors());
                    seekBar.setType(1);
                } else if (filter instanceof ColorTemperatureFilter) {
                    seekBar.setGradientColor(seekBar.getColorTemperatureColors());
                    seekBar.setType(1);
                } else {
                    seekBar.setType(0);
                }

                // Posting runs the scroll later on the view's message queue, and it reads
                // selectedIndex at that time rather than when the post was made.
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

    /**
     * Only the shared seek container is toggled; TabPanel calls this on page switches and panel
     * show or hide.
     */
    public void setContainerVisible(boolean isShown) {
        container.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh() {
        // Source order: the current photo's own filter set, else the stitch view's set, else a new
        // set from EditorCatalog. For example, with no current photo and a stitch view that has no
        // set yet, a new catalog list is created.
        StitchPhoto photo = stitchView.getCurrentPhoto();
        if (photo == null) {
            if (stitchView.getAdjustFilter() == null) {
                filters = EditorCatalog.createFilterItems(activity);
                // The cast holds only if createFilterItems returns an ArrayList; any other List
                // type throws ClassCastException here.
                filterList = new AdjustFilter((ArrayList<Filter>) filters);
            } else {
                filterList = stitchView.getAdjustFilter();
                filters = filterList.getFilters();
            }
        } else {
            if (photo.getAdjustFilter() == null) {
                filters = EditorCatalog.createFilterItems(activity);
                filterList = new AdjustFilter((ArrayList<Filter>) filters);
            } else {
                filterList = (AdjustFilter) photo.getAdjustFilter();
                filters = filterList.getFilters();
            }
        }

        adapter.setItems(filters);
        // selectedIndex carried over from the last selection must be below the size of the newly
        // loaded list, or get throws IndexOutOfBoundsException.
        Filter filter = filters.get(selectedIndex);
        int progress = TrackStateHelper.getAlternateValue(filter);
        boolean isDoubleOri = TrackStateHelper.isDefaultValue(filter);
        valueText.setText(TrackStateHelper.formatValue(progress, isDoubleOri));
        seekBar.setDoubleOri(isDoubleOri);
        seekBar.setProgress(progress);
    }


    @Override
    public void onProgressChanged(com.welmerix.common.view.seekbar.SeekBar seekBar, int progress, boolean fromUser) {
        // Locking the panel keeps the filter write, the item redraw and the label update together
        // with respect to any other code that locks this panel.
        synchronized (this) {
            Filter filter = filters.get(selectedIndex);
            // Only the filter object changes here; the stitch view does not see the value until
            // the touch stops.
            TrackStateHelper.setValue(filter, progress);
            // Redraws just the selected list item so it shows the new value.
            adapter.notifyItemChanged(selectedIndex);

            boolean isDoubleOri = TrackStateHelper.isDefaultValue(filter);
            valueText.setText(TrackStateHelper.formatValue(progress, isDoubleOri));
        }
    }

    @Override
    public void onStartTrackingTouch(com.welmerix.common.view.seekbar.SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(com.welmerix.common.view.seekbar.SeekBar seekBar) {
        // Pushes the whole set once per drag instead of on every progress step.
        stitchView.setAdjustFilter(filterList);
    }
}
