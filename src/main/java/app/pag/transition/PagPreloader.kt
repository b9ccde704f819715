/*
 * Loads PAG files from AppConfig.assetDir: loadForRatio picks one file by AppConfig.ratio, and
 * concurrentLoad passes each name through a caller-given loader inside runBlocking and returns the
 * results in input order.
 */
package app.pag.transition

import config.AppConfig
import com.prisario.mediasdk.module.entity.RatioType
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.libpag.PAGFile

object PagPreloader {

    @JvmStatic
    fun loadForRatio(pretreatment: ThumbnailProvider): List<PAGFile> {
        val ratio = AppConfig.assetDir
        // Each listed ratio maps to its own file name, and any other ratio falls back to 11.pag,
        // so the list always holds exactly one file.
        return when (AppConfig.ratio) {
            RatioType._9_16 -> listOf(PAGFile.Load("$ratio/916.pag"))
            RatioType._16_9 -> listOf(PAGFile.Load("$ratio/169.pag"))
            RatioType._3_4 -> listOf(PAGFile.Load("$ratio/34.pag"))
            RatioType._4_3 -> listOf(PAGFile.Load("$ratio/43.pag"))
            else -> listOf(PAGFile.Load("$ratio/11.pag"))
        }
    }

    @JvmStatic
    fun <T> concurrentLoad(
        pretreatment: ThumbnailProvider,
        loader: (String) -> T,
        vararg strings: String
    ): List<T> = runBlocking {
        // The async children inherit runBlocking's dispatcher on the calling thread; awaiting them
        // in map order keeps results aligned with strings, and the caller stays blocked until the
        // last one finishes.
        strings.map {
            async {
                loader(it)
            }
        }.map {
            it.await()
        }
    }

    @JvmStatic
    fun clearPags(
        pretreatment: ThumbnailProvider,
        dest: MutableList<PAGFile>?
    ) {
        // Intentionally does nothing.
    }
}
