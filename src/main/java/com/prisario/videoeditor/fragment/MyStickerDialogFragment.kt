/*
 * Shows the sticker picker as a full-screen bottom sheet whose tabs each hold one sticker page.
 * When the content view is made, initView starts a coroutine that asks the shared StickerViewModel
 * to build its item list. It turns each item into a page fragment, wires the pager to the tab
 * strip, sets tab icons and then picks the starting tab. The item list, the fragments list and the
 * tab positions are kept in step by index, and the group lookups rely on that. The store button
 * opens a store screen, and the group name it returns selects and reloads that group's tab.
 */
package com.prisario.videoeditor.fragment

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.common.utils.LogUtil
import com.prisario.photoeditor.entity.ResourceBean
import com.prisario.videoeditor.activity.StickerStoreActivity
import com.prisario.videoeditor.adapter.TitlePagerViewAdapter
import com.prisario.videoeditor.entity.StickerGifEntity
import com.prisario.videoeditor.entity.localRepository.StickerGalleryData
import app.util2.DensityUtil
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import com.prisario.videoeditor.view.CustomViewPager
import com.prisario.videoeditor.view.dialog.LibraryBottomSheetDialogFragment
import com.prisario.videoeditor.viewmodel.StickerViewModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import photo.to.video.music.slideshow.R
import java.io.Serializable

open class MyStickerDialogFragment : LibraryBottomSheetDialogFragment() {
    /**
     * Created on first access by createViewModel, so it is scoped to the nearest
     * EditStickerFragment ancestor or else to the activity, and this dialog shares one model with
     * that owner.
     */
    val viewModel by lazy { createViewModel(this) }
    private var pendingTabIndex = -1

    /**
     * Registered in onViewCreated; the store button only dereferences it at click time, after
     * registration.
     */
    private var storeLauncher: ActivityResultLauncher<Unit>? = null

    interface EmptyCallback


    /**
     * windowWidth reads getWindowWidth(), so the background colour int and the window width share
     * the value -1; changing one override changes the other.
     */
    override fun createBackground(): ColorDrawable {
        return ColorDrawable(windowWidth)
    }

    override fun getWindowWidth(): Int {
        return -1
    }

