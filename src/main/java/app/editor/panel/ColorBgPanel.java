/*
 * Shows the filtered color list and applies a tapped color as a solid background at once. The
 * checked mark follows the stored background: getCheckedColor reports it only when it is an
 * integer color not taken from the picker. show snapshots the parameters and scrolls the list to
 * the current color; back restores the snapshot unless OK was pressed, and OK records -7 in
 * BgPanelManager when a color is selected.
 */
package app.editor.panel;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import color.ColorLibrary;
import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.adapter.ColorAdapter;
import com.prisario.photoeditor.entity.BgParams;
import com.welmerix.common.view.recycler.CenterLayoutManager;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import panel.EditPanel;
import res.Ids;
import res.Layouts;
import ui.background.BgState;
import app.util2.DensityUtil;

/**
 * Panel for choosing a solid background color.
 */
public class ColorBgPanel implements View.OnClickListener, EditPanel {
    private BgPanelManager panelManager;
    private MultiFitActivity activity;
    private View rootView;
    private BgState callback;
    private RecyclerView colorList;
    /**
     * Position of the current color in the filtered list, or -1; reset on each show.
     */
    private int selectedIndex = -1;
    private ColorAdapter colorAdapter;
    private BgParams savedParams;
    private CenterLayoutManager layoutManager;
    private boolean applied;

    public ColorBgPanel(MultiFitActivity activity, BgState callback, BgPanelManager panelManager) {
        this.activity = activity;
        this.callback = callback;
        this.panelManager = panelManager;
        rootView = activity.getLayoutInflater().inflate(Layouts.panel_bg_color, null);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Consumes touches so they stay on this panel.
                return true;
            }
        });
        rootView.findViewById(Ids.back).setOnClickListener(this);
        rootView.findViewById(Ids.ok).setOnClickListener(this);

        colorList = rootView.findViewById(Ids.color_list);
        int space = DensityUtil.dp2px(activity, 16.0F);
        colorList.setHasFixedSize(true);
        colorList.addItemDecoration(new LinearItemDecoration(0, true, false, space, space));
        layoutManager = new CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        colorList.setLayoutManager(layoutManager);
        colorAdapter = new ColorAdapter(activity, ColorLibrary.getInstance(activity).getFilteredColors(), new ColorAdapter.ColorCallback() {
            @Override
            public void onColorSelected(int position, int color) {
                callback.resetBg(color, false);
                activity.updateBackground();
                selectedIndex = position;
                // Redraws the checked state after the background changed, since the adapter reads
                // it back through getCheckedColor.
                colorAdapter.refreshChecked();
            }

            @Override
            public int getCheckedColor() {
                // -1 here means no color is checked; it is returned for picker colors and for
                // non-integer backgrounds such as bitmaps or shaders.
                return callback.getBgObject() instanceof Integer && !callback.isPickerColor() ? (Integer) callback.getBgObject() : -1;
            }
        });
        colorList.setAdapter(colorAdapter);
    }

    public void show(OverlayHolder holder) {
        holder.showView(this, rootView);
        savedParams = callback.toParams();
        applied = true;
        selectedIndex = -1;

        if (callback.getBgObject() instanceof Integer && !callback.isPickerColor()) {
            int index = colorAdapter.indexOfColor((Integer) callback.getBgObject());
            // A color missing from the filtered list leaves selectedIndex at -1.
            if (index >= 0) {
                selectedIndex = index;
            }
        }
        colorAdapter.refreshChecked();
        // Posted so the scroll runs after the list has laid out its items; nothing scrolls when no
        // color matched.
        colorList.post(new Runnable() {
            @Override
            public void run() {
                if (selectedIndex != -1) {
                    layoutManager.smoothScrollToPosition(colorList, new RecyclerView.State(), selectedIndex);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (applied) {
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
            // Cleared first so onBackPressed does not restore the snapshot.
            applied = false;
            // Only a color tapped here or found in show sets the code; otherwise the previous code
            // stays.
            if (selectedIndex >= 0) {
                // -7 marks a solid color background
                panelManager.setResultCode(-7);
            }
            activity.onBackPressed();
        }
    }
}
