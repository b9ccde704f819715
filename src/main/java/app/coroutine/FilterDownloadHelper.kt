package app.coroutine

import app.util2.FileUtils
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
}
