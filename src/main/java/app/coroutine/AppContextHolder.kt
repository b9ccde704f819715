package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The process-wide coroutine scope: work launched here outlives any screen. A failing child does
 * not cancel the others. Java callers reach the scope through the static fields.
 */
object AppContextHolder : CoroutineScope {
    /**
     * Main.immediate runs the work at once when already on the main thread, instead of posting it.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    /**
     * This field, appScope and context are all this same object.
     */
    @JvmField
    val scope: CoroutineScope = this

    @JvmField
    val appScope: CoroutineScope = this

    @JvmField
    val context: CoroutineScope = this
}
