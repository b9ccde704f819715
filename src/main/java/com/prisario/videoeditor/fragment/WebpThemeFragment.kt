/*
 * Shows a grid of theme previews whose cells play animated images. On Android P and later it uses
 * Glide with the platform's AnimatedImageDrawable, and below P it uses Fresco drawee controllers.
 * The adapter picks each cell's shape from a RatioType view type. When previews are enabled, a
 * position pattern decides which items get the animated source and which get a static one.
 * Playback follows the view lifecycle: ON_PAUSE stops and ON_RESUME restarts visible animations.
 * In pick mode a tap calls clearFresco and then launches the preview screen; reloadFresco later
 * rebinds every cell with the "refresh_render" payload.
 */
package com.prisario.videoeditor.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.ColorRes
import androidx.annotation.RequiresApi
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.common.utils.LogUtil
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.videoeditor.Event.OwnerRequestEvent
import com.prisario.videoeditor.activity.PickThemeActivity
import com.prisario.videoeditor.activity.ThemePreviewActivity
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.utils.CoroutineTags
import com.prisario.videoeditor.view.square.SquareFrameLayout
import com.prisario.videoeditor.view.square.SquareSizerFactory
import config.BitmapConfigHolder
import app.download.ThemeRepository
import app.util2.Logger
import app.util2.ScreenUtils
import photo.to.video.music.slideshow.R
import org.greenrobot.eventbus.Subscribe
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import java.util.WeakHashMap

open class WebpThemeFragment : TypeThemeFragment() {

    /**
     * Set by clearFresco and reset by reloadFresco, so a reload without a prior clear does nothing
     * and repeated clears run once.
     */
    private var frescoCleared: Boolean = false;

    companion object

    /**
     * Read from BitmapConfigHolder on first access and fixed for the life of this fragment; it
     * gates clearFresco, reloadFresco and the position pattern in usesEnabledOptions.
     */
    val isPreviewEnabled: Boolean by lazy {
        BitmapConfigHolder.isEnabled()
    }

    /**
     * Does nothing when previews are disabled, when there is no root view, or when images are
     * already cleared. Otherwise it stops the animation of each holder still in the adapter's weak
     * holders map, clears that holder's drawee URI, and marks the state cleared so reloadFresco
     * knows to rebind.
     */
    fun clearFresco(){
        if(!isPreviewEnabled || rootView == null){
            return;
        }
        if(frescoCleared){
            return;
        }
        Logger.debug("Webp", "clearFresco ${hashCode()}");
        (adapter as PVTThemeAdapter?)?.holders?.forEach{
            it.key.imageController?.animatable?.stop()
            (it.key.themeIcon as SimpleDraweeView).setImageURI(null as Uri?);
        }
        frescoCleared = true;
    }

    /**
     * Color of the rounding overlay that each holder sets below Android P; it is open so
     * subclasses can supply another color.
     */
    @ColorRes
    open fun getTextColorRes(): Int{
        return R.color.text_color_reverse;
    }

    /**
     * Rebinds every item with the "refresh_render" payload, which onBindViewHolder turns into a
     * bare loadPreview without the base bind. It only runs after clearFresco and resets the flag,
     * so a second call is a no-op.
     */
    fun reloadFresco(){
        if(!isPreviewEnabled){
            return;
        }
        if(!frescoCleared){
            return;
        }
        Logger.debug("Webp", "reloadFresco ${hashCode()}");
        adapter?.notifyItemRangeChanged(0, adapter?.itemCount ?: 0, "refresh_render")
        frescoCleared = false;
    }

    /**
     * 设置预览图animated-webp的动画状态
     */
    @RequiresApi(Build.VERSION_CODES.P)
    fun setAnimatedPlayback(isPlaying: Boolean) {
        DebugUtils.check();
        // Walks only the children currently attached to the layout manager, and returns early when
        // there is no manager. Only AnimatedImageDrawable instances are started or stopped, so
        // static placeholders and error images are left alone.
        val layoutManager = recyclerView.layoutManager ?: return;
        for (i in 0 until layoutManager.childCount) {
            val childView = layoutManager.getChildAt(i)
            val holder = recyclerView.getChildViewHolder(childView!!) as PVTThemeAdapter.TelsaLioHolder?
            holder?.themeIcon?.drawable?.apply {
                if (this is AnimatedImageDrawable) {
                    if (isPlaying) start() else stop()
                }
            }
        }
    }

