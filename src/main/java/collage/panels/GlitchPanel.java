/*
 * Lets the user pick a glitch effect for the collage from a horizontal list and set its strength
 * with a seek bar. The filter list is fetched from the editor config before the views are built,
 * because the adapter is created over it. refresh then picks the filter to show: the selected
 * photo's filter, or the collage's filter when no photo is selected, or the first list entry when
 * neither has one. Picking an entry or finishing a drag hands currentFilter to the collage view,
 * and the strength row is shown only while that filter is a ShaderFilter.
 */
package collage.panels;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.adapter.GlitchAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.entity.CollagePhoto;
import com.prisario.photoeditor.view.collage.CollageView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import filter.Filter;
import app.util2.DensityUtil;
import listener.SeekBarListener;
import app.gl.filter.ShaderFilter;
import app.resources2.Ids;
import app.resources2.Layouts;
import app.photoeditor.bridge.PhotoEditorLauncher;

import java.util.List;

public class GlitchPanel extends BaseEditorPanel {
    private CollageActivity activity;
    private CollageView collageView;

    private LinearLayout container;
    private TextView valueText;
    private FilterSeekBar seekBar;
    private RecyclerView recycler;

    private GlitchAdapter adapter;
    /**
     * Filter currently shown as checked. The adapter reads it back through getSelectedItem, and
     * each change is later passed to collageView.setGlitchFilter.
     */
    private Filter currentFilter;

    private List<Filter> filters;

    public GlitchPanel(CollageActivity activity, CollageView collageView) {
        super(activity);
        this.activity = activity;
        this.collageView = collageView;
        this.filters = PhotoEditorLauncher.getConfig().getFilterProvider().getAllItems();

        initViews();
        refresh();
    }

    private void initViews() {
        this.rootView = activity.getLayoutInflater().inflate(Layouts.f_board_panel1, null);

        container = activity.findViewById(Ids.glitch_panel_container);
        valueText = (TextView) container.getChildAt(1);
        seekBar = (FilterSeekBar) container.getChildAt(0);
        // Dragging only changes the filter's progress and the label. The collage view receives the
        // filter once the drag ends in onStopTracking, so it is not handed the filter on every
        // step.
        seekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onStopTracking(com.welmerix.common.view.seekbar.SeekBar seekBar) {
                collageView.setGlitchFilter(currentFilter);
            }

            @Override
            public void onProgressChanged(com.welmerix.common.view.seekbar.SeekBar seekBar, int progress, boolean fromUser) {
                // The instanceof check skips entries with no adjustable strength, such as the
                // fallback first entry, so they never reach a ShaderFilter cast here.
                if (currentFilter instanceof ShaderFilter) {
                    ((ShaderFilter) currentFilter).setProgress(progress);
                    valueText.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTracking(com.welmerix.common.view.seekbar.SeekBar seekBar) {

            }
        });

        int space = DensityUtil.dp2px(activity, 2.0f);
        recycler = (RecyclerView) rootView.findViewById(Ids.glitch_board_panel_recycler);
        recycler.addItemDecoration(new LinearItemDecoration(space, true, false, space, space));
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new GlitchAdapter(activity, filters, new GlitchAdapter.Callback() {
            @Override
            public void onItemSelected(int position, Filter filter) {
                currentFilter = filter;
                // every entry except the first has an adjustable strength
                if (position != 0) {
                    ((ShaderFilter) currentFilter).setProgress(((ShaderFilter) currentFilter).getDefaultProgress());
                    seekBar.setProgress(((ShaderFilter) currentFilter).getDefaultProgress());
                    valueText.setText(String.valueOf(((ShaderFilter) currentFilter).getDefaultProgress()));
                }
                collageView.setGlitchFilter(currentFilter);
                // Showing the strength row goes through setPanelVisible, which still hides it when
                // the chosen filter is not a ShaderFilter.
                setPanelVisible(true);
            }

            @Override
            public Filter getSelectedItem() {
                return currentFilter;
            }
        });
        recycler.setAdapter(adapter);
    }

    @Override
    public void refresh() {
        CollagePhoto currentPhoto = collageView.getCurrentPhoto();
        if (currentPhoto == null) {
            // Example: with no photo selected and no glitch filter on the collage, currentFilter
            // becomes filters.get(0), and the seek bar and label below are left as they were.
            currentFilter = collageView.getGlitchFilter() == null ? filters.get(0) : collageView.getGlitchFilter();
        } else {
            currentFilter = currentPhoto.getGlitchFilter() == null ? filters.get(0) : currentPhoto.getGlitchFilter();
        }
        // Runs after currentFilter is set, because the adapter's check state comes from
        // getSelectedItem.
        adapter.refreshChecked();
        if (currentFilter instanceof ShaderFilter) {
            valueText.setText(String.valueOf(((ShaderFilter) currentFilter).getProgress()));
            seekBar.setProgress(((ShaderFilter) currentFilter).getProgress());
        }
    }

    public void setPanelVisible(boolean visible){
        if (visible && currentFilter instanceof ShaderFilter) {
            container.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row's space reserved in its parent layout.
            container.setVisibility(View.INVISIBLE);
        }
    }
}
