/*
 * Lets the user pick one adjustment from a horizontal list and set its strength with a single
 * shared seek bar. Selecting an item stores its position in selectedIndex and loads that item's
 * value and one-sided or two-sided mode into the bar. Dragging writes each reported progress back
 * into the selected item through TrackStateHelper and redraws its list cell and value label. When
 * a drag starts, and when the first child of the control row is tapped, adjustCommand is handed to
 * the editor state and the activity is asked to reapply filters; adjustCommand is built over the
 * same item list.
 */
package app.editor.panel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.adapter.AdjustAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.welmerix.common.view.recycler.CenterLayoutManager;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import app.catalog.EditorCatalog;
import filter.AdjustFilter;
import filter.Filter;
import app.filter.impl.ColorTemperatureFilter;
import app.filter.impl.HueFilter;
import listener.SeekBarListener;
import app.render.TrackStateHelper;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import ui.background.BgState;

import java.util.List;

public class AdjustPanel extends BaseEditorPanel implements SeekBarListener {
    private MultiFitActivity activity;
    private LinearLayout controlRow;
    private TextView valueText;
    private FilterSeekBar filterSeekBar;
    private BgState editor;
    private AdjustAdapter adjustAdapter;
    private List<Filter> items;
    private CenterLayoutManager layoutManager;
    private RecyclerView adjustList;
    private int selectedIndex;
    private AdjustFilter adjustCommand;

    public AdjustPanel(MultiFitActivity activity, BgState editor) {
        super(activity);
        this.activity = activity;
        this.editor = editor;
        // The list and adjustCommand are built before initViews because the listeners registered
        // there read both. The list must not be empty, since refresh reads index 0.
        items = EditorCatalog.createFilterItems(activity);
        adjustCommand = new AdjustFilter(items);

        initViews();

        // Runs after initViews because it writes to valueText and filterSeekBar. selectedIndex is
        // still 0 here, so the first item's value is shown.
        refresh();
    }

    private void initViews() {
        root = context.getLayoutInflater().inflate(ResourceIdsPrimary.adjustPanel, null);
        // The control row is looked up in the activity's view tree rather than in the inflated
        // panel layout. Its children are taken by position: 0 is the tap target, 1 the seek bar
        // and 2 the value label.
        controlRow = context.findViewById(ResourceIds.adjustControlRow);
        controlRow.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Filter filter = items.get(selectedIndex);
                // Acts only when the bar differs from TrackStateHelper.getCurrentValue for the
                // selected item, so tapping while the bar is already at that value does not re-run
                // the filters.
                if (filterSeekBar.getProgress() != TrackStateHelper.getCurrentValue(filter)) {
                    filterSeekBar.setProgress(TrackStateHelper.getCurrentValue(filter));
                    editor.setFilterCallback(adjustCommand);
                    activity.updateFilter();
                }
            }
        });
        valueText = (TextView) controlRow.getChildAt(2);
        filterSeekBar = (FilterSeekBar) controlRow.getChildAt(1);
        filterSeekBar.setOnSeekBarChangeListener(this);

        adjustList = root.findViewById(ResourceIds.adjustList);
        adjustList.setHasFixedSize(true);
        layoutManager = new CenterLayoutManager(context, RecyclerView.HORIZONTAL, false);
        adjustList.setLayoutManager(layoutManager);
        adjustAdapter = new AdjustAdapter(context, new AdjustAdapter.OnAdjustSelectListener() {
            @Override
            public void onAdjustSelected(int position, Filter item) {
                selectedIndex = position;
                // The value and bipolar flag are read the same way as in refresh, but the value
                // label is not updated on this path.
                int value = TrackStateHelper.getAlternateValue(item);
                boolean bipolar = TrackStateHelper.isDefaultValue(item);
                filterSeekBar.setDoubleOri(bipolar);
                filterSeekBar.setProgress(value);
                // Type 1 draws the gradient track, type 0 the plain one
                if (item instanceof HueFilter) {
                    filterSeekBar.setGradientColor(filterSeekBar.getHueColors());
                    filterSeekBar.setType(1);
                } else if (item instanceof ColorTemperatureFilter) {
                    filterSeekBar.setGradientColor(filterSeekBar.getColorTemperatureColors());
                    filterSeekBar.setType(1);
                } else {
                    filterSeekBar.setType(0);
                }

                // Posting defers the scroll to the UI queue. The runnable reads selectedIndex when
                // it runs, so after two quick taps it scrolls to the later one.
                adjustList.post(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.smoothScrollToPosition(adjustList, new RecyclerView.State(), selectedIndex);
                    }
                });
            }

            @Override
            public int getSelectedIndex() {
                return selectedIndex;
            }
        });
        adjustAdapter.setItems(items);
        adjustList.setAdapter(adjustAdapter);
    }

    @Override
    public void refresh() {
        Filter item = items.get(selectedIndex);
        int value = TrackStateHelper.getAlternateValue(item);
        boolean bipolar = TrackStateHelper.isDefaultValue(item);
        valueText.setText(TrackStateHelper.formatValue(value, bipolar));
        filterSeekBar.setDoubleOri(bipolar);
        filterSeekBar.setProgress(value);
    }


    public void setPanelVisible(boolean visible) {
        controlRow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStartTracking(SeekBar seekBar) {
        editor.setFilterCallback(adjustCommand);
        activity.updateFilter();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so every change the bar reports is written into the selected
        // item and the list cell at that index is redrawn.
        synchronized (this) {
            Filter item = items.get(selectedIndex);
            TrackStateHelper.setValue(item, progress);
            adjustAdapter.notifyItemChanged(selectedIndex);
            boolean bipolar = TrackStateHelper.isDefaultValue(item);
            valueText.setText(TrackStateHelper.formatValue(progress, bipolar));
        }
    }

    @Override
    public void onStopTracking(SeekBar seekBar) {

    }
}
