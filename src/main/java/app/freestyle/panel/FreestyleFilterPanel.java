/*
 * Lets the user pick a filter for the freestyle view in two steps: a list of filter groups, then
 * the filters of the chosen group, crossfaded in the same place. The current filter, its set
 * position and the open group are held in fields that the adapters read back through callbacks.
 * Choosing a filter resets its intensity to 100 and applies it at once. The intensity seek bar
 * belongs to the activity layout; dragging changes the Filter object live, and the view is updated
 * on release. refresh reloads the state from the current photo or, without one, from the view.
 */
package app.freestyle.panel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.adapter.FilterAdapter;
import com.prisario.photoeditor.adapter.FilterSetAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.freestyle.FreeStyleView;
import com.welmerix.common.view.recycler.decoration.LeftDecoration;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import filter.Filter;
import app.photo.config.ListProvider;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import listener.SeekBarListener;
import app.util.AnimationHelper;
import app.util2.DensityUtil;
import photo.freestyle.PhotoCropSession;

public class FreestyleFilterPanel extends BaseEditorPanel implements View.OnClickListener {
    private FrameLayout filterListLayout;
    private LinearLayout seekBarLayout;
    private FilterSeekBar seekBar;
    private TextView progressText;
    private RecyclerView filterRecyclerView;
    private FilterAdapter filterAdapter;
    private RecyclerView filterSetRecyclerView;
    private FilterSetAdapter filterSetAdapter;
    private FreeStyleView freeStyleView;
    private FreestyleActivity freestyleActivity;
    private Filter filter;
    /**
     * Set position sent to setFilter with the filter; set by the filter adapter, reset to 0 by
     * clearSelection and reloaded by refresh.
     */
    private int filterSetPosition;
    /**
     * Group whose filters are listed; the filter adapter receives it as its default position.
     */
    private int groupIndex;
    private ListProvider filterProvider;

    public FreestyleFilterPanel(FreestyleActivity freestyleActivity, FreeStyleView freeStyleView) {
        super(freestyleActivity);
        this.freestyleActivity = freestyleActivity;
        this.freeStyleView = freeStyleView;
        // The provider is fetched once from the global config and shared by both adapters.
        this.filterProvider = PhotoEditorLauncher.getConfig().getFilterProvider();
        initViews();
        // refresh runs after initViews because it touches both adapters.
        refresh();
    }

