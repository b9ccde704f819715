package app.update;

import photo.to.video.music.slideshow.R;

/**
 * Texts of the in-app update flow.
 */
final class UpdateTexts {
    /** Install state unknown. */
    static final int statusUnknown = R.string.update_status_unknown;
    /** Update downloading. */
    static final int downloading = R.string.update_downloading;
    /** No update: this is the latest version. */
    static final int latestVersion = R.string.update_latest_version;
    /** Download not started yet. */
    static final int pending = R.string.update_pending;
    /** Title of the update dialog. */
    static final int dialogTitle = R.string.update_dialog_title;
    /** Download or update flow failed. */
    static final int failed = R.string.update_failed;
}
