/*
 * Shows the downloaded slideshow themes as a staggered grid of cover cards and lets the user
 * delete them, either one at a time through each card's delete icon or several at once in a
 * multi-select mode. Tapping a card outside that mode does one of two things: it stores the card
 * as the current slideshow and opens the preview screen (open type 0), or it returns the card to
 * the caller through DeleteThemeActivityContract. The activity, the adapter, its holders and the
 * companion's file deletion all share the selectedThemeNames set, keyed by theme enum name. That
 * set drives the checkmarks, the select-all icon, and which cards and files a deletion removes.
 * Each onResume reloads the whole list from MediaDataRepository on the IO dispatcher, and covers
 * load with Glide on Android P and later and with Fresco below it.
 */
package com.prisario.videoeditor.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.videoeditor.Event.ClearEvent
import com.prisario.videoeditor.base.ViewBindingActivity
import com.prisario.videoeditor.databinding.DeleteThemeLayoutBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.utils.DialogUtils
import com.prisario.videoeditor.view.recyclerview.ThemeRecyclerItemDecoration
import com.prisario.videoeditor.view.square.SquareFrameLayout
import com.prisario.videoeditor.view.square.SquareSizerFactory
import com.prisario.videoeditor.viewmodel.ThemePreviewViewModel
import config.BitmapConfigHolder
import app.download.SlideshowThemeFactory
import app.util2.ScreenUtils
import app.util2.ToastUtils
import app.util2.DensityUtil
import app.util2.Logger
import photo.to.video.music.slideshow.R
import org.greenrobot.eventbus.Subscribe
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import app.coroutine.FilterDownloadHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.WeakHashMap

/**
 * Callers start this screen through DeleteThemeActivityContract, and results come back under the
 * "select_theme" extra as a serialized Pair.
 */
class DeleteThemeActivity : ViewBindingActivity<DeleteThemeLayoutBinding>() {

    private lateinit var themeAdapter: MyThemeAdapter
    /**
     * Set to true once the Fresco covers have been cleared before opening the preview; onResume
     * then re-renders every cover with the "refresh_render" payload and resets it.
     */
    var needsReload = false
    /**
     * Built on first use and reused; its yes button reads pendingPosition when clicked, so a
     * reused dialog deletes whatever position was requested most recently.
     */
    private var deleteDialog: AlertDialog? = null
    /**
     * -1 means "delete the current selection"; a value of 0 or more is the adapter position of a
     * single card.
     */
    private var pendingPosition = 0
    /**
     * Theme enum names of the checked cards; saved under SELECT across recreation and compared
     * against itemCount to choose the select-all icon.
     */
    val selectedThemeNames = HashSet<String>()
    /**
     * Read once per activity; gates the Fresco memory-cache clearing done before leaving the
     * screen or opening the preview.
     */
    val webpEnabled by lazy { isWebpSupported() }
    /**
     * Taken from the "open_type" extra, with -1 if absent; only 0 opens the preview, and any other
     * value makes a card tap return that card as the result.
     */
    private var openType = 0
    /**
     * Sent back as the first element of the result pair, both on back navigation and on a card
     * tap.
     */
    val selectedIds = HashSet<Int>()
    /**
     * Registered in initView; its result callback ignores whatever the preview screen returns.
     */
    lateinit var previewLauncher: ActivityResultLauncher<Pair<String, Int>>

    /**
     * True when the delete screen's background color resolves to the same value as bg_white; it
     * picks the light theme, the black back icon and black card names.
     */
    val bgWhite by lazy { computeBgWhite(this) }

    override fun inflateBinding(): DeleteThemeLayoutBinding {
        return DeleteThemeLayoutBinding.inflate(layoutInflater)
    }

    override fun isLightTheme(): Boolean {
        return bgWhite
    }

    private fun isWebpSupported(): Boolean {
        return BitmapConfigHolder.isEnabled()
    }

    /**
     * Compares the two resolved ARGB ints with no theme applied, so only the resource values
     * decide the result.
     */
    private fun computeBgWhite(activity: DeleteThemeActivity) : Boolean{
        return ResourcesCompat.getColor(activity.resources, R.color.delete_theme_bg, null)== ResourcesCompat.getColor(
            activity.resources, R.color.bg_white, null
        )
    }

