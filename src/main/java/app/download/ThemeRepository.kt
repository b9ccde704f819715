/*
 * Builds in-memory search structures for slideshow themes on top of the base theme store. Tag data
 * from a one-time config request goes into a replaying flow, and combining it with the store's
 * update flow rebuilds a ThemeSearchData from the current snapshot whenever either source emits.
 * That result is shared eagerly with replay, so late collectors get the latest build at once.
 * Snapshot merging adds a word trie over English preview names, while buildSearchData adds tag,
 * music, transition and particle groupings. buildIndexes supplies both the music-name trie and
 * those category maps.
 */
package app.download

import android.content.res.Resources
import androidx.annotation.StringRes
import app.config2.ConfigManager
import app.config2.ConfigRequest
import app.configkit.ConfigKey
import app.coroutine.AppContextHolder
import app.index.IndexPreparer
import app.download.AppPaths
import app.trie.TrieTree
import app.trie.buildTrieTree
import app.util2.AppHolder
import com.prisario.videoeditor.entity.BannerThemeInfo
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.entity.ThemeData
import com.prisario.videoeditor.entity.ThemeDataInfo
import com.prisario.videoeditor.entity.ThemeTagInfo
import com.prisario.videoeditor.model.MaterialCategory
import com.prisario.videoeditor.model.MusicLibrary
import com.prisario.videoeditor.utils.ClickUtils
import com.prisario.videoeditor.utils.config.themeTagQuery
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.shareIn
import photo.to.video.music.slideshow.R
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Singleton store; its property initializers run on first access, which also starts the tag
 * request below.
 */
object ThemeRepository : BaseThemeStore() {

    /**
     * For callers that reach the object through an instance.
     */
    @JvmStatic
    val instance: ThemeRepository
        get() = this

    /**
     * Fixed at false, so hasLeadingItem always reports no leading item.
     */
    private val searchEnabled = false

    // Tag data is requested once; the result is pushed into this flow.
    private val themeTagFlow = MutableSharedFlow<ThemeTagInfo>(replay = 1).also { flow ->
        val builder = ConfigRequest.Builder<ConfigKey, ThemeTagInfo>()
        // Data is posted only when the result carries it, but onComplete runs either way, so
        // completion is signalled even for an empty result.
        builder.themeTagQuery().onResult { result ->
            if (result.data != null) {
                DownloadDataHelper.postValue(flow, result.data)
            }
            DownloadDataHelper.onComplete(result)
        }
        ConfigManager.getInstance().load(builder.build())
    }

    /**
     * combine emits only after both flows have emitted at least once; the update value itself is
     * ignored and only triggers a rebuild. The cast assumes the current snapshot came from
     * mergeSnapshot, which always returns VMTThemeMetaData.
     */
    val themeSearchDataFlow = combine(DownloadDataHelper.updateFlow, themeTagFlow) { _, themeTagInfo ->
        buildSearchData(getSnapshot() as VMTThemeMetaData, themeTagInfo)
    }
        .shareIn(AppContextHolder.scope, SharingStarted.Eagerly, replay = 1)

    override fun hasLeadingItem() = searchEnabled

    /**
     * Keeps the target's sort order, start indices, data and map unchanged, and only attaches a
     * trie built from the source's theme lists resolved against the target's map.
     */
    override fun mergeSnapshot(
        source: ThemeDataInfo,
        target: ThemeSnapshot
    ): ThemeSnapshot = VMTThemeMetaData(
        themeSort = target.themeSort,
        startIndex = target.startIndex,
        themeData = target.themeData,
        themeMap = target.themeMap,
        themeTrieTree = buildSearchIndex(source.data, target.themeMap)
    )

    /**
     * Each English preview name is lowercased and split on runs of whitespace, so "Happy
     * Birthday" yields the keys "happy" and "birthday", each mapped to a set of entities.
     */
    fun buildSearchIndex(
        data: LinkedHashMap<String, List<ThemeData>>,
        targetMap: Map<String, SlideshowEntity>,
    ): TrieTree<SlideshowEntity> {
        val themeTrieTree = TrieTree<SlideshowEntity>()
        IndexPreparer.prepare()
        for (type in data.keys) {
            data[type]!!.forEach { themeData ->
                themeData.getPreviewName(Locale.ENGLISH).lowercase().split("\\s+".toRegex())
                    .forEach {
                        // Reuses the set already stored for the word; when none exists, a fresh
                        // HashSet is inserted and then filled. Because it is a set, a theme whose
                        // name repeats a word is added only once.
                        val themeSet =
                            themeTrieTree.find(it) as MutableSet<SlideshowEntity>? ?: HashSet<SlideshowEntity>().also { set ->
                                themeTrieTree.insert(it, set)
                            }

                        // Every theme name in the source data must be a key of targetMap, or the
                        // non-null assertion throws.
                        themeSet.add(targetMap[themeData.name]!!)
                    }
            }
        }
        return themeTrieTree
    }

