/*
 * Shows a slider and a plain color list that adjust the color layer rather than the background.
 * Changes go straight into BgState and are drawn through updateColorLayer; unlike the option
 * panels there is no snapshot, back handling or result code, so nothing is undone. The owner adds
 * the root view to a container with addTo and raises it with bringToFront.
 */
package app.editor.panel;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import color.ColorLibrary;
import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.adapter.ColorAdapter;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;
import listener.SeekBarListener;
import res.Ids;
import res.Layouts;
import ui.background.BgState;
import app.util2.DensityUtil;

/**
 * Panel with a value slider and a color list.
 */
public class ColorSeekPanel {
    private MultiFitActivity activity;
    private View rootView;
    private RecyclerView colorList;
    private ColorAdapter colorAdapter;
    private BgState callback;
    private CustomSeekBar seekBar;
    private TextView valueText;

    public ColorSeekPanel(MultiFitActivity activity, BgState callback) {
        this.activity = activity;
        this.callback = callback;
        rootView = activity.getLayoutInflater().inflate(Layouts.panel_bg_seekbar, null);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Consumes touches so they do not reach views under the panel.
                return true;
            }
        });

        seekBar = rootView.findViewById(Ids.seek_bar);
        valueText = rootView.findViewById(Ids.progress);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, from the user or from code, updates the label, stores the
                // value through setBlendMode and redraws the layer.
                valueText.setText(String.valueOf(progress));
                callback.setBlendMode(progress);
                activity.updateColorLayer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        int space = DensityUtil.dp2px(activity, 16.0F);
        colorList = rootView.findViewById(Ids.seek_color_list);
        colorList.setHasFixedSize(true);
        colorList.addItemDecoration(new LinearItemDecoration(0, true, false, space, space));
        colorList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // Uses the plain color list, not the filtered list that ColorBgPanel shows.
        colorAdapter = new ColorAdapter(activity, ColorLibrary.getInstance(activity).getPlainColors(), new ColorAdapter.ColorCallback() {
            @Override
            public void onColorSelected(int position, int color) {
                callback.setColor(color);
                activity.updateColorLayer();
                // Refreshes the checks after setColor, because getCheckedColor reads the stored
                // color back.
                colorAdapter.refreshChecked();
            }

            @Override
            public int getCheckedColor() {
                // The stored color is the checked color directly, with no sentinel value.
                return callback.getColor();
            }
        });
        colorList.setAdapter(colorAdapter);
    }

    public void addTo(FrameLayout container) {
        // A view can have only one parent, so a second addView of the same root view throws; this
        // runs once per panel.
        container.addView(rootView);
    }

    public void bringToFront(FrameLayout container) {
        container.bringChildToFront(rootView);
    }
}
