/*
 * Builds a two-level filter picker: a horizontal list of filter groups and, once a group is
 * opened, a horizontal list of that group's filters, with an intensity seek bar. Choosing a group
 * loads its items into the filter adapter and crossfades to the filter list. Back, or a click on
 * the filter_set view, crossfades back and hides the seek bar. Both adapters read and write the
 * shared selectedIndex, selectedSet and currentFilter through callbacks, and every chosen or
 * adjusted filter goes to the GpuFilterFragment for rendering.
 */
package editor.filter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.config.ListProvider;
import app.photoeditor.bridge.PhotoEditorLauncher;
import photo.to.video.music.slideshow.R;
import app.util.AnimationHelper;
import app.util2.DensityUtil;

import com.prisario.photoeditor.adapter.FilterAdapter;
import com.prisario.photoeditor.adapter.FilterSetAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.fragment.GpuFilterFragment;
import com.welmerix.common.view.recycler.decoration.LeftDecoration;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import filter.Filter;

import listener.SeekBarListener;

public class FilterPanel extends BaseEditorPanel implements View.OnClickListener {

    private GpuFilterFragment fragment;
    private RecyclerView filterSetList;
    private FrameLayout filterContainer;
    private RecyclerView filterList;

    private ListProvider filterManager;
    private FilterSetAdapter filterSetAdapter;
    private FilterAdapter filterAdapter;
    /**
     * Position of the checked filter, shared by both adapters' callbacks; clearSelection sets it
     * back to 0.
     */
    private int selectedIndex;
    /**
     * Group position last opened from the set list; the filter adapter reads it as its default
     * position.
     */
    private int selectedSet;

    private LinearLayout seekBarLayout;
    private FilterSeekBar seekBar;
    private TextView seekBarValue;

    /**
     * The same object is passed to the fragment, and seek bar moves change its intensity in place.
     */
    private Filter currentFilter;

    public FilterPanel(AppCompatActivity activity, GpuFilterFragment fragment) {
        super(activity);
        this.fragment = fragment;
        // The provider comes from the launcher config, and its default item is the starting filter
        // and the "no filter" value that hides the seek bar.
        filterManager = PhotoEditorLauncher.getConfig().getFilterProvider();
        currentFilter = filterManager.getDefaultItem();
        initViews();
    }

    private void initViews() {
        rootView = activity.getLayoutInflater().inflate(R.layout.panel_filter, null);
        filterSetList = rootView.findViewById(R.id.filter_set_list);
        // Two dp converted to pixels, reused as the item spacing for both lists.
        int offset2 = DensityUtil.dp2px(activity, 2.0F);
        filterSetList.addItemDecoration(new LinearItemDecoration(offset2, true, false, offset2, offset2));
        filterSetList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        filterSetAdapter = new FilterSetAdapter(activity, filterManager, new FilterSetAdapter.Callback() {
            @Override
            public int getSelectedIndex() {
                return selectedIndex;
            }

            @Override
            public void clearSelection() {
                // Resets the selection to index 0 and applies the default filter right away, so
                // the rendered image matches the cleared state.
                selectedIndex = 0;
                currentFilter = filterManager.getDefaultItem();
                fragment.setEffectFilter(currentFilter);
            }

            @Override
            public void onSelect(int position) {
                selectedSet = position;
                // Replaces the filter list contents with the chosen group, then scrolls to the
                // start so a list reused from another group doesn't open part-way along.
                filterAdapter.setItems(filterManager.getItemsByGroup(selectedSet));
                filterList.scrollToPosition(0);
                AnimationHelper.crossfadeViews(filterSetList, filterContainer);
            }
        });
        filterSetList.setAdapter(filterSetAdapter);

        filterContainer = rootView.findViewById(R.id.filter_list_container);
        filterList = rootView.findViewById(R.id.filter_list);
        // Same spacing as the set list, plus a 56 dp value handed to LeftDecoration.
        filterList.addItemDecoration(new LeftDecoration(offset2, true, false, offset2, offset2, DensityUtil.dp2px(activity, 56.0F)));
        filterList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        filterAdapter = new FilterAdapter(activity, filterManager, new FilterAdapter.Callback() {
            @Override
            public int getSelectedPosition() {
                return selectedIndex;
            }

            @Override
            public Filter getSelectedItem() {
                return currentFilter;
            }

            @Override
            public void setSelectedPosition(int position) {
                selectedIndex = position;
                // Refreshes the set list after the index changes, so its checked state follows the
                // filter list.
                filterSetAdapter.refreshChecked();
            }

            @Override
            public void onItemReselected() {
                updateSeekBarVisibility(true);
            }

            @Override
            public void setSelectedItem(Filter filter) {
                // Only acts when the click is allowed and the filter list is on screen, so taps
                // during the crossfade or while the set list shows are dropped.
                if (isClickAllowed(0) && filterContainer.isShown()) {
                    currentFilter = filter;
                    // Each newly picked filter starts at full intensity 100, and the seek bar and
                    // value text are synced to it before it is sent to the fragment.
                    currentFilter.setIntensity(100);
                    updateSeekBarVisibility(true);
                    seekBar.setProgress(currentFilter.getIntensity());
                    seekBarValue.setText(String.valueOf(currentFilter.getIntensity()));
                    fragment.setEffectFilter(currentFilter);
                }
            }

            @Override
            public int getDefaultPosition() {
                return selectedSet;
            }
        });
        filterList.setAdapter(filterAdapter);
        // Clicking this view uses the back handling to return from the filter list to the set
        // list.
        rootView.findViewById(R.id.filter_set).setOnClickListener(this);

        // The seek bar row belongs to the fragment's layout and relies on child order: index 0 is
        // the FilterSeekBar and index 1 the value TextView.
        seekBarLayout = (LinearLayout) fragment.getRootView().findViewById(R.id.seekbar);
        seekBarValue = (TextView) seekBarLayout.getChildAt(1);
        seekBar = (FilterSeekBar) seekBarLayout.getChildAt(0);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBarValue.setText(String.valueOf(progress));
                // Changes the intensity of the filter the fragment already holds, so a re-render
                // is enough and setEffectFilter isn't called again.
                currentFilter.setIntensity(progress);
                fragment.requestRender();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Consumes back only while the filter list is visible, returning true; otherwise returns
        // false so the caller handles it.
        if (filterContainer.getVisibility() == View.VISIBLE) {
            AnimationHelper.crossfadeViews(filterSetList, filterContainer);
            updateSeekBarVisibility(false);
            return true;
        }
        return false;
    }

    public void updateSeekBarVisibility(boolean show) {
        // Shows the seek bar only when asked and the current filter isn't equal to the provider's
        // default item.
        if (show && !currentFilter.equals(filterManager.getDefaultItem())) {
            seekBarLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row's space in the fragment layout.
            seekBarLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        onBackPressed();
    }

}
