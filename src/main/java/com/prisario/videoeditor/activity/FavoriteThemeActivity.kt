/*
 * Hosts the favorite-theme fragment under a toolbar and returns the theme the user picks to
 * whoever launched it. The nested contract launches the activity with an integer open type in an
 * extra and reads a SlideshowEntity back only on RESULT_OK. onIntentReceived stores the open type,
 * which getOpenType exposes, and finishWithTheme sends the selection back. That path and back
 * navigation both clear Fresco memory caches when BitmapConfigHolder is enabled.
 */
package com.prisario.videoeditor.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import config.BitmapConfigHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.fragment.ThemeFavoriteFragment
import com.prisario.videoeditor.fragment.WebpThemeFragment
import com.prisario.videoeditor.model.AdConfig
import viewmodel.ActivityViewModel
import photo.to.video.music.slideshow.R

class FavoriteThemeActivity : SingleFragmentWithToolbarActivity() {
    /**
     * Input is the open type; output is the chosen theme, or null when none comes back.
     */
    class FavoriteActivityContract : ActivityResultContract<Int, SlideshowEntity?>() {
        fun buildIntent(context: Context, openType: Int): Intent {
            val intent = Intent(context, FavoriteThemeActivity::class.java)
            intent.putExtra("open_type", openType)
            return intent
        }

        override fun createIntent(context: Context, input: Int): Intent {
            return buildIntent(context, input)
        }

        /**
         * Any result code other than RESULT_OK, or a null intent, yields null; the "select_theme"
         * extra matches the key finishWithTheme writes.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): SlideshowEntity? {
            val slideshowEntity: SlideshowEntity? =
                if (resultCode == Activity.RESULT_OK) intent?.getSerializableExtra(
                    "select_theme"
                ) as SlideshowEntity? else null
            return slideshowEntity
        }
    }

    override fun restoreMediaData(savedInstanceState: Bundle?) {

    }

    private val viewModel: ActivityViewModel = ActivityViewModel.get(this)
    /**
     * Stays -1 when the launching intent carried no open type.
     */
    private var openType = -1

    override fun onIntentReceived(intent: Intent?) {
        super.onIntentReceived(intent)
        // A null intent or a missing extra both resolve to -1.
        openType = intent?.getIntExtra("open_type", -1) ?: -1
    }

    override fun isNightMode(): Boolean {
        return AdConfig.adsEnabled
    }

    override fun initContentView(view: View, savedInstanceState: Bundle?) {
        super.initContentView(view, savedInstanceState)
        getBinding().root.setBackgroundColor(resources.getColor(R.color.vm_clear_bg))
        getBinding().toolbar.setNavigationIcon(R.drawable.vector_back_theme)
        getBinding().toolbar.setTitleTextColor(resources.getColor(R.color.vm_text_color))
    }


    override fun onBackPressed() {
        // Frees Fresco's in-memory images before leaving, only when BitmapConfigHolder is enabled.
        if (BitmapConfigHolder.isEnabled()) {
            Fresco.getImagePipeline().clearMemoryCaches()
        }
        super.onBackPressed()
    }

    /**
     * The nullable cast lets a missing current fragment skip the Fresco reload.
     */
    override fun onResume() {
        super.onResume()
        (getCurrentFragment() as WebpThemeFragment?)?.reloadFresco()
    }

    override fun getTitleResId(): Int {
        return R.string.favorite
    }

    override fun createFragment(): ThemeFavoriteFragment {
        return ThemeFavoriteFragment.create()
    }

    fun getOpenType(): Int {
        return openType
    }

    /**
     * A null entity still returns RESULT_OK, and parseResult then yields null.
     */
    fun finishWithTheme(slideshowEntity: SlideshowEntity?) {
        if (BitmapConfigHolder.isEnabled()) {
            Fresco.getImagePipeline().clearMemoryCaches()
        }
        val intent = Intent()
        intent.putExtra("select_theme", slideshowEntity)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
