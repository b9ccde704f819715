package com.prisario.videoeditor.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import app.photoeditor.bridge.PhotoEditorLauncher
import com.prisario.photoeditor.manager.params.EditorParams
import com.prisario.videoeditor.entity.MusicEntity
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.theme.activity.AllThemeActivity
import com.prisario.videoeditor.utils.PathUtils
import app.coroutine.FilterDownloadHelper
import app.util2.AppHolder
import java.io.File
import com.prisario.mediasdk.module.entity.RatioType
import photo.to.video.music.slideshow.R

/**
 * The app's fixed choices that screens ask for: placeholder images, list layouts, which features
 * and tabs are on, and whether ads may show. Ads never show here and the app is not ad-free
 * (nothing is bought).
 */
object AppSettings {

    /**
     * Java callers reach the same object through getInstance(), inst or instance; all three return
     * it.
     */
    @JvmStatic
    fun getInstance() = this

    @JvmStatic
    val inst: AppSettings
        get() = this

    @JvmField
    val instance: AppSettings = this

    /** Placeholder shown while an image loads; the same picture serves light and dark screens. */
    @JvmStatic
    @JvmOverloads
    fun getPlaceholderRes(light: Boolean, square: Boolean, rounded: Boolean = false): Int = R.mipmap.image_placeholder

    /**
     * Every placeholder getter ends in getPlaceholderRes, so light and square never change the
     * picture.
     */
    @JvmStatic
    fun getPlaceholder(light: Boolean, square: Boolean): Int = getPlaceholderRes(light, square)

    @JvmStatic
    fun getImageOptions(light: Boolean, square: Boolean): Int = getPlaceholderRes(light, square)

    /** The empty row of a picker: a framed placeholder picture. */
    @JvmStatic
    val placeholderBackground: Int = R.drawable.shape_theme_more_rect

    @JvmStatic
    val placeholderImage: Int = R.mipmap.image_placeholder

    /** The "none" row of a picker shows the crossed-out icon in a frame. */
    @JvmStatic
    fun loadNoneIcon(activity: android.app.Activity, imageView: android.widget.ImageView) {
        // The frame is set as the background, so the none icon is drawn on top of it.
        imageView.setBackgroundResource(R.drawable.shape_theme_more_rect)
        imageView.setImageResource(R.drawable.vector_pvm_drawable_bottom_select_none)
    }

    @JvmStatic
    fun getPlaceholderDrawable(light: Boolean, square: Boolean): Int = getPlaceholderRes(light, square)

    @JvmStatic
    fun getBlank(light: Boolean, square: Boolean): Int = getPlaceholderRes(light, square)

    /** Images load through Glide; Fresco is not set up. */
    @JvmStatic
    fun isFrescoEnabled(): Boolean = false

    @JvmStatic
    fun isDraweeEnabled(): Boolean = false

    /**
     * All ad checks answer false, so every ad branch in the screens stays closed.
     */
    @JvmStatic
    fun isAdEnabled(): Boolean = false

    @JvmStatic
    fun isBannerAdEnabled(): Boolean = false

    @JvmStatic
    fun shouldShowAd(): Boolean = false

    @JvmStatic
    fun shouldShowInterstitial(): Boolean = false

    @JvmStatic
    fun shouldShowFeaturesAd(): Boolean = false

    @JvmStatic
    fun isNativeAdLoaded(): Boolean = false

    /**
     * False here; LaunchGate opens the editor at once either way.
     */
    @JvmStatic
    fun isLaunchGateEnabled(): Boolean = false

    /** The download dialog's ad request: which kinds of ad it may show (no ad loads here). */
    @JvmStatic
    fun buildRequestParams(native: Boolean, banner: Boolean, video: Boolean): Map<String, Boolean> =
        mapOf("native" to native, "banner" to banner, "video" to video)

    /** Nothing is bought, so the app is not ad-free. */
    @JvmStatic
    val isAdFree: Boolean
        get() = false

    @JvmStatic
    val isNightMode: Boolean
        get() = false

    /** Columns of the media grids. */
    @JvmStatic
    fun getSpanCount(): Int = 4

    /** 0: the share targets of the export screen sit in a grid; 1 would put them in a row. */
    @JvmStatic
    val layoutMode: Int
        get() = 0

    @JvmStatic
    fun allMediaTitleRes(): Int = R.string.all

    @JvmStatic
    val allMediaName: Int
        get() = allMediaTitleRes()

    @JvmStatic
    val mediaSetName: Int
        get() = allMediaTitleRes()

