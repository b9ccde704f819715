/*
 * Shows a horizontal list of glitch-style filters taken from the filter provider and an intensity
 * seek bar for the chosen one. Selecting an item makes it the current filter, sets its progress
 * back to the default and sends it to the fragment as the adjust filter. Moving the seek bar
 * changes the progress of the current ShaderFilter and asks the fragment to re-render.
 */
package editor.filter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gl.filter.ShaderFilter;
import app.photoeditor.bridge.PhotoEditorLauncher;
import photo.to.video.music.slideshow.R;
import app.util2.DensityUtil;

import com.prisario.photoeditor.adapter.GlitchAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.fragment.GpuFilterFragment;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import filter.Filter;

import listener.SeekBarListener;

import java.util.List;

public class GlitchPanel extends BaseEditorPanel {

    private RecyclerView glitchList;
    private GpuFilterFragment fragment;
    private GlitchAdapter glitchAdapter;
    /**
     * All items from the filter provider; item 0 is the starting selection.
     */
    private List<Filter> glitchFilters;
    private Filter currentFilter;

    private LinearLayout seekBarLayout;
    private FilterSeekBar seekBar;
    private TextView seekBarValue;

    public GlitchPanel(AppCompatActivity activity, GpuFilterFragment fragment) {
        super(activity);
        this.fragment = fragment;
        glitchFilters = PhotoEditorLauncher.getConfig().getFilterProvider().getAllItems();
        // The provider must return at least one item, or get(0) throws while the panel is built.
        currentFilter = glitchFilters.get(0);
        initViews();
    }

    private void initViews() {
        rootView = activity.getLayoutInflater().inflate(R.layout.panel_glitch, null);
        int offset2 = DensityUtil.dp2px(activity, 2.0F);
        glitchList = rootView.findViewById(R.id.glitch_list);
        glitchList.addItemDecoration(new LinearItemDecoration(offset2, true, false, offset2, offset2));
        glitchList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        glitchAdapter = new GlitchAdapter(activity, glitchFilters, new GlitchAdapter.Callback() {
            @Override
            public void onItemSelected(int position, Filter filter) {
                currentFilter = filter;
                // Position 0 hides the seek bar and leaves the filter's progress as it is.
                if (position == 0) {
                    updateSeekBarVisibility(false);
                } else {
                    updateSeekBarVisibility(true);
                    ((ShaderFilter) currentFilter).setProgress(((ShaderFilter) currentFilter).getDefaultProgress());
                    seekBar.setProgress(((ShaderFilter) currentFilter).getDefaultProgress());
                    seekBarValue.setText(String.valueOf(((ShaderFilter) currentFilter).getDefaultProgress()));
                }
                // Runs for every selection, position 0 included, so the fragment always gets the
                // latest choice.
                fragment.setAdjustFilter(currentFilter);
            }

            @Override
            public Filter getSelectedItem() {
                return currentFilter;
            }
        });
        glitchList.setAdapter(glitchAdapter);

        // The fragment's seekbar_glitch row must hold the FilterSeekBar at child 0 and the value
        // TextView at child 1.
        seekBarLayout = (LinearLayout) fragment.getRootView().findViewById(R.id.seekbar_glitch);
        seekBarValue = (TextView) seekBarLayout.getChildAt(1);
        seekBar = (FilterSeekBar) seekBarLayout.getChildAt(0);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores bar moves unless the current filter is a ShaderFilter, since only that
                // type has a progress to set.
                if (currentFilter instanceof ShaderFilter) {
                    ((ShaderFilter) currentFilter).setProgress(progress);
                    seekBarValue.setText(String.valueOf(progress));
                    fragment.requestRender();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void updateSeekBarVisibility(boolean show) {
        // Visible only when requested and the current filter is a ShaderFilter; otherwise
        // INVISIBLE, which keeps the layout space.
        if (show && (currentFilter instanceof ShaderFilter)) {
            seekBarLayout.setVisibility(View.VISIBLE);
        } else {
            seekBarLayout.setVisibility(View.INVISIBLE);
        }
    }

}
