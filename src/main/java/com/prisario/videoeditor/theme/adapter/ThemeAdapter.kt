/*
 * Shows downloadable slideshow themes as a row of covers and applies the tapped one through
 * EditorActivity. The header row has no item and clears the theme. A theme whose files are not on
 * disk is fetched by ThemeDownloader first, with DownloadADDialog showing its progress, and is
 * applied only once its extracted folder exists. AppConfig.themeType decides which row is marked,
 * so the adapter keeps no selection state of its own and refresh() redraws from it.
 */
package com.prisario.videoeditor.theme.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.coroutine.FilterDownloadHelper
import app.download.SlideshowThemeFactory
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum
import com.bumptech.glide.Glide
import com.prisario.videoeditor.activity.EditorActivity
import com.prisario.videoeditor.adapter.bottomselect.BottomSelectAdapter
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.utils.ClickUtils
import com.prisario.videoeditor.view.dialog.DownloadADDialog
import config.AppConfig
import downloader.ThemeDownloader
import photo.to.video.music.slideshow.R
import java.io.File

/**
 * The editor's theme picker. With a header, row 0 is "no theme"; a tap on a theme (downloaded first
 * when it is not on the machine) sets it on the project and the preview plays it.
 */
class ThemeAdapter(private val activity: BaseActivity, hasHeader: Boolean) :
    BottomSelectAdapter<SlideshowEntity, ThemeAdapter.ThemeHolder>(activity, hasHeader) {

    /**
     * Built on the first download and reused for later ones.
     */
    private val downloadDialog by lazy { DownloadADDialog(activity, null) }

    override val selectedPosition: Int
        get() {
            // Example: the current theme at item index 2 with a header gives position 3; no
            // matching theme gives -1.
            val index = items.indexOfFirst { it.themeEnum == AppConfig.themeType }
            return if (index == -1) -1 else index + if (hasHeader()) 1 else 0
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeHolder {
        return ThemeHolder(inflater.inflate(R.layout.item_bottom_select, parent, false))
    }

    inner class ThemeHolder(itemView: View) : BottomSelectHolder<SlideshowEntity>(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.tv_name)!!

        override fun getIconId(): Int = R.id.iv_icon

        override fun getSelectIconId(): Int = R.id.iv_select

        override fun isSelected(): Boolean =
            if (item == null) AppConfig.themeType == ThemeEnum.NONE else AppConfig.themeType == item.themeEnum

        override fun bindData(item: SlideshowEntity) {
            nameView.text = item.name
        }

        override fun loadImage(imageView: ImageView) {
            // Glide rejects loads for a destroyed activity, so binding late does nothing.
            if (activityReal.isDestroyed) return
            val theme = item
            // Built-in themes ship their cover in the assets; the others show their online cover.
            val path = if (SlideshowThemeFactory.isNone(theme.themeEnum)) {
                "file:///android_asset/cover/cover_${theme.themeEnum.enumName}.webp"
            } else {
                theme.resRequestPath
            }
            // The same drawable stands in while loading and when the load fails.
            val placeholder = AppSettings.getPlaceholderRes(!activityReal.isNightMode(), true)
            Glide.with(activityReal).load(path).centerCrop().placeholder(placeholder).error(placeholder).into(imageView)
        }

        override fun showPlaceholder() {
            super.showPlaceholder()
            nameView.setText(R.string.bt_none)
            imageView.setBackgroundResource(R.drawable.shape_theme_more_rect)
            imageView.setImageResource(R.drawable.vector_pvm_drawable_bottom_select_none)
        }

        override fun onClick(v: View) {
            // Shares one 500 ms guard with every other caller of ClickUtils.
            if (ClickUtils.isFastClick()) return
            if (item == null) {
                // The header row drops the theme.
                (activity as EditorActivity).clearTheme()
                refresh()
                return
            }
            if (isSelected()) return
            // A theme not on the machine yet downloads first, its progress in the download dialog as on the
            // catalogue's card, and is applied once it is there.
            val theme = item
            if (!SlideshowThemeFactory.isNone(theme.themeEnum)) {
                val urls = ArrayList<String>()
                val paths = ArrayList<String>()
                SlideshowThemeFactory.collectDownloadPaths(theme, urls, paths)
                // The download key joins the zip path and the theme index, so two themes sharing
                // one zip get separate keys.
                val key = theme.zipPath + theme.index
                // States 1 and 2 ignore the tap. State 0 starts a download. Any other state falls
                // through and applies the theme at once.
                when (ThemeDownloader.getState(key, paths, urls)) {
                    1, 2 -> return
                    0 -> {
                        downloadDialog.setDownloadKey(key)
                        downloadDialog.updateImage(theme.resRequestPath, AppSettings.getPlaceholderRes(true, true, true))
                        downloadDialog.show()
                        ThemeDownloader.start(key, urls, paths, 0L) {
                            // The completion callback is moved to the UI thread before it touches
                            // the dialog or the adapter.
                            activity.runOnUiThread {
                                downloadDialog.dismiss()
                                // Applied only when the extracted folder exists, so a failed
                                // download just closes the dialog.
                                if (File(FilterDownloadHelper.getExtractPath(theme.zipPath)).exists()) {
                                    (activity as EditorActivity).applyTheme(theme)
                                    refresh()
                                }
                            }
                        }
                        return
                    }
                }
            }
            (activity as EditorActivity).applyTheme(item)
            refresh()
        }
    }
}
