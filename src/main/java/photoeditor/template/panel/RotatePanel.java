/*
 * Runs the rotate panel: a cursor seek bar for free rotation, plus reset, close, flip and
 * 90-degree rotate buttons for the current template cell. While the panel is shown, photo swapping
 * in the template is turned off. On show, the bar is moved to the current cell's getPutDegrees. On
 * hide, swapping is turned back on, finishRotate is called, and the bar is put back to 0.
 */
package photoeditor.template.panel;

import android.view.View;

import app.catalog.NavigationBinder;
import app.panel.BasePanel;
import app.resources2.ResourceIdTable;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.TemplateActivity;
import com.prisario.photoeditor.view.CursorSeekBar;
import com.prisario.photoeditor.view.template.TemplateViewGroup;

public class RotatePanel extends BasePanel implements View.OnClickListener, CursorSeekBar.Listener {

    private TemplateActivity activity;
    private TemplateViewGroup templateView;
    private CursorSeekBar cursorSeekBar;

    public RotatePanel(TemplateActivity activity, TemplateViewGroup templateView) {
        super(activity);
        this.activity = activity;
        this.templateView = templateView;
        initViews();
    }

    @Override
    public int getPanelHeight() {
        // 180 dp, converted to pixels for the current screen density.
        return DensityUtil.dpToPx(activity, 180);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.layoutRotatePanel;
    }

    @Override
    public void onProgressChanged(CursorSeekBar seekBar, float progress, boolean fromUser) {
        // Only user drags rotate the cell. The setProgressAnimated calls made on show, hide and
        // reset report fromUser as false, so they do not rotate it a second time.
        if (fromUser) {
            templateView.setSingleRotate(progress);
        }
    }

    @Override
    public void onTouchStart(CursorSeekBar seekBar) {

    }

    @Override
    public void onTouchEnd(CursorSeekBar seekBar) {

    }


    @Override
    public void onPanelHidden() {
        templateView.setSwapEnabled(true);
        templateView.finishRotate();
        cursorSeekBar.setProgressAnimated(0, false);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.resetButton) {
            templateView.resetRotation();
            // Resets the template's rotation first, then animates the bar back to 0 to match.
            cursorSeekBar.setProgressAnimated(0, true);
        } else if (id == ResourceIds.closeButton) {
            activity.closeTemplatePanel();
        } else if (id == ResourceIds.flipHorizontalButton) {
            templateView.flipHorizontal();
        } else if (id == ResourceIds.flipVerticalButton) {
            templateView.flipVertical();
        } else if (id == ResourceIds.rotateButton) {
            templateView.rotate90();
        }
    }

    @Override
    public void onPanelShown() {
        templateView.setSwapEnabled(false);
        // No animation here, so the bar already shows the cell's angle when the panel appears.
        cursorSeekBar.setProgressAnimated(templateView.getCurrentTemplateView().getPutDegrees(), false);
    }

    public void initViews() {
        rootView.findViewById(ResourceIds.resetButton).setOnClickListener(this);
        rootView.findViewById(ResourceIds.closeButton).setOnClickListener(this);
        cursorSeekBar = rootView.findViewById(ResourceIds.cursorSeekBar);
        cursorSeekBar.setListener(this);
        // The flip and rotate buttons get this panel as their click listener, so their clicks also
        // go through onClick.
        NavigationBinder.bindItem(rootView.findViewById(ResourceIds.flipHorizontalButton), ResourceIdTable.flipHorizontalIcon, ResourceIds2.flipHorizontalLabel, this);
        NavigationBinder.bindItem(rootView.findViewById(ResourceIds.flipVerticalButton), ResourceIdTable.flipVerticalIcon, ResourceIds2.flipVerticalLabel, this);
        NavigationBinder.bindItem(rootView.findViewById(ResourceIds.rotateButton), ResourceIdTable.rotateIcon, ResourceIds2.rotateLabel, this);
    }

}
