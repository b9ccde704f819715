/*
 * Lists the catalog's non-negative aspect ratios in a horizontal row and applies the tapped one to
 * the activity. The activity's current ratio alone decides which entry is marked: the adapter asks
 * isSelected for each entry, and notifyCheckChanged redraws the marks after every change. The
 * entry at position 0 is a custom ratio edited through a dialog, while the other entries apply
 * directly.
 */
package app.freestyle.panel;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.EditorCatalog;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.ClickThrottle;

import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.adapter.RatioAdapter;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.dialog.DialogCustomRatio;
import com.prisario.photoeditor.entity.RatioEntity;

/**
 * 比例面板
 */
public class RatioPanel extends BaseEditorPanel {

    private FreestyleActivity activity;
    private RatioAdapter ratioAdapter;

    public RatioPanel(FreestyleActivity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    private void initView() {
        rootView = this.activity.getLayoutInflater().inflate(ResourceIdsPrimary.ratioPanel, null);
        RecyclerView ratioList = rootView.findViewById(ResourceIds.ratioRecyclerView);
        ratioList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // The adapter is stored in the field as it is created, so the listener can later call
        // notifyCheckChanged on it.
        ratioList.setAdapter(ratioAdapter = new RatioAdapter(activity, EditorCatalog.getRatiosNonNegative(activity),
                new RatioAdapter.RatioSelectListener() {
                    @Override
                    public boolean isSelected(RatioEntity ratioEntity) {
                        return activity.getRatio().equals(ratioEntity);
                    }

                    @Override
                    public void onRatioClick(RatioEntity ratioEntity) {
                        // Position 0 opens the dialog on every tap, even when it is already
                        // applied, so its size can be edited again.
                        if (ratioEntity.getPosition() == 0) {
                            // When the custom entry is not current, its size is reset to 1 by 1
                            // before the dialog opens. When it is current, its existing size is
                            // kept for editing.
                            if (!activity.getRatio().equals(ratioEntity)) {
                                ratioEntity.setWidth(1.0F);
                                ratioEntity.setHeight(1.0F);
                            }
                            showCustomRatioDialog(ratioEntity);
                        } else if (!activity.getRatio().equals(ratioEntity)) {
                            activity.applyRatio(ratioEntity);
                            ratioAdapter.notifyCheckChanged();
                        }
                    }
                }));
    }

    private void showCustomRatioDialog(RatioEntity ratioEntity) {
        // ClickThrottle is a click rate limit (one per 680 ms), not a network check: only a tap
        // right after another click is ignored, so a double tap opens a single dialog.
        if (ClickThrottle.isAvailable()) {
            DialogCustomRatio customRatio = DialogCustomRatio.newInstance(ratioEntity);
            customRatio.setListener(new DialogCustomRatio.RatioListener() {
                @Override
                public void onRatioChanged(float width, float height) {
                    // The entity from the adapter's list is changed in place before it is applied,
                    // so the list shows the new size.
                    ratioEntity.setWidth(width);
                    ratioEntity.setHeight(height);
                    activity.applyRatio(ratioEntity);
                    ratioAdapter.notifyCheckChanged();
                }
            });
            // The class's simple name is used as the fragment tag.
            customRatio.show(activity.getSupportFragmentManager(), DialogCustomRatio.class.getSimpleName());
        }
    }
}
