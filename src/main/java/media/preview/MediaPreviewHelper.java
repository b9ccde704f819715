/*
 * Collects static hooks that take a MediaPreviewView.PlaybackController along with time, index,
 * size or state arguments. Every method body is empty, so each call returns without touching the
 * controller or its arguments, and no call order is required.
 */
package media.preview;

import com.prisario.mediasdk.view.MediaPreviewView;

/**
 * Declared final with only static members, so it is used through the class name and cannot be
 * subclassed.
 */
public final class MediaPreviewHelper {

    /**
     * Neither time is checked, so any pair, including an end before the start or a null
     * controller, returns normally.
     */
    public static void setPreviewRange(MediaPreviewView.PlaybackController controller, int startTime, int endTime) {
    }

    public static void setPreviewIndex(MediaPreviewView.PlaybackController controller, int previewIndex) {
    }

    public static void setPreviewOffset(MediaPreviewView.PlaybackController controller, int previewOffsetTime) {
    }

    public static void showControls(MediaPreviewView.PlaybackController controller) {
    }

    public static void hideControls(MediaPreviewView.PlaybackController controller) {
    }

    public static void resetPreview(MediaPreviewView.PlaybackController controller) {
    }

    public static void onPlayResumed(MediaPreviewView.PlaybackController controller) {
    }

    /**
     * The width and height are ignored, so zero or negative sizes return without effect.
     */
    public static void onPreviewSizeChanged(MediaPreviewView.PlaybackController controller, int width, int height) {
    }

    public static void onPlayPaused(MediaPreviewView.PlaybackController controller) {
    }

    public static void start(MediaPreviewView.PlaybackController controller) {
    }

    public static void onStateChanged(MediaPreviewView.PlaybackController controller, int state) {
    }

    public static void handleVideoSizeChanged(MediaPreviewView.PlaybackController controller, int width, int height) {
    }

    /**
     * The progress value is accepted but not read or stored.
     */
    public static void handleSeekComplete(MediaPreviewView.PlaybackController controller, int progress) {
    }

    public static void handlePrepared(MediaPreviewView.PlaybackController controller) {
    }

    public static void onVideoSizeChanged(MediaPreviewView.PlaybackController controller, int width, int height) {
    }

    public static void onItemChanged(MediaPreviewView.PlaybackController controller, int index) {
    }

    public static void onPrepared(MediaPreviewView.PlaybackController controller) {
    }
}
