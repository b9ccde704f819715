/*
 * Exposes the dialog's title and message string resource ids as constants set once in a static
 * block.
 */
package privacy;

import photo.to.video.music.slideshow.R;

public final class DialogResIds {
    public static final int dialogTitle;
    public static final int dialogMessage;

    static {
        dialogTitle = R.string.dialog_title;
        dialogMessage = R.string.dialog_message;
    }
}
