/*
 * Gives shorter names to three view identifiers taken from the generated R class.
 */
package app.res.ids;


import photo.to.video.music.slideshow.R;
public final class ViewIds {

    public static final int titleId = R.id.tv_title;

    public static final int iconId = R.id.iv_title_icon;

    public static final int contentId = R.id.ll_content_container;
    
}
