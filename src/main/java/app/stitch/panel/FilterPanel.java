/*
 * Filter tab with two levels: a list of filter groups and, once a group is opened, a list of that
 * group's filters, cross-faded in the same place. Picking a filter applies it to the stitch view
 * at intensity 100. The seek bar in the activity's container then changes intensity live on the
 * filter object and reapplies it when the touch stops. refresh reads the filter and selected
 * position from the current photo, or from the stitch view when no photo is current, and falls
 * back to the provider's default item. Back and the apply button both return from the filter list
 * to the group list.
 */
package app.stitch.panel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import filter.Filter;
import listener.SeekBarListener;
import app.photo.config.ListProvider;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util.AnimationHelper;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.StitchActivity;
import com.prisario.photoeditor.adapter.FilterAdapter;
import com.prisario.photoeditor.adapter.FilterSetAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.entity.StitchPhoto;
import com.prisario.photoeditor.view.stitch.StitchView;
import com.welmerix.common.view.recycler.decoration.LeftDecoration;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.FilterSeekBar;

public class FilterPanel extends BaseEditorPanel implements View.OnClickListener {
    private FilterSeekBar seekBar;
    private TextView valueText;
    private LinearLayout container;

    private StitchView stitchView;
    private FilterAdapter filterAdapter;
    private RecyclerView filterList;
    private FilterSetAdapter filterSetAdapter;
    private StitchActivity activity;
    private RecyclerView filterSetList;
    private FrameLayout filterListContainer;
    /**
     * Filter being edited. refresh sets it to a non-null value, and later code dereferences it
     * without a null check.
     */
    private Filter currentFilter;
    private ListProvider filterSetManager;
    private StitchActivity context;
    /**
     * Group opened last by onSelect; the filter adapter gets it as its default position.
     */
    private int filterPosition;
    /**
     * Selected position reported to both adapters and passed with the filter to
     * stitchView.setFilter; clearSelection resets it to 0.
     */
    private int filterSetPosition;

    public FilterPanel(StitchActivity context, StitchView stitchView) {
        super(context);
        this.activity = context;
        this.context = context;
        this.stitchView = stitchView;
        filterSetManager = PhotoEditorLauncher.getConfig().getFilterProvider();
        initViews();
        refresh();
    }

    private void initViews() {
        contentView = context.getLayoutInflater().inflate(ResourceIdsPrimary.layout_filter_page, null);
        // Seek container lives in the activity, not in contentView; child 0 is the seek bar and
        // child 1 the label.
        container = context.findViewById(ResourceIds.filter_seek_container);
        valueText = (TextView) container.getChildAt(1);
        seekBar = (FilterSeekBar) container.getChildAt(0);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(com.welmerix.common.view.seekbar.SeekBar seekBar, int progress, boolean fromUser) {
                valueText.setText(String.valueOf(progress));
                // Intensity changes live on the filter object; the stitch view is updated only in
                // onStopTrackingTouch.
                currentFilter.setIntensity(progress);
            }

            @Override
            public void onStartTrackingTouch(com.welmerix.common.view.seekbar.SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(com.welmerix.common.view.seekbar.SeekBar seekBar) {
                stitchView.setFilter(currentFilter, filterSetPosition);
            }
        });
        filterSetList = contentView.findViewById(ResourceIds.filter_set_list);
        int space = DensityUtil.dp(context, 2);
        filterSetList.addItemDecoration(new LinearItemDecoration(space, true, false, space, space));
        filterSetList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        filterSetAdapter = new FilterSetAdapter(context, filterSetManager, new FilterSetAdapter.Callback() {
            @Override
            public int getSelectedIndex() {
                return filterSetPosition;
            }

            @Override
            public void clearSelection() {
                // Clearing goes back to position 0 and the provider's default item, and applies it
                // to the stitch view at once.
                filterSetPosition = 0;
                currentFilter = filterSetManager.getDefaultItem();
                stitchView.setFilter(currentFilter, filterSetPosition);
            }

            @Override
            public void onSelect(int position) {
                filterPosition = position;
                // Loads the chosen group's filters, scrolls back to the first one, then
                // cross-fades from the group list to the filter list.
                filterAdapter.setItems(filterSetManager.getItemsByGroup(filterPosition));
                filterList.scrollToPosition(0);
                AnimationHelper.crossfadeViews(filterSetList, filterListContainer);
            }
        });
        filterSetList.setAdapter(filterSetAdapter);

        filterListContainer = contentView.findViewById(ResourceIds.filter_list_container);

        filterList = contentView.findViewById(ResourceIds.filter_list);
        filterList.addItemDecoration(new LeftDecoration(space, true, false, space, space, DensityUtil.dp(context, 56)));
        filterList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new FilterAdapter(context, filterSetManager, new FilterAdapter.Callback() {
            @Override
            public int getSelectedPosition() {
                return filterSetPosition;
            }

            @Override
            public Filter getSelectedItem() {
                return currentFilter;
            }

            @Override
            public void setSelectedPosition(int position) {
                // Also refreshes the group list's checked state so it follows the new position.
                filterSetPosition = position;
                filterSetAdapter.refreshChecked();
            }

            @Override
            public void onItemReselected() {
                setConfirmVisible(true);
            }

            @Override
            public void setSelectedItem(Filter filter) {
                // The pick is ignored unless the base panel allows the click and the filter list
                // is actually on screen.
                if (isClickAllowed(0) && filterListContainer.isShown()) {
                    currentFilter = filter;
                    // Every new pick starts at intensity 100. The bar and label then read the
                    // value back from the filter so all three match.
                    currentFilter.setIntensity(100);
                    setConfirmVisible(true);
                    seekBar.setProgress(currentFilter.getIntensity());
                    valueText.setText(String.valueOf(currentFilter.getIntensity()));
                    stitchView.setFilter(currentFilter, filterSetPosition);
                }
            }

            @Override
            public int getDefaultPosition() {
                return filterPosition;
            }
        });
        filterList.setAdapter(filterAdapter);

        contentView.findViewById(ResourceIds.fragment_filter_panel_apply).setOnClickListener(this);
    }

    public void setConfirmVisible(boolean isShown) {
        // The seek controls show only when asked to and when the current filter differs from the
        // provider's default item. INVISIBLE keeps their layout space.
        if (!isShown || currentFilter.equals(filterSetManager.getDefaultItem())) {
            container.setVisibility(View.INVISIBLE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // With the filter list open, back cross-fades to the group list, hides the seek controls
        // and is consumed. Otherwise it returns false so the caller handles it.
        if (filterListContainer.getVisibility() == View.VISIBLE) {
            AnimationHelper.crossfadeViews(filterSetList, filterListContainer);
            setConfirmVisible(false);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The apply button behaves like back.
        handleBackPressed();
    }

    @Override
    public void refresh() {
        // Source order: the current photo, else the stitch view, with the default item when the
        // filter there is null.
        StitchPhoto photo = stitchView.getCurrentPhoto();
        if (photo == null) {
            currentFilter = stitchView.getFilter() == null ? filterSetManager.getDefaultItem() : stitchView.getFilter();
            filterSetPosition = stitchView.getFilterSetPosition();
        } else {
            currentFilter = photo.getFilter() == null ? filterSetManager.getDefaultItem() : photo.getFilter();
            filterSetPosition = photo.getFilterSetPosition();
        }
        filterSetAdapter.refreshChecked();
        filterAdapter.refreshChecked();
        // After a refresh the seek controls stay hidden until a filter is picked or reselected.
        setConfirmVisible(false);
    }
}
