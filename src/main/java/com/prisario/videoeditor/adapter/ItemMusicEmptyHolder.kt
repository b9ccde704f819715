package com.prisario.videoeditor.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prisario.videoeditor.entity.MusicEntity
import photo.to.video.music.slideshow.R

/**
 * The "nothing found" row of the music lists. A list shows it by holding the one shared empty
 * entity; the row shows the given message (by default "search not found").
 */
class ItemMusicEmptyHolder @JvmOverloads constructor(view: View, messageRes: Int = R.string.search_not_found) :
    RecyclerView.ViewHolder(view) {

    init {
        // With the safe call, a layout that has no tv_name keeps its own text.
        view.findViewById<TextView>(R.id.tv_music_name)?.setText(messageRes)
    }

    companion object {
        /**
         * One shared instance. Lists recognise the empty row by holding this object, and all four
         * accessors return it.
         */
        private val EMPTY = MusicEntity()

        /** The marker entity a list holds in place of results. */
        @JvmStatic
        val emptyEntity: MusicEntity
            get() = EMPTY

        @JvmStatic
        fun emptyMarker(): MusicEntity = EMPTY

        @JvmStatic
        fun emptyItem(): MusicEntity = EMPTY

        @JvmStatic
        fun createEmpty(): MusicEntity = EMPTY
    }
}
