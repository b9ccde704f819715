/*
 * A full-screen media preview screen that plays the project held in MediaDataRepository and
 * overlays a toolbar, a seekbar, a play button and the system bars. initPreview loads a
 * MediaConfig from the launch intent or from saved state and passes it to mediaPreview, along with
 * the repository's doodles, widgets and audio. The overlay is toggled by single taps through the
 * main-looper handler (message 0 shows it, message 1 hides it). The shared hideControlsTask hides
 * the overlay 5 seconds after the last interaction. Playback follows the lifecycle: it starts in
 * onResume, pauses in onPause and is released in onDestroy. A landscape config locks the screen to
 * landscape, and onStop puts it back to portrait.
 */
package com.prisario.videoeditor.activity

import config.AppConfig
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.GestureDetector
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.util2.StatusBarUtils
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.playControl.MediaConfig
import com.prisario.mediasdk.view.MediaPreviewView
import com.prisario.videoeditor.base.ViewBindingActivity
import com.prisario.videoeditor.databinding.ActivityFullScreenLayoutBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.utils.CoroutineTags
import com.prisario.videoeditor.utils.DisplayUtils
import com.prisario.videoeditor.utils.LogUtils
import com.prisario.videoeditor.view.seekbar.MySeekbar
import media.preview.MediaPreviewHelper
import photo.to.video.music.slideshow.R

