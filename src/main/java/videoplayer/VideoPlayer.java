/*
 * Wraps a VideoView found in a given layout and acts as its error, completion and prepared
 * listener. Two flags drive playback: prepared, set when the media is ready and cleared on
 * completion, and autoStart, which makes onPrepared start playback. The source may be a path or a
 * URI, and the path takes precedence. savePosition records the current position and stops
 * playback; resume later reloads the same source and seeks back. A Handler holds posted tasks,
 * which are cleared on error and on save.
 */
package videoplayer;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.VideoView;

import androidx.lifecycle.LifecycleOwner;
import androidx.media3.ui.R;

import com.prisario.videoeditor.mediaplayer.MyController;
import com.prisario.videoeditor.utils.VideoEditorUtils;

import app.coroutine.AppContextHolder;

public class VideoPlayer implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private final VideoView videoView;
    private final View progressIndicator;
    private MyController mediaController;
    /**
     * Posts to the Looper of the thread that creates this object; every pending task is removed in
     * onError and in savePosition.
     */
    private Handler handler = new Handler();

    /**
     * Hides the progress indicator once playback is running, polling until then.
     */
    private Runnable hideProgressTask = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                progressIndicator.setVisibility(View.GONE);
            } else {
                handler.postDelayed(this, 250); // try again in 250ms
            }
        }
    };

    /**
     * Gates each direct start() call outside onPrepared. stopPlayback does not clear it; only
     * completion and resetPrepared do.
     */
    private boolean prepared = false;
    /**
     * -1 means nothing is saved, and resume does nothing while the value is negative.
     */
    private int savedPosition = -1;

    public VideoPlayer(View rootView, Context context, boolean autoStart) {
        videoView = rootView.findViewById(R.id.surface_view);
        progressIndicator = rootView.findViewById(photo.to.video.music.slideshow.R.id.progress_indicator);
        progressIndicator.setVisibility(View.GONE);

        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnClickListener(null);
        mediaController = new MyController(context);
        // This listener API exists only from API 28; below that, back-key handling for the
        // controller is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mediaController.addOnUnhandledKeyEventListener((v, event) -> handleKeyEvent(v, event));
        }
        videoView.setMediaController(mediaController);
        if (prepared && autoStart) {
            videoView.start();
        }
        this.autoStart = autoStart;
    }

    public VideoPlayer(View rootView, Context context, String videoPath,
                       boolean autoStart) {
        this(rootView, context, videoPath, autoStart, true, 0);
    }

    private Uri videoUri;
    private String videoPath;
    private boolean autoStart;

    /**
     * Consumes every unhandled key by returning true, and hides the controller only when the back
     * key is released.
     */
    private boolean handleKeyEvent(View view, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            mediaController.hide();
        }
        return true;
    }

    private boolean handleControllerKeyEvent(View rootView, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            mediaController.hide();
        }
        return true;
    }

    public VideoPlayer(View rootView, Context context, String videoPath,
                       boolean autoStart, boolean useMediaController, int controllerType) {

        this.videoPath = videoPath;
        videoView = rootView.findViewById(R.id.surface_view);
        progressIndicator = rootView.findViewById(photo.to.video.music.slideshow.R.id.progress_indicator);
        progressIndicator.setVisibility(View.GONE);

        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnClickListener(null);

        if (videoPath != null) {
            videoView.setVideoPath(videoPath);
        } else {
            videoView.setVideoURI(videoUri);
        }

        videoView.setZOrderOnTop(true);
        videoView.setZOrderMediaOverlay(true);
        // controllerType 0 selects MyController and any other value selects CustomMediaController.
        // With useMediaController false, no controller is set and getMediaController returns null.
        if (useMediaController) {
            if (controllerType == 0) {
                mediaController = new MyController(context);
            } else {
                mediaController = new CustomMediaController(context);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mediaController.addOnUnhandledKeyEventListener((v, event) -> handleControllerKeyEvent(v, event));
            }
            videoView.setMediaController(mediaController);
        }

        // ask other music players to pause
        Intent iStop = new Intent("com.android.music.musicservicecommand");
        iStop.putExtra("command", "pause");
        context.sendBroadcast(iStop);

        if (prepared && autoStart) {
            videoView.start();
        }
        this.autoStart = autoStart;
    }

    /**
     * Clearing videoPath makes resume reload this URI. start() runs at once only if an earlier
     * source is still marked prepared; otherwise onPrepared starts it when autoStart is set.
     */
    public void setVideoUri(Uri videoUri) {
        this.videoPath = null;
        this.videoUri = videoUri;
        videoView.setVideoURI(videoUri);
        if (prepared && autoStart) {
            videoView.start();
        }
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        this.videoUri = null;
        videoView.setVideoPath(videoPath);
        if (prepared && autoStart) {
            videoView.start();
        }
    }

    public MyController getMediaController() {
        return mediaController;
    }

    public int getSavedPosition() {
        return savedPosition;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        resetPrepared();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error unhandled, so VideoView falls back to its default
        // handling, which ends in onCompletion and clears prepared.
        handler.removeCallbacksAndMessages(null);
        progressIndicator.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (autoStart)
            videoView.start();
    }

    public void resetPrepared() {
        prepared = false;
    }

    public void stopPlayback() {
        videoView.stopPlayback();
    }

    /**
     * If getCurrentPosition throws, savedPosition keeps its previous value. Both stop paths call
     * stopPlayback, which releases the player, so resume must reload the source.
     */
    public void savePosition() {
        handler.removeCallbacksAndMessages(null);
        try {
            savedPosition = videoView.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stopping runs on the calling (main) thread, so it completes before resume() reloads.
        if (videoView.getContext() instanceof LifecycleOwner) {
            stopPlaybackOnBack();
        } else {
            stopPlaybackOnExit();
        }
    }

    private void stopPlaybackOnBack() {
        videoView.stopPlayback();
    }

    private void stopPlaybackOnExit() {
        videoView.stopPlayback();
    }

    public void resume() {
        // Reloads the source because stopPlayback released the player. seekTo must come after the
        // reload, since setting a source resets VideoView's pending seek to 0; the seek is then
        // applied once the media is prepared. A saved 12000 restarts playback at 12 s.
        if (savedPosition >= 0) {
            if (videoPath != null) {
                videoView.setVideoPath(videoPath);
            } else {
                videoView.setVideoURI(videoUri);
            }
            videoView.seekTo(savedPosition);
            if (prepared)
                videoView.start();
        }
    }

    public void pause() {
        if (videoView.isPlaying())
            videoView.pause();
    }

    public void stop() {
        videoView.stopPlayback();
    }

    public void seekToStart() {
        videoView.seekTo(0);
    }

    public void play() {
        if (!videoView.isPlaying())
            videoView.start();
    }

    /**
     * A negative value makes resume do nothing.
     */
    public void setSavedPosition(int savedPosition) {
        this.savedPosition = savedPosition;
    }

}
