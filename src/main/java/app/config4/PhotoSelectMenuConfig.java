/*
 * Supplies the photo-select screen's panel with fixed menus and tab lists, and connects that
 * panel's views to the hosting activity. Each list method builds a new ArrayList of FilterItemInfo
 * entries, added in display order, and each entry takes an integer id, a ResourceIdTable value or
 * 0, and a ResourceIds2 value. Many methods reuse the same triples, and five of them simply return
 * getMirrorTabs(). attachPanel is the only method that works with views: it sets click listeners
 * and fills a text view with a hint whose keyword is coloured. The class keeps no fields, so its
 * methods can be called in any order and as often as needed.
 */
package app.config4;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prisario.photoeditor.activity.PhotoSelectActivity;

import java.util.ArrayList;
import java.util.List;

import app.photo.config.FilterItemInfo;
import app.photo.config.PhotoPanelProvider;
import app.resources2.ColorIds;
import app.resources2.ResourceIdTable;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;

/**
 * Holds no state, and every answer is rebuilt from constants on each call, so one instance serves
 * any number of callers.
 */
public class PhotoSelectMenuConfig implements PhotoPanelProvider {

    @Override
    public List<FilterItemInfo> getStitchMenu() {
        // Ids run 0, 1, then 100, 101, 105, then 2, 3, 4, so an item's id is not its position. The
        // entry at index 2 has id 100 and the one at index 5 has id 2, which means lookup by index
        // and lookup by id give different items from index 2 onward.
        List<FilterItemInfo> favorites = new ArrayList<>();
        favorites.add(new FilterItemInfo(0, ResourceIdTable.favoriteFirstIcon, ResourceIds2.favoriteFirstLabel));
        favorites.add(new FilterItemInfo(1, ResourceIdTable.favoriteSecondIcon, ResourceIds2.favoriteSecondLabel));
        // Ids 100, 101 and 105 carry the favoriteThird, favoriteFourth and favoriteFifth
        // icon-and-label pairs here and in every other list that uses those icons, so those three
        // items keep the same ids in every menu that shows them.
        favorites.add(new FilterItemInfo(100, ResourceIdTable.favoriteThirdIcon, ResourceIds2.favoriteThirdLabel));
        favorites.add(new FilterItemInfo(101, ResourceIdTable.favoriteFourthIcon, ResourceIds2.favoriteFourthLabel));
        favorites.add(new FilterItemInfo(105, ResourceIdTable.favoriteFifthIcon, ResourceIds2.favoriteFifthLabel));
        favorites.add(new FilterItemInfo(2, ResourceIdTable.favoriteSixthIcon, ResourceIds2.favoriteSixthLabel));
        favorites.add(new FilterItemInfo(3, ResourceIdTable.favoriteSeventhIcon, ResourceIds2.favoriteSeventhLabel));
        favorites.add(new FilterItemInfo(4, ResourceIdTable.favoriteEighthIcon, ResourceIds2.favoriteEighthLabel));
        // A new list is built on every call, so a caller may sort, trim or add to it without
        // changing what the next call returns.
        return favorites;
    }

    @Override
    public List<FilterItemInfo> getShopTabs() {
        List<FilterItemInfo> moreItemList = new ArrayList<>();
        // Tab entries pass 0 as the second argument, so each carries only a label; here the ids
        // equal the positions 0 to 5.
        moreItemList.add(new FilterItemInfo(0, 0, ResourceIds2.recentFirstLabel));
        moreItemList.add(new FilterItemInfo(1, 0, ResourceIds2.favoriteSixthLabel));
        moreItemList.add(new FilterItemInfo(2, 0, ResourceIds2.recentThirdLabel));
        moreItemList.add(new FilterItemInfo(3, 0, ResourceIds2.favoriteSeventhLabel));
        moreItemList.add(new FilterItemInfo(4, 0, ResourceIds2.recentFifthLabel));
        moreItemList.add(new FilterItemInfo(5, 0, ResourceIds2.recentSixthLabel));
        return moreItemList;
    }

