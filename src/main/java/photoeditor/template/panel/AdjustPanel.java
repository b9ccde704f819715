/*
 * Drives the adjustment panel, which has a horizontal list of adjustment filters and one seek bar
 * that edits the value of the selected filter. refresh picks the AdjustFilter to edit and loads
 * its items into the adapter and the seek bar. That filter is the current photo's own, or the
 * template view's when no photo is current, or a new catalog set when the chosen one is null. Seek
 * bar moves write each value into the selected item as it changes. The filter reaches the template
 * view only when a drag stops or the container's first child is tapped. selectedIndex is shared by
 * the selection, refresh and progress callbacks and indexes adjustItems.
 */
package photoeditor.template.panel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adjust.ColorTemperatureFilter;
import adjust.HueFilter;
import app.catalog.EditorCatalog;
import filter.AdjustFilter;
import filter.Filter;
import app.render.TrackStateHelper;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import listener.SeekBarListener;
import com.prisario.photoeditor.activity.TemplateActivity;
import com.prisario.photoeditor.adapter.AdjustAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.entity.TemplatePhoto;
import com.prisario.photoeditor.view.template.TemplateViewGroup;
import com.welmerix.common.view.recycler.CenterLayoutManager;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import java.util.ArrayList;
import java.util.List;

public class AdjustPanel extends BaseEditorPanel implements SeekBarListener {
    private TemplateViewGroup templateView;
    private LinearLayout adjustContainer;
    private TextView valueText;
    private FilterSeekBar intensitySeekBar;
    private RecyclerView adjustRecycler;
    private CenterLayoutManager adjustLayoutManager;
    private AdjustAdapter adjustAdapter;
    /**
     * The filter being edited; it wraps adjustItems, so values written into the items are already
     * part of it when it is handed to the template view.
     */
    private AdjustFilter adjustFilter;
    private List<Filter> adjustItems;
    /**
     * Defaults to 0, so the first item is shown until the user selects another; refresh keeps the
     * same position when the photo changes.
     */
    private int selectedIndex;
    private TemplateActivity activity;

    public AdjustPanel(TemplateActivity activity, TemplateViewGroup templateView) {
        super(activity);
        this.activity = activity;
        this.templateView = templateView;
        // The views must exist before refresh, because refresh writes into the adapter, the value
        // text and the seek bar.
        initAdjustViews();
        refresh();
    }

