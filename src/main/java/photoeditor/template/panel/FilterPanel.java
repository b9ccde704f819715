/*
 * Runs the filter panel: a horizontal list of filter groups and, once a group is picked, a list of
 * that group's filters, plus an intensity row (seek bar and number) found in the activity layout.
 * The fields filter, filterIndex and filterSetIndex hold the selection and are shared by both
 * adapter callbacks, the seek bar listener and refresh. Each change reaches the template through
 * templateView.applyFilter(filter, filterSetIndex). The constructor must run initViews before
 * refresh, because refresh uses both adapters and the seek bar row.
 */
package photoeditor.template.panel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AnimationHelper;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.photo.config.ListProvider;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.TemplateActivity;
import com.prisario.photoeditor.adapter.FilterAdapter;
import com.prisario.photoeditor.adapter.FilterSetAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.entity.TemplatePhoto;
import com.prisario.photoeditor.view.template.TemplateViewGroup;
import com.welmerix.common.view.recycler.decoration.LeftDecoration;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import filter.Filter;
import listener.SeekBarListener;

public class FilterPanel extends BaseEditorPanel implements View.OnClickListener {
    private LinearLayout valueRow;
    private FilterSeekBar seekBar;
    private TextView valueText;
    private RecyclerView filterSetList;
    private RecyclerView filterList;
    private FilterAdapter filterAdapter;
    private FilterSetAdapter filterSetAdapter;
    private TemplateViewGroup templateView;
    private TemplateActivity activity;
    private FrameLayout filterContainer;
    private ListProvider filterSets;
    private Filter filter;
    private int filterIndex;
    private int filterSetIndex;

    public FilterPanel(TemplateActivity host, TemplateViewGroup templateView) {
        super(host);
        activity = host;
        this.templateView = templateView;
        // Every list in this panel reads from this one provider, and its default item stands for
        // "no filter".
        filterSets = PhotoEditorLauncher.getConfig().getFilterProvider();
        initViews();
        refresh();
    }

