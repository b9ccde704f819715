package com.prisario.videoeditor.utils

import android.os.Environment
import com.prisario.videoeditor.base.MyApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Where the app keeps its files. Exports, drafts and camera shots go to public folders on the
 * shared storage (so galleries find them); per-project work files, copies, cuts and temporary
 * files go to the app's own storage. Every directory path ends with "/".
 */
object PathUtils {
    /**
     * Folder name shared by exports, drafts, the save-path choices and downloaded music.
     */
    private const val APP_FOLDER = "SlideshowMaker"

    private val externalRoot: String
        get() = Environment.getExternalStorageDirectory().absolutePath

    @JvmField
    val PUBLIC_CAMERA_ROOTPATH: String = "$externalRoot/DCIM/Camera"

    @JvmField
    val PUBLIC_CAMERA_ROOTPATH_2: String = "$externalRoot/Camera"

    @JvmField
    val PUBLIC_SCREENSHOTS_ROOTPATH_1: String = "$externalRoot/Pictures/Screenshots"

    @JvmField
    val PUBLIC_SCREENSHOTS_ROOTPATH_2: String = "$externalRoot/DCIM/Screenshots"

    @JvmField
    val PUBLIC_DOWNLOADS_ROOTPATH: String = "$externalRoot/Download"

    /** Exported videos: the save path picked in the settings, else Movies/SlideshowMaker. */
    val OUTPUT_DIR: String
        get() = SharedPreferencesUtil.getString(KEY_SAVE_PATH) ?: "$externalRoot/Movies/$APP_FOLDER/"

    private const val KEY_SAVE_PATH = "export_save_path"

    /** The save paths the settings offer: the app's folder under Movies, DCIM and Download. */
    @JvmStatic
    fun saveDirChoices(): List<String> =
        listOf("Movies", "DCIM", "Download").map { "$externalRoot/$it/$APP_FOLDER/" }

    /**
     * The dir should end with "/", as the choices do: createExportPath appends the file name
     * directly.
     */
    @JvmStatic
    fun setExportDir(dir: String) = SharedPreferencesUtil.putString(KEY_SAVE_PATH, dir)

    /** Videos saved from drafts. */
    @JvmField
    val DRAFT_DIR: String = "$externalRoot/Movies/$APP_FOLDER/Draft/"

    @JvmField
    val CAMERA_DIR: String = "$PUBLIC_CAMERA_ROOTPATH/"

    /** The app's own storage: external files dir, or internal files dir when there is none. */
    private val appRoot: String
        get() {
            val context = MyApplication.instance
            // Without external storage the internal files dir is used, so app files have a root
            // even then.
            return (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath + "/"
        }

    /** Downloaded music. */
    @JvmField
    val MUSIC_DIR: String = "$externalRoot/Music/$APP_FOLDER/"

    /**
     * exportDir, exportPath and getVideoDir all return OUTPUT_DIR as read at call time.
     */
    @JvmStatic
    val exportDir: String
        get() = OUTPUT_DIR

    @JvmStatic
    val exportPath: String
        get() = OUTPUT_DIR

    @JvmStatic
    val getVideoDir: String
        get() = OUTPUT_DIR

    @JvmStatic
    val cameraDirectory: String
        get() = CAMERA_DIR

    /** Creates the folders the app writes to. */
    @JvmStatic
    fun init() {
        // Also makes the temp folder; project, crop, sticker and image folders are made when their
        // paths are asked for.
        for (dir in arrayOf(OUTPUT_DIR, DRAFT_DIR, MUSIC_DIR)) {
            mkdirs(dir)
        }
        tempDirectory()
    }

    private fun mkdirs(dir: String): String {
        val file = File(dir)
        if (!file.exists()) {
            file.mkdirs()
        }
        return dir
    }

    /**
     * Milliseconds keep two names made in the same second apart; Locale.US keeps the digits ASCII.
     */
    private fun timeStamp(): String = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())

    /** Scratch folder for intermediate files (cut parts, merges). */
    @JvmStatic
    fun tempDirectory(): String = mkdirs(appRoot + "temp/")

    @JvmStatic
    fun getProjectDirectory(projectId: String?): String = mkdirs(appRoot + "project/" + projectId + "/")

    /**
     * Each call stamps the current time, so repeat calls name new files rather than the same one.
     */
    @JvmStatic
    fun getProjectCropPath(projectId: String?): String = getProjectDirectory(projectId) + "crop_" + timeStamp() + ".jpg"

    @JvmStatic
    fun getDoodlePath(projectId: String?): String = getProjectDirectory(projectId) + "doodle_" + timeStamp() + ".png"

    @JvmStatic
    fun getDoodleFilePath(projectId: String?): String = getDoodlePath(projectId)

    @JvmStatic
    fun getMusicCutPath(projectId: String?): String = getProjectDirectory(projectId) + "music_cut_" + timeStamp() + ".m4a"

    @JvmStatic
    fun createAudioCutPath(projectId: String?): String = getMusicCutPath(projectId)

    /** Where an audio file picked through a uri is copied for the project. */
    @JvmStatic
    fun getAudioCopyPath(projectId: String?): String = getProjectDirectory(projectId) + "audio_copy_" + timeStamp() + ".m4a"

    /** Where an image or video picked through a uri is copied (no extension; the importer adds one). */
    @JvmStatic
    fun getMediaCopyPath(folder: String?): String = getProjectDirectory(folder) + "media_copy_" + timeStamp()

    /**
     * Gallery crops share one folder across projects.
     */
    @JvmStatic
    fun getGalleryCropPath(): String = mkdirs(appRoot + "crop/") + "gallery_" + timeStamp() + ".jpg"

    @JvmStatic
    fun getStickerCropPath(): String = mkdirs(appRoot + "sticker/") + "sticker_" + timeStamp() + ".png"

    /** The mp4 output for a source: the output path given with the extension .mp4. */
    @JvmStatic
    fun toMp4Path(source: String, path: String): String = File(path).let { File(it.parentFile, it.nameWithoutExtension + ".mp4").path }

    /** The trimmed copy of a clip of the given project: trim_<source name>_<time>.mp4 in its folder. */
    @JvmStatic
    fun createTrimPath(projectId: String?, sourcePath: String?): String =
        getProjectDirectory(projectId) + "trim_" + File(sourcePath ?: "clip").nameWithoutExtension + "_" + timeStamp() + ".mp4"

    /**
     * Creates the draft folder if missing before naming the file.
     */
    @JvmStatic
    fun createDraftPath(): String? = mkdirs(DRAFT_DIR) + "Draft_" + timeStamp() + ".mp4"

    /**
     * Reads the save path at call time, so a changed setting applies to the next export.
     */
    @JvmStatic
    fun createExportPath(): String = mkdirs(OUTPUT_DIR) + "Video_" + timeStamp() + ".mp4"

    @JvmStatic
    fun getOutputPath(): String? = createExportPath()

    @JvmStatic
    fun newOutputPath(): String = createExportPath()

    /**
     * Only a file name; the caller chooses the folder.
     */
    @JvmStatic
    fun newImageFileName(): String = "IMG_" + timeStamp() + ".jpg"

    @JvmStatic
    fun createCameraFileName(): String = newImageFileName()

    @JvmStatic
    fun newVideoFileName(): String = "VID_" + timeStamp() + ".mp4"

    @JvmStatic
    fun newImagePath(): String = mkdirs(appRoot + "image/") + "IMG_" + timeStamp() + ".png"

    /** The name a new project gets: the date and time it is named. */
    @JvmStatic
    fun getDefaultProjectName(): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())
}
