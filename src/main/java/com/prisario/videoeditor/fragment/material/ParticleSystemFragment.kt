/*
 * Two-column grid of downloadable particle effects. The fragment shows every catalog particle
 * except NONE. Each holder reports whether its particle is local, loads the online icon with
 * Glide, and downloads through FilterDownloadHelper while sending progress to the base class's
 * shared dialog. A click records the item. It then either returns the item's name to a
 * ParticleActivity caller or stores it in AppConfig and opens clip selection.
 */
package com.prisario.videoeditor.fragment.material

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prisario.mediasdk.module.entity.EntityRecorder
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles
import com.prisario.videoeditor.activity.ParticleActivity
import com.prisario.videoeditor.activity.SelectClipActivity
import com.prisario.videoeditor.adapter.material.MaterialDownloadableAdapter
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.utils.FileUtils
import app.download.DefaultParticleCatalog
import download.task.DownloadCallback
import app.coroutine.FilterDownloadHelper
import config.AppConfig
import photo.to.video.music.slideshow.R

open class ParticleSystemFragment : MaterialBaseFragment<GlobalParticles, ParticleSystemFragment.ParticleSystemAdapter>() {

    inner class ParticleSystemAdapter : MaterialDownloadableAdapter<GlobalParticles, ParticleSystemAdapter.ParticleSystemHolder>() {

        /**
         * The hosting activity must be a BaseActivity, or this cast throws.
         */
        override fun getActivity(): BaseActivity = this@ParticleSystemFragment.activity as BaseActivity

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticleSystemHolder {
            val itemView = layoutInflater.inflate(R.layout.item_all_material, parent, false)
            return ParticleSystemHolder(itemView)
        }

        inner class ParticleSystemHolder(view: View) :
            DownloadHolder(view), View.OnClickListener {

            override val isLocal: Boolean
                get() {
                    // The holder must be bound before this is read, because item is asserted
                    // non-null.
                    val filterItem = item!!
                    // An online particle counts as local only once a file exists at its savePath.
                    // Built-in particles are always local.
                    if (filterItem.isOnline) {
                        return FileUtils.exists(filterItem.savePath)
                    }
                    return true
                }

            override fun refreshUi() {
            }

            override fun onItemClicked() {
                item?.let { EntityRecorder.record(it) }
                if (getActivity() is ParticleActivity) { // Return the chosen particle to the caller
                    getActivity().setResult(Activity.RESULT_OK, Intent().apply {
                        // The caller reads the chosen particle's name from the "result" extra.
                        putExtra("result", item!!.name)
                    })
                    getActivity().finish()
                } else { // Otherwise continue with clip selection
                    // The choice is handed to clip selection through AppConfig, not through the
                    // Intent.
                    AppConfig.selectedParticles = item
                    getActivity().openActivity(SelectClipActivity::class.java)
                }
            }

            override fun loadExtras() {
                // The tag joins "particle", the index and the offset path. For example, index 3
                // gives "particle3" followed by the offset path.
                currentTag = "particle" + item!!.index + item!!.offsetPath
            }

            override fun onDownloadFinished() {
            }

            override fun onBindData(item: GlobalParticles) {
                super.onBindData(item)
            }

            override fun getImageViewId(): Int {
                return R.id.iv_icon
            }

            override fun setupImage(iconView: ImageView) {
                // Glide.with throws for a destroyed activity, so loading stops here.
                if (getActivity().isDestroyed) return
                iconView.setBackgroundDrawable(null)
                // The particle index is stored as a view tag under the iv_icon key.
                iconView.setTag(R.id.iv_icon, item!!.index)
                // The blank drawable depends on night mode and is used both as placeholder and as
                // error image.
                val drawableHolder = AppSettings.getBlank(!getActivity().isNightMode(), true)
                Glide.with(getActivity()).load(themeUrl).centerCrop().placeholder(drawableHolder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).error(drawableHolder).into(iconView)
            }

            override val themeId: Int
                get() = item!!.index

            override val size: Long = 0L

            /**
             * Only online particles add a tag, and savePath must be non-null for them.
             */
            override fun collectQueued() {
                if (item!!.isOnline) {
                    queuedTags.add(item!!.savePath!!)
                }
            }

            /**
             * Completed tags use downPath, while queued tags use savePath.
             */
            override fun collectCompleted() {
                if (item!!.isOnline) {
                    completedTags.add(item!!.downPath!!)
                }
            }

            override fun startDownload(taskKey: String?, list: List<String>?, subPath: List<String>?, index: Long, downloadCallback: DownloadCallback?) {
                // taskKey must be non-null. The shared dialog is keyed to it and shown before the
                // download starts.
                dialog.setDownloadKey(taskKey!!)
                dialog.updateImage(themeUrl, AppSettings.getBlank(!getActivity().isNightMode(), true))
                dialog.show()
                val filterItem = item
                // Each callback event goes to the dialog first and then to this holder's own
                // handler.
                FilterDownloadHelper.downloadSingle(taskKey, filterItem!!.downPath!!, object : DownloadCallback {
                    override fun onProgress(tag: String, downloaded: Long, total: Long) {
                        dialog.onProgress(tag, downloaded, total)
                        this@ParticleSystemHolder.onProgress(tag, downloaded, total)
                    }

                    override fun onSuccess(tag: String) {
                        dialog.onSuccess(tag); this@ParticleSystemHolder.onSuccess(tag)
                    }

                    override fun onError(tag: String, exceptionCode: Int) {
                        dialog.onError(tag, exceptionCode); this@ParticleSystemHolder.onError(tag, exceptionCode)
                    }
                })
            }

            override val themeUrl: String
                get() = item?.onlineIconPath ?: ""
        }

    }

    /**
     * Nothing happens here, and the base fragment turns refreshing off.
     */
    override fun onRefresh() {
    }

    /**
     * The list is built once per fragment instance, with the NONE entry removed so it never
     * appears as a tile.
     */
    private val particles = DefaultParticleCatalog.getAllParticles().toMutableList().apply {
        remove(GlobalParticles.NONE)
    }

    override fun createAdapter(): ParticleSystemAdapter {
        return ParticleSystemAdapter()
    }

    override fun createLayoutManager(): GridLayoutManager {
        // Two columns. The initial prefetch count of 4 only applies when this RecyclerView is
        // nested inside another scrolling list.
        return GridLayoutManager(context, 2).apply {
            isItemPrefetchEnabled = true
            initialPrefetchItemCount = 4
        }
    }

    override fun getItems(): List<GlobalParticles> {
        return particles
    }

}