class FullScreenActivity : ViewBindingActivity<ActivityFullScreenLayoutBinding>(), MediaPreviewView.MediaPreviewCallback,
    View.OnClickListener {
    /**
     * Built in initView and fed every touch on rlVideo. Only its double-tap listener does any
     * work.
     */
    private var gestureDetector: GestureDetector? = null
    /**
     * Set when a seekbar drag starts, to whether playback was running then, so onProgressChanged
     * knows whether to restart it after seeking.
     */
    private var resumeAfterSeek = false
    /**
     * Evaluated once, on the first getBackgroundColor call. The ARGB value is black with alpha
     * 0x80, which is about half opacity, and it tints both system bars.
     */
    private val backgroundColor = lazy { this.createBackgroundColor()
    }

    /**
     * Null until initPreview reads it from the "media_config" intent extra or the
     * "key_media_config" bundle entry. onSaveInstanceState writes it back under the same key.
     */
    private var mediaConfig: MediaConfig? = null
    /**
     * Starts true because the layout shows the overlay at first. The single-tap handler reads it
     * to choose between message 1 (hide) and message 0 (show).
     */
    private var controlsVisible = true
    /**
     * A single shared instance, so removeCallbacks can cancel a pending auto-hide before a new
     * 5000 ms delay is posted.
     */
    private val hideControlsTask = Runnable { this.autoHideControls() }

    // Message 0 shows the controls, message 1 hides them
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> this@FullScreenActivity.showControlsFromHandler()
                1 -> this@FullScreenActivity.hideControlsFromHandler()
            }
        }
    }

    fun getBackgroundColor(): Int = this.backgroundColor.value

    private fun createBackgroundColor(): Int = Color.parseColor("#80000000")

    /**
     * Clears the flag and then sets the system bars, their spacer views and the overlay views to
     * GONE, so the preview gets the whole window.
     */
    private fun hideControls() {
        this.controlsVisible = false
        StatusBarUtils.setStatusBarHidden(this, true)
        StatusBarUtils.setNavigationBarHidden(this, true)
        this.getBinding().navigationBarSpace.visibility = View.GONE
        this.getBinding().statusBarSpace.visibility = View.GONE
        this.getBinding().customToolbarLayout.visibility = View.GONE
        this.getBinding().previewSeekbarBackground.visibility = View.GONE
        this.getBinding().previewPlay.visibility = View.GONE
    }

    private fun hideControlsFromHandler() {
        this.hideControls()
    }

    /**
     * Does nothing when the overlay is already hidden, so a delayed run after a manual hide has no
     * effect.
     */
    private fun autoHideControls() {
        if (this.controlsVisible) {
            this.controlsVisible = false
            this.hideControls()
        }
    }

    /**
     * Letterboxes the preview: it keeps the config's width/height ratio and fills whichever screen
     * dimension runs out first. It needs mediaConfig to be non-null, because of the !!.
     */
    private fun fitPreviewToScreen() {
        val screenWidth = DisplayUtils.getScreenWidth(this)
        val screenHeight = DisplayUtils.getScreenHeight(this)
        val aspectRatio = this.mediaConfig!!.getRatioValue()
        val displayAspectRatio = screenWidth.toFloat() / screenHeight.toFloat()
        val resultWidth: Int
        val resultHeight: Int
        // If the screen is relatively wider than the media, the height fills the screen. For
        // example, on a 1080x2340 screen (ratio about 0.46) with media ratio 0.4, the result is
        // height 2340 and width 936. With media ratio 1.0, the else branch gives 1080x1080.
        if (displayAspectRatio > aspectRatio) {
            resultHeight = screenHeight
            resultWidth = (screenHeight.toFloat() * aspectRatio).toInt()
        } else {
            resultWidth = screenWidth
            resultHeight = (screenWidth.toFloat() / aspectRatio).toInt()
        }

        LogUtils.log(CoroutineTags.getTag(this), "resultWidth:$resultWidth,resultHeight:$resultHeight")
        this.getBinding().mediaPreview.layoutParams.width = resultWidth
        this.getBinding().mediaPreview.layoutParams.height = resultHeight
    }

    override fun inflateBinding(): ActivityFullScreenLayoutBinding = ActivityFullScreenLayoutBinding.inflate(this@FullScreenActivity.layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {

        // Sizes the bottom spacer to the navigation-bar inset and hides the spacer when that inset
        // is 0. The left and right insets become horizontal padding on the toolbar and the seekbar
        // bar, which covers a side navigation bar in landscape. The insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(this.getBinding().navigationBarSpace) { v, insets ->
            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            if (navigationBarInsets.bottom == 0) {
                v.visibility = View.GONE
            } else {
                v.visibility = View.VISIBLE
                val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.height = navigationBarInsets.bottom
                v.layoutParams = layoutParams
            }

            this.getBinding().previewSeekbarBackground.setPadding(
                navigationBarInsets.left,
                this.getBinding().previewSeekbarBackground.paddingTop,
                navigationBarInsets.right,
                this.getBinding().previewSeekbarBackground.paddingBottom
            )
            this.getBinding().customToolbarLayout.setPadding(
                navigationBarInsets.left,
                this.getBinding().customToolbarLayout.paddingTop,
                navigationBarInsets.right,
                this.getBinding().customToolbarLayout.paddingBottom
            )
            insets
        }



        // Brought to the front so the status-bar spacer draws above the preview.
        this.getBinding().statusBarSpace.bringToFront()
        ViewCompat.setOnApplyWindowInsetsListener(this.getBinding().statusBarSpace) { v, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            if (statusBarInsets.top == 0) {
                v.visibility = View.GONE
            } else {
                v.visibility = View.VISIBLE
                val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.height = statusBarInsets.top
                v.layoutParams = layoutParams
            }
            insets
        }


        LogUtils.log(CoroutineTags.getTag(this), "oncreaet....")
        this.getBinding().customToolbarLayout.setup(
            this,
            this@FullScreenActivity.resources.getString(R.string.app_name),
            R.drawable.vector_back_white
        )
        this.getBinding().customToolbarLayout.getTitleTextView().setTextColor(Color.parseColor("#CCFFFFFF"))

        this.getBinding().previewPlay.setOnClickListener(this)
        // The base listener has no behaviour of its own. Double taps are only recorded, and they
        // are consumed so that they do not toggle the overlay.
        this.gestureDetector = GestureDetector(this, GestureDetector.SimpleOnGestureListener())
        this.gestureDetector!!.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                DebugUtils.instance.recordTap()
                return true
            }

            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                DebugUtils.instance.recordTap()
                return false
            }

            // Cancels any pending auto-hide, toggles the overlay through the handler, and then
            // re-arms the 5 s timer. If the tap hid the overlay, the re-armed task finds
            // controlsVisible false and does nothing.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                this@FullScreenActivity.handler.removeCallbacks(this@FullScreenActivity.hideControlsTask)

                this@FullScreenActivity.handler.sendEmptyMessage(if (this@FullScreenActivity.controlsVisible) 1 else 0)

                this@FullScreenActivity.handler.postDelayed(this@FullScreenActivity.hideControlsTask, 5000L)
                DebugUtils.instance.recordTap()
                return true
            }
        })
        // Always returns true, so rlVideo consumes ACTION_DOWN and keeps receiving the later
        // events that the gesture detector needs to recognise taps.
        this.getBinding().rlVideo.setOnTouchListener { v, event ->
            event?.let { this.gestureDetector!!.onTouchEvent(it) }
            true
        }
        this.getBinding().previewPlay.setImageResource(R.drawable.vector_preview_play_editor)
        // The seekbar range is set from the preview's total time. restoreState repeats this after
        // the data is reloaded.
        this.getBinding().previewSeekbar.setTime(this.getBinding().mediaPreview.totalTime.toLong())
        this.getBinding().previewSeekbar.setOnProgressListener(object : MySeekbar.OnProgressListener {
            // Playback restarts only if it was running when the drag began and the thumb was not
            // released at totalTime, since that position is the very end. The auto-hide that
            // onStartTracking cancelled is posted again here.
            override fun onProgressChanged(progress: Long) {
                this@FullScreenActivity.getBinding().mediaPreview.seekTo(progress.toInt())
                if (this@FullScreenActivity.resumeAfterSeek
                    && progress != this@FullScreenActivity.getBinding().mediaPreview.totalTime.toLong()
                ) {
                    this@FullScreenActivity.getBinding().mediaPreview.startPlay()
                    this@FullScreenActivity.getBinding().previewPlay.visibility = View.INVISIBLE
                }
                this@FullScreenActivity.handler.postDelayed(
                    this@FullScreenActivity.hideControlsTask, 5000L
                )
            }

            override fun onStartTracking() {
                this@FullScreenActivity.handler.removeCallbacks(this@FullScreenActivity.hideControlsTask)
                this@FullScreenActivity.resumeAfterSeek =
                    this@FullScreenActivity.getBinding().mediaPreview.isPlaying()
            }

            // At the end of a drag, seekPreview is called with the final position, in addition to
            // the seekTo calls made in onProgressChanged.
            override fun onStopTracking(progress: Long) {
                this@FullScreenActivity.getBinding().mediaPreview.seekPreview(progress.toInt())
            }
        })
        this.getBinding().mediaPreview.setMediaPreviewCallback(this)

        // Starts the first auto-hide countdown, so the overlay disappears 5 s after the screen
        // opens without any tap.
        this.handler.postDelayed(this.hideControlsTask, 5000L)

        // Applied only when the config has a ratio type. A landscape config locks the orientation
        // and switches the preview to landscape mode. Otherwise the preview is resized to the
        // portrait screen. onStart repeats the same logic.
        mediaConfig?.let {
            if (it.getRatioType() != null) {
                if (it.isLandscape()) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    this.getBinding().mediaPreview.setLandscape(true)
                } else {
                    this.getBinding().mediaPreview.setLandscape(false)
                    this.fitPreviewToScreen()
                }
            }
        }
    }

    override fun getStatusBarColor(): Int = this.getBackgroundColor()

    override fun getNavigationBarColor(): Int = this.getBackgroundColor()

    /**
     * These flags are read by ViewBindingActivity to set up an immersive, non-fitting window with
     * light status-bar text and the screen kept on.
     */
    override fun isImmersive(): Boolean = true

    override fun fitsSystemWindows(): Boolean = false

    override fun isLightStatusBar(): Boolean = false

    override fun keepScreenOn(): Boolean = true

    override fun onStart() {
        super.onStart()
        LogUtils.log(CoroutineTags.getTag(this), "onStart....")
        this.mediaConfig?.let {
            if (it.getRatioType() != null) {
                if (it.isLandscape()) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    this.getBinding().mediaPreview.setLandscape(true)
                } else {
                    this.getBinding().mediaPreview.setLandscape(false)
                    this.fitPreviewToScreen()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Resets to portrait whenever the screen is hidden. onStart locks landscape again if the
        // config needs it.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Both the task and every pending message are removed so that no delayed toggle touches the
     * views after the preview is released.
     */
    protected override fun onDestroy() {
        super.onDestroy()
        this.handler.removeCallbacks(this.hideControlsTask)
        this.handler.removeCallbacksAndMessages(null)
        this.getBinding().mediaPreview.release()
    }

    override fun handleIntent(intent: Intent?) {
        this.initPreview(intent, null)
    }

    /**
     * Exactly one source is non-null on each caller's path: handleIntent passes only the intent
     * and restoreState passes only the bundle. If neither yields a config, the !! on the next line
     * throws. The config is marked full-screen and given a copy of the repository's background
     * info before it is handed to the preview.
     */
    private fun initPreview(intent: Intent?, savedInstanceState: Bundle?) {
        intent?.let {
            this.mediaConfig = it.getParcelableExtra("media_config")
        }
        savedInstanceState?.let {
            this.mediaConfig = it.getParcelable("key_media_config")
        }
        mediaConfig?.setBackgroundInfo(MediaDataRepository.getInstance().getBackroundInfoCopy())


        this.mediaConfig!!.setFullScreen(true)
        this.getBinding().mediaPreview.setDataSource(
            MediaDataRepository.getInstance().dataOperate,
            MediaDataRepository.getInstance().allDoodle.orEmpty(),
            this.mediaConfig!!
        )

        this.getBinding().mediaPreview.setWidgetDataSource(MediaDataRepository.getInstance().widgetMimaps)
        this.getBinding().mediaPreview.setAudioSource(
            MediaDataRepository.getInstance().audioList,
            MediaDataRepository.getInstance().recordList
        )
    }

    override fun onPlayResumed() = MediaPreviewHelper.onPlayResumed(this)

    override fun onPreviewSizeChanged(width: Int, height: Int) = MediaPreviewHelper.onPreviewSizeChanged(this, width, height)

    /**
     * Reloads the data from the bundle, then queues surface creation and a resize to AppConfig's
     * stored surface size on the preview, passing null for both GL-object arguments. The seekbar
     * range and the play button are then updated on the UI thread.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        this.initPreview(null, savedInstanceState)

        this.getBinding().mediaPreview.queueEvent {
            this.getBinding().mediaPreview.onSurfaceCreated(null, null)
            this.getBinding().mediaPreview.onSurfaceChanged(null, AppConfig.surfaceWidth, AppConfig.surfaceHeight)
        }
        this.runOnUiThread { this.getBinding().previewSeekbar.setTime(this.getBinding().mediaPreview.totalTime.toLong())
            this.getBinding().previewPlay.visibility = View.VISIBLE
        }
    }

    /**
     * Playback resumes every time the activity becomes visible, and the play button is hidden.
     * onPause reverses both steps.
     */
    protected override fun onResume() {
        super.onResume()
        this.getBinding().mediaPreview.startPlay()
        this.getBinding().previewPlay.visibility = View.INVISIBLE
    }

    protected override fun onPause() {
        super.onPause()
        this.getBinding().mediaPreview.pausePlay()
        this.getBinding().previewPlay.visibility = View.VISIBLE
        this.getBinding().previewPlay.setImageResource(R.drawable.vector_preview_play_editor)
    }

    protected override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("key_media_config", this.mediaConfig)
    }

    private fun showControlsFromHandler() {
        this.showControls()
    }

    private fun showControls() {
        this.controlsVisible = true
        StatusBarUtils.setStatusBarHidden(this, false)
        StatusBarUtils.setNavigationBarHidden(this, false)
        this.getBinding().navigationBarSpace.visibility = View.VISIBLE
        this.getBinding().statusBarSpace.visibility = View.VISIBLE
        this.getBinding().customToolbarLayout.visibility = View.VISIBLE
        this.getBinding().previewSeekbarBackground.visibility = View.VISIBLE
        this.getBinding().previewPlay.visibility = View.VISIBLE

        if (this.getBinding().mediaPreview.isPlaying()) {
            this.getBinding().previewPlay.setImageResource(R.drawable.vector_preview_pause)
        } else {
            this.getBinding().previewPlay.setImageResource(R.drawable.vector_preview_play_editor)
        }
    }

    /**
     * The icon is chosen from the state before togglePlay runs. Pausing shows the play icon, and
     * starting shows the pause icon. When playback starts while the flag says hidden, the flag is
     * set to true and the 5 s auto-hide is armed.
     */
    override fun onClick(view: View) {
        val viewId = view.id
        if (viewId == R.id.preview_play) {
            if (this.getBinding().mediaPreview.isPlaying()) {
                this.getBinding().previewPlay.setImageResource(R.drawable.vector_preview_play_editor)
            } else {
                this.getBinding().previewPlay.setImageResource(R.drawable.vector_preview_pause)

                if (!this.controlsVisible) {
                    this.handler.postDelayed(this.hideControlsTask, 5000L)
                    this.controlsVisible = true
                }
            }

            this.getBinding().mediaPreview.togglePlay()
        }
    }

    override fun onPlayPaused() {
        MediaPreviewHelper.onPlayPaused(this)
    }

    /**
     * When playback reaches the end, the seekbar returns to 0, the preview is reset and paused,
     * and the play button is shown. All of this is posted with runOnUiThread.
     */
    override fun onFinish() {
        this.runOnUiThread {
            this.getBinding().previewPlay.visibility = View.VISIBLE
            this.getBinding().previewPlay.setImageResource(R.drawable.vector_preview_play_editor)
            this.getBinding().previewSeekbar.setProgress(0)
            this.getBinding().mediaPreview.reset()
            this.getBinding().mediaPreview.pausePlay()
        }
    }

    /**
     * On the first prepare, before playback has started, the preview seeks to the config's start
     * time. Playback then starts, and only the view change is posted to the UI thread.
     */
    override fun onPlayPrepared() {
        if (!this.getBinding().mediaPreview.isStarted()) {
            this.getBinding().mediaPreview.seekTo(this.mediaConfig!!.getStartTime())
        }

        this.getBinding().mediaPreview.startPlay()
        this.runOnUiThread {
            this.getBinding().previewPlay.visibility = View.INVISIBLE
        }
    }

    /**
     * Each position report moves the seekbar thumb through runOnUiThread.
     */
    override fun progress(position: Int) {
        this.runOnUiThread {
            this.getBinding().previewSeekbar.setProgress(position)
        }
    }

    override fun start() {
        MediaPreviewHelper.start(this)
    }

    override fun onStateChanged(state: Int) {
        MediaPreviewHelper.onStateChanged(this, state)
    }

    /**
     * A switch to landscape or portrait refits the preview to the new screen size.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Other orientation values, such as undefined, are ignored. Like every other path into
        // fitPreviewToScreen, this one needs mediaConfig to be set already.
        super.onConfigurationChanged(newConfig)
        LogUtils.log(CoroutineTags.getTag(this), "onConfigurationChanged....")
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            this.fitPreviewToScreen()
        }
    }
}
