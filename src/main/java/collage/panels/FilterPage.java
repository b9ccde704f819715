/*
 * Filter tab page with a two-level horizontal list: choosing a filter group loads that group's
 * filters and crossfades from the group list to the filter list, and choosing a filter applies it
 * to the current bitmap sticker at full intensity. The intensity slider belongs to the activity
 * layout, not to this page's content view, and is shown only for a non-default filter.
 * currentFilter, filterIndex and filterSetIndex are shared by both adapters' callbacks and the
 * slider. While the slider is dragged it changes the filter's intensity, and the sticker is
 * re-rendered only on release. Back, from the system or the detail back button, crossfades back to
 * the group list and hides the slider, and refresh reloads the selection from the sticker's stored
 * state.
 */
package collage.panels;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.adapter.FilterAdapter;
import com.prisario.photoeditor.adapter.FilterSetAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.welmerix.common.view.recycler.decoration.LeftDecoration;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import app.photo.config.ListProvider;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util.AnimationHelper;
import app.util2.DensityUtil;

import filter.Filter;
import listener.SeekBarListener;
import photo.editor.overlay.DoodleLayer;

public class FilterPage extends BaseEditorPanel implements View.OnClickListener {
    private StickerView stickerView;
    private CollageActivity activity;
    private TextView intensityText;
    private Filter currentFilter;
    private FilterSeekBar intensitySeekBar;
    private LinearLayout filterContainer;
    private FrameLayout filterDetailLayout;
    private ListProvider filterLibrary;
    /**
     * Group picked in the set list; the filter adapter reads it as its default position.
     */
    private int filterSetIndex;
    /**
     * Position of the picked filter; it is passed to applyFilter with the filter and reset to 0
     * when the selection is cleared.
     */
    private int filterIndex;

    private RecyclerView filterSetList;
    private RecyclerView filterList;
    private FilterSetAdapter filterSetAdapter;
    private FilterAdapter filterAdapter;

    public FilterPage(CollageActivity activity, StickerView stickerView) {
        super(activity);
        this.activity = activity;
        this.stickerView = stickerView;
        filterLibrary = PhotoEditorLauncher.getConfig().getFilterProvider();
        initViews();
    }