    @Override
    public List<FilterItemInfo> getMultiFitMenu() {
        List<FilterItemInfo> moreItemList = new ArrayList<>();
        // Four entries whose ids equal their positions 0 to 3. getFitMenu repeats these four
        // triples after a leading stickerFirst entry, which raises each of their ids by one.
        moreItemList.add(new FilterItemInfo(0, ResourceIdTable.recentFifthIcon, ResourceIds2.recentFifthLabel));
        moreItemList.add(new FilterItemInfo(1, ResourceIdTable.filterSecondIcon, ResourceIds2.filterSecondLabel));
        moreItemList.add(new FilterItemInfo(2, ResourceIdTable.filterThirdIcon, ResourceIds2.filterThirdLabel));
        moreItemList.add(new FilterItemInfo(3, ResourceIdTable.filterFourthIcon, ResourceIds2.filterFourthLabel));
        return moreItemList;
    }

    @Override
    public List<FilterItemInfo> getAdjustList() {
        List<FilterItemInfo> moreItemList = new ArrayList<>();
        // Ids go 0, 1, 100, 101, 105, 2, so the 100-series sits between the first two entries and
        // the last, and the last item, at index 5, has id 2.
        moreItemList.add(new FilterItemInfo(0, ResourceIdTable.adjustFirstIcon, ResourceIds2.adjustFirstLabel));
        moreItemList.add(new FilterItemInfo(1, ResourceIdTable.filterSecondIcon, ResourceIds2.filterSecondLabel));
        moreItemList.add(new FilterItemInfo(100, ResourceIdTable.favoriteThirdIcon, ResourceIds2.favoriteThirdLabel));
        moreItemList.add(new FilterItemInfo(101, ResourceIdTable.favoriteFourthIcon, ResourceIds2.favoriteFourthLabel));
        moreItemList.add(new FilterItemInfo(105, ResourceIdTable.favoriteFifthIcon, ResourceIds2.favoriteFifthLabel));
        moreItemList.add(new FilterItemInfo(2, ResourceIdTable.favoriteSecondIcon, ResourceIds2.favoriteSecondLabel));
        return moreItemList;
    }

    @Override
    public List<FilterItemInfo> getStitchToolbarItems() {
        List<FilterItemInfo> moreItemList = new ArrayList<>();
        // The three 100-series entries lead this list, so ids 0 to 6 start at index 3: id 0 is at
        // index 3 and id 6 at index 9, ten items in all.
        moreItemList.add(new FilterItemInfo(100, ResourceIdTable.favoriteThirdIcon, ResourceIds2.favoriteThirdLabel));
        moreItemList.add(new FilterItemInfo(101, ResourceIdTable.favoriteFourthIcon, ResourceIds2.favoriteFourthLabel));
        moreItemList.add(new FilterItemInfo(105, ResourceIdTable.favoriteFifthIcon, ResourceIds2.favoriteFifthLabel));
        moreItemList.add(new FilterItemInfo(0, ResourceIdTable.effectFourthIcon, ResourceIds2.effectFourthLabel));
        moreItemList.add(new FilterItemInfo(1, ResourceIdTable.adjustFirstIcon, ResourceIds2.adjustFirstLabel));
        moreItemList.add(new FilterItemInfo(2, ResourceIdTable.effectSixthIcon, ResourceIds2.effectSixthLabel));
        moreItemList.add(new FilterItemInfo(3, ResourceIdTable.effectSeventhIcon, ResourceIds2.effectSeventhLabel));
        moreItemList.add(new FilterItemInfo(4, ResourceIdTable.effectEighthIcon, ResourceIds2.effectEighthLabel));
        moreItemList.add(new FilterItemInfo(5, ResourceIdTable.effectNinthIcon, ResourceIds2.effectNinthLabel));
        moreItemList.add(new FilterItemInfo(6, ResourceIdTable.effectTenthIcon, ResourceIds2.effectTenthLabel));
        return moreItemList;
    }

