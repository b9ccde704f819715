/*
 * Builds a grouped transition list from TransitionDataInfo in loadData and serves it through
 * getters. Categories keep the data map's key order, and their presets are joined into one list,
 * optionally after the default preset. A prefix-sum offsets list maps a position back to its
 * category. Until loadData runs, the collection getters return empty collections. Each load also
 * writes download paths into TransitionType's shared map.
 */
package app.download

import android.content.res.Resources
import androidx.annotation.StringRes
import app.download.AppPaths
import app.coroutine.FilterDownloadHelper
import com.prisario.mediasdk.common.utils.FileUtils
import com.prisario.mediasdk.module.opengl.transition.PAGDownloadFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import com.prisario.mediasdk.module.opengl.transition.TransitionType
import com.prisario.videoeditor.entity.FilterEntity
import com.prisario.videoeditor.entity.TransitionDataInfo

/**
 * 转场目录的通用逻辑。
 */
abstract class TransitionCatalog {

    private var types: List<String> = emptyList()
    private var transitionsByType: Map<String, List<TransitionPresets>> = emptyMap()
    private var transitions: List<TransitionPresets> = emptyList()
    private var offsets: List<Int> = mutableListOf()
    private var filterEntities: List<FilterEntity> = emptyList()
    private var multiCount = 0

    /** 转场列表是否以默认项开头 */
    abstract val includesDefaultItem: Boolean

    /** 将分类编码映射到字符串本地化资源 */
    @StringRes
    protected abstract fun getStringResId(type: String): Int

    /**
     * 判断转场资源是否已下载到本地；非 PAG 下载转场始终视为可用。
     */
    fun isReady(transitionType: TransitionType): Boolean {
        return if (PAGDownloadFilter::class.java.isAssignableFrom(transitionType.transitionClass)) {
            FileUtils.exists(getLocalPath(transitionType))
        } else {
            true
        }
    }

    fun getLocalPath(transitionType: TransitionType): String {
        // The local path is the request path passed through FilterDownloadHelper.getDownloadPath,
        // so both are built from AppPaths.basePath and downOffet.
        return FilterDownloadHelper.getDownloadPath("${AppPaths.basePath}/${transitionType.downOffet}")
    }

    fun getRequestPath(transitionType: TransitionType): String =
        "${AppPaths.basePath}/${transitionType.downOffet}"

    fun getDisplayName(type: String, resources: Resources?): String {
        if (resources == null) return type
        val resId = getStringResId(type)
        // A resource id of 0 means no name is known, so the raw category code is shown.
        return if (resId == 0) type else resources.getString(resId)
    }

    /**
     * 首项包含多个转场的分类数量。
     */
    fun getMultiCount(): Int {
        return multiCount
    }

    fun getTypes(): List<String> {
        return types
    }

    fun getTransitionsByType(): Map<String, List<TransitionPresets>> {
        return transitionsByType
    }

    fun getTransitions(): List<TransitionPresets> {
        return transitions
    }

    fun getTransitionsFor(type: String): List<TransitionPresets> {
        return transitionsByType[type] ?: emptyList()
    }

    fun getOffsets(): List<Int> {
        return offsets
    }

    fun getOffset(index: Int): Int {
        return offsets[index]
    }

    /**
     * Returns the last group whose offset is at most position; smaller positions or empty offsets
     * give 0. With offsets [0, 5, 7], position 4 gives 0 and 5 gives 1.
     */
    fun findGroupIndex(position: Int): Int {
        var index = 0
        for (groupIndex in offsets.size - 1 downTo 0) {
            if (position >= offsets[groupIndex]) {
                index = groupIndex
                break
            }
        }
        return index
    }

    fun findTransitionPosition(transition: TransitionType): Int {
        // Scans from the end, so the last single-type preset matching the transition wins;
        // multi-type presets never match, and no match leaves -1, which maps to group 0.
        val iterator = transitions.listIterator(transitions.size)
        var index = -1
        while (iterator.hasPrevious()) {
            val current = iterator.previous()
            if (current.transitionTypes().size == 1 && current.transitionTypes()[0] == transition) {
                // After previous(), nextIndex() is the index of the element just returned.
                index = iterator.nextIndex()
                break
            }
        }
        // Offsets run one above the list index, so shift before the group lookup.
        return findGroupIndex(index + 1)
    }

    fun getFilterEntities(): List<FilterEntity> {
        return filterEntities
    }

    @Synchronized
    fun loadData(tData: TransitionDataInfo) {
        // Assigned first because every getTransitionsFor call below reads it.
        transitionsByType = tData.getData()
        types = transitionsByType.keys.toList()

        transitions = if (includesDefaultItem) {
            buildList {
                add(TransitionPresets.DEFAULT)
                addAll(types.flatMap { getTransitionsFor(it) })
            }
        } else {
            types.flatMap { getTransitionsFor(it) }
        }

        // With the default item and categories of 3 and 2 presets, offsets become [0, 5, 7]: list
        // indices 1 to 3 become positions 2 to 4 in group 0, and indices 4 and 5 become positions
        // 5 and 6 in group 1.
        var totalOffset = if (includesDefaultItem) 2 else 1
        offsets = buildList(types.size + 1) {
            add(0)
            types.forEach { type ->
                totalOffset += getTransitionsFor(type).size
                add(totalOffset)
            }
        }

        filterEntities = types.mapIndexed { index, s ->
            FilterEntity(getStringResId(s), "", 0, 0, index)
        }

        // Counts categories whose first preset combines more than one transition type; an empty
        // category counts as 0 types.
        multiCount = transitionsByType.values.count { presets ->
            presets.firstOrNull()?.transitionTypes()?.size ?: 0 > 1
        }

        // Covers every downloadable type in the shared map, not only those in this data.
        updatePaths()
    }

    fun updatePaths() {
        TransitionType.getTypeMap().values.forEach { type ->
            if (type.isDownTransi) {
                type.requestPath = getRequestPath(type)
                type.localPath = getLocalPath(type)
            }
        }
    }
}
