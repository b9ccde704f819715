/*
 * Builds a DrawableSticker from a StickerSelectEvent, adds it to an EditStickerFragment, then
 * records the choice in the sticker gallery store. Animated input is decoded into a list of
 * frames: PAG files go through PagFrameExtractor, and other files or raw resources go through
 * GifDecoder. A still image comes from a drawable resource or from a size-bounded file bitmap. On
 * Dispatchers.Main the sticker is tagged, added, the sticker dialog is closed and loading is
 * hidden; only after that is the record saved on Dispatchers.IO. An empty frame list, or a still
 * with neither path nor resource, hides loading and returns without adding or saving anything.
 */
package com.prisario.videoeditor.fragment

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.common.utils.BitmapUtils
import com.prisario.mediasdk.module.playControl.GifDecoder
import com.prisario.mediasdk.module.playControl.PagFrameExtractor
import com.prisario.videoeditor.Event.StickerSelectEvent
import com.prisario.videoeditor.entity.localRepository.StickerGalleryData
import com.prisario.videoeditor.utils.SqliteDataFetchHelper
import com.prisario.videoeditor.view.sticker.DrawableSticker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.libpag.PAGFile
import config.AppConfig
import java.util.Date

/**
 * Implements the suspend function type so an instance can be passed wherever a suspend block
 * taking a CoroutineScope is expected; the scope argument is not used.
 */
class AddStickerGalleryCoroutine(
    private val event: StickerSelectEvent,
    private val fragment: EditStickerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val drawableSticker = if (event.isGif) {
            val frames: List<Bitmap> = if (event.path.endsWith(".pag")) {
                PagFrameExtractor.decodeFrames(PAGFile.Load(event.path))
            } else {
                // A resource id of 0 or -1 means there is no raw GIF resource, so the frames are
                // read from the file at event.path instead.
                if (event.resourceId == 0 || event.resourceId == -1) {
                    GifDecoder.loadFromFile(fragment.requireContext(), event.path).bitmaps
                } else {
                    GifDecoder.loadFromRaw(
                        fragment.requireContext(),
                        event.resourceId
                    ).bitmaps
                }
            }
            // When decoding yields no frames, loading is hidden and the method returns before any
            // sticker is added or any record is stored.
            if (ArrayUtils.isEmpty(frames)) {
                fragment.baseActivity.dismissLoading()
                return
            }
            DrawableSticker(frames).also {
                it.isGif = true
            }

        } else {
            if (ArrayUtils.isEmpty(event.path)) {
                // With an empty path, the resource id is the only source left; a value of 0 leaves
                // nothing to show.
                if (event.resourceId == 0) {
                    fragment.baseActivity.dismissLoading()
                    return

                } else {
                    DrawableSticker(fragment.resources.getDrawable(event.resourceId), true)
                }
            } else {
                // The decode is bounded by AppConfig.maxWidth and AppConfig.maxHeight, which keeps
                // large gallery images from loading at full resolution.
                val bitmap = BitmapUtils.decodeLargeBitmap(
                    event.path,
                    0,
                    AppConfig.maxWidth,
                    AppConfig.maxHeight
                )
                val drawable1 = BitmapDrawable(bitmap)
                DrawableSticker(drawable1, true)
            }
        }
        // Every sticker starts at half size, and a PAG sticker is scaled again, giving 0.5 × 1.35
        // = 0.675 of its source size.
        drawableSticker.matrix.postScale(0.5f, 0.5f)
        if (event.path.endsWith(".pag")) {
            drawableSticker.matrix.postScale(1.35f, 1.35f)
        }
        withContext(Dispatchers.Main) {
            drawableSticker.drawableId = event.resourceId
            drawableSticker.path = event.path
            fragment.addTextSticker(drawableSticker)
            val dialogFragment = fragment.stickerDialog
            // The dialog held by the fragment is preferred; otherwise a child fragment tagged
            // "sticker" is looked up and dismissed as a MyStickerDialogFragment.
            if (dialogFragment != null) {
                dialogFragment.dismiss()
            } else {
                if (fragment.childFragmentManager.findFragmentByTag("sticker") != null) {
                    val fragment = fragment.childFragmentManager.findFragmentByTag(
                        "sticker"
                    )
                    if (fragment != null) {
                        (fragment as MyStickerDialogFragment).dismiss()
                    }
                }
            }

            fragment.baseActivity.dismissLoading()
        }
        // The history write comes after the main-thread block, so the sticker is already shown and
        // the dialog closed before the database is touched.
        withContext(Dispatchers.IO) {
            SqliteDataFetchHelper.saveStickerGalleryData(
                StickerGalleryData(
                    event.path, event.isGif,
                    event.resourceId, event.isGallery, Date()
                )
            )
        }
    }
}