    @Override
    public List<FilterItemInfo> getFilterTabs() {
        List<FilterItemInfo> moreItemList = new ArrayList<>();
        // Three label-only tabs with ids 0 to 2. getSkinList, getTextList and getRotateList build
        // the same three triples, each as its own new list.
        moreItemList.add(new FilterItemInfo(0, 0, ResourceIds2.frameFirstLabel));
        moreItemList.add(new FilterItemInfo(1, 0, ResourceIds2.frameSecondLabel));
        moreItemList.add(new FilterItemInfo(2, 0, ResourceIds2.frameThirdLabel));
        return moreItemList;
    }

    @Override
    public void attachPanel(PhotoSelectActivity activity, LinearLayout container) {
        // The activity is passed where a View.OnClickListener is expected, so taps on the whole
        // container and on the button below both go to the same activity callback.
        container.setOnClickListener(activity);
        // findViewById searches only the container's own subtree. If the layout lacks this id, the
        // result is null and the next line throws a NullPointerException, so the container has to
        // hold both the button and the text view.
        View btnGetProject = container.findViewById(ResourceIds.btnGetProject);
        btnGetProject.setOnClickListener(activity);
        TextView txtSelect = container.findViewById(ResourceIds.txtSelect);
        // The keyword string is fetched twice. First it is the format argument that getString
        // substitutes into the format resource. Then it is fetched on its own so that its place
        // inside the formatted text can be found.
        String allKey = activity.getString(ResourceIds2.selectHintFormat, activity.getString(ResourceIds2.selectHintKeyword));
        String projectKey = activity.getString(ResourceIds2.selectHintKeyword);
        // Colour the keyword inside the hint text
        SpannableString spannableString = new SpannableString(allKey);
        // indexOf returns the first match only, so if the format text already holds the keyword
        // before the substituted copy, that earlier copy is the one coloured. For a formatted text
        // of "Select a Project" and the keyword "Project", start is 9 and end is 9 + 7 = 16. If
        // the keyword is absent, both calls return -1 and setSpan rejects the range with an
        // IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, ColorIds.highlight)), allKey.indexOf(projectKey),
                allKey.indexOf(projectKey) + projectKey.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // setText receives the SpannableString itself, so the colour span stays on the displayed
        // text; passing a plain String here would show the hint uncoloured.
        txtSelect.setText(spannableString);
    }

    @Override
    public List<FilterItemInfo> getSkinList() {
        // Same three label-only triples as getFilterTabs, built as a separate list, so changing
        // one returned list never shows up in another.
        List<FilterItemInfo> skins = new ArrayList<>();
        skins.add(new FilterItemInfo(0, 0, ResourceIds2.frameFirstLabel));
        skins.add(new FilterItemInfo(1, 0, ResourceIds2.frameSecondLabel));
        skins.add(new FilterItemInfo(2, 0, ResourceIds2.frameThirdLabel));
        return skins;
    }

    @Override
    public List<FilterItemInfo> getMirrorTabs() {
        // Two label-only entries with ids 0 and 1. They reuse the favoriteThird and favoriteFourth
        // labels, but with ids 0 and 1 instead of the 100 and 101 that those labels carry in the
        // icon menus. getMosaicList, getTextureList, getLightList, getGlitchList and getPosterList
        // all return this method's result, so editing this list changes those five as well. Each
        // call still gets its own ArrayList.
        List<FilterItemInfo> blurs = new ArrayList<>();
        blurs.add(new FilterItemInfo(0, 0, ResourceIds2.favoriteThirdLabel));
        blurs.add(new FilterItemInfo(1, 0, ResourceIds2.favoriteFourthLabel));
        return blurs;
    }

