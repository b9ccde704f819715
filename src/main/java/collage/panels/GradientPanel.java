/*
 * Overlay panel that applies gradient backgrounds from ColorLibrary to the parent view as soon as
 * one is tapped. open shows it through OverlayPanel, saves the current background parameters and
 * marks the session unconfirmed. Confirm clears that mark and records code -8 on the host when the
 * parent holds a gradient. Otherwise onBackPressed restores the saved parameters.
 */
package collage.panels;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import color.ColorLibrary;
import color.GradientColor;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.adapter.BgGradientAdapter;
import com.prisario.photoeditor.entity.BgParams;
import com.prisario.photoeditor.view.collage.CollageParentView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import java.util.List;

import panel.EditPanel;

public class GradientPanel implements View.OnClickListener, EditPanel {
    private final CollageActivity activity;
    private final CollageParentView parentView;
    private CollageMenuPanel host;
    private final View panelView;
    private List<GradientColor> gradients;

    private BgGradientAdapter adapter;
    private BgParams savedParams;
    private boolean changed;

    public GradientPanel(CollageActivity activity, CollageParentView parentView, CollageMenuPanel host) {
        this.activity = activity;
        this.parentView = parentView;
        this.host = host;
        panelView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.collageBgGradient, null);
        // Returning true consumes every touch so nothing under the overlay reacts.
        panelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        panelView.findViewById(ResourceIds.btnClose).setOnClickListener(this);
        panelView.findViewById(ResourceIds.btnConfirm).setOnClickListener(this);
        gradients = ColorLibrary.getInstance(activity).getGradientColors();
        RecyclerView recycler = panelView.findViewById(ResourceIds.gradientRecycler);
        int dp4 = DensityUtil.dp2px(activity, 4.0f);
        recycler.addItemDecoration(new LinearItemDecoration(dp4, true, false));
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new BgGradientAdapter(activity, gradients, new BgGradientAdapter.GradientCallback() {
            @Override
            public GradientColor getCheckedGradient() {
                // The checked item follows the gradient entity held by the parent view, not a
                // stored index.
                return parentView.getGradientColorEntity();
            }

            @Override
            public void onGradientSelected(int position, GradientColor gradientColor) {
                // Applied immediately; the host records nothing until confirm.
                parentView.setGradientBg(gradientColor);
            }
        });
        recycler.setAdapter(adapter);
    }

    public void open(OverlayPanel backHandler) {
        backHandler.show(this, panelView);
        savedParams = parentView.getBgParams();
        // changed stays true until confirm, so leaving any other way restores savedParams in
        // onBackPressed.
        changed = true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.btnClose) {
            activity.onBackPressed();
        } else if (id == ResourceIds.btnConfirm) {
            changed = false;
            // -8 is recorded only when getGradientColorEntity() is non-null; otherwise the pending
            // code is left as it was.
            if (parentView.getGradientColorEntity() != null) {
                host.setPendingCode(-8);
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
