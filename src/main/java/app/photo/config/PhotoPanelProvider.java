package app.photo.config;

import android.widget.LinearLayout;

import com.prisario.photoeditor.activity.PhotoSelectActivity;

import java.util.List;

/**
 * There is one list per editor tool. The panel's visibility and attachment to the select screen's
 * container are handled here too.
 */
public interface PhotoPanelProvider {
    List<FilterItemInfo> getFavoriteList();
    List<FilterItemInfo> getRecentList();
    List<FilterItemInfo> getFilterList();
    List<FilterItemInfo> getAdjustList();
    List<FilterItemInfo> getEffectList();
    List<FilterItemInfo> getFrameList();
    List<FilterItemInfo> getSkinList();
    List<FilterItemInfo> getBlurList();
    List<FilterItemInfo> getStickerList();
    List<FilterItemInfo> getTextList();
    List<FilterItemInfo> getShapeList();
    List<FilterItemInfo> getBorderList();
    List<FilterItemInfo> getDoodleList();
    List<FilterItemInfo> getMosaicList();
    List<FilterItemInfo> getTextureList();
    List<FilterItemInfo> getOverlayList();
    List<FilterItemInfo> getLightList();
    List<FilterItemInfo> getColorList();
    List<FilterItemInfo> getGlitchList();
    List<FilterItemInfo> getPaintList();
    List<FilterItemInfo> getCollageList();
    List<FilterItemInfo> getPosterList();
    List<FilterItemInfo> getPresetList();
    List<FilterItemInfo> getSpecialList();

    boolean isPanelVisible();
    /**
     * The panel is added into a LinearLayout owned by the photo select screen.
     */
    void attachPanel(PhotoSelectActivity activity, LinearLayout container);
    List<FilterItemInfo> getCropList();
    List<FilterItemInfo> getRotateList();
}
