/*
 * Shows the images of one background group as a stacked sub-panel titled with the group name.
 * Tapping an image loads it into parentView through ImageLoader and a BackgroundTarget and records
 * its path. show snapshots the BgParams and, for a bitmap background, preselects the image whose
 * path is in this group. Back or close restores the snapshot. Confirm clears paramsChanged and,
 * when an image is selected, reports to FreestyleTabPanel the group index given by
 * FreestyleGroupPanel.
 */
package app.freestyle.panel;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.ImageLoader;
import panel.EditPanel;
import app.effect.BackgroundTarget;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.adapter.BgImageAdapter;
import com.prisario.photoeditor.entity.BgParams;
import com.prisario.photoeditor.view.freestyle.FreestyleParentView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import java.util.List;

public class FreestyleImagePanel implements View.OnClickListener, EditPanel {

    private FreestyleActivity activity;
    private FreestyleParentView parentView;
    private FreestyleTabPanel host;
    /**
     * index is the group's position in FreestyleGroupPanel's list; selectedIndex is the checked
     * adapter position, -1 when none.
     */
    private int index, selectedIndex = -1;
    private View panelView;
    private List<String> paths;
    private BgImageAdapter imageAdapter;
    private BgParams savedParams;
    private boolean paramsChanged;

    public FreestyleImagePanel(FreestyleActivity activity, FreestyleParentView parentView, FreestyleTabPanel host, int index, List<String> paths, String title) {
        this.activity = activity;
        this.parentView = parentView;
        this.host = host;
        this.index = index;
        this.paths = paths;
        panelView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.freestyleImagePanel, null);
        // Swallow touches so they don't reach the views below the panel
        panelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        panelView.findViewById(ResourceIds.close).setOnClickListener(this);
        panelView.findViewById(ResourceIds.confirm).setOnClickListener(this);
        ((TextView) panelView.findViewById(ResourceIds.title)).setText(title);

        RecyclerView imageRecyclerView = panelView.findViewById(ResourceIds.imageRecyclerView);
        int paddingHorizontal = DensityUtil.dp2px(this.activity, 4.0f);
        imageRecyclerView.addItemDecoration(new LinearItemDecoration(paddingHorizontal, true, false));
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new BgImageAdapter(this.activity, this.paths, new BgImageAdapter.ImageCallback() {
            @Override
            public int getCheckedPosition() {
                return selectedIndex;
            }

            @Override
            public void onImageSelected(int position, String path) {
                // The image goes to parentView through BackgroundTarget, and the path is stored
                // separately so show can find it again with getImagePath.
                ImageLoader.load(FreestyleImagePanel.this.activity, path, new BackgroundTarget(parentView));
                parentView.setImagePath(path);
                // The adapter reads this back through getCheckedPosition.
                selectedIndex = position;
            }
        });
        imageRecyclerView.setAdapter(imageAdapter);
    }

    public void show(PanelHost panelHost) {
        panelHost.show(this, panelView);
        savedParams = parentView.getBgParams();
        paramsChanged = true;

        if (parentView.getBgObject() instanceof Bitmap) {
            // indexOf gives -1 when the current image is not in this group, so nothing is checked
            // and confirm without a tap reports nothing; a path at position 4 of paths checks item
            // 4.
            selectedIndex = paths.indexOf(parentView.getImagePath());
        }
    }

    @Override
    public void onBackPressed() {
        // Restore the params saved on open unless the choice was confirmed
        if (paramsChanged) {
            parentView.setBgParams(savedParams);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.close) {
            activity.onBackPressed();
        } else if (id == ResourceIds.confirm) {
            paramsChanged = false;
            if (selectedIndex >= 0) {
                // A non-negative group index, unlike the negative codes reported by the color,
                // gradient and matte panels.
                host.refreshAllPanels(index);
            }
            activity.onBackPressed();
        }
    }

}