    @Override
    public List<FilterItemInfo> getFreestyleMenu() {
        // Fourteen entries: ids 0 to 4 come first, then the 100-series, then ids 5 to 10, so id 5
        // sits at index 8 and id 10 at index 13.
        List<FilterItemInfo> stickers = new ArrayList<>();
        stickers.add(new FilterItemInfo(0, ResourceIdTable.stickerFirstIcon, ResourceIds2.stickerFirstLabel));
        stickers.add(new FilterItemInfo(1, ResourceIdTable.recentFirstIcon, ResourceIds2.recentFirstLabel));
        stickers.add(new FilterItemInfo(2, ResourceIdTable.stickerThirdIcon, ResourceIds2.stickerThirdLabel));
        stickers.add(new FilterItemInfo(3, ResourceIdTable.filterSecondIcon, ResourceIds2.filterSecondLabel));
        stickers.add(new FilterItemInfo(4, ResourceIdTable.stickerFifthIcon, ResourceIds2.recentFifthLabel));
        stickers.add(new FilterItemInfo(100, ResourceIdTable.favoriteThirdIcon, ResourceIds2.favoriteThirdLabel));
        stickers.add(new FilterItemInfo(101, ResourceIdTable.favoriteFourthIcon, ResourceIds2.favoriteFourthLabel));
        stickers.add(new FilterItemInfo(105, ResourceIdTable.favoriteFifthIcon, ResourceIds2.favoriteFifthLabel));
        stickers.add(new FilterItemInfo(5, ResourceIdTable.favoriteSixthIcon, ResourceIds2.favoriteSixthLabel));
        stickers.add(new FilterItemInfo(6, ResourceIdTable.favoriteEighthIcon, ResourceIds2.favoriteEighthLabel));
        stickers.add(new FilterItemInfo(7, ResourceIdTable.favoriteSeventhIcon, ResourceIds2.favoriteSeventhLabel));
        stickers.add(new FilterItemInfo(8, ResourceIdTable.recentSixthIcon, ResourceIds2.recentSixthLabel));
        stickers.add(new FilterItemInfo(9, ResourceIdTable.favoriteSecondIcon, ResourceIds2.favoriteSecondLabel));
        stickers.add(new FilterItemInfo(10, ResourceIdTable.stickerFourteenthIcon, ResourceIds2.stickerFourteenthLabel));
        return stickers;
    }

    @Override
    public boolean isPanelVisible() {
        // Always true, with nothing checked, since the class holds no state that could change the
        // answer.
        return true;
    }

    @Override
    public List<FilterItemInfo> getTextList() {
        List<FilterItemInfo> beauty = new ArrayList<>();
        // Same three label-only triples as getFilterTabs, ids 0 to 2, in a list of its own.
        beauty.add(new FilterItemInfo(0, 0, ResourceIds2.frameFirstLabel));
        beauty.add(new FilterItemInfo(1, 0, ResourceIds2.frameSecondLabel));
        beauty.add(new FilterItemInfo(2, 0, ResourceIds2.frameThirdLabel));
        return beauty;
    }

    @Override
    public List<FilterItemInfo> getFreestyleToolbarItems() {
        List<FilterItemInfo> shapes = new ArrayList<>();
        // Eleven entries: ids 0 and 1, then the 100-series, then ids 2 to 7, so id 2 is at index 5
        // and id 7 at index 10.
        shapes.add(new FilterItemInfo(0, ResourceIdTable.shapeFirstIcon, ResourceIds2.shapeFirstLabel));
        shapes.add(new FilterItemInfo(1, ResourceIdTable.filterSecondIcon, ResourceIds2.filterSecondLabel));
        shapes.add(new FilterItemInfo(100, ResourceIdTable.favoriteThirdIcon, ResourceIds2.favoriteThirdLabel));
        shapes.add(new FilterItemInfo(101, ResourceIdTable.favoriteFourthIcon, ResourceIds2.favoriteFourthLabel));
        shapes.add(new FilterItemInfo(105, ResourceIdTable.favoriteFifthIcon, ResourceIds2.favoriteFifthLabel));
        shapes.add(new FilterItemInfo(2, ResourceIdTable.effectFourthIcon, ResourceIds2.effectFourthLabel));
        shapes.add(new FilterItemInfo(3, ResourceIdTable.effectSixthIcon, ResourceIds2.effectSixthLabel));
        shapes.add(new FilterItemInfo(4, ResourceIdTable.adjustFirstIcon, ResourceIds2.adjustFirstLabel));
        shapes.add(new FilterItemInfo(5, ResourceIdTable.effectSeventhIcon, ResourceIds2.effectSeventhLabel));
        shapes.add(new FilterItemInfo(6, ResourceIdTable.effectEighthIcon, ResourceIds2.effectEighthLabel));
        shapes.add(new FilterItemInfo(7, ResourceIdTable.effectNinthIcon, ResourceIds2.effectNinthLabel));
        return shapes;
    }

