package com.prisario.mediasdk.module.opengl

import com.prisario.mediasdk.module.entity.RatioType

/**
 * A frame drawn over the whole video. Each border is a set of images named after prefix, one per
 * ratio in ratios (a single image when the set is empty), kept in folder: below the app assets for
 * kind 0, below the download root (setDataRoot) otherwise.
 */
class InnerBorder(
    private val id: Int,
    val ratios: Set<RatioType>,
    val kind: Int,
    val prefix: String,
    val folder: String
) {
    fun getId(): Int = id

    /** The image of this border for the ratio (or the ratio closest to width/height). */
    fun path(ratioType: RatioType, width: Int, height: Int): String {
        // Any kind other than 0 reads from dataRoot, so setDataRoot must be called before these
        // paths are built.
        val root = if (kind == 0) ASSET_ROOT else dataRoot
        return "$root$folder/$prefix${suffix(pickRatio(ratioType, width, height))}.png"
    }

    /** 0: shipped in the app assets; otherwise downloaded. */
    fun getStorageType(): Int = kind

    /** The ratios there are images for (one image, NONE, when the set is empty). */
    fun getRatioTypes(): List<RatioType> = if (ratios.isEmpty()) listOf(RatioType.NONE) else ratios.toList()

    /** The image for the ratio below the folder dir. */
    fun getPath(ratioType: RatioType, dir: String): String = "$dir/$prefix${suffix(ratioType)}.png"

    /**
     * A size of 0 x 0 skips the closest-ratio search, so a ratio outside the set falls to the
     * first ratio the set iterates.
     */
    fun getLocalPath(ratioType: RatioType): String? = path(ratioType, 0, 0)

    /** The folder of the images (the thumbnail is the NONE image). */
    fun getResourceName(): String = folder

    fun getThumbName(): String = folder

    private fun pickRatio(ratioType: RatioType, width: Int, height: Int): RatioType? {
        if (ratios.isEmpty()) return null
        if (ratioType in ratios) return ratioType
        if (width <= 0 || height <= 0) return ratios.first()
        val target = width.toFloat() / height
        // Picks the ratio whose value is nearest width/height. For example, 1080 x 1920 gives a
        // target of 0.5625.
        return ratios.minByOrNull { Math.abs(it.value - target) }
    }

    private fun suffix(ratio: RatioType?): String =
        if (ratio == null || ratio == RatioType.NONE) "" else "_" + ratio.name.trimStart('_')

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InnerBorder) return false
        // Equality ignores ratios, so borders with the same id, kind, prefix and folder are equal.
        // hashCode uses the same four fields.
        return id == other.id && kind == other.kind && prefix == other.prefix && folder == other.folder
    }

    override fun hashCode(): Int = ((id * 31 + kind) * 31 + prefix.hashCode()) * 31 + folder.hashCode()

    companion object {
        private const val ASSET_ROOT = "file:///android_asset"

        /** No border. */
        @JvmField
        val NONE = InnerBorder(-1, emptySet(), 0, "", "")

        private var dataRoot: String = ""

        private val borders: LinkedHashMap<String, List<InnerBorder>> = LinkedHashMap()

        /** The folder downloaded borders are kept below. */
        @JvmStatic
        fun setDataRoot(root: String) {
            dataRoot = root
        }

        /** The borders by category, as the online catalog lists them. */
        @JvmStatic
        @Synchronized
        fun setBorders(data: Map<String, List<InnerBorder>>) {
            // Replaces the whole catalog. The method is synchronized on the companion.
            borders.clear()
            borders.putAll(data)
        }

        /** The ratios a full border set ships images for. */
        @JvmStatic
        fun defaultSet(): Set<RatioType> = RatioType.values().filter { it != RatioType.NONE }.toSet()

        @JvmStatic
        fun none(): InnerBorder = NONE

        @JvmStatic
        fun defaultBorder(): InnerBorder = NONE

        @JvmStatic
        fun createDefault(): InnerBorder = NONE
    }
}
