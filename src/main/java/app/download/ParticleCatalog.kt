/*
 * Holds particle effects grouped by category in load order, flattens them into one list optionally
 * led by GlobalParticles.NONE, and maps a flat index back to its category through offsets.
 * loadData replaces the catalog under the object lock and rebuilds offsets. It then gives every
 * online particle in GlobalParticles.all its local, save and icon paths under
 * AppPaths.particlesDir.
 */
package app.download

import android.content.res.Resources
import androidx.annotation.StringRes
import app.download.AppPaths
import app.coroutine.FilterDownloadHelper
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles

abstract class ParticleCatalog {
    /** 类别显示顺序 */
    val typeOrder: ArrayList<String> = ArrayList()

    /** 每个类别的粒子列表 */
    val particlesByType: LinkedHashMap<String, List<GlobalParticles>> = LinkedHashMap()

    /** 每个类别在全局索引中的起始偏移（用于 savedIndex 映射） */
    var offsets: IntArray = intArrayOf()
        private set

    /**
     * All three paths join AppPaths.particlesDir with an offset taken from the particle. Only the
     * save path also goes through FilterDownloadHelper.getDownloadPath.
     */
    fun buildLocalPath(globalParticle: GlobalParticles): String {
        return AppPaths.particlesDir + "/" + globalParticle.getOffsetPath()
    }
    fun buildSavePath(globalParticle: GlobalParticles): String {
        return FilterDownloadHelper.getDownloadPath(AppPaths.particlesDir + "/" + globalParticle.getOffsetPath())
    }
    fun buildOnlineIconUrl(globalParticle: GlobalParticles): String {
        return AppPaths.particlesDir + "/" + globalParticle.getOnlineIconOffset()
    }

    /** 是否包含 NONE */
    abstract val includesNone: Boolean

    /** 类型名称资源（由主模块提供，用于本地化） */
    @StringRes
    protected abstract fun getTypeStringRes(type: String): Int

    // ==================== 查询 API ====================

    fun getAllParticles(): List<GlobalParticles> {
        val result: MutableList<GlobalParticles> = ArrayList()
        if (includesNone) {
            result.add(GlobalParticles.NONE)
        }
        for (type in typeOrder) {
            result.addAll(getParticlesOfType(type))
        }
        return result
    }

    fun getParticlesOfType(type: String): List<GlobalParticles> {
        return particlesByType[type] ?: emptyList()
    }

    fun getTypeName(type: String, res: Resources?): String {
        if (res == null) return type
        val resId = getTypeStringRes(type)
        return if (resId != 0) res.getString(resId) else type
    }

    /**
     * Returns the last category whose start offset is at or below savedIndex. It returns -1 for a
     * negative index or before any load.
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
    fun loadData(data: LinkedHashMap<String, List<GlobalParticles>>) {
        typeOrder.clear()
        particlesByType.clear()
        for ((key, value) in data.entries) {
            typeOrder.add(key)
            particlesByType[key] = value
        }
        // 重建偏移表：typeIndex → startOffset
        val offList = ArrayList<Int>()
        // With NONE and sizes A=2, B=5, offsets become [0, 3]. Flat indexes 0 (NONE) to 2 map to
        // A, and 3 onward map to B.
        var cumulative = if (includesNone) 1 else 0
        offList.add(0) // 第0个类型的起始位置
        for (i in 0..<typeOrder.size - 1) { // 不需要最后一个的起始位置
            val type = typeOrder[i]
            cumulative += getParticlesOfType(type).size
            offList.add(cumulative)
        }
        offsets = offList.toIntArray()

        // Walks every particle known to GlobalParticles, not only those in data. So online
        // particles outside this load also get their paths set again.
        for (particle in GlobalParticles.all.values) {
            if (particle.isOnline) {
                particle.setDownPath(buildLocalPath(particle))
                particle.setSavePath(buildSavePath(particle))
                particle.setOnlineIconPath(buildOnlineIconUrl(particle))
            }
        }
    }
}
