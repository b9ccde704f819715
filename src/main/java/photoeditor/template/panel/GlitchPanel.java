/*
 * Runs the glitch panel: a horizontal list of every filter from the provider, plus a strength row
 * (seek bar and number) found in the activity layout. The chosen filter is kept in glitchFilter,
 * which the adapter callback, the seek bar listener and refresh all read and write. Only
 * ShaderFilter instances carry an adjustable progress; for any other filter the seek bar is left
 * untouched and the row stays hidden. Changes reach the template through setGlitchFilter, both on
 * selection and when a drag ends.
 */
package photoeditor.template.panel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.gl.filter.ShaderFilter;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.TemplateActivity;
import com.prisario.photoeditor.adapter.GlitchAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.entity.TemplatePhoto;
import com.prisario.photoeditor.view.template.TemplateViewGroup;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import filter.Filter;
import listener.SeekBarListener;

import java.util.List;

public class GlitchPanel extends BaseEditorPanel {
    private TemplateViewGroup templateView;
    private LinearLayout seekRow;
    private FilterSeekBar seekBar;
    private TextView valueText;
    private RecyclerView glitchList;
    private GlitchAdapter glitchAdapter;
    private Filter glitchFilter;
    private List<Filter> glitchFilters;

    public GlitchPanel(TemplateActivity activity, TemplateViewGroup templateView) {
        super(activity);
        host = activity;
        this.templateView = templateView;
        // The full item list. Entry 0 is the fallback when neither the photo nor the template has
        // a glitch filter.
        this.glitchFilters = PhotoEditorLauncher.getConfig().getFilterProvider().getAllItems();

        initViews();
        refresh();
    }

    private void initViews() {
        rootView = host.getLayoutInflater().inflate(ResourceIdsPrimary.layoutGlitchPanel, null);
        seekRow = host.findViewById(ResourceIds.glitchValueRow);
        // Child 1 of the row must be the TextView and child 0 the FilterSeekBar, or these casts
        // throw.
        valueText = (TextView) seekRow.getChildAt(1);
        seekBar = (FilterSeekBar) seekRow.getChildAt(0);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                templateView.setGlitchFilter(glitchFilter);

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value only changes the filter when it is a ShaderFilter. Otherwise the
                // number shown stays as it was.
                if (glitchFilter instanceof ShaderFilter) {
                    ((ShaderFilter) glitchFilter).setProgress(progress);
                    valueText.setText(String.valueOf(progress));
                }
            }
        });


        final int itemSpacing = DensityUtil.dpToPx(host, 2);
        glitchList = rootView.findViewById(ResourceIds.glitchList);
        glitchList.addItemDecoration(new LinearItemDecoration(itemSpacing, true, false, itemSpacing, itemSpacing));
        glitchList.setLayoutManager(new LinearLayoutManager(host, RecyclerView.HORIZONTAL, false));
        glitchAdapter = new GlitchAdapter(host, glitchFilters, new GlitchAdapter.Callback() {

            @Override
            public void onItemSelected(int position, Filter filter) {
                glitchFilter = filter;
                // Position 0 is the plain entry without an adjustable effect
                if (position != 0) {
                    ((ShaderFilter) glitchFilter).setProgress(((ShaderFilter) glitchFilter).getDefaultProgress());
                    // Every entry after position 0 must be a ShaderFilter, or these casts throw
                    // ClassCastException. Each pick resets the strength to that filter's own
                    // default and syncs the bar and number to it.
                    seekBar.setProgress(((ShaderFilter) glitchFilter).getDefaultProgress());
                    valueText.setText(String.valueOf(((ShaderFilter) glitchFilter).getDefaultProgress()));
                }
                templateView.setGlitchFilter(glitchFilter);
                // Shows the strength row only when the pick is a ShaderFilter. The entry at
                // position 0 therefore hides it unless it is one.
                setPanelVisible(true);
            }

            @Override
            public Filter getSelectedItem() {
                return glitchFilter;
            }
        });
        glitchList.setAdapter(glitchAdapter);
    }

    @Override
    public void refresh() {
        TemplatePhoto photo = templateView.getCurrentPhoto();
        if (photo == null) {
            // With an empty provider list, get(0) throws IndexOutOfBoundsException.
            glitchFilter = templateView.getGlitchFilter() == null ? glitchFilters.get(0) : templateView.getGlitchFilter();
        } else {
            glitchFilter = photo.getGlitchFilter() == null ? glitchFilters.get(0) : photo.getGlitchFilter();
        }
        glitchAdapter.refreshChecked();
        if (glitchFilter instanceof ShaderFilter) {
            // Uses the filter's stored progress, not its default, so a photo that is selected
            // again keeps the strength it had.
            valueText.setText(String.valueOf(((ShaderFilter) glitchFilter).getProgress()));
            seekBar.setProgress(((ShaderFilter) glitchFilter).getProgress());
        }
    }

    /**
     * The row uses INVISIBLE rather than GONE, so it keeps its space. It is visible only for a
     * true argument and a ShaderFilter.
     */
    public void setPanelVisible(boolean resetProgress) {
        if (resetProgress && (glitchFilter instanceof ShaderFilter)) {
            seekRow.setVisibility(View.VISIBLE);
        } else {
            seekRow.setVisibility(View.INVISIBLE);
        }
    }
}
