/*
 * Supplies inner-border materials to the shared material list. For each ratio type of a border,
 * the holder yields a URL built on AppPaths.BASE_URL into paths. It also adds a matching entry
 * built on the download folder constant into selectedPaths, in the same order, so the base class
 * uses its selected-path state checks and downloads.
 */
package com.prisario.videoeditor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.InnerBorder

import photo.to.video.music.slideshow.R

import app.download.AppPaths
import app.coroutine.FilterDownloadHelper

class MainInnerborderAdapter(context: Context, clickCallback: ((InnerBorder) -> Unit)?) :
    MainMaterialAdapter<InnerBorder>(context, clickCallback) {

    inner class MainInnerborderHolder(itemView: View) :
        MyMaterialHolder(itemView) {

        override fun bind(entity: InnerBorder) {
            super.bind(entity)
        }

        override val paths: List<String>
            get() {
                // Cleared first because each read of paths rebuilds it and bind reads paths twice;
                // without the clear, entries would repeat.
                selectedPaths.clear()
                return item!!.getRatioTypes().map {
                    selectedPaths.add(
                        item!!.getRatioPath(
                            it,
                            FilterDownloadHelper.INNERBORDER_DOWNLOAD_PATH
                        )
                    )
                    item!!.getRatioPath(it, AppPaths.BASE_URL + item!!.getResourceFolder())
                }
            }

        override val key: String
            get() = "innerBorder" + item!!.getId()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MainInnerborderHolder {
        return MainInnerborderHolder(LayoutInflater.from(context).inflate(R.layout.pvmt_main_transition_group_layout, viewGroup, false))
    }

    override fun getIconPath(entity: InnerBorder): Any {
        return entity.run {
            // Source type 0 uses the bundled RatioType.NONE icon or an empty string; other types
            // get a URL built from the icon folder.
            if (getSourceType() == 0) getLocalIconPath(RatioType.NONE) ?: ""
            else getRatioPath(RatioType.NONE, AppPaths.BASE_URL + getIconFolder())
        }
    }

}