    /** The picker's tabs: photos, then videos. */
    @JvmStatic
    fun getTabTitles(): IntArray = intArrayOf(R.string.photo, R.string.video)

    @JvmStatic
    fun getMediaTabOrder(): IntArray = getTabTitles()

    /** The picker's filter menu: everything, photos, videos. */
    @JvmStatic
    fun getMediaFilter(): IntArray = intArrayOf(R.string.all, R.string.photo, R.string.video)

    @JvmStatic
    fun themeItemLayout(): Int = R.layout.item_all_theme

    @JvmStatic
    fun getThemeColor(): Int = R.color.colorPrimary

    /** Icons of the ratio panel, in the order of R.array.ratio_name (original, 1:1, 4:5, 16:9, 9:16, 3:4, 4:3, 2:3, 3:2, 2:1, 1:2). */
    @JvmStatic
    fun getRatioIcons(): IntArray = intArrayOf(
        R.drawable.vector_ratio_free, R.drawable.vector_ratio_ig_1_1, R.drawable.vector_ratio_ig_4_5,
        R.drawable.vector_ratio_16_9, R.drawable.vector_ratio_9_16, R.drawable.vector_ratio_3_4,
        R.drawable.vector_ratio_4_3, R.drawable.vector_ratio_2_3, R.drawable.vector_ratio_3_2,
        R.drawable.ratio_post2to1, R.drawable.vector_ratio_1_2
    )

    /** Icons of the ratio panel of a theme project, in the order of R.array.ratio_theme_name. */
    @JvmStatic
    fun getThemeRatioIcons(): IntArray = intArrayOf(
        R.drawable.vector_ratio_free, R.drawable.vector_ratio_ig_1_1, R.drawable.vector_ratio_16_9,
        R.drawable.vector_ratio_9_16, R.drawable.vector_ratio_3_4, R.drawable.vector_ratio_4_3
    )

    /** The output ratio a new project starts with. */
    @JvmStatic
    fun getDefaultRatio(context: Context?): RatioType = RatioType._9_16

    @JvmStatic
    fun isKeyboardPanelMode(): Boolean = false

    @JvmStatic
    fun isMusicMode(): Boolean = true

    @JvmStatic
    fun hasCustomMusic(): Boolean = true

    @JvmStatic
    fun isSimpleEditor(): Boolean = false

    @JvmStatic
    val isRoundedStyle: Boolean
        get() = true

    @JvmStatic
    fun isUpperCaseTitle(): Boolean = false

    /** Clip durations show tenths of a second. */
    @JvmStatic
    fun showMilliseconds(): Boolean = true

    @JvmStatic
    fun useLongPressGuide(): Boolean = false

    /** The folder list offers "open folder" (the system picker). */
    @JvmStatic
    fun isOpenFolderAllowed(): Boolean = true

    @JvmStatic
    val isOpenFolderEnable: Boolean
        get() = isOpenFolderAllowed()

    /**
     * A new slideshow starts in the clip picker. The screens are named by their component, as the
     * manifest declares them, because this object is built without them.
     */
    @JvmStatic
    fun startCreate(activity: Activity) {
        // Started by class name, so a renamed or moved activity compiles but throws
        // ActivityNotFoundException when this runs.
        activity.startActivity(Intent().setClassName(activity, "com.prisario.videoeditor.activity.SelectClipActivity"))
    }

    /** A theme picked on a page of the theme catalogue goes to the catalogue screen holding the page. */
    @JvmStatic
    fun selectTheme(activity: Activity, entity: SlideshowEntity?) {
        (activity as? AllThemeActivity)?.onThemeSelected(entity)
    }

    /** Opens the slideshow editor on the project the repository holds (a loaded draft). */
    @JvmStatic
    fun openEditor(activity: Activity) {
        activity.startActivity(Intent().setClassName(activity, "com.prisario.videoeditor.activity.EditorActivity"))
    }

    /** A project started from a transition material opens on the transition screen, which goes on to the editor. */
    @JvmStatic
    fun openMaterialEditor(activity: Activity) {
        // The result returns to this activity's onActivityResult under request code 16, so the
        // caller must check that code.
        activity.startActivityForResult(Intent().setClassName(activity, "com.prisario.videoeditor.activity.edit.EditTransitionActivity").putExtra("material_create", true), 16)
    }

