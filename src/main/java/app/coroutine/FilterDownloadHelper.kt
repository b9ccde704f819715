package app.coroutine

import app.download.AppPaths
import app.util2.FileUtils
import download.task.DownloadCallback
import download.task.DownloadManager
import download.task.ListRequest
import download.task.NameResolver
import download.task.StringRequest
import java.io.File

/**
 * Folders of downloaded materials (filters, stickers, gifs, inner borders, configs). They all sit
 * under externalDir, which the welcome screen sets once storage is known; setting it moves every
 * folder with it.
 */
object FilterDownloadHelper {

    /**
     * All of these follow externalDir. Assign externalDir, not these fields, or the folders drift
     * apart.
     */
    @JvmField
    var rootDir: String = ""

    @JvmField
    var ROOT_DIR: String = ""

    @JvmField
    var DOWNLOAD_DIR: String = ""

    @JvmField
    var downloadDir: String = ""

    @JvmField
    var baseDir: String = ""

    @JvmField
    var filterRoot: String = ""

    @JvmField
    var INNERBORDER_DOWNLOAD_PATH: String = ""

    @JvmStatic
    var externalDir: String = ""
        set(value) {
            field = value
            rootDir = value
            ROOT_DIR = value
            DOWNLOAD_DIR = value
            downloadDir = value
            baseDir = value
            filterRoot = value
            // For example, externalDir "/x" gives "/x/innerborder".
            INNERBORDER_DOWNLOAD_PATH = value + File.separator + "innerborder"
        }

    init {
        // Runs on first access of the object, so the folders have a value before the welcome
        // screen sets them.
        externalDir = FileUtils.getExternalDir()
    }

    /**
     * Where a download lands: the URL's path below the server (or a relative path as it is),
     * under externalDir. For example BASE_URL + "theme/a.zip" becomes externalDir + "/theme/a.zip".
     */
    @JvmStatic
    fun getDownloadPath(url: String): String {
        val relative = when {
            // BASE_URL ends with "/", so the remainder has no leading slash.
            url.startsWith(AppPaths.BASE_URL) -> url.substring(AppPaths.BASE_URL.length)
            url.contains("://") -> url.substringAfter("://").substringAfter('/', "")
            else -> url
        }
        // Leading slashes are trimmed so the separator is never doubled.
        return externalDir + File.separator + relative.trimStart('/')
    }

    /** The folder a downloaded zip is unpacked into: its download path without ".zip". */
    @JvmStatic
    fun getExtractPath(url: String): String = getDownloadPath(url).removeSuffix(".zip")

    /**
     * State of a group download under key (0 none, 1 waiting, 2 running, 3 done): done when every
     * file of savePaths is there.
     */
    @JvmStatic
    fun getDownloadState(key: String, savePaths: List<String>, urls: List<String>): Int {
        val targets = HashMap<String, String>()
        for (i in urls.indices) {
            // When savePaths is shorter than urls, the extra urls fall back to their download
            // path. For a duplicate URL, the last save path wins.
            if (i < savePaths.size) targets[urls[i]] = savePaths[i]
        }
        return DownloadManager.startMultiUrl(key, urls, object : NameResolver {
            // Called with a URL. Returns its save path, or its download path when it has no save
            // path.
            override fun resolve(client: String): String = targets[client] ?: getDownloadPath(client)
        })
    }

    /** State of one material file's download to its download path (0 none, 1, 2 running, 3 done). */
    @JvmStatic
    fun getDownloadState(url: String): Int = DownloadManager.getState(url, getDownloadPath(url))

    /** State of a material made of several files, all saved to their download paths, under key. */
    @JvmStatic
    fun getDownloadStateOf(key: String, urls: List<String>): Int =
        DownloadManager.startMultiUrl(key, urls, pathResolver)

    /** As getDownloadStateOf, counting only the files whose download path is in selectedPaths. */
    @JvmStatic
    fun getSelectedDownloadState(key: String, selectedPaths: List<String>, urls: List<String>): Int =
        getDownloadStateOf(key, selected(selectedPaths, urls))

    /** Downloads one material file to its download path; a running download only gains the listener. */
    @JvmStatic
    fun addSingleListener(url: String, listener: DownloadCallback) {
        DownloadManager.download(url, getDownloadPath(url), false, listener)
    }

