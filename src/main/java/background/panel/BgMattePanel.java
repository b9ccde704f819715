/*
 * Lets the user apply a matte, passed to FitView as a shader background, from a horizontal list,
 * and then keep it or revert it. Tapping a matte calls setShaderBg at once and records its
 * position for the checked mark. show takes a snapshot of the background params, marks the edit as
 * pending, and finds the current matte by comparing FitView's shader drawable id with
 * EditorCatalog.filterIds. Back press restores the snapshot unless confirm cleared the flag.
 * Confirm sets the manager state to -9 when a matte is checked.
 */
package background.panel;

import android.graphics.Color;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.EditorCatalog;
import app.resources2.ResourceIds;
import app.resources2.ResourceLayouts;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.adapter.BgMatteAdapter;
import com.prisario.photoeditor.entity.BgParams;
import com.prisario.photoeditor.view.editor.fit.FitView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import panel.EditPanel;

public class BgMattePanel implements View.OnClickListener, EditPanel {
    private PhotoEditorActivity activity;
    private FitView fitView;
    private View rootView;

    private BgParams bgParams;
    /**
     * True between show and confirm. While it is true, a back press restores bgParams.
     */
    private boolean change;
    private BgMatteAdapter adapter;
    /**
     * Checked matte position, or -1 when none is checked.
     */
    private int selectPos = -1;
    private BgPanelManager panelHost;

    public BgMattePanel(PhotoEditorActivity activity, FitView fitView, BgPanelManager panelHost) {
        this.activity = activity;
        this.fitView = fitView;
        this.panelHost = panelHost;
        rootView = activity.getLayoutInflater().inflate(ResourceLayouts.msl_panel_background_matte, null);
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
        RecyclerView recyclerView = rootView.findViewById(ResourceIds.matte_recycler_view);
        int r = DensityUtil.dpToPx(activity, 4);
        recyclerView.addItemDecoration(new LinearItemDecoration(r, true, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        adapter = new BgMatteAdapter(activity, new BgMatteAdapter.MatteCallback() {
            @Override
            public void onMatteSelected(int index, int item) {
                // The matte is applied at once so the preview updates before confirm.
                fitView.setShaderBg(item);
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
        this.change = true;
        // The loop does not break, so if an id appears twice the last match wins. With no match,
        // selectPos keeps its earlier value.
        if (fitView.getBgObject() instanceof Shader) {
            for (int i = 0; i < EditorCatalog.filterIds.length; i++) {
                if (fitView.getShaderDrawableId() == EditorCatalog.filterIds[i]) {
                    selectPos = i;
                }
            }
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
        // Reset takes the back-press path, which restores the snapshot because change is still
        // true.
        if (id == ResourceIds.iv_reset) {
            activity.onBackPressed();
        } else if (id == ResourceIds.iv_confirm) {
            // The flag is cleared first so the back press that follows keeps the matte.
            change = false;
            if (selectPos >= 0) {
                panelHost.setState(-9);
            }
            activity.onBackPressed();
        }


    }


}
