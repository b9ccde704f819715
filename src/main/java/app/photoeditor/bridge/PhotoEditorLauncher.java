/*
 * Static entry point for the photo editor that holds the shared configuration and opens each
 * editing screen. init should run first, so that path constants are set up and, for local photo
 * sources, the scanner watches media changes. getConfig falls back to a default configuration when
 * init has not supplied one. Each open method forwards the activity, request code and parameters
 * to the matching activity's static launcher.
 */
package app.photoeditor.bridge;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.activity.FreestyleActivity;
import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.activity.StitchActivity;
import com.prisario.photoeditor.activity.TemplateListActivity;
import com.prisario.photoeditor.manager.IPhotoSelectCallback;
import com.prisario.photoeditor.manager.params.CollageParams;
import com.prisario.photoeditor.manager.params.EditorParams;
import com.prisario.photoeditor.manager.params.FreestyleParams;
import com.prisario.photoeditor.manager.params.MultiFitParams;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.manager.params.PosterParams;
import com.prisario.photoeditor.manager.params.StitchParams;

import app.catalog.PathConstants;

import app.photo.config.PhotoEditorConfig;

import media.scan.PhotoScanner;

public class PhotoEditorLauncher {

    public static boolean enabled = true;
    private static PhotoEditorConfig config;

    /**
     * Creates a default PhotoEditorConfig on the first call when init has not set one, and keeps
     * it for later calls, so the result is never null.
     */
    @NonNull
    public static PhotoEditorConfig getConfig() {
        if (config == null) {
            config = new PhotoEditorConfig();
        }
        return config;
    }

    /**
     * Replaces any earlier config, including a default made by getConfig. The media observer is
     * registered only when the album provider is a LocalPhotoSource; any other provider, or a null
     * one, gets no observer.
     */
    public static void init(Context context, @NonNull PhotoEditorConfig config) {
        PhotoEditorLauncher.config = config;
        PathConstants.init(context, config.getAppName());
        PhotoSource selectorProvider = config.getAlbumProvider();
        if (selectorProvider instanceof LocalPhotoSource) {
            PhotoScanner.getInstance().registerObserver(context);
        }
    }

    public static void openCollage(Activity activity, int requestCode, CollageParams params) {
        CollageActivity.launch(activity, requestCode, params);
    }

    public static void openEditor(Activity activity, int requestCode, EditorParams params) {
        PhotoEditorActivity.launch(activity, requestCode, params);
    }

    public static void openFreestyle(Activity activity, int requestCode, FreestyleParams params) {
        FreestyleActivity.launch(activity, requestCode, params);
    }

    public static void openMultiFit(Activity activity, int requestCode, MultiFitParams params) {
        MultiFitActivity.launch(activity, requestCode, params);
    }

    /**
     * Unlike the other openers, this one also forwards a selection callback to the activity.
     */
    public static void openPhotoSelect(Activity activity, int requestCode, IPhotoSelectCallback callback, PhotoSelectParams params) {
        PhotoSelectActivity.launch(activity, requestCode, callback, params);
    }

    public static void openStitch(Activity activity, int requestCode, StitchParams params) {
        StitchActivity.start(activity, requestCode, params);
    }

    /**
     * Posters open the template list screen first rather than an editor directly.
     */
    public static void openPoster(Activity activity, int requestCode, PosterParams params) {
        TemplateListActivity.launch(activity, requestCode, params);
    }
}