    open fun isPickMode(): Boolean{
        // Pick mode needs both a PickThemeActivity host and openType 0; any other host or openType
        // falls through to the base item click.
        return baseActivity is PickThemeActivity<*> && (baseActivity as PickThemeActivity<*>).openType == 0;
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_recyclerview_telsalio;
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onViewCreated(view: View?, layoutInflater: LayoutInflater?, bundle: Bundle?) {
        super.onViewCreated(view, layoutInflater, bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Tied to the view lifecycle: ON_RESUME gives true, ON_PAUSE gives false, and other
            // events are ignored. Below P no observer is added, and the Fresco builders handle
            // auto-play instead.
            viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if(event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_RESUME){
                    val isPlaying = event == Lifecycle.Event.ON_RESUME;
                    setAnimatedPlayback(isPlaying)
                }
            })
        }
    }

    private fun defaultThumbnailSize(): Int{
        return 135;
    }

    /**
     * Fixed at 135 through defaultThumbnailSize; ratioSizeMap derives every resize option from it.
     */
    val thumbnailSize: Int by lazy {
        defaultThumbnailSize();
    }

    override fun createAdapter(): ThemeAdapter {
        return PVTThemeAdapter(baseActivity);
    }

    /**
     * Inner class, so it reads this fragment's thumbnail size, preview flag and pick mode
     * directly; each fragment builds its own instance in createAdapter.
     */
    inner open class PVTThemeAdapter(activity: BaseActivity): ThemeAdapter(activity){

        private fun createEnabledOptions(): PipelineDraweeControllerBuilder{
            // Auto-plays animations and keeps the last image when a load fails; used for positions
            // where usesEnabledOptions is true.
            return Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setRetainImageOnFailure(true);
        }

        /**
         * Built once per adapter and shared by all holders. Each loadPreview call sets both the
         * old controller and the image request before build, so those two values from the previous
         * holder are overwritten.
         */
        private val enabledOptions: PipelineDraweeControllerBuilder by lazy {
            createEnabledOptions()
        }

        private fun createThumbnailOptions(): ImageDecodeOptions{
            // Not forcing a static image lets Fresco decode all frames of an animated image
            // instead of only the first.
            return ImageDecodeOptions.newBuilder().setForceStaticImage(false).build();
        }

        private fun createDisabledOptions(): PipelineDraweeControllerBuilder{
            // Neither auto-plays nor keeps an image on failure; paired with the resRequestPath
            // source for positions that usesEnabledOptions rejects.
            return Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(false).setRetainImageOnFailure(false);
        }

        private val disabledOptions: PipelineDraweeControllerBuilder by lazy {
            createDisabledOptions()
        }


        val thumbnailOptions: ImageDecodeOptions by lazy {
            createThumbnailOptions()
        }


        private fun createRatioSizeMap(): Map<RatioType, ResizeOptions>{
            // Width is always thumbnailSize, and height is thumbnailSize divided by the ratio's
            // value, truncated by toInt. For example, a ratio whose value is 1.5 gives 135 by 90.
            // Preview types absent from the map, such as _3_4, look up null and get no resize
            // options.
            return mapOf(RatioType._1_1 to ResizeOptions(thumbnailSize, thumbnailSize), RatioType._16_9 to ResizeOptions(thumbnailSize, (thumbnailSize/RatioType._16_9.value).toInt()),
                RatioType._3_2 to ResizeOptions(thumbnailSize, (thumbnailSize/RatioType._3_2.value).toInt()),
                RatioType._4_3 to ResizeOptions(thumbnailSize, (thumbnailSize/RatioType._4_3.value).toInt()),
                RatioType._9_16 to ResizeOptions(thumbnailSize, (thumbnailSize/RatioType._9_16.value).toInt())
                );
        }

        val ratioSizeMap: Map<RatioType, ResizeOptions> by lazy {
            createRatioSizeMap();
        }

        /**
         * Keys are weakly held, so a holder that is no longer referenced elsewhere drops out of
         * the map; clearFresco iterates over it.
         */
        val holders: WeakHashMap<TelsaLioHolder, Any> = WeakHashMap();

        /**
         * A destroyed activity skips binding entirely, so Glide.with is never called on it. The
         * payload is checked before the base bind so that a "refresh_render" rebind only reloads
         * the image.
         */
        override fun onBindViewHolder(holder: ThemeHolder, position: Int, list: List<Any>) {
            if (baseActivity.isDestroyed) {
                return
            }
            if (list.contains("refresh_render")) {
                (holder as TelsaLioHolder).loadPreview(position)
                return
            }
            super.onBindViewHolder(holder, position, list)
            (holder as TelsaLioHolder).loadPreview(position)
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ThemeHolder {
            // The view type is a RatioType key from getItemViewType, so each holder is sized by
            // the reciprocal of that ratio's value. Holders are only reused between cells of the
            // same shape.
            return TelsaLioHolder(layoutInflater.inflate(getItemLayoutId(), viewGroup, false)).apply {
                squareLayout.setSquare(SquareSizerFactory.createSizer(0, 1f / RatioType.getRatioTypeForPreview(viewType).value));
            };
        }

        override fun getItemViewType(position: Int): Int {
            // Positions that usesEnabledOptions rejects always get the _3_4 shape; others use the
            // item's preview type, falling back to _3_4 when the item or its type is null. With
            // previews enabled, position 3 is _3_4 while position 2 takes its item's type.
            return if(!usesEnabledOptions(position)){
                    RatioType._3_4.key;
            }
            else items?.get(position)?.previewType?.key ?: RatioType._3_4.key;
        }

        // Which positions load the animated preview instead of the static image
        fun usesEnabledOptions(position: Int): Boolean{
            return if (!isPreviewEnabled){
                true;
            } else {
                // Below 20, three of every four positions load the animated preview (0,1,2 yes, 3
                // no); from 20 to 39 only even positions; past 39 only where position % 4 == 1,
                // such as 41, 45 and 49. When previews are disabled, every position uses the
                // animated path.
                if (position < 20){
                    (position % 4 < 3)
                } else if(position in 20..39){
                    (position % 2 == 0)
                }
                else{
                    position % 4 == 1;
                }
            }
        }

        override fun onViewRecycled(holder: ThemeHolder) {
            super.onViewRecycled(holder);
            // Below P the Fresco controller is detached from both the view and the holder on
            // recycle, so the next bind has no old controller to reuse. On P and later nothing
            // extra is cleared here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                (holder.themeIcon as SimpleDraweeView).controller = null
                (holder as TelsaLioHolder).imageController = null;
            }
        }


        open inner class TelsaLioHolder(view: View) : ThemeHolder(view) {
            /**
             * The item layout must contain squareLayout; a missing view throws here when the
             * holder is created.
             */
            val squareLayout: SquareFrameLayout = view.findViewById(R.id.squareLayout)!!;
            var imageController: AbstractDraweeController<*, *>? = null

            init {
                // Fresco styling is only set up below P, where themeIcon is used as a
                // SimpleDraweeView. The placeholder follows night mode, and the existing rounding
                // params, or new ones, get the overlay color from getTextColorRes.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    (themeIcon as SimpleDraweeView).hierarchy.apply {
                        setPlaceholderImage(AppSettings.getPlaceholder(!baseActivity.isNightMode, false))
                        val params = roundingParams ?: RoundingParams();
                        params.setOverlayColor(ResourcesCompat.getColor(baseActivity.resources, getTextColorRes(), null))
                        roundingParams = params
                    }
                }
            }


            open fun loadPreview(position: Int) {
                // Returns without loading when the adapter has no item at this position or the
                // activity is destroyed.
                val entity = this@PVTThemeAdapter.items?.get(position) ?: return;
                if (baseActivity.isDestroyed) {
                    return
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // On P and later the source is always pagPreviewPath, whatever
                    // usesEnabledOptions says. DATA caches the fetched source data on disk, and
                    // the same night-mode placeholder serves both loading and failure.
                    Glide.with(baseActivity).load(entity.pagPreviewPath)
                        .placeholder(AppSettings.getPlaceholder(!baseActivity.isNightMode, false))
                        .error(AppSettings.getPlaceholder(!baseActivity.isNightMode, false))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(object : CustomViewTarget<ImageView, Drawable>(themeIcon) {

                            // Each callback sets the drawable it receives, so the error drawable,
                            // the placeholder or nothing replaces the previous image in a reused
                            // cell.
                            override fun onLoadFailed(drawable: Drawable?) {
                                LogUtil.i(
                                    CoroutineTags.tagOf(this),
                                    "onLoadFailed...." + entity?.name
                                )
                                view.setImageDrawable(drawable);
                            }

                            override fun onResourceCleared(drawable: Drawable?) {
                                LogUtil.i(
                                    CoroutineTags.tagOf(this),
                                    "onResourceCleared...." + entity?.name
                                )
                                view.setImageDrawable(drawable);
                            }

                            override fun onResourceLoading(drawable: Drawable?) {
                                super.onResourceLoading(drawable);
                                view.setImageDrawable(drawable);
                            }


                            // Animated results are started here so they play as soon as they are
                            // shown; setAnimatedPlayback later stops and restarts them with the
                            // lifecycle. Static drawables fail the safe cast and are only set.
                            override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
                                view.setImageDrawable(resource);
                                (resource as? AnimatedImageDrawable)?.start();
                            }


                        })
                } else {
                    // Only the part after the last '/' is URI-encoded
                    imageController = if(usesEnabledOptions(position)){
                        // setOldController hands Fresco the view's current controller for reuse.
                        // The built controller is kept in imageController so clearFresco can stop
                        // its animation.
                        enabledOptions.setOldController((themeIcon as SimpleDraweeView).controller)
                            .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(entity!!.pagPreviewPath!!.run{
                                // Only the part after the last '/' is URI-encoded, so the prefix
                                // keeps its separators. For "assets/a b.webp" the result is
                                // "assets/a%20b.webp". A path with no '/' gives index -1, and
                                // substring(0, -1) throws.
                                val index = this.lastIndexOf("/");
                                val prefixPath = this.substring(0, index);
                                return@run "${prefixPath}/${Uri.encode(this.substring(index+1))}"
                            }))
                                .setImageDecodeOptions(thumbnailOptions)
                                .setResizeOptions(ratioSizeMap[entity.previewType])
                                .build()
                            )
                            .build() as AbstractDraweeController<*, *>
                    }
                    else{
                        // Static branch: it uses the same encoding as the animated branch, but its
                        // source is resRequestPath and its builder does not auto-play. Both
                        // branches throw if the chosen path is null.
                        disabledOptions.setOldController((themeIcon as SimpleDraweeView).controller)
                            .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(entity!!.resRequestPath!!.run{
                                val index = this.lastIndexOf("/");
                                val prefixPath = this.substring(0, index);
                                return@run "${prefixPath}/${Uri.encode(this.substring(index+1))}"
                            }))
                                .setImageDecodeOptions(thumbnailOptions)
                                .setResizeOptions(ratioSizeMap[entity.previewType])
                                .build()
                            )
                            .build() as AbstractDraweeController<*, *>
                    }

                    (themeIcon as SimpleDraweeView).controller = imageController;
                }
            }

            override fun onRefreshed() {
                // Passes downloadIcon, when present, to CoroutineTags.hide.
                downloadIcon?.run(CoroutineTags::hide);
            }

            override fun onClick(view: View) {
                // Taps on the download icon go to the base handler. Every other tap on the holder
                // counts as choosing the item, and a null entity throws here.
                if (view.id == R.id.download_icon) {
                    super.onClick(view);
                    return;
                }
                onItemClick(entity!!)
            }

            open fun onItemClick(slideshowEntity: SlideshowEntity) {
                // bindingAdapterPosition is the item's current position in this adapter and
                // becomes the second value of the preview launch pair.
                if (isPickMode()) {
                    launchPreview(bindingAdapterPosition)
                    return;
                }
                onItemClick()
            }
        }

    }

    /**
     * clearFresco runs before the launch, so the grid's drawee images are cleared before the
     * preview screen starts. The launch input pairs the category name for themeType with the
     * tapped position.
     */
    open fun launchPreview(pos: Int){
        DebugUtils.check()
        clearFresco();
        themeLauncher.launch("${ThemeRepository.instance.getCategoryName(themeType)}" to pos);
    }

    /**
     * The returned pair is not read. Any result builds an owner request for this fragment's
     * themeType and routes it through onDownloadStateChange, the same handler the event bus calls.
     */
    private fun onActivityResultPair(result: Pair<Boolean, Int>){
        val event = OwnerRequestEvent.of(this, themeType);
        onDownloadStateChange(event);
    }

    /**
     * Assigned in init, so it is set before any launch; onAttach replaces it with a second
     * registration that uses the same contract and callback.
     */
    var themeLauncher: ActivityResultLauncher<Pair<String, Int>>
        private set

    /**
     * Declared before init so the callback exists when init registers it; Kotlin runs property
     * initializers and init blocks in source order.
     */
    private val resultCallback: ActivityResultCallback<Pair<Boolean, Int>> = ActivityResultCallback<Pair<Boolean, Int>>(::onActivityResultPair)

    override fun onAttach(context: Context) {
        super.onAttach(context);
        themeLauncher = registerForActivityResult(ThemePreviewActivity.ThemePreviewContract(), resultCallback);
    }

    init {
        themeLauncher = registerForActivityResult(ThemePreviewActivity.ThemePreviewContract(), resultCallback);
    }

    @Subscribe
    override fun onDownloadStateChange(event: OwnerRequestEvent){
        super.onDownloadStateChange(event);
    }

    override fun getItemLayoutId(): Int {
        return R.layout.pvt_item_all_theme;
    }

    override fun updateLayoutManager() {
        // Landscape gets three columns, portrait two.
        val columnsCount: Int = if(ScreenUtils.isLandscape(baseActivity)) {
            3
        }
        else {
            2
        }
        // Orientation 1 is vertical, and gap strategy 0 is GAP_HANDLING_NONE, so columns are not
        // rebalanced when cells of different heights leave gaps. Change animations are then turned
        // off, so reloadFresco's range update rebinds cells in place without a change animation.
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(columnsCount, 1)
        staggeredGridLayoutManager.isItemPrefetchEnabled = true;
        staggeredGridLayoutManager.gapStrategy = 0;
        (recyclerView.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false;
        recyclerView.layoutManager = staggeredGridLayoutManager;
        recyclerView.setHasFixedSize(true);
    }

}
