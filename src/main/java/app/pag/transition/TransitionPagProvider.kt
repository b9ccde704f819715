/*
 * Provides per-project PAG frames, clip durations and transition filters, all driven by
 * AppConfig.project and AppConfig.assetDir. getDuration looks up a timing object by the project's
 * music name, getPags builds numbered, ratio-tagged file paths, and fill refreshes a caller's list
 * only when the project has no ratioType. getTransition prefers a transition.pag or
 * transition2.pag found in the asset directory and otherwise cycles through the project's
 * transition types. That choice is probed once per instance through a lazy property, so files
 * added to the directory afterward are not noticed.
 */
package app.pag.transition

import config.AppConfig
import com.prisario.mediasdk.common.utils.FileUtils
import com.prisario.mediasdk.module.opengl.transition.PAGDownTwoTransitionFilter
import com.prisario.mediasdk.module.opengl.transition.PAGDownloadFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters
import com.prisario.mediasdk.module.opengl.transition.TransitionType
import org.libpag.PAGFile
import timing.AmazingGraceTiming
import timing.BeyondDreamsTiming
import timing.CheerfulThanksgivingTiming
import timing.ChristmasStoryTiming
import timing.ChristmasTreeTiming
import timing.CitySunshineTiming
import timing.DancingOnGreenGrassTiming
import timing.DifficultSubjectTiming
import timing.EverydayTiming
import timing.FeelsLikeWeddingDayTiming
import timing.HappyAcousticTiming
import timing.HappyChristmasInspiringTiming
import timing.HappyThanksgivingTiming
import timing.HappyTimesTiming
import timing.HappyUkuleleTiming
import timing.InTheNowTiming
import timing.JustRelaxTiming
import timing.MaybeThisTimeTiming
import timing.ModernChristmasTiming
import timing.MyLoveTiming
import timing.PositiveHappyTiming
import timing.RainyDayGamesTiming
import timing.RodeoShowTiming
import timing.ShiningStarsTiming
import timing.SnackTimeTiming
import timing.SplashingAroundTiming
import timing.SunsetTiming
import timing.ThanksgivingTiming
import timing.UpbeatFunkPopTiming
import timing.WeddingDreamTiming

open class TransitionPagProvider : BitmapThemeBase() {

    /**
     * Kept as a Lazy so the two file-existence checks run on the first read of transitionMode and
     * never again for this instance; the default lazy is synchronized, so concurrent first reads
     * still compute it once.
     */
    private val transitionModeLazy = lazy { detectTransitionMode() }
    /**
     * Returns the duration for clip index from the timing object that matches the music name; keys
     * must match exactly, including case and spaces.
     */
    override fun getDuration(index: Int): Long {
        val music = AppConfig.project.music
        if (music != null) {
            when (music) {
                "A_Difficult_Subject" -> {
                    return DifficultSubjectTiming.getDuration(index)
                }
                "MyLove" -> {
                    return MyLoveTiming.getDuration(index)
                }
                "DancingonGreenGrass" -> {
                    return DancingOnGreenGrassTiming.getDuration(index)
                }
                "Sunset" -> {
                    return SunsetTiming.getDuration(index)
                }
                "Happy Thanksgiving" -> {
                    return HappyThanksgivingTiming.getDuration(index)
                }
                "City Sunshine" -> {
                    return CitySunshineTiming.getDuration(index)
                }
                "positive_happy" -> {
                    return PositiveHappyTiming.getDuration(index)
                }
                "Christmas Story" -> {
                    return ChristmasStoryTiming.getDuration(index)
                }
                "WeddingDream" -> {
                    return WeddingDreamTiming.getDuration(index)
                }
                "happy-acoustic" -> {
                    return HappyAcousticTiming.getDuration(index)
                }
                "SplashingAround" -> {
                    return SplashingAroundTiming.getDuration(index)
                }
                "in-the-now" -> {
                    return InTheNowTiming.getDuration(index)
                }
                "just-relax" -> {
                    return JustRelaxTiming.getDuration(index)
                }
                "RainyDayGames" -> {
                    return RainyDayGamesTiming.getDuration(index)
                }
                "A Christmas Tree In Every Home" -> {
                    return ChristmasTreeTiming.getDuration(index)
                }
                "RodeoShow" -> {
                    return RodeoShowTiming.getDuration(index)
                }
                "ShiningStars" -> {
                    return ShiningStarsTiming.getDuration(index)
                }
                "Happy Times" -> {
                    return HappyTimesTiming.getDuration(index)
                }
                "Thanksgiving - Cheerful Holiday Pop" -> {
                    return CheerfulThanksgivingTiming.getDuration(index)
                }
                "Happy Christmas Inspiring" -> {
                    return HappyChristmasInspiringTiming.getDuration(index)
                }
                "Everyday" -> {
                    return EverydayTiming.getDuration(index)
                }
                "Amazing Grace of Christmas" -> {
                    return AmazingGraceTiming.getDuration(index)
                }
                "Upbeat Funk Pop " -> {
                    return UpbeatFunkPopTiming.getDuration(index)
                }
                "Thanksgiving" -> {
                    return ThanksgivingTiming.getDuration(index)
                }
                "Beyond Dreams" -> {
                    return BeyondDreamsTiming.getDuration(index)
                }
                "FeelsLikeaWeddingDay" -> {
                    return FeelsLikeWeddingDayTiming.getDuration(index)
                }
                "MaybeThisTime" -> {
                    return MaybeThisTimeTiming.getDuration(index)
                }
                "Happy Ukulele" -> {
                    return HappyUkuleleTiming.getDuration(index)
                }
                "Modern Christmas Full no Santa" -> {
                    return ModernChristmasTiming.getDuration(index)
                }
                "SnackTime" -> {
                    return SnackTimeTiming.getDuration(index)
                }
            }
        }
        // Reached when music is null or names no listed track, so every clip then gets the same
        // 2000L.
        return 2000L
    }