    private void initAdjustViews() {
        // activity.findViewById looks up the adjust controls in the activity's layout, not in this
        // panel's rootView.
        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.adjustPanel, null);
        adjustContainer = activity.findViewById(ResourceIds.adjustLayout);
        adjustContainer.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Filter filter = adjustItems.get(selectedIndex);
                // The bar is moved and the filter re-sent only when the bar differs from the
                // item's current value, so a tap with nothing to change sends nothing.
                if (intensitySeekBar.getProgress() != TrackStateHelper.getCurrentValue(filter)) {
                    intensitySeekBar.setProgress(TrackStateHelper.getCurrentValue(filter));
                    templateView.setAdjustFilter(adjustFilter);
                }
            }
        });
        // These casts depend on the container's child order: child 1 is the seek bar and child 2
        // is the value text.
        valueText = (TextView) adjustContainer.getChildAt(2);
        intensitySeekBar = (FilterSeekBar) adjustContainer.getChildAt(1);
        intensitySeekBar.setOnSeekBarChangeListener(this);
        adjustRecycler = rootView.findViewById(ResourceIds.adjustList);
        adjustRecycler.setHasFixedSize(true);
        adjustLayoutManager = new CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        adjustRecycler.setLayoutManager(adjustLayoutManager);

        adjustAdapter = new AdjustAdapter(activity, new AdjustAdapter.OnAdjustSelectListener() {
            @Override
            public void onAdjustSelected(int position, Filter item) {
                selectedIndex = position;
                // The seek bar takes the item's stored value and default flag, so switching items
                // shows each one's own setting.
                int progress = TrackStateHelper.getAlternateValue(item);
                boolean doubleOri = TrackStateHelper.isDefaultValue(item);
                intensitySeekBar.setDoubleOri(doubleOri);
                intensitySeekBar.setProgress(progress);
                // Hue and colour temperature get a gradient track and type 1; every other item
                // uses the plain type 0.
                if (item instanceof HueFilter) {
                    intensitySeekBar.setGradientColor(intensitySeekBar.getHueColors());
                    intensitySeekBar.setType(1);
                } else if (item instanceof ColorTemperatureFilter) {
                    intensitySeekBar.setGradientColor(intensitySeekBar.getColorTemperatureColors());
                    intensitySeekBar.setType(1);
                } else {
                    intensitySeekBar.setType(0);
                }
                // The scroll is posted so it runs on a later message-loop pass, after this
                // selection callback returns.
                adjustRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        adjustLayoutManager.smoothScrollToPosition(adjustRecycler, new RecyclerView.State(), selectedIndex);
                    }
                });
            }

            @Override
            public int getSelectedIndex() {
                return selectedIndex;
            }
        });
        adjustRecycler.setAdapter(adjustAdapter);
    }

    /**
     * The container comes from the activity layout and not rootView, so the tab host shows and
     * hides it through this call.
     */
    public void setVisible(boolean isVisible) {
        adjustContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSeekStarted(SeekBar seekBar) {
    }

    @Override
    public void onSeekStopped(SeekBar seekBar) {
        // Values were already written into the items during the drag, so this only hands the
        // updated filter to the template view.
        templateView.setAdjustFilter(adjustFilter);
    }

    @Override
    public void refresh() {
        TemplatePhoto currentPhoto = templateView.getCurrentPhoto();
        // If no photo is current, the template view's shared filter is edited. If a photo is
        // current, that photo's filter is edited. Whichever one is chosen, a new catalog set is
        // built when it is null.
        if (currentPhoto == null) {
            if (templateView.getAdjustFilter() == null) {
                adjustItems = EditorCatalog.createFilterItems(activity);
                adjustFilter = new AdjustFilter((ArrayList) adjustItems);
            } else {
                adjustFilter = templateView.getAdjustFilter();
                adjustItems = adjustFilter.getFilters();
            }
        } else {
            if (currentPhoto.getAdjustFilter() == null) {
                adjustItems = EditorCatalog.createFilterItems(activity);
                adjustFilter = new AdjustFilter((ArrayList) adjustItems);
            } else {
                adjustFilter = (AdjustFilter) currentPhoto.getAdjustFilter();
                adjustItems = adjustFilter.getFilters();
            }
        }
        adjustAdapter.setItems(adjustItems);

        // The same position is kept across refreshes. For example, with index 2 selected,
        // switching photos shows item 2 of the new photo's filter.
        Filter filter = adjustItems.get(selectedIndex);
        int progress = TrackStateHelper.getAlternateValue(filter);
        boolean doubleOri = TrackStateHelper.isDefaultValue(filter);
        valueText.setText(TrackStateHelper.formatValue(progress, doubleOri));
        intensitySeekBar.setDoubleOri(doubleOri);
        intensitySeekBar.setProgress(progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The panel's lock is held while the selected item is read, written and redisplayed.
        synchronized (this) {
            Filter filter = adjustItems.get(selectedIndex);
            TrackStateHelper.setValue(filter, progress);
            // Only the changed row is rebound, so the list shows the new value without a full
            // reload.
            adjustAdapter.notifyItemChanged(selectedIndex);
            // The default flag is read after the write, because the new value can move the item
            // onto or off its default.
            boolean doubleOri = TrackStateHelper.isDefaultValue(filter);
            valueText.setText(TrackStateHelper.formatValue(progress, doubleOri));
        }
    }
}