    private void initViews() {
        // contentView is the page body shown inside the pager, while the intensity container comes
        // from the activity layout and sits outside it.
        contentView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.layout_filter_page, null);
        filterContainer = activity.findViewById(ResourceIds.layout_filter_intensity);
        // Relies on the container's child order: child 0 must be the seek bar and child 1 the
        // text, or these casts fail.
        intensityText = (TextView) filterContainer.getChildAt(1);
        intensitySeekBar = (FilterSeekBar) filterContainer.getChildAt(0);
        intensitySeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every change, including setProgress from
                // updateIntensityVisibility, but only user drags write the value into the filter.
                intensityText.setText(String.valueOf(progress));
                if (!fromUser) {
                    return;
                }
                currentFilter.setIntensity(progress);
            }

            @Override
            public void onStopTracking(SeekBar seekBar) {
                // Rendering waits for release, so a drag re-renders the sticker once instead of on
                // every step.
                stickerView.applyFilter(activity, stickerView.getCurrentBitmapSticker(), currentFilter, filterIndex);
            }

            @Override
            public void onStartTracking(SeekBar seekBar) {
            }
        });
        filterSetList = contentView.findViewById(ResourceIds.filter_set_recycler);
        // 2dp converted to pixels, for example 6px on a 3x density screen; both lists use it as
        // item spacing.
        int spacing = DensityUtil.dp2px(activity, 2f);
        LinearItemDecoration leftDecoration = new LinearItemDecoration(spacing, true, false, spacing, spacing);
        filterSetList.addItemDecoration(leftDecoration);
        filterSetList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        filterSetAdapter = new FilterSetAdapter(activity, filterLibrary, new FilterSetAdapter.Callback() {
            @Override
            public void onSelect(int index) {
                // Loads the chosen group's filters, scrolls back to the first one, and swaps the
                // group list for the detail layout.
                filterSetIndex = index;
                filterAdapter.setItems(filterLibrary.getItemsByGroup(filterSetIndex));
                filterList.scrollToPosition(0);
                AnimationHelper.crossfadeViews(filterSetList, filterDetailLayout);
            }

            @Override
            public void clearSelection() {
                // Clearing the selection resets to the provider's default filter at index 0 and
                // applies it straight away.
                filterIndex = 0;
                currentFilter = filterLibrary.getDefaultItem();
                stickerView.applyFilter(activity, stickerView.getCurrentBitmapSticker(), currentFilter, filterIndex);
            }

            @Override
            public int getSelectedIndex() {
                return filterIndex;
            }
        });
        filterSetList.setAdapter(filterSetAdapter);
        filterDetailLayout = contentView.findViewById(ResourceIds.filter_detail_layout);
        filterList = contentView.findViewById(ResourceIds.filter_recycler);

        filterList.addItemDecoration(new LeftDecoration(spacing, true, false, spacing, spacing, DensityUtil.dp2px(activity, 56f)));
        filterList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new FilterAdapter(activity, filterLibrary, new FilterAdapter.Callback() {
            @Override
            public void setSelectedPosition(int position) {
                // Records the tapped position and redraws the group list's checked state.
                filterIndex = position;
                filterSetAdapter.refreshChecked();
            }

            @Override
            public void setSelectedItem(Filter info) {
                // The pick is ignored when isClickAllowed(0) refuses it or when the detail list is
                // not on screen.
                if (!isClickAllowed(0)) {
                    return;
                }
                if (!filterDetailLayout.isShown()) {
                    return;
                }
                currentFilter = info;
                // Each newly picked filter starts at intensity 100, so the slider shown next reads
                // 100.
                currentFilter.setIntensity(100);
                updateIntensityVisibility(true);
                stickerView.applyFilter(activity, stickerView.getCurrentBitmapSticker(), currentFilter, filterIndex);
            }

            @Override
            public Filter getSelectedItem() {
                return currentFilter;
            }

            @Override
            public void onItemReselected() {
                updateIntensityVisibility(true);
            }

            @Override
            public int getSelectedPosition() {
                return filterIndex;
            }

            @Override
            public int getDefaultPosition() {
                return filterSetIndex;
            }
        });
        filterList.setAdapter(filterAdapter);
        contentView.findViewById(ResourceIds.filter_detail_back).setOnClickListener(this);
    }

    /**
     * Shows the slider only for a non-default filter and moves it to that filter's intensity. With
     * true, currentFilter must already be set by refresh or a selection; with false the check
     * short-circuits and currentFilter is never read.
     */
    public void updateIntensityVisibility(boolean shouldShow) {
        if (shouldShow && !currentFilter.equals(filterLibrary.getDefaultItem())) {
            filterContainer.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(currentFilter.getIntensity());
        } else {
            // INVISIBLE keeps the container's space, so the layout does not jump when the slider
            // toggles.
            filterContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Returns true only when the back press was used to leave the filter list;
        // FilterPagerPanel.consumeBack passes this result on.
        if (filterDetailLayout.getVisibility() == View.VISIBLE) {
            AnimationHelper.crossfadeViews(filterSetList, filterDetailLayout);
            updateIntensityVisibility(false);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // The detail back button is the only view registered here, so any click acts as back.
        handleBackPressed();
    }

    @Override
    public void refresh() {
        DoodleLayer sticker = stickerView.getCurrentBitmapSticker();
        // The sticker's second state holds its filter, and null means the default filter;
        // getStateIndex restores filterIndex. A current sticker is required, since it is used
        // without a null check.
        currentFilter = sticker.getSecondState() == null ? filterLibrary.getDefaultItem() : sticker.getSecondState();
        filterIndex = sticker.getStateIndex();
        filterSetAdapter.refreshChecked();
        filterAdapter.refreshChecked();
    }
}