    fun buildSearchData(
        metaData: VMTThemeMetaData,
        data: ThemeTagInfo,
    ): ThemeSearchData {
        val typeMap = HashMap<String, ArrayList<SlideshowEntity>>()
        // English resources are used, so every display-name key below is English no matter what
        // the device language is.
        val resources: Resources = ClickUtils.getLocalizedResources(AppHolder.getInstance().application, Locale.ENGLISH)
        data.data.keys.forEach { theme ->
            metaData.themeMap[theme]?.let { themeEntity ->
                val tags = themeEntity.tags
                // The entity's tag list is cleared before being refilled, so repeated rebuilds
                // replace tags instead of adding to them. This mutates the shared entities held in
                // themeMap. Themes named in the tag data but absent from themeMap are skipped.
                tags.clear()
                data.data[theme]!!.forEach { tag ->
                    tags.add(tag)
                    typeMap.getOrPut(tag) {
                        ArrayList()
                    }.add(themeEntity)
                }
            }
        }

        val allIndexes = buildIndexes(metaData.themeData)

        val themeTrieTree = buildTrieTree(typeMap)

        val recommendTheme = data.recommend
        val banner = data.bannerTheme

        banner.entries.forEach {
            // Paths that do not start with "http" are taken as relative and prefixed in place. For
            // example, "img/a.png" becomes rootUrl + "img/a.png". Because of the check, a later
            // rebuild does not prefix the same object twice.
            if (!it.value.bannerSmallPath.startsWith("http")) {
                it.value.bannerSmallPath = AppPaths.rootUrl + it.value.bannerSmallPath
            }
            if (!it.value.bannerPath.startsWith("http")) {
                it.value.bannerPath = AppPaths.rootUrl + it.value.bannerPath
            }
        }

        // Indices 0, 1 and 2 of allIndexes.second must follow the music, transition, particle
        // order returned by buildIndexes. mapKeys keeps only the last entry when two keys share
        // the same lowercase title.
        return ThemeSearchData(
            tagTrieTree = themeTrieTree,
            recommendTag = recommendTheme,
            bannerTheme = banner,
            musicTree = allIndexes.first,
            themeTypeMap = metaData.themeData.mapKeys { (key, _) ->
                resources.getString(getTagTitleRes(key)).lowercase()
            },
            musicTypeMap = allIndexes.second[0].mapKeys { (key, _) ->
                resources.getString(MusicLibrary.getTypeNameRes(key)).lowercase()
            },
            transitionMap = allIndexes.second[1].mapKeys { (key, _) ->
                DefaultTransitionCatalog.getDisplayName(key, resources).lowercase()
            },
            particleMap = allIndexes.second[2].mapKeys { (key, _) ->
                resources.getString(DefaultParticleCatalog.getTypeStringRes(key)).lowercase()
            },
            recommendTheme = data.recommendTheme.mapNotNull { metaData.themeMap[it] },
        )
    }

    @StringRes
    fun getTagTitleRes(tag: String?): Int {
        // Four tags have fixed titles, and every other tag, including null, is resolved by
        // MaterialCategory.
        return when (tag) {
            "common" -> R.string.general
            "hot" -> R.string.recommend
            "baby" -> R.string.kids
            "newyear" -> R.string.temporary_new_year1
            else -> MaterialCategory.getNameRes(tag)
        }
    }

