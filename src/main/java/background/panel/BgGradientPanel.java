/*
 * Lets the user apply one of the library's gradients as the background and then keep it or revert
 * it. Tapping a gradient applies it to FitView at once. The checked entry is read back from
 * FitView rather than tracked by position. show takes a snapshot of the background params and
 * marks the edit as pending, and back press restores the snapshot unless confirm cleared the flag.
 * On confirm the manager state becomes -8 whenever FitView holds a gradient.
 */
package background.panel;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ResourceIds;
import app.resources2.ResourceLayouts;
import app.util2.DensityUtil;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.adapter.BgGradientAdapter;
import com.prisario.photoeditor.entity.BgParams;
import com.prisario.photoeditor.view.editor.fit.FitView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import color.ColorLibrary;
import color.GradientColor;

import java.util.List;

import panel.EditPanel;

public class BgGradientPanel implements View.OnClickListener, EditPanel {
    private PhotoEditorActivity activity;
    private FitView fitView;
    private View rootView;

    private BgParams bgParams;
    /**
     * True between show and confirm, and it decides whether a back press reverts.
     */
    private boolean change;
    private List<GradientColor> gradientColors;
    private BgGradientAdapter adapter;
    private BgPanelManager panelHost;

    public BgGradientPanel(PhotoEditorActivity activity, FitView fitView, BgPanelManager panelHost) {
        this.activity = activity;
        this.fitView = fitView;
        this.panelHost = panelHost;
        rootView = activity.getLayoutInflater().inflate(ResourceLayouts.msl_panel_background_gradient, null);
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

        // The gradient list is fetched once here, and the same list is handed to the adapter.
        gradientColors = ColorLibrary.getInstance(activity).getGradientColors();
        RecyclerView recyclerView = rootView.findViewById(ResourceIds.gradient_recycler_view);
        int r = DensityUtil.dpToPx(activity, 4);
        recyclerView.addItemDecoration(new LinearItemDecoration(r, true, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        adapter = new BgGradientAdapter(activity, gradientColors, new BgGradientAdapter.GradientCallback() {
            @Override
            public void onGradientSelected(int index, GradientColor gradientColor) {
                // No index is stored. getCheckedGradient asks FitView, so the checked mark follows
                // whatever gradient FitView currently holds.
                fitView.setGradientBg(gradientColor);
            }

            @Override
            public GradientColor getCheckedGradient() {
                return fitView.getGradientColorEntity();
            }

        });
        recyclerView.setAdapter(adapter);
    }

    public void show(RevealPanelHolder container) {
        container.show(this, rootView);
        // The snapshot is taken on every show, so reverting returns to the state from just before
        // this opening.
        this.bgParams = fitView.getBgParams();
        this.change = true;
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
        // Reset reuses the back-press path, which restores the snapshot because change is still
        // true.
        if (id == ResourceIds.iv_reset) {
            activity.onBackPressed();
        } else if (id == ResourceIds.iv_confirm) {
            // Clearing the flag first stops onBackPressed from restoring the snapshot.
            change = false;
            // A gradient that was already set before the panel opened also counts, so confirming
            // without a new tap still sets the state.
            if (fitView.getGradientColorEntity() != null) {
                panelHost.setState(-8);
            }
            activity.onBackPressed();
        }
    }


}
