/*
 * TypeThemeFragment variant whose createAdapter returns an adapter that gives every new row a
 * different download icon. Its two EventBus handlers carry @Subscribe here and only call the base
 * versions.
 */
package com.prisario.videoeditor.fragment

import android.view.ViewGroup
import android.widget.ImageView
import com.prisario.videoeditor.Event.ClearEvent
import com.prisario.videoeditor.Event.OwnerRequestEvent
import com.prisario.videoeditor.base.BaseActivity
import photo.to.video.music.slideshow.R
import org.greenrobot.eventbus.Subscribe

class PVTTypeThemeFragment : TypeThemeFragment() {

    @Subscribe
    override fun onConfigChange(event: ClearEvent?) {
        super.onConfigChange(event)
    }

    @Subscribe
    override fun onDownloadStateChange(state: OwnerRequestEvent) {
        super.onDownloadStateChange(state)
    }

    override fun createAdapter(): ThemeAdapter {
        return PVTThemeAdapter(baseActivity())
    }

    inner class PVTThemeAdapter(activity: BaseActivity) : ThemeAdapter(activity) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeHolder {
            // The base holder is reused unchanged apart from the download_icon drawable.
            val holder = super.onCreateViewHolder(parent, viewType)
            holder.itemView.findViewById<ImageView>(R.id.download_icon)!!
                .setImageResource(R.drawable.pvt_theme_download_icon)
            return holder
        }
    }

    companion object
}
