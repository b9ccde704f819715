/*
 * Shows a horizontal strip of background groups for the fit editor and turns a tap into a
 * background change. The BgAdapter callback reads the checked group from editorHost state.
 * onGroupSelected dispatches on negative resource-index sentinels: two set white or black directly
 * on the FitView, and the others open the colour picker or a colour, gradient or matte sub-panel.
 * refresh re-syncs the adapter's checked item after outside changes.
 */
package background.panel;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.adapter.BgAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.entity.BgGroup;
import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.photoeditor.fragment.FitFragment;
import com.prisario.photoeditor.view.editor.fit.FitView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

public class BackgroundPanel extends BaseEditorPanel {
    private PhotoEditorActivity activity;
    private FitFragment fragment;
    private FitView fitView;
    private BgPanelManager editorHost;
    /**
     * Passed on to each sub-panel's show call.
     */
    private RevealPanelHolder listener;
    private RecyclerView recyclerView;
    private BgAdapter bgAdapter;

    public BackgroundPanel(PhotoEditorActivity activity, FitFragment fragment, FitView fitView, BgPanelManager editorHost, RevealPanelHolder listener) {
        super(activity);
        this.activity = activity;
        this.fragment = fragment;
        this.fitView = fitView;
        this.editorHost = editorHost;
        this.listener = listener;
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
    public void refresh() {
        bgAdapter.refreshChecked();
    }

    public void initViews() {
        // With a null root the layout's own root layout params are not applied at inflation.
        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.backgroundPanel, null);
        recyclerView = rootView.findViewById(ResourceIds.bgGroupList);
        // space holds 4dp converted to pixels for the current screen density.
        int space = DensityUtil.dp2px(activity, 4.0F);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new LinearItemDecoration(0, true, false, space, space));

        bgAdapter = new BgAdapter(activity, new BgAdapter.BgCallback() {
            @Override
            public int getCheckedIndex() {
                // The checked group comes from editorHost state, which the white and black
                // branches below set to their own sentinel.
                return editorHost.getState();
            }

            @Override
            public void onGroupDownload(ResourceBean.GroupBean group) {
            }

            @Override
            public void onGroupSelected(BgGroup group) {
                // -2 opens the fragment's colour picker without calling prepareBackgroundChange or
                // setting state; indexes not listed here have no effect.
                if (group.getResourcesIndex() == -2) {
                    fragment.showColorPicker();
                } else if (group.getResourcesIndex() == -5) {
                    // prepareBackgroundChange runs before each background change; storing -5 or -6
                    // as state lets getCheckedIndex highlight the chosen group.
                    fragment.prepareBackgroundChange();
                    fitView.setBgColor(Color.WHITE, false);
                    editorHost.setState(-5);
                } else if (group.getResourcesIndex() == -6) {
                    fragment.prepareBackgroundChange();
                    fitView.setBgColor(Color.BLACK, false);
                    editorHost.setState(-6);
                } else if (group.getResourcesIndex() == -7) {
                    fragment.prepareBackgroundChange();
                    // For -7, -8 and -9 state is not set in this callback; each sub-panel is given
                    // editorHost instead.
                    new BgColorPanel(activity, fitView, editorHost).show(listener);
                } else if (group.getResourcesIndex() == -8) {
                    fragment.prepareBackgroundChange();
                    new BgGradientPanel(activity, fitView, editorHost).show(listener);
                } else if (group.getResourcesIndex() == -9) {
                    fragment.prepareBackgroundChange();
                    new BgMattePanel(activity, fitView, editorHost).show(listener);
                }
            }

            @Override
            public int getCheckedResourcesIndex() {
                // For a colour background the background object is unboxed as an int; any other
                // background reports 0.
                return fitView.isColorBackground() ? (int) fitView.getBgObject() : 0;
            }
        }, false);

        recyclerView.setAdapter(bgAdapter);
    }
}
