/*
 * Copies view ids from the app R into fields under the names callers in this package use. Each
 * field equals the R.id field it reads, and the fields are sorted by name. Package resources has
 * its own Ids class with other entries, so the import decides which one a caller gets.
 */
package res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class Ids {
    public static final int ads = R.id.ads;
    public static final int back = R.id.back;
    public static final int bannerView = R.id.bannerView;
    public static final int bottom_tab = R.id.bottom_tab;
    public static final int cancel = R.id.cancel;
    public static final int color_list = R.id.color_list;
    public static final int countView = R.id.countView;
    public static final int ctd_toolbar_back = R.id.ctd_toolbar_back;
    public static final int dialog_exit_confirm = R.id.dialog_exit_confirm;
    public static final int downloadButton = R.id.downloadButton;
    /**
     * This is the same R.id.download_progress as in ViewIds and resources.Ids, so all three hold
     * one value.
     */
    public static final int download_progress = R.id.download_progress;
    public static final int font_preview = R.id.font_preview;
    public static final int gradient_list = R.id.gradient_list;
    public static final int group_list = R.id.group_list;
    public static final int img_list = R.id.img_list;
    public static final int matte_list = R.id.matte_list;
    public static final int nameView = R.id.nameView;
    /**
     * ok, sure and cancel are three separate ids, not aliases of one another.
     */
    public static final int ok = R.id.ok;
    public static final int progress = R.id.progress;
    public static final int ratio_tip = R.id.ratio_tip;
    /**
     * This is R.id.recyclerView; ViewIds holds R.id.recycler_view, a different id.
     */
    public static final int recyclerView = R.id.recyclerView;
    public static final int seek_background = R.id.seek_background;
    public static final int seek_bar = R.id.seek_bar;
    public static final int seek_color_list = R.id.seek_color_list;
    public static final int show_tutorial = R.id.show_tutorial;
    public static final int size_height = R.id.size_height;
    public static final int size_width = R.id.size_width;
    public static final int sk_facebook_native_ad_show_container = R.id.sk_facebook_native_ad_show_container;
    public static final int split_line = R.id.split_line;
    public static final int status_text = R.id.status_text;
    public static final int sure = R.id.sure;
    public static final int tabLayout = R.id.tabLayout;
    public static final int tab_title = R.id.tab_title;
    public static final int titleView = R.id.titleView;
    public static final int toolbar = R.id.toolbar;
    /**
     * viewPager and view_pager read two different R ids and cannot stand in for each other.
     */
    public static final int viewPager = R.id.viewPager;
    public static final int view_pager = R.id.view_pager;
}
