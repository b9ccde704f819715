/*
 * Plays one media file whose path arrives as an intent extra, in a Media3 PlayerView beneath a
 * toolbar titled with the file name. setupPlayer builds the ExoPlayer, binds it to the view and
 * prepares the item, and finishes the activity if the intent or path is absent. Controller
 * visibility drives the toolbar, both system-bar spacer views and the status and navigation bar
 * flags together, while inset listeners size the spacers and pad the controller and toolbar away
 * from the system bars. Lifecycle callbacks pause, stop and re-prepare the same player instance
 * and release it on destroy.
 */
package com.prisario.videoeditor.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.util2.StatusBarUtils
import androidx.media3.ui.PlayerView
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.base.ViewBindingActivity
import com.prisario.videoeditor.databinding.ActivityExoplayerBinding
import photo.to.video.music.slideshow.R

class ExoPlayerActivity : ViewBindingActivity<ActivityExoplayerBinding>() {
    /**
     * Null until setupPlayer gets past both early exits, which is why the lifecycle callbacks
     * reach it through safe calls.
     */
    private var player: ExoPlayer? = null
    private var path: String? = null

    @SuppressLint("UnsafeOptInUsageError")
    override fun setupPlayer(savedInstanceState: Bundle?) {
        val intent = intent

        intent ?: run {
            finish()
            return
        }
        // Read with the same key that start() writes, so a path passed to start() arrives here.
        path = intent.getStringExtra(getParamPath())

        path ?: run {
            finish()
            return
        }
        player = ExoPlayer.Builder(this)
            .build()
        // Playback begins as soon as prepare() completes, without a tap on play.
        player!!.playWhenReady = true


        getBinding().playerView.player = player

        player!!.setMediaItem(MediaItem.fromUri(path!!))
        player!!.prepare()

        // Keeps the text after the last slash, so "/sdcard/Movies/a.mp4" gives "a.mp4"; with no
        // slash, lastIndexOf returns -1 and the whole path becomes the title.
        getBinding().toolbar.title = path!!.substring(path!!.lastIndexOf('/') + 1, path!!.length)
        getBinding().toolbar.setNavigationOnClickListener { onBackPressed() }
        // The listener receives the controller's View visibility constant and copies it onto the
        // toolbar and both spacers; both bar flags are passed true whenever the controller is not
        // VISIBLE.
        getBinding().playerView.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener {
            getBinding().toolbar.visibility = it
            getBinding().statusBarSpace.visibility = it
            getBinding().navigationBarSpace.visibility = it
            StatusBarUtils.setLightStatusBarActivity(this, it != View.VISIBLE)
            StatusBarUtils.setLightNavBarActivity(this, it != View.VISIBLE)
        })
        val controller = getBinding().playerView.findViewById<ViewGroup>(R.id.exo_controller)!!
        ViewCompat.setOnApplyWindowInsetsListener(controller) { _, insets ->
            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val margins = controller.layoutParams as ViewGroup.MarginLayoutParams
            // The bottom margin equals the navigation bar height, keeping the controls above it;
            // reassigning layoutParams makes the change take effect.
            margins.bottomMargin = navigationBarInsets.bottom
            controller.layoutParams = margins
            // A zero bottom inset, as when the navigation bar sits at a side, hides the spacer;
            // otherwise its height is set to the inset.
            if (navigationBarInsets.bottom == 0) {
                getBinding().navigationBarSpace.visibility = View.GONE
            } else {
                getBinding().navigationBarSpace.visibility = View.VISIBLE
                val params = getBinding().navigationBarSpace.layoutParams as ViewGroup.MarginLayoutParams
                params.height = navigationBarInsets.bottom
                getBinding().navigationBarSpace.layoutParams = params
            }
            getBinding().toolbar.setPadding(
                navigationBarInsets.left,
                getBinding().toolbar.paddingTop,
                navigationBarInsets.right,
                getBinding().toolbar.paddingBottom
            )
            // Left and right insets pad the toolbar and the controls so side navigation bars don't
            // cover them; a non-LinearLayout controller pads its first child instead.
            val view = if (controller is LinearLayout) controller else controller.getChildAt(0)
            view.setPadding(
                navigationBarInsets.left,
                view.paddingTop,
                navigationBarInsets.right,
                view.paddingBottom
            )
            // Returning the insets unchanged leaves them unconsumed for child views.
            insets
        }
        // The status bar spacer takes the top inset as its height and is hidden when that inset is
        // zero.
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().statusBarSpace) { v, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            if (statusBarInsets.top == 0) {
                v.visibility = View.GONE
            } else {
                v.visibility = View.VISIBLE
                val params = v.layoutParams as ViewGroup.MarginLayoutParams
                params.height = statusBarInsets.top
                v.layoutParams = params
            }
            insets
        }

        // Showing the controller first fires the visibility listener, so the toolbar and spacers
        // start out visible.
        getBinding().playerView.showController()
    }


    override fun restoreMediaData(savedInstanceState: Bundle?) {

    }

    override fun inflateBinding(): ActivityExoplayerBinding {
        return ActivityExoplayerBinding.inflate(layoutInflater)
    }


    override fun isFullScreenSupported(): Boolean {
        return false
    }

    override fun isNightMode(): Boolean {
        return false
    }

    companion object {
        /**
         * Extra key shared by start() and setupPlayer.
         */
        private var paramPath = "param_path"

        fun getParamPath(): String {
            return paramPath
        }

        /**
         * A null path is still put into the intent, and setupPlayer then finishes immediately.
         */
        fun start(context: BaseActivity, path: String?) {
            val intent = Intent(context, ExoPlayerActivity::class.java)
            intent.putExtra(getParamPath(), path)
            context.startActivity(intent)
        }
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The player is detached from the view before release() so the view holds no reference to
        // a released player.
        getBinding().playerView.player?.clearVideoSurface()
        getBinding().playerView.player = null
        player?.release()
        getBinding().playerView.adViewGroup?.removeAllViews()
    }

    override fun onPause() {
        super.onPause()
        getBinding().playerView.onPause()
        player?.pause()
    }

    /**
     * stop() in onStop leaves the player idle, so prepare() here reloads the same media item when
     * returning to the foreground.
     */
    override fun onResume() {
        super.onResume()
        getBinding().playerView.onResume()
        player?.prepare()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        player?.stop()
    }


}
