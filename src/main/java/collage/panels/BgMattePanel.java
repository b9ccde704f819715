/*
 * Overlay panel for picking a shader-based matte background, applied to the parent view as soon as
 * it is tapped. It follows the same pattern as BgImagePanel. show snapshots BgParams and arms
 * restoreOnBack, and back restores the snapshot unless confirm cleared the flag. Confirming with a
 * selection sets the menu's pending code to -9. When the current background is already a Shader,
 * show finds the checked position by matching its drawable id against EditorCatalog.filterIds.
 */
package collage.panels;

import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.adapter.BgMatteAdapter;
import com.prisario.photoeditor.entity.BgParams;
import com.prisario.photoeditor.view.collage.CollageParentView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import app.catalog.EditorCatalog;
import panel.EditPanel;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

public class BgMattePanel implements View.OnClickListener, EditPanel {
    private final CollageActivity activity;
    private final CollageParentView parentView;
    private BgMatteAdapter adapter;
    /**
     * Background state captured in show, restored by onBackPressed unless confirmed.
     */
    private BgParams savedParams;
    /**
     * -1 means no matte is checked.
     */
    private int selectedIndex = -1;
    private final View rootView;
    private boolean restoreOnBack;
    private CollageMenuPanel menu;

    public BgMattePanel(CollageActivity activity, CollageParentView parentView, CollageMenuPanel menu) {
        this.activity = activity;
        this.parentView = parentView;
        this.menu=menu;
        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.collage_bg_matte_panel, null);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        rootView.findViewById(ResourceIds.btn_cancel).setOnClickListener(this);
        rootView.findViewById(ResourceIds.btn_confirm).setOnClickListener(this);

        RecyclerView recyclerView = rootView.findViewById(ResourceIds.matte_list);
        recyclerView.addItemDecoration(new LinearItemDecoration(DensityUtil.dp2px(this.activity, 4.0f), true, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new BgMatteAdapter(activity, new BgMatteAdapter.MatteCallback() {
            @Override
            public void onMatteSelected(int position, int drawableId) {
                // Applies the drawable as a shader background at once, so the user sees a preview
                // before confirming.
                parentView.setShaderBg(drawableId);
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
        // Taken on each show, so cancel returns to the background from just before this opening.
        savedParams = parentView.getBgParams();
        restoreOnBack = true;
        if (parentView.getBgObject() instanceof Shader) {
            // The position in filterIds is used as the list position. The loop does not stop at a
            // match, so if an id repeats, the last match wins. With no match, selectedIndex keeps
            // its previous value.
            for (int i = 0; i < EditorCatalog.filterIds.length; i++) {
                int filterId = EditorCatalog.filterIds[i];
                if (parentView.getShaderDrawableId() == filterId) {
                    selectedIndex = i;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Confirm clears restoreOnBack so the previewed matte survives the back call it triggers.
        if (restoreOnBack) {
            parentView.setBgParams(savedParams);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.btn_cancel) {
            activity.onBackPressed();
        } else if (id == ResourceIds.btn_confirm) {
            restoreOnBack = false;
            if (selectedIndex >= 0) {
                // -9 is the pending code for a matte background; it is written only when a matte
                // was actually chosen.
                menu.setPendingCode(-9);
            }
            activity.onBackPressed();
        }
    }
}
