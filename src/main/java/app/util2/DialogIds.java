/*
 * Each constant copies a view id from the app's generated R class, so code in this package can
 * name dialog parts and containers through one class. The upper-case and camel-case constants are
 * all plain aliases, and their values are whatever R assigns.
 */
package app.util2;

import photo.to.video.music.slideshow.R;

/**
 * Resource ids under the names callers use, aliased to the app R.
 */
public final class DialogIds {
    public static final int CONTAINER = R.id.container;
    public static final int CONTENT_FRAME = R.id.content_frame;
    public static final int COORDINATOR = R.id.coordinator;
    public static final int OVERLAY = R.id.overlay;
    public static final int ROOT_FRAME = R.id.root_frame;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int customPanel = R.id.customPanel;
    public static final int errorText = R.id.errorText;
    public static final int errorView = R.id.errorView;
    public static final int message = R.id.message;
    public static final int negativeButton = R.id.negativeButton;
    public static final int neutralButton = R.id.neutralButton;
    public static final int positiveButton = R.id.positiveButton;
    public static final int progressBar = R.id.progressBar;
    public static final int title = R.id.title;
    public static final int webView = R.id.webView;
}
