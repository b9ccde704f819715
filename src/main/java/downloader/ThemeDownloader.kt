package downloader

import app.coroutine.FilterDownloadHelper
import com.prisario.videoeditor.utils.ZipUtils
import download.task.DownloadCallback
import download.task.DownloadManager
import download.task.ListRequest
import download.task.NameResolver
import java.io.File

/**
 * Downloads a theme: its zip, music and the transitions and particles it needs, as one group under
 * one key (urls[i] is saved to paths[i], SlideshowThemeFactory.collectDownloadPaths fills both).
 * When the group ends well the zip is unpacked beside itself (FilterDownloadHelper.getExtractPath);
 * when it fails, the zip, the unpacked folder and the files this download fetched are deleted, so
 * no half theme is left (a song already there, which other themes share, stays). Group states are
 * DownloadManager's: 0 none, 1 waiting, 2 running, 3 done.
 */
object ThemeDownloader {

    @JvmStatic
    fun getState(key: String, paths: List<String>, urls: List<String>): Int =
        FilterDownloadHelper.getDownloadState(key, paths, urls)

    /**
     * Starts the group download; onEnd runs once it has ended (well or not), after the zip is
     * unpacked. Listeners added with DownloadManager.addCallback hear the group's events under key
     * (onError with code 0 is the good end).
     */
    @JvmStatic
    fun start(key: String, urls: List<String>, paths: List<String>, version: Long, onEnd: () -> Unit) {
        // Maps each url to its path; a repeated url keeps the last path. paths must be at least as
        // long as urls.
        val targets = HashMap<String, String>()
        for (i in urls.indices) {
            targets[urls[i]] = paths[i]
        }
        // Taken before the download starts: always the zip, plus files not yet on disk. So on
        // failure, files that were already there are kept.
        val fetched = paths.filterIndexed { i, path -> i == 0 || !File(path).exists() }
        DownloadManager.submit(ListRequest().withKey(key).withUrls(ArrayList(urls)).withResolver(object : NameResolver {
            // Urls without a given path go to the helper's default download path.
            override fun resolve(client: String): String = targets[client] ?: FilterDownloadHelper.getDownloadPath(client)
        }).withListener(object : DownloadCallback {
            override fun onSuccess(realPath: String) {
            }

            override fun onProgress(realPath: String, progress: Long, total: Long) {
            }

            override fun onError(realPath: String, code: Int) {
                val zip = paths.firstOrNull()
                // Code 0 is the good end; the zip is paths[0].
                if (code == 0 && zip != null) {
                    try {
                        // The extract folder is derived from urls[0], the zip's url.
                        ZipUtils.unzip(zip, FilterDownloadHelper.getExtractPath(urls[0]))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A failed unzip is cleaned up like a failed download.
                        clear(urls, fetched)
                    }
                } else {
                    clear(urls, fetched)
                }
                // Runs after the unzip or the cleanup, on whichever thread delivers onError.
                onEnd()
            }
        }))
    }

    private fun clear(urls: List<String>, paths: List<String>) {
        paths.forEach { File(it).delete() }
        // Also removes a partly unpacked folder.
        urls.firstOrNull()?.let { File(FilterDownloadHelper.getExtractPath(it)).deleteRecursively() }
    }
}
