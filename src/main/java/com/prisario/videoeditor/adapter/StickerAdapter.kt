/*
 * Lists stickers in a RecyclerView. Each sticker is shown either as an image or as a looping PAG
 * animation, chosen by whether its path ends in ".pag". Each holder keeps the StickerGalleryData
 * it was last bound to, and both click handlers pass that object to the listener set through
 * setItemClickListener. For images, the AppSettings flag picks Fresco or Glide. Fresco builds a
 * controller from a shared builder and clears it on recycle. A "refresh_render" payload reloads
 * the current item without binding new data.
 */
package com.prisario.videoeditor.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.videoeditor.entity.localRepository.StickerGalleryData
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.utils.CoroutineTags
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.drawee.interfaces.DraweeController
import java.io.File
import java.util.WeakHashMap
import org.libpag.PAGImageView
import photo.to.video.music.slideshow.R
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.backends.pipeline.Fresco

class StickerAdapter(
    private val mContext: Context,
    list: List<StickerGalleryData?>
) : RecyclerView.Adapter<StickerAdapter.StickerHolder>() {
    /**
     * This list is nullable and is replaced whole by setStickerList, and its items may also be
     * null.
     */
    private var stickerList: List<StickerGalleryData?>? = list

    /**
     * The builder is made once, on first use, and shared by every image holder. Each load sets its
     * own request and old controller on it before calling build. Animations start by themselves,
     * and a failed load keeps the last image on screen.
     */
    private val controllerBuilder: PipelineDraweeControllerBuilder by lazy {
        Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setRetainImageOnFailure(true)
    }

    val frescoOptions: ImageDecodeOptions by lazy {
        // These options are shared by every Fresco request built below, and preview frames are not
        // decoded.
        ImageDecodeOptions.newBuilder().setDecodePreviewFrame(false).build()
    }

    /**
     * Each created holder is stored here with this adapter as its value. The weak keys let a
     * holder drop out once nothing else refers to it.
     */
    val holderAdapters = WeakHashMap<StickerHolder, Any>()
    private var itemClickListener: ((StickerGalleryData?) -> Unit)? = null

    open class StickerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var stickerData: StickerGalleryData? = null
            private set

        @CallSuper
        open fun bind(stickerGalleryData: StickerGalleryData) {
            stickerData = stickerGalleryData
        }
    }

    inner class MyStickerViewHolder(itemView: View) : StickerHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.sticker_img)!!
        private var controller: DraweeController? = null

        init {
            // The click handler reads stickerData at tap time, so it passes the item bound last,
            // not the item present when the holder was created.
            imageView.setOnClickListener { view ->
                if (itemClickListener != null) {
                    itemClickListener!!.invoke(this.stickerData)
                }
            }
        }

        override fun bind(stickerGalleryData: StickerGalleryData) {
            super.bind(stickerGalleryData)
            // When CoroutineTags.isDestroyed reports the context as destroyed, no load starts, but
            // stickerData has already been replaced.
            if (CoroutineTags.isDestroyed(mContext)) {
                return
            }
            loadImage()
        }

        /**
         * This property exposes the private controller so that onViewRecycled can clear it.
         */
        var controller2: DraweeController?
            get() = controller
            set(c) {
                controller = c
            }

        fun loadImage() {
            if (AppSettings.isFrescoEnabled()) {
                // Fresco mode needs the layout's sticker_img view to be a SimpleDraweeView, or
                // this cast throws. Passing the current controller as the old one lets Fresco
                // reuse it for the new request.
                val frescoBuilder: PipelineDraweeControllerBuilder = controllerBuilder.setOldController((imageView as SimpleDraweeView).controller)
                // An empty path means a bundled resource, and a path starting with the file
                // separator is a local file. Any other path is parsed as a URI.
                if (ArrayUtils.isEmptyString(stickerData!!.path)) {
                    frescoBuilder.setImageRequest(
                        ImageRequestBuilder.newBuilderWithResourceId(stickerData!!.resourceId).setImageDecodeOptions(frescoOptions).build()
                    )
                } else if ((stickerData!!.path).startsWith(File.separator)) {
                    frescoBuilder.setImageRequest(
                        ImageRequestBuilder.newBuilderWithSource(
                            Uri.fromFile(File(stickerData!!.path))
                        ).setImageDecodeOptions(frescoOptions).build()
                    )
                } else {
                    // Keep the part before the last slash and encode the file name after it
                    val originUrl = stickerData!!.path
                    // The path must contain a slash, otherwise substring is called with -1 and
                    // throws. Example: "a/b c.png" becomes "a/b%20c.png", and "a/b/c" stays
                    // "a/b/c" because only the part after the last slash is encoded.
                    val baseUrl = originUrl.substring(0, originUrl.lastIndexOf("/"))
                    val lastUrl = originUrl.substring(originUrl.lastIndexOf("/") + 1)
                    val codeStr = baseUrl + "/" + Uri.encode(lastUrl)
                    frescoBuilder.setImageRequest(
                        ImageRequestBuilder.newBuilderWithSource(
                            Uri.parse(codeStr)
                        ).setImageDecodeOptions(frescoOptions).build()
                    )
                }
                // The built controller is kept so it can be cleared on recycle, and it is set on
                // the view, which starts the load.
                controller = frescoBuilder.build()
                (imageView as SimpleDraweeView).controller = controller
            } else {
                if (ArrayUtils.isEmptyString(stickerData!!.path)) {
                    // Glide gets the resource id or the raw path string, with no encoding step.
                    Glide.with(mContext).load(stickerData!!.resourceId).into(imageView)
                } else {
                    Glide.with(mContext).load(stickerData!!.path).into(imageView)
                }
            }
        }
    }

    inner class MyPagStickerViewHolder(itemView: View) : StickerHolder(itemView) {
        val pagImage: PAGImageView = itemView.findViewById(R.id.sticker_img)!!

        init {
            pagImage.setOnClickListener { view ->
                if (itemClickListener != null) {
                    itemClickListener!!.invoke(this.stickerData)
                }
            }
        }

        override fun bind(stickerGalleryData: StickerGalleryData) {
            super.bind(stickerGalleryData)
            refreshPag()
        }

        fun refreshPag() {
            // A repeat count of -1 keeps the animation looping, and play starts it right after the
            // new path is set.
            pagImage.setPath(stickerData!!.path)
            pagImage.setRepeatCount(-1)
            pagImage.play()
        }
    }

    override fun getItemCount(): Int {
        // The count is zero when the list is null.
        return stickerList?.size ?: 0
    }

    // View type 1 is a PAG animation, 0 a plain image
    override fun getItemViewType(position: Int): Int {
        // The list and the item at this position must both be non-null here, while
        // onBindViewHolder tolerates null items.
        return if (stickerList!![position]!!.path.endsWith(".pag")) 1 else 0
    }

    override fun onBindViewHolder(stickerHolder: StickerHolder, position: Int) {
        // A null item is skipped, so that row keeps whatever its holder showed before.
        if (ArrayUtils.isEmptyList(stickerList)) {
            return
        }
        val stickerGalleryData = stickerList!![position]
        stickerGalleryData?.let { stickerHolder.bind(it) }
    }

    override fun onBindViewHolder(
        holder: StickerHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // This reloads from the holder's current stickerData. Any other payload, or none, falls
        // through to the full bind.
        if (payloads.contains("refresh_render")) {
            if (holder is MyPagStickerViewHolder) {
                holder.refreshPag()
            } else if (holder is MyStickerViewHolder) {
                holder.loadImage()
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): StickerHolder {
        val vHolder: StickerHolder
        // Type 0 gets the image layout, and any other value gets the PAG layout.
        if (viewType == 0) {
            vHolder = MyStickerViewHolder(
                LayoutInflater.from(mContext).inflate(
                    R.layout.item_sticker_layout,
                    viewGroup, false
                )
            )
            holderAdapters[vHolder] = this
        } else {
            vHolder = MyPagStickerViewHolder(
                LayoutInflater.from(mContext).inflate(
                    R.layout.item_pag_sticker_layout,
                    viewGroup, false
                )
            )
            holderAdapters[vHolder] = this
        }
        return vHolder
    }

    override fun onViewRecycled(holder: StickerHolder) {
        super.onViewRecycled(holder)
        // Detaching the controller lets Fresco release the image held by a recycled row. In Glide
        // mode nothing is cleared here.
        if (AppSettings.isFrescoEnabled()) {
            if (holder is MyStickerViewHolder) {
                (holder.imageView as SimpleDraweeView).controller = null
                holder.controller2 = null
            }
        }
    }

    fun setStickerList(list: List<StickerGalleryData?>) {
        this.stickerList = list
        // Every row is rebound, and view types are worked out again from the new paths.
        notifyDataSetChanged()
    }

    fun setItemClickListener(itemClickListener: ((StickerGalleryData?) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    companion object
}