    // Xây dựng chỉ mục theo nhạc, chuyển cảnh và hạt
    fun buildIndexes(data: Map<String, List<SlideshowEntity>>): Pair<TrieTree<SlideshowEntity>, List<HashMap<String, ArrayList<SlideshowEntity>>>> {
        val themeTrieTree = TrieTree<SlideshowEntity>()

        val musicMap = HashMap<String, ArrayList<SlideshowEntity>>()
        val transitionMap = HashMap<String, ArrayList<SlideshowEntity>>()
        val particleMap = HashMap<String, ArrayList<SlideshowEntity>>()

        // Tất cả bố cục Mô hình xây dựng chỉ mục
        val musicIndex = HashMap<String, ArrayList<SlideshowEntity>>()
        val transitionIndex = HashMap<String, ArrayList<SlideshowEntity>>()
        val particleIndex = HashMap<String, ArrayList<SlideshowEntity>>()

        // The first pass builds inverted indexes keyed by music local path, transition name and
        // particle name. A theme listing three transitions lands in three transition lists, and a
        // repeated transition adds the theme twice.
        data.keys.forEach { type ->
            data[type]!!.forEach { theme ->
                musicIndex.getOrPut(theme.musicLocalPath) {
                    ArrayList()
                }.add(theme)

                theme.themeEnum.transitionTypes?.forEach {
                    // Transition entries must be non-null, or the assertion throws.
                    transitionIndex.getOrPut(it!!.name) {
                        ArrayList()
                    }.add(theme)
                }

                theme.themeEnum.particleType?.let {
                    particleIndex.getOrPut(it.name) {
                        ArrayList()
                    }.add(theme)
                }
            }
        }

        // Xây dựng Music từ khoá tìm kiếm
        musicIndex.forEach { music ->
            MusicLibrary.findByLocalPath(music.key)?.name?.lowercase()?.split("\\s+".toRegex())?.forEach {
                // A track named "Summer Vibes" adds the keys "summer" and "vibes", each holding
                // every theme that uses that track. Paths the library cannot resolve contribute no
                // words.
                themeTrieTree.insertAll(it, music.value)
            }
        }

        // Xây dựng quy trình hoàn thành cho mỗi kiểu
        MusicLibrary.entitiesByType.forEach { (type, entities) ->
            musicMap[type] = ArrayList<SlideshowEntity>().apply {
                // Every library type gets a list even when no theme matches it. A theme appears
                // under each category whose track, transition or particle it uses.
                entities?.forEach { entity ->
                    musicIndex[entity.localPath]?.let {
                        addAll(it)
                    }
                }
            }
        }

        DefaultTransitionCatalog.getTransitionsByType().forEach { (type, transition) ->
            transitionMap[type] = ArrayList<SlideshowEntity>().apply {
                transition.forEach {
                    transitionIndex[it.name]?.let {
                        addAll(it)
                    }
                }
            }
        }

        DefaultParticleCatalog.particlesByType.forEach { (type, particle) ->
            particleMap[type] = ArrayList<SlideshowEntity>().apply {
                particle.forEach {
                    particleIndex[it.name]?.let {
                        addAll(it)
                    }
                }
            }
        }

        // The list order (music, transition, particle) is what buildSearchData indexes into.
        return Pair(themeTrieTree, listOf(musicMap, transitionMap, particleMap))
    }

    /**
     * A snapshot extended with the preview-name word trie; mergeSnapshot produces it, and
     * themeSearchDataFlow depends on that when it casts.
     */
    class VMTThemeMetaData(
        themeSort: List<String>,
        startIndex: List<Int>,
        themeData: LinkedHashMap<String, List<SlideshowEntity>>,
        themeMap: Map<String, SlideshowEntity>,
        val themeTrieTree: TrieTree<SlideshowEntity>
    ) : ThemeSnapshot(themeSort, startIndex, themeData, themeMap)

    /**
     * Struct cho theme searching
     *
     * @property tagTrieTree tag, theme 一個tag 多个theme的map
     * @property recommendTag recommend 的tag
     * @property bannerTheme bannerTheme 记录
     * @property musicTree 音乐
     * @property themeTypeMap theme types map
     * @property musicTypeMap 音乐分类
     * @property transitionMap 转场类型
     * @property particleMap 特效类型
     * @property recommendTheme recommend 的theme
     */
    class ThemeSearchData(
        val tagTrieTree: TrieTree<SlideshowEntity>,
        val recommendTag: List<String>,
        val bannerTheme: LinkedHashMap<String, BannerThemeInfo>,
        val musicTree: TrieTree<SlideshowEntity>,
        val themeTypeMap: Map<String, List<SlideshowEntity>>,
        val musicTypeMap: Map<String, ArrayList<SlideshowEntity>>,
        val transitionMap: Map<String, ArrayList<SlideshowEntity>>,
        val particleMap: Map<String, ArrayList<SlideshowEntity>>,
        val recommendTheme: List<SlideshowEntity>
    )

    /**
     * Maps tag keys to banner drawables; "sport" and "activity" share the same image.
     */
    val bannerImages = mapOf(
        "common" to R.mipmap.banner_general,
        "valentine" to R.mipmap.banner_valentine,
        "baby" to R.mipmap.banner_child,
        "halloween" to R.mipmap.banner_halloween,
        "birthday" to R.mipmap.banner_birthday,
        "newyear" to R.mipmap.banner_newyear,
        "travel" to R.mipmap.banner_travel,
        "activity" to R.mipmap.banner_activity,
        "wedding" to R.mipmap.banner_wedding,
        "celebration" to R.mipmap.banner_celebration,
        "sport" to R.mipmap.banner_activity,
        "christmas" to R.mipmap.banner_christmas
    )
}
