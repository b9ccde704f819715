/*
 * Shows a horizontal list of the catalog's ratios, without the free one, and applies the tapped
 * ratio to the collage activity. An entry counts as selected when it equals activity.getRatio().
 * The entry at position 0 is the custom ratio: its width and height come from DialogCustomRatio
 * before it is applied.
 */
package collage.panels;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.adapter.RatioAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.dialog.DialogCustomRatio;
import com.prisario.photoeditor.entity.RatioEntity;

import app.catalog.EditorCatalog;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.ClickThrottle;

public class RatioPanel extends BaseEditorPanel {
    private RatioAdapter ratioAdapter;
    private CollageActivity activity;

    public RatioPanel(CollageActivity activity) {
        super(activity);
        this.activity = activity;
        initRatioList();
    }

    private void initRatioList() {
        // The panel inflates its own layout and assigns rootView itself.
        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.panelRatio, null);
        RecyclerView ratioRecyclerView = rootView.findViewById(ResourceIds.ratioRecycler);
        ratioRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        ratioRecyclerView.setAdapter(ratioAdapter = new RatioAdapter(activity, EditorCatalog.getRatiosWithoutFree(activity), new RatioAdapter.RatioSelectListener() {
            @Override
            public boolean isSelected(RatioEntity entity) {
                return activity.getRatio().equals(entity);
            }

            @Override
            public void onRatioClick(RatioEntity ratio) {
                // position 0 is the custom ratio, edited through a dialog
                if (ratio.getPosition() == 0) {
                    // A custom ratio that is not yet current is reset to 1 by 1 before the dialog
                    // opens; the current one keeps its last width and height.
                    if (!activity.getRatio().equals(ratio)) {
                        ratio.setWidth(1.0f);
                        ratio.setHeight(1.0f);
                    }
                    showCustomRatioDialog(ratio);
                } else {
                    // Tapping the ratio that is already in use does nothing.
                    if (!activity.getRatio().equals(ratio)) {
                        activity.setRatio(ratio);
                        ratioAdapter.notifyCheckChanged();
                    }
                }
            }
        }));
    }

    private void showCustomRatioDialog(final RatioEntity ratio) {
        // ClickThrottle is a click rate limit (one per 680 ms), not a network check: only a tap
        // right after another click is ignored, so a double tap opens a single dialog.
        if (!ClickThrottle.canClick()) {
            return;
        }
        DialogCustomRatio dialog = DialogCustomRatio.newInstance(ratio);
        dialog.setListener(new DialogCustomRatio.RatioListener() {
            @Override
            public void onRatioChanged(float width, float height) {
                // The same entity is updated in place and then applied, so the list's custom entry
                // matches the activity's ratio.
                ratio.setWidth(width);
                ratio.setHeight(height);
                activity.setRatio(ratio);
                ratioAdapter.notifyCheckChanged();
            }
        });
        // The dialog is registered in the activity's fragment manager under its class's simple
        // name as tag.
        dialog.show(activity.getSupportFragmentManager(), DialogCustomRatio.class.getSimpleName());
    }
}
