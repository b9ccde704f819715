/*
 * Binds three control strips for the sticker view's paint and erase tool: undo/redo, brush width
 * and mode. Each strip swallows touches. The width seek bar sends its progress to the sticker view
 * and to a label. The two mode menus set the highlight on one of them and choose eraser type 0 or
 * 1. Undo and redo act on the sticker view's current bitmap sticker and redraw it. The panel
 * starts with paint mode highlighted and the width taken from the sticker view.
 */
package app.panel2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.catalog.NavigationBinder;
import app.resources2.ResourceIds;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.welmerix.common.view.navigation.NavigationItem;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import listener.SeekBarListener;

import photo.editor.overlay.DoodleLayer;

public class EraserPanel implements View.OnClickListener {
    private PhotoEditorActivity activity;
    private StickerView stickerView;

    // UI
    private ViewGroup buttonPanel;
    private ViewGroup widthPanel;
    private ViewGroup modePanel;

    private NavigationItem eraserModeMenu;
    private NavigationItem paintModeMenu;
    private TextView widthText;
    private CustomSeekBar widthSeekBar;
    private ImageView undoButton;
    private ImageView redoButton;


    public EraserPanel(PhotoEditorActivity activity, View root, StickerView stickerView) {
        this.activity = activity;
        this.stickerView = stickerView;
        buttonPanel = root.findViewById(ResourceIds.eraser_history_layout);
        // Returning true consumes touches on the strip, so they do not pass to views behind it;
        // the other two strips do the same.
        buttonPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                return true;
            }
        });
        undoButton = buttonPanel.findViewById(ResourceIds.eraser_undo);
        undoButton.setOnClickListener(this);
        redoButton = buttonPanel.findViewById(ResourceIds.eraser_redo);
        redoButton.setOnClickListener(this);

        // brush width
        widthPanel = root.findViewById(ResourceIds.eraser_size_layout);
        widthPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                return true;
            }
        });
        widthSeekBar = widthPanel.findViewById(ResourceIds.eraser_size_seekbar);
        // The bar is seeded before its listener is registered, so this initial value is not echoed
        // back to the sticker view.
        widthSeekBar.setProgress(stickerView.getPaintWidthProgress());
        widthSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onStopTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows the raw progress number, the same value given to
                // setPaintWidthProgress.
                widthText.setText(String.valueOf(progress));
                stickerView.setPaintWidthProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {

            }
        });
        widthText = widthPanel.findViewById(ResourceIds.eraser_size_text);

        // eraser mode
        modePanel = root.findViewById(ResourceIds.eraser_mode_layout);
        modePanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                return true;
            }
        });
        paintModeMenu = modePanel.findViewById(ResourceIds.paint_mode);
        paintModeMenu.setOnClickListener(this);
        eraserModeMenu = modePanel.findViewById(ResourceIds.eraser_mode);
        eraserModeMenu.setOnClickListener(this);

        // Paint mode starts highlighted; only the menu highlight is set here, not the eraser type.
        NavigationBinder.setMenuSelected(activity, paintModeMenu, true);
        NavigationBinder.setMenuSelected(activity, eraserModeMenu, false);
    }

    public boolean isModePanelShown() {
        // isShown is false when the strip or any of its ancestors is not visible, as well as
        // before it is found.
        return modePanel != null && modePanel.isShown();
    }

    /**
     * All three strips are shown or hidden together.
     */
    public void setPanelsVisible(boolean visible) {
        if (visible) {
            buttonPanel.setVisibility(View.VISIBLE);
            widthPanel.setVisibility(View.VISIBLE);
            modePanel.setVisibility(View.VISIBLE);
        } else {
            buttonPanel.setVisibility(View.GONE);
            widthPanel.setVisibility(View.GONE);
            modePanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each mode tap highlights exactly one of the two menus. The paint menu passes type 0 and
        // the eraser menu passes type 1.
        if (view.getId() == ResourceIds.paint_mode) {
            NavigationBinder.setMenuSelected(activity, paintModeMenu, true);
            NavigationBinder.setMenuSelected(activity, eraserModeMenu, false);
            stickerView.setEraserType(0);
        } else if (view.getId() == ResourceIds.eraser_mode) {
            NavigationBinder.setMenuSelected(activity, paintModeMenu, false);
            NavigationBinder.setMenuSelected(activity, eraserModeMenu, true);
            stickerView.setEraserType(1);
        } else if (view.getId() == ResourceIds.eraser_undo) {
            // With no current bitmap sticker, undo does nothing; after an undo the view is
            // invalidated so the change is drawn.
            DoodleLayer sticker = stickerView.getCurrentBitmapSticker();
            if (sticker != null) {
                sticker.undo();
                stickerView.invalidate();
            }
        } else if (view.getId() == ResourceIds.eraser_redo) {
            // Redo follows the same null check and redraw as undo.
            DoodleLayer sticker = stickerView.getCurrentBitmapSticker();
            if (sticker != null) {
                sticker.redo();
                stickerView.invalidate();
            }
        }
    }
}