    @Override
    public List<FilterItemInfo> getFitBorderTabs() {
        List<FilterItemInfo> borders = new ArrayList<>();
        // Two label-only tabs with ids equal to their positions 0 and 1.
        borders.add(new FilterItemInfo(0, 0, ResourceIds2.borderFirstLabel));
        borders.add(new FilterItemInfo(1, 0, ResourceIds2.borderSecondLabel));
        return borders;
    }

    @Override
    public List<FilterItemInfo> getMosaicList() {
        // Delegates to getMirrorTabs, so each call returns a new two-item list.
        return getMirrorTabs();
    }

    @Override
    public List<FilterItemInfo> getTemplateMenu() {
        List<FilterItemInfo> doodles = new ArrayList<>();
        // Thirteen entries: id 0, then the 100-series at indexes 1 to 3, then ids 1 to 9 at
        // indexes 4 to 12. For any id from 1 to 9, the index is the id plus 3; for example, id 4
        // is at index 7.
        doodles.add(new FilterItemInfo(0, ResourceIdTable.adjustFirstIcon, ResourceIds2.adjustFirstLabel));
        doodles.add(new FilterItemInfo(100, ResourceIdTable.favoriteThirdIcon, ResourceIds2.favoriteThirdLabel));
        doodles.add(new FilterItemInfo(101, ResourceIdTable.favoriteFourthIcon, ResourceIds2.favoriteFourthLabel));
        doodles.add(new FilterItemInfo(105, ResourceIdTable.favoriteFifthIcon, ResourceIds2.favoriteFifthLabel));
        doodles.add(new FilterItemInfo(1, ResourceIdTable.effectSeventhIcon, ResourceIds2.effectSeventhLabel));
        doodles.add(new FilterItemInfo(2, ResourceIdTable.effectEighthIcon, ResourceIds2.effectEighthLabel));
        doodles.add(new FilterItemInfo(3, ResourceIdTable.doodleSeventhIcon, ResourceIds2.doodleSeventhLabel));
        doodles.add(new FilterItemInfo(4, ResourceIdTable.doodleEighthIcon, ResourceIds2.doodleEighthLabel));
        doodles.add(new FilterItemInfo(5, ResourceIdTable.doodleNinthIcon, ResourceIds2.doodleNinthLabel));
        doodles.add(new FilterItemInfo(6, ResourceIdTable.doodleTenthIcon, ResourceIds2.doodleTenthLabel));
        doodles.add(new FilterItemInfo(7, ResourceIdTable.effectSixthIcon, ResourceIds2.effectSixthLabel));
        doodles.add(new FilterItemInfo(8, ResourceIdTable.effectFourthIcon, ResourceIds2.effectFourthLabel));
        doodles.add(new FilterItemInfo(9, ResourceIdTable.effectNinthIcon, ResourceIds2.effectNinthLabel));
        return doodles;
    }

