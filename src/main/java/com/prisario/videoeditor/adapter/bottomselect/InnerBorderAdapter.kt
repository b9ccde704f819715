/*
 * The current border lives in AppConfig.currentInnerBorder: selectedPosition and isSelected read
 * it, and select writes it. select sends the border to the editor's preview, so this adapter needs
 * its activity to be an EditorActivity. A tap is ignored when it is a fast repeat or lands on the
 * selected row. A downloadable border with missing files is fetched first and applied from the
 * download callback; any other border is applied at once, and dispatchSelect runs after select in
 * both paths.
 */
package com.prisario.videoeditor.adapter.bottomselect

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.coroutine.FilterDownloadHelper
import app.download.AppPaths
import com.bumptech.glide.Glide
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.InnerBorder
import com.prisario.videoeditor.activity.EditorActivity
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.utils.ClickUtils
import config.AppConfig
import download.task.DownloadCallback
import photo.to.video.music.slideshow.R
import java.io.File

/**
 * The editor's inner-border picker. Row 0 is the "no border" entry; a tap on a border frames the
 * preview with it.
 */
class InnerBorderAdapter(private val activity: BaseActivity) :
    BottomSelectAdapter<InnerBorder, InnerBorderAdapter.InnerBorderHolder>(activity, true) {

    override val selectedPosition: Int
        get() {
            val index = items.indexOf(AppConfig.currentInnerBorder)
            // The header is always present, so items shift by one (index 0 is row 1), and a
            // current border not in items maps to row 0.
            return if (index == -1) 0 else index + 1
        }

    /** Frames the preview with the border; with refresh the preview is rebuilt at once. */
    fun select(border: InnerBorder, refresh: Boolean = true) {
        AppConfig.currentInnerBorder = border
        // The cast throws when the adapter was built with an activity other than EditorActivity.
        val editor = activity as EditorActivity
        editor.previewView.setInnerBorder(border)
        // With refresh false the border is stored and handed to the preview, but refreshPreview is
        // not called.
        if (refresh) editor.refreshPreview()
        // This redraws the picker's rows so the select mark moves.
        refresh()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerBorderHolder {
        return InnerBorderHolder(inflater.inflate(R.layout.item_innerborder, parent, false))
    }

    inner class InnerBorderHolder(itemView: View) : BottomSelectHolder<InnerBorder>(itemView) {

        override fun getIconId(): Int = R.id.iv_innerborder_icon

        override fun getSelectIconId(): Int = R.id.iv_innerborder_select

        override fun isSelected(): Boolean {
            // The header row has no item and counts as the default border, so it is checked while
            // the default border is current.
            val border = if (item == null) InnerBorder.defaultBorder() else item
            return AppConfig.currentInnerBorder == border
        }

        override fun loadImage(imageView: ImageView) {
            // Glide cannot load into a destroyed activity, so loading is skipped.
            if (activityReal.isDestroyed) return
            imageView.background = null
            // The same placeholder covers both loading and a failed load, and it depends on night
            // mode.
            val placeholder = AppSettings.getPlaceholderRes(!activityReal.isNightMode(), true)
            Glide.with(activityReal).load(item.path(RatioType.NONE, 1, 1)).centerCrop()
                .placeholder(placeholder).error(placeholder).into(imageView)
        }

        override fun showPlaceholder() {
            super.showPlaceholder()
            imageView.setBackgroundResource(R.drawable.shape_theme_more_rect)
            imageView.setImageResource(R.drawable.vector_pvm_drawable_bottom_select_none)
        }

        override fun onClick(v: View) {
            // A tap on the selected row does nothing, so the preview is not rebuilt for it.
            if (ClickUtils.isFastClick() || isSelected()) return
            val border = if (item == null) InnerBorder.defaultBorder() else item
            // A downloadable border's pictures are fetched first; it frames the preview once they are there.
            val urls = border.getRatioTypes().map { border.getPath(it, AppPaths.PATH_INNER_BORDER + border.getResourceName()) }
            // Borders of kind 0 are never downloaded; other kinds download only when at least one
            // ratio file is missing at its download path.
            if (border.kind != 0 && urls.any { !File(FilterDownloadHelper.getDownloadPath(it)).exists() }) {
                // The task key is built from the border's id.
                FilterDownloadHelper.startMultiDownload("innerBorder" + border.getId(), urls, 0, object : DownloadCallback {
                    override fun onSuccess(realPath: String) {}
                    override fun onProgress(realPath: String, progress: Long, total: Long) {}
                    override fun onError(realPath: String, code: Int) {
                        // Only a call to onError with code 0 applies the border; onSuccess and
                        // onProgress do nothing.
                        if (code != 0) return
                        select(border)
                        dispatchSelect(border)
                    }
                })
                // Returning here keeps the border from being applied before its files exist.
                return
            }
            select(border)
            dispatchSelect(border)
        }
    }
}
