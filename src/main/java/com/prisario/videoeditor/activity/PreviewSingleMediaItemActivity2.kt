/*
 * Shows one photo or video full-screen so the user can select or deselect it, trim a video or set
 * a photo's display duration, then reports the choice back through setResult. parseIntent works
 * out the media type and path, either from intent extras or from the temp entity shared through
 * MediaDataRepository. initView then builds an ExoPlayer for type 2 or loads an image with Glide
 * for type 1. The index field points into MediaDataRepository.getDataOperate(), and edits are
 * copied into that list only when the index is in range. Lifecycle overrides pause, stop,
 * re-prepare and release the player, and the companion builders launch the screen with request
 * code 17 when the caller is an AppCompatActivity.
 */
package com.prisario.videoeditor.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.OptIn
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.prisario.mediasdk.common.utils.LogUtil
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.PhotoMediaItem
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.PlayEvent
import com.prisario.videoeditor.activity.edit.EditClipTrimActivity
import com.prisario.videoeditor.base.ViewBindingActivity
import com.prisario.videoeditor.databinding.ActivitySelectSingleMediaItem2Binding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.popupwindow.DurationPopup
import com.prisario.videoeditor.utils.ClickUtils
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.to.video.music.slideshow.R
import app.util2.ToastUtils

class PreviewSingleMediaItemActivity2 : ViewBindingActivity<ActivitySelectSingleMediaItem2Binding>(), View.OnClickListener {
    /**
     * File path or URI string being previewed; when it comes from the temp entity, the trimmed
     * path wins over the original so an earlier trim is what plays.
     */
    private var path: String? = null

    private var player: ExoPlayer? = null

    /**
     * 1 is shown as an image and 2 is played as video; parseIntent finishes the screen for any
     * other value, and 0 also means "not yet known" to initView.
     */
    private var mediaType = 0
    /**
     * Whether the item is already chosen; it picks the add or remove look of the button and
     * decides what click_add and the trim result send back.
     */
    private var selected = false

    /**
     * Position in MediaDataRepository.getDataOperate(), -1 when absent; every read or write
     * through it checks it against the list size first.
     */
    private var index = 0

    private var rotation = 0

    override fun onPrepareLayout(savedInstanceState: Bundle?) {
    }