    /** Opens the photo editor on one picture, with the given edit type (0: plain editing). */
    @JvmStatic
    fun openEditor(activity: Activity, path: String, editType: Int) {
        PhotoEditorLauncher.openEditor(activity, 0, EditorParams().setPhotoPath(path).setEditType(editType))
    }

    @JvmStatic
    fun openPhotoEditor(activity: Activity, path: String, editType: Int) = openEditor(activity, path, editType)

    /** Nothing is kept between projects, so there is nothing to reset. */
    @JvmStatic
    fun reset() {
    }

    /** Asset folder whose files a fresh install starts with in the materials folder. */
    private const val PRESET_ASSET_DIR = "preset"

    /** Preset sub-folder whose files go to the music folder (PathUtils.MUSIC_DIR): the app's own local music. */
    private const val MUSIC_ASSET_DIR = "$PRESET_ASSET_DIR/local_music/"

    /**
     * The files shipped under assets/preset and where each belongs: first the target paths (the
     * same relative path under the materials folder, where downloads land; preset/local_music in
     * the music folder), then the asset names.
     */
    @JvmStatic
    fun getPresetAssetPaths(): Pair<List<String>, List<String>> {
        // A breadth-first walk of assets/preset; paths are joined with "/" as AssetManager
        // expects.
        val assets = AppHolder.getInstance().context.assets
        val names = ArrayList<String>()
        val pending = ArrayDeque<String>()
        pending.add(PRESET_ASSET_DIR)
        while (pending.isNotEmpty()) {
            val path = pending.removeFirst()
            val children = assets.list(path)
            // AssetManager.list gives no children for a file, so a file or an empty folder is
            // listed as a name here.
            if (children.isNullOrEmpty()) {
                // The preset root itself is never listed, so an empty or missing preset folder
                // yields two empty lists.
                if (path != PRESET_ASSET_DIR) names.add(path)
            } else {
                children.forEach { pending.add("$path/$it") }
            }
        }
        // For example, "preset/local_music/a.mp3" maps to MUSIC_DIR + "a.mp3", and
        // "preset/filter/x.png" maps to externalDir + "/filter/x.png". MUSIC_DIR is joined with no
        // separator added.
        val targets = names.map {
            if (it.startsWith(MUSIC_ASSET_DIR)) PathUtils.MUSIC_DIR + it.substring(MUSIC_ASSET_DIR.length)
            else FilterDownloadHelper.externalDir + File.separator + it.substring(PRESET_ASSET_DIR.length + 1)
        }
        // The two lists are index-aligned: targets[i] is where names[i] goes.
        return Pair(targets, names)
    }

    /**
     * The music kept in the app's music folder (PathUtils.MUSIC_DIR), by name; each file with its
     * length as read from the file.
     */
    @JvmStatic
    fun getMusicList(): List<MusicEntity> {
        // listFiles gives null when the folder is missing or unreadable, which returns an empty
        // list. The extension test ignores case, so "Song.MP3" is kept.
        val files = File(PathUtils.MUSIC_DIR).listFiles { file ->
            file.isFile && file.extension.lowercase() in setOf("mp3", "m4a", "aac", "wav", "ogg", "flac")
        } ?: return emptyList()
        // The ids are positions in name order, so they shift when a file is added or removed.
        return files.sortedBy { it.name.lowercase() }.mapIndexed { index, file ->
            MusicEntity().apply {
                id = index.toLong()
                name = file.nameWithoutExtension
                path = file.absolutePath
                size = file.length()
                // This opens every file to read its length, so the call takes time in proportion
                // to the number of files.
                duration = readDuration(file.absolutePath)
            }
        }
    }

    /**
     * Gives the length in milliseconds, or 0 when the file can't be opened or has no duration tag.
     */
    private fun readDuration(path: String): Int {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull() ?: 0
        } catch (e: Exception) {
            0
        } finally {
            // Released in finally so the native retriever is freed on success, failure and early
            // return alike.
            retriever.release()
        }
    }

    /** Export progress popup; confirming stop runs clickListener, then onCancel with the tapped view. */
    fun createExportPop(
        activity: androidx.appcompat.app.AppCompatActivity,
        clickListener: android.view.View.OnClickListener?,
        onCancel: (android.view.View) -> Unit
    ): com.prisario.videoeditor.popupwindow.BaseExportPop =
        object : com.prisario.videoeditor.popupwindow.ExportPop(activity, null, android.view.View.OnClickListener { v ->
            clickListener?.onClick(v)
            // clickListener runs before onCancel, and both get the same tapped view.
            onCancel(v)
        }) {}
}
