/*
 * Base for theme-picking screens. Themes chosen on the delete or favorite screens come back
 * through launchers that pass them to onThemeSelected. With open type 0, the theme becomes the
 * current slideshow once permission is granted, and the screen opens SelectClipActivity, after an
 * interstitial when ads apply. Any other open type returns the theme in the result intent instead.
 */
package com.prisario.videoeditor.activity

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.OwnerRequestEvent
import com.prisario.videoeditor.base.ViewBindingActivity
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.AdHelper
import permission.SuspendPermissionController as PermissionHelper
import permission.runWithPermission

abstract class PickThemeActivity<B : ViewBinding> : ViewBindingActivity<B>() {
    /**
     * Stays 0 until readIntentExtras runs, and is then -1 when the extra is absent, which sends
     * onThemeSelected down the result branch.
     */
    var openType = 0
        private set

    var themeTypeIndex = 0
    private val themeHelper = PermissionHelper.create(this)
    /**
     * Registered at construction, since result launchers must exist before the activity starts.
     */
    protected val deleteThemeLauncher = registerForActivityResult(
        DeleteThemeActivity.DeleteThemeActivityContract()
    ) { existsDeleteResult ->
        existsDeleteResult?.let {
            // Each returned position is posted on AppBus as an OwnerRequestEvent; the optional
            // second value is then selected as a theme.
            it.first?.forEach { value ->
                val position = value as Int
                AppBus.getInstance().post(OwnerRequestEvent.of(this, position))
            }
            it.second?.let { entity -> onThemeSelected(entity) }
        }
    }

    protected val favoriteThemeLauncher = registerForActivityResult(
        FavoriteThemeActivity.FavoriteActivityContract()
    ) { existsDeleteResult ->
        existsDeleteResult?.let {
            onThemeSelected(it)
        }
    }
    open fun onThemeSelected(value: SlideshowEntity?) {
        if (openType == 0) {
            themeHelper.runWithPermission(lifecycleScope) {
                // value must be non-null on this path. SelectClipActivity opens only when the
                // repository reports success.
                MediaDataRepository.getInstance().setCurrentSlideEntity(value!!) {
                    if (it) {
                        if (AppSettings.shouldShowAd()) {
                            AdHelper.showFeaturesInterstitial(this) {
                                openActivity(SelectClipActivity::class.java)
                                finish()
                            }
                        } else {
                            openActivity(SelectClipActivity::class.java)
                            finish()
                        }
                    }
                }
            }
        } else {
            val intent = Intent()
            intent.putExtra("select_theme", value)
            // The theme comes back under "select_theme", but with RESULT_CANCELED, so callers must
            // read the extra rather than check for RESULT_OK.
            setResult(RESULT_CANCELED, intent)
            finish()
        }
    }

    fun readIntentExtras() {
        openType = intent.getIntExtra("open_type", -1)
        // Defaults to 9 when the extra is absent.
        themeTypeIndex = intent.getIntExtra("theme_type_index", 9)
    }

    companion object
}
