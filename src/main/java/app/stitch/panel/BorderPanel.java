/*
 * Border tab of the stitch editor: a horizontal colour list whose first entry means no border,
 * plus a seek bar for the border ratio. Colour and ratio are kept in the stitch view and read back
 * from it, not stored in the panel. Picking the first entry stores a transparent colour and
 * disables the seek bar; any other entry stores that colour and enables it. The seek bar is an
 * activity view that is shown and hidden together with this panel, and the apply button closes the
 * tool.
 */
package app.stitch.panel;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import listener.SeekBarListener;
import app.panel.BasePanel;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.StitchActivity;
import com.prisario.photoeditor.adapter.ColorNoneAdapter;
import com.prisario.photoeditor.view.stitch.StitchView;
import com.welmerix.common.view.recycler.CenterLayoutManager;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.CustomSeekBar;

public class BorderPanel extends BasePanel implements View.OnClickListener, SeekBarListener {

    private RecyclerView recyclerView;
    private ColorNoneAdapter colorAdapter;
    private CustomSeekBar borderSeekBar;
    private CenterLayoutManager layoutManager;
    private StitchActivity activity;
    private StitchView stitchView;

    public BorderPanel(StitchActivity activity, StitchView stitchView) {
        super(activity);
        this.activity = activity;
        this.stitchView = stitchView;
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.layout_border_panel;
    }

    public void initViews() {
        contentView.findViewById(ResourceIds.bottom_panel_apply).setOnClickListener(this);

        recyclerView = contentView.findViewById(ResourceIds.bottom_border_color);
        // 16 dp gap converted to pixels, used for both edge spacings of the colour list.
        int space = DensityUtil.dp(activity, 16);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new LinearItemDecoration(0, true, false, space, space));

        layoutManager = new CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        colorAdapter = new ColorNoneAdapter(activity, new ColorNoneAdapter.ColorNoneListener() {
            @Override
            public void onColorPicked(int position, int color) {
                // Position 0 is the none entry. It is stored as Color.TRANSPARENT, which
                // isNoneSelected tests, so none is represented only by a transparent border
                // colour.
                if (position == 0) {
                    stitchView.setBorderColor(Color.TRANSPARENT);
                    borderSeekBar.setEnabled(false);
                } else {
                    stitchView.setBorderColor(color);
                    borderSeekBar.setEnabled(true);
                }
                // The adapter re-reads the selection through getSelectedColor and isNoneSelected
                // after the stitch view has been updated.
                colorAdapter.refreshSelection();
            }

            @Override
            public int getSelectedColor() {
                return stitchView.getBorderColor();
            }

            @Override
            public boolean isNoneSelected() {
                return stitchView.getBorderColor() == Color.TRANSPARENT;
            }
        });
        recyclerView.setAdapter(colorAdapter);

        // The seek bar comes from the activity, not from contentView, so it is shown and hidden by
        // onPanelShown and onPanelHidden.
        borderSeekBar = activity.findViewById(ResourceIds.bottom_panel_seek_bar);
        borderSeekBar.setOnSeekBarChangeListener(this);
        // It starts at the stitch view's current ratio but is always disabled, whatever the
        // current colour, until a non-none colour is picked.
        borderSeekBar.setProgress(stitchView.getBorderRatio());
        borderSeekBar.setEnabled(false);
    }

    @Override
    public void onPanelShown() {
        borderSeekBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPanelHidden() {
        borderSeekBar.setVisibility(View.GONE);
    }

    @Override
    public int getPanelHeight() {
        // Fixed height of 152 dp, converted to pixels.
        return DensityUtil.dp(activity, 152);
    }

    @Override
    public void onClick(View v) {
        activity.closeTool();
    }

    @Override
    public void onProgressChanged(com.welmerix.common.view.seekbar.SeekBar seekBar, int progress, boolean fromUser) {
        // Each progress step is applied to the stitch view at once; there is no wait for the touch
        // to stop.
        stitchView.setBorderRatio(progress);
    }

    @Override
    public void onStartTrackingTouch(com.welmerix.common.view.seekbar.SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(com.welmerix.common.view.seekbar.SeekBar seekBar) {
    }
}
