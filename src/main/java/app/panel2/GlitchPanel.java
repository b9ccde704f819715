/*
 * Runs the glitch panel: a horizontal list of every filter from the configured filter provider,
 * plus a strength seek bar taken from the root view. Item 0 is the starting and fallback choice
 * and is applied as is. Any other item is treated as a ShaderFilter, reset to its default
 * progress, and synced to the seek bar before it is applied. Each apply calls applyGlitch on the
 * first sticker of the StickerView, cast to DoodleLayer. refresh reloads the current choice from
 * that layer's third state.
 */
package app.panel2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.DensityUtil;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.gl.filter.ShaderFilter;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.adapter.GlitchAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import filter.Filter;

import listener.SeekBarListener;

import java.util.List;

import photo.editor.overlay.DoodleLayer;

public class GlitchPanel extends BaseEditorPanel {
    private RecyclerView glitchRecycler;
    private LinearLayout glitchLayout;
    private TextView glitchValueText;
    private FilterSeekBar glitchSeekBar;
    private GlitchAdapter glitchAdapter;
    private List<Filter> glitchList;
    private Filter currentGlitch;
    private PhotoEditorActivity activity;
    private StickerView stickerView;
    private View rootView;

    public GlitchPanel(PhotoEditorActivity activity, View rootView, StickerView stickerView) {
        super(activity);
        this.activity = activity;
        this.rootView = rootView;
        this.stickerView = stickerView;
        this.glitchList = PhotoEditorLauncher.getConfig().getFilterProvider().getAllItems();
        // The provider's list must be non-empty, or get(0) throws IndexOutOfBoundsException.
        currentGlitch = glitchList.get(0);
        initViews();
        refresh();
    }

    private void initViews() {
        contentView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.layout_glitch, null);
        glitchRecycler = contentView.findViewById(ResourceIds.glitch_recycler);
        glitchLayout = rootView.findViewById(ResourceIds.glitch_seek_layout);
        // Relies on the layout's child order: the seek bar is child 0 and the value text is child
        // 1.
        glitchValueText = (TextView) glitchLayout.getChildAt(1);
        glitchSeekBar = (FilterSeekBar) glitchLayout.getChildAt(0);
        glitchSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a ShaderFilter takes the seek-bar value; for any other filter, moves change
                // neither the filter nor the text.
                if (currentGlitch instanceof ShaderFilter) {
                    ((ShaderFilter) currentGlitch).setProgress(progress);
                    glitchValueText.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reapplies once per drag, when the touch ends, whatever type the current filter
                // is.
                stickerView.applyGlitch(activity, (DoodleLayer) stickerView.getStickers().get(0), currentGlitch);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });
        int padding = DensityUtil.dpToPx(activity, 2.0f);
        glitchRecycler.addItemDecoration(new LinearItemDecoration(padding, true, false, padding, padding));
        glitchRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        glitchAdapter = new GlitchAdapter(activity, glitchList, new GlitchAdapter.Callback() {
            @Override
            public void onItemSelected(int position, Filter filter) {
                currentGlitch = filter;
                // Position 0 is applied without touching progress. Every other position is cast to
                // ShaderFilter, so a non-shader item there would throw ClassCastException.
                if (position == 0) {
                    stickerView.applyGlitch(activity, (DoodleLayer) stickerView.getStickers().get(0), currentGlitch);
                } else {
                    ((ShaderFilter) currentGlitch).setProgress(((ShaderFilter) currentGlitch).getDefaultProgress());
                    glitchSeekBar.setProgress(((ShaderFilter) currentGlitch).getDefaultProgress());
                    glitchValueText.setText(String.valueOf(((ShaderFilter) currentGlitch).getDefaultProgress()));
                    stickerView.applyGlitch(activity, (DoodleLayer) stickerView.getStickers().get(0), currentGlitch);
                }
                // The seek bar appears only when the picked item is a ShaderFilter.
                setEditVisible(true);
            }

            @Override
            public Filter getSelectedItem() {
                return currentGlitch;
            }
        });
        glitchRecycler.setAdapter(glitchAdapter);
    }

    @Override
    public void refresh() {
        DoodleLayer layer = (DoodleLayer) stickerView.getStickers().get(0);
        // The layer's third state holds the current glitch; when it is null, item 0 is used.
        currentGlitch = layer.getThirdState() == null ? glitchList.get(0) : layer.getThirdState();
        glitchAdapter.refreshChecked();
        // For a non-shader choice the bar and text keep their previous values. refresh does not
        // change the bar's visibility.
        if (currentGlitch instanceof ShaderFilter) {
            glitchValueText.setText(String.valueOf(((ShaderFilter) currentGlitch).getProgress()));
            glitchSeekBar.setProgress(((ShaderFilter) currentGlitch).getProgress());
        }
    }

    public void setEditVisible(boolean visible) {
        // Hidden when not requested or when the current item has no adjustable progress.
        if (!visible || !(currentGlitch instanceof ShaderFilter)) {
            glitchLayout.setVisibility(View.INVISIBLE);
        } else {
            glitchLayout.setVisibility(View.VISIBLE);
        }
    }
}