    override fun getPags(): List<PAGFile> {
        // An index of 1 skips file loading entirely and uses createDefaultFrames instead.
        if (AppConfig.project.index == 1) return createDefaultFrames()
        // Any colons are stripped from the ratio enum's name before it goes into a file name.
        val ratio = AppConfig.ratio.name.replace(":", "")
        val index = AppConfig.project.index
        // Example: index 3 yields assetDir/1_<ratio>.pag, assetDir/2_<ratio>.pag and
        // assetDir/3_<ratio>.pag; an index below 1 gives an empty range and so no paths.
        val pags = (1..index).map { "${AppConfig.assetDir}/$it" + "_$ratio.pag" }
        // The paths are spread as varargs and handed to loadResources together with PAGFile::Load
        // as the loader.
        return loadResources(PAGFile::Load, *pags.toTypedArray())
    }

    override fun fill(files: MutableList<PAGFile>?) {
        // When the project has a ratioType, the list is left untouched and keeps whatever the
        // caller already holds; a null list is skipped either way.
        if (AppConfig.project.ratioType == null) {
            files?.clear()
            files?.addAll(getPags())
        }
    }


    // 1: transition.pag is present, 2: transition2.pag is present, 0: use the project's transition types
    private fun detectTransitionMode(): Int {
        return when {
            // transition.pag is checked first, so it wins when both files exist.
            FileUtils.exists("${AppConfig.assetDir}/transition.pag") -> 1
            FileUtils.exists("${AppConfig.assetDir}/transition2.pag") -> 2
            else -> 0
        }
    }

    override fun getTransition(width: Int): TransitionFilter? {
        // Reading transitionMode here triggers the one-time directory probe on the first call.
        return when (transitionMode) {
            // Each call builds a new filter and loads the PAG file again; only the mode itself is
            // cached.
            1 -> PAGDownloadFilter(TransitionType.PAG_NONE_BG).apply {
                this.setPAGFile(PAGFile.Load("${AppConfig.assetDir}/transition.pag"))
            }

            2 -> PAGDownTwoTransitionFilter(TransitionType.PAG_TWO_BG).apply {
                this.setPAGFile(PAGFile.Load("${AppConfig.assetDir}/transition2.pag"))
            }

            else -> AppConfig.project.transitionTypes?.let {
                // Cycles the types by width modulo size, e.g. width 5 with 2 types picks index 1;
                // null transitionTypes gives a null filter, and an empty list would throw
                // ArithmeticException.
                TransitionFilters.createFilter(it[width % it.size])
            }
        }
    }

    /**
     * Delegates to transitionModeLazy, so the value is the 0, 1 or 2 decided by
     * detectTransitionMode.
     */
    val transitionMode: Int by transitionModeLazy
}
