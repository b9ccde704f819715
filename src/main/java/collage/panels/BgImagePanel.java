/*
 * Overlay panel that lists the image paths of one background group and previews each tapped image
 * as the collage background straight away. show snapshots the current BgParams and arms
 * restoreOnBack. onBackPressed puts the snapshot back unless confirm has cleared that flag. Cancel
 * and confirm both end in the activity's back handling, so whether the preview stays depends only
 * on restoreOnBack at that moment. On confirm, the menu's pending code is set to this group's
 * index if an image was chosen.
 */
package collage.panels;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.adapter.BgImageAdapter;
import com.prisario.photoeditor.entity.BgParams;
import com.prisario.photoeditor.view.collage.CollageParentView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import app.catalog.ImageLoader;
import panel.EditPanel;
import app.effect.BackgroundTarget;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import java.util.List;

public class BgImagePanel implements View.OnClickListener, EditPanel {
    private CollageActivity activity;
    private CollageParentView parentView;
    private CollageMenuPanel menu;
    private BgImageAdapter adapter;
    /**
     * Background state captured in show; restored on back unless the user confirmed.
     */
    private BgParams bgParams;
    private List<String> paths;
    /**
     * Position of this group in BackgroundPanel's list; it becomes the menu's pending code on
     * confirm.
     */
    private int groupIndex;
    /**
     * -1 means no image in this group is checked.
     */
    private int selectedIndex = -1;
    private View rootView;
    /**
     * Set to true in show and to false only by confirm.
     */
    private boolean restoreOnBack;

    public BgImagePanel(CollageActivity activity, CollageParentView parentView,
                        CollageMenuPanel menu, int groupIndex, List<String> paths, String title) {
        this.activity = activity;
        this.parentView = parentView;
        this.menu = menu;
        this.groupIndex = groupIndex;
        this.paths = paths;

        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.collage_bg_image_panel, null);
        // Consumes every touch so that taps on empty parts of the panel never reach the views
        // beneath it.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        rootView.findViewById(ResourceIds.btn_cancel).setOnClickListener(this);
        rootView.findViewById(ResourceIds.btn_confirm).setOnClickListener(this);
        TextView titleView = rootView.findViewById(ResourceIds.title);
        titleView.setText(title);

        RecyclerView recyclerView = rootView.findViewById(ResourceIds.bg_image_list);
        int margin = DensityUtil.dp2px(this.activity, 4.0F);
        recyclerView.addItemDecoration(new LinearItemDecoration(margin, true, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new BgImageAdapter(this.activity, paths, new BgImageAdapter.ImageCallback() {
            @Override
            public void onImageSelected(int position, String path) {
                // The bitmap is loaded into a target bound to the parent view, and the path is
                // stored alongside so show can match it later.
                ImageLoader.loadBitmap(activity, path, new BackgroundTarget(parentView));
                parentView.setImagePath(path);
                // Updating selectedIndex here is what moves the adapter's check mark, through
                // getCheckedPosition.
                selectedIndex = position;
            }

            @Override
            public int getCheckedPosition() {
                return selectedIndex;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void show(OverlayPanel overlay) {
        overlay.show(this, rootView);
        // The snapshot is taken on every show, so cancel always returns to the state from just
        // before this panel opened.
        bgParams = parentView.getBgParams();
        restoreOnBack = true;
        if (parentView.getBgObject() instanceof Bitmap) {
            // Only a bitmap background can belong to this group. If its path is not among paths,
            // indexOf gives -1 and nothing is checked.
            selectedIndex = paths.indexOf(parentView.getImagePath());
        }
    }

    @Override
    public void onBackPressed() {
        // After confirm the previewed image is kept; otherwise the snapshot from show is put back.
        if (restoreOnBack) {
            parentView.setBgParams(bgParams);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.btn_cancel) {
            this.activity.onBackPressed();
        } else if (id == ResourceIds.btn_confirm) {
            restoreOnBack = false;
            // Confirming without choosing an image leaves the pending code as it was.
            if (selectedIndex >= 0) {
                menu.setPendingCode(groupIndex);
            }
            this.activity.onBackPressed();
        }
    }
}
