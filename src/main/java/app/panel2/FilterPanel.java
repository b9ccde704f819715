/*
 * Runs the filter editing panel: a horizontal list of filter sets, a list of the filters in the
 * chosen set, and an intensity seek bar taken from the root view rather than from the panel's own
 * layout. Choosing a set loads its filters and crossfades from the set list to the filter list.
 * Choosing a filter resets its intensity to 100, shows the seek bar and applies the filter;
 * releasing the seek bar applies it again at the new intensity. Each apply targets the first
 * sticker of the StickerView, cast to DoodleLayer, and passes selectedFilterIndex. Both adapters
 * read currentFilter and the two indexes through their callbacks, and refresh reloads that state
 * from the layer.
 */
package app.panel2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AnimationHelper;
import app.util2.DensityUtil;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.photo.config.ListProvider;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.adapter.FilterAdapter;
import com.prisario.photoeditor.adapter.FilterSetAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.welmerix.common.view.recycler.decoration.LeftDecoration;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import filter.Filter;

import listener.SeekBarListener;

import photo.editor.overlay.DoodleLayer;

public class FilterPanel extends BaseEditorPanel implements View.OnClickListener {
    /**
     * Supplies the filter groups, the items of each group and the default "no filter" item used as
     * a fallback.
     */
    private ListProvider filterSetProvider;

    private RecyclerView filterSetRecycler;
    private FilterSetAdapter filterSetAdapter;
    private FrameLayout filterListContainer;
    private RecyclerView filterRecycler;
    private TextView intensityText;
    private LinearLayout filterLayout;
    private FilterSeekBar intensitySeekBar;
    private FilterAdapter filterAdapter;

    /**
     * Index of the set whose filters are listed; the filter adapter reads it through
     * getDefaultPosition.
     */
    private int selectedSetIndex;
    /**
     * Position reported by the filter adapter. It is passed to applyFilter and restored from the
     * layer's state index in refresh.
     */
    private int selectedFilterIndex;

    private Filter currentFilter;
    private PhotoEditorActivity activity;
    private StickerView stickerView;
    private View rootView;

    public FilterPanel(PhotoEditorActivity activity, View rootView, StickerView stickerView) {
        super(activity);
        this.activity = activity;
        this.rootView = rootView;
        this.stickerView = stickerView;
        this.filterSetProvider = PhotoEditorLauncher.getConfig().getFilterProvider();
        // initViews must run before refresh, because refresh uses both adapters and the seek-bar
        // views.
        initViews();
        refresh();
    }