    @Override
    public List<FilterItemInfo> getCropList() {
        List<FilterItemInfo> doodles = new ArrayList<>();
        // Matches getFreestyleMenu entry for entry, with the same ids, except that the id 2 and id
        // 10 entries are not added, giving twelve items. Positions therefore differ between the
        // two: id 3 is at index 2 here but at index 3 there.
        doodles.add(new FilterItemInfo(0, ResourceIdTable.stickerFirstIcon, ResourceIds2.stickerFirstLabel));
        doodles.add(new FilterItemInfo(1, ResourceIdTable.recentFirstIcon, ResourceIds2.recentFirstLabel));
        doodles.add(new FilterItemInfo(3, ResourceIdTable.filterSecondIcon, ResourceIds2.filterSecondLabel));
        doodles.add(new FilterItemInfo(4, ResourceIdTable.stickerFifthIcon, ResourceIds2.recentFifthLabel));
        doodles.add(new FilterItemInfo(100, ResourceIdTable.favoriteThirdIcon, ResourceIds2.favoriteThirdLabel));
        doodles.add(new FilterItemInfo(101, ResourceIdTable.favoriteFourthIcon, ResourceIds2.favoriteFourthLabel));
        doodles.add(new FilterItemInfo(105, ResourceIdTable.favoriteFifthIcon, ResourceIds2.favoriteFifthLabel));
        doodles.add(new FilterItemInfo(5, ResourceIdTable.favoriteSixthIcon, ResourceIds2.favoriteSixthLabel));
        doodles.add(new FilterItemInfo(6, ResourceIdTable.favoriteEighthIcon, ResourceIds2.favoriteEighthLabel));
        doodles.add(new FilterItemInfo(7, ResourceIdTable.favoriteSeventhIcon, ResourceIds2.favoriteSeventhLabel));
        doodles.add(new FilterItemInfo(8, ResourceIdTable.recentSixthIcon, ResourceIds2.recentSixthLabel));
        doodles.add(new FilterItemInfo(9, ResourceIdTable.favoriteSecondIcon, ResourceIds2.favoriteSecondLabel));
        return doodles;
    }

    @Override
    public List<FilterItemInfo> getRotateList() {
        List<FilterItemInfo> doodles = new ArrayList<>();
        // Same three label-only triples as getFilterTabs, with ids 0 to 2.
        doodles.add(new FilterItemInfo(0, 0, ResourceIds2.frameFirstLabel));
        doodles.add(new FilterItemInfo(1, 0, ResourceIds2.frameSecondLabel));
        doodles.add(new FilterItemInfo(2, 0, ResourceIds2.frameThirdLabel));
        return doodles;
    }

    @Override
    public List<FilterItemInfo> getTextureList() {
        // Returns getMirrorTabs' two entries in a new list.
        return getMirrorTabs();
    }

    @Override
    public List<FilterItemInfo> getOverlayList() {
        List<FilterItemInfo> overlays = new ArrayList<>();
        // The 100-series leads this list, so ids 0 to 2 sit at indexes 3 to 5.
        overlays.add(new FilterItemInfo(100, ResourceIdTable.favoriteThirdIcon, ResourceIds2.favoriteThirdLabel));
        overlays.add(new FilterItemInfo(101, ResourceIdTable.favoriteFourthIcon, ResourceIds2.favoriteFourthLabel));
        overlays.add(new FilterItemInfo(105, ResourceIdTable.favoriteFifthIcon, ResourceIds2.favoriteFifthLabel));
        overlays.add(new FilterItemInfo(0, ResourceIdTable.overlayFourthIcon, ResourceIds2.overlayFourthLabel));
        overlays.add(new FilterItemInfo(1, ResourceIdTable.recentSixthIcon, ResourceIds2.recentSixthLabel));
        overlays.add(new FilterItemInfo(2, ResourceIdTable.favoriteSecondIcon, ResourceIds2.favoriteSecondLabel));
        return overlays;
    }

    @Override
    public List<FilterItemInfo> getLightList() {
        // Returns getMirrorTabs' two entries, ids 0 and 1.
        return getMirrorTabs();
    }

