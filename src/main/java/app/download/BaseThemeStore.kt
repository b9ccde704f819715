/*
 * Holds the current theme catalogue in one snapshot and rebuilds it from downloaded ThemeDataInfo.
 * updateThemes builds entities per category through SlideshowThemeFactory and computes where each
 * category starts in a flat list. It then publishes the updated ThemeEnum map and passes the
 * result through the subclass's mergeSnapshot before it replaces the volatile snapshot. The
 * getters read from whichever snapshot is current. Category ids and names translate both ways,
 * with 9 and "hot" standing for the hot list.
 */
package app.download

import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum
import com.prisario.videoeditor.base.MyApplication
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.entity.ThemeDataInfo
import java.io.File
import java.util.HashMap
import java.util.LinkedHashMap

abstract class BaseThemeStore {
    /**
     * Whether a flat theme list begins with one extra item before the first category; it shifts
     * the computed start indexes by one and makes getAllEntities prepend a blank entity.
     */
    abstract fun hasLeadingItem(): Boolean

    /**
     * Subclass hook that receives the freshly built snapshot and returns the one that is
     * published; it runs inside the synchronized update.
     */
    abstract fun mergeSnapshot(data: ThemeDataInfo, snapshot: ThemeSnapshot): ThemeSnapshot

    fun getNonHotEntities(): List<SlideshowEntity> {
        return getThemeData().filterKeys {
            it != "hot"
        }.values.flatten()
    }

    /**
     * Created only when getVideoCache is first called; the evictor drops least recently used
     * entries once the cache directory passes 512 × 1024 × 1024 bytes.
     */
    private val videoCacheLazy = lazy {
        SimpleCache(
            File(MyApplication.instance.cacheDir, "video_cache"),
            LeastRecentlyUsedCacheEvictor(512 * 1024 * 1024L),
        )
    }

    /**
     * Replaced whole by updateThemes and marked volatile so other threads see the new reference;
     * it starts empty so the getters work before the first update.
     */
    @Volatile
    private var snapshot = ThemeSnapshot(
        themeSort = emptyList(),
        startIndex = emptyList(),
        themeData = linkedMapOf(),
        themeMap = emptyMap(),
    )

    fun getThemeType(enum: ThemeEnum): Int {
        return enum.type
    }

    /**
     * Unlisted ids, including 9, 25 and anything above 104, map to "hot", so "hot" → getCategoryId
     * → 9 → getCategoryName → "hot" round-trips.
     */
    fun getCategoryName(type: Int): String {
        return when (type) {
            0 -> "birthday"
            1 -> "valentine"
            2 -> "wedding"
            3 -> "baby"
            4 -> "holiday"
            5 -> "greeting"
            6 -> "celebration"
            7 -> "love"
            8 -> "travel"
            10 -> "holi"
            11 -> "independence"
            12 -> "shivratri"
            13 -> "rakshabandhan"
            14 -> "onam"
            15 -> "divali"
            16 -> "attitude"
            17 -> "beat"
            18 -> "friend"
            19 -> "christmas"
            20 -> "newyear"
            21 -> "daily"
            22 -> "food"
            23 -> "activity"
            24 -> "life"
            26 -> "fatherday"
            27 -> "childrenday"
            28 -> "motherday"
            29 -> "womenday"
            30 -> "briravik"
            31 -> "easter"
            99 -> "common"
            100 -> "general"
            101 -> "valentine_compose"
            102 -> "celebration_compose"
            103 -> "halloween"
            104 -> "thanksgiving"
            else -> "hot"
        }
    }

    fun getCategoryId(name: String?): Int {
        return when (name) {
            "birthday" -> 0
            "valentine" -> 1
            "wedding" -> 2
            "baby" -> 3
            "holiday" -> 4
            "greeting" -> 5
            "celebration" -> 6
            "love" -> 7
            "travel" -> 8
            "holi" -> 10
            "independence" -> 11
            "shivratri" -> 12
            "rakshabandhan" -> 13
            "onam" -> 14
            "divali" -> 15
            "attitude" -> 16
            "beat" -> 17
            "friend" -> 18
            "christmas" -> 19
            "newyear" -> 20
            "daily" -> 21
            "food" -> 22
            "activity" -> 23
            "life" -> 24
            "fatherday" -> 26
            "childrenday" -> 27
            "motherday" -> 28
            "womenday" -> 29
            "briravik" -> 30
            "easter" -> 31
            "common" -> 99
            "general" -> 100
            "valentine_compose" -> 101
            "celebration_compose" -> 102
            "halloween" -> 103
            "thanksgiving" -> 104
            // "hot" and unknown categories
            else -> 9
        }
    }

    fun findCategoryIndex(type: Int, name: String, list: List<String>): Int {
        return list.indexOf(getCategoryName(type))
    }

    @Synchronized
    open fun updateThemes(data: ThemeDataInfo) {
        // Works on a copy of the global enum map; buildEntityMap adds and changes entries in it,
        // and the copy is published only after every entity is built.
        val oldEnums = HashMap(ThemeEnum.getEnumMap())
        val sort = data.data.keys.filterNotNull()
        val themeData = SlideshowThemeFactory.buildEntityMap(data.data, oldEnums)
        val themeEntities = themeData.values.flatten()
        // A name that repeats across categories keeps the entity seen last.
        val themeMap = themeEntities.associateBy { it.name }
        var startIndex = if (hasLeadingItem()) 1 else 0
        val indices = IntArray(sort.size)
        // Each start is the previous start plus the previous category's size: with a leading item
        // and sort ["hot","birthday","love"] of sizes 3, 5 and 2, indices become [0, 4, 9], the
        // first slot staying 0.
        for (i in 1 until sort.size) {
            // buildEntityMap writes an entry, possibly empty, for every key, so this lookup finds
            // a list.
            startIndex += themeData[sort[i - 1]]!!.size
            indices[i] = startIndex
        }
        ThemeEnum.setEnumMap(oldEnums)
        snapshot = mergeSnapshot(
            data = data,
            snapshot = ThemeSnapshot(
                themeSort = sort,
                startIndex = indices.toList(),
                themeData = themeData,
                themeMap = themeMap,
            ),
        )
    }

    open class ThemeSnapshot(
        val themeSort: List<String>,
        val startIndex: List<Int>,
        val themeData: LinkedHashMap<String, List<SlideshowEntity>>,
        val themeMap: Map<String, SlideshowEntity>,
    ) {
        /** The themes by name (themeMap under the name the preview and favourites use). */
        val entityMap: Map<String, SlideshowEntity>
            get() = themeMap
    }

    fun getThemeSort(): List<String> = snapshot.themeSort

    fun getHotEntities(): List<SlideshowEntity> = getThemeData()["hot"] ?: emptyList()

    fun getStartIndexes(): IntArray = snapshot.startIndex.toIntArray()

    fun getVideoCache(): SimpleCache = videoCacheLazy.value

    fun getThemeData(): LinkedHashMap<String, List<SlideshowEntity>> = snapshot.themeData

    fun getSnapshot(): ThemeSnapshot = snapshot
}
