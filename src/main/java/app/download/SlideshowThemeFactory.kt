/*
 * Builds SlideshowEntity objects from downloaded ThemeData records and keeps a ThemeEnum map in
 * step with them, then answers lookups over the catalogue that ThemeRepository holds.
 * buildEntityMap walks each category, resolves its id through ThemeRepository, and hands every
 * record to buildEntity. buildEntity either updates the enum already registered under the record's
 * name or creates and registers a new one, then fills in download, local and preview paths. The
 * lookup helpers read the repository's current snapshot, and collectDownloadPaths lists what must
 * be fetched before a theme can play.
 */
package app.download

import android.os.Build
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import com.prisario.mediasdk.module.opengl.transition.TransitionType
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.entity.ThemeData
import com.prisario.videoeditor.utils.FileUtils
import com.prisario.videoeditor.utils.PathUtils
import locale.LocaleHost
import app.download.AppPaths
import app.coroutine.FilterDownloadHelper
import app.pag.transition.RatioPagProvider
import thememanager.BaseFilterEffect
import thememanager.DefaultThemeManager
import java.util.LinkedHashMap

object SlideshowThemeFactory {

    @JvmStatic
    fun isNone(themeEnum: ThemeEnum?): Boolean {
        return ThemeEnum.NONE == themeEnum
    }

