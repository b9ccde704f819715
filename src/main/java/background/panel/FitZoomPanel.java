/*
 * Builds the zoom overlay for a FitView: a slider whose position scales the view relative to a
 * remembered base scale. The base starts as the view's current scale and is replaced whenever the
 * view reports a zoom change through onZoomChanged, so each slider move multiplies the latest
 * reported scale. The constructor only inflates the layout; attachTo must add it to a container
 * before it can be seen.
 */
package background.panel;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.view.editor.fit.FitView;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import listener.SeekBarListener;

public class FitZoomPanel implements SeekBarListener, FitView.OnZoomListener {
    private FitView fitView;
    private PhotoEditorActivity activity;
    private View rootView;
    private CustomSeekBar zoomSeekBar;
    private TextView zoomText;
    private float scale;

    public FitZoomPanel(PhotoEditorActivity activity, FitView fitView) {
        this.activity = activity;
        this.fitView = fitView;
        fitView.setOnZoomListener(this);
        rootView = activity.getLayoutInflater().inflate(ResourceIdsPrimary.fitZoomLayout, null);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        zoomSeekBar = (CustomSeekBar) rootView.findViewById(ResourceIds.zoomSeekBar);
        zoomSeekBar.setOnSeekBarChangeListener(this);
        zoomText = (TextView) rootView.findViewById(ResourceIds.zoomText);
        scale = fitView.getCurrentScale();
    }

    @Override
    public void onZoomChanged(float scale) {
        this.scale = scale;
    }

    public void attachTo(FrameLayout frameLayout) {
        frameLayout.addView(rootView);
    }

    public void bringToFront(FrameLayout frameLayout) {
        frameLayout.bringChildToFront(rootView);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isUserAction) {
        // The label shows the offset from the midpoint, so progress 50 reads as 0.
        zoomText.setText(String.valueOf(progress - 50));
        // Progress 50 keeps the base scale; 0 doubles it and 100 halves it.
        float scale;
        // For example, with a base of 2.0, progress 75 gives 0.75 × 2.0 = 1.5 and progress 25
        // gives 1.5 × 2.0 = 3.0.
        if (progress >= 50)
            scale = (150 - progress) / 100f * this.scale;
        else
            scale = (100 - progress) / 50f * this.scale;
        fitView.setScale(scale);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