    @Override
    public List<FilterItemInfo> getBackgroundTabs() {
        List<FilterItemInfo> colors = new ArrayList<>();
        // Unlike the other tab lists, whose second argument is 0, these three tabs carry an icon
        // as well as a label; ids 0 to 2 match their positions.
        colors.add(new FilterItemInfo(0, ResourceIdTable.frameSecondIcon, ResourceIds2.frameSecondLabel));
        colors.add(new FilterItemInfo(1, ResourceIdTable.colorSecondIcon, ResourceIds2.colorSecondLabel));
        colors.add(new FilterItemInfo(2, ResourceIdTable.colorThirdIcon, ResourceIds2.colorThirdLabel));
        return colors;
    }

    @Override
    public List<FilterItemInfo> getGlitchList() {
        // Returns getMirrorTabs' two entries; a change there shows here too.
        return getMirrorTabs();
    }

    @Override
    public List<FilterItemInfo> getPaintList() {
        List<FilterItemInfo> paints = new ArrayList<>();
        // Two label-only entries, ids 0 and 1, using the second and third of the getFilterTabs
        // labels.
        paints.add(new FilterItemInfo(0, 0, ResourceIds2.frameSecondLabel));
        paints.add(new FilterItemInfo(1, 0, ResourceIds2.frameThirdLabel));
        return paints;
    }

    @Override
    public List<FilterItemInfo> getCollageList() {
        List<FilterItemInfo> collages = new ArrayList<>();
        // Seventeen entries: ids 0 to 4, then the 100-series at indexes 5 to 7, then ids 5 to 13
        // at indexes 8 to 16. From id 5 on, the index is the id plus 3; for example, id 13 is at
        // index 16.
        collages.add(new FilterItemInfo(0, ResourceIdTable.recentSixthIcon, ResourceIds2.recentSixthLabel));
        collages.add(new FilterItemInfo(1, ResourceIdTable.effectSixthIcon, ResourceIds2.effectSixthLabel));
        collages.add(new FilterItemInfo(2, ResourceIdTable.favoriteSeventhIcon, ResourceIds2.favoriteSeventhLabel));
        collages.add(new FilterItemInfo(3, ResourceIdTable.overlayFourthIcon, ResourceIds2.overlayFourthLabel));
        collages.add(new FilterItemInfo(4, ResourceIdTable.collageFifthIcon, ResourceIds2.collageFifthLabel));
        collages.add(new FilterItemInfo(100, ResourceIdTable.favoriteThirdIcon, ResourceIds2.favoriteThirdLabel));
        collages.add(new FilterItemInfo(101, ResourceIdTable.favoriteFourthIcon, ResourceIds2.favoriteFourthLabel));
        collages.add(new FilterItemInfo(105, ResourceIdTable.favoriteFifthIcon, ResourceIds2.favoriteFifthLabel));
        collages.add(new FilterItemInfo(5, ResourceIdTable.favoriteSixthIcon, ResourceIds2.favoriteSixthLabel));
        collages.add(new FilterItemInfo(6, ResourceIdTable.recentThirdIcon, ResourceIds2.recentThirdLabel));
        collages.add(new FilterItemInfo(7, ResourceIdTable.favoriteEighthIcon, ResourceIds2.favoriteEighthLabel));
        collages.add(new FilterItemInfo(8, ResourceIdTable.effectFourthIcon, ResourceIds2.effectFourthLabel));
        collages.add(new FilterItemInfo(9, ResourceIdTable.frameFirstIcon, ResourceIds2.frameFirstLabel));
        collages.add(new FilterItemInfo(10, ResourceIdTable.collageFourteenthIcon, ResourceIds2.collageFourteenthLabel));
        collages.add(new FilterItemInfo(11, ResourceIdTable.favoriteSecondIcon, ResourceIds2.favoriteSecondLabel));
        collages.add(new FilterItemInfo(12, ResourceIdTable.collageSixteenthIcon, ResourceIds2.collageSixteenthLabel));
        collages.add(new FilterItemInfo(13, ResourceIdTable.borderFirstIcon, ResourceIds2.borderFirstLabel));
        return collages;
    }

