package com.prisario.mediasdk.module.opengl.theme

import app.pag.transition.ThumbnailProvider
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday17.BirthdayThemeContent
import com.prisario.mediasdk.module.opengl.theme.themecontent.celebration.celebration5.CelebrationFiveTheme
import com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday2.HDTwoActionFactory
import com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday6.HDSixActionFactory
import com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday8.HolidayActionFactory
import com.prisario.mediasdk.module.opengl.theme.themecontent.love.love2.LoveScene
import com.prisario.mediasdk.module.opengl.theme.themecontent.love.love4.LoveFourController
import com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel13.TravelThemeContent
import com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine7.ValentineTheme
import com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine14.ValentineWidgetFactory
import com.prisario.mediasdk.module.opengl.theme.themecontent.ThemeWidgetPretreatment
import com.prisario.mediasdk.module.opengl.transition.TransitionType

/**
 * A slideshow theme, keyed by its name in the global enum map: its place in the theme list, its
 * category type, the transitions and particle it plays with, its ratio, music and credits, and the
 * classes that manage and prepare it.
 */
class ThemeEnum(val enumName: String) {
    /**
     * Index and type stay 0 until set; nothing here checks their range or uniqueness.
     */
    private var mIndex = 0
    private var mType = 0
    /**
     * Null until set, and a list that is set may itself hold null entries.
     */
    private var mTransitionTypes: List<TransitionType?>? = null
    private var mParticleType: GlobalParticles? = null
    private var mRatioType: RatioType? = null
    private var mMusic: String? = null
    /**
     * Any class is accepted; nothing here checks its type.
     */
    private var mThemeManagerClass: Class<*>? = null
    private var mThemePreTreatmentClass: Class<*>? = null

    /** Length (ms) of one clip of the theme. */
    var themeTimeType: Int = 5000

    /** Milliseconds a clip after the first gives up to the theme's closing overlap. */
    var endOffset: Int = 400

    /**
     * A plain public field for Java callers; null when the theme has no credits.
     */
    @JvmField
    var mOpenCreditsType: OpenCreditsType? = null

    /**
     * The same value as enumName and toString, which is the key in the enum map.
     */
    fun getName(): String = enumName

    val index: Int
        get() = mIndex

    /**
     * Stored without checks; negative values are kept as they are.
     */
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

    /** A content-class theme's pretreatment (getPreTreatment); the preview uses it before themePreTreatmentClass. */
    var themePreTreatment: ThumbnailProvider? = null

    /**
     * Returns the map key, so string templates and logs show the theme's name.
     */
    override fun toString(): String = enumName

    /**
     * Lookups by name return null for a null or unknown name.
     */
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

        /**
         * Only the reference is volatile. setEnumMap makes a new map visible to all threads, but
         * changes made to the current map are not synchronized.
         */
        @Volatile
        private var enumMap: MutableMap<String, ThemeEnum> = LinkedHashMap<String, ThemeEnum>().apply {
            // A LinkedHashMap keeps insertion order, so NONE comes first, then wedding, baby,
            // graduation and friendship.
            put(NONE.enumName, NONE)
            // Keys are enumName, so a repeated name replaces the earlier entry.
            for (theme in listOf(wedding, baby, graduation, friendship)) {
                put(theme.enumName, theme)
            }
        }

        /**
         * The themes whose scenes the app draws with a content class of its own (themecontent's
         * folder of the theme's name), each with its widget art, which its pretreatment hands the
         * clips; the theme's files and music come with its download.
         */
        private val contentThemes: Map<String, Pair<Class<*>, Array<String>>> = mapOf(
            "birthday1" to (app.theme.transition8.TransitionDefaults::class.java to widgets("bd_one", 3)),
            "birthday6" to (app.theme.transition7.ThemeRenderer::class.java to widgets("bd_six", 3)),
            "birthday16" to (app.birthday.ActionThemeRenderer::class.java to widgets("bd_sixteen", 6)),
            "birthday17" to (BirthdayThemeContent::class.java to widgets("bd_seventeen", 3)),
            "celebration5" to (CelebrationFiveTheme::class.java to widgets("cd_five", 6)),
            "briravik7" to (briravik.ActionClassProvider::class.java to widgets("briravik_seven", 2)),
            "holi5" to (app.transition6.ParticleTransitionRenderer::class.java to widgets("holi_five", 5)),
            "holiday2" to (HDTwoActionFactory::class.java to widgets("hd_two", 2)),
            "holiday6" to (HDSixActionFactory::class.java to widgets("hd_six", 3)),
            "holiday8" to (HolidayActionFactory::class.java to widgets("hd_eight", 4)),
            "love1" to (app.theme.motion.ThemeSequenceRenderer::class.java to widgets("love_one", 3)),
            "love2" to (LoveScene::class.java to widgets("love_two", 2)),
            "love4" to (LoveFourController::class.java to widgets("love_four", 2)),
            "love16" to (app.theme.effects2.ThemeSwitcher::class.java to widgets("love16", 1)),
            "travel1" to (app.theme.slices.ThemeRenderer::class.java to widgets("travel_one", 4)),
            "travel13" to (TravelThemeContent::class.java to widgets("travel_thirteen", 4)),
            "travel16" to (app.theme.travel.TravelActionProvider::class.java to widgets("travel_sixteen", 4)),
            "travel20" to (travel20text.Travel20ActionList::class.java to widgets("travel_twenty", 2)),
            "valentine4" to (app.theme.effects3.ThemeRenderer::class.java to widgets("vt_four", 0)),
            "valentine7" to (ValentineTheme::class.java to widgets("vt_seven", 2)),
            "valentine14" to (ValentineWidgetFactory::class.java to widgets("vt_fourteen", 4)),
            "wedding9" to (app.theme.rotate3.WeddingRenderer::class.java to widgets("wed_nine", 2)),
            "holiday7" to (com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday7.HolidaySevenTheme::class.java to widgets("hd_seven", 4)),
            "celebration7" to (theme2.ThemeRenderer::class.java to widgets("cd_seven", 2)),
            "valentine12" to (slide.theme.ThemeRenderer::class.java to widgets("vt_twele", 4)),
        )

        /**
         * Paths are numbered from 1: widgets("bd_one", 3) gives /bd_one_theme_widget1 to
         * /bd_one_theme_widget3, and a count of 0 gives an empty array.
         */
        private fun widgets(prefix: String, count: Int): Array<String> =
            Array(count) { "/${prefix}_theme_widget${it + 1}" }

        /** The pretreatment that hands the clips of a content-class theme its widget art, or null. */
        @JvmStatic
        fun getPreTreatment(name: String?): ThumbnailProvider? =
            contentThemes[name]?.let { ThemeWidgetPretreatment(*it.second) }

        /** The content class (or action factory or provider) that draws the theme of that name, or null when it has none of its own. */
        @JvmStatic
        fun getContentClass(name: String?): Class<*>? = contentThemes[name]?.first

        /** Every known theme by name; downloads add to a copy and publish it with setEnumMap. */
        @JvmStatic
        fun getEnumMap(): MutableMap<String, ThemeEnum> = enumMap

        /**
         * Stores the given map itself, not a copy, so later changes to it reach every reader.
         */
        @JvmStatic
        fun setEnumMap(map: MutableMap<String, ThemeEnum>) {
            enumMap = map
        }
    }
}
