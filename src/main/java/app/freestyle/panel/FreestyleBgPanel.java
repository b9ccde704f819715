/*
 * Shows a horizontal list of background options and turns a tap into a background change on
 * FreestyleParentView, chosen by the group's resources index. Negative codes either recolour the
 * background at once (white, black), open the color picker, or open a color, gradient or matte
 * sub-panel on the shared PanelHost. Those sub-panels report back to the same FreestyleTabPanel
 * through refreshAllPanels. The highlighted entry comes from the host's tab state, and refreshData
 * re-reads it.
 */
package app.freestyle.panel;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.adapter.BgAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.entity.BgGroup;
import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.photoeditor.view.freestyle.FreestyleParentView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

public class FreestyleBgPanel extends BaseEditorPanel {

    private FreestyleActivity activity;
    private FreestyleParentView parentView;
    private FreestyleTabPanel host;
    /**
     * Shared with the sub-panels opened from this list: they are shown on it, and its closeTop
     * result decides back handling here.
     */
    private PanelHost panelHost;

    private RecyclerView list;
    private BgAdapter adapter;

    public FreestyleBgPanel(FreestyleActivity activity, FreestyleParentView parentView, FreestyleTabPanel host, PanelHost panelHost) {
        super(activity);
        this.activity = activity;
        this.parentView = parentView;
        this.host = host;
        this.panelHost = panelHost;
        initViews();
    }

    @Override
    public void attach(ViewGroup parent) {
        super.attach(parent);
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public boolean handleBackPressed() {
        // A back press goes to the sub-panel stack first; when closeTop reports false,
        // BaseEditorPanel decides instead.
        if (panelHost.closeTop()) {
            return true;
        }
        return super.handleBackPressed();
    }

    @Override
    public void refreshData() {
        // Makes the adapter refresh its checked state, which it reads through the callbacks below:
        // the host tab state and the picker color.
        adapter.refreshChecked();
    }

    public void initViews() {
        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.freestyleBgPanel, null);

        list = rootView.findViewById(ResourceIds.bgRecyclerView);
        int paddingHorizontal = DensityUtil.dp2px(activity, 4.0f);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.addItemDecoration(new LinearItemDecoration(0, true, false, paddingHorizontal, paddingHorizontal));
        adapter = new BgAdapter(activity, new BgAdapter.BgCallback() {
            @Override
            public int getCheckedIndex() {
                // The highlight follows the tab state kept by FreestyleTabPanel, the same value
                // FreestyleGroupPanel reads.
                return host.getTabState();
            }

            @Override
            public void onGroupSelected(BgGroup bgGroup) {
                // Dispatches on the resources index; any value other than -2 and -5 to -9 does
                // nothing. For example, -6 clears the activity selection, fills the background
                // with Color.BLACK and passes -6 to refreshAllPanels, just as the sub-panels pass
                // -7, -8 and -9 on confirm.
                if (bgGroup.getResourcesIndex() == -2) {
                    activity.showColorPicker();
                } else if (bgGroup.getResourcesIndex() == -5) {
                    activity.clearSelection();
                    parentView.setColorBg(Color.WHITE, false);
                    host.refreshAllPanels(-5);
                } else if (bgGroup.getResourcesIndex() == -6) {
                    activity.clearSelection();
                    parentView.setColorBg(Color.BLACK, false);
                    host.refreshAllPanels(-6);
                } else if (bgGroup.getResourcesIndex() == -7) {
                    activity.clearSelection();
                    // Each tap builds a fresh sub-panel, which snapshots the background in show
                    // and restores it on back unless confirmed.
                    new FreestyleColorPanel(activity, parentView, host).show(panelHost);
                } else if (bgGroup.getResourcesIndex() == -8) {
                    activity.clearSelection();
                    new FreestyleGradientPanel(activity, parentView, host).show(panelHost);
                } else if (bgGroup.getResourcesIndex() == -9) {
                    activity.clearSelection();
                    new FreestyleMattePanel(activity, parentView, host).show(panelHost);
                }
            }

            @Override
            public void onGroupDownload(ResourceBean.GroupBean groupBean) {
            }

            @Override
            public int getCheckedResourcesIndex() {
                // For a picker color the background object is that color int; otherwise
                // Color.TRANSPARENT, which is 0, is reported.
                return parentView.isPickerColor() ? (int) parentView.getBgObject() : Color.TRANSPARENT;
            }
        }, false);
        list.setAdapter(adapter);

    }

}
