package app.coroutine

import app.download.AppPaths
import app.util2.FileUtils
import download.task.DownloadManager
import download.task.NameResolver
import java.io.File

/**
 * Folders of downloaded materials (filters, stickers, gifs, inner borders, configs). They all sit
 * under externalDir, which the welcome screen sets once storage is known; setting it moves every
 * folder with it.
 */
object FilterDownloadHelper {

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
            INNERBORDER_DOWNLOAD_PATH = value + File.separator + "innerborder"
        }

    init {
        externalDir = FileUtils.getExternalDir()
    }

    /**
     * Where a download lands: the URL's path below the server (or a relative path as it is),
     * under externalDir. For example BASE_URL + "theme/a.zip" becomes externalDir + "/theme/a.zip".
     */
    @JvmStatic
    fun getDownloadPath(url: String): String {
        val relative = when {
            url.startsWith(AppPaths.BASE_URL) -> url.substring(AppPaths.BASE_URL.length)
            url.contains("://") -> url.substringAfter("://").substringAfter('/', "")
            else -> url
        }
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
            if (i < savePaths.size) targets[urls[i]] = savePaths[i]
        }
        return DownloadManager.startMultiUrl(key, urls, object : NameResolver {
            override fun resolve(client: String): String = targets[client] ?: getDownloadPath(client)
        })
    }

    @JvmStatic
    fun getSavePath(url: String): String = getDownloadPath(url)

    @JvmStatic
    fun toLocalPath(url: String): String = getDownloadPath(url)

    @JvmStatic
    fun getLocalPath(url: String): String = getDownloadPath(url)

    @JvmStatic
    fun getZipPath(url: String): String = getDownloadPath(url)
}
