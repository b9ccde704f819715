/*
 * Runs the sticker eraser screen from three layouts that already sit in the activity's view tree:
 * a top bar with cancel, apply, undo and redo, a brush-size slider, and an erase/restore menu. The
 * constructor looks them up once, and setPanelVisible shows or hides all three together. Every
 * click acts on the sticker view's current bitmap sticker: cancel clears its edit history, apply
 * commits it, undo and redo step through it, and the two tabs set the view's eraser type. Cancel
 * and apply both hand control back to the owning StickerToolPanel through showEraserPanel(false),
 * which also ends cutout mode.
 */
package collage.panels;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.catalog.NavigationBinder;
import app.resources2.ResourceIds;

import com.prisario.photoeditor.activity.CollageActivity;
import android.view.View;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import listener.SeekBarListener;
import photo.editor.overlay.DoodleLayer;

public class EraserPanel implements View.OnClickListener {

    private ViewGroup topLayout;
    private ViewGroup menuLayout;
    private ViewGroup sizeLayout;
    private TextView sizeValueText;
    private View eraseTab;
    private View restoreTab;
    private CustomSeekBar sizeSeekBar;
    private StickerView stickerView;
    private CollageActivity activity;
    private StickerToolPanel parent;

    public EraserPanel(CollageActivity activity, StickerView collageView, StickerToolPanel parent) {
        this.activity = activity;
        this.stickerView = collageView;
        this.parent = parent;
        topLayout = (ViewGroup) activity.findViewById(ResourceIds.layout_eraser_top);
        // Returning true consumes every touch on the bar, so taps on empty parts of it do not fall
        // through to the sticker view underneath.
        topLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        topLayout.findViewById(ResourceIds.eraser_cancel).setOnClickListener(this);
        topLayout.findViewById(ResourceIds.eraser_apply).setOnClickListener(this);
        topLayout.findViewById(ResourceIds.eraser_undo).setOnClickListener(this);
        topLayout.findViewById(ResourceIds.eraser_redo).setOnClickListener(this);
        sizeLayout = (ViewGroup) activity.findViewById(ResourceIds.layout_eraser_size);
        sizeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        sizeSeekBar = sizeLayout.findViewById(ResourceIds.eraser_size_seekbar);
        // The slider is seeded before its listener is attached, and sizeValueText is only looked
        // up further down, so this call must stay above the listener registration or
        // onProgressChanged would run while the text view is still null.
        sizeSeekBar.setProgress(collageView.getPaintWidthProgress());
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onStopTracking(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The raw slider value is used both as the shown number and as the view's width
                // progress, with no scaling here.
                sizeValueText.setText(String.valueOf(progress));
                collageView.setPaintWidthProgress(progress);
            }

            @Override
            public void onStartTracking(SeekBar seekBar) {
            }
        });
        sizeValueText = sizeLayout.findViewById(ResourceIds.eraser_size_text);
        menuLayout = (ViewGroup) activity.findViewById(ResourceIds.layout_eraser_menu);
        menuLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        eraseTab = menuLayout.findViewById(ResourceIds.eraser_erase);
        eraseTab.setOnClickListener(this);
        restoreTab = menuLayout.findViewById(ResourceIds.eraser_restore);
        restoreTab.setOnClickListener(this);
        // The menu opens with erase highlighted and restore not; the view's eraser type itself is
        // not set here.
        NavigationBinder.setMenuSelected(activity, eraseTab, true);
        NavigationBinder.setMenuSelected(activity, restoreTab, false);
    }

    /**
     * Returns true only when the menu exists and it and all its ancestors are visible;
     * StickerToolPanel.handleBack uses this to decide whether a back press closes the eraser.
     */
    public boolean isMenuShown() {
        if (menuLayout != null && menuLayout.isShown()) {
            return true;
        }
        return false;
    }

    /**
     * GONE is used rather than INVISIBLE, so the hidden bars also give up their layout space.
     */
    public void setPanelVisible(boolean isShow) {
        if (isShow) {
            topLayout.setVisibility(View.VISIBLE);
            sizeLayout.setVisibility(View.VISIBLE);
            menuLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.GONE);
            menuLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every button, including the erase/restore tabs, does nothing when no bitmap sticker is
        // current.
        DoodleLayer sticker = stickerView.getCurrentBitmapSticker();
        if (sticker == null) {
            return;
        }
        int viewId = v.getId();
        if (viewId == ResourceIds.eraser_cancel) {
            // Cancel discards the pending eraser strokes, redraws, and closes the panel through
            // the parent, which restores the sticker bars.
            sticker.clearHistory();
            stickerView.invalidate();
            parent.showEraserPanel(false);
        }else if (viewId == ResourceIds.eraser_apply){
            // Apply keeps the strokes by committing the history, then closes the panel the same
            // way as cancel.
            sticker.commitHistory();
            stickerView.invalidate();
            parent.showEraserPanel(false);
        } else if (viewId == ResourceIds.eraser_erase) {
            NavigationBinder.setMenuSelected(activity, eraseTab, true);
            NavigationBinder.setMenuSelected(activity, restoreTab, false);
            // Erase passes type 0 to the view and restore passes type 1, with the tab highlights
            // swapped to match.
            stickerView.setEraserType(0);
        } else if (viewId == ResourceIds.eraser_restore) {
            NavigationBinder.setMenuSelected(activity, eraseTab, false);
            NavigationBinder.setMenuSelected(activity, restoreTab, true);
            stickerView.setEraserType(1);
        } else if (viewId == ResourceIds.eraser_undo) {
            // Undo and redo only move through the sticker's history and redraw; the panel stays
            // open.
            sticker.undo();
            stickerView.invalidate();
        } else if (viewId == ResourceIds.eraser_redo) {
            sticker.redo();
            stickerView.invalidate();
        }
    }
}
