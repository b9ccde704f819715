/*
 * Shows a horizontal list of aspect ratios and applies the chosen one to the FitFragment.
 * Selection state is read back from the fragment's current ratio, so the adapter's check marks
 * follow whatever the fragment holds after applyRatio. The entry at position 0 is editable: its
 * width and height come from a dialog and are written into that same entity before it is applied.
 */
package background.panel;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.adapter.RatioAdapter;
import com.prisario.photoeditor.dialog.DialogCustomRatio;
import com.prisario.photoeditor.entity.RatioEntity;
import com.prisario.photoeditor.fragment.FitFragment;

import app.catalog.EditorCatalog;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.util2.ClickThrottle;

public class RatioPanel {
    private PhotoEditorActivity activity;
    private FitFragment fragment;
    private View rootView;
    private RatioAdapter adapter;


    public RatioPanel(PhotoEditorActivity activity, FitFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.fitRatioLayout, null);
        RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(ResourceIds.ratioRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.HORIZONTAL, false));
        adapter = new RatioAdapter(this.activity, EditorCatalog.getRatiosWithoutFree(this.activity), new RatioAdapter.RatioSelectListener() {
            @Override
            public boolean isSelected(RatioEntity ratio) {
                return fragment.getRatio().equals(ratio);
            }

            @Override
            public void onRatioClick(RatioEntity ratio) {
                // Position 0 opens the dialog even when it is already selected, so its values can
                // be changed again.
                if (ratio.getPosition() == 0) {
                    // Switching to this entry from another ratio resets it to 1:1 first; the reset
                    // stays on the entity even if the dialog is then not shown.
                    if (!fragment.getRatio().equals(ratio)) {
                        ratio.setWidth(1);
                        ratio.setHeight(1);
                    }
                    showCustomRatioDialog(ratio);
                } else {
                    // Tapping the ratio that is already applied does nothing.
                    if (!fragment.getRatio().equals(ratio)) {
                        fragment.applyRatio(ratio);
                        adapter.notifyCheckChanged();
                    }
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void showCustomRatioDialog(final RatioEntity ratio) {
        // The dialog opens only when ClickThrottle.canProceed() returns true; otherwise the tap is
        // dropped.
        if (ClickThrottle.canProceed()) {
            DialogCustomRatio dialog = DialogCustomRatio.newInstance(ratio);
            dialog.setListener(new DialogCustomRatio.RatioListener() {
                @Override
                public void onRatioChanged(float ratioWidth, float ratioHeight) {
                    // The dialog's values overwrite the list's own entity, so that entry now
                    // carries the custom size that applyRatio receives.
                    ratio.setWidth(ratioWidth);
                    ratio.setHeight(ratioHeight);
                    fragment.applyRatio(ratio);
                    adapter.notifyCheckChanged();
                }
            });
            dialog.show(activity.getSupportFragmentManager(), DialogCustomRatio.class.getSimpleName());
        }
    }

    public void attachTo(FrameLayout frameLayout) {
        frameLayout.addView(rootView);
    }

    public void bringToFront(FrameLayout frameLayout) {
        frameLayout.bringChildToFront(rootView);
    }
}
