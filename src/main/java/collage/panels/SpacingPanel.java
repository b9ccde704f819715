/*
 * Edits the collage's outer padding, the space between cells and the corner radius with three seek
 * bars. Each bar follows the same cycle. Starting a drag marks the collage view as adjusting, and
 * the user's moves are applied to the view live. Releasing clears the flag and stores the value in
 * the EditorManager singleton, which also supplies each bar's starting value. refresh shows the
 * padding and space controls only for templates that support them.
 */
package collage.panels;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.base.BaseEditorPanel;
import com.prisario.photoeditor.view.collage.CollageView;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import app.catalog.EditorManager;
import listener.SeekBarListener;
import collage.layout.CollageLayouts;
import app.resources2.Ids;
import app.resources2.Layouts;

public class SpacingPanel extends BaseEditorPanel {
    private CollageActivity activity;
    private CollageView collageView;

    private Group primaryGroup, secondaryGroup;
    private CustomSeekBar
            paddingSeekBar,
            spaceSeekBar,
            radiusSeekBar;
    private TextView paddingText, spaceText, radiusText;

    public SpacingPanel(CollageActivity activity, CollageView collageView) {
        super(activity);
        this.activity = activity;
        this.collageView = collageView;
        initViews();
        refresh();
    }

    private void initViews() {
        rootView = activity.getLayoutInflater().inflate(Layouts.f_board_panel4, null);
        primaryGroup = rootView.findViewById(Ids.layout_padding_group);
        secondaryGroup = rootView.findViewById(Ids.layout_space_group);
        paddingSeekBar = (CustomSeekBar) rootView.findViewById(Ids.layout_padding_seekBar);
        spaceSeekBar = (CustomSeekBar) rootView.findViewById(Ids.layout_space_seekBar);
        radiusSeekBar = (CustomSeekBar) rootView.findViewById(Ids.layout_radius_seekBar);
        paddingText = (TextView) rootView.findViewById(Ids.layout_padding_percent);
        spaceText = (TextView) rootView.findViewById(Ids.layout_space_percent);
        radiusText = (TextView) rootView.findViewById(Ids.layout_radius_percent);
        paddingSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onStopTracking(com.welmerix.common.view.seekbar.SeekBar seekBar) {
                // Pairs with setAdjusting(true) in onStartTracking, so each drag on any of the
                // three bars opens and closes this flag.
                collageView.setAdjusting(false);
                // The value is read from the bar at release, so the last position of the drag is
                // the one saved.
                EditorManager.getInstance().setPadding(seekBar.getProgress());
            }

            @Override
            public void onProgressChanged(com.welmerix.common.view.seekbar.SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every change, but only changes with fromUser set reach the
                // collage view. Programmatic setProgress calls, such as the initial ones below,
                // therefore update only the text.
                paddingText.setText(String.valueOf(progress));
                if (fromUser) {
                    collageView.setPadding(progress);
                }
            }

            @Override
            public void onStartTracking(com.welmerix.common.view.seekbar.SeekBar seekBar) {
                collageView.setAdjusting(true);
            }
        });
        // The listener is attached before this call, so any change the bar reports here passes
        // through the fromUser check and leaves the collage view untouched.
        paddingSeekBar.setProgress(EditorManager.getInstance().getPadding());
        spaceSeekBar.setOnSeekBarChangeListener(
                new SeekBarListener() {
                    @Override
                    public void onProgressChanged(com.welmerix.common.view.seekbar.SeekBar seekBar, int progress, boolean fromUser) {
                        spaceText.setText(String.valueOf(progress));
                        if (fromUser) {
                            collageView.setSpace(progress);
                        }
                    }

                    @Override
                    public void onStartTracking(com.welmerix.common.view.seekbar.SeekBar seekBar) {
                        collageView.setAdjusting(true);
                    }

                    @Override
                    public void onStopTracking(com.welmerix.common.view.seekbar.SeekBar seekBar) {
                        collageView.setAdjusting(false);
                        // Same save-on-release step as for padding, here storing the spacing
                        // value.
                        EditorManager.getInstance().setSpace(seekBar.getProgress());
                    }
                });
        spaceSeekBar.setProgress(EditorManager.getInstance().getSpace());
        radiusSeekBar.setOnSeekBarChangeListener(
                new SeekBarListener() {
                    @Override
                    public void onProgressChanged(com.welmerix.common.view.seekbar.SeekBar seekBar, int progress, boolean fromUser) {
                        radiusText.setText(String.valueOf(progress));
                        if (fromUser) {
                            collageView.setRadius(progress);
                        }
                    }

                    @Override
                    public void onStartTracking(com.welmerix.common.view.seekbar.SeekBar seekBar) {
                        collageView.setAdjusting(true);
                    }

                    @Override
                    public void onStopTracking(com.welmerix.common.view.seekbar.SeekBar seekBar) {
                        collageView.setAdjusting(false);
                        // Same save-on-release step, here storing the corner radius.
                        EditorManager.getInstance().setRadius(seekBar.getProgress());
                    }
                });
        radiusSeekBar.setProgress(EditorManager.getInstance().getRadius());
    }

    @Override
    public void refresh() {
        // Example: for a template where hasChains is false and hasZeroTypeLayout is true, the
        // padding group is removed and only the space group stays visible. Both are recomputed on
        // every refresh.
        primaryGroup.setVisibility(CollageLayouts.hasChains(collageView.getTemplate()) ? View.VISIBLE : View.GONE);
        secondaryGroup.setVisibility(CollageLayouts.hasZeroTypeLayout(collageView.getTemplate()) ? View.VISIBLE : View.GONE);
    }
}