    private void initViews() {
        // This panel inflates its own root view, with no parent.
        this.rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.panel_freestyle_filter, null);
        // The intensity seek bar is part of the activity layout, not this panel.
        this.seekBarLayout = (LinearLayout) activity.findViewById(ResourceIds.layout_filter_seek_bar);
        // Relies on child order in the activity's seek bar layout: index 0 is the seek bar and
        // index 1 is the value text.
        this.progressText = (TextView) this.seekBarLayout.getChildAt(1);
        this.seekBar = (FilterSeekBar) this.seekBarLayout.getChildAt(0);
        this.seekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                FreestyleFilterPanel.this.progressText.setText(String.valueOf(progress));
                // Dragging only mutates the Filter object; the view is not told until the touch
                // ends.
                FreestyleFilterPanel.this.filter.setIntensity(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Commits the intensity on release by re-applying the same filter object with the
                // current set position.
                FreestyleFilterPanel.this.freeStyleView.setFilter(FreestyleFilterPanel.this.filter, FreestyleFilterPanel.this.filterSetPosition);
            }
        });
        this.filterSetRecyclerView = (RecyclerView) this.rootView.findViewById(ResourceIds.freestyle_panel_filter_rv);
        int spacing = DensityUtil.dp2px(activity, 2.0f);
        // 2dp spacing, reused below for the filter list.
        this.filterSetRecyclerView.addItemDecoration(new LinearItemDecoration(spacing, true, false, spacing, spacing));
        this.filterSetRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        this.filterSetAdapter = new FilterSetAdapter(activity, this.filterProvider, new FilterSetAdapter.Callback() {
            @Override
            public int getSelectedIndex() {
                return FreestyleFilterPanel.this.filterSetPosition;
            }

            @Override
            public void clearSelection() {
                // Clearing resets both the position and the filter to defaults and applies them
                // immediately.
                FreestyleFilterPanel.this.filterSetPosition = 0;
                FreestyleFilterPanel.this.filter = FreestyleFilterPanel.this.filterProvider.getDefaultItem();
                FreestyleFilterPanel.this.freeStyleView.setFilter(FreestyleFilterPanel.this.filter, FreestyleFilterPanel.this.filterSetPosition);
            }

            @Override
            public void onSelect(int i) {
                FreestyleFilterPanel.this.groupIndex = i;
                // Loads the chosen group, starts its list at the first item, then crossfades from
                // the group list to the filter list.
                FreestyleFilterPanel.this.filterAdapter.setItems(FreestyleFilterPanel.this.filterProvider.getItemsByGroup(FreestyleFilterPanel.this.groupIndex));
                FreestyleFilterPanel.this.filterRecyclerView.scrollToPosition(0);
                AnimationHelper.crossfadeViews(FreestyleFilterPanel.this.filterSetRecyclerView, FreestyleFilterPanel.this.filterListLayout);
            }
        });
        this.filterSetRecyclerView.setAdapter(this.filterSetAdapter);
        this.filterListLayout = (FrameLayout) this.rootView.findViewById(ResourceIds.layout_filter_list);
        this.filterRecyclerView = (RecyclerView) this.rootView.findViewById(ResourceIds.recycler_view);
        this.filterRecyclerView.addItemDecoration(new LeftDecoration(spacing, true, false, spacing, spacing, DensityUtil.dp2px(activity, 56.0f)));
        this.filterRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        this.filterAdapter = new FilterAdapter(activity, this.filterProvider, new FilterAdapter.Callback() {
            @Override
            public int getSelectedPosition() {
                return FreestyleFilterPanel.this.filterSetPosition;
            }

            @Override
            public Filter getSelectedItem() {
                return FreestyleFilterPanel.this.filter;
            }

            @Override
            public int getDefaultPosition() {
                return FreestyleFilterPanel.this.groupIndex;
            }

            @Override
            public void setSelectedPosition(int i) {
                FreestyleFilterPanel.this.filterSetPosition = i;
                FreestyleFilterPanel.this.filterSetAdapter.refreshChecked();
            }

            @Override
            public void setSelectedItem(Filter filter) {
                // Selections are ignored unless isClickAllowed(0) passes and the filter list is on
                // screen.
                if (FreestyleFilterPanel.this.isClickAllowed(0) && FreestyleFilterPanel.this.filterListLayout.isShown()) {
                    FreestyleFilterPanel.this.filter = filter;
                    // Every new choice starts at full intensity: a filter last left at 40 shows
                    // 100 in both the seek bar and the text.
                    FreestyleFilterPanel.this.filter.setIntensity(100);
                    FreestyleFilterPanel.this.setSeekBarVisible(true);
                    FreestyleFilterPanel.this.seekBar.setProgress(FreestyleFilterPanel.this.filter.getIntensity());
                    FreestyleFilterPanel.this.progressText.setText(String.valueOf(FreestyleFilterPanel.this.filter.getIntensity()));
                    FreestyleFilterPanel.this.freeStyleView.setFilter(FreestyleFilterPanel.this.filter, FreestyleFilterPanel.this.filterSetPosition);
                }
            }

            @Override
            public void onItemReselected() {
                // Picking the already selected filter only brings the seek bar back.
                FreestyleFilterPanel.this.setSeekBarVisible(true);
            }
        });
        this.filterRecyclerView.setAdapter(this.filterAdapter);
        this.rootView.findViewById(ResourceIds.layout_filter_back).setOnClickListener(this);
    }

    public void setSeekBarVisible(boolean visible) {
        // The seek bar stays hidden for the default filter even when visibility is requested. The
        // filter field is non-null after refresh, which the constructor runs.
        if (!visible || this.filter.equals(this.filterProvider.getDefaultItem())) {
            this.seekBarLayout.setVisibility(View.GONE);
        } else {
            this.seekBarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Returns false when the filter list is not visible, letting back fall through to the
        // caller.
        if (this.filterListLayout.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Returns from the filter list to the group list and hides the seek bar.
        AnimationHelper.crossfadeViews(this.filterSetRecyclerView, this.filterListLayout);
        setSeekBarVisible(false);
        return true;
    }

    @Override
    public void onClick(View view) {
        // The back arrow in the panel uses the same path as the system back key.
        handleBackPressed();
    }

    @Override
    public void refresh() {
        // With a current photo, state comes from that photo's secondary edit and editor mode;
        // otherwise from the view. A missing filter falls back to the default item.
        PhotoCropSession currentPhoto = this.freeStyleView.getCurrentPhoto();
        if (currentPhoto == null) {
            this.filter = this.freeStyleView.getFilter() == null ? this.filterProvider.getDefaultItem() : this.freeStyleView.getFilter();
            this.filterSetPosition = this.freeStyleView.getFilterSetPosition();
        } else {
            this.filter = currentPhoto.getSecondaryEdit() == null ? this.filterProvider.getDefaultItem() : currentPhoto.getSecondaryEdit();
            this.filterSetPosition = currentPhoto.getEditorMode();
        }
        this.filterSetAdapter.refreshChecked();
        this.filterAdapter.refreshChecked();
        // After a refresh the seek bar stays hidden until a filter is picked or reselected.
        setSeekBarVisible(false);
    }
}
