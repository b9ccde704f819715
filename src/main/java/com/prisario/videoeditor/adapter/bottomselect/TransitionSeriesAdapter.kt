/*
 * Drives the bottom picker row of transition series in the editor. Each holder shows a series
 * icon, plus a badge for series that hold more than one transition type, and marks the row whose
 * series equals the repository's current one. A tap stores the chosen series in
 * MediaDataRepository off the main thread and may pick or clear the single background audio. It
 * then has the EditorActivity rebuild transitions, redraws the list and restarts playback from the
 * start. The activity's loading indicator and its prepare/finish transition-change calls bracket
 * the whole change.
 */
package com.prisario.videoeditor.adapter.bottomselect

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prisario.mediasdk.module.entity.AudioMediaItem
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import com.prisario.videoeditor.activity.EditorActivity
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.MusicEntity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.MusicLibrary
import com.prisario.videoeditor.utils.ClickUtils
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.to.video.music.slideshow.R

class TransitionSeriesAdapter protected constructor() : BottomSelectAdapter<TransitionPresets, TransitionSeriesAdapter.TransitionSeriesHolder?>(null, false) {


    override fun getCount(): Int {
        return itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransitionSeriesHolder {
        val view = inflater.inflate(R.layout.item_bottom_select_transition, parent, false)
        return TransitionSeriesHolder(view)
    }

    private var itemCount = 0;

    inner class TransitionSeriesHolder(itemView: View) : BottomSelectAdapter.BottomSelectHolder<TransitionPresets>(itemView), View.OnClickListener {

        private val seriesBadge = itemView.findViewById<ImageView>(R.id.iv_series)!!

        override fun getIconId(): Int {
            return R.id.iv_icon
        }

        override fun getSelectIconId(): Int {
            return R.id.iv_select
        }

        override fun isSelected(): Boolean {
            return MediaDataRepository.getCurrentTransitionSeries() == item
        }

        override fun loadImage(imageView: ImageView) {
            // Glide.with refuses a destroyed activity, so loading stops here once the activity is
            // gone.
            if (activityReal.isDestroyed) {
                return
            }
            imageView.setBackgroundDrawable(null)
            // The series name is stored under the icon id key before any image is set, so each
            // bind leaves the view tagged with the series it now shows.
            imageView.setTag(R.id.iv_icon, item!!.name)
            // The NONE preset gets a fixed background shape and drawable instead of a Glide load.
            if (item === TransitionPresets.NONE) {
                this.imageView.setBackgroundResource(R.drawable.shape_theme_more_rect)
                this.imageView.setImageResource(R.drawable.vector_pvm_drawable_bottom_select_none)
            } else {
                Glide.with(activityReal).load((item as TransitionPresets?)?.iconId ?: 0).centerCrop().placeholder(R.mipmap.image_error).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.image_error).into(imageView)
            }
        }

        override fun bindData(transition: TransitionPresets) {
            super.bindData(transition)
            // A series with more than one transition type shows the badge. A series with one type
            // hides it with GONE, so the badge takes no space.
            if (transition?.transitionTypes()!!.size > 1)
                seriesBadge.visibility = View.VISIBLE
            else
                seriesBadge.visibility = View.GONE
        }


        override fun onClick(v: View) {
            // The position is taken at the tap: the coroutine below runs later, when the row may
            // show another series or none (-1).
            val position = adapterPosition
            if (ClickUtils.isFastClick() || position < 0) {
                return
            }
            val materialActivity = activityReal as EditorActivity
            // Loading is shown and the activity prepared on the main thread before the coroutine
            // starts. The coroutine runs in the activity's lifecycleScope, so it is cancelled if
            // the activity is destroyed.
            materialActivity.showLoading("")
            materialActivity.prepareTransitionChange();
            activityReal.lifecycleScope.launch {
                var audioMediaItem: AudioMediaItem? = null
                var musicChosen = false
                // Repository writes run on the IO dispatcher. The editor calls after this block
                // run back on the launching main context.
                withContext(Dispatchers.IO) {
                    MediaDataRepository.setCurrentTransitionSeries(items[position]!!);
                    // A song is chosen only when music must be added or the user has no custom
                    // music; otherwise the audio stays null and the current one is kept below.
                    if (MediaDataRepository.checkAddMusic() || !AppSettings.hasCustomMusic()) {
                        musicChosen = true
                        // A random pick applies only when no theme is set. Position 0 takes local
                        // entry 4, position 1 entry 0 and position 5 entry 4 again, so rows cycle
                        // through the first five local songs.
                        if (MediaDataRepository.randomMusic && AppConfig.themeType == ThemeEnum.NONE) {
                            // 根据位置从本地音乐中轮换选取一首
                            audioMediaItem = (MusicLibrary.localEntities[(position + 4) % 5] as MusicEntity).toMediaItem()
                            MediaDataRepository.setSingleAudio(audioMediaItem!!);
                        } else {
                            audioMediaItem = null
                        }
                    }
                }
                val selectedAudio = audioMediaItem
                // The audio is copied into a val so the smart cast to non-null holds for the
                // editor call.
                if (selectedAudio != null) {
                    materialActivity.getEditor().setSingleAudio(selectedAudio)
                } else if (musicChosen) {
                    // Reached only when a music condition holds but random music is off, so the
                    // single audio is cleared then and kept otherwise.
                    MediaDataRepository.removeSingleAudio();
                }
                // Transitions are rebuilt first, then the list is redrawn so the selection mark
                // moves to the tapped series, and playback restarts from 0 before the change is
                // finished.
                materialActivity.updateTransitions()
                materialActivity.dismissLoading()
                this@TransitionSeriesAdapter.refresh()
                materialActivity.getEditor().seekTo(0)
                materialActivity.finishTransitionChange()
            }
        }



    }
}
