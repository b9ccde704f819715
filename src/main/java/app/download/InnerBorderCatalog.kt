/*
 * Holds inner borders grouped by category in load order and flattens them into one list,
 * optionally led by InnerBorder.none(). loadData replaces the whole catalog, and offsets lets
 * indexFor map a flat index back to its category.
 */
package app.download

import android.content.res.Resources
import androidx.annotation.StringRes
import com.prisario.mediasdk.module.opengl.InnerBorder

abstract class InnerBorderCatalog {
    /** 类别显示顺序 */
    var types: Array<String> = arrayOf()
        private set

    /** 每个类别的边框列表 */
    private val bordersByType: MutableMap<String, List<InnerBorder>> = mutableMapOf()

    /** 每个类别在全局索引中的起始偏移 */
    var offsets: IntArray = intArrayOf()
        private set

    /** 是否包含 NONE */
    abstract val includesNone: Boolean

    /** 类型名称资源（由主模块提供，用于本地化） */
    @StringRes
    protected abstract fun getTypeStringRes(type: String): Int

    // ==================== 查询 API ====================
    fun getAllBorders(): List<InnerBorder> {
        val result: MutableList<InnerBorder> = ArrayList()
        if (includesNone) {
            result.add(InnerBorder.none())
        }
        for (type in types) {
            result.addAll(getBordersOfType(type))
        }
        return result
    }

    fun getBordersOfType(type: String): List<InnerBorder> {
        return bordersByType[type] ?: emptyList()
    }

    fun getTypeName(type: String, res: Resources?): String {
        if (res == null) return type
        val resId = getTypeStringRes(type)
        return if (resId != 0) res.getString(resId) else type
    }

    /**
     * Returns the last category whose start offset is at or below savedIndex. It returns -1 for a
     * negative index or when nothing has been loaded. With offsets [0, 4, 6], index 5 gives 1, and
     * index 0 (the NONE slot) gives 0.
     */
    fun indexFor(savedIndex: Int): Int {
        var typeIndex = -1
        for (i in offsets.indices) {
            if (savedIndex >= offsets[i]) {
                typeIndex = i
            } else {
                break
            }
        }
        return typeIndex
    }

    @Synchronized
    fun loadData(data: LinkedHashMap<String, List<InnerBorder>>) {
        types = data.keys.toTypedArray()
        bordersByType.clear()
        bordersByType.putAll(data)
        InnerBorder.setBorders(data)

        // 重建偏移表
        val offList = ArrayList<Int>()
        // Example with NONE and sizes A=3, B=2, C=4: offsets become [0, 4, 6]. The first entry
        // stays 0 so that NONE counts as type 0, and the last type's size is never needed.
        var cumulative = if (includesNone) 1 else 0
        offList.add(0)
        for (i in 0..<types.size - 1) {
            val type = types[i]
            cumulative += getBordersOfType(type).size
            offList.add(cumulative)
        }
        offsets = offList.toIntArray()
    }
}
