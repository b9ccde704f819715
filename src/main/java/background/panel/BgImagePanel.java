/*
 * Lists the image paths of one background group under the group's title and applies the tapped
 * image as the background. A tap hands the path to ImageLoader with a BackgroundTarget wrapping
 * FitView, and also stores the path on FitView. show uses that stored path later to mark the
 * matching image. As in the other panels, show takes a snapshot of the background params, which a
 * back press restores unless confirm ran first. Confirm writes this group's index as the manager
 * state.
 */
package background.panel;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.ImageLoader;
import app.effect.BackgroundTarget;
import app.resources2.ResourceIds;
import app.resources2.ResourceLayouts;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.adapter.BgImageAdapter;
import com.prisario.photoeditor.entity.BgParams;
import com.prisario.photoeditor.view.editor.fit.FitView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import java.util.List;

import panel.EditPanel;

public class BgImagePanel implements View.OnClickListener, EditPanel {
    private PhotoEditorActivity activity;
    private View rootView;
    private BgImageAdapter adapter;
    private FitView fitView;

    private BgParams bgParams;
    private boolean change;
    /**
     * Position of the checked image in images, or -1 when none is checked.
     */
    private int selectPos = -1;
    private List<String> images;
    /**
     * Position of this group in the category list. Confirm writes it as the manager state, while
     * the other panels shown here write negative codes.
     */
    private int groupIndex;
    private BgPanelManager panelHost;

    public BgImagePanel(PhotoEditorActivity activity, FitView fitView, BgPanelManager panelHost, int groupIndex, List<String> images, String name) {
        this.activity = activity;
        this.fitView = fitView;
        this.panelHost = panelHost;
        this.groupIndex = groupIndex;
        this.images = images;

        rootView = activity.getLayoutInflater().inflate(ResourceLayouts.msl_panel_background_image_list, null);
        // Consume touches so they do not reach the views below the panel
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        rootView.findViewById(ResourceIds.panel_background).setBackgroundColor(Color.TRANSPARENT);
        rootView.findViewById(ResourceIds.iv_reset).setOnClickListener(this);
        rootView.findViewById(ResourceIds.iv_confirm).setOnClickListener(this);
        ((TextView) rootView.findViewById(ResourceIds.tv_title)).setText(name);
        RecyclerView recyclerView = rootView.findViewById(ResourceIds.image_recycler_view);
        int r = DensityUtil.dpToPx(this.activity, 4);
        recyclerView.addItemDecoration(new LinearItemDecoration(r, true, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.HORIZONTAL, false));

        this.adapter = new BgImageAdapter(this.activity, this.images, new BgImageAdapter.ImageCallback() {
            @Override
            public void onImageSelected(int index, String item) {
                // The bitmap goes through ImageLoader into FitView. Meanwhile the path is stored
                // on FitView at once, so a later show can find it.
                ImageLoader.loadBitmap(BgImagePanel.this.activity, item, new BackgroundTarget(fitView));
                fitView.setImagePath(item);
                selectPos = index;
            }

            @Override
            public int getCheckedPosition() {
                return selectPos;
            }
        });

        recyclerView.setAdapter(adapter);
    }

    public void show(RevealPanelHolder container) {
        container.show(this, rootView);
        this.bgParams = fitView.getBgParams();
        change = true;
        // Only a Bitmap background can come from this list. indexOf gives -1 when the current path
        // belongs to another group, which leaves nothing checked.
        if (fitView.getBgObject() instanceof Bitmap) {
            selectPos = images.indexOf(fitView.getImagePath());
        }
    }

    @Override
    public void onBackPressed() {
        if (change) {
            fitView.setBgParams(bgParams);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reset takes the back-press path, which restores the snapshot while change is still true.
        if (id == ResourceIds.iv_reset) {
            activity.onBackPressed();
        } else if (id == ResourceIds.iv_confirm) {
            // Clearing the flag before the back press keeps the chosen image.
            change = false;
            // The group index is recorded only when an image of this group is checked.
            if (selectPos >= 0) {
                panelHost.setState(groupIndex);
            }
            activity.onBackPressed();
        }


    }


}
