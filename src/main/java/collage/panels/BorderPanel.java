/*
 * Lets the user set the collage border color and border ratio through a color list and a seek bar.
 * Both write straight to the CollageView. A border color of 0 means no border, and the seek bar is
 * enabled only while the color is non-zero. List position 0 clears the border, position 1 opens
 * the activity's color picker, and any other position applies its color. A color chosen in that
 * picker comes back through applyBorderColor.
 */
package collage.panels;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.adapter.ColorNonePickerAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.collage.CollageView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import listener.SeekBarListener;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

public class BorderPanel extends BaseEditorPanel implements SeekBarListener {
    private CollageActivity activity;
    private CollageView collageView;
    private RecyclerView colorList;
    private ColorNonePickerAdapter colorAdapter;
    private CustomSeekBar seekBar;

    public BorderPanel(CollageActivity activity, CollageView collageView) {
        super(activity);
        this.activity = activity;
        this.collageView = collageView;
        initViews();
        refresh();
    }

    /**
     * The seek bar gets its starting progress before the listener is attached, so that initial
     * value is not written back through onProgressChanged.
     */
    private void initViews() {
        View inflater = activity.getLayoutInflater().inflate(ResourceIdsPrimary.collage_border_panel, null);
        this.rootView = inflater;
        this.seekBar = (CustomSeekBar) inflater.findViewById(ResourceIds.border_seek_bar);
        this.seekBar.setProgress(this.collageView.getBorderRatio());
        this.seekBar.setEnabled(this.collageView.getBorderColor() != 0);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.colorList = (RecyclerView) this.rootView.findViewById(ResourceIds.border_color_list);
        int edgeSpacing = DensityUtil.dp2px(this.activity, 16.0f);
        // Item size does not change with content, which lets the list skip re-measuring on adapter
        // updates.
        this.colorList.setHasFixedSize(true);
        // Puts 16dp of spacing at both ends of the color list.
        this.colorList.addItemDecoration(new LinearItemDecoration(0, true, false, edgeSpacing, edgeSpacing));
        this.colorList.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        this.colorAdapter = new ColorNonePickerAdapter(this.activity, new ColorNonePickerAdapter.ColorNonePickerListener() {
            @Override
            public boolean isCustomMode() {
                return BorderPanel.this.collageView.isBorderEnabled();
            }

            @Override
            public boolean isNoneSelected() {
                // Color 0 is treated as no border, matching the seek bar's disabled state.
                return BorderPanel.this.collageView.getBorderColor() == 0;
            }

            @Override
            public int getSelectedColor() {
                return BorderPanel.this.collageView.getBorderColor();
            }

            @Override
            public void onColorPicked(int position, int color) {
                // position 0 clears the border, position 1 opens the color picker
                if (position == 0) {
                    BorderPanel.this.activity.hideColorPicker();
                    BorderPanel.this.collageView.setBorderColor(0, false);
                    BorderPanel.this.seekBar.setEnabled(false);
                    BorderPanel.this.colorAdapter.refreshSelection();
                } else if (position != 1) {
                    BorderPanel.this.activity.hideColorPicker();
                    BorderPanel.this.collageView.setBorderColor(color, false);
                    BorderPanel.this.seekBar.setEnabled(true);
                    BorderPanel.this.colorAdapter.refreshSelection();
                } else {
                    BorderPanel.this.activity.showColorPicker();
                }
            }
        });
        this.colorList.setAdapter(this.colorAdapter);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Entry point for a color coming from the activity's picker. Passing 0 disables the slider,
     * just like the no-border entry does.
     */
    public void applyBorderColor(int color) {
        this.seekBar.setEnabled(color != 0);
        this.collageView.setBorderColor(color, true);
        this.colorAdapter.refreshSelection();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress is copied directly as the border ratio; fromUser is not checked, so later
        // programmatic progress changes also apply.
        this.collageView.setBorderRatio(progress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