    /**
     * Uses 3 columns in landscape and 2 in portrait; it runs after the adapter is attached in
     * initView, and again on each ClearEvent to rebuild the layout manager for the current
     * orientation.
     */
    private fun setupRecyclerView() {
        val spanCount = if (ScreenUtils.isLandscape(this@DeleteThemeActivity)) 3 else 2
        val layoutManager = StaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL).apply {
            isItemPrefetchEnabled = true
            // With GAP_HANDLING_NONE the layout manager does not shift items between spans to
            // close gaps, so cards keep their column while scrolling.
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }
        val defaultItemAnimator = binding.recyclerView.itemAnimator as? DefaultItemAnimator
        // Disabling change animations stops the payload-only updates ("select", "mode",
        // "refresh_render") from cross-fading each card.
        defaultItemAnimator?.supportsChangeAnimations = false
        binding.recyclerView.layoutManager = layoutManager

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.isNestedScrollingEnabled = false
    }

    /**
     * Called with -1 from the toolbar delete button and with a card position from that card's
     * delete icon.
     */
    private fun showDeleteDialog(position: Int) {
        pendingPosition = position
        if (deleteDialog == null) {
            val inflate = layoutInflater.inflate(R.layout.dialog_work_delete_layout, null)
            deleteDialog = DialogUtils.createDialog(this, inflate)
            // The shared delete-dialog layout is used without its title.
            inflate.findViewById<TextView>(R.id.title_delete)!!.visibility = View.GONE
            var yesView: TextView = inflate.findViewById<TextView>(R.id.yes)!!
            var noView: TextView = inflate.findViewById<TextView>(R.id.no)!!
            yesView.setOnClickListener { view ->
                deleteSelectedThemes(pendingPosition)
                deleteDialog!!.dismiss()
            }
            noView.setOnClickListener {
                deleteDialog!!.dismiss()
            }
        }
        deleteDialog!!.show()
    }

    /**
     * Deletes the files on the IO dispatcher, then updates the UI on the main thread. The finally
     * block removes the matching cards, leaves selection mode if no cards remain, clears the
     * selection and hides the loader, even if deleting the files throws. Example: tapping the icon
     * of card 3, named "X", runs deleteThemeFiles, which adds "X" to the selection, so
     * removeSelectedItems drops card 3 together with any cards already checked.
     */
    private fun deleteSelectedThemes(position: Int) {
        showLoading("")
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    deleteThemeFiles(this@DeleteThemeActivity, position)
                }
            }finally {
                themeAdapter.removeSelectedItems()
                if (ArrayUtils.isEmpty(themeAdapter.items)){
                    if (themeAdapter.selectionMode)
                        exitSelectionMode()
                }
                selectedThemeNames.clear()
                hideLoading()
            }
        }

    }

    override fun initData(bundle: Bundle?) {

    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun initView(view: View, bundle: Bundle?) {
        // 0 opens the preview screen; any other value returns the tapped theme to the caller.
        openType = intent.getIntExtra("open_type", -1)
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.setEmptyView(binding.noDataTip)
        binding.recyclerView.addItemDecoration(ThemeRecyclerItemDecoration(DensityUtil.dp2px(this, 10f), DensityUtil.dp2px(this, 5f), DensityUtil.dp2px(this, 8f)))
        // Restores the checked theme names saved by onSaveInstanceState, so checkmarks survive
        // recreation.
        bundle?.apply {
            val toList = this.getStringArray(SELECT)?.toList()
            if (!toList.isNullOrEmpty()) {
                selectedThemeNames.addAll(toList)
            }
        }
        themeAdapter = MyThemeAdapter()
        // Restores the flag without notifying, because no items have been loaded yet; onResume
        // fills the list afterwards.
        themeAdapter.initSelectionMode(bundle?.getBoolean(MODE, false) ?: false)
        themeAdapter.setHasStableIds(false)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.recyclerView.adapter = themeAdapter

        setupRecyclerView()
        setSupportActionBar(binding.toolbar)
        if (bgWhite) {
            binding.toolbar.setNavigationIcon(R.drawable.vector_back_black)
        } else {
            binding.toolbar.setNavigationIcon(R.drawable.vector_back_delete)
        }
        // In selection mode the toolbar back arrow only leaves that mode; otherwise it behaves
        // like the system back.
        binding.toolbar.setNavigationOnClickListener { view ->
            if (themeAdapter.selectionMode) {
                exitSelectionMode()
                return@setNavigationOnClickListener
            }
            onBackPressed()
        }
        // The callback body is empty, so returning from the preview has no effect beyond the
        // reload done in onResume.
        previewLauncher = registerForActivityResult(
            ThemePreviewActivity.ThemePreviewContract()
        ) { pair  ->
        }
        // One listener serves the select-all, delete and multi-select buttons and branches on the
        // clicked view id.
        val listener = View.OnClickListener { view ->

            when (view.id) {
                R.id.select_all -> {
                    // Toggles: if every card is checked, this clears the selection; otherwise it
                    // adds every card's name. Example: with 5 cards and 2 checked, all 5 names are
                    // added, the size becomes 5 and equals itemCount, so the icon turns selected.
                    // Cards without a name, or two cards sharing a name, keep the size below
                    // itemCount, so the icon stays unselected.
                    if (selectedThemeNames.size == themeAdapter.itemCount) {
                        selectedThemeNames.clear()
                        binding.selectAll.setImageResource(R.drawable.vector_theme_delete_all)
                    } else {
                        themeAdapter.items!!.forEach {
                            it?.themeEnum?.enumName?.let { name -> selectedThemeNames.add(name) }
                        }
                        if (selectedThemeNames.size== themeAdapter.itemCount) {
                            binding.selectAll.setImageResource(R.drawable.vector_theme_delete_all_selected)
                        }
                    }
                    // The "select" payload makes holders refresh only their checkmark, without
                    // reloading covers.
                    themeAdapter.notifyItemRangeChanged(0, themeAdapter.itemCount,"select")
                }

                // Enters selection mode: it refuses with a toast when there are no cards, then
                // swaps the toolbar buttons and the navigation icon and switches every holder to
                // show checkmarks.
                R.id.multi_mode -> {
                    if (ArrayUtils.isEmpty(themeAdapter.items)) {
                        ToastUtils.show(this, R.string.nothing_selected)
                        return@OnClickListener
                    }
                    binding.multiMode.visibility = View.GONE
                    binding.delete.visibility = View.VISIBLE
                    binding.selectAll.visibility = View.VISIBLE
                    binding.toolbar.setNavigationIcon(R.drawable.vmg_vector_theme_delete)
                    themeAdapter.updateSelectionMode(true)
                }

                // -1 tells the dialog to delete the whole current selection instead of a single
                // card.
                R.id.delete -> {
                    if (selectedThemeNames.isEmpty()) {
                        ToastUtils.show(this, R.string.nothing_selected)
                        return@OnClickListener
                    }
                    showDeleteDialog(-1)
                }
            }
        }
        binding.selectAll.setOnClickListener(listener)
        binding.delete.setOnClickListener(listener)
        binding.multiMode.setOnClickListener(listener)
    }

    /**
     * While the delete button is visible, the screen is in selection mode, and back only leaves
     * that mode. Otherwise it clears Fresco's memory caches when WebP is enabled and returns
     * RESULT_OK with (selectedIds, null); kotlin.Pair is Serializable, which lets it travel as an
     * extra.
     */
    override fun onBackPressed() {
        if (binding.delete.visibility == View.VISIBLE) {
            exitSelectionMode()
            return
        }
        if (webpEnabled) {
            Fresco.getImagePipeline().clearMemoryCaches()
        }
        val intent = Intent()
        val pair = Pair(selectedIds, null)
        intent.putExtra("select_theme", pair)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    /**
     * Restores the normal toolbar, turns every holder back to showing its delete icon through the
     * "mode" payload, and drops all checked names.
     */
    fun exitSelectionMode() {
        binding.toolbar.setNavigationIcon(R.drawable.vector_back_delete)
        themeAdapter.updateSelectionMode(false)
        binding.multiMode.visibility = View.VISIBLE
        binding.delete.visibility = View.GONE
        binding.selectAll.visibility = View.GONE
        binding.selectAll.setImageResource(R.drawable.vector_theme_delete_all)
        selectedThemeNames.clear()
    }

    /**
     * Runs when a ClearEvent is posted on EventBus, rebuilding the grid's layout manager and span
     * count.
     */
    @Subscribe
    fun onConfigChange(event: ClearEvent) {
        setupRecyclerView()
    }

    /**
     * If the covers were cleared before opening the preview, it first re-renders them with the
     * "refresh_render" payload. It then reloads all themes on the IO dispatcher, replaces the list
     * and syncs the select-all icon. Edge case: with no themes and no selection, 0 equals 0, so
     * the icon shows as selected.
     */
    override fun onResume() {
        super.onResume()
        if (BitmapConfigHolder.isEnabled() && needsReload) {
            Logger.log("Webp", "reloadFresco " + this.hashCode())
            themeAdapter.notifyItemRangeChanged(
                0,
                themeAdapter.itemCount,
                "refresh_render"
            )
            needsReload = false
        }
        lifecycleScope.launch {
            val previews = withContext(Dispatchers.IO) {
                MediaDataRepository.getInstance().getAllTheme()
            }
            themeAdapter.updateItems(previews)

            if (selectedThemeNames.size == themeAdapter.itemCount) {
                binding.selectAll.setImageResource(R.drawable.vector_theme_delete_all_selected)
            } else {
                binding.selectAll.setImageResource(R.drawable.vector_theme_delete_all)
            }
        }
    }

    /**
     * Saves the checked names and the selection flag, which initView reads back from the restored
     * bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArray(SELECT, selectedThemeNames.toTypedArray())
        outState.putBoolean(MODE, themeAdapter.selectionMode)
    }

    /**
     * The Int input becomes the "open_type" extra. The output is the serialized (ids, entity) pair
     * on RESULT_OK and null for any other result code. The entity is null when the user leaves
     * with back, and it is the tapped theme when open type is not 0.
     */
    class DeleteThemeActivityContract : ActivityResultContract<Int, Pair<Set<Int>, SlideshowEntity?>?>() {

        override fun createIntent(context: Context, input: Int): Intent {
            return Intent(context , DeleteThemeActivity::class.java).apply {
                this.putExtra("open_type", input)
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Pair<Set<Int>, SlideshowEntity?>? {
            return if (resultCode == Activity.RESULT_OK) {
                intent?.getSerializableExtra("select_theme") as Pair<Set<Int>, SlideshowEntity?>
            } else {
                null
            }
        }

    }


    /**
     * Inner adapter that reads the activity's selectedThemeNames and openType directly. Besides
     * full binds, it accepts three payloads, "refresh_render", "select" and "mode", which refresh
     * only the cover, the checkmark or the icon set.
     */
    private inner class MyThemeAdapter : RecyclerView.Adapter<MyThemeAdapter.ThemeHolder>() {

        /**
         * Replaced wholesale by updateItems, and mutated in place by removeSelectedItems and
         * removeItem.
         */
        var items : MutableList<SlideshowEntity?>? = ArrayList()
            private set

        /**
         * Every holder ever created is stored as a weak key, so holders that get collected drop
         * out by themselves. The map's values are never read, and onClick walks the keys to stop
         * and clear all covers.
         */
        val holders = WeakHashMap<ThemeHolder, Any>()

        var selectionMode = false
            private set

        /**
         * One Fresco controller builder is shared by all holders; loadCover sets the old
         * controller, the request and the listener again before each build, so no settings carry
         * over between cards. It autoplays animated covers and keeps the last image when a load
         * fails.
         */
        private val itemPreviewConfig by lazy { Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setRetainImageOnFailure(true) }

        /**
         * forceStaticImage is false, so animated WebP covers decode as animations rather than
         * their first frame.
         */
        val itemImageConfig by lazy { ImageDecodeOptions.newBuilder().setForceStaticImage(false).build() }

        fun updateItems(list: MutableList<SlideshowEntity?>?) {
            DebugUtils.trace()
            items = list
            notifyDataSetChanged()
        }
        /**
         * Unlike initSelectionMode, this notifies every card with the "mode" payload, so visible
         * holders swap their icons without a full rebind.
         */
        fun updateSelectionMode(mode: Boolean){
            selectionMode = mode
            notifyItemRangeChanged(0,itemCount, "mode")
        }

        fun initSelectionMode(selection: Boolean){
            selectionMode = selection
        }

        /**
         * Negative positions, such as the -1 used for "delete the selection", are ignored.
         */
        fun removeItem(position: Int) {
            if (position < 0) return
            items?.removeAt(position)
            notifyDataSetChanged()
        }

        /**
         * Removes every entry whose enum name is in selectedThemeNames; null entries and entries
         * without a name never match, so they stay. It then forces a full rebind.
         */
        fun removeSelectedItems() {
            items?.let { list ->
                val filter = list.filter {
                    if (selectedThemeNames.contains(it?.themeEnum?.enumName)) {
                        true
                    } else {
                        false
                    }
                }
                list.removeAll(filter)
            }
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        /**
         * The view type is the ratio key of the theme's preview, with 3:4 for a null entry;
         * onCreateViewHolder maps it back to a RatioType to size the card.
         */
        override fun getItemViewType(position: Int): Int {
            return (items?.get(position)?.previewType ?: RatioType._3_4).key
        }

        override fun onBindViewHolder(holder: ThemeHolder, position: Int) {
            holder.bind(position, items!![position], selectionMode)
        }

        /**
         * When several payloads arrive together, only one branch runs, in this order:
         * "refresh_render", then "select", then "mode". An empty payload list falls through to
         * super, which performs the full two-argument bind.
         */
        override fun onBindViewHolder(holder: ThemeHolder, position: Int, payloads: MutableList<Any>) {
            when{
                payloads.contains("refresh_render") -> {
                    holder.loadCover()
                }
                payloads.contains("select") -> {
                    holder.updateSelectState()
                }
                payloads.contains("mode") -> {
                    holder.refreshSelectMode()
                }
                else -> super.onBindViewHolder(holder, position, payloads)
            }
        }

        /**
         * Registers each new holder for the global cover clearing in onClick, then gives the
         * square layout a sizer built from the reciprocal of the ratio value. For example, a value
         * of 0.5 passes 2.0.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeHolder {
            val inflate = layoutInflater.inflate(AppSettings.themeItemLayout(), parent, false)
            val holder = ThemeHolder(inflate)
            holders[holder] = this

            holder.getSquareLayout().setSquare(
                SquareSizerFactory.createSizer(
                    0,
                    (1.0f / RatioType.getRatioTypeForPreview(viewType).value)
                )
            )
            return holder
        }

        /**
         * Below P, covers are Fresco controllers, so recycling detaches the controller from the
         * view and drops the holder's reference; from P onward Glide manages the view.
         */
        override fun onViewRecycled(holder: ThemeHolder) {
            super.onViewRecycled(holder)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                (holder.getThemeIcon() as SimpleDraweeView).controller = null
                holder.updateController(null)
            }
        }

        /**
         * Remembers the bound position, entity and selection state, and handles clicks on both the
         * whole card and its delete icon.
         */
        inner class ThemeHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            private val squareLayout: SquareFrameLayout =itemView.findViewById(R.id.squareLayout)!!
            private val deleteIcon: ImageView = itemView.findViewById(R.id.delete_icon)!!
            private val multiSelectIcon: ImageView= itemView.findViewById(R.id.multi_select)!!
            private val themeIcon: ImageView = itemView.findViewById(R.id.iv_theme_icon)!!
            private val nameView: TextView = itemView.findViewById(R.id.tv_theme_name)!!
            private var controller: AbstractDraweeController<*, *>? = null
            private var inSelectionMode: Boolean = false
            private var entity: SlideshowEntity? = null
            private var position  = 0

            /**
             * The card name is black only for the item_all_theme_delete layout on a white
             * background, and white otherwise. Below P the icon must be a SimpleDraweeView; it
             * gets a placeholder and a rounding overlay in the delete background color, so the
             * masked corners blend into the page.
             */
            init {
                deleteIcon.setOnClickListener(this)
                itemView.setOnClickListener(this)
                if (AppSettings.themeItemLayout() == R.layout.item_all_theme_delete) {
                    if (bgWhite) {
                        nameView.setTextColor(Color.BLACK)
                    } else {
                        nameView.setTextColor(Color.WHITE)
                    }
                } else {
                    nameView.setTextColor(Color.WHITE)
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    val hierarchy = (themeIcon as SimpleDraweeView).hierarchy
                    hierarchy.setPlaceholderImage(AppSettings.getPlaceholderRes(!this@DeleteThemeActivity.isLightTheme(), false))
                    val params = hierarchy.roundingParams ?: RoundingParams()
                    params.setOverlayColor(ResourcesCompat.getColor(this@DeleteThemeActivity.resources, R.color.delete_theme_bg, null))
                    hierarchy.roundingParams = params
                }
            }

            /**
             * Requires a non-null entity, and updateSelectState needs its theme enum name. The
             * name stays hidden until a cover listener reports a loaded image, and the icon
             * visibility matches the selection flag passed in.
             */
            fun bind(index: Int, item: SlideshowEntity?, isSelection: Boolean) {
                position = index
                inSelectionMode = isSelection
                entity = item
                // Tags the icon with the item's index under the iv_theme_icon key.
                themeIcon.setTag(R.id.iv_theme_icon, item!!.index)
                nameView.visibility = View.GONE
                loadCover()
                nameView.text = entity!!.resName
                deleteIcon.visibility = View.GONE
                if (isSelection) {
                    multiSelectIcon.visibility = View.VISIBLE
                    deleteIcon.visibility = View.GONE
                } else {
                    multiSelectIcon.visibility = View.GONE
                    deleteIcon.visibility = View.VISIBLE
                }
                updateSelectState()
            }
            fun updateSelectState() {
                if (selectedThemeNames.contains(entity!!.themeEnum!!.enumName)) {
                    multiSelectIcon.isSelected = true
                } else {
                    multiSelectIcon.isSelected = false
                }
            }
            fun getSquareLayout(): SquareFrameLayout {
                return squareLayout
            }

            fun getThemeIcon(): ImageView {
                return themeIcon
            }

            fun getNameView(): TextView {
                return nameView
            }

            /**
             * The cover source comes from the theme itself: an asset path built from the enum name
             * for built-in themes, or the downloaded preview path for others. From P onward Glide
             * loads it and skips the memory cache. Disk caching is AUTOMATIC for asset covers and
             * DATA (the source bytes) for downloaded ones. The listeners show the name only after
             * a successful load, and they return false so Glide still places the drawable or error
             * image itself.
             */
            fun loadCover() {
                // Built-in themes have their cover bundled in assets
                val isBuiltIn = SlideshowThemeFactory.isNone(entity!!.themeEnum)
                val preview = if (isBuiltIn) {
                    "file:///android_asset/cover/cover_${entity!!.themeEnum.enumName}.webp"
                } else {
                    entity?.pagPreviewPath ?: ""
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Glide.with throws for a destroyed activity, so late reloads after
                    // destruction are dropped.
                    if (this@DeleteThemeActivity.isDestroyed) {
                        return
                    }
                    val request = Glide.with(this@DeleteThemeActivity)
                        .load(preview)
                        .skipMemoryCache(true)

                    request.placeholder(AppSettings.getPlaceholderRes(!this@DeleteThemeActivity.isLightTheme(), false))
                        .error(AppSettings.getPlaceholderRes(!this@DeleteThemeActivity.isLightTheme(), false))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(if (isBuiltIn) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.DATA)
                        .listener(object : RequestListener<Drawable> {

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                nameView.visibility = View.GONE
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                nameView.visibility = View.VISIBLE
                                return false
                            }

                        }).into(themeIcon)
                } else {
                    // setOldController lets Fresco reuse the view's existing controller. The
                    // result is also kept in the holder, so onClick can stop its animation before
                    // opening the preview.
                    controller =  itemPreviewConfig.setOldController(
                        (themeIcon as SimpleDraweeView).controller).setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(preview))
                       .setImageDecodeOptions(itemImageConfig).build()).setControllerListener(CoverLoadListener()).build()

                    (themeIcon as SimpleDraweeView).controller = controller
                }
            }

            /**
             * Called with null when the view is recycled, so stale controllers aren't stopped
             * later.
             */
            fun updateController(newController: AbstractDraweeController<*, *>?) {
                controller = newController
            }

            /**
             * Copies the adapter's current flag rather than taking a parameter, because the "mode"
             * payload carries no value.
             */
            fun refreshSelectMode(){
                inSelectionMode = selectionMode
                if (inSelectionMode) {
                    multiSelectIcon.visibility = View.VISIBLE
                    deleteIcon.visibility = View.GONE
                } else {
                    multiSelectIcon.visibility = View.GONE
                    deleteIcon.visibility = View.VISIBLE
                }
            }

            /**
             * The delete icon always opens the single-delete dialog for the bound position.
             * Outside selection mode there are two cases. With open type 0, the repository stores
             * the entity asynchronously; on success, it stops and clears every holder's cover once
             * (when WebP is enabled) and opens the preview, and on failure it finishes. With any
             * other open type, it returns the entity and finishes. In selection mode it toggles
             * the card's name, the checkmark and the select-all icon.
             */
            override fun onClick(v: View) {
                if (v.id == R.id.delete_icon) {
                    showDeleteDialog(position)
                    return
                }
                val position = position
                if (!inSelectionMode) {
                    if (openType == 0) {
                        MediaDataRepository.getInstance().setCurrentSlideEntity(entity!!) { ok ->
                            if (ok) {
                                if (webpEnabled && !needsReload) {
                                    Logger.log("Webp", "clearFresco " + this.hashCode())
                                    themeAdapter.apply {
                                        holders.keys.forEach {
                                            it.controller?.animatable?.stop()
                                            (it.themeIcon as SimpleDraweeView).setImageURI(null as Uri?)
                                        }
                                    }
                                    // Guarded by the !needsReload check, so covers are cleared
                                    // only once until onResume re-renders them.
                                    needsReload = true

                                }
                                // bindingAdapterPosition is read when the repository callback
                                // runs, not when the click happens.
                                previewLauncher.launch(Pair(ThemePreviewViewModel.previewKey(), bindingAdapterPosition))
                            } else {
                                finish()
                            }
                        }
                    }else {
                        if (webpEnabled) {
                            Fresco.getImagePipeline().clearMemoryCaches()
                        }
                        setResult(Activity.RESULT_OK, Intent().apply { putExtra("select_theme", Pair(selectedIds,entity)) })
                        finish()
                    }
                    return
                }
                entity?.themeEnum?.let { slide ->
                    if (selectedThemeNames.contains(slide.enumName!!)) {
                        multiSelectIcon.isSelected = false
                        selectedThemeNames.remove(slide.enumName)
                    } else {
                        multiSelectIcon.isSelected = true
                        selectedThemeNames.add(slide.enumName)
                    }
                }
                // Same rule as the select-all button: the icon is selected only when the count of
                // checked names equals itemCount.
                if (selectedThemeNames.size== themeAdapter.itemCount){
                    binding.selectAll.setImageResource(R.drawable.vector_theme_delete_all_selected)
                }else {
                    binding.selectAll.setImageResource(R.drawable.vector_theme_delete_all)
                }
                // Uses the position captured at bind time and the "select" payload, so only this
                // card's checkmark is refreshed.
                themeAdapter.notifyItemChanged(position, "select")
            }

            /**
             * Fresco counterpart to the Glide listener used on P and later: the name appears only
             * with the final image, and it is hidden for intermediate frames and on failure.
             */
            inner class CoverLoadListener : BaseControllerListener<ImageInfo>() {

                override fun onFinalImageSet(id: String?, info: ImageInfo?, animatable: Animatable?) {
                    nameView.visibility = View.VISIBLE
                }

                override fun onIntermediateImageSet(id: String?, info: ImageInfo?) {
                    nameView.visibility = View.GONE
                }

                override fun onFailure(id: String?, throwable: Throwable?) {
                    nameView.visibility = View.GONE
                }
            }
            
        }
    }




    companion object {
        /**
         * Saved-state key for the checked theme names.
         */
        private const val SELECT = "select"
        /**
         * Saved-state key for the selection-mode flag.
         */
        private const val MODE = "mode"

        /**
         * Deletes the downloaded files (zip and unpacked folder) of the card at position, or of the
         * selected cards when position is -1; a single card's name joins the selection so its card
         * is removed with the others.
         */
        private fun deleteThemeFiles(activity: DeleteThemeActivity, position: Int) {
            // Runs on the IO dispatcher from deleteSelectedThemes, and does nothing if the adapter
            // has no list.
            val items = activity.themeAdapter.items ?: return
            if (position >= 0) {
                items[position]?.themeEnum?.enumName?.let { activity.selectedThemeNames.add(it) }
            }
            // Uses the same name matching as removeSelectedItems, so the files deleted belong to
            // exactly the cards removed afterwards.
            items.filter { activity.selectedThemeNames.contains(it?.themeEnum?.enumName) }.forEach {
                // File.delete and deleteRecursively return false instead of throwing when a path
                // is missing, so a theme whose files are already gone is skipped without error.
                File(FilterDownloadHelper.getDownloadPath(it!!.zipPath)).delete()
                File(FilterDownloadHelper.getExtractPath(it.zipPath)).deleteRecursively()
            }
        }

    }
}
