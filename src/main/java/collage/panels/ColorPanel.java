/*
 * Overlay panel for choosing a solid background color from the ColorLibrary swatches. open shows
 * it through OverlayPanel and saves the current background parameters, and each tap applies a
 * color to the parent view at once. Confirm keeps the result and records code -7 on the host when
 * a swatch is selected. Leaving without confirming restores the saved parameters in onBackPressed.
 */
package collage.panels;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import color.ColorLibrary;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.adapter.ColorAdapter;
import com.prisario.photoeditor.entity.BgParams;
import com.prisario.photoeditor.view.collage.CollageParentView;
import com.welmerix.common.view.recycler.CenterLayoutManager;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import panel.EditPanel;

public class ColorPanel implements View.OnClickListener, EditPanel {
    private final CollageActivity activity;
    private final CollageParentView parentView;
    private CollageMenuPanel host;
    private final View panelView;

    /**
     * Adapter index of the chosen swatch, -1 when none; open resets it.
     */
    private int selectedIndex = -1;

    private ColorAdapter adapter;
    private CenterLayoutManager layoutManager;
    private RecyclerView recycler;
    private BgParams savedParams;
    /**
     * True while edits are unconfirmed, and onBackPressed restores savedParams only then.
     */
    private boolean changed;

    public ColorPanel(CollageActivity activity, CollageParentView parentView, CollageMenuPanel host) {
        this.activity = activity;
        this.parentView = parentView;
        this.host = host;
        panelView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.collageBgColor, null);
        // Returning true consumes every touch on the panel, so touches do not reach views under
        // the overlay.
        panelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        panelView.findViewById(ResourceIds.btnClose).setOnClickListener(this);
        panelView.findViewById(ResourceIds.btnConfirm).setOnClickListener(this);
        recycler = panelView.findViewById(ResourceIds.colorRecycler);
        int dp16 = DensityUtil.dp2px(activity, 16.0f);
        recycler.setHasFixedSize(true);
        recycler.addItemDecoration(new LinearItemDecoration(0, true, false, dp16,
                dp16));
        layoutManager = new CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recycler.setLayoutManager(layoutManager);
        adapter = new ColorAdapter(activity, ColorLibrary.getInstance(activity).getFilteredColors(),
                new ColorAdapter.ColorCallback() {
                    @Override
                    public void onColorSelected(int index, int color) {
                        parentView.setColorBg(color, false);
                        selectedIndex = index;
                        adapter.refreshChecked();
                    }

                    @Override
                    public int getCheckedColor() {
                        // Only a color set from the swatches counts as checked; picker colors and
                        // non-color backgrounds give -1.
                        if (parentView.getBgObject() instanceof Integer && !parentView.isPickerColor()) {
                            return (Integer) parentView.getBgObject();
                        } else {
                            return -1;
                        }
                    }
                });
        recycler.setAdapter(adapter);
    }

    public void open(OverlayPanel backHandler) {
        backHandler.show(this, panelView);
        // Snapshot taken before any selection, so backing out returns to this background.
        savedParams = parentView.getBgParams();
        changed = true;
        selectedIndex = -1;
        // A swatch is preselected only when the current background is a non-picker color.
        if (parentView.getBgObject() instanceof Integer && !parentView.isPickerColor()) {
            int position = adapter.indexOfColor((Integer) parentView.getBgObject());
            // A background color not in the swatch list leaves selectedIndex at -1.
            if (position >= 0) {
                selectedIndex = position;
            }
        }
        adapter.refreshChecked();
        // Posted so it runs after the newly shown list has been laid out; nothing scrolls when no
        // swatch matched.
        recycler.post(new Runnable() {
            @Override
            public void run() {
                if (selectedIndex != -1) {
                    layoutManager.smoothScrollToPosition(recycler, new RecyclerView.State(),
                            selectedIndex);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.btnClose) {
            activity.onBackPressed();
        } else if (id == ResourceIds.btnConfirm) {
            // Both buttons leave through activity.onBackPressed(). Confirm clears changed first,
            // so onBackPressed below keeps the new color instead of restoring it.
            changed = false;
            if (selectedIndex >= 0) {
                host.setPendingCode(-7);
            }
            activity.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (changed) {
            parentView.setBgParams(savedParams);
        }
    }
}
