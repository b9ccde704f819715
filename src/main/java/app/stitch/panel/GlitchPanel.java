/*
 * Glitch tab: a horizontal list of filters from the provider's getAllItems, plus a seek bar that
 * only works when the selected filter is a ShaderFilter. Choosing an entry resets a shader's
 * progress to its default and applies it to the stitch view at once. Dragging changes progress
 * live on the filter, and the filter is pushed again when the touch stops. refresh reads the
 * glitch filter from the current photo or the stitch view and falls back to the list's first
 * entry.
 */
package app.stitch.panel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import filter.Filter;
import app.gl.filter.ShaderFilter;
import listener.SeekBarListener;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.StitchActivity;
import com.prisario.photoeditor.adapter.GlitchAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.entity.StitchPhoto;
import com.prisario.photoeditor.view.stitch.StitchView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.FilterSeekBar;

import java.util.List;

public class GlitchPanel extends BaseEditorPanel {
    private FilterSeekBar seekBar;
    private TextView valueText;
    private LinearLayout container;

    private StitchView stitchView;
    private GlitchAdapter glitchAdapter;
    private RecyclerView glitchList;
    private List<Filter> glitchFilters;
    private Filter currentFilter;
    private StitchActivity context;

    public GlitchPanel(StitchActivity context, StitchView stitchView) {
        super(context);
        this.context = context;
        this.stitchView = stitchView;
        // Fetched once in the constructor; entry 0 is the fallback used by refresh.
        glitchFilters = PhotoEditorLauncher.getConfig().getFilterProvider().getAllItems();
        initViews();
        refresh();
    }

    private void initViews() {
        contentView = context.getLayoutInflater().inflate(ResourceIdsPrimary.layout_glitch_panel, null);
        // Unlike the adjust and filter panels, this seek container is inside the panel's own
        // inflated content.
        container = contentView.findViewById(ResourceIds.glitch_seek_container);
        valueText = (TextView) container.getChildAt(1);
        seekBar = (FilterSeekBar) container.getChildAt(0);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(com.welmerix.common.view.seekbar.SeekBar seekBar, int progress, boolean fromUser) {
                // Progress from the bar is ignored unless the current filter is a ShaderFilter.
                if (currentFilter instanceof ShaderFilter) {
                    ((ShaderFilter) currentFilter).setProgress(progress);
                    valueText.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(com.welmerix.common.view.seekbar.SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(com.welmerix.common.view.seekbar.SeekBar seekBar) {
                stitchView.setGlitchFilter(currentFilter);
            }
        });

        int space = DensityUtil.dp(context, 2);
        glitchList = contentView.findViewById(ResourceIds.bottom_glitch_list);
        glitchList.addItemDecoration(new LinearItemDecoration(
                space, true, false, space, space));
        glitchList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        glitchAdapter = new GlitchAdapter(context, glitchFilters, new GlitchAdapter.Callback() {
            @Override
            public void onItemSelected(int position, Filter filter) {
                currentFilter = filter;
                // Position 0 is not cast. Every other position is cast to ShaderFilter, so those
                // entries must be shaders. Each selection resets the shader, the bar and the label
                // to getDefaultProgress.
                if (position != 0) {
                    ((ShaderFilter) currentFilter).setProgress(((ShaderFilter) currentFilter).getDefaultProgress());
                    seekBar.setProgress(((ShaderFilter) currentFilter).getDefaultProgress());
                    valueText.setText(String.valueOf(((ShaderFilter) currentFilter).getDefaultProgress()));
                }
                stitchView.setGlitchFilter(currentFilter);
                // setContainerVisible shows the seek controls only when the selected filter is a
                // ShaderFilter.
                setContainerVisible(true);
            }

            @Override
            public Filter getSelectedItem() {
                return currentFilter;
            }
        });
        glitchList.setAdapter(glitchAdapter);
    }

    @Override
    public void refresh() {
        StitchPhoto photo = stitchView.getCurrentPhoto();
        if (photo == null) {
            // Source order: the current photo, else the stitch view, else glitchFilters.get(0).
            currentFilter = stitchView.getGlitchFilter() == null ? glitchFilters.get(0) : stitchView.getGlitchFilter();
        } else {
            currentFilter = photo.getGlitchFilter() == null ? glitchFilters.get(0) : photo.getGlitchFilter();
        }
        glitchAdapter.refreshChecked();
        // Bar and label are synced only for a shader; otherwise they keep their previous values.
        if (currentFilter instanceof ShaderFilter) {
            valueText.setText(String.valueOf(((ShaderFilter) currentFilter).getProgress()));
            seekBar.setProgress(((ShaderFilter) currentFilter).getProgress());
        }
    }

    public void setContainerVisible(boolean isShown) {
        // Hidden when asked to hide or when the current filter is not a ShaderFilter; INVISIBLE
        // keeps the layout space.
        if (!isShown || !(currentFilter instanceof ShaderFilter)) {
            container.setVisibility(View.INVISIBLE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }
}
