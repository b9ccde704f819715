/*
 * Sticker editing controls under the collage: an opacity slider plus a menu of crop, eraser,
 * filter and glitch buttons, all acting on the sticker view's current bitmap sticker. EraserPanel
 * and FilterPagerPanel are created on first use and then reused, and this class swaps visibility
 * between its own two bars, the collage bottom bar and those panels. handleBack unwinds the open
 * layers from the top down. The slider maps 0 to 100 onto alpha 0 to 255.
 */
package collage.panels;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.catalog.ImagePicker;
import app.resources2.ResourceIds;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.view.sticker.StickerView;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import listener.SeekBarListener;
import photo.editor.overlay.DoodleLayer;

public class StickerToolPanel implements View.OnClickListener, SeekBarListener {
    private LinearLayout bottomBar;
    private View toolBar;
    private View subToolBar;
    private CollageActivity activity;
    private StickerView stickerView;
    private EraserPanel eraserPanel;
    private CustomSeekBar opacitySeekBar;
    private TextView opacityText;
    private FilterPagerPanel filterTabs;

    public StickerToolPanel(CollageActivity activity, StickerView collageView) {
        this.activity = activity;
        this.stickerView = collageView;
        bottomBar = (LinearLayout) activity.findViewById(ResourceIds.collage_bottom_bar);
        toolBar = activity.findViewById(ResourceIds.layout_sticker_opacity);
        subToolBar = activity.findViewById(ResourceIds.layout_sticker_menu);
        // Only the menu bar consumes touches here; the opacity bar lets its empty areas pass
        // touches through.
        subToolBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        opacitySeekBar = toolBar.findViewById(ResourceIds.sticker_opacity_seekbar);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        opacityText = toolBar.findViewById(ResourceIds.sticker_opacity_text);
        subToolBar.findViewById(ResourceIds.sticker_crop).setOnClickListener(this);
        subToolBar.findViewById(ResourceIds.sticker_eraser).setOnClickListener(this);
        subToolBar.findViewById(ResourceIds.sticker_filter).setOnClickListener(this);
        subToolBar.findViewById(ResourceIds.sticker_glitch).setOnClickListener(this);
    }

    public boolean isSubToolShown() {
        if (subToolBar != null && subToolBar.isShown()) {
            return true;
        }
        return false;
    }

    /**
     * Unwinds one layer per back press: the eraser first, then the filter pages, which may use the
     * press themselves such as leaving a filter list, and finally the sticker menu, which also
     * clears the view's handled sticker. Returns false when nothing was open.
     */
    public boolean handleBack() {
        if (eraserPanel != null && eraserPanel.isMenuShown()) {
            showEraserPanel(false);
            return true;
        }
        if (filterTabs != null && filterTabs.isPanelShown()) {
            if (filterTabs.consumeBack()) {
                return true;
            }
            // The mode is ignored when hiding, because showTabs only runs for a show.
            showFilterPanel(false, 0);
            return true;
        }
        if (isSubToolShown()) {
            setToolbarVisible(false);
            stickerView.setHandlingSticker(null);
            return true;
        }
        return false;
    }

    public void setToolbarVisible(boolean isVisible) {
        if (isVisible) {
            DoodleLayer current = stickerView.getCurrentBitmapSticker();
            if (current != null) {
                // Alpha is turned into a percent and truncated: alpha 128 gives 128/255*100 =
                // 50.19, shown as 50.
                opacitySeekBar.setProgress(
                    (int) (current.getAlpha() / 255f * 100f)
                );
            }
            // If the filter panel is open, closing it already makes both bars visible, so the
            // method returns early.
            if (filterTabs != null && filterTabs.isPanelShown()) {
                showFilterPanel(false, 0);
                return;
            }
            toolBar.setVisibility(View.VISIBLE);
            subToolBar.setVisibility(View.VISIBLE);
        } else {
            if (filterTabs != null && filterTabs.isPanelShown()) {
                showFilterPanel(false, 0);
            }
            toolBar.setVisibility(View.GONE);
            subToolBar.setVisibility(View.GONE);
        }
    }

    /**
     * The eraser takes the whole bottom area, so all three bars are hidden while it is open and
     * restored when it closes. The panel is created on first use and cutout mode on the view
     * follows isShow.
     */
    public void showEraserPanel(boolean isShow) {
        if (isShow) {
            bottomBar.setVisibility(View.GONE);
            toolBar.setVisibility(View.GONE);
            subToolBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            toolBar.setVisibility(View.VISIBLE);
            subToolBar.setVisibility(View.VISIBLE);
        }
        if (eraserPanel == null) {
            eraserPanel = new EraserPanel(activity, stickerView, this);
        }
        eraserPanel.setPanelVisible(isShow);
        stickerView.setCutout(isShow);
    }

    public void showFilterPanel(boolean isShow, int showMode) {
        // The panel is created even for a hide, so setPanelShown always has a target.
        if (filterTabs == null) {
            filterTabs = new FilterPagerPanel(activity, stickerView);
        }
        if (isShow) {
            toolBar.setVisibility(View.GONE);
            subToolBar.setVisibility(View.GONE);
        } else {
            toolBar.setVisibility(View.VISIBLE);
            subToolBar.setVisibility(View.VISIBLE);
        }
        if (isShow) {
            // showTabs must run before setPanelShown so that the refresh covers the pages listed
            // for this mode.
            filterTabs.showTabs(showMode);
        }
        filterTabs.setPanelShown(isShow);
    }

    @Override
    public void onStopTracking(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        opacityText.setText(String.valueOf(progress));
        // Programmatic changes, such as the seeding in setToolbarVisible, only update the label
        // and do not touch the sticker.
        if (!fromUser) {
            return;
        }
        if (stickerView.getCurrentBitmapSticker() != null) {
            // Percent back to alpha with truncation: 50 gives 50*255/100 = 127.5, stored as 127.
            stickerView.getCurrentBitmapSticker().setAlpha((int) ((float) (progress * 255) / 100f));
            stickerView.invalidate();
        }
    }

    @Override
    public void onStartTracking(SeekBar seekBar) {
    }

    @Override
    public void onClick(View v) {
        DoodleLayer sticker = stickerView.getCurrentBitmapSticker();
        // Every menu button does nothing when no bitmap sticker is current.
        if (sticker == null) {
            return;
        }
        int viewId = v.getId();
        if (viewId == ResourceIds.sticker_crop) {
            // Crop passes 97, the sticker's source path and its crop config to
            // ImagePicker.cropPhoto.
            ImagePicker.cropPhoto(activity, 97, sticker.getSourcePath(), sticker.getCropConfig());
        } else if (viewId == ResourceIds.sticker_eraser) {
            showEraserPanel(true);
        } else if (viewId == ResourceIds.sticker_filter) {
            // Filter opens every configured tab starting on the filter page (mode 100); glitch
            // opens the glitch page alone (mode 105).
            showFilterPanel(true, 100);
        } else if (viewId == ResourceIds.sticker_glitch) {
            showFilterPanel(true, 105);
        }
    }
}
