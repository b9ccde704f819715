/*
 * Glitch effect page: a horizontal list of every item from the filter provider, where picking an
 * entry stores it as currentEffect and applies it to the current bitmap sticker. For ShaderFilter
 * effects, a slider in the activity layout, outside this page's content view, sets the effect's
 * progress, and the sticker is re-rendered once the drag ends. Entry 0 is applied as it is with no
 * progress reset, and every other entry is handled as a ShaderFilter. refresh reloads the effect
 * from the sticker's third state, and updateVisibility shows the slider only when the current
 * effect is a ShaderFilter.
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
import com.prisario.photoeditor.view.sticker.StickerView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.FilterSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import app.gl.filter.ShaderFilter;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import filter.Filter;
import listener.SeekBarListener;
import photo.editor.overlay.DoodleLayer;

import java.util.List;

public class GlitchPage extends BaseEditorPanel {
    private CollageActivity activity;
    private StickerView stickerView;
    private TextView intensityText;
    private LinearLayout container;
    private Filter currentEffect;
    private FilterSeekBar intensitySeekBar;
    private List<Filter> glitchEffects;
    private RecyclerView glitchList;
    private GlitchAdapter glitchAdapter;

    public GlitchPage(CollageActivity activity, StickerView collageView) {
        super(activity);
        this.activity = activity;
        this.stickerView = collageView;
        glitchEffects = PhotoEditorLauncher.getConfig().getFilterProvider().getAllItems();
        // Starts on the first entry, so the provider's list must not be empty or get(0) throws.
        currentEffect = glitchEffects.get(0);
        initViews();
    }

    private void initViews() {
        contentView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.layout_glitch_page, null);
        container = activity.findViewById(ResourceIds.layout_glitch_intensity);
        // Relies on child order: 0 is the seek bar and 1 the label.
        intensityText = (TextView) container.getChildAt(1);
        intensitySeekBar = (FilterSeekBar) container.getChildAt(0);
        intensitySeekBar.setOnSeekBarChangeListener(new SeekBarListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only ShaderFilter effects carry a progress value; for any other effect, slider
                // moves change neither the effect nor the label.
                if (currentEffect instanceof ShaderFilter) {
                    ((ShaderFilter) currentEffect).setProgress(progress);
                    intensityText.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStopTracking(SeekBar seekBar) {
                // The effect is applied on release, so a drag re-renders once, and this happens
                // whether or not the effect is a ShaderFilter.
                stickerView.applyGlitch(activity, stickerView.getCurrentBitmapSticker(), currentEffect);
            }

            @Override
            public void onStartTracking(SeekBar seekBar) {
            }
        });
        int spacing = DensityUtil.dp2px(activity, 2f);
        glitchList = contentView.findViewById(ResourceIds.glitch_recycler);
        glitchList.addItemDecoration(new LinearItemDecoration(spacing, true, false, spacing, spacing));
        glitchList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        glitchAdapter = new GlitchAdapter(activity, glitchEffects, new GlitchAdapter.Callback() {
            @Override
            public Filter getSelectedItem() {
                return currentEffect;
            }

            @Override
            public void onItemSelected(int position, Filter effect) {
                currentEffect = effect;
                // Entry 0 is applied unchanged. Any other position is cast to ShaderFilter, so
                // those entries must be ShaderFilters; each pick resets the effect, slider and
                // label to its default progress before applying.
                if (position == 0) {
                    stickerView.applyGlitch(activity, stickerView.getCurrentBitmapSticker(), currentEffect);
                } else {
                    ((ShaderFilter) currentEffect).setProgress(((ShaderFilter) currentEffect).getDefaultProgress());
                    intensitySeekBar.setProgress(((ShaderFilter) currentEffect).getDefaultProgress());
                    intensityText.setText(String.valueOf(((ShaderFilter) currentEffect).getDefaultProgress()));
                    stickerView.applyGlitch(activity, stickerView.getCurrentBitmapSticker(), currentEffect);
                }
                updateVisibility(true);
            }
        });
        glitchList.setAdapter(glitchAdapter);
    }

    @Override
    public void refresh() {
        DoodleLayer sticker = stickerView.getCurrentBitmapSticker();
        // A null third state means no glitch is set, which maps to the first entry.
        currentEffect = sticker.getThirdState() == null ? glitchEffects.get(0) : sticker.getThirdState();
        glitchAdapter.refreshChecked();
        // A non-shader effect leaves the slider and label at their previous values.
        if (currentEffect instanceof ShaderFilter) {
            intensityText.setText(String.valueOf(((ShaderFilter) currentEffect).getProgress()));
            intensitySeekBar.setProgress(((ShaderFilter) currentEffect).getProgress());
        }
    }

    /**
     * INVISIBLE keeps the container's space, so toggling the slider does not shift the layout.
     */
    public void updateVisibility(boolean isShown) {
        if (isShown && currentEffect instanceof ShaderFilter) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.INVISIBLE);
        }
    }
}
