/*
 * Shows the gradient list and applies a tapped gradient as the background immediately. The checked
 * mark is whatever gradient BgState holds, so no index is kept here. show snapshots the background
 * parameters; back restores them unless OK was pressed, and OK records -8 in BgPanelManager when
 * BgState holds a gradient.
 */
package app.editor.panel;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import color.ColorLibrary;
import color.GradientColor;
import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.adapter.BgGradientAdapter;
import com.prisario.photoeditor.entity.BgParams;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import panel.EditPanel;
import res.Ids;
import res.Layouts;
import ui.background.BgState;
import app.util2.DensityUtil;

import java.util.List;

/**
 * Panel for choosing a gradient background.
 */
public class GradientBgPanel implements View.OnClickListener, EditPanel {
    private MultiFitActivity activity;
    private BgState callback;
    private final View rootView;
    private BgPanelManager panelManager;
    private List<GradientColor> gradients;
    private BgGradientAdapter gradientAdapter;
    private BgParams savedParams;
    private boolean applied;

    public GradientBgPanel(MultiFitActivity activity, BgState callback, BgPanelManager panelManager) {
        this.activity = activity;
        this.callback = callback;
        this.panelManager = panelManager;

        rootView = activity.getLayoutInflater().inflate(Layouts.panel_bg_gradient, null);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Consumes touches so they do not pass through to views below.
                return true;
            }
        });
        rootView.findViewById(Ids.back).setOnClickListener(this);
        rootView.findViewById(Ids.ok).setOnClickListener(this);

        // Loaded once here; the same list backs the adapter.
        gradients = ColorLibrary.getInstance(activity).getGradientColors();
        RecyclerView gradientList = rootView.findViewById(Ids.gradient_list);
        int space = DensityUtil.dp2px(activity, 4.0F);
        gradientList.addItemDecoration(new LinearItemDecoration(space, true, false));
        gradientList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        gradientAdapter = new BgGradientAdapter(activity, gradients, new BgGradientAdapter.GradientCallback() {
            @Override
            public GradientColor getCheckedGradient() {
                // Read from BgState on each call, so the checked item follows a tap as well as a
                // restore on back.
                return callback.getGradient();
            }

            @Override
            public void onGradientSelected(int index, GradientColor gradient) {
                callback.setGradient(gradient);
                // The redraw happens at once; the change is kept only if OK is pressed.
                activity.updateBackground();
            }
        });
        gradientList.setAdapter(gradientAdapter);
    }

    public void show(OverlayHolder holder) {
        holder.showView(this, rootView);
        // Taken on every show, so back reverts to the background from just before this opening.
        savedParams = callback.toParams();
        applied = true;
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
            // Cleared before going back so onBackPressed skips the restore.
            applied = false;
            // Checks the stored gradient rather than a tap here, so a gradient already set before
            // the panel opened also yields -8.
            if (callback.getGradient() != null) {
                // -8 marks a gradient background
                panelManager.setResultCode(-8);
            }
            activity.onBackPressed();
        }
    }
}