    /**
     * Returns null, leaving the enum map untouched, when ArrayUtils reports the record's name
     * empty.
     */
    fun buildEntity(
        downEntity: ThemeData,
        themeType: Int,
        enumMap: MutableMap<String, ThemeEnum>,
    ): SlideshowEntity? {
        if (ArrayUtils.isEmpty(downEntity.name)) {
            DebugUtils.check()
            return null
        }

        var themeEnum = enumMap[downEntity.name]
        // One entry is read as a preset name whose types are copied; several comma-separated
        // entries are read as individual transition type names.
        val transitions = downEntity.transitions?.split(',')
        if (themeEnum != null) {
            // For an enum that already exists, index, particle, transitions and ratio change only
            // when the record's item is positive; music and type are updated either way.
            if (downEntity.item > 0) {
                themeEnum.setIndex(downEntity.item)
                val lastParticle = GlobalParticles.getParticleMap()[downEntity.particle]
                if (lastParticle != null) {
                    themeEnum.setParticleType(lastParticle)
                }
                if (transitions != null && transitions.size == 1) {
                    // As in the new-enum branch, an unknown preset name falls back to an empty list.
                    themeEnum.setTransitionTypes(TransitionPresets.getPresetMap()[transitions[0]]?.getTypes()?.toList() ?: emptyList())
                } else if (transitions != null && transitions.size > 1) {
                    // Unknown transition names are dropped with mapNotNull, as in the new-enum
                    // branch; collectDownloadPaths dereferences each entry
                    // with !!.
                    themeEnum.setTransitionTypes(
                        transitions.mapNotNull {
                            TransitionType.getTypeMap()[it]
                        }
                    )
                }
                if (downEntity.ratio != null) {
                    themeEnum.setRatioType(RatioType.getRatioTypeByName(downEntity.ratio))
                }
            }
            if (downEntity.musicPath != null) {
                themeEnum.setMusic(FileUtils.toLocalPath(downEntity.musicPath))
            }
            // 9 is the "hot" category, which keeps the theme's own type
            if (themeType != 9) {
                themeEnum.setType(themeType)
            }
        } else {
            // The new enum is registered in the caller's map at once, so a later record with the
            // same name takes the update branch above.
            themeEnum = ThemeEnum(downEntity.name)
            enumMap[downEntity.name] = themeEnum
            themeEnum.setType(themeType)

            themeEnum.setIndex(downEntity.item)
            val lastParticle = GlobalParticles.getParticleMap()[downEntity.particle]
            if (lastParticle != null) {
                themeEnum.setParticleType(lastParticle)
            }
            if (transitions != null && transitions.size == 1) {
                themeEnum.setTransitionTypes(
                    TransitionPresets.getPresetMap()[transitions[0]]?.getTypes()?.toList() ?: emptyList()
                )
            } else if (transitions != null && transitions.size > 1) {
                themeEnum.setTransitionTypes(
                    transitions.mapNotNull {
                        TransitionType.getTypeMap()[it]
                    }
                )
            }
            if (downEntity.ratio != null) {
                themeEnum.setRatioType(RatioType.getRatioTypeByName(downEntity.ratio))
            }
            if (downEntity.musicPath != null) {
                themeEnum.setMusic(FileUtils.toLocalPath(downEntity.musicPath))
            }
            // A theme with a content class of its own is drawn by it; else an index of 1 selects
            // BaseFilterEffect and every other index DefaultThemeManager.
            // This is only set for enums created here.
            themeEnum.setThemeManagerClass(ThemeEnum.getContentClass(downEntity.name)
                ?: if (themeEnum.index == 1) BaseFilterEffect::class.java else DefaultThemeManager::class.java)
            // A content-class theme's own pretreatment hands its clips the theme's art.
            // While TransitionPagProvider (which also times the clips to the theme's music) is out of
            // the build, RatioPagProvider hands the clips the theme's PAG file for the ratio.
            themeEnum.themePreTreatment = ThemeEnum.getPreTreatment(downEntity.name)
            themeEnum.setThemePreTreatmentClass(engineClass("app.pag.transition.TransitionPagProvider") ?: RatioPagProvider::class.java)
        }
        val item = SlideshowEntity()
        item.setName(downEntity.name)
        item.setThemeEnum(themeEnum)
        // Remote and local paths are plain concatenations of the base URL or a directory with the
        // record's relative path.
        item.setZipPath(AppPaths.BASE_URL + downEntity.path)
        item.setPath(FilterDownloadHelper.getExtractPath(item.zipPath)) // where the readers (getAllTheme, EditorActivity) look
        item.setMusicDownPath(AppPaths.BASE_URL + downEntity.musicPath)
        item.setMusicLocalPath(
            run {
                // Drops the extension: a musicPath of "m/song.mp3" becomes MUSIC_DIR + "m/song".
                val path = PathUtils.MUSIC_DIR + downEntity.musicPath
                path.substring(0, path.lastIndexOf("."))
            },
        )
        // Read from the enum after the updates above, so for a hot record on an existing enum this
        // is the theme's own type rather than 9.
        item.setThemeConstanType(item.themeEnum.type)
        item.setHot(themeType == 9)
        // The preview name is chosen for the locale current when the entity is built.
        item.setResName(downEntity.getPreviewName(LocaleHost.getCurrentLocale()))
        item.setResRequestPath(AppPaths.BASE_URL + downEntity.previewPath)
        item.setResLocalPath(FilterDownloadHelper.DOWNLOAD_DIR + downEntity.previewPath)
        // Preview paths are set only when the record gives a preview ratio; a ratio string not
        // listed falls back to 3:4.
        if (downEntity.previewRatio != null) {
            item.setPreviewType(
                when (downEntity.previewRatio) {
                    "9:16" -> RatioType._9_16
                    "16:9" -> RatioType._16_9
                    "1:1" -> RatioType._1_1
                    "4:3" -> RatioType._4_3
                    else -> RatioType._3_4
                },
            )
            // Without an explicit path the preview URL comes from the name with trailing digits
            // removed: "love12" gives PAG_PREVIEW_URL + "love/love12".
            if (downEntity.pagPreviewPath == null) {
                val baseName = getBaseName(downEntity.name)
                item.setPagPreviewPath(AppPaths.PAG_PREVIEW_URL + baseName + "/" + item.name)
            } else {
                item.setPagPreviewPath(AppPaths.BASE_URL + downEntity.pagPreviewPath)
            }
            // From API 30 (Android R) the detail preview is taken from an h265 subfolder, e.g.
            // "love12" gives PAG_PREVIEW_URL + "love/h265/love12.mp4".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (downEntity.pagDetailPath == null) {
                    val baseName = getBaseName(downEntity.name)
                    item.setPagPreviewDetailPath(AppPaths.PAG_PREVIEW_URL + baseName + "/h265/" + item.name + ".mp4")
                } else {
                    val pagDetailPath = downEntity.pagDetailPath!!
                    val sb = StringBuilder(pagDetailPath)
                    val separatorIndex: Int = pagDetailPath.lastIndexOf('/')
                    // Inserts before the last slash: "a/b/c.mp4" becomes "a/b/h265/c.mp4".
                    sb.insert(separatorIndex, "/h265")
                    item.setPagPreviewDetailPath(AppPaths.BASE_URL + sb.toString())
                }
            } else {
                if (downEntity.pagDetailPath == null) {
                    val baseName = getBaseName(downEntity.name)
                    item.setPagPreviewDetailPath(AppPaths.PAG_PREVIEW_URL + baseName + "/" + item.name + ".mp4")
                } else {
                    item.setPagPreviewDetailPath(AppPaths.BASE_URL + downEntity.pagDetailPath)
                }
            }
        }

        return item
    }

    /**
     * Keeps the source's category order and writes a list for every category, empty if all its
     * records were dropped, which updateThemes relies on when it sums sizes.
     */
    fun buildEntityMap(
        sourceMap: LinkedHashMap<String, List<ThemeData>>,
        enumMap: MutableMap<String, ThemeEnum>,
    ): LinkedHashMap<String, List<SlideshowEntity>> {
        val result = LinkedHashMap<String, List<SlideshowEntity>>()
        sourceMap.forEach { (t, u) ->
            val tempList = mutableListOf<SlideshowEntity>()
            u.forEach {
                // "hot" resolves to 9 here, which buildEntity treats as the hot category.
                val themeEntity = buildEntity(it, ThemeRepository.instance.getCategoryId(t), enumMap)
                if (themeEntity != null) {
                    tempList.add(themeEntity)
                }
            }
            result[t] = tempList
        }
        return result
    }

    fun getDefaultEntities(): List<SlideshowEntity> {
        return ThemeRepository.instance.getNonHotEntities()
    }

    fun getAllEntities(): List<SlideshowEntity> {
        // Order is the optional blank entity, then the hot list, then all other categories.
        return mutableListOf<SlideshowEntity>().apply {
            if (ThemeRepository.instance.hasLeadingItem()) {
                add(SlideshowEntity())
            }
            addAll(ThemeRepository.instance.getHotEntities())
            addAll(getDefaultEntities())
        }
    }

    /**
     * Searches only the category named by the enum's type and compares by name, so the first match
     * in that list is returned.
     */
    fun findEntity(themeEnum: ThemeEnum): SlideshowEntity? {
        val entities = getEntitiesByType(themeEnum.type)
        for (themeEntity in entities) {
            if (themeEnum.enumName == themeEntity.getName()) {
                return themeEntity
            }
        }
        return null
    }

    /**
     * A type with no listed name resolves to the "hot" list; a category absent from the snapshot
     * gives an empty list.
     */
    fun getEntitiesByType(type: Int): List<SlideshowEntity> {
        val themeData = ThemeRepository.instance.getThemeData()
        val category = ThemeRepository.instance.getCategoryName(type)
        return themeData[category]
            ?: emptyList()
    }

    /**
     * Strips trailing digits: "love12" gives "love", "love" stays "love", and null stays null.
     */
    fun getBaseName(name: String?): String? {
        return name?.let {
            val chars = name.toCharArray()
            var j: Int = chars.size - 1
            while (chars[j].isDigit()) {
                j--
            }
            val i = j + 1
            name.substring(0, i)
        }
    }

    /**
     * Clears and refills both lists: zip and music always come first, transition files only when
     * their download file does not exist yet, and opening and ending credit files whenever the
     * enum has them. Zip, music, transition and credit entries go in as url and path pairs at
     * matching positions.
     */
    fun collectDownloadPaths(
        theme: SlideshowEntity,
        urls: MutableList<String>,
        savePaths: MutableList<String>,
    ) {
        urls.clear()
        savePaths.clear()

        urls.add(theme.zipPath)
        urls.add(theme.musicDownPath)
        savePaths.add(FilterDownloadHelper.getDownloadPath(theme.zipPath))
        savePaths.add(theme.musicLocalPath)

        theme.themeEnum.transitionTypes?.forEach {
            it!!.requestPath?.let { path ->
                if (!FileUtils.exists(FilterDownloadHelper.getDownloadPath(path))) {
                    urls.add(path)
                    savePaths.add(FilterDownloadHelper.getDownloadPath(path))
                }
            }
        }

        theme.themeEnum.particleType?.let { particleType ->
            if (!FileUtils.exists(particleType.savePath) && particleType.isOnline) {
                particleType.downPath?.let(urls::add)
                particleType.savePath?.let(savePaths::add)
            }
        }
        theme.themeEnum?.mOpenCreditsType?.let { openCreditsType ->
            urls.add(openCreditsType.openRequestPath!!)
            urls.add(openCreditsType.endRequestPath!!)
            savePaths.add(openCreditsType.openSavePath!!)
            savePaths.add(openCreditsType.endSavePath!!)
        }
    }

    fun recycle(item: SlideshowEntity?) {
    }

    /** The engine class of that name, or null while it is not in the build (as TransitionType does). */
    private fun engineClass(name: String): Class<*>? = try {
        Class.forName(name)
    } catch (e: ClassNotFoundException) {
        null
    }
}