    private void initViews() {
        contentView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.layout_filter, null);
        filterLayout = rootView.findViewById(ResourceIds.filter_seek_layout);
        // Relies on the seek layout's child order: the seek bar is child 0 and the value text is
        // child 1.
        intensityText = (TextView) filterLayout.getChildAt(1);
        intensitySeekBar = (FilterSeekBar) filterLayout.getChildAt(0);
        intensitySeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                intensityText.setText(String.valueOf(progress));
                // Intensity changes on every move, but the image is only reapplied when the touch
                // ends, so one drag renders once.
                currentFilter.setIntensity(progress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Precondition: the first sticker must be a DoodleLayer, or the cast throws
                // ClassCastException.
                stickerView.applyFilter(activity, (DoodleLayer) stickerView.getStickers().get(0), currentFilter, selectedFilterIndex);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });
        filterSetRecycler = contentView.findViewById(ResourceIds.filter_set_recycler);
        int padding = DensityUtil.dpToPx(activity, 2.0f);
        LinearItemDecoration decoration = new LinearItemDecoration(padding, true, false, padding, padding);
        filterSetRecycler.addItemDecoration(decoration);
        filterSetRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        filterSetAdapter = new FilterSetAdapter(activity, filterSetProvider, new FilterSetAdapter.Callback() {
            @Override
            public void onSelect(int position) {
                selectedSetIndex = position;
                // Replaces the filter list with the chosen group and scrolls back to its start.
                filterAdapter.setItems(filterSetProvider.getItemsByGroup(selectedSetIndex));
                filterRecycler.scrollToPosition(0);
                AnimationHelper.crossfadeViews(filterSetRecycler, filterListContainer);
            }

            @Override
            public int getSelectedIndex() {
                return selectedFilterIndex;
            }

            @Override
            public void clearSelection() {
                // Clearing returns to position 0 and the provider's default filter and applies it
                // at once.
                selectedFilterIndex = 0;
                currentFilter = filterSetProvider.getDefaultItem();
                stickerView.applyFilter(activity, (DoodleLayer) stickerView.getStickers().get(0), currentFilter, selectedFilterIndex);
            }
        });
        filterSetRecycler.setAdapter(filterSetAdapter);
        filterListContainer = contentView.findViewById(ResourceIds.filter_list_layout);
        filterRecycler = contentView.findViewById(ResourceIds.filter_recycler);
        filterRecycler.addItemDecoration(new LeftDecoration(padding, true, false, padding, padding, DensityUtil.dpToPx(activity, 56.0f)));
        filterRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        filterAdapter = new FilterAdapter(activity, filterSetProvider, new FilterAdapter.Callback() {
            @Override
            public void setSelectedItem(Filter item) {
                // Only acts when the base class's isClickAllowed(0) passes and the filter list is
                // on screen, so picks made while the set list is showing are ignored.
                if (isClickAllowed(0) && filterListContainer.isShown()) {
                    currentFilter = item;
                    // Any earlier intensity on this filter object is replaced by 100, and the seek
                    // bar and text are synced to it.
                    currentFilter.setIntensity(100);
                    // Shows the seek bar unless the picked filter equals the default item.
                    setApplyVisible(true);
                    intensitySeekBar.setProgress(currentFilter.getIntensity());
                    intensityText.setText(String.valueOf(currentFilter.getIntensity()));
                    stickerView.applyFilter(activity, (DoodleLayer) stickerView.getStickers().get(0), currentFilter, selectedFilterIndex);
                }
            }

            @Override
            public Filter getSelectedItem() {
                return currentFilter;
            }

            @Override
            public int getDefaultPosition() {
                // Returns the selected set index, not a filter position.
                return selectedSetIndex;
            }

            @Override
            public void setSelectedPosition(int position) {
                selectedFilterIndex = position;
                // Lets the set list update its checked state to match the new filter position.
                filterSetAdapter.refreshChecked();
            }

            @Override
            public int getSelectedPosition() {
                return selectedFilterIndex;
            }

            @Override
            public void onItemReselected() {
                setApplyVisible(true);
            }
        });
        filterRecycler.setAdapter(filterAdapter);
        contentView.findViewById(ResourceIds.filter_list_close).setOnClickListener(this);
    }

    public void setApplyVisible(boolean visible) {
        // The bar is visible only when requested and the current filter is not the default item.
        // currentFilter must be non-null here, which refresh ensures before the first call.
        if (!visible || currentFilter.equals(filterSetProvider.getDefaultItem())) {
            filterLayout.setVisibility(View.INVISIBLE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // While the filter list is showing, Back crossfades to the set list, hides the seek bar
        // and consumes the event; otherwise returning false leaves Back to the caller.
        if (filterListContainer.getVisibility() == View.VISIBLE) {
            AnimationHelper.crossfadeViews(filterSetRecycler, filterListContainer);
            setApplyVisible(false);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The close button reuses the Back logic and ignores whether anything changed.
        handleBackPressed();
    }

    @Override
    public void refresh() {
        DoodleLayer layer = (DoodleLayer) stickerView.getStickers().get(0);
        // The layer's second state is taken as the current filter, with the default item used when
        // it is null.
        currentFilter = layer.getSecondState() == null ? filterSetProvider.getDefaultItem() : layer.getSecondState();
        selectedFilterIndex = layer.getStateIndex();
        filterSetAdapter.refreshChecked();
        filterAdapter.refreshChecked();
        // The seek bar stays hidden until a filter is picked or reselected.
        setApplyVisible(false);
    }
}
