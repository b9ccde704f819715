/*
 * Lists the collage background choices horizontally and turns each chosen group into an action on
 * the parent view, the color picker, or a sub-panel. Solid white and black are applied directly
 * and recorded on the host with setPendingCode. The adapter reads that code back through
 * getCheckedIndex to mark the checked group. Color, gradient and matte choices open panels on the
 * shared OverlayPanel, so back closes that overlay before anything else.
 */
package collage.panels;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.adapter.BgAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.entity.BgGroup;
import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.photoeditor.view.collage.CollageParentView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

public class BgPanel extends BaseEditorPanel {
    private CollageActivity activity;
    private CollageParentView parentView;
    private CollageMenuPanel host;
    private OverlayPanel backHandler;
    private BgAdapter adapter;
    private RecyclerView recycler;

    public BgPanel(CollageActivity activity, CollageParentView parentView, CollageMenuPanel host,
                   OverlayPanel backHandler) {
        super(activity);
        this.activity = activity;
        this.parentView = parentView;
        this.host = host;
        this.backHandler = backHandler;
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
        // An open overlay consumes back first; the default handling runs only when dismiss()
        // reports nothing was closed.
        if (backHandler.dismiss()) {
            return true;
        }
        return super.handleBackPressed();
    }

    @Override
    public void refreshData() {
        // Re-marks the checked group, which follows host.getPendingCode() through getCheckedIndex.
        adapter.refreshChecked();
    }

    public void initViews() {
        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.collageBg, null);
        recycler = rootView.findViewById(ResourceIds.bgRecycler);
        // 4 dp converted to pixels, used for both spacing arguments of the decoration.
        int spacingItem = DensityUtil.dp2px(activity, 4.0f);
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recycler.addItemDecoration(new LinearItemDecoration(0, true, false,
                spacingItem, spacingItem));
        adapter = new BgAdapter(activity, new BgAdapter.BgCallback() {

            @Override
            public void onGroupSelected(BgGroup group) {
                // Code -2 shows the color picker and records nothing, while every other handled
                // code hides it first. Codes not matched here are ignored.
                if (group.getResourcesIndex() == -2) {
                    activity.showColorPicker();
                } else if (group.getResourcesIndex() == -5) {
                    activity.hideColorPicker();
                    // 白色背景
                    parentView.setColorBg(Color.WHITE, false);
                    host.setPendingCode(-5);
                } else if (group.getResourcesIndex() == -6) {
                    activity.hideColorPicker();
                    // 黑色背景
                    parentView.setColorBg(Color.BLACK, false);
                    host.setPendingCode(-6);
                } else if (group.getResourcesIndex() == -7) {
                    // -7 and -8 open ColorPanel and GradientPanel, which set their own pending
                    // code on confirm; -9 opens the matte panel through show() rather than open().
                    activity.hideColorPicker();
                    // 颜色
                    new ColorPanel(activity, parentView, host).open(backHandler);
                } else if (group.getResourcesIndex() == -8) {
                    activity.hideColorPicker();
                    // 渐变
                    new GradientPanel(activity, parentView, host).open(backHandler);
                } else if (group.getResourcesIndex() == -9) {
                    activity.hideColorPicker();
                    new BgMattePanel(activity, parentView, host).show(backHandler);
                }
            }

            @Override
            public int getCheckedIndex() {
                return host.getPendingCode();
            }

            @Override
            public void onGroupDownload(ResourceBean.GroupBean group) {

            }

            @Override
            public int getCheckedResourcesIndex() {
                // A color is reported only when the background came from the picker, and the cast
                // assumes getBgObject() then holds an Integer; otherwise 0 is returned.
                return parentView.isPickerColor() ? (Integer) parentView.getBgObject() : 0;
            }
        }, false);
        recycler.setAdapter(adapter);

    }

}
