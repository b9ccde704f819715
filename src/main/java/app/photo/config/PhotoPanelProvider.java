/*
 * Declares what the photo-select screen needs from its menu config. Each getter returns the
 * FilterItemInfo entries for one menu, tab row or tool list: stitch, collage, fit, mirror,
 * template, text, crop and others. Two methods decide whether an extra panel appears and put it
 * into the given container of PhotoSelectActivity.
 */
package app.photo.config;

import android.widget.LinearLayout;

import com.prisario.photoeditor.activity.PhotoSelectActivity;

import java.util.List;

public interface PhotoPanelProvider {
    List<FilterItemInfo> getStitchMenu();
    List<FilterItemInfo> getShopTabs();
    List<FilterItemInfo> getMultiFitMenu();
    List<FilterItemInfo> getAdjustList();
    List<FilterItemInfo> getStitchToolbarItems();
    List<FilterItemInfo> getFilterTabs();
    List<FilterItemInfo> getSkinList();
    List<FilterItemInfo> getMirrorTabs();
    List<FilterItemInfo> getFreestyleMenu();
    List<FilterItemInfo> getTextList();
    List<FilterItemInfo> getFreestyleToolbarItems();
    List<FilterItemInfo> getFitBorderTabs();
    List<FilterItemInfo> getTemplateMenu();
    List<FilterItemInfo> getMosaicList();
    List<FilterItemInfo> getTextureList();
    List<FilterItemInfo> getOverlayList();
    List<FilterItemInfo> getLightList();
    List<FilterItemInfo> getBackgroundTabs();
    List<FilterItemInfo> getGlitchList();
    List<FilterItemInfo> getPaintList();
    List<FilterItemInfo> getCollageList();
    List<FilterItemInfo> getPosterList();
    List<FilterItemInfo> getCollageMenu();
    List<FilterItemInfo> getFitMenu();

    /**
     * Reports whether the extra panel should be shown at all.
     */
    boolean isPanelVisible();
    /**
     * Places the panel into the given layout of the select activity.
     */
    void attachPanel(PhotoSelectActivity activity, LinearLayout container);
    List<FilterItemInfo> getCropList();
    List<FilterItemInfo> getRotateList();
}
