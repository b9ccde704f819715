/*
 * Offers matte backgrounds from BgMatteAdapter in a stacked sub-panel; a tap applies the drawable
 * as a shader background on parentView and records its position. show snapshots the BgParams and,
 * when the background is already a Shader, looks up its position in EditorCatalog.filterIds. Back
 * or close restores the snapshot. Confirm keeps the preview and reports -9 when a position is
 * selected.
 */
package app.freestyle.panel;

import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.EditorCatalog;
import panel.EditPanel;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.adapter.BgMatteAdapter;
import com.prisario.photoeditor.entity.BgParams;
import com.prisario.photoeditor.view.freestyle.FreestyleParentView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

public class FreestyleMattePanel implements View.OnClickListener, EditPanel {

    private FreestyleActivity activity;
    private FreestyleParentView parentView;
    private FreestyleTabPanel host;

    private BgMatteAdapter matteAdapter;
    private View panelView;

    private BgParams savedParams;
    private boolean paramsChanged;
    /**
     * Adapter position of the checked matte, -1 when none; show fills it from the matching
     * position in EditorCatalog.filterIds.
     */
    private int selectedIndex = -1;

    public FreestyleMattePanel(FreestyleActivity activity, FreestyleParentView parentView, FreestyleTabPanel host) {
        this.activity = activity;
        this.parentView = parentView;
        this.host = host;
        panelView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.freestyleMattePanel, null);
        // Swallow touches so they don't reach the views below the panel
        panelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        panelView.findViewById(ResourceIds.close).setOnClickListener(this);
        panelView.findViewById(ResourceIds.confirm).setOnClickListener(this);
        RecyclerView matteRecyclerView = panelView.findViewById(ResourceIds.matteRecyclerView);
        int paddingHorizontal = DensityUtil.dp2px(activity, 4.0f);

        matteRecyclerView.addItemDecoration(new LinearItemDecoration(paddingHorizontal, true, false));
        matteRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        matteAdapter = new BgMatteAdapter(activity, new BgMatteAdapter.MatteCallback() {
            @Override
            public void onMatteSelected(int position, int drawableId) {
                // Preview only; onBackPressed undoes it unless confirm is pressed first.
                parentView.setShaderBg(drawableId);
                selectedIndex = position;
            }

            @Override
            public int getCheckedPosition() {
                return selectedIndex;
            }
        });
        matteRecyclerView.setAdapter(matteAdapter);

    }

    public void show(PanelHost panelHost) {
        panelHost.show(this, panelView);
        savedParams = parentView.getBgParams();
        paramsChanged = true;

        if (parentView.getBgObject() instanceof Shader) {
            // There is no break, so if an id occurs twice the last position wins; a shader
            // drawable id equal to filterIds[2] sets selectedIndex to 2. A non-Shader background
            // keeps -1.
            for (int i = 0; i < EditorCatalog.filterIds.length; i++) {
                if (parentView.getShaderDrawableId() == EditorCatalog.filterIds[i]) {
                    selectedIndex = i;
                }
            }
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
            // Cleared before the back press so the matte stays instead of savedParams being
            // restored.
            paramsChanged = false;
            if (selectedIndex >= 0) {
                host.refreshAllPanels(-9);
            }
            activity.onBackPressed();
        }
    }

}
