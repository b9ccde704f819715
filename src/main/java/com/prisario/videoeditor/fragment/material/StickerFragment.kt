/*
 * Shows the sticker groups from the sticker library as a vertical list, where each row has a
 * banner preview, a name, an item count and a download button, and sends a chosen group either
 * into clip selection or back to the calling activity. onBindView waits for the first value of the
 * pag sticker flow on the IO dispatcher, filters the library into stickerList, then runs a
 * main-thread block that is given the fragment. Rows are built by the inner ShopResourcesAdapter
 * and its ResourcesHolder. Tapping a row opens a details activity for a result, and
 * onActivityResult sends that result through handleGroupResult to selectGroup and repaints each
 * row's download button. When Fresco is enabled, pausing stops animations and blanks the drawee
 * images, and resuming rebinds the banners; frescoCleared keeps these two steps paired.
 */
package com.prisario.videoeditor.fragment.material

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.photoeditor.activity.ShopDetailsActivity
import com.prisario.photoeditor.entity.ResourceBean
import com.prisario.photoeditor.model.download.ButtonProgressView
import com.prisario.photoeditor.view.NewTagView
import com.prisario.videoeditor.activity.PagShopDetailsActivity
import com.prisario.videoeditor.activity.SelectClipActivity
import com.prisario.videoeditor.base.BaseFragment
import com.prisario.videoeditor.base.MyApplication
import com.prisario.videoeditor.entity.StickerGifEntity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.StickerLibrary
import com.prisario.videoeditor.utils.ImageHelper
import com.prisario.videoeditor.view.recyclerview.LinearItemDecoration
import app.download.DownloadDataHelper
import event.EventCenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.SuspendPermissionController as PermissionController
import permission.runWithPermission
import photo.to.video.music.slideshow.R
import app.download.AppPaths
import app.coroutine.FilterDownloadHelper
import download.task.DownloadManager
import app.catalog.TemplateTitleMapper
import app.util2.DensityUtil
import app.util2.Logger
import java.util.ArrayList
import java.util.WeakHashMap

/**
 * The swipe gesture is turned off in onBindView, so onRefresh runs only when it is called
 * directly.
 */
class StickerFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Used as the request code for both details activities, and checked again in onActivityResult.
     */
    val requestCode: Int = 101
    lateinit var rvSticker: RecyclerView
    /**
     * Set in onPrepareArguments and read by selectGroup. "default" opens clip selection, and any
     * other value returns the group to the caller.
     */
    lateinit var mode: String
    /**
     * Read once per fragment instance. It gates the pause/resume observer and both clear and
     * reload.
     */
    val frescoEnabled by lazy { AppSettings.isFrescoEnabled() }
    internal var adapter: ShopResourcesAdapter? = null
    /**
     * Written on the IO dispatcher. It holds only entries that are neither hidden in the shop nor
     * local.
     */
    internal var stickerList: List<StickerGifEntity>? = null
    /**
     * True from clearFresco until reloadFresco. Repeated pauses therefore do not clear twice, and
     * a resume with no clear before it does not rebind.
     */
    private var frescoCleared = false

    /**
     * runWithPermission in selectGroup runs its block through this controller, inside
     * lifecycleScope.
     */
    private val coroutineScope = PermissionController.from(this)
    fun selectGroup(group: String) {
        if (mode == "default") {
            // The group name reaches SelectClipActivity through the "group" extra.
            coroutineScope.runWithPermission(lifecycleScope) {
                startActivity(Intent(requireContext(), SelectClipActivity::class.java).apply {
                    putExtra("group", group)
                })
            }
        } else {
            requireActivity().apply {
                // setResult has to come before finish so the caller receives RESULT_OK with the
                // "group" extra.
                setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra("group", group)
                    }
                )
                finish()
            }
        }
    }

    /**
     * A non-null group name goes to selectGroup. A null name does nothing.
     */
    fun handleGroupResult(key_use_group: String?, isFromSelect: Boolean) {
        key_use_group?.apply {
            selectGroup(key_use_group)
        }
    }

    override fun onPrepareArguments(arguments: Bundle?) {
        super.onPrepareArguments(arguments)
        // A null bundle and a missing "mode" key both fall back to "default".
        mode = arguments?.getString("mode", "default") ?: "default"
    }

    override fun getLayoutId(): Int {
        return R.layout.vm_layout_resources_pager
    }

    override fun onBindView(rootView: View?, inflater: LayoutInflater, savedInstanceState: Bundle?) {
        EventCenter.getInstance().register(this)
        // The inflated layout must contain rv_resources, because the !! throws otherwise.
        rvSticker = rootView?.findViewById<RecyclerView>(R.id.rv_resources)!!
        rvSticker.layoutManager = LinearLayoutManager(getFragmentContext(), RecyclerView.VERTICAL, false)
        // One 8 dp value, converted to pixels, is used for every spacing argument of the item
        // decoration.
        val deValue = DensityUtil.dp2px(getFragmentContext(), 8.0f)
        val decoration = LinearItemDecoration(deValue, false, true, deValue, deValue)
        rvSticker.addItemDecoration(decoration)
        // The adapter is created with resourceType 1 and no rows, so getItemCount returns 0 until
        // setItems supplies a list.
        adapter =
            ShopResourcesAdapter(1, emptyList())
        lifecycleScope.launch(Dispatchers.IO) {
            // Suspends until the pag sticker flow emits once. Only after that is the library read.
            DownloadDataHelper.pagStickerFlow.first()
            stickerList =
                StickerLibrary.getStickers().filter { item -> !item.isShopHide() && !item.isLocal() }
            // Switches to the main dispatcher and passes this fragment to StickerAdapterUpdate,
            // after stickerList has been assigned.
            withContext(Dispatchers.Main, StickerAdapterUpdate(this@StickerFragment))
        }
        rootView.apply {
            // The layout's root view must be a SwipeRefreshLayout, or this cast throws.
            val swipeRefreshLayout = this as SwipeRefreshLayout
            swipeRefreshLayout.setOnRefreshListener(this@StickerFragment)
            swipeRefreshLayout.isEnabled = false
        }
        if (frescoEnabled) {
            // Registered on the view lifecycle, so the observer goes away together with the view.
            // ON_PAUSE clears and ON_RESUME reloads.
            viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    reloadFresco()
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    clearFresco()
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK. The !! assumes a details activity that returns OK always
        // supplies an intent.
        if (requestCode == this.requestCode && resultCode == -1) {
            handleGroupResult(data!!.getStringExtra("key_use_group"), true)
        }
        // Runs for every result, whatever its code. The "download_state" payload refreshes only
        // the buttons, not the whole row.
        adapter?.notifyItemRangeChanged(0, adapter!!.itemCount, "download_state")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onBindView, so events stop reaching a fragment that has
        // no view.
        EventCenter.getInstance().unregister(this)
    }

    override fun onRefresh() {
        val swipeRefreshLayout = getRootView() as SwipeRefreshLayout
        swipeRefreshLayout.isRefreshing = true
        // lifecycleScope resumes on the main thread, so the spinner is hidden there after the
        // IO-dispatched StickerRefreshDelay block finishes.
        lifecycleScope.launch {
            withContext(Dispatchers.IO, StickerRefreshDelay())
            val swipeRefreshLayout = getRootView() as SwipeRefreshLayout
            swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Full rebind on each resume, so download states and banners changed by another screen
        // show up here.
        adapter?.notifyDataSetChanged()
    }

    fun clearFresco() {
        // Skipped when no root view exists or when the images are already cleared.
        if (frescoEnabled && getRootView() != null && !frescoCleared) {
            Logger.log("Webp", "clearFresco " + hashCode())
            // Only holders still held weakly in holderControllers are reached. A stopped animation
            // plus a null URI releases the image each holder shows.
            adapter?.holderControllers?.entries?.forEach {
                it.key.controller?.let { controller ->
                    controller.animatable?.stop()
                }
                (it.key.imageView as SimpleDraweeView).setImageURI(null as Uri?)
            }
            frescoCleared = true
        }
    }

    fun reloadFresco() {
        if (frescoEnabled && frescoCleared) {
            Logger.log("Webp", "reloadFresco " + hashCode())
            // The "refresh_render" payload makes the payload bind call only loadBanner for every
            // row.
            adapter?.notifyItemRangeChanged(0, adapter!!.itemCount, "refresh_render")
            frescoCleared = false
        }
    }

    /**
     * resourceType selects how bind labels a GroupBean and where it points: 0 for backgrounds, 1
     * for stickers.
     */
    inner class ShopResourcesAdapter(
        internal val resourceType: Int,
        private var items: List<StickerGifEntity>?,
    ) : RecyclerView.Adapter<ShopResourcesAdapter.ResourcesHolder>() {
        /**
         * Written by openDetails each time a details screen is opened.
         */
        internal var clickPosition: Int = 0
        /**
         * One builder is created lazily and reused for every banner; loadBanner swaps in the
         * holder's old controller on each use.
         */
        internal val pagOptions by lazy { createPagOptions() }
        val imageOptions by lazy { createImageOptions() }
        /**
         * Weak keys let holders dropped by the RecyclerView be collected. Each value is this
         * adapter, and only the keys are read, in clearFresco.
         */
        val holderControllers = WeakHashMap<ResourcesHolder, Any>()

        private fun createPagOptions(): PipelineDraweeControllerBuilder {
            return Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                .setRetainImageOnFailure(true)
        }

        private fun createImageOptions(): ImageDecodeOptions {
            return ImageDecodeOptions.newBuilder()
                .setDecodePreviewFrame(false)
                .build()
        }

        override fun getItemCount(): Int {
            // A null list counts as zero rows.
            return if (null != items) items!!.size else 0
        }

        fun getItems(): List<StickerGifEntity>? {
            return items
        }

        override fun onBindViewHolder(
            groupHolder: ResourcesHolder,
            position: Int,
        ) {
            groupHolder.bind(position)
        }

        override fun onBindViewHolder(
            holder: ResourcesHolder,
            position: Int,
            payloads: MutableList<Any>,
        ) {
            // "refresh_render" is checked first, so a bind carrying both payloads only reloads the
            // banner. Other payloads fall through to super, which does the full bind.
            if (payloads.contains("refresh_render")) {
                holder.loadBanner()
            } else if (payloads.contains("download_state")) {
                holder.updateButtonState()
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }

        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            viewType: Int,
        ): ResourcesHolder {
            return ResourcesHolder(
                LayoutInflater.from(this@StickerFragment.activity)
                    .inflate(R.layout.item_more_group, viewGroup, false)
            ).apply {
                // Each new holder is recorded so that clearFresco can reach it later.
                holderControllers[this] = this@ShopResourcesAdapter
            }
        }

        override fun onViewRecycled(holder: ResourcesHolder) {
            super.onViewRecycled(holder)
            // Detaching the controller on recycle keeps a reused view from holding the previous
            // row's image request.
            if (AppSettings.isDraweeEnabled()) {
                (holder.imageView as SimpleDraweeView).controller = null
                holder.controller = null
            }
        }

        inner class ResourcesHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView), View.OnClickListener {
            /**
             * Every !! here requires item_more_group to contain these ids.
             */
            private val newTagView: NewTagView = itemView.findViewById(R.id.newTagView)!!
            val imageView: ImageView = itemView.findViewById(R.id.group_image_preview)!!
            private val nameView: TextView = itemView.findViewById(R.id.group_name)!!
            private val sizeView: TextView = itemView.findViewById(R.id.group_size)!!
            private val downloadButton: ButtonProgressView =
                itemView.findViewById(R.id.group_download)!!
            private var item: StickerGifEntity? = null
            /**
             * Holds either a local save path or a group download directory. updateButtonState
             * passes it to the group status check.
             */
            private var url: String? = null
            var controller: DraweeController? = null

            init {
                // The row and the button share onClick, which tells them apart by view id.
                itemView.setOnClickListener(this)
                downloadButton.setOnClickListener(this)
                if (AppSettings.isDraweeEnabled()) {
                    (imageView as SimpleDraweeView).hierarchy.setFailureImage(R.mipmap.sticker_load_fail)
                }
            }

            fun bind(position: Int) {
                item = getItems()?.get(position)
                // An entity with a path is treated as a pag sticker. Otherwise a GroupBean is
                // labelled by resourceType. Both branches end in updateButtonState.
                if (item?.path != null) {
                    item?.apply {
                        var name: String?
                        try {
                            // displayName is looked up as a string resource name. When it is
                            // missing, getIdentifier returns 0, getString(0) throws
                            // Resources.NotFoundException, and the raw displayName is shown
                            // instead.
                            name = getString(
                                resources.getIdentifier(displayName, "string", MyApplication.getInstance().packageName)
                            )
                        } catch (e: Exception) {
                            name = displayName
                        }
                        nameView.text = name
                        sizeView.text =
                            String.format(
                                this@StickerFragment.activity!!.getString(R.string.p_sticker_amount),
                                count
                            )
                        loadBanner()
                        // Set after loadBanner, so it holds the local save path derived from the
                        // entity's own url.
                        this@ResourcesHolder.url = FilterDownloadHelper.getSavePath(this.url)
                    }
                } else if (item is ResourceBean.GroupBean) {
                    (item as ResourceBean.GroupBean?)?.apply {
                        var size: String? = null
                        // Any resourceType other than 0 or 1 leaves size null and url unchanged.
                        if (resourceType == 0) {
                            size =
                                String.format(
                                    this@StickerFragment.activity!!.getString(R.string.p_background_amount),
                                    dataList.size
                                )
                            this@ResourcesHolder.url = FilterDownloadHelper.DOWNLOAD_DIR + "/Background/" + group_name
                        } else if (resourceType == 1) {
                            size =
                                String.format(
                                    this@StickerFragment.activity!!.getString(R.string.p_sticker_amount),
                                    dataList.size
                                )
                            this@ResourcesHolder.url = FilterDownloadHelper.DOWNLOAD_DIR + "/Sticker/" + group_name
                        }
                        DebugUtils.trace()
                        nameView.text = TemplateTitleMapper.localizeStyleName(this@StickerFragment.activity, group_name)
                        sizeView.text = size
                        loadBanner()
                    }
                }
                updateButtonState()
            }

            override fun onClick(v: View) {
                // The position is read at click time, so it reflects the row's current place in
                // the adapter.
                val position = adapterPosition
                val id = v.id
                if (id == R.id.group_download) {
                    // Button state 0 opens the details screen, 2 applies the group at once, and
                    // every other state ignores the tap. A tap on the row itself always opens
                    // details.
                    if (downloadButton.state == 0) {
                        openDetails(position)
                        return
                    } else if (downloadButton.state == 2) {
                        handleGroupResult((item as ResourceBean.GroupBean?)?.group_name, false)
                        return
                    } else {
                        return
                    }
                }
                openDetails(position)
            }

            fun loadBanner() {
                val bannerPath: String
                // The drawee branch builds a Fresco controller, and the other branches use
                // ImageHelper. An item that has no path and is not a GroupBean gets no banner.
                if (AppSettings.isDraweeEnabled()) {
                    if (item != null && item?.path != null) {
                        bannerPath = AppPaths.RESOURCE_DIR + "/pag_sticker/" + (item as ResourceBean.GroupBean).group_name + "_banner3"
                    } else if (item is ResourceBean.GroupBean) {
                        bannerPath = AppPaths.baseUrl + item!!.preview_bg_url
                    } else {
                        return
                    }
                    // Passing the current controller as the old one lets Fresco reuse what it
                    // already holds for this view.
                    val builder = pagOptions.setOldController((imageView as SimpleDraweeView).controller) as PipelineDraweeControllerBuilder
                    // Only the file name after the last '/' is URL-encoded
                    val slashIndex = bannerPath.lastIndexOf("/")
                    builder.setImageRequest(
                        ImageRequestBuilder.newBuilderWithSource(Uri.parse(bannerPath.substring(0, slashIndex) + "/" + Uri.encode(bannerPath.substring(
                            slashIndex + 1
                        )))).setImageDecodeOptions(imageOptions).build()
                    )
                    // Kept on the holder so that clearFresco can stop its animation and
                    // onViewRecycled can drop it.
                    controller = builder.build()
                    (imageView as SimpleDraweeView).controller = controller
                } else if (item != null && item?.path != null) {
                    imageView.let {
                        ImageHelper.loadStickerImage(this@StickerFragment.activity, AppPaths.RESOURCE_DIR + "/pag_sticker/" + (item as ResourceBean.GroupBean).group_name + "_banner3", it, 0)
                    }
                } else if (item is ResourceBean.GroupBean) {
                    item?.let {
                        imageView.let { it1 ->
                            ImageHelper.loadStickerImage(this@StickerFragment.activity, AppPaths.baseUrl + (it as ResourceBean.GroupBean).preview_bg_url, it1, 8)
                        }
                    }
                }
            }

            fun updateButtonState() {
                // Collects the expected file URLs. A single sticker adds its own url, and a group
                // adds baseUrl plus each entry's url.
                val presetImages = ArrayList<String>()
                val state: Int
                if (item != null && item?.path != null) {
                    presetImages.add(item?.url!!)
                    state = FilterDownloadHelper.getDownloadState(this.item?.url!!)
                } else {
                    (item as ResourceBean.GroupBean).run {
                        dataList.forEach { presetImages.add(AppPaths.baseUrl + it.url) }
                    }
                    state = DownloadManager.checkGroupStatus(item!!.group_name, url!!, presetImages)
                }
                // Only status 3 gives button state 2, which means apply. Statuses 0, 1, 2 and any
                // unlisted value all give button state 0, which opens details.
                if (state == 0 || state == 1 || state == 2) {
                    downloadButton.state = 0
                } else if (state == 3) {
                    downloadButton.state = 2
                } else {
                    downloadButton.state = 0
                }
                if (item is ResourceBean.GroupBean) {
                    // The new tag shows when the upload time is less than 2592000000 ms before now
                    // and the status is not 3.
                    val isNew = System.currentTimeMillis() - (item as ResourceBean.GroupBean).getUploadTime() < 2592000000L && state != 3
                    newTagView.visibility = if (isNew) View.VISIBLE else View.GONE
                }
            }

            fun openDetails(position: Int) {
                // adapterPosition can be -1 when the holder has no position, and that value is
                // stored as well.
                this@ShopResourcesAdapter.clickPosition = position
                // A null path opens ShopDetailsActivity and a path opens PagShopDetailsActivity.
                // Both carry the item as a Parcelable and use requestCode, so onActivityResult
                // receives their result.
                if (this.item?.path == null) {
                    startActivityForResult(
                        Intent(activity, ShopDetailsActivity::class.java).apply {
                            putExtra("key_resource_type", resourceType)
                            putExtra("key_group_bean", item as Parcelable)
                        }, requestCode
                    )
                } else {
                    startActivityForResult(
                        Intent(activity, PagShopDetailsActivity::class.java).apply {
                            putExtra("key_resource_type", resourceType)
                            putExtra("key_group_bean", item as Parcelable)
                        }, requestCode
                    )
                }
            }
        }

        /**
         * Only swaps the list without notifying. The caller has to notify the adapter afterwards
         * for rows to appear.
         */
        fun setItems(list: List<StickerGifEntity>?) {
            items = list
        }
    }

    companion object
}