    @Override
    public List<FilterItemInfo> getPosterList() {
        // Returns getMirrorTabs' two entries, like the four other delegating methods.
        return getMirrorTabs();
    }

    @Override
    public List<FilterItemInfo> getCollageMenu() {
        List<FilterItemInfo> presets = new ArrayList<>();
        // Fifteen entries: ids 0 and 1, then the 100-series at indexes 2 to 4, then ids 2 to 11 at
        // indexes 5 to 14. From id 2 on, the index is the id plus 3.
        presets.add(new FilterItemInfo(0, ResourceIdTable.presetFirstIcon, ResourceIds2.presetFirstLabel));
        presets.add(new FilterItemInfo(1, ResourceIdTable.adjustFirstIcon, ResourceIds2.adjustFirstLabel));
        presets.add(new FilterItemInfo(100, ResourceIdTable.favoriteThirdIcon, ResourceIds2.favoriteThirdLabel));
        presets.add(new FilterItemInfo(101, ResourceIdTable.favoriteFourthIcon, ResourceIds2.favoriteFourthLabel));
        presets.add(new FilterItemInfo(105, ResourceIdTable.favoriteFifthIcon, ResourceIds2.favoriteFifthLabel));
        presets.add(new FilterItemInfo(2, ResourceIdTable.effectFourthIcon, ResourceIds2.effectFourthLabel));
        presets.add(new FilterItemInfo(3, ResourceIdTable.effectSeventhIcon, ResourceIds2.effectSeventhLabel));
        presets.add(new FilterItemInfo(4, ResourceIdTable.effectEighthIcon, ResourceIds2.effectEighthLabel));
        presets.add(new FilterItemInfo(5, ResourceIdTable.doodleSeventhIcon, ResourceIds2.doodleSeventhLabel));
        presets.add(new FilterItemInfo(6, ResourceIdTable.doodleEighthIcon, ResourceIds2.doodleEighthLabel));
        presets.add(new FilterItemInfo(7, ResourceIdTable.doodleNinthIcon, ResourceIds2.doodleNinthLabel));
        presets.add(new FilterItemInfo(8, ResourceIdTable.doodleTenthIcon, ResourceIds2.doodleTenthLabel));
        presets.add(new FilterItemInfo(9, ResourceIdTable.effectSixthIcon, ResourceIds2.effectSixthLabel));
        presets.add(new FilterItemInfo(10, ResourceIdTable.effectNinthIcon, ResourceIds2.effectNinthLabel));
        presets.add(new FilterItemInfo(11, ResourceIdTable.effectTenthIcon, ResourceIds2.effectTenthLabel));
        return presets;
    }

    @Override
    public List<FilterItemInfo> getFitMenu() {
        List<FilterItemInfo> specials = new ArrayList<>();
        // Ids equal their positions 0 to 4. Entries 1 to 4 are the four getMultiFitMenu triples,
        // each with its id raised by one, so recentFifth has id 1 here but id 0 there.
        specials.add(new FilterItemInfo(0, ResourceIdTable.stickerFirstIcon, ResourceIds2.stickerFirstLabel));
        specials.add(new FilterItemInfo(1, ResourceIdTable.recentFifthIcon, ResourceIds2.recentFifthLabel));
        specials.add(new FilterItemInfo(2, ResourceIdTable.filterSecondIcon, ResourceIds2.filterSecondLabel));
        specials.add(new FilterItemInfo(3, ResourceIdTable.filterThirdIcon, ResourceIds2.filterThirdLabel));
        specials.add(new FilterItemInfo(4, ResourceIdTable.filterFourthIcon, ResourceIds2.filterFourthLabel));
        return specials;
    }

}
