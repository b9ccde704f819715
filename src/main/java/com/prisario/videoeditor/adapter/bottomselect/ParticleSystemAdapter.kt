/*
 * Lists particle effects that can be downloaded and applied to the editor preview. The current
 * choice lives in AppConfig.selectedParticles, and each holder compares its own item with it to
 * show the select overlay. When a holder is ready to act, selectParticles records the choice and
 * builds the optional background-free renderer by reflection. It then queues the particle setup on
 * the preview's event queue and, on the UI thread, dismisses the loading indicator and refreshes
 * the list. Online effects go through startDownload first, and its dialog calls onReadyToAction
 * when dismissed.
 */
package com.prisario.videoeditor.adapter.bottomselect

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles
import com.prisario.mediasdk.module.opengl.particle.PAGNoBgParticle
import com.prisario.videoeditor.activity.EditorActivity
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.model.AppSettings
import app.util2.DensityUtil
import com.prisario.videoeditor.utils.FileUtils
import com.prisario.videoeditor.view.dialog.DownloadADDialog
import com.prisario.videoeditor.view.square.CornerFrameLayout
import java.lang.reflect.Constructor
import download.task.DownloadCallback
import app.coroutine.FilterDownloadHelper
import config.AppConfig
import photo.to.video.music.slideshow.R

class ParticleSystemAdapter(mActivity: BaseActivity) : DownloadableAdapter<GlobalParticles, ParticleSystemAdapter.ParticleSystemHolder>(mActivity, true) {
    private var selectedIndex = 0

    init {
        dialog = DownloadADDialog(mActivity, "")
        // indexOf gives -1 when the saved particle is not in items.
        selectedIndex = items.indexOf(AppConfig.selectedParticles)
    }

    override val selectedPosition: Int
        get() = selectedIndex

    /**
     * Must be hosted by an EditorActivity. Passing false for isRefreshPreview skips
     * refreshPreview, but the list is still refreshed and preview is still turned off.
     */
    fun selectParticles(globalParticles: GlobalParticles, isRefreshPreview: Boolean = true) {
        val activity = activityReal as EditorActivity
        activity.runOnUiThread { clearHint(activity) }
        AppConfig.selectedParticles = globalParticles

        // Optional renderer, created through its (Boolean, String) constructor
        val particleClass = globalParticles.transitionClass
        // Boolean::class.java is the primitive boolean, so the class needs a public (boolean,
        // String) constructor or getConstructor throws NoSuchMethodException. A null
        // transitionClass gives no renderer.
        val constructor: Constructor<*>? = particleClass?.getConstructor(
            Boolean::class.java,
            String::class.java
        )
        val noBgParticle: PAGNoBgParticle? = constructor?.newInstance(globalParticles.isOnline, globalParticles.savePath) as PAGNoBgParticle?

        activity.previewView.queueEvent { applyParticle(globalParticles, activity, noBgParticle) }

        activity.runOnUiThread { finishApply(activity, this, isRefreshPreview) }
    }

    private fun clearHint(activity: EditorActivity) {
        activity.showLoading("")
    }

    private fun applyParticle(particle: GlobalParticles, activity: EditorActivity, noBgParticle: PAGNoBgParticle?) {
        val particleDrawerManager = particle.creator.invoke()
        activity.previewView.setParticles(particle, particleDrawerManager, noBgParticle)
    }

