/*
 * Loads the editor's downloadable catalogs (themes, transitions, particles, inner borders,
 * stickers and music) through ConfigManager and republishes each result on a replay-1 shared flow.
 * Each init block builds a ConfigRequest whose callback fills the matching catalog or library,
 * then emits either the data or its hash code, so collectors receive a change signal. The theme,
 * transition, particle and music flows are combined into combinedThemeFlow, which updates
 * ThemeRepository and is exposed as updateFlow.
 */
package app.download

import android.util.Log
import app.config2.ConfigManager
import app.config2.ConfigRequest
import app.config2.ConfigResult
import app.configkit.ConfigKey
import app.configkit.RetryPolicy
import app.coroutine.FilterDownloadHelper
import app.util2.Logger
import app.util2.StackTraceUtils
import com.google.gson.Gson
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.opengl.InnerBorder
import com.prisario.videoeditor.entity.InnerborderDataInfo
import com.prisario.videoeditor.entity.MusicEntity
import com.prisario.videoeditor.entity.ParticleDataInfo
import com.prisario.videoeditor.entity.StickerGifEntity as StickerEntity
import com.prisario.videoeditor.entity.ThemeDataInfo
import com.prisario.videoeditor.entity.TransitionDataInfo
import com.prisario.videoeditor.model.MusicLibrary
import com.prisario.videoeditor.model.StickerLibrary
import com.prisario.videoeditor.utils.GsonConfig
import com.prisario.videoeditor.utils.config.InnerborderDataConfig
import com.prisario.videoeditor.utils.config.InnerborderVersionConfig
import com.prisario.videoeditor.utils.config.MusicCommonConfig
import com.prisario.videoeditor.utils.config.MusicVersionConfig
import com.prisario.videoeditor.utils.config.ParticleDataConfig
import com.prisario.videoeditor.utils.config.ParticleVersionConfig
import com.prisario.videoeditor.utils.config.StickerConfig
import com.prisario.videoeditor.utils.config.StickerVersionConfig
import com.prisario.videoeditor.utils.config.ThemeDataConfig
import com.prisario.videoeditor.utils.config.ThemeVersionConfig
import com.prisario.videoeditor.utils.config.TransitionDataConfig
import com.prisario.videoeditor.utils.config.TransitionVersionConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.runBlocking

/**
 * Property initializers and init blocks run in textual order on first access to the object. So
 * each flow is set before its request is submitted, and all four combined flows exist before
 * combine is called.
 */
object DownloadDataHelper {

    private val gson: Gson = GsonConfig.gson

    /**
     * Runs before any request is registered, so InnerBorder already has its data root when the
     * inner-border result is loaded.
     */
    init {
        InnerBorder.setDataRoot(FilterDownloadHelper.filterRoot)
    }

    // ----------------------------------------------------------------------
    // 1. Theme
    // ----------------------------------------------------------------------
    private val themeFlow: MutableSharedFlow<ThemeDataInfo> = MutableSharedFlow(replay = 1)

    /**
     * Registered after themeFlow is initialized. onThemeLoaded reads themeFlow, so the flow is
     * already set whenever the result arrives.
     */
    init {
        registerThemeConfig()
    }

    /**
     * Builds and submits a fresh request on every call, routing its result to onThemeLoaded. It is
     * called once from init and again from loadThemeConfig.
     */
    private fun registerThemeConfig() {
        val request = ConfigRequest.Builder<ConfigKey, ThemeDataInfo>()
            .name("theme")
            .config(ThemeDataConfig.instance)
            .versionConfig(ThemeVersionConfig.instance)
            .policy(RetryPolicy(321))
            .limited(false)
            .onResult { result ->
                onThemeLoaded(result)
            }
            .build()

        ConfigManager.getInstance().load(request)
    }

    /**
     * Unlike the other flows, themeFlow carries the whole ThemeDataInfo because the combine step
     * hands it to ThemeRepository. A result with null data emits nothing, but it is still logged.
     */
    private fun onThemeLoaded(result: ConfigResult<ThemeDataInfo>) {
        result.data?.let {
            themeFlow.emitWithRetry(it)
        }
        result.logResult()
    }

    /**
     * Each call submits another theme request, and every result that has data is emitted again on
     * themeFlow.
     */
    fun loadThemeConfig() {
        registerThemeConfig()
    }

    // ----------------------------------------------------------------------
    // 2. transition
    // ----------------------------------------------------------------------
    val transitionFlow: MutableSharedFlow<Int> = MutableSharedFlow(replay = 1)