    override fun parseIntent(intent: Intent?) {
        if (intent == null) {
            finish()
            return
        }
        // Neither companion builder writes ID_KEY, so their launches always take this branch and
        // read the shared temp entity.
        if (intent.getIntExtra(ID_KEY, -1) == -1) {
            val mediaEntity: MediaEntity? = MediaDataRepository.getTempMediaEntity()
            if (mediaEntity == null) {
                finish()
                return
            }
            this.rotation = mediaEntity.rotation
            mediaType = mediaEntity.type
            path = if (mediaEntity.trimPath != null) mediaEntity.trimPath else mediaEntity.path
        } else {
            mediaType = intent.getIntExtra(TYPE_KEY, 0)
            path = intent.getStringExtra(PATH_KEY)
        }
        if (mediaType != 1 && mediaType != 2) {
            LogUtil.log(
                PreviewSingleMediaItemActivity2::class.java.simpleName + "#getIntentExtras",
                "mediaType Unsupported"
            )
            finish()
        }
        if (path == null) {
            finish()
            return
        }
        if (mediaType == 2) {
            // The standard screen-orientation extra is applied only when it differs from the
            // current request, so an unchanged value makes no call.
            if (intent.hasExtra("android.intent.extra.screenOrientation")) {
                val orientation = intent.getIntExtra(
                    "android.intent.extra.screenOrientation", -1
                )
                if (orientation != getRequestedOrientation()) {
                    setRequestedOrientation(orientation)
                }
            }
            // For video, the edit button is pinned to the bottom of the player view instead of its
            // layout default.
            val set: ConstraintSet = ConstraintSet()
            set.clone(getBinding().root)
            set.connect(getBinding().ivEdit.id, ConstraintSet.BOTTOM, getBinding().playerView.id, ConstraintSet.BOTTOM)
            set.applyTo(getBinding().root)
            // The play/pause control's height is only known after layout, so the margin is set on
            // the first layout pass and the listener removes itself to run once; for example, a 48
            // px tall control lifts the edit button 48 px above the player's bottom edge.
            getBinding().ivEdit.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    val mainBtn: ImageView = getBinding().ivEdit
                    val params: ViewGroup.MarginLayoutParams =
                        mainBtn.getLayoutParams() as ViewGroup.MarginLayoutParams
                    params.bottomMargin =
                        getBinding().playerView.findViewById<View>(R.id.exo_play_pause)!!.height
                    mainBtn.setLayoutParams(params)
                }
            })
        }

        // The index and selected flag are read from the intent on both branches, defaulting to -1
        // and false.
        this.index = intent.getIntExtra(INDEX_KEY, -1)
        selected = intent.getBooleanExtra(SELECTED_KEY, false)
    }

    override fun initView(contentView: View?, savedInstanceState: Bundle?) {
        // Returns early when finish() has already torn the activity down, so no views or player
        // are set up.
        if (isDestroyed) return
        if (getIntent().getBooleanExtra(
                PHOTO_EDIT_KEY,
                false
            ) || MediaDataRepository.checkIsThemeOfTime()
        ) {
            // The trim or duration button is hidden when the caller set the photo-edit flag or
            // checkIsThemeOfTime() is true; otherwise it gets this activity as its click listener.
            getBinding().ivEdit.setVisibility(View.GONE)
        } else {
            getBinding().ivEdit.setOnClickListener(this)
        }
        // A restored bundle can refill the type saved by onSaveInstanceState when parseIntent left
        // it at 0.
        if (mediaType == 0 && savedInstanceState != null) {
            mediaType = savedInstanceState.getInt(TYPE_KEY)
        }
        if (mediaType == 2) {
            getBinding().ivPreview.setVisibility(View.GONE)
            val playerBuilder: ExoPlayer.Builder = ExoPlayer.Builder(this)
            getBinding().ivEdit.setImageResource(R.drawable.vector_preview_trim)
            player = playerBuilder.build()
            if (player != null) {
                player!!.setPlayWhenReady(true)
            }
            getBinding().playerView.setPlayer(player)
            // Relies on path being non-null here; parseIntent calls finish() when it is null.
            player?.setMediaItem(androidx.media3.common.MediaItem.fromUri(path!!))
            player!!.prepare()
            // Resumes at the position stored under "pos" by onSaveInstanceState.
            if (savedInstanceState != null) {
                player!!.seekTo(savedInstanceState.getLong("pos"))
            }
        } else {
            getBinding().playerView.setVisibility(View.GONE)
            // The bitmap already held by the list item is reused only when the index is in range,
            // the bitmap exists, is not recycled and caching is enabled; with index 3 and a list
            // of size 3 the check fails and the file path is loaded instead.
            if (index >= 0 && MediaDataRepository.getDataOperate().size > index
                && (MediaDataRepository.getDataOperate()[index] as com.prisario.mediasdk.module.entity.MediaItem).bitmap != null
                && !(MediaDataRepository.getDataOperate()[index] as com.prisario.mediasdk.module.entity.MediaItem).bitmap.isRecycled
                && !AppConfig.isBitmapCacheDisabled()
            ) {
                val bmp: Bitmap = (MediaDataRepository.getDataOperate()[index] as com.prisario.mediasdk.module.entity.MediaItem).bitmap
                Glide.with(this).load(bmp).into(getBinding().ivPreview)
            } else {
                // Falls back to decoding the path at high priority, showing the default photo
                // bitmap until it loads.
                Glide.with(this).load(path).priority(Priority.HIGH).placeholder(BitmapDrawable(resources, PhotoMediaItem.getDefaultBitmap())).into(getBinding().ivPreview)
            }
            getBinding().ivEdit.setImageResource(R.drawable.vector_preview_duration)
        }
        getBinding().back.setOnClickListener(this)
        // Read-only launches hide all three add controls; otherwise the saved selection, if any,
        // overrides the intent value before the button is drawn.
        if (getIntent().getBooleanExtra(READ_ONLY_KEY, false)) {
            getBinding().clickAdd.setVisibility(View.GONE)
            getBinding().ivAdd.setVisibility(View.GONE)
            getBinding().tvAdd.setVisibility(View.GONE)
        } else {
            if (savedInstanceState != null) {
                selected = savedInstanceState.getBoolean(SELECTED_KEY)
            }
            updateSelectionView(selected)
            getBinding().clickAdd.setOnClickListener(this)
        }
    }

    private var cachedBitmap: Bitmap? = null

    /**
     * Selected items show the delete icon with "remove"; unselected ones show the add icon with
     * "select".
     */
    fun updateSelectionView(selected: Boolean) {
        if (selected) {
            getBinding().ivAdd.setImageResource(R.drawable.vector_slideshow_music_delete)
            getBinding().tvAdd.setText(R.string.remove)
        } else {
            getBinding().ivAdd.setImageResource(R.drawable.vector_add)
            getBinding().tvAdd.setText(R.string.select)
        }
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 8 is the trim screen started from onClick; only a RESULT_CANCELED return
        // from it is handled here, and it re-reads the temp entity for the current trim.
        if (requestCode == 8 && resultCode == RESULT_CANCELED) {
            val mediaEntity: MediaEntity? = MediaDataRepository.getTempMediaEntity()
            this.path =
                if (mediaEntity!!.trimPath != null) mediaEntity.trimPath else mediaEntity.path
            // The trim is copied onto the matching list item only when the index is inside the
            // list.
            if (this.index >= 0 && this.index < MediaDataRepository.getDataOperate().size) {
                mediaEntity.setVideoTrimCuttedToMediaItem(
                    (MediaDataRepository.getDataOperate()[index] as MediaItem)
                )
            }
            // Reloads the player so it plays the newly chosen path.
            player?.setMediaItem(androidx.media3.common.MediaItem.fromUri(path!!))
            player?.prepare()
            // An unselected item is returned as selected together with its index; an already
            // selected one posts a PlayEvent and leaves through onBackPressed.
            if (!selected) {
                val back = Intent()
                back.putExtra(SELECTED_KEY, true)
                back.putExtra(INDEX_KEY, index)
                setResult(RESULT_OK, back)
                finish()
            } else {
                AppBus.getInstance().post(PlayEvent())
                onBackPressed()
            }
        }
    }

    @OptIn(UnstableApi::class)
    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.back -> {
                onBackPressed()
            }

            // Deselecting sends the index so the caller knows which entry to drop; selecting sends
            // only selected=true. Both finish at once with RESULT_OK.
            R.id.click_add -> {
                val back = Intent()
                if (selected) {
                    selected = false
                    back.putExtra(INDEX_KEY, index)
                } else {
                    selected = true
                }
                back.putExtra(SELECTED_KEY, selected)
                setResult(RESULT_OK, back)
                finish()
            }

            R.id.iv_edit -> {
                if (mediaType == 2) {
                    // Trimming is refused only when both durations are under one second: 800 and
                    // 900 ms shows the toast, while 800 and 1500 ms goes on.
                    if (MediaDataRepository.getTempMediaEntity()!!.duration < 1000 && MediaDataRepository.getTempMediaEntity()!!.originDuration < 1000) {
                        ToastUtils.showLong(
                            getApplicationContext(),
                            getResources().getString(R.string.duration_too_short)
                        )
                        return
                    }
                    // A zero width or height means the size is unknown.
                    if (MediaDataRepository.getTempMediaEntity()!!.width == 0 || MediaDataRepository.getTempMediaEntity()!!.height == 0) {
                        // Width or height unknown: read them from the file before opening the trim screen
                        lifecycleScope.launch(Dispatchers.Main) {
                            // The metadata read runs on the IO dispatcher; each dimension is
                            // written back only when the retriever returns a value for it, and the
                            // trim screen is then started back on the main dispatcher.
                            withContext(Dispatchers.IO) {
                                val retriever = MediaMetadataRetriever()
                                retriever.setDataSource(MediaDataRepository.getTempMediaEntity()!!.path)
                                if (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) != null) {
                                    MediaDataRepository.getTempMediaEntity()!!.width =
                                        retriever.extractMetadata(
                                            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                                        )!!
                                            .toInt()
                                }
                                if (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) != null) {
                                    MediaDataRepository.getTempMediaEntity()!!.height =
                                        retriever.extractMetadata(
                                            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                                        )!!
                                            .toInt()
                                }
                                retriever.release()
                                MediaDataRepository.getTempMediaEntity()
                            }
                            val intent: Intent = Intent(
                                this@PreviewSingleMediaItemActivity2, EditClipTrimActivity::class.java
                            )
                            startActivityForResult(intent, 8)
                        }
                        return
                    } else {
                        startActivityForResult(
                            Intent(this, EditClipTrimActivity::class.java),
                            8
                        )
                        return
                    }
                }
                // Starts from the temp entity's duration, but a valid index prefers the duration
                // already stored on the list item, which is what the popup shows first.
                var duration: Int =
                    MediaDataRepository.getTempMediaEntity()!!.duration.toInt()
                if (index != -1 && index < MediaDataRepository.getDataOperate().size) {
                    duration =
                        (MediaDataRepository.getDataOperate()[index] as MediaItem).duration
                            .toInt()
                }
                val durationPopup: DurationPopup = DurationPopup()
                durationPopup.setup(
                    false,
                    duration
                ) { isAll, seconds -> onDurationSelected(this, isAll!!, seconds!!) }
                durationPopup.show(getSupportFragmentManager(), null)
            }

            R.id.surface_layout -> {
                // Taps that come too quickly after the last one are dropped, so the controller
                // does not flicker between shown and hidden.
                if (ClickUtils.isFastClick()) {
                    return
                }
                if (getBinding().playerView.isControllerFullyVisible()) {
                    getBinding().playerView.hideController()
                } else {
                    getBinding().playerView.showController()
                }
            }

            else -> {}
        }
    }

    /**
     * Forwards the popup's choice to the given activity's applyDuration.
     */
    private fun onDurationSelected(
        activity: PreviewSingleMediaItemActivity2,
        isAll: Boolean,
        seconds: Float
    ) {
        activity.applyDuration(isAll, seconds)
    }

    private fun applyDuration(all: Boolean, seconds: Float) {
        SharedPreferencesUtil.putBoolean(
            "image_duration_apply_all",
            false
        )
        val entity: MediaEntity = MediaDataRepository.getTempMediaEntity()!!
        // Seconds become milliseconds, for example 2.5 s gives 2500 ms, and the same value is
        // written to the temp entity and to the list item when the index is in range.
        entity.setDuration((seconds * 1000).toLong())
        // Get the clip that has been edited before.

        if (index != -1 && index < MediaDataRepository.getDataOperate().size) {
            (MediaDataRepository.getDataOperate()[index] as MediaItem).setDuration(
                (seconds * 1000).toLong()
            )
        }
        // Only the unchanged selected flag goes back to the caller; the new duration travels
        // through the shared repository objects.
        val back: Intent = Intent()
        back.putExtra(SELECTED_KEY, this.selected)
        setResult(RESULT_OK, back)
        finish()
    }

    /**
     * Frees the bitmap if one is held, releases the player and clears any views in the player
     * view's ad group.
     */
    override fun onDestroy() {
        super.onDestroy()
        val bmp: Bitmap? = cachedBitmap
        if (bmp != null) {
            bmp.recycle()
            cachedBitmap = null
        }
        if (player != null) {
            player!!.release()
        }
        val adViewGroup: ViewGroup? = getBinding().playerView.getAdViewGroup()
        if (adViewGroup != null) {
            adViewGroup.removeAllViews()
        }
    }

    override fun onPause() {
        // For video the player is paused before super.onPause() and the controls are hidden
        // afterwards.
        if (mediaType == 2) {
            if (player != null) {
                player!!.pause()
            }
            super.onPause()
            getBinding().playerView.hideController()
        } else {
            super.onPause()
        }
    }

    override fun onResume() {
        if (mediaType == 2) {
            // onStop stops the player, which leaves it idle, so it is prepared again here before
            // the controls are shown.
            getBinding().playerView.onResume()
            if (player != null) {
                player!!.prepare()
            }
            getBinding().playerView.showController()
        }
        super.onResume()
    }

    /**
     * These keys are the ones initView reads back: selection, type and, for video, the playback
     * position under "pos".
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SELECTED_KEY, selected)
        outState.putInt(TYPE_KEY, mediaType)
        if (mediaType == 2) {
            if (player != null) {
                outState.putLong("pos", player!!.getCurrentPosition())
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Stopping frees playback resources while the screen is hidden; onResume prepares the
        // player again.
        if (player != null) player!!.stop()
    }

    override fun createBinding(): ActivitySelectSingleMediaItem2Binding {
        return ActivitySelectSingleMediaItem2Binding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Extra and bundle keys shared between the launchers, the intent parsing, saved state and
         * the result intents.
         */
        private var ID_KEY: String = "id"
        private var TYPE_KEY: String = "type"
        private var PATH_KEY: String = "path"
        private var SELECTED_KEY: String = "selected"
        private var INDEX_KEY: String = "index"

        private var OPERATE_INDEX_KEY: String = "operateindex"

        private var READ_ONLY_KEY: String = "readOnly"
        private var PHOTO_EDIT_KEY: String = "photoEdit"
        //open this activity to preview selected file
        fun startPreview(context: Context, entity: MediaEntity?, isSelectedType: Boolean, index: Int, photoEdit: Boolean) {
            // A null entity does nothing. Entities that are not type 2 become the temp entity that
            // parseIntent reads.
            if (entity == null) {
                return
            }
            val intent: Intent = Intent()
            intent.setClass(context, PreviewSingleMediaItemActivity2::class.java)
            if (entity.type != 2) {
                MediaDataRepository.setTempMediaEntity(entity)
            }
            intent.putExtra(PHOTO_EDIT_KEY, photoEdit)
            intent.putExtra(
                SELECTED_KEY, isSelectedType
            )
            intent.putExtra(INDEX_KEY, index)
            // Request code 17 is used only when the context is an AppCompatActivity; other
            // contexts start the screen without expecting a result.
            if (context is AppCompatActivity) {
                context.startActivityForResult(intent, 17)
            } else {
                context.startActivity(intent)
            }
        }

        /**
         * Same launch as startPreview but always read-only, so the add controls are hidden and the
         * result is never a selection change.
         */
        fun startPreviewWithDuration(
            context: Context,
            mediaEntity: MediaEntity,
            select: Boolean,
            index: Int,
            photoEdit: Boolean
        ) {
            val intent: Intent = Intent()
            intent.setClass(context, PreviewSingleMediaItemActivity2::class.java)
            if (mediaEntity.type != 2) {
                MediaDataRepository.setTempMediaEntity(mediaEntity)
            }
            intent.putExtra(SELECTED_KEY, select)
            intent.putExtra(READ_ONLY_KEY, true)
            intent.putExtra(PHOTO_EDIT_KEY, photoEdit)
            intent.putExtra(INDEX_KEY, index)
            if (context is AppCompatActivity) {
                context.startActivityForResult(intent, 17)
            } else {
                context.startActivity(intent)
            }
        }

        /**
         * These getters let callers read the result extras without seeing the private keys.
         */
        fun getIndexKey(): String {
            return INDEX_KEY
        }

        fun getSelectedKey(): String {
            return SELECTED_KEY
        }

        fun getPhotoEditKey(): String {
            return PHOTO_EDIT_KEY
        }

        fun getReadOnlyKey(): String {
            return READ_ONLY_KEY
        }
    }
}