    private fun finishApply(activity: EditorActivity, adapter: ParticleSystemAdapter, isRefreshPreview: Boolean) {
        activity.dismissLoading()
        adapter.refresh()
        if (isRefreshPreview) {
            activity.refreshPreview()
        }
        activity.isPreviewEnabled = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticleSystemHolder {
        return ParticleSystemHolder(inflater.inflate(R.layout.item_innerborder, parent, false))
    }

    inner class ParticleSystemHolder(itemView: View) : DownloadHolder(itemView), View.OnClickListener {
        private var lastUpdateTime: Long = 0

        init {
            // Rounded style gives the tile 5dp corners and swaps the selection overlay to the
            // rounded shape.
            if (AppSettings.isRoundedStyle) {
                (squareLayout as CornerFrameLayout).setCorner(DensityUtil.dp2px(activityReal, 5f).toFloat())
                iconView.setImageResource(R.drawable.shape_theme_item_selected_rounded)
            }
        }

        override fun getIconId(): Int {
            return R.id.iv_innerborder_icon
        }

        override fun getSelectIconId(): Int {
            return R.id.iv_innerborder_select
        }

        override val themePath: String get() {
            // Empty when the holder has no item or the item has no online icon.
            return if (item != null) (if (item!!.onlineIconPath != null) item!!.onlineIconPath else "")!! else ""
        }

        override fun onDownloadComplete() {
        }

        override fun onReadyToAction() {
            // Adapter positions are offset by one from items, so adapter position 3 selects
            // items[2].
            val index: Int = adapterPosition - 1

            selectParticles(items[index]!!)
            super.onReadyToAction()
        }

        override val themeId: Int get() {
            return item!!.index
        }

        override val fileSize: Long get() {
            return this.lastUpdateTime
        }

        override fun isSelected(): Boolean {
            return AppConfig.selectedParticles == item
        }

        /**
         * Bundled effects count as installed; online ones count only once their file exists at
         * savePath.
         */
        override val isInstalled: Boolean get() {
            return !item!!.isOnline || FileUtils.fileExists(item!!.savePath)
        }

        override fun onHeaderClick() {
            val activity = activityReal as EditorActivity
            activity.launcher?.launch(Unit)
        }

        override fun reset() {
            // The key combines index and offsetPath, so index 4 with offsetPath "p" gives
            // "particle4p".
            taskKey = "particle" + item!!.index + item!!.offsetPath
        }

        override fun updateSelectState() {
            DebugUtils.logd()
            if (item == null) {
                iconView.visibility = View.GONE
            } else {
                // iconView serves as the selection overlay here, so it is shown only for the
                // selected effect and hidden for empty rows.
                iconView.visibility = if (isSelected()) View.VISIBLE else View.GONE
            }
        }

        @SuppressLint("CheckResult")
        override fun loadImage(imageView: ImageView) {
            val activity = activityReal
            if (activity.isDestroyed) return
            imageView.setBackgroundDrawable(null)
            imageView.setTag(R.id.iv_icon, item!!.index)

            // The NONE entry uses the shared none icon instead of a network load.
            if (item == GlobalParticles.NONE) {
                AppSettings.loadNoneIcon(activity, imageView)
            } else {
                // The placeholder and error images follow day or night mode, and
                // DiskCacheStrategy.ALL caches the icon on disk in both original and transformed
                // forms.
                val imageOption = AppSettings.getImageOptions(!activity.isNightMode(), true)
                Glide.with(activity).load(themePath).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(imageOption).error(imageOption).into(imageView)
            }
        }

        override fun clearItems() {
            // Only online effects add their download URL to urls.
            if (item!!.isOnline) {
                urls.add(item!!.downPath!!)
            }
        }

        override fun clearFileNames() {
            if (item!!.isOnline) {
                this.fileNames.add(item!!.savePath!!)
            }
        }

        override fun refreshView() {
        }

        override fun startDownload(key: String?, urls: List<String>?, fileNames: List<String>?, fileSize: Long, downloadCallback: DownloadCallback) {
            dialog.show()
            dialog.downloadUrl = key
            dialog.updateImage(themePath, AppSettings.getPlaceholderRes(false, true, false))
            // Dismissing the dialog applies the effect through onReadyToAction.
            dialog.setDismissCallback(this::onReadyToAction)
            // Downloads only item.downPath under key; each callback updates the dialog first and
            // then the holder's own progress state.
            FilterDownloadHelper.downloadSingle(key, item?.downPath!!, object : DownloadCallback {
                override fun onProgress(key: String, downloadedSize: Long, totalSize: Long) {
                    dialog.onProgress(key, downloadedSize, totalSize)
                    this@ParticleSystemHolder.onProgress(key, downloadedSize, totalSize)
                }

                override fun onSuccess(key: String) {
                    dialog.onSuccess(key)
                    this@ParticleSystemHolder.onSuccess(key)
                }

                override fun onError(key: String, errorCode: Int) {
                    dialog.onError(key, errorCode)
                    this@ParticleSystemHolder.onError(key, errorCode)
                }
            })
        }
    }
}
