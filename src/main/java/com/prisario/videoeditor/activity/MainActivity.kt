package com.prisario.videoeditor.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.update.AppUpdateHelper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.prisario.videoeditor.base.ViewBindingActivity
import com.prisario.videoeditor.databinding.ActivityMainBinding
import com.prisario.videoeditor.databinding.MainFunction1Binding
import com.prisario.videoeditor.fragment.DraftFragment
import com.prisario.videoeditor.fragment.FragmentMore
import com.prisario.videoeditor.fragment.WorkFragment
import com.prisario.videoeditor.theme.activity.AllThemeActivity
import app.download.ThemeRepository
import app.photoeditor.bridge.PhotoEditorLauncher
import com.prisario.photoeditor.manager.GoHomeDelegate
import com.prisario.photoeditor.manager.GoShareDelegate
import com.prisario.photoeditor.manager.PhotoSaveListener
import com.prisario.photoeditor.manager.PhotoSelectCallback
import com.prisario.photoeditor.manager.params.PhotoSelectParams
import com.prisario.photoeditor.manager.params.PosterParams
import com.prisario.videoeditor.activity.videotrim.VideoTrimActivity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.AdHelper
import photo.to.video.music.slideshow.R

/**
 * The home screen: the theme banner, the function tiles, the drafts and works tabs, and the side
 * menu (FragmentMore) opened from the settings button.
 */
class MainActivity : ViewBindingActivity<ActivityMainBinding>() {
    private lateinit var drawer: DrawerLayout