    /** The download state of url saved to path. */
    @JvmStatic
    fun getStatus(url: String, path: String): Int = DownloadManager.getState(url, path)

    /**
     * Same as getStatus.
     */
    @JvmStatic
    fun getState(url: String, path: String): Int = getStatus(url, path)

    /** Downloads one material file to its download path (addSingleListener under its other name). */
    @JvmStatic
    fun download(url: String, listener: DownloadCallback) = addSingleListener(url, listener)

    /** Downloads the look-up table of a filter (its key is the table's URL). */
    @JvmStatic
    fun startDownload(key: String, listener: DownloadCallback) = addSingleListener(key, listener)

    /** The local file of a filter's look-up table; "" for a filter without a key. */
    @JvmStatic
    fun getLabel(key: String): String = if (key.isEmpty()) "" else getDownloadPath(key)

    /** Says that a download was refused (its result 2). */
    @JvmStatic
    fun showError(activity: android.app.Activity) {
        // The text is fixed. The activity only supplies the context.
        app.util2.ToastUtils.show(activity, photo.to.video.music.slideshow.R.string.p_download_failed)
    }

    /** Downloads url to path; a running download only gains the listener. */
    @JvmStatic
    fun download(url: String, path: String, unzip: Boolean, listener: DownloadCallback) {
        DownloadManager.download(url, path, unzip, listener)
    }

    /** Downloads every file of a material to its download path under key. */
    @JvmStatic
    fun startMultiDownload(key: String, urls: List<String>, size: Long, listener: DownloadCallback) {
        // The URLs are copied into a new list, so later changes to the caller's list do not reach
        // the request.
        DownloadManager.submit(ListRequest().withKey(key).withUrls(ArrayList(urls)).withResolver(pathResolver).withListener(listener))
    }

    /** As startMultiDownload, for the files whose download path is in selectedPaths. */
    @JvmStatic
    fun startSelectedMultiDownload(key: String, urls: List<String>, selectedPaths: List<String>, size: Long, listener: DownloadCallback) {
        startMultiDownload(key, selected(selectedPaths, urls), size, listener)
    }

    /** getDownloadState under the name the material lists use. */
    @JvmStatic
    fun getState(key: String, savePaths: List<String>, urls: List<String>): Int = getDownloadState(key, savePaths, urls)

    /** Downloads one material file to its download path under key. */
    @JvmStatic
    fun downloadSingle(key: String?, url: String, listener: DownloadCallback?) {
        // A null key falls back to the URL itself.
        DownloadManager.submit(StringRequest().withUrl(url).withKey(key ?: url).withListener(listener).withResolver(pathResolver))
    }

    /** Downloads the files of a material under key, urls[i] to savePaths[i]. */
    @JvmStatic
    fun downloadMultiple(key: String?, urls: List<String>?, savePaths: List<String>?, size: Long, listener: DownloadCallback?) {
        // When urls is null, nothing is submitted and the listener is not called.
        val list = urls ?: return
        val targets = HashMap<String, String>()
        for (i in list.indices) {
            // When savePaths is null, every file goes to its download path.
            if (savePaths != null && i < savePaths.size) targets[list[i]] = savePaths[i]
        }
        // A null key becomes the joined URLs, e.g. "a, b".
        DownloadManager.submit(ListRequest().withKey(key ?: list.joinToString()).withUrls(ArrayList(list)).withListener(listener)
            .withResolver(object : NameResolver {
                override fun resolve(client: String): String = targets[client] ?: getDownloadPath(client)
            }))
    }

    private val pathResolver = object : NameResolver {
        override fun resolve(client: String): String = getDownloadPath(client)
    }

    private fun selected(selectedPaths: List<String>, urls: List<String>): List<String> =
        urls.filter { selectedPaths.contains(getDownloadPath(it)) }

    /**
     * Same as getDownloadPath. Unlike getExtractPath, it keeps ".zip".
     */
    @JvmStatic
    fun getSavePath(url: String): String = getDownloadPath(url)

    @JvmStatic
    fun toLocalPath(url: String): String = getDownloadPath(url)

    @JvmStatic
    fun getLocalPath(url: String): String = getDownloadPath(url)

    @JvmStatic
    fun getZipPath(url: String): String = getDownloadPath(url)
}