    /**
     * Placed after transitionFlow, so the lambda passes an already initialized flow to
     * onTransitionLoaded.
     */
    init {
        val request = ConfigRequest.Builder<ConfigKey, TransitionDataInfo>()
            .name("transition_data")
            .config(TransitionDataConfig.instance)
            .versionConfig(TransitionVersionConfig.instance)
            .policy(RetryPolicy(321))
            .limited(false)
            .onResult { result ->
                onTransitionLoaded(transitionFlow, result)
            }
            .build()

        ConfigManager.getInstance().load(request)
    }

    /**
     * Fills DefaultTransitionCatalog before emitting, so anything reacting to the signal finds the
     * catalog loaded. MutableSharedFlow does not drop equal values, so an unchanged hash is still
     * emitted and re-runs the combine step.
     */
    private fun onTransitionLoaded(flow: MutableSharedFlow<Int>, result: ConfigResult<TransitionDataInfo>) {
        result.data?.let {
            DefaultTransitionCatalog.loadData(it)
            flow.emitWithRetry(it.hashCode())
        }
        result.logResult()
    }

    // ----------------------------------------------------------------------
    // 3. particle
    // ----------------------------------------------------------------------
    val particleFlow: MutableSharedFlow<Int> = MutableSharedFlow(replay = 1)

    init {
        val request = ConfigRequest.Builder<ConfigKey, ParticleDataInfo>()
            .name("particle_data")
            .config(ParticleDataConfig.instance)
            .versionConfig(ParticleVersionConfig.instance)
            .policy(RetryPolicy(321))
            .limited(false)
            .onResult { result ->
                onParticleLoaded(particleFlow, result)
            }
            .build()

        ConfigManager.getInstance().load(request)
    }

    private fun onParticleLoaded(flow: MutableSharedFlow<Int>, result: ConfigResult<ParticleDataInfo>) {
        result.data?.let {
            // Only the inner map goes to the catalog, which also rebuilds its offsets and download
            // paths. The emitted hash covers the whole ParticleDataInfo.
            DefaultParticleCatalog.loadData(it.data)
            flow.emitWithRetry(it.hashCode())
        }
        result.logResult()
    }

    // ----------------------------------------------------------------------
    // 4. Innerborder
    // ----------------------------------------------------------------------
    val innerBorderFlow: MutableSharedFlow<Int> = MutableSharedFlow(replay = 1)

    init {
        val request = ConfigRequest.Builder<ConfigKey, InnerborderDataInfo>()
            .name("innerborder_data")
            .config(InnerborderDataConfig.instance)
            .versionConfig(InnerborderVersionConfig.instance)
            .policy(RetryPolicy(321))
            .limited(false)
            .onResult { result ->
                onInnerBorderLoaded(innerBorderFlow, result)
            }
            .build()

        ConfigManager.getInstance().load(request)
    }

    private fun onInnerBorderLoaded(flow: MutableSharedFlow<Int>, result: ConfigResult<InnerborderDataInfo>) {
        result.data?.let {
            // Loading also pushes the map into InnerBorder.setBorders. innerBorderFlow is not part
            // of combinedThemeFlow, so this signal reaches only its own collectors.
            DefaultInnerBorderCatalog.loadData(it.data)
            flow.emitWithRetry(it.hashCode())
        }
        result.logResult()
    }

    // ----------------------------------------------------------------------
    // 5. pagsticker
    // ----------------------------------------------------------------------
    val pagStickerFlow: MutableSharedFlow<Int> = MutableSharedFlow(replay = 1)

    init {
        val request = ConfigRequest.Builder<ConfigKey, List<StickerEntity>>()
            .name("pagsticker")
            .config(StickerConfig.instance)
            .versionConfig(StickerVersionConfig.instance)
            .policy(RetryPolicy(321))
            .limited(false)
            .onResult { result ->
                onPagStickerLoaded(pagStickerFlow, result)
            }
            .build()

        ConfigManager.getInstance().load(request)
    }

    private fun onPagStickerLoaded(
        flow: MutableSharedFlow<Int>,
        result: ConfigResult<List<StickerEntity>>,
    ) {
        // Like innerBorderFlow, pagStickerFlow sits outside combinedThemeFlow. StickerLibrary is
        // filled before the hash is emitted.
        result.data?.let {
            DebugUtils.log()
            StickerLibrary.setStickers(it)
            flow.emitWithRetry(it.hashCode())
        }
        result.logResult()
    }

