/*
 * Edits the border of a freestyle collage through a horizontal color list and a thickness seek
 * bar. Each read of border state comes from the selected layout (currentLayout) when one exists,
 * and otherwise from the FreeStyleView's own border. Each write goes through
 * FreeStyleView.setBorderStyle or setBorderRatio. onPanelShown must run to capture the selection
 * and sync the controls. applyBorderColor is the public way to set a border color from outside the
 * palette.
 */
package app.freestyle.panel;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.adapter.ColorNonePickerAdapter;
import com.prisario.photoeditor.view.freestyle.FreeStyleView;
import com.welmerix.common.view.recycler.CenterLayoutManager;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import app.panel.BasePanel;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import listener.SeekBarListener;
import app.util2.DensityUtil;
import photo.freestyle.FreestyleImage;

public class FreestyleBorderPanel extends BasePanel implements SeekBarListener {
    private CustomSeekBar seekBar;
    private RecyclerView recyclerView;
    private ColorNonePickerAdapter colorAdapter;
    private FreestyleActivity freestyleActivity;
    private CenterLayoutManager layoutManager;
    private FreeStyleView freeStyleView;
    /**
     * Layout selected in the view when the panel was last shown; null means the adapter callbacks
     * read the view-wide border instead, which is also the case before the first onPanelShown.
     */
    private FreestyleImage currentLayout;

    public FreestyleBorderPanel(FreestyleActivity freestyleActivity, FreeStyleView freeStyleView) {
        super(freestyleActivity);
        this.freestyleActivity = freestyleActivity;
        this.freeStyleView = freeStyleView;
        initViews();
    }

    public void initViews() {
        ((ImageView) rootView.findViewById(ResourceIds.border_panel_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the color picker before dismissing, so the picker does not outlive the
                // panel.
                FreestyleBorderPanel.this.freestyleActivity.hideColorPicker();
                FreestyleBorderPanel.this.freestyleActivity.dismissCurrentPanel();
            }
        });
        CustomSeekBar customSeekBar = (CustomSeekBar) rootView.findViewById(ResourceIds.border_panel_seekbar);
        this.seekBar = customSeekBar;
        customSeekBar.setOnSeekBarChangeListener(this);
        this.recyclerView = (RecyclerView) rootView.findViewById(ResourceIds.border_panel_rv);
        // 16dp converted to pixels and used as both edge spacings of the color items.
        int spacing = DensityUtil.dp2px(this.freestyleActivity, 16.0f);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.addItemDecoration(new LinearItemDecoration(0, true, false, spacing, spacing));
        // A CenterLayoutManager is kept in a field because onPanelShown scrolls through it
        // directly.
        this.layoutManager = new CenterLayoutManager(this.freestyleActivity, RecyclerView.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        ColorNonePickerAdapter colorNonePickerAdapter = new ColorNonePickerAdapter(this.freestyleActivity, new ColorNonePickerAdapter.ColorNonePickerListener() {
            @Override
            public int getSelectedColor() {
                // The adapter asks for the color on each call instead of caching it, so the list
                // follows whichever target onPanelShown picked.
                return FreestyleBorderPanel.this.currentLayout != null ? FreestyleBorderPanel.this.currentLayout.getBorderColor() : FreestyleBorderPanel.this.freeStyleView.getBorderColor();
            }

            @Override
            public boolean isNoneSelected() {
                // A color of 0 means no border, the same rule that disables the seek bar elsewhere
                // in this class.
                return FreestyleBorderPanel.this.currentLayout != null ? FreestyleBorderPanel.this.currentLayout.getBorderColor() == 0 : FreestyleBorderPanel.this.freeStyleView.getBorderColor() == 0;
            }

            @Override
            public boolean isCustomMode() {
                // Supplies the custom flag from the layout's outline state or the view's border
                // flag; onPanelShown passes the same values to indexOfColor.
                return FreestyleBorderPanel.this.currentLayout != null ? FreestyleBorderPanel.this.currentLayout.isOutlineEnabled() : FreestyleBorderPanel.this.freeStyleView.isBorderFlag();
            }

            @Override
            public void onColorPicked(int position, int color) {
                // Position 0 clears the border, position 1 opens the color picker.
                if (position == 0) {
                    FreestyleBorderPanel.this.freestyleActivity.hideColorPicker();
                    // Clearing the border passes color 0 with flag false and disables thickness,
                    // since there is nothing to size.
                    FreestyleBorderPanel.this.freeStyleView.setBorderStyle(0, false);
                    FreestyleBorderPanel.this.seekBar.setEnabled(false);
                    FreestyleBorderPanel.this.colorAdapter.refreshSelection();
                } else if (position == 1) {
                    // Only opens the picker; the border is not changed and the selection is not
                    // refreshed here.
                    FreestyleBorderPanel.this.freestyleActivity.showColorPicker();
                } else {
                    FreestyleBorderPanel.this.freestyleActivity.hideColorPicker();
                    // Any other position applies the item's color with flag false, unlike
                    // applyBorderColor, which passes true.
                    FreestyleBorderPanel.this.freeStyleView.setBorderStyle(color, false);
                    FreestyleBorderPanel.this.seekBar.setEnabled(true);
                    FreestyleBorderPanel.this.colorAdapter.refreshSelection();
                }
            }
        });
        // Stored only after construction; the click callbacks read this field, so it is set before
        // any item can be tapped.
        this.colorAdapter = colorNonePickerAdapter;
        this.recyclerView.setAdapter(colorNonePickerAdapter);
    }

    /**
     * Applies a color from outside the palette with flag true; the seek bar is enabled only for
     * non-zero colors, so 0 disables it.
     */
    public void applyBorderColor(int color) {
        this.seekBar.setEnabled(color != 0);
        this.freeStyleView.setBorderStyle(color, true);
        this.colorAdapter.refreshSelection();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public int getPanelHeight() {
        return DensityUtil.dp2px(this.freestyleActivity, 200.0f);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.panel_freestyle_border;
    }

    @Override
    public boolean isAnimated() {
        return true;
    }

    @Override
    public void onPanelShown() {
        int position;
        // Re-read on every show so later edits target whatever layout is selected at that moment.
        this.currentLayout = this.freeStyleView.getCurrentLayout();
        if (this.currentLayout == null) {
            this.seekBar.setProgress(this.freeStyleView.getBorderRatio());
            this.seekBar.setEnabled(this.freeStyleView.getBorderColor() != 0);
            // The list position is computed from the same target as the seek bar, so both agree on
            // which border is shown.
            position = this.colorAdapter.indexOfColor(this.freeStyleView.getBorderColor(), this.freeStyleView.isBorderFlag());
        } else {
            this.seekBar.setProgress(this.currentLayout.getBorderPercent());
            this.seekBar.setEnabled(this.currentLayout.getBorderColor() != 0);
            position = this.colorAdapter.indexOfColor(this.currentLayout.getBorderColor(), this.currentLayout.isOutlineEnabled());
        }
        // Posted so the scroll runs after the list has been laid out; the selection is refreshed
        // after the scroll request.
        this.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                FreestyleBorderPanel.this.layoutManager.smoothScrollToPosition(FreestyleBorderPanel.this.recyclerView, new RecyclerView.State(), position);
                FreestyleBorderPanel.this.colorAdapter.refreshSelection();
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags change the ratio, so progress set from code, as in onPanelShown, is not
        // written back to the view.
        if (fromUser) {
            this.freeStyleView.setBorderRatio(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
}
