/*
 * Shows every border from the default inner border catalog in a two-column grid of downloadable
 * items. Each holder builds the thumbnail path and the per-ratio lists of queued and completed
 * files. It then starts a multi-file download whose callbacks drive both a progress dialog and the
 * holder itself. Clicking an item either returns its id to an InnerBorderActivity host or stores
 * it as the current inner border and opens clip selection.
 */
package com.prisario.videoeditor.fragment.material

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.InnerBorder
import com.prisario.videoeditor.activity.InnerBorderActivity
import com.prisario.videoeditor.activity.SelectClipActivity
import com.prisario.videoeditor.adapter.material.MaterialDownloadableAdapter
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.utils.ClickUtils
import com.prisario.videoeditor.utils.ImageHelper
import config.AppConfig
import app.download.DefaultInnerBorderCatalog
import download.task.DownloadCallback
import photo.to.video.music.slideshow.R
import app.download.AppPaths
import app.coroutine.FilterDownloadHelper

open class InnerBorderFragment :
  MaterialBaseFragment<InnerBorder, InnerBorderFragment.InnerBorderAdapter>() {

  override fun getItems(): List<InnerBorder> =
    DefaultInnerBorderCatalog.getAllBorders()

  override fun onRefresh() {
    // no-op
  }

  override fun createAdapter(): InnerBorderAdapter {
    return InnerBorderAdapter()
  }

  /**
   * Two columns; prefetch is on, with four items prefetched when this grid is nested in another
   * scrolling list.
   */
  override fun createLayoutManager(): GridLayoutManager {
    return GridLayoutManager(context, 2).apply {
      isItemPrefetchEnabled = true
      initialPrefetchItemCount = 4
    }
  }

  inner class InnerBorderAdapter :
    MaterialDownloadableAdapter<InnerBorder, InnerBorderAdapter.InnerBorderHolder>() {
    override fun getActivity(): BaseActivity = this@InnerBorderFragment.activity as BaseActivity

    override fun onCreateViewHolder(
      parent: ViewGroup, viewType: Int
    ): InnerBorderHolder {
      val view =
        layoutInflater.inflate(R.layout.item_all_material, parent, false)
      return InnerBorderHolder(view)
    }

    inner class InnerBorderHolder(itemView: View) :
      DownloadHolder(itemView), View.OnClickListener {

      override val themeId: Int
        get() {
          return item!!.getId()
        }

      /**
       * Local borders use their stored path, or an empty string when there is none; others use the
       * RatioType.NONE path built from the inner border folder plus the thumbnail name.
       */
      override val themeUrl: String
        get() {
          return if (isLocal) item!!.getLocalPath(RatioType.NONE) ?: ""
          else item!!.getPath(RatioType.NONE, AppPaths.PATH_INNER_BORDER + item!!.getThumbName())
        }

      override fun loadExtras() {
        currentTag = "innerBorder${item!!.getId()}"
      }

      override fun onBindData(item: InnerBorder) {
        super.onBindData(item)
      }

      /**
       * A storage type of 0 counts as local; any other value is treated as remote.
       */
      override val isLocal: Boolean
        get() {
          return item!!.getStorageType() == 0
        }
      override val size: Long
        get() {
          return 0
        }

      override fun refreshUi() {
        // no-op
      }

      override fun getImageViewId(): Int {
          return R.id.iv_icon
        }

      /**
       * The theme id is stored on the view under its own tag key; the placeholder is chosen by
       * whether night mode is off.
       */
      override fun setupImage(imageView: ImageView) {
        imageView.setBackgroundDrawable(null)
        imageView.setTag(R.id.iv_theme_icon, themeId)
        ImageHelper.loadImageWithPlaceholder(
          activity,
          themeUrl,
          imageView,
          AppSettings.getBlank(!activity.isNightMode(), true),
          isLocal
        )
      }

      /**
       * One queued entry per ratio type, each a path under the download folder; the !! throws if
       * getPath returns null for any ratio.
       */
      override fun collectQueued() {
        queuedTags += item!!.getRatioTypes()
          .map { item!!.getPath(it, FilterDownloadHelper.INNERBORDER_DOWNLOAD_PATH)!! }
      }

      /**
       * Completed entries mirror the queued ones but point at the inner border folder plus the
       * resource name, again one per ratio type.
       */
      override fun collectCompleted() {
        completedTags += item!!.getRatioTypes()
          .map {
            item!!.getPath(
              it,
              AppPaths.PATH_INNER_BORDER + item!!.getResourceName()
            )!!
          }
      }

      override fun startDownload(
        url: String?,
        queued: List<String>?,
        completed: List<String>?,
        size: Long,
        callback: DownloadCallback?
      ) {
        // Throws if url is null; the dialog is keyed by url and shown before the download starts,
        // and the size argument is ignored in favour of 0.
        dialog.setDownloadKey(url!!)
        dialog.updateImage(themeUrl, AppSettings.getBlank(!activity.isNightMode(), true))
        dialog.show()

        // Each callback updates the dialog first, then the holder's own handler, so both follow
        // the same download.
        FilterDownloadHelper.downloadMultiple(url, queued, completed, 0L, object : DownloadCallback {
          override fun onProgress(url: String, downloadSize: Long, totalSize: Long) {
            dialog.onProgress(url, downloadSize, totalSize)
            this@InnerBorderHolder.onProgress(url, downloadSize, totalSize)
          }

          override fun onSuccess(url: String) {
            dialog.onSuccess(url)
            this@InnerBorderHolder.onSuccess(url)
          }

          override fun onError(url: String, downloadFlag: Int) {
            dialog.onError(url, downloadFlag)
            this@InnerBorderHolder.onError(url, downloadFlag)
          }
        })
      }

      /**
       * Inside InnerBorderActivity the border id goes back as the "result" extra with RESULT_OK
       * and the activity closes; any other host keeps the border in AppConfig and opens clip
       * selection.
       */
      override fun onItemClicked() {
        if (activity is InnerBorderActivity) {
          val innerBorderId = item!!.getId()
          activity.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("result", innerBorderId)
          })
          activity.finish()
        } else {
          AppConfig.currentInnerBorder = item
          activity.openActivity(SelectClipActivity::class.java)
        }
      }

      override fun onDownloadFinished() {
        // no-op
      }

      /**
       * Clicks that ClickUtils flags as too fast are dropped before the base handling runs.
       */
      override fun onClick(v: View) {
        if (ClickUtils.isFastClick()) {
          return
        }
        super.onClick(v)
      }
    }
  }
}
