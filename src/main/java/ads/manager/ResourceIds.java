/*
 * Gathers the view ids of the ad, exit, gift and app-wall layouts into one class, each field
 * copying the matching R.id value, so the ads code looks views up through these names.
 */
package ads.manager;

import photo.to.video.music.slideshow.R;

/**
 * View ids of the ad, exit and app-wall views.
 */
public final class ResourceIds {
    /**
     * Fields are kept in ASCII order of their names, so capitals sort before underscores
     * (dialogBarLayout before dialog_action); keeping that order makes a new id easy to place and
     * a duplicate easy to spot.
     */
    public static final int ad_container = R.id.ad_container;
    public static final int app_wall_card = R.id.app_wall_card;
    public static final int app_wall_content_layout = R.id.app_wall_content_layout;
    public static final int app_wall_cover = R.id.app_wall_cover;
    public static final int app_wall_gift_detail = R.id.app_wall_gift_detail;
    public static final int app_wall_gift_icon = R.id.app_wall_gift_icon;
    public static final int app_wall_gift_icon_bg = R.id.app_wall_gift_icon_bg;
    public static final int app_wall_gift_image = R.id.app_wall_gift_image;
    public static final int app_wall_gift_title = R.id.app_wall_gift_title;
    public static final int app_wall_item_grid = R.id.app_wall_item_grid;
    /**
     * The appwall_ names have no underscore after app, unlike the app_wall_ ones above, and each
     * field copies exactly that spelling from R.id.
     */
    public static final int appwall_btn_negative = R.id.appwall_btn_negative;
    public static final int appwall_btn_positive = R.id.appwall_btn_positive;
    public static final int appwall_rating_layout = R.id.appwall_rating_layout;
    /**
     * contentLayout, dialogBarLayout and dialogDismissArea keep the camel-case spelling of their
     * R.id names, so code must use them as written here.
     */
    public static final int contentLayout = R.id.contentLayout;
    public static final int dialogBarLayout = R.id.dialogBarLayout;
    public static final int dialogDismissArea = R.id.dialogDismissArea;
    public static final int dialog_action = R.id.dialog_action;
    public static final int dialog_close = R.id.dialog_close;
    public static final int dialog_description = R.id.dialog_description;
    public static final int dialog_icon = R.id.dialog_icon;
    public static final int dialog_poster = R.id.dialog_poster;
    public static final int dialog_title = R.id.dialog_title;
    public static final int emptyView = R.id.emptyView;
    public static final int exit_ad_body = R.id.exit_ad_body;
    public static final int exit_ad_container = R.id.exit_ad_container;
    public static final int exit_ad_detail = R.id.exit_ad_detail;
    public static final int exit_ad_icon = R.id.exit_ad_icon;
    public static final int exit_ad_media = R.id.exit_ad_media;
    public static final int exit_ad_title = R.id.exit_ad_title;
    public static final int exit_button = R.id.exit_button;
    public static final int exit_card = R.id.exit_card;
    public static final int exit_card_light = R.id.exit_card_light;
    public static final int exit_divider = R.id.exit_divider;
    public static final int exit_gift_icon = R.id.exit_gift_icon;
    public static final int exit_header = R.id.exit_header;
    public static final int exit_message = R.id.exit_message;
    public static final int exit_title = R.id.exit_title;
    public static final int giftBar_cancel_detail = R.id.giftBar_cancel_detail;
    public static final int giftBar_cancel_text = R.id.giftBar_cancel_text;
    public static final int gift_action = R.id.gift_action;
    public static final int gift_button = R.id.gift_button;
    public static final int gift_close = R.id.gift_close;
    public static final int gift_content = R.id.gift_content;
    /**
     * gift_desc, gift_description and dialog_description are three distinct ids, so a lookup with
     * one does not find a view that carries another.
     */
    public static final int gift_desc = R.id.gift_desc;
    public static final int gift_description = R.id.gift_description;
    public static final int gift_icon = R.id.gift_icon;
    public static final int gift_install = R.id.gift_install;
    public static final int gift_layout = R.id.gift_layout;
    public static final int gift_poster = R.id.gift_poster;
    public static final int gift_title = R.id.gift_title;
    /**
     * gridView and gridViewSecond, like titleView and titleViewSecond, are separate ids, so one
     * layout can hold two of each.
     */
    public static final int gridView = R.id.gridView;
    public static final int gridViewSecond = R.id.gridViewSecond;
    public static final int loadingView = R.id.loadingView;
    public static final int native_ad_root = R.id.native_ad_root;
    public static final int rateIndex = R.id.rateIndex;
    public static final int rateSummary = R.id.rateSummary;
    public static final int rate_dialog_gift_stub = R.id.rate_dialog_gift_stub;
    public static final int titleView = R.id.titleView;
    public static final int titleViewSecond = R.id.titleViewSecond;
    /**
     * Being an id resource, viewTagKey meets the rule of View.setTag(int, Object) that keys must
     * be app resource ids.
     */
    public static final int viewTagKey = R.id.viewTagKey;
}
