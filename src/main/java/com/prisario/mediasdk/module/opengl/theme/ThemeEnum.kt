package com.prisario.mediasdk.module.opengl.theme

import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles
import com.prisario.mediasdk.module.opengl.transition.TransitionType

/**
 * A slideshow theme, keyed by its name in the global enum map: its place in the theme list, its
 * category type, the transitions and particle it plays with, its ratio, music and credits, and the
 * classes that manage and prepare it.
 */
class ThemeEnum(val enumName: String) {
    private var mIndex = 0
    private var mType = 0
    private var mTransitionTypes: List<TransitionType?>? = null
    private var mParticleType: GlobalParticles? = null
    private var mRatioType: RatioType? = null
    private var mMusic: String? = null
    private var mThemeManagerClass: Class<*>? = null
    private var mThemePreTreatmentClass: Class<*>? = null

    /** Length (ms) of one clip of the theme. */
    var themeTimeType: Int = 5000

    /** Milliseconds a clip after the first gives up to the theme's closing overlap. */
    var endOffset: Int = 400

    @JvmField
    var mOpenCreditsType: OpenCreditsType? = null

    fun getName(): String = enumName

    val index: Int
        get() = mIndex

    fun setIndex(index: Int) {
        mIndex = index
    }

    val type: Int
        get() = mType

    fun setType(type: Int) {
        mType = type
    }

    val transitionTypes: List<TransitionType?>?
        get() = mTransitionTypes

    fun setTransitionTypes(transitionTypes: List<TransitionType?>?) {
        mTransitionTypes = transitionTypes
    }

    val particleType: GlobalParticles?
        get() = mParticleType

    fun setParticleType(particleType: GlobalParticles?) {
        mParticleType = particleType
    }

    /** The ratio the theme's files are made for; null when the theme names none (the project's ratio is used). */
    val ratioType: RatioType?
        get() = mRatioType

    fun setRatioType(ratioType: RatioType?) {
        mRatioType = ratioType
    }

    val music: String?
        get() = mMusic

    fun setMusic(music: String?) {
        mMusic = music
    }

    val themeManagerClass: Class<*>?
        get() = mThemeManagerClass

    fun setThemeManagerClass(themeManagerClass: Class<*>?) {
        mThemeManagerClass = themeManagerClass
    }

    val themePreTreatmentClass: Class<*>?
        get() = mThemePreTreatmentClass

    fun setThemePreTreatmentClass(themePreTreatmentClass: Class<*>?) {
        mThemePreTreatmentClass = themePreTreatmentClass
    }

    override fun toString(): String = enumName

    companion object {
        /** No theme: the clips play with the default look. */
        @JvmField
        val NONE = ThemeEnum("NONE")

        /** The themes whose clips keep their full length. */
        @JvmField
        val wedding = ThemeEnum("wedding")

        @JvmField
        val baby = ThemeEnum("baby")

        @JvmField
        val graduation = ThemeEnum("graduation")

        @JvmField
        val friendship = ThemeEnum("friendship")

        @Volatile
        private var enumMap: MutableMap<String, ThemeEnum> = LinkedHashMap<String, ThemeEnum>().apply {
            put(NONE.enumName, NONE)
            for (theme in listOf(wedding, baby, graduation, friendship)) {
                put(theme.enumName, theme)
            }
        }

        /** Every known theme by name; downloads add to a copy and publish it with setEnumMap. */
        @JvmStatic
        fun getEnumMap(): MutableMap<String, ThemeEnum> = enumMap

        @JvmStatic
        fun setEnumMap(map: MutableMap<String, ThemeEnum>) {
            enumMap = map
        }
    }
}
