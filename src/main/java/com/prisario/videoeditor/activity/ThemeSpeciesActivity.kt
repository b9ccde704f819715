/*
 * Hosts a TypeThemeFragment for the theme category chosen by the "theme_type_index" extra and
 * titles it with that category's name. When the fragment reports a selected theme, openType
 * decides the path. With 0, permissions are checked through SuspendPermissionController, the theme
 * becomes the current slide entity and SelectClipActivity is opened. Any other value sends the
 * theme back to the caller as an activity result.
 */
package com.prisario.videoeditor.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.download.ThemeRepository
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.fragment.TypeThemeFragment
import com.prisario.videoeditor.model.AdHelper
import com.prisario.videoeditor.model.AppSettings
import permission.SuspendPermissionController
import permission.checkPermissions

class ThemeSpeciesActivity : SingleFragmentWithToolbarActivity() {
    /**
     * The category index. It picks both the fragment's content and the toolbar title, and defaults
     * to 0.
     */
    private var type = 0
    /**
     * 0 starts the clip-selection flow for a chosen theme. Any other value returns the chosen
     * theme to the caller.
     */
    private var openType = 0
    private val viewModel = SuspendPermissionController.create(this)
    override fun initViews(savedInstanceState: Bundle?) {}
    override fun initData(intent: Intent?) {
        type = intent?.getIntExtra("theme_type_index", 0) ?: 0
        openType = intent?.getIntExtra("open_type", 0) ?: 0
    }

    override fun createFragment(): Fragment {
        return TypeThemeFragment.newInstance(type)
    }

    override fun getTitleRes(): Int {
        // Maps the index to a category name, then to that category's title resource.
        return ThemeRepository.instance.getTagTitleRes(ThemeRepository.instance.getCategoryName(type))
    }


    fun onThemeSelected(theme: SlideshowEntity) {
        if (openType == 0) {
            // Runs only after the permission check. SelectClipActivity opens only when
            // setCurrentSlideEntity reports true.
            viewModel.checkPermissions(lifecycleScope, runCheck = {
                MediaDataRepository.getInstance().setCurrentSlideEntity(
                    theme
                ) { check ->
                    if (check) {
                        // When isAdFree is set, the activity goes through
                        // AdHelper.showFeaturesInterstitial before opening SelectClipActivity.
                        // Otherwise it opens SelectClipActivity directly.
                        if (AppSettings.getInstance().isAdFree) {
                            AdHelper.showFeaturesInterstitial(this@ThemeSpeciesActivity) {
                                openActivity(
                                    SelectClipActivity::class.java
                                )
                            }
                        } else {
                            openActivity(
                                SelectClipActivity::class.java
                            )
                        }
                    }
                }
            })
        } else {
            val intent = Intent(this@ThemeSpeciesActivity, EditorActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The chosen theme travels under "select_theme", and this activity finishes with
            // RESULT_OK.
            intent.putExtra("select_theme", theme)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }


    companion object {
        /**
         * Launches with the category index and open type that initData reads back.
         */
        fun start(context: Context, type: Int, openType: Int) {
            val intent = Intent(context, ThemeSpeciesActivity::class.java)
            intent.putExtra("theme_type_index", type)
            intent.putExtra("open_type", openType)
            context.startActivity(intent)
        }
    }
}
