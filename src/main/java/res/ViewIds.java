/*
 * Aliases view ids from the app R under the names callers use. Each field equals the R.id field it
 * reads, and the fields are sorted by name. All but frameFragmentContainer keep their R name.
 */
package res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class ViewIds {
    /**
     * This is R.id.backButton, distinct from R.id.back in res.Ids and from R.id.top_back below.
     */
    public static final int backButton = R.id.backButton;
    public static final int bannerAds = R.id.bannerAds;
    public static final int colorPicker = R.id.colorPicker;
    public static final int compare = R.id.compare;
    public static final int contentLayout = R.id.contentLayout;
    /**
     * crop_action_b, crop_action_c and crop_action_d are three separate ids read under their R
     * names.
     */
    public static final int crop_action_b = R.id.crop_action_b;
    public static final int crop_action_c = R.id.crop_action_c;
    public static final int crop_action_d = R.id.crop_action_d;
    /**
     * This is the same R.id.download_progress as in res.Ids and resources.Ids, so the three fields
     * are equal.
     */
    public static final int download_progress = R.id.download_progress;
    public static final int drawView = R.id.drawView;
    /**
     * fragmentContainer and frameFragmentContainer read two different ids, R.id.fragmentContainer
     * and R.id.fragment_container.
     */
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int frameFragmentContainer = R.id.fragment_container;
    public static final int freestyleFrame = R.id.freestyleFrame;
    public static final int freestyleParent = R.id.freestyleParent;
    public static final int freestyleSpace = R.id.freestyleSpace;
    public static final int freestyleView = R.id.freestyleView;
    public static final int guideLine = R.id.guideLine;
    public static final int guide_image = R.id.guide_image;
    public static final int item_icon = R.id.item_icon;
    public static final int item_text = R.id.item_text;
    public static final int leftImage = R.id.leftImage;
    public static final int middle_layout = R.id.middle_layout;
    public static final int navigationIcon = R.id.navigationIcon;
    public static final int navigationLayout = R.id.navigationLayout;
    public static final int navigationText = R.id.navigationText;
    public static final int option_seekbar = R.id.option_seekbar;
    /**
     * progress_value is its own id, distinct from R.id.progress in res.Ids.
     */
    public static final int progress_value = R.id.progress_value;
    /**
     * This is R.id.recycler_view, a different id from R.id.recyclerView in res.Ids.
     */
    public static final int recycler_view = R.id.recycler_view;
    public static final int rightImage = R.id.rightImage;
    public static final int saveButton = R.id.saveButton;
    public static final int shuffleButton = R.id.shuffleButton;
    public static final int stickerView = R.id.stickerView;
    public static final int template_preview = R.id.template_preview;
    public static final int textCancelButton = R.id.textCancelButton;
    public static final int textClearButton = R.id.textClearButton;
    public static final int textInput = R.id.textInput;
    public static final int textInputLayout = R.id.textInputLayout;
    public static final int titleText = R.id.titleText;
    public static final int toolContainer = R.id.toolContainer;
    public static final int toolScrollView = R.id.toolScrollView;
    public static final int toolbarContainer = R.id.toolbarContainer;
    public static final int top_back = R.id.top_back;
    public static final int top_done = R.id.top_done;
}