    // ----------------------------------------------------------------------
    // 6. Music
    // ----------------------------------------------------------------------
    private val musicFlow: MutableSharedFlow<Int> = MutableSharedFlow(replay = 1)

    init {
        val musicRequest = ConfigRequest.Builder<ConfigKey, LinkedHashMap<String, List<MusicEntity>>>()
            .name("music")
            .config(MusicCommonConfig.instance)
            .versionConfig(MusicVersionConfig.instance)
            .policy(RetryPolicy(321))
            .limited(false)
            .onResult { result ->
                onMusicLoaded(musicFlow, result)
            }
            .build()

        ConfigManager.getInstance().load(musicRequest)
    }

    /**
     * musicFlow is private and feeds only combinedThemeFlow. MusicLibrary receives the entities
     * before the emission that lets the combine step run.
     */
    private fun onMusicLoaded(
        flow: MutableSharedFlow<Int>,
        result: ConfigResult<LinkedHashMap<String, List<MusicEntity>>>,
    ) {
        result.data?.let {
            MusicLibrary.addEntities(it)
            flow.emitWithRetry(it.hashCode())
        }
        result.logResult()
    }

    // ----------------------------------------------------------------------
    // combine
    // ----------------------------------------------------------------------

    val combinedThemeFlow: SharedFlow<Int> = combine(themeFlow, transitionFlow, particleFlow, musicFlow) {
            // Only the theme is used. The three Int signals matter because combine waits until all
            // four flows have emitted once, then re-runs whenever any of them emits again. So
            // themes are first applied only after transitions, particles and music have loaded.
            themeData: ThemeDataInfo,
            _: Int,
            _:Int,
            _: Int,
        ->
        ThemeRepository.updateThemes(themeData)
        DebugUtils.log()
        // Emits the theme's hash, so collectors get a signal rather than the data. Because sharing
        // starts eagerly in GlobalScope, ThemeRepository is updated even when nothing collects.
        themeData.hashCode()
    }.shareIn(
        scope = GlobalScope,
        started = SharingStarted.Eagerly, // 立即开始收集数据
        replay = 1, // 缓存最后1个值，所有collect者都能拿到
    )

    /**
     * The theme store's update signal.
     */
    val updateFlow: SharedFlow<Int>
        get() = combinedThemeFlow

    /**
     * Lets other code push a value into any of these flows through the same emit path that never
     * drops a value.
     */
    fun <T> postValue(flow: MutableSharedFlow<T>, value: T) {
        flow.emitWithRetry(value)
    }

    /**
     * A logging-only callback for results that need no catalog update.
     */
    fun onComplete(result: ConfigResult<*>) {
        result.logResult()
    }

    // ----------------------------------------------------------------------

    fun <T> MutableSharedFlow<T>.emitWithRetry(value: T) {
        // On these replay-1 flows with no extra buffer, tryEmit fails only while a slow subscriber
        // keeps the buffer full. With no subscribers it always succeeds. The second attempt covers
        // a subscriber that has just caught up.
        if (tryEmit(value)) {
            return
        }
        if (tryEmit(value)) {
            return
        }

        // Falls back to a suspending emit inside runBlocking, which blocks the calling thread
        // until every subscriber has room, so the value is never lost.
        runBlocking {
            emit(value)
        }
    }

    /**
     * Debug builds only: logs the data's class name, the source, the state, the data itself and
     * the error's stack trace.
     */
    fun ConfigResult<*>.logResult() {
        if (Logger.isDebug) {
            data?.let { Log.e("DownloadDataHelperKt", "type:${it.javaClass.simpleName}") }
            // Source codes 0, 1 and 2 print as assets, SD card and online. Any other value prints
            // UNKNOWN.
            val sourceName = when (source) {
                0 -> "FROM_ASSETS"
                1 -> "FROM_SDCARD"
                2 -> "FROM_ONLINE"
                else -> "UNKNOWN"
            }
            Log.e("DownloadDataHelperKt", "onConfigLoaded getFrom:$sourceName")
            Log.e("DownloadDataHelperKt", "onConfigLoaded getResult:$state")
            Log.e("DownloadDataHelperKt", "onConfigLoaded getData:$data")
            Log.e("DownloadDataHelperKt", "onConfigLoaded getConfigException:${StackTraceUtils.getStackTraceString(error)}")
        }
    }
}
