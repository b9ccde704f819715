/*
 * Lets the user pick a glitch filter from a horizontal list and set its strength, pushing each
 * choice into the shared FreeStyleView. The filter list is read once from the launcher's filter
 * provider in the constructor. The adapter reads the current choice back through the
 * getSelectedItem callback. refresh takes the choice from the selected photo session, or, when no
 * photo is selected, from the view's own glitch filter. The strength bar is found in the
 * activity's layout rather than in this panel's root view, and it is shown and used only for
 * shader filters.
 */
package app.freestyle.panel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import filter.Filter;
import app.gl.filter.ShaderFilter;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import listener.SeekBarListener;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.adapter.GlitchAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.freestyle.FreeStyleView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import photo.freestyle.PhotoCropSession;

import java.util.List;

/**
 * 故障风格面板
 */
public class GlitchPanel extends BaseEditorPanel {

    private FreestyleActivity activity;
    private FreeStyleView freeStyleView;
    private RecyclerView filterList;
    private List<Filter> filters;
    private GlitchAdapter filterAdapter;
    private Filter currentFilter;
    private LinearLayout seekBarLayout;
    private FilterSeekBar intensitySeekBar;
    private TextView valueText;

    public GlitchPanel(FreestyleActivity activity, FreeStyleView freeStyleView) {
        super(activity);
        this.activity = activity;
        this.freeStyleView = freeStyleView;
        // refresh falls back to filters.get(0), so the provider's list must not be empty.
        filters = PhotoEditorLauncher.getConfig().getFilterProvider().getAllItems();
        initView();
        // refresh runs after initView because it calls filterAdapter.refreshChecked, and that
        // adapter is created in initView.
        refresh();
    }

    private void initView() {
        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.glitchPanel, null);
        // This is looked up in the activity, not in rootView. Child 0 must be the FilterSeekBar
        // and child 1 the value TextView, or the casts below fail.
        seekBarLayout = activity.findViewById(ResourceIds.seekBarLayout);
        valueText = (TextView) seekBarLayout.getChildAt(1);
        intensitySeekBar = (FilterSeekBar) seekBarLayout.getChildAt(0);
        intensitySeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Dragging only changes the filter's progress, and the view is handed the filter
                // again when the finger lifts.
                freeStyleView.setGlitchFilter(currentFilter);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Filters that are not shaders have no progress, so bar moves are ignored for
                // them.
                if (currentFilter instanceof ShaderFilter) {
                    ((ShaderFilter) currentFilter).setProgress(progress);
                    valueText.setText(String.valueOf(progress));
                }
            }
        });
        filterList = rootView.findViewById(ResourceIds.glitchRecyclerView);
        // The same 2 dp value is passed to several spacing arguments of the decoration.
        int itemWidth = DensityUtil.dp2px(activity, 2.0F);
        filterList.addItemDecoration(new LinearItemDecoration(itemWidth, true, false, itemWidth, itemWidth));
        filterList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        filterAdapter = new GlitchAdapter(activity, filters, new GlitchAdapter.Callback() {
            @Override
            public void onItemSelected(int index, Filter item) {
                currentFilter = item;
                // Every selected entry other than index 0 is cast to ShaderFilter, so those
                // entries must be shaders. Picking one resets it to its default, so a default of
                // 50 sets the filter, the bar and the label all to 50.
                if (index != 0) {
                    ((ShaderFilter) currentFilter).setProgress(((ShaderFilter) currentFilter).getDefaultProgress());
                    intensitySeekBar.setProgress(((ShaderFilter) currentFilter).getDefaultProgress());
                    valueText.setText(String.valueOf(((ShaderFilter) currentFilter).getDefaultProgress()));
                }
                freeStyleView.setGlitchFilter(currentFilter);
                // setSeekBarVisible still checks the type, so picking index 0 hides the bar unless
                // that entry happens to be a shader.
                setSeekBarVisible(true);
            }

            @Override
            public Filter getSelectedItem() {
                return currentFilter;
            }
        });
        filterList.setAdapter(filterAdapter);
    }

    @Override
    public void refresh() {
        // With no photo selected, the view-wide glitch filter is used; otherwise the photo's
        // tertiary edit is used. Either falls back to the first filter when it is null.
        PhotoCropSession photoCropSession = freeStyleView.getCurrentPhoto();
        if (photoCropSession == null) {
            currentFilter = freeStyleView.getGlitchFilter() == null ? filters.get(0) : freeStyleView.getGlitchFilter();
        } else {
            currentFilter = photoCropSession.getTertiaryEdit() == null ? filters.get(0) : photoCropSession.getTertiaryEdit();
        }
        // After currentFilter is set, the adapter can read the new choice through getSelectedItem.
        filterAdapter.refreshChecked();
        // The stored progress is shown rather than the default, so a filter reopened with progress
        // 30 shows 30 on both the bar and the label.
        if (currentFilter instanceof ShaderFilter) {
            valueText.setText(String.valueOf(((ShaderFilter) currentFilter).getProgress()));
            intensitySeekBar.setProgress(((ShaderFilter) currentFilter).getProgress());
        }

    }

    /**
     * The bar is shown only when requested and the current filter is a shader; every other case
     * hides it.
     */
    public void setSeekBarVisible(boolean visibility) {
        if (visibility && (currentFilter instanceof ShaderFilter)) {
            seekBarLayout.setVisibility(View.VISIBLE);
        } else {
            seekBarLayout.setVisibility(View.GONE);
        }
    }
}
