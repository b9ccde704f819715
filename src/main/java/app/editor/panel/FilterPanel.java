/*
 * Two-level filter picker: a list of filter groups, and after a group is tapped, that group's
 * filters with a crossfade between the two lists. Picking a filter sets its intensity to 100,
 * writes it and its index into BgState and tells the activity through onFilterChanged. An
 * intensity seek bar that lives in the activity's layout changes the filter live while dragging
 * and commits on release. The back view, and onBackPressed, fade back to the group list and hide
 * the bar. refresh reloads the selection from the controller.
 */
package app.editor.panel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.adapter.FilterAdapter;
import com.prisario.photoeditor.adapter.FilterSetAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.welmerix.common.view.recycler.decoration.LeftDecoration;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import ui.background.BgState;
import app.photo.config.ListProvider;
import filter.Filter;
import app.photoeditor.bridge.PhotoEditorLauncher;
import listener.SeekBarListener;
import app.resources2.ResourceIds;
import res.ResourceLayouts;
import app.util2.DensityUtil;
import app.util.AnimationHelper;

/**
 * 效果滤镜
 */
public class FilterPanel extends BaseEditorPanel implements View.OnClickListener {

    private FilterAdapter filterAdapter;
    private FilterSetAdapter filterSetAdapter;
    private RecyclerView filterList;
    private RecyclerView filterSetList;
    private Filter currentFilter;
    private int filterSetIndex;
    private int filterIndex;
    private TextView valueText;
    private LinearLayout seekBarLayout;
    private FilterSeekBar seekBar;
    private MultiFitActivity activity;
    private BgState controller;
    private ListProvider filterSet;
    private FrameLayout filterListContainer;

    /**
     * initViews must run before refresh, because refresh calls into both adapters and the seek bar
     * layout that initViews creates.
     */
    public FilterPanel(MultiFitActivity activity, BgState controller) {
        super(activity);
        this.activity = activity;
        this.controller = controller;
        this.filterSet = PhotoEditorLauncher.getConfig().getFilterProvider();
        initViews();
        refresh();
    }

    private void initViews() {
        rootView = hostActivity.getLayoutInflater().inflate(ResourceLayouts.panelFilter, null);
        // The seek bar row is looked up in the activity's hierarchy, not in rootView. Its child 0
        // must be the FilterSeekBar and child 1 the value TextView, or the casts fail.
        seekBarLayout = hostActivity.findViewById(ResourceIds.filterSeekBarLayout);
        valueText = (TextView) seekBarLayout.getChildAt(1);
        seekBar = (FilterSeekBar) seekBarLayout.getChildAt(0);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                valueText.setText(String.valueOf(progress));
                // Dragging changes only the current filter object; controller and activity are
                // updated once in onStopTrackingTouch, so a drag triggers a single filter change.
                currentFilter.setIntensity(progress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controller.setFilterItem(currentFilter, filterIndex);
                activity.onFilterChanged();
            }

             @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });
        filterSetList = rootView.findViewById(ResourceIds.filterSetRecycler);
        int space = DensityUtil.dp2px(hostActivity, 2);
        LinearItemDecoration filterSetListDecoration = new LinearItemDecoration(space, true, false, space, space);
        filterSetList.addItemDecoration(filterSetListDecoration);
        filterSetList.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false));
        // Group list callbacks: onSelect opens a group and clearSelection resets to the default
        // filter.
        filterSetAdapter = new FilterSetAdapter(hostActivity, filterSet, new FilterSetAdapter.Callback() {

            @Override
            public void onSelect(int position) {
                filterSetIndex = position;
                // filterSetIndex is kept because the filter adapter reads it back through
                // getDefaultPosition.
                filterAdapter.setItems(filterSet.getItemsByGroup(filterSetIndex));
                filterList.scrollToPosition(0);
                // The same crossfade call is used in onBackPressed to return from the filter list
                // to the group list.
                AnimationHelper.crossfadeViews(filterSetList, filterListContainer);
            }

            @Override
            public int getSelectedIndex() {
                return filterIndex;
            }

            @Override
            public void clearSelection() {
                // Clearing commits at once: index 0 and the provider's default item are written to
                // the controller, and the activity is notified.
                filterIndex = 0;
                currentFilter = filterSet.getDefaultItem();
                controller.setFilterItem(currentFilter, filterIndex);
                activity.onFilterChanged();
            }
        });
        filterSetList.setAdapter(filterSetAdapter);
        filterListContainer = rootView.findViewById(ResourceIds.filterListContainer);
        filterList = rootView.findViewById(ResourceIds.filterRecycler);
        filterList.addItemDecoration(new LeftDecoration(space, true, false, space, space, DensityUtil.dp2px(hostActivity, 56)));
        filterList.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false));
        filterAdapter = new FilterAdapter(hostActivity, filterSet, new FilterAdapter.Callback() {
            @Override
            public int getSelectedPosition() {
                return filterIndex;
            }

            @Override
            public Filter getSelectedItem() {
                return currentFilter;
            }

            @Override
            public void setSelectedPosition(int filterIndex) {
                // The index is stored before the group adapter refreshes, so the refresh reads the
                // new value through getSelectedIndex.
                FilterPanel.this.filterIndex = filterIndex;
                filterSetAdapter.refreshChecked();
            }

            @Override
            public void setSelectedItem(Filter filterItem) {
                // The tap is ignored unless the base panel's click check passes and the filter
                // list container is actually on screen.
                if (!isClickAllowed(0)) {
                    return;
                }
                if (!filterListContainer.isShown()) {
                    return;
                }
                currentFilter = filterItem;
                // Each new pick starts at full intensity 100, overwriting any earlier intensity on
                // that filter object, and the seek bar and text are synced to it.
                currentFilter.setIntensity(100);
                // Even when asked to show, setSeekBarVisible keeps the bar hidden for the default
                // filter.
                setSeekBarVisible(true);
                seekBar.setProgress(currentFilter.getIntensity());
                valueText.setText(String.valueOf(currentFilter.getIntensity()));
                controller.setFilterItem(currentFilter, filterIndex);
                activity.onFilterChanged();
            }

            @Override
            public void onItemReselected() {
                setSeekBarVisible(true);
            }

            @Override
            public int getDefaultPosition() {
                return filterSetIndex;
            }
        });
        filterList.setAdapter(filterAdapter);
        rootView.findViewById(ResourceIds.filterBack).setOnClickListener(this);
    }

    public void setSeekBarVisible(boolean seekBarVisibility) {
        // INVISIBLE keeps the row's space in the layout. currentFilter must be non-null here;
        // refresh fills it from the controller or the default item before any call.
        if (!seekBarVisibility || currentFilter.equals(filterSet.getDefaultItem())) {
            seekBarLayout.setVisibility(View.INVISIBLE);
        } else {
            seekBarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only while the filter list is visible. Otherwise false is returned so
        // the caller can handle it.
        if (filterListContainer.getVisibility() == View.VISIBLE) {
            AnimationHelper.crossfadeViews(filterSetList, filterListContainer);
            setSeekBarVisible(false);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void refresh() {
        // A null filter in the controller falls back to the provider's default item. The seek bar
        // is always hidden after a refresh until a filter is picked or reselected.
        currentFilter = controller.getFilterItem() == null ? filterSet.getDefaultItem() : controller.getFilterItem();
        filterIndex = controller.getFilterItemIndex();
        filterSetAdapter.refreshChecked();
        filterAdapter.refreshChecked();
        setSeekBarVisible(false);
    }
}
