/*
 * Gives the user controls to rotate, scale and reset the selected collage cell. A seek bar sets
 * the rotation directly, and buttons apply rotate90, scaleUp, scaleDown and resetRotation; each
 * change invalidates the CollageView so it redraws. onShow switches the view's adjust, swap and
 * move modes on together, and onHide switches them off together. Every action first needs a
 * current layout and falls back to activity.cancelOperation() when there is none.
 */
package collage.panels;

import android.view.View;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.view.CursorSeekBar;
import com.prisario.photoeditor.view.collage.CollageView;

import app.catalog.NavigationBinder;
import app.collage.CollageItem;
import app.panel.BasePanel;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdTable;
import app.util2.DensityUtil;

public class AdjustPanel extends BasePanel implements View.OnClickListener, CursorSeekBar.Listener {
    private CollageActivity activity;
    private CollageView collageView;
    private CursorSeekBar seekBar;

    public AdjustPanel(CollageActivity activity, CollageView collageView) {
        super(activity);
        this.activity = activity;
        this.collageView = collageView;
        initViews();
    }

    @Override
    public void onProgressChanged(CursorSeekBar seekBar, float value, boolean isFromUser) {
        // Only user-driven changes rotate the cell; rotateTo receives the bar value as given, and
        // the early return skips cancelOperation.
        if (isFromUser) {
            if (collageView.getCurrentLayout() != null) {
                collageView.getCurrentLayout().rotateTo(value);
                collageView.invalidate();
                return;
            }
            // Reached when the user drags the bar with no selected cell; the operation is
            // cancelled instead.
            activity.cancelOperation();
        }
    }

    @Override
    public void onTouchStart(CursorSeekBar seekBar) {}

    @Override
    public void onTouchEnd(CursorSeekBar seekBar) {}

    @Override
    public int getPanelHeight() {
        // Fixed at 180 dp, converted to pixels for the activity's display.
        return DensityUtil.dp2px(activity, 180);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.panelAdjust;
    }

    @Override
    public void onShow() {
        collageView.setAdjustEnabled(true);
        collageView.setSwapEnabled(true);
        collageView.setMoveEnabled(true);
        collageView.invalidate();
        collageView.releaseLayouts();
        // The bar starts at 0 each time the panel is shown, with no animation.
        seekBar.setProgressAnimated(0f, false);
    }

    @Override
    public void onClick(View v) {
        CollageItem currentLayout = collageView.getCurrentLayout();
        // Checked before the view id, so any button, close included, cancels when no cell is
        // selected.
        if (currentLayout == null) {
            activity.cancelOperation();
        } else if (v.getId() == ResourceIds.adjustRotate) {
            currentLayout.rotate90();
            collageView.invalidate();
        } else if (v.getId() == ResourceIds.adjustScaleUp) {
            currentLayout.scaleUp();
            collageView.invalidate();
        } else if (v.getId() == ResourceIds.adjustScaleDown) {
            currentLayout.scaleDown();
            collageView.invalidate();
        } else if (v.getId() == ResourceIds.adjustReset) {
            currentLayout.resetRotation();
            collageView.invalidate();
            // The bar is animated back to 0 so that it matches the reset rotation.
            seekBar.setProgressAnimated(0f, true);
        } else if (v.getId() == ResourceIds.adjustClose) {
            activity.cancelOperation();
        }
    }

    @Override
    public void onHide() {
        collageView.setAdjustEnabled(false);
        collageView.setSwapEnabled(false);
        collageView.setMoveEnabled(false);
        collageView.invalidate();
        if (collageView.getCurrentLayout() != null) {
            // On hide the bar is set to the cell's current rotation with no animation; with no
            // cell the bar keeps its value.
            seekBar.setProgressAnimated(collageView.getCurrentLayout().getRotation(), false);
        }
    }

    public void initViews() {
        // Reset and close get plain click listeners. NavigationBinder.bindItem wires the rotate
        // and scale items with this panel as listener, so they also arrive in onClick.
        rootView.findViewById(ResourceIds.adjustReset).setOnClickListener(this);
        rootView.findViewById(ResourceIds.adjustClose).setOnClickListener(this);
        seekBar = rootView.findViewById(ResourceIds.rotateSeekBar);
        seekBar.setListener(this);
        NavigationBinder.bindItem(rootView.findViewById(ResourceIds.adjustRotate), ResourceIdTable.rotateIcon, ResourceIds2.rotateLabel, this);
        NavigationBinder.bindItem(rootView.findViewById(ResourceIds.adjustScaleUp), ResourceIdTable.scaleUpIcon, ResourceIds2.scaleUpLabel, this);
        NavigationBinder.bindItem(rootView.findViewById(ResourceIds.adjustScaleDown), ResourceIdTable.scaleDownIcon, ResourceIds2.scaleDownLabel, this);
    }
}
