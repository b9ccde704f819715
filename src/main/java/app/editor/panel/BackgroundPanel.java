/*
 * Shows a horizontal list of background groups and routes each tap on it. Two entries repaint the
 * background with a solid color and store their index as the result code in the shared
 * BgPanelManager. Three others open a sub panel in the overlay, passing it the same editor state
 * and manager. The checked entry is whatever result code the manager currently holds, and refresh
 * re-evaluates that mark.
 */
package app.editor.panel;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.adapter.BgAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.entity.BgGroup;
import com.prisario.photoeditor.entity.ResourceBean;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;
import ui.background.BgState;

public class BackgroundPanel extends BaseEditorPanel {
    private MultiFitActivity activity;
    private BgState editor;
    private BgPanelManager callback;
    private OverlayHolder overlay;
    private RecyclerView bgList;
    private BgAdapter bgAdapter;

    public BackgroundPanel(MultiFitActivity activity, BgState editor, BgPanelManager callback, OverlayHolder overlay) {
        super(activity);
        this.activity = activity;
        this.editor = editor;
        this.callback = callback;
        this.overlay = overlay;
        initViews();
    }

    @Override
    public void attach(ViewGroup container) {
        super.attach(container);
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void refresh() {
        // Only the checked mark is re-evaluated; the list contents stay as built in initViews.
        bgAdapter.refreshChecked();
    }

    public void initViews() {
        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.bgPanel, null);
        bgList = rootView.findViewById(ResourceIds.bgList);
        // 4 dp is converted to pixels once and used for both spacing values of the decoration.
        int space = DensityUtil.dp2px(activity, 4);
        bgList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        bgList.addItemDecoration(new LinearItemDecoration(0, true, false, space, space));
        bgAdapter = new BgAdapter(activity, new BgAdapter.BgCallback() {

            @Override
            public void onGroupSelected(BgGroup group) {
                // Indices -5 and -6 apply a plain color, -7 to -9 open a sub panel
                if (group.getResourcesIndex() == -5) {
                    editor.resetBg(Color.WHITE, false);
                    // For example, tapping the white entry resets the background to Color.WHITE,
                    // redraws it and stores -5. getCheckedIndex then returns -5, so that entry
                    // shows as checked.
                    activity.updateBackground();
                    callback.setResultCode(-5);
                } else if (group.getResourcesIndex() == -6) {
                    editor.resetBg(Color.BLACK, false);
                    activity.updateBackground();
                    callback.setResultCode(-6);
                } else if (group.getResourcesIndex() == -7) {
                    // No result code is stored on the sub panel paths. Any other index falls
                    // through with no effect.
                    new ColorBgPanel(activity, editor, callback).show(overlay);
                } else if (group.getResourcesIndex() == -8) {
                    new GradientBgPanel(activity, editor, callback).show(overlay);
                } else if (group.getResourcesIndex() == -9) {
                    new BgMattePanel(activity, editor, callback).show(overlay);
                }
            }

            @Override
            public void onGroupDownload(ResourceBean.GroupBean group) {

            }

            @Override
            public int getCheckedIndex() {
                return callback.getResultCode();
            }

            @Override
            public int getCheckedResourcesIndex() {
                // Always 0, whatever the current selection.
                return 0;
            }
        }, false);
        bgList.setAdapter(bgAdapter);


    }


}
