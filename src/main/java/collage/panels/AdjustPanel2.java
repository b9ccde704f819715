/*
 * Edits a set of adjustment filters for the collage. The filters belong to the currently selected
 * photo, or to the whole canvas when no photo is selected. refreshData picks or builds the
 * AdjustFilter and its list, the horizontal list chooses one filter, and the shared seek bar edits
 * that filter's value. Each seek-bar change is written into the selected Filter and the value
 * label right away. The canvas only receives filterSet when a touch ends or the restore button
 * acts. selectedIndex ties the list, bar and label together and is kept across refreshes.
 */
package collage.panels;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog.EditorCatalog;
import app.render.TrackStateHelper;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.adapter.AdjustAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.entity.CollagePhoto;
import com.prisario.photoeditor.view.collage.CollageView;
import com.welmerix.common.view.recycler.CenterLayoutManager;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import app.filter.vignette.ColorTemperatureFilter;
import app.filter.vignette.HueFilter;
import filter.AdjustFilter;
import filter.Filter;
import listener.SeekBarListener;

import java.util.ArrayList;
import java.util.List;

public class AdjustPanel2 extends BaseEditorPanel implements SeekBarListener {

    private RecyclerView recycler;
    private TextView valueText;
    private LinearLayout controlBar;
    private AdjustAdapter adapter;
    private FilterSeekBar seekBar;

    private CollageActivity activity;
    private CollageView canvasCollage;

    private CenterLayoutManager layoutManager;

    private AdjustFilter filterSet;

    /**
     * Position in filters of the filter the seek bar edits. It starts at 0 and is never reset by
     * refreshData, so every list loaded there needs at least selectedIndex + 1 items.
     */
    private int selectedIndex;

    private List<Filter> filters;

    public AdjustPanel2(CollageActivity activity, CollageView canvasCollage) {
        super(activity);
        this.activity = activity;
        this.canvasCollage = canvasCollage;
        initViews();
        refreshData();
    }

    private void initViews() {
        rootView = hostActivity.getLayoutInflater().inflate(ResourceIdsPrimary.collageAdjust, null);
        // children: 0 restore button, 1 seek bar, 2 value text
        controlBar = hostActivity.findViewById(ResourceIds.adjustControlBar);
        // The restore button acts only when the bar differs from TrackStateHelper.getCurrentValue
        // for the selected filter. It then moves the bar to that value and re-applies filterSet to
        // the canvas.
        controlBar.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Filter selectFilter = filters.get(selectedIndex);
                if (seekBar.getProgress() != TrackStateHelper.getCurrentValue(selectFilter)) {
                    seekBar.setProgress(TrackStateHelper.getCurrentValue(selectFilter));
                    canvasCollage.setAdjustFilter(filterSet);
                }
            }
        });
        valueText = (TextView) controlBar.getChildAt(2);
        seekBar = (FilterSeekBar) controlBar.getChildAt(1);
        seekBar.setOnSeekBarChangeListener(this);
        // The list lives in this panel's own inflated root, while controlBar and its seek bar are
        // looked up in the activity's view tree.
        recycler = rootView.findViewById(ResourceIds.adjustRecycler);
        recycler.setHasFixedSize(true);
        layoutManager = new CenterLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false);
        recycler.setLayoutManager(layoutManager);
        adapter = new AdjustAdapter(hostActivity, new AdjustAdapter.OnAdjustSelectListener() {
            @Override
            public void onAdjustSelected(int position, Filter filter) {
                selectedIndex = position;
                // The bar shows the filter's alternate value, and setDoubleOri receives whether
                // the filter sits at its default.
                int grade = TrackStateHelper.getAlternateValue(filter);
                boolean normal = TrackStateHelper.isDefaultValue(filter);
                seekBar.setDoubleOri(normal);
                seekBar.setProgress(grade);
                // Hue and color temperature get a gradient track and type 1; every other filter
                // gets type 0.
                if (filter instanceof HueFilter) {
                    seekBar.setGradientColor(seekBar.getHueColors());
                    seekBar.setType(1);
                } else if (filter instanceof ColorTemperatureFilter) {
                    seekBar.setGradientColor(seekBar.getColorTemperatureColors());
                    seekBar.setType(1);
                } else {
                    seekBar.setType(0);
                }

                // Posting defers the scroll until after the current click handling. It reads
                // selectedIndex when it runs, so a newer selection made before then is the one
                // scrolled to.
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

    public void setControlsVisible(boolean visible) {
        // GONE takes the shared control bar out of the layout entirely instead of only hiding it.
        controlBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Values reach the filters while dragging, but the canvas is re-rendered with filterSet
        // only when the touch ends.
        canvasCollage.setAdjustFilter(filterSet);
    }

    @Override
    public void refreshData() {
        // A selected photo supplies its own AdjustFilter; with no photo, the canvas-level one is
        // used. When the chosen source has none, a fresh list from EditorCatalog is wrapped in a
        // new AdjustFilter, and the cast requires that list to be an ArrayList.
        CollagePhoto photo = canvasCollage.getCurrentPhoto();
        if (photo == null) {
            if (canvasCollage.getAdjustFilter() == null) {
                filters = EditorCatalog.createFilterItems(hostActivity);
                filterSet = new AdjustFilter((ArrayList<Filter>) filters);
            } else {
                filterSet = canvasCollage.getAdjustFilter();
                filters = filterSet.getFilters();
            }
        } else {
            if (photo.getAdjustFilter() == null) {
                filters = EditorCatalog.createFilterItems(hostActivity);
                filterSet = new AdjustFilter((ArrayList<Filter>) filters);
            } else {
                filterSet = (AdjustFilter) photo.getAdjustFilter();
                filters = filterSet.getFilters();
            }
        }
        // After the adapter gets the list, the label and bar are synced to the filter at the kept
        // selectedIndex.
        adapter.setItems(filters);
        Filter selectFilter = filters.get(selectedIndex);
        int grade = TrackStateHelper.getAlternateValue(selectFilter);
        boolean normal = TrackStateHelper.isDefaultValue(selectFilter);
        valueText.setText(TrackStateHelper.formatValue(grade, normal));
        seekBar.setDoubleOri(normal);
        seekBar.setProgress(grade);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs whether or not the change came from the user, so setProgress calls elsewhere also
        // write into the selected filter; notifyItemChanged redraws just that list item.
        synchronized (this) {
            Filter selectFilter = filters.get(selectedIndex);
            TrackStateHelper.setValue(selectFilter, progress);
            adapter.notifyItemChanged(selectedIndex);
            boolean normal = TrackStateHelper.isDefaultValue(selectFilter);
            valueText.setText(TrackStateHelper.formatValue(progress, normal));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }


}
