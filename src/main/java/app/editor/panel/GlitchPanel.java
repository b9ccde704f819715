/*
 * Glitch picker: a horizontal list of every item from the filter provider, whose first entry is
 * handled as the no-effect choice. Selecting an item resets a ShaderFilter to its default
 * progress, stores it as the controller's pending filter and tells the activity. The
 * activity-level seek bar changes a ShaderFilter's progress live and commits on release. refresh
 * restores the pending filter, or the first item, into the list and the seek bar.
 */
package app.editor.panel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.adapter.GlitchAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import java.util.List;

import ui.background.BgState;
import filter.Filter;
import app.photoeditor.bridge.PhotoEditorLauncher;
import listener.SeekBarListener;
import app.resources2.ResourceIds;
import res.ResourceLayouts;
import app.gl.filter.ShaderFilter;
import app.util2.DensityUtil;

/**
 * 故障
 */
public class GlitchPanel extends BaseEditorPanel {
    private RecyclerView glitchList;
    private GlitchAdapter glitchAdapter;
    private TextView valueText;
    private LinearLayout seekBarLayout;
    private FilterSeekBar seekBar;
    private MultiFitActivity activity;
    private BgState controller;
    private List<Filter> glitches;
    private Filter selectedGlitch;

    public GlitchPanel(MultiFitActivity activity, BgState controller) {
        super(activity);
        this.activity = activity;
        this.controller = controller;
        // Item 0 of this list is the fallback in refresh and the entry that onItemSelected skips
        // when resetting progress.
        this.glitches = PhotoEditorLauncher.getConfig().getFilterProvider().getAllItems();
        initViews();
        refresh();
    }

    private void initViews() {
        rootView = activity.getLayoutInflater().inflate(ResourceLayouts.panelGlitch, null);
        // The seek bar row comes from the activity's layout, with the FilterSeekBar as child 0 and
        // the value text as child 1.
        seekBarLayout = activity.findViewById(ResourceIds.glitchSeekBarLayout);
        valueText = (TextView) seekBarLayout.getChildAt(1);
        seekBar = (FilterSeekBar) seekBarLayout.getChildAt(0);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a ShaderFilter has adjustable progress; for any other selection the bar
                // moves but nothing changes and the text stays as it was.
                if (selectedGlitch instanceof ShaderFilter) {
                    ((ShaderFilter) selectedGlitch).setProgress(progress);
                    valueText.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // As in FilterPanel, the controller and activity are updated once per drag, on
                // release.
                controller.setPendingFilter(selectedGlitch);
                activity.onFilterChanged();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });
        int space = DensityUtil.dp2px(activity, 2);
        glitchList = rootView.findViewById(ResourceIds.glitchRecycler);
        glitchList.addItemDecoration(new LinearItemDecoration(space, true, false, space, space));
        glitchList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        glitchAdapter = new GlitchAdapter(activity, glitches, new GlitchAdapter.Callback() {
            @Override
            public void onItemSelected(int position, Filter filter) {
                selectedGlitch = filter;
                // Every item after position 0 is cast to ShaderFilter, so those items must be
                // ShaderFilters or the cast throws ClassCastException. The filter, bar and text
                // all get the same default value, so picking an item discards its earlier
                // progress.
                if (position != 0) {
                    ((ShaderFilter) selectedGlitch).setProgress(((ShaderFilter) selectedGlitch).getDefaultProgress());
                    seekBar.setProgress(((ShaderFilter) selectedGlitch).getDefaultProgress());
                    valueText.setText(String.valueOf(((ShaderFilter) selectedGlitch).getDefaultProgress()));
                }
                // The pending filter is committed even for position 0, which clears a previous
                // glitch choice.
                controller.setPendingFilter(selectedGlitch);
                activity.onFilterChanged();
                // The bar appears only if the chosen item is a ShaderFilter, according to
                // setSeekBarVisible.
                setSeekBarVisible(true);
            }

            @Override
            public Filter getSelectedItem() {
                return selectedGlitch;
            }
        });
        glitchList.setAdapter(glitchAdapter);
    }

    @Override
    public void refresh() {
        // With no pending filter the first item is used, so the provider's list must not be empty.
        selectedGlitch = controller.getPendingFilter() == null ? glitches.get(0) : controller.getPendingFilter();
        glitchAdapter.refreshChecked();
        // Only the value is synced here; the bar's visibility is left to the caller, for example
        // MultiFitTabPanel.onRefresh.
        if (selectedGlitch instanceof ShaderFilter) {
            valueText.setText(String.valueOf(((ShaderFilter) selectedGlitch).getProgress()));
            seekBar.setProgress(((ShaderFilter) selectedGlitch).getProgress());
        }
    }

    public void setSeekBarVisible(boolean seekBarVisibility) {
        // The bar is shown only when requested and the selection is a ShaderFilter; otherwise it
        // stays INVISIBLE and keeps its space.
        if (!seekBarVisibility || !(selectedGlitch instanceof ShaderFilter)) {
            seekBarLayout.setVisibility(View.INVISIBLE);
        } else {
            seekBarLayout.setVisibility(View.VISIBLE);
        }
    }
}
