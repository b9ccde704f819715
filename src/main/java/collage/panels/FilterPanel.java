/*
 * Provides the filter page for the collage tabs: a list of filter sets, each opening a list of its
 * filters, plus an intensity seek bar. The chosen filter and its position are kept in
 * currentFilter and filterSetPosition and passed to the collage view through setFilter. refresh
 * reloads both from the selected photo, or from the collage view when no photo is selected. The
 * seek bar belongs to the activity's own layout, not to this page, and is shown only for a filter
 * other than the provider's default.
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
import com.prisario.photoeditor.entity.CollagePhoto;
import com.prisario.photoeditor.view.collage.CollageView;
import com.welmerix.common.view.recycler.decoration.LeftDecoration;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import app.util.AnimationHelper;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.photo.config.ListProvider;
import filter.Filter;
import listener.SeekBarListener;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

public class FilterPanel extends BaseEditorPanel implements View.OnClickListener {
    private CollageActivity activity;
    private CollageView collageView;
    private LinearLayout seekBarLayout;
    private FilterSeekBar seekBar;
    /**
     * Set by the filter adapter through setSelectedPosition and sent with every setFilter call;
     * refresh reloads it from the photo or the collage view.
     */
    private int filterSetPosition;
    /**
     * The group opened from the set list, which decides the filters the filter list shows.
     */
    private int filterGroupPosition;
    private Filter currentFilter;
    private TextView progressText;
    private RecyclerView filterList;
    private FilterAdapter filterAdapter;
    private FrameLayout filterListLayout;
    private ListProvider filterProvider;
    private RecyclerView filterSetList;
    private FilterSetAdapter filterSetAdapter;

    public FilterPanel(CollageActivity activity, CollageView collageView) {
        super(activity);
        this.activity = activity;
        this.collageView = collageView;
        this.filterProvider = PhotoEditorLauncher.getConfig().getFilterProvider();
        this.initViews();
        this.refresh();
    }

    private void initViews() {
        this.contentView = this.activity.getLayoutInflater().inflate(ResourceIdsPrimary.layout_filter_page, null);
        this.seekBarLayout = (LinearLayout) this.activity.findViewById(ResourceIds.seekbar_layout);
        // Depends on the shared seek bar layout holding the seek bar as child 0 and its value text
        // as child 1.
        this.progressText = (TextView) this.seekBarLayout.getChildAt(1);
        this.seekBar = (FilterSeekBar) this.seekBarLayout.getChildAt(0);
        this.seekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            // Dragging updates the filter's intensity and the value text as it goes, but the
            // filter is applied to the collage only when the drag ends.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                FilterPanel.this.collageView.setFilter(FilterPanel.this.currentFilter, FilterPanel.this.filterSetPosition);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                FilterPanel.this.progressText.setText(String.valueOf(progress));
                FilterPanel.this.currentFilter.setIntensity(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });
        this.filterSetList = (RecyclerView) this.contentView.findViewById(ResourceIds.filter_set_list);
        int padding = DensityUtil.dp2px(this.activity, 2f);
        LinearItemDecoration itemDecoration = new LinearItemDecoration(padding, true, false, padding, padding);
        this.filterSetList.addItemDecoration(itemDecoration);
        this.filterSetList.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        this.filterSetAdapter = new FilterSetAdapter(this.activity, this.filterProvider, new FilterSetAdapter.Callback() {
            @Override
            public int getSelectedIndex() {
                return FilterPanel.this.filterSetPosition;
            }

            @Override
            public void clearSelection() {
                FilterPanel.this.filterSetPosition = 0;
                FilterPanel.this.currentFilter = FilterPanel.this.filterProvider.getDefaultItem();
                FilterPanel.this.collageView.setFilter(FilterPanel.this.currentFilter, FilterPanel.this.filterSetPosition);
            }

            @Override
            public void onSelect(int filterListPosition) {
                FilterPanel.this.filterGroupPosition = filterListPosition;
                FilterPanel.this.filterAdapter.setItems(FilterPanel.this.filterProvider.getItemsByGroup(FilterPanel.this.filterGroupPosition));
                FilterPanel.this.filterList.scrollToPosition(0);
                AnimationHelper.crossfadeViews(FilterPanel.this.filterSetList, FilterPanel.this.filterListLayout);
            }
        });
        this.filterSetList.setAdapter(this.filterSetAdapter);
        this.filterListLayout = (FrameLayout) this.contentView.findViewById(ResourceIds.filter_list_layout);
        this.filterList = (RecyclerView) this.contentView.findViewById(ResourceIds.filter_list);
        this.filterList.addItemDecoration(new LeftDecoration(padding, true, false, padding, padding, DensityUtil.dp2px(this.activity, 56f)));
        this.filterList.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        this.filterAdapter = new FilterAdapter(this.activity, this.filterProvider, new FilterAdapter.Callback() {
            @Override
            public int getSelectedPosition() {
                return FilterPanel.this.filterSetPosition;
            }

            @Override
            public Filter getSelectedItem() {
                return FilterPanel.this.currentFilter;
            }

            @Override
            public void setSelectedPosition(int filterPos) {
                FilterPanel.this.filterSetPosition = filterPos;
                FilterPanel.this.filterSetAdapter.refreshChecked();
            }

            @Override
            public void onItemReselected() {
                FilterPanel.this.setSeekBarVisible(true);
            }

            @Override
            public void setSelectedItem(Filter oldFilter) {
                if (FilterPanel.this.isClickAllowed(0) && FilterPanel.this.filterListLayout.isShown()) {
                    FilterPanel.this.currentFilter = oldFilter;
                    FilterPanel.this.currentFilter.setIntensity(100);
                    FilterPanel.this.setSeekBarVisible(true);
                    FilterPanel.this.seekBar.setProgress(FilterPanel.this.currentFilter.getIntensity());
                    FilterPanel.this.progressText.setText(String.valueOf(FilterPanel.this.currentFilter.getIntensity()));
                    FilterPanel.this.collageView.setFilter(FilterPanel.this.currentFilter, FilterPanel.this.filterSetPosition);
                }

            }

            @Override
            public int getDefaultPosition() {
                return FilterPanel.this.filterGroupPosition;
            }
        });
        this.filterList.setAdapter(this.filterAdapter);
        this.contentView.findViewById(ResourceIds.btn_filter_list_cancel).setOnClickListener(this);
    }

    public void setSeekBarVisible(boolean visible) {
        // The bar shows only when requested and the current filter differs from the default, so
        // the default filter never shows it. INVISIBLE is used rather than GONE, which keeps the
        // space the bar takes up.
        if (visible && !this.currentFilter.equals(this.filterProvider.getDefaultItem())) {
            this.seekBarLayout.setVisibility(View.VISIBLE);
        } else {
            this.seekBarLayout.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public boolean handleBackPressed() {
        if (this.filterListLayout.getVisibility() == View.VISIBLE) {
            AnimationHelper.crossfadeViews(this.filterSetList, this.filterListLayout);
            this.setSeekBarVisible(false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // The filter list's cancel button acts the same as back.
        this.handleBackPressed();
    }

    @Override
    public void refresh() {
        CollagePhoto collagePhoto = this.collageView.getCurrentPhoto();
        if (collagePhoto == null) {
            this.currentFilter = this.collageView.getFilter() == null ? this.filterProvider.getDefaultItem() : this.collageView.getFilter();
            this.filterSetPosition = this.collageView.getFilterSetPosition();
        } else {
            this.currentFilter = collagePhoto.getFilter() == null ? this.filterProvider.getDefaultItem() : collagePhoto.getFilter();
            this.filterSetPosition = collagePhoto.getFilterSetPosition();
        }

        this.filterSetAdapter.refreshChecked();
        this.filterAdapter.refreshChecked();
        this.setSeekBarVisible(false);
    }
}
