/*
 * Lets the user pick a solid background color from a horizontal row of swatches and then keep it
 * or revert it. show puts the panel in the reveal container, takes a snapshot of FitView's
 * background params, and marks the edit as pending. Each swatch tap applies its color to FitView
 * at once. Back press restores the snapshot unless confirm has first cleared the pending flag.
 * Confirming with a swatch selected sets the manager state to -7, which refreshes every page.
 */
package background.panel;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ResourceIds;
import app.resources2.ResourceLayouts;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.adapter.ColorAdapter;
import com.prisario.photoeditor.entity.BgParams;
import com.prisario.photoeditor.view.editor.fit.FitView;
import com.welmerix.common.view.recycler.CenterLayoutManager;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import color.ColorLibrary;

import panel.EditPanel;

public class BgColorPanel implements EditPanel, View.OnClickListener {
    private PhotoEditorActivity activity;
    private View rootView;
    private CenterLayoutManager linearLayoutManager;
    private ColorAdapter adapter;

    private BgParams bgParams;
    /**
     * True from show until confirm. While it is true, a back press restores bgParams.
     */
    private boolean change;
    private RecyclerView recyclerView;
    /**
     * Swatch position of the current color, or -1 when no swatch matches.
     */
    private int selectPos = -1;
    private FitView fitView;
    private BgPanelManager panelHost;

    public BgColorPanel(PhotoEditorActivity activity, FitView fitView, BgPanelManager panelHost) {
        this.activity = activity;
        this.fitView = fitView;
        this.panelHost = panelHost;
        rootView = activity.getLayoutInflater().inflate(ResourceLayouts.msl_panel_background_color, null);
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
        recyclerView = rootView.findViewById(ResourceIds.color_recycler_view);
        int r = DensityUtil.dpToPx(activity, 16);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new LinearItemDecoration(0, true, false, r, r));
        // A CenterLayoutManager is kept in a field because show uses it to smooth-scroll to the
        // selected swatch.
        this.linearLayoutManager = new CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ColorAdapter(activity, ColorLibrary.getInstance(activity).getFilteredColors(), new ColorAdapter.ColorCallback() {
            @Override
            public void onColorSelected(int index, int item) {
                // The color is applied at once so the preview updates while the panel is open. The
                // manager's selectBackground passes true here instead.
                fitView.setBgColor(item, false);
                selectPos = index;
                adapter.refreshChecked();
            }

            @Override
            public int getCheckedColor() {
                // Reports the current color only when the background is an Integer and was not
                // picked as a color. Otherwise it returns -1.
                return fitView.getBgObject() instanceof Integer && !fitView.isPickedColor() ? (Integer) fitView.getBgObject() : -1;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void show(RevealPanelHolder container) {
        container.show(this, rootView);
        // The snapshot is taken each time the panel is shown, so reverting returns to the state
        // from just before this opening.
        bgParams = fitView.getBgParams();
        change = true;
        selectPos = -1;
        if (fitView.getBgObject() instanceof Integer && !fitView.isPickedColor()) {
            int index = adapter.indexOfColor((int) fitView.getBgObject());
            // A color missing from the list leaves selectPos at -1, so no swatch is treated as
            // selected.
            if (index >= 0) {
                selectPos = index;
            }
        }
        adapter.refreshChecked();
        // The scroll is posted so it runs after the list has had a chance to lay out. A new
        // RecyclerView.State is passed because no layout state is available here.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (selectPos != -1) {
                    linearLayoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), selectPos);
                }
            }
        });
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
        // Reset goes through the back-press path. Because change is still true there, the snapshot
        // is restored.
        if (id == ResourceIds.iv_reset) {
            activity.onBackPressed();
        } else if (id == ResourceIds.iv_confirm) {
            // The flag must be cleared before onBackPressed runs, or the snapshot would undo the
            // chosen color.
            change = false;
            // Only a color found in the swatch list updates the shared state. Confirming without
            // one keeps the color but leaves the state as it was.
            if (selectPos >= 0) {
                panelHost.setState(-7);
            }
            activity.onBackPressed();
        }
    }


}
