/*
 * Shows a list of matte drawables and applies a tapped one as a shader background immediately.
 * show snapshots the background parameters, back restores them, and OK keeps the change and
 * records -9 as BgPanelManager's result code when a matte is checked. The checked position comes
 * from matching the current shader's drawable id against EditorCatalog.filterIds.
 */
package app.editor.panel;

import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.EditorCatalog;
import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.adapter.BgMatteAdapter;
import com.prisario.photoeditor.entity.BgParams;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import panel.EditPanel;
import res.Ids;
import res.Layouts;
import ui.background.BgState;
import app.util2.DensityUtil;

/**
 * Panel for choosing a matte background.
 */
public class BgMattePanel implements View.OnClickListener, EditPanel {
    private BgPanelManager panelManager;
    private MultiFitActivity activity;
    private BgState callback;
    private final View rootView;
    private BgMatteAdapter matteAdapter;
    /**
     * Checked matte position as read by the adapter, or -1 when none is checked.
     */
    private int selectedIndex = -1;
    private BgParams savedParams;
    private boolean applied;

    public BgMattePanel(MultiFitActivity activity, BgState callback, BgPanelManager panelManager) {
        this.activity = activity;
        this.callback = callback;
        this.panelManager = panelManager;
        rootView = activity.getLayoutInflater().inflate(Layouts.panel_bg_matte, null);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Consumes every touch so it does not fall through to views under the panel.
                return true;
            }
        });
        rootView.findViewById(Ids.back).setOnClickListener(this);
        rootView.findViewById(Ids.ok).setOnClickListener(this);

        RecyclerView matteList = rootView.findViewById(Ids.matte_list);
        int space = DensityUtil.dp2px(activity, 4.0F);
        matteList.addItemDecoration(new LinearItemDecoration(space, true, false));
        matteList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        matteAdapter = new BgMatteAdapter(activity, new BgMatteAdapter.MatteCallback() {
            @Override
            public void onMatteSelected(int position, int drawableId) {
                // Sets the background from the drawable id and redraws at once; whether it is kept
                // depends on OK.
                callback.setShaderResource(drawableId);
                activity.updateBackground();
                selectedIndex = position;
            }

            @Override
            public int getCheckedPosition() {
                return selectedIndex;
            }
        });
        matteList.setAdapter(matteAdapter);
    }

    public void show(OverlayHolder holder) {
        holder.showView(this, rootView);
        savedParams = callback.toParams();
        applied = true;

        if (callback.getBgObject() instanceof Shader) {
            // Scans filterIds for the current shader's drawable id; the loop does not stop at a
            // match, so the last equal entry wins. Non-shader backgrounds skip the scan.
            for (int i = 0; i < EditorCatalog.filterIds.length; i++) {
                if (callback.getShaderDrawableId() == EditorCatalog.filterIds[i]) {
                    selectedIndex = i;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (applied) {
            // Restores the snapshot taken in show; skipped once OK has cleared applied.
            callback.applyParams(savedParams);
            activity.updateBackground();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Ids.back) {
            activity.onBackPressed();
        } else if (id == Ids.ok) {
            // Clearing applied before going back keeps onBackPressed from undoing the choice.
            applied = false;
            if (selectedIndex >= 0) {
                // -9 marks a matte background
                panelManager.setResultCode(-9);
            }
            activity.onBackPressed();
        }
    }
}
