/*
 * Supplies particle effects to the material list. An online effect has one download path and uses
 * it as its key, so download events addressed to that path update the row. An offline effect has
 * no paths and is treated as ready.
 */
package com.prisario.videoeditor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.prisario.mediasdk.module.opengl.particle.GlobalParticles

import photo.to.video.music.slideshow.R

class MainParticleAdapter(context: Context, clickCallback: ((GlobalParticles) -> Unit)?) :
    MainMaterialAdapter<GlobalParticles>(context, clickCallback) {
    /**
     * A missing online icon becomes an empty string, which loadIcon hands to Glide.
     */
    override fun getIconPath(entity: GlobalParticles): Any {
        return entity.onlineIconPath ?: ""
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MainParticleHolder {
        return MainParticleHolder(LayoutInflater.from(context).inflate(R.layout.pvmt_main_transition_group_layout, viewGroup, false))
    }

    inner class MainParticleHolder(itemView: View) : MyMaterialHolder(itemView) {
        override  val key: String
            get() = paths[0]

        override  val paths: List<String>
            get() {
                return if (item!!.isOnline)
                    listOf(item!!.downPath!!)
                else emptyList()
            }
    }
}
