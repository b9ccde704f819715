/*
 * Holds the music catalogue in memory: local tracks read once from MusicUtils, and online tracks
 * grouped by type name that addEntities merges in. Each merge flattens the map into
 * onlineEntities, gives every entity the index of its type name in musicTypes, and rebuilds
 * featuredEntities in featuredNames order. Lookups by type and by local path read the same map.
 */
package com.prisario.videoeditor.model

import androidx.annotation.StringRes
import com.prisario.videoeditor.entity.MusicEntity
import com.prisario.videoeditor.utils.MusicUtils
import photo.to.video.music.slideshow.R

object MusicLibrary {
    /**
     * A type's position in this list becomes the MusicEntity.type value that addEntities assigns,
     * so reordering the list changes those indices.
     */
    var musicTypes = listOf(
        "general",
        "happy",
        "love",
        "soft",
        "children",
        "birthday",
        "dynamic",
        "epic",
        "vlog",
        "festival",
        "beats",
        "travel",
        "blue",
        "hiphop",
        "country",
    )
        private set

    /**
     * The order here sets the order of featuredEntities.
     */
    val featuredNames = listOf(
        "Everyday",
        "Be Happy",
        "On Hip-Hop",
        "For When It Rains",
        "Indian Trap",
        "Summer Days",
        "Catch It",
        "Happy Holiday",
        "Tiny-adventure",
        "Epic Theme",
    )

    /**
     * Set only by addEntities; reading it before the first call throws.
     */
    lateinit var onlineEntities: List<MusicEntity>
    var featuredEntities: MutableList<MusicEntity> = ArrayList()
        private set
    var entitiesByType = LinkedHashMap<String, List<MusicEntity>>()
        private set

    val localEntities: List<MusicEntity> = ArrayList(MusicUtils.getMusicList())

    fun getEntitiesOfType(type: String): List<MusicEntity> {
        return entitiesByType[type] ?: ArrayList()
    }

    @StringRes
    fun getTypeNameRes(type: String): Int {
        return when (type) {
            "general" -> R.string.music_type_general
            "happy" -> R.string.music_type_happy
            "love" -> R.string.music_type_love
            "soft" -> R.string.music_type_soft
            "children" -> R.string.music_type_children
            "birthday" -> R.string.music_type_birthday
            "dynamic" -> R.string.music_type_dynamic
            "epic" -> R.string.music_type_epic
            "vlog" -> R.string.music_type_vlog
            "festival" -> R.string.music_type_festival
            "beats" -> R.string.music_type_beats
            "travel" -> R.string.music_type_travel
            "blue" -> R.string.music_type_blue
            "hiphop" -> R.string.music_type_hiphop
            "country" -> R.string.country
            else -> MaterialCategory.getNameRes(type)
        }
    }

    fun indexOfType(type: String): Int =
        musicTypes.indexOf(type)

    fun addEntities(list: LinkedHashMap<String, List<MusicEntity>>) {
        // A list for a type that is already present is replaced, not appended to.
        entitiesByType.putAll(list)
        val allEntities = ArrayList<MusicEntity>()
        for ((_, typeList) in entitiesByType) {
            allEntities.addAll(typeList!!)
        }
        featuredEntities.clear()
        for (entity in allEntities) {
            // A type name that is missing from musicTypes gives -1.
            entity.type = musicTypes.indexOf(entity.typeName)
            if (entity.name in featuredNames) {
                // The featured list is rebuilt from the whole map on each call.
                featuredEntities.add(entity)
            }
        }
        onlineEntities = allEntities

        featuredEntities.sortWith(MusicTypeComparator())
    }


    private class MusicTypeComparator : Comparator<MusicEntity> {
        override fun compare(o1: MusicEntity, o2: MusicEntity): Int {
            val index1 = featuredNames.indexOf(o1.name)
            val index2 = featuredNames.indexOf(o2.name)
            // Only featured entities are sorted, so both indices are found. The sort is stable, so
            // tracks that share a name keep their map order.
            return Integer.compare(index1, index2)
        }
    }

    // Returns the name of the folder that directly contains the file.
    fun extractTypeFromPath(path: String): String {
        // For example, "/sdcard/music/happy/a.mp3" becomes "/sdcard/music/happy" and then "happy".
        // A path with no "/" makes substring throw.
        var s = path.substring(0, path.lastIndexOf("/"))
        s = s.substring(s.lastIndexOf("/") + 1)
        return s
    }

    fun findByLocalPath(path: String?): MusicEntity? {
        if (path == null) return null
        val typeName = extractTypeFromPath(path)
        // Only the list keyed by the folder name is searched. A track is found only when its
        // folder matches its type name and its localPath matches exactly.
        val entities = getEntitiesOfType(typeName)
        for (entity in entities) {
            if (entity.localPath == path) {
                return entity
            }
        }
        return null
    }
}
