/*
 * Each constant takes its value from the R.id field of the same name, so finding a view by one of
 * these ids finds the view declared with that id in the layouts. Renaming an id in the resources
 * means changing the matching line here, keeping the field name equal to the R name.
 */
package lib.editor.res;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class IdRes {
    public static final int btn_download = R.id.btn_download;
    public static final int content_layout = R.id.content_layout;
    public static final int group_download = R.id.group_download;
    public static final int group_image_preview = R.id.group_image_preview;
    public static final int group_name = R.id.group_name;
    public static final int group_size = R.id.group_size;
    public static final int iv_preview = R.id.iv_preview;
    public static final int network_wrong = R.id.network_wrong;
    public static final int newTagView = R.id.newTagView;
    public static final int perview_image = R.id.perview_image;
    public static final int process_progress = R.id.process_progress;
    public static final int recyclerView = R.id.recyclerView;
    public static final int toolbar = R.id.toolbar;
    public static final int tv_group_name = R.id.tv_group_name;
    public static final int tv_number = R.id.tv_number;
}