    override fun createBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)

    /** The binding's screen sits in a drawer whose start side holds the menu. */
    override fun createRootView(): View {
        val content = super.createRootView()
        drawer = DrawerLayout(this)
        // The content must be added before the menu: the drawer treats its first child without
        // gravity as the main content.
        drawer.addView(content, DrawerLayout.LayoutParams(MATCH, MATCH))
        val menu = FrameLayout(this)
        menu.id = R.id.main_sliding_menu
        menu.setBackgroundResource(R.color.bg_white)
        // The menu pane is three quarters of the screen width, for example 810 px on a 1080 px
        // screen. Gravity.START is what makes the drawer treat this child as its sliding menu.
        drawer.addView(menu, DrawerLayout.LayoutParams(resources.displayMetrics.widthPixels * 3 / 4, MATCH, Gravity.START))
        return drawer
    }

    /** The home screen holds no project, so there is nothing to restore. */
    override fun restoreMediaData(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // FragmentMore and the exit dialog are set up only on first creation, because after a
            // recreation the fragment manager restores the menu fragment itself.
            supportFragmentManager.beginTransaction().replace(R.id.main_sliding_menu, FragmentMore()).commit()
            // The privacy consent check (UmpHelper, at most once within its interval) runs when the home screen opens.
            AdHelper.showExitDialog(this)
        }
        // Unlike the block above, the update check runs on every creation and is handed the saved
        // state.
        AppUpdateHelper.getInstance().checkUpdateInMainActivity(this, savedInstanceState)
        binding.ivSetting.setOnClickListener { drawer.openDrawer(GravityCompat.START) }
        // Back closes an open menu first and finishes the screen only when the menu is already
        // closed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    closeSlidingMenu()
                } else {
                    finish()
                }
            }
        })
        setupBanner()
        setupFunctions()
        setupDraftAndWork()
    }

    private fun setupBanner() {
        // The map can hold the same image under several keys; distinct() keeps one banner page per
        // image.
        val banners = ThemeRepository.instance.bannerImages.values.distinct()
        binding.vpBanner.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val image = ImageView(parent.context)
                image.layoutParams = ViewGroup.LayoutParams(MATCH, MATCH)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as ImageView).setImageResource(banners[position])
                holder.itemView.setOnClickListener { openThemes() }
            }

            override fun getItemCount(): Int = banners.size
        }
        // The indicator has one circle per banner page, so it must use the same list as the
        // adapter.
        binding.vpIndicator.setCircleCount(banners.size)
        // The placeholder stands in for the banner when no banner image exists, and it opens the
        // theme catalogue too.
        binding.vpPlaceHolder.visibility = if (banners.isEmpty()) View.VISIBLE else View.GONE
        binding.vpPlaceHolder.setOnClickListener { openThemes() }
        // The bottom bar's template tab is the material hub.
        binding.clickTemplate.setOnClickListener { startActivity(Intent(this, MaterialActivity::class.java)) }
    }

    /** The theme catalogue; a theme picked there starts a new slideshow in the clip picker (open type 0). */
    private fun openThemes() {
        AllThemeActivity.start(this, 0)
    }

    /** Sets a tile row's four titles and icons, in tile order. */
    private fun label(row: MainFunction1Binding, vararg tiles: Pair<Int, Int>) {
        // zip stops at the shorter list: with fewer than four tiles the rest keep their layout
        // defaults, and extra tiles are ignored.
        listOf(row.tv1, row.tv2, row.tv3, row.tv4).zip(tiles).forEach { (title, tile) -> title.setText(tile.first) }
        listOf(row.iv1, row.iv2, row.iv3, row.iv4).zip(tiles).forEach { (icon, tile) -> icon.setImageResource(tile.second) }
    }

    private fun setupFunctions() {
        val functions = binding.functions1
        label(functions, R.string.main_function_slideshow to R.mipmap.main_function_slideshow,
            R.string.main_function_edit_photo to R.mipmap.main_function_edit_photo,
            R.string.main_function_collage to R.mipmap.main_function_collage,
            R.string.main_function_video_tools to R.mipmap.main_function_video_tools)
        // Slideshow opens the clip picker; photo edit and collage go through the photo library's
        // picker (class type 0 opens the editor on one photo, 1 the collage on up to 9); video tools
        // open the video picker of the trim tools.
        functions.click1.setOnClickListener { AppSettings.startCreate(this) }
        functions.click2.setOnClickListener {
            PhotoEditorLauncher.openPhotoSelect(this, 0, PhotoSelectCallback(), PhotoSelectParams().setClassType(0).setMaxCount(1))
        }
        functions.click3.setOnClickListener {
            PhotoEditorLauncher.openPhotoSelect(this, 0, PhotoSelectCallback(), PhotoSelectParams().setClassType(1).setMaxCount(9))
        }
        functions.click4.setOnClickListener { startActivity(Intent(this, VideoTrimActivity::class.java)) }
        // The second row: the photo tools of several photos go through the same picker (class type 2
        // opens freestyle, 3 stitch, 4 multi-fit); the poster tool opens its template list.
        val tools = MainFunction1Binding.bind(findViewById<View>(R.id.functions2)!!)
        label(tools, R.string.s9_main_function_freestyle to R.drawable.s9_main_function_freestyle,
            R.string.s9_main_function_stitch to R.drawable.s9_main_function_stitch,
            R.string.s9_main_function_multi_fit to R.drawable.s9_main_function_multi_fit,
            R.string.s9_main_function_poster to R.drawable.s9_main_function_poster)
        tools.click1.setOnClickListener {
            PhotoEditorLauncher.openPhotoSelect(this, 0, PhotoSelectCallback(), PhotoSelectParams().setClassType(2).setMaxCount(9))
        }
        tools.click2.setOnClickListener {
            PhotoEditorLauncher.openPhotoSelect(this, 0, PhotoSelectCallback(), PhotoSelectParams().setClassType(3).setMaxCount(9))
        }
        tools.click3.setOnClickListener {
            PhotoEditorLauncher.openPhotoSelect(this, 0, PhotoSelectCallback(), PhotoSelectParams().setClassType(4))
        }
        tools.click4.setOnClickListener {
            PhotoEditorLauncher.openPoster(this, 0, PosterParams().setSaveListener(PhotoSaveListener())
                .setShareDelegate(GoShareDelegate()).setGoHomeDelegate(GoHomeDelegate()))
        }
    }

    private fun setupDraftAndWork() {
        val pager: ViewPager2 = binding.draftAndWorkViewPager
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            // Each call must return a new fragment, since the adapter creates and destroys pages
            // itself. Position 0 is drafts and 1 is works, the same as the tab titles.
            override fun createFragment(position: Int): Fragment = if (position == 0) DraftFragment() else WorkFragment()
        }
        TabLayoutMediator(binding.draftAndWorkTab, pager) { tab, position ->
            tab.setText(if (position == 0) R.string.my_drafts else R.string.my_work)
        }.attach()
        // Tapping the open tab again shows its full list: the drafts screen, or the works page of
        // the drafts-and-works screen.
        binding.draftAndWorkTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {
                // This fires only when the tab tapped is already the selected one.
                if (tab.position == 0) {
                    startActivity(Intent(this@MainActivity, DraftActivity::class.java))
                } else {
                    startActivity(Intent(this@MainActivity, DraftAndWorkActivity::class.java).putExtra("to_draft_and_work", 9))
                }
            }
        })
    }

    fun closeSlidingMenu() {
        drawer.closeDrawer(GravityCompat.START)
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