    private void initViews() {
        rootView = host.getLayoutInflater().inflate(ResourceIdsPrimary.layoutFilterPanel, null);
        // The intensity row lives in the activity layout, not in the panel
        valueRow = host.findViewById(ResourceIds.valueRow);
        // The row's child order is fixed here: child 0 must be the FilterSeekBar and child 1 the
        // TextView, or these casts throw ClassCastException.
        valueText = (TextView) valueRow.getChildAt(1);
        seekBar = (FilterSeekBar) valueRow.getChildAt(0);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The template is re-rendered only when a drag ends. onProgressChanged only
                // updates the number and the filter object, so each drag step does not apply the
                // filter again.
                templateView.applyFilter(filter, filterSetIndex);

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                valueText.setText(String.valueOf(progress));
                filter.setIntensity(progress);
            }
        });

        filterSetList = rootView.findViewById(ResourceIds.filterSetList);
        // Converts 2 dp to pixels once. The same spacing is used by the decorations of both lists.
        final int itemSpacing = DensityUtil.dpToPx(host, 2);
        filterSetList.addItemDecoration(new LinearItemDecoration(itemSpacing,true, false, itemSpacing, itemSpacing));
        filterSetList.setLayoutManager(new LinearLayoutManager(host, RecyclerView.HORIZONTAL, false));


        filterSetAdapter = new FilterSetAdapter(host, filterSets, new FilterSetAdapter.Callback() {
            @Override
            public int getSelectedIndex() {
                return filterSetIndex;
            }

            @Override
            public void clearSelection() {
                // Clearing sets the position back to 0 and the filter to the provider's default,
                // then applies that at once.
                filterSetIndex = 0;
                filter = filterSets.getDefaultItem();
                templateView.applyFilter(filter, filterSetIndex);
            }

            @Override
            public void onSelect(int index) {
                // filterIndex holds the chosen group. getDefaultPosition in the filter adapter
                // returns it.
                filterIndex = index;
                filterAdapter.setItems(filterSets.getItemsByGroup(filterIndex));
                // The list is scrolled back to the start so a new group does not open at the old
                // group's scroll offset.
                filterList.scrollToPosition(0);
                // Swaps the set list for the filter list of the chosen group; handleBackPressed()
                // swaps them back.
                AnimationHelper.crossfadeViews(filterSetList, filterContainer);
            }
        });
        filterSetList.setAdapter(filterSetAdapter);


        filterContainer = rootView.findViewById(ResourceIds.filterContainer);
        filterList = rootView.findViewById(ResourceIds.filterList);
        // Same spacing as the group list, plus a further 56 dp in pixels passed to LeftDecoration.
        filterList.addItemDecoration(new LeftDecoration(itemSpacing, true, false, itemSpacing, itemSpacing, DensityUtil.dpToPx(host, 56)));
        filterList.setLayoutManager(new LinearLayoutManager(host, RecyclerView.HORIZONTAL, false));
        filterAdapter = new FilterAdapter(host, filterSets, new FilterAdapter.Callback() {

            @Override
            public int getSelectedPosition() {
                // The filter adapter takes its selected position from filterSetIndex, the same
                // value the group adapter reads through getSelectedIndex.
                return filterSetIndex;
            }

            @Override
            public Filter getSelectedItem() {
                return filter;
            }

            @Override
            public void setSelectedPosition(int selectedIndex) {
                filterSetIndex = selectedIndex;
                // The group adapter reads filterSetIndex through getSelectedIndex, so it must
                // redraw its checks after this change.
                filterSetAdapter.refreshChecked();
            }

            @Override
            public void onItemReselected() {
                refreshPanelVisibility(true);
            }

            @Override
            public int getDefaultPosition() {
                return filterIndex;
            }

            @Override
            public void setSelectedItem(Filter newFilter) {
                // A pick is ignored when canEdit(0) is false, or when the filter list is not on
                // screen (for example while the group list is still showing).
                if (!canEdit(0)) {
                    return;
                }
                if (!filterContainer.isShown()) {
                    return;
                }
                filter = newFilter;
                // Each newly picked filter starts at intensity 100. The seek bar and number are
                // then set to match before the filter is applied.
                filter.setIntensity(100);
                refreshPanelVisibility(true);
                seekBar.setProgress(filter.getIntensity());
                valueText.setText(String.valueOf(filter.getIntensity()));
                templateView.applyFilter(filter, filterSetIndex);
            }
        });
        filterList.setAdapter(filterAdapter);
        rootView.findViewById(ResourceIds.filterBackButton).setOnClickListener(this);
    }

    /**
     * The row uses INVISIBLE rather than GONE, so it keeps its space in the layout. It is shown
     * only for a true argument and a non-default filter. For example, handleBackPressed passes
     * false, so the row always hides there.
     */
    public void refreshPanelVisibility(boolean recalculate) {
        // Needs a non-null filter. refresh always assigns one, falling back to the default item,
        // before its own call here.
        if (recalculate && !filter.equals(filterSets.getDefaultItem())) {
            valueRow.setVisibility(View.VISIBLE);
        } else {
            valueRow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Returns true only when the filter list was showing and this press switched back to the
        // group list. false lets the caller handle the back press.
        if (filterContainer.getVisibility() == View.VISIBLE) {
            AnimationHelper.crossfadeViews(filterSetList, filterContainer);
            refreshPanelVisibility(false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // The panel's back button follows the same path as the system back press. The returned
        // flag is not used here.
        handleBackPressed();
    }

    @Override
    public void refresh() {
        // The selected photo's own filter and position win. With no photo selected, the
        // template-wide values are used instead.
        TemplatePhoto photo = templateView.getCurrentPhoto();
        if (photo == null) {
            filter = templateView.getFilter() == null ? filterSets.getDefaultItem() : templateView.getFilter();
            filterSetIndex = templateView.getFilterSetPosition();
        } else {
            filter = photo.getFilter() == null ? filterSets.getDefaultItem() : photo.getFilter();
            filterSetIndex = photo.getFilterSetPosition();
        }
        filterSetAdapter.refreshChecked();
        filterAdapter.refreshChecked();
        // Hides the intensity row after each reload, whatever filter was loaded.
        refreshPanelVisibility(false);
    }


}
