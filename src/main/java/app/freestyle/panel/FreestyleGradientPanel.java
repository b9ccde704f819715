/*
 * Lets the user pick a gradient background from the library's gradient list in a stacked
 * sub-panel, applying each tap to parentView as a preview. show snapshots the BgParams; back or
 * close restores them, while confirm clears paramsChanged so the preview stays. Unlike the color
 * and matte panels, no selected position is kept here. Both the checked item and the confirm check
 * read parentView's current gradient entity.
 */
package app.freestyle.panel;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import panel.EditPanel;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.DensityUtil;

import color.ColorLibrary;
import color.GradientColor;

import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.adapter.BgGradientAdapter;
import com.prisario.photoeditor.entity.BgParams;
import com.prisario.photoeditor.view.freestyle.FreestyleParentView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import java.util.List;

public class FreestyleGradientPanel implements View.OnClickListener, EditPanel {

    private FreestyleActivity activity;
    private FreestyleParentView parentView;
    private FreestyleTabPanel host;

    private View panelView;
    /**
     * Gradient list from ColorLibrary, read once at construction and handed to the adapter.
     */
    private List<GradientColor> gradients;
    private BgGradientAdapter gradientAdapter;

    private BgParams savedParams;
    private boolean paramsChanged;

    public FreestyleGradientPanel(FreestyleActivity activity, FreestyleParentView parentView, FreestyleTabPanel host) {
        this.activity = activity;
        this.parentView = parentView;
        this.host = host;
        panelView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.freestyleGradientPanel, null);
        // Swallow touches so they don't reach the views below the panel
        panelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        panelView.findViewById(ResourceIds.close).setOnClickListener(this);
        panelView.findViewById(ResourceIds.confirm).setOnClickListener(this);

        gradients = ColorLibrary.getInstance(activity).getGradientColors();
        RecyclerView gradientRecyclerView = panelView.findViewById(ResourceIds.gradientRecyclerView);
        int paddingHorizontal = DensityUtil.dp2px(activity, 4.0f);

        gradientRecyclerView.addItemDecoration(new LinearItemDecoration(paddingHorizontal, true, false));
        gradientRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        gradientAdapter = new BgGradientAdapter(activity, gradients, new BgGradientAdapter.GradientCallback() {
            @Override
            public GradientColor getCheckedGradient() {
                // Checked state comes straight from parentView, so it also matches a gradient
                // applied before this panel opened.
                return parentView.getGradientColorEntity();
            }

            @Override
            public void onGradientSelected(int position, GradientColor gradientColor) {
                // Preview only; it is kept only if confirm follows.
                parentView.setGradientBg(gradientColor);
            }
        });
        gradientRecyclerView.setAdapter(gradientAdapter);
    }

    public void show(PanelHost panelHost) {
        panelHost.show(this, panelView);
        savedParams = parentView.getBgParams();
        // Stays true until confirm, so any other exit restores savedParams in onBackPressed.
        paramsChanged = true;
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
            // Close acts as back with paramsChanged still true, so the previewed gradient is
            // discarded.
            activity.onBackPressed();
        } else if (id == ResourceIds.confirm) {
            paramsChanged = false;
            // Reports -8 whenever parentView holds a gradient entity at confirm time, including
            // one set before opening; when getGradientColorEntity returns null, confirm only
            // closes.
            if (parentView.getGradientColorEntity() != null) {
                host.refreshAllPanels(-8);
            }
            activity.onBackPressed();
        }
    }

}
