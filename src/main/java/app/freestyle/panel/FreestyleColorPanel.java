/*
 * Presents a horizontal list of preset colors as a stacked sub-panel and previews each tap by
 * setting parentView's background at once. show saves the current BgParams and preselects the list
 * color the background already has. Back or the close button restores the saved params. Confirm
 * clears paramsChanged first so the restore is skipped and, if a color is selected, reports -7 to
 * FreestyleTabPanel. FreestyleBgPanel creates a fresh instance for each tap and calls show once on
 * it.
 */
package app.freestyle.panel;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import panel.EditPanel;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import color.ColorLibrary;

import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.adapter.ColorAdapter;
import com.prisario.photoeditor.entity.BgParams;
import com.prisario.photoeditor.view.freestyle.FreestyleParentView;
import com.welmerix.common.view.recycler.CenterLayoutManager;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

public class FreestyleColorPanel implements View.OnClickListener, EditPanel {

    private FreestyleActivity activity;
    private FreestyleParentView parentView;
    private FreestyleTabPanel host;

    private View panelView;
    private RecyclerView recyclerView;
    private CenterLayoutManager layoutManager;
    private ColorAdapter colorAdapter;

    /**
     * Background captured in show and written back by onBackPressed when the session ends without
     * confirm.
     */
    private BgParams savedParams;
    /**
     * True from show until confirm; while true, onBackPressed restores savedParams.
     */
    private boolean paramsChanged;
    /**
     * Adapter position of the chosen list color, or -1 when none; it gates both the -7 report on
     * confirm and the scroll in show.
     */
    private int selectedIndex = -1;

    public FreestyleColorPanel(FreestyleActivity activity, FreestyleParentView parentView, FreestyleTabPanel host) {
        this.activity = activity;
        this.parentView = parentView;
        this.host = host;

        panelView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.freestyleColorPanel, null);
        // Swallow touches so they don't reach the views below the panel
        panelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        panelView.findViewById(ResourceIds.close).setOnClickListener(this);
        panelView.findViewById(ResourceIds.confirm).setOnClickListener(this);

        recyclerView = panelView.findViewById(ResourceIds.colorRecyclerView);
        int paddingHorizontal = DensityUtil.dp2px(activity, 16.0f);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new LinearItemDecoration(0, true, false, paddingHorizontal, paddingHorizontal));
        layoutManager = new CenterLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Only the library's filtered colors are listed, so a background color outside them gets
        // no preselection in show.
        colorAdapter = new ColorAdapter(activity, ColorLibrary.getInstance(activity).getFilteredColors(), new ColorAdapter.ColorCallback() {

            @Override
            public void onColorSelected(int position, int color) {
                // Previews the color on parentView immediately; it stays only if confirm is
                // pressed afterwards.
                parentView.setColorBg(color, false);
                selectedIndex = position;
                colorAdapter.refreshChecked();
            }

            @Override
            public int getCheckedColor() {
                // A background set by the color picker, or one that is not a color int, reports
                // Color.WHITE instead of its own value.
                return parentView.getBgObject() instanceof Integer && !parentView.isPickerColor() ? (int) parentView.getBgObject() : Color.WHITE;
            }

        });
        recyclerView.setAdapter(colorAdapter);
    }

    public void show(PanelHost panelHost) {
        panelHost.show(this, panelView);
        savedParams = parentView.getBgParams();
        paramsChanged = true;
        // Reset on every show. For example, a white list background found at position 3 sets it to
        // 3, while a gradient background leaves -1, so no scroll happens and confirm without a tap
        // reports nothing.
        selectedIndex = -1;

        // Preselect only when the background is a list color; an index of -1 from indexOfColor
        // leaves selectedIndex at -1.
        if (parentView.getBgObject() instanceof Integer && !parentView.isPickerColor()) {
            int index = colorAdapter.indexOfColor((int) parentView.getBgObject());
            if (index >= 0) {
                selectedIndex = index;
            }
        }

        colorAdapter.refreshChecked();
        // Scroll to the selected color once the list has been laid out
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (selectedIndex != -1) {
                    layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), selectedIndex);
                }
            }
        });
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
            // Close is a plain back press with paramsChanged still true, so the saved params are
            // restored when onBackPressed runs.
            activity.onBackPressed();
        } else if (id == ResourceIds.confirm) {
            // Cleared before the back press so onBackPressed keeps the previewed color instead of
            // restoring savedParams.
            paramsChanged = false;
            if (selectedIndex >= 0) {
                host.refreshAllPanels(-7);
            }
            activity.onBackPressed();
        }
    }

}