    override fun getDimAmount(): Float {
        return 0.0f
    }


    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light)
        // The dialog must already exist when the content view is made; the !! throws otherwise.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val root = inflater.inflate(R.layout.pop_add_sticker_layout, container, false)
        initView(root)
        return root
    }



    /**
     * Group whose tab should be opened once loading finishes; it is read only at the end of the
     * load coroutine and cleared there, so it must be set before the view is built.
     */
    var groupName: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bitmap = super.onCreateDialog(savedInstanceState)
        // The same flag is passed as value and mask, so only hardware acceleration is switched on
        // and other window flags keep their state.
        bitmap.window?.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        return bitmap
    }

    private var loadJob: Job? = null
    /**
     * One page per sticker item, in item order; position n here is tab n and item n.
     */
    internal val fragments: MutableList<Fragment> = ArrayList()
    private val groups = ArrayList<ResourceBean.GroupBean>()
    private var tabLayout: TabLayout? = null

    protected fun initView(root: View) {
        // Touching the lazy property creates the view model here, before the coroutine and the
        // observer use it.
        viewModel
        root.findViewById<View>(R.id.btn_store)!!.setOnClickListener {
            storeLauncher!!.launch(Unit)
        }
        tabLayout = root.findViewById(R.id.sticker_tab)
        val viewPager: CustomViewPager = root.findViewById(R.id.sticker_view_pager)!!
        // Runs in lifecycleScope, so it is cancelled with the fragment; each deferred list is
        // awaited in turn, so pages are built strictly in item order.
        loadJob = lifecycleScope.launch {

            // An empty item list means a first load; otherwise only the history list is rebuilt
            // and the other items are reused.
            if (viewModel.getStickerItems().isEmpty()) {
                viewModel.generateStickerList()
            } else {
                viewModel.generateHistoryStickerList()
            }
            // Cleared so a second run does not append another set of pages.
            fragments.clear()
            val icons: List<Any> = viewModel.getStickerIcons()
            viewModel.getStickerItems().forEach {
                if (it is Deferred<*>) {
                    // Only the first Deferred item becomes the history page; every later Deferred
                    // becomes a gallery page.
                    if (fragments.isEmpty()) {
                        fragments.add(HistoryStickerFragment().apply {
                            stickersLiveData.postValue(it.await() as List<StickerGalleryData>)
                        })
                    } else {
                        fragments.add(GalleryStickerFragment().apply {
                            liveData.postValue(it.await() as List<StickerGalleryData>)
                        })
                    }

                } else if (it is Pair<*, *>) {
                    // A Pair carries a Boolean flag for the page and a deferred sticker list that
                    // is awaited before the page is added.
                    fragments.add(AddStickerFragment(it.first as Boolean).apply {
                        setDatas((it.second as Deferred<List<StickerGalleryData>>).await())
                    })
                } else if (it is StickerGifEntity) {
                    fragments.add(
                        if (it.path == null) {
                            PhotoLibStickerFragment.newInstance(it as ResourceBean.GroupBean)
                        } else {
                            StickerGifFragment.newInstance(it, icons[fragments.size] as Serializable)
                        }
                    )
                }

            }
            viewPager.adapter =
                TitlePagerViewAdapter(childFragmentManager, fragments, null)
            viewPager.setEnableScroll(true)
            tabLayout?.setupWithViewPager(viewPager)
            // A String icon is loaded with Glide into the tab, with loading_fail shown first and
            // on error; any other value is used as a drawable resource id.
            icons.forEachIndexed { index, any ->
                DebugUtils.trace()
                tabLayout?.getTabAt(index)?.run {
                    if (any is String) {
                        setIcon(R.drawable.loading_fail)
                        Glide.with(requireActivity()).load(any)
                            .error(R.drawable.loading_fail).dontAnimate()
                            .into(TabIconTarget(this))
                    } else {
                        setIcon(any as Int)
                    }
                }
            }

            tabLayout?.addOnTabSelectedListener(TabSelectionListener(this@MyStickerDialogFragment))
            // Puts a 12dp margin on each side of every tab; this runs after setupWithViewPager so
            // the tab views exist.
            updateTabSpacing(tabLayout, DensityUtil.dp2px(context, 12f))

            // A requested group wins over the saved tab. Matching is by group_name and the loop
            // does not stop, so the last match is selected; the early return skips the saved
            // index.
            if (groupName != null) {
                viewModel.getStickerItems()
                    .forEachIndexed { index, baseMediaBean ->
                        if (baseMediaBean is StickerGifEntity) {
                            LogUtil.i(javaClass.simpleName, baseMediaBean.group_name)
                            if (baseMediaBean.group_name.equals(groupName)) {
                                val tabAt = tabLayout!!.getTabAt(index)!!
                                tabAt.select()
                            }
                        }
                    }
                groupName = null
                return@launch
            }
            val currentTabIndex = SharedPreferencesUtil.getStickerTabIndex()
            // A saved index beyond the tabs falls back to tab 2: with 5 tabs a saved 7 selects
            // index 2, while a saved 4 is kept.
            val index = if (currentTabIndex >= tabLayout!!.tabCount) 2 else currentTabIndex
            tabLayout!!.getTabAt(index)?.select()
            // For the first three tabs, the strip is posted back to its start after the select has
            // scrolled it.
            if (index < 3) {
                tabLayout!!.post { tabLayout!!.scrollTo(0, 0) }
            }
        }
        dialog!!.setCancelable(true)
        dialog!!.setCanceledOnTouchOutside(true)
        // The observer is tied to this fragment's lifecycle, so it is removed when the dialog is
        // destroyed.
        viewModel.getLoadingState().observe(this, FunctionObserver{
            // Loading may finish before the pages exist; then there is nothing to restart.
            if (fragments.isEmpty()) {
                return@FunctionObserver
            }
            (fragments[viewPager.currentItem]).takeIf { it is StickerGifFragment }?.run {
                (this as StickerGifFragment).restartPreview()
            }

        })
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The store result is a group name; selectGroupTab selects that group's tab and reloads
        // its stickers.
        storeLauncher = registerForActivityResult(StickerStoreActivity.StickerStoreContact()) {
            selectGroupTab(it)
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {

    }

    /** A new page is shown: a sticker group page starts its preview again. */
    internal fun onTabChanged() {
        val position = tabLayout?.selectedTabPosition ?: return
        (fragments.getOrNull(position) as? StickerGifFragment)?.restartPreview()
    }

    fun getTabLayout(): TabLayout? {
        return tabLayout
    }

    private fun selectGroupTab(name: String?) {
        // The item index doubles as tab and fragment index. The loop stops at the first group
        // whose name matches, and a null or unknown name changes nothing.
        viewModel.getStickerItems().forEachIndexed { index, baseMediaBean ->
            if (baseMediaBean is StickerGifEntity && baseMediaBean.group_name == name) {
                tabLayout!!.getTabAt(index)!!.select()
                if (fragments[index] is StickerGifFragment) {
                    (fragments[index] as StickerGifFragment).loadStickers()
                }
                return
            }
        }
    }

    /**
     * 更新标签间距（兼容不同版本）
     */
    private fun updateTabSpacing(tabLayout: TabLayout?, horizontalSpacing: Int) {
        // TabLayout's internal field names differ by platform level, so each branch reads its own
        // set; both are posted so they run after the tabs added by setupWithViewPager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            tabLayout!!.post {
                applyTabSpacingLegacy(tabLayout, this, horizontalSpacing)
            }
        } else {
            tabLayout!!.post {
                applyTabSpacingModern(tabLayout, this, horizontalSpacing)
            }
        }
    }

    companion object {

        private fun createViewModel(fragment: Fragment): StickerViewModel {
            // Walks up the parent chain until an EditStickerFragment is found or the chain ends.
            var fragmentParent = fragment.parentFragment
            while (fragmentParent != null && fragmentParent !is EditStickerFragment) {
                fragmentParent = (fragmentParent!!.parentFragment)
            }
            // With no such ancestor the model is activity-scoped and shared with anything else
            // that asks the activity for it.
            return if (fragmentParent == null)
                ViewModelProvider(fragment.requireActivity()).get(
                    StickerViewModel::class.java
                ) else run {
                ViewModelProvider(fragmentParent).get(StickerViewModel::class.java)
            }
        }

        private fun applyTabSpacingLegacy(
            tabLayout: TabLayout,
            fragment: MyStickerDialogFragment,
            horizontalSpacing: Int
        ) {
            try {
                // Reads the private tab strip by reflection; each child is one tab view whose icon
                // view is read the same way.
                val mTabStrip = tabLayout.javaClass.getDeclaredField("mTabStrip").apply {
                    isAccessible = true
                }.get(tabLayout) as LinearLayout

                for (i in 0 until mTabStrip.childCount) {
                    mTabStrip.getChildAt(i).apply {
                        // 反射获取 iconView
                        val iconView = javaClass.getDeclaredField("mIconView").apply {
                            isAccessible = true
                        }.get(this) as ImageView

                        setPadding(0, 0, 0, 0)
                        // Tab width is the icon width plus the 20dp value; e.g. a 48px icon and
                        // 40px give 88px. Only if that sum is 0 is the icon measured unconstrained
                        // and its measured width used instead.
                        var width = iconView.width + DensityUtil.dp2px(fragment.activity, 20f)
                        if (width == 0) {
                            iconView.measure(0, 0)
                            width = iconView.measuredWidth
                        }
                        val params = layoutParams as LinearLayout.LayoutParams
                        params.width = width
                        params.leftMargin = horizontalSpacing
                        params.rightMargin = horizontalSpacing
                        params.bottomMargin = 0
                        params.topMargin = 0
                        // Reassigned so the new width and margins take effect on the tab.
                        layoutParams = params

                        invalidate()
                    }
                }
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }

        /**
         * Android P 及以上版本的 TabLayout 间距设置方案
         */
        private fun applyTabSpacingModern(
            tabLayout: TabLayout,
            fragment: MyStickerDialogFragment,
            horizontalSpacing: Int
        ) {
            try {
                // 反射获取 slidingTabIndicator
                val slidingTabIndicator =
                    tabLayout.javaClass.getDeclaredField("slidingTabIndicator").apply {
                        isAccessible = true
                    }
                        .get(tabLayout) as LinearLayout

                for (i in 0 until slidingTabIndicator.childCount) {
                    slidingTabIndicator.getChildAt(i).apply {
                        // 反射获取 iconView
                        val iconView = javaClass.getDeclaredField("iconView").apply {
                            isAccessible = true
                        }
                            .get(this) as ImageView

                        setPadding(0, 0, 0, 0)
                        var width = iconView.width + DensityUtil.dp2px(fragment.activity, 20f)
                        if (width == 0) {
                            iconView.measure(0, 0)
                            width = iconView.measuredWidth
                        }
                        val params = layoutParams as LinearLayout.LayoutParams
                        params.width = width
                        params.leftMargin = horizontalSpacing
                        params.rightMargin = horizontalSpacing
                        params.bottomMargin = 0
                        params.topMargin = 0
                        layoutParams = params
                        invalidate()
                    }
                }
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }

    }


    override fun getPeekHeight(newConfig: Configuration): Int {
        // Peek height comes from the dp_240 dimension and does not depend on the new
        // configuration.
        return resources.getDimension(R.dimen.dp_240).toInt()
    }

    override fun isFullscreen(): Boolean {
        return true
    }

    override fun isExpandedByDefault(): Boolean {
        return true
    }

}
