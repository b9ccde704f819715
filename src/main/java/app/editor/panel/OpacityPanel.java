/*
 * Shows a seek-bar panel and turns each progress change into a scale on the shared background
 * state, then refreshes the preview. The constructor inflates the layout and wires the seek bar.
 * The owner then attaches the panel with addToLayout and can raise it above its siblings with
 * bringToFront. The root consumes all touches, so they never reach views behind the panel.
 */
package app.editor.panel;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prisario.photoeditor.activity.MultiFitActivity;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import ui.background.BgState;
import photo.to.video.music.slideshow.R;
import listener.SeekBarListener;

public class OpacityPanel implements SeekBarListener {

    private MultiFitActivity activity;
    private CustomSeekBar seekBar;
    private TextView valueText;
    private BgState listener;

    private View rootView;

    public OpacityPanel(MultiFitActivity activity, BgState listener) {
        this.activity = activity;
        this.listener = listener;
        // Inflated without a parent, so the view stays detached until addToLayout adds it.
        rootView = activity.getLayoutInflater().inflate(R.layout.bg_scale_panel, null);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //消费触摸事件
                return true;
            }
        });
        this.valueText = rootView.findViewById(R.id.value_text);
        seekBar = rootView.findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);

    }

    public void addToLayout(FrameLayout parent) {
        parent.addView(rootView);
    }

    public void bringToFront(FrameLayout parent) {
        parent.bringChildToFront(rootView);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The fromUser flag is not read, so progress set from code updates the scale and preview
        // just as a drag does.
        valueText.setText(String.valueOf(progress));
        //进度0-100映射到缩放0.2-1.0
        listener.setScale(progress / 100.0f * 0.8f + 0.2f);
        // Refreshed after setScale so the preview draws with the new value.
        activity.refreshPreview();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
