/*
 * Hosts one fragment for picking a slideshow theme, either a search list or a banner list, and
 * returns the chosen SlideshowEntity to the caller. Callers launch it through one of the two
 * nested ActivityResultContracts, which write the mode, an open-type code and, for banners, a
 * string into the intent. The lazy fields read these back, and createFragment passes them on as
 * fragment arguments. selectTheme packs the pick under "select_theme" and finishes, and the
 * contract's parseResult reads it back.
 */
package com.prisario.videoeditor.activity

import config.BitmapConfigHolder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import com.prisario.videoeditor.base.BaseFragment
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.fragment.BannerThemeFragment
import com.prisario.videoeditor.fragment.ThemeSearchFragment
import com.prisario.videoeditor.fragment.WebpThemeFragment
import com.prisario.videoeditor.fragment.editorviewpager.EmptyFragment
import com.facebook.drawee.backends.pipeline.Fresco
import photo.to.video.music.slideshow.R

class ThemeFragmentActivity : SingleFragmentActivity() {

    /**
     * The mode comes from TYPE_KEY, and SEARCH_TYPE is used when that extra is absent. Being lazy,
     * it is read from the launching intent the first time it is used.
     */
    val type: Int by lazy { intent.getIntExtra(TYPE_KEY, SEARCH_TYPE) }
    val openType: Int by lazy { intent.getIntExtra("open_type", 0) }

    override fun restoreState(bundle: Bundle?) {}

    /**
     * Any type other than BANNER_TYPE counts as search mode, including unknown values.
     */
    override fun isSearchMode(): Boolean {
        return type != BANNER_TYPE
    }

    override fun isBannerMode(): Boolean {
        return type == BANNER_TYPE
    }

    override fun initView(view: View?, bundle: Bundle?) {
        super.initView(view, bundle)
        val type = this.type
        getBinding().root.setBackgroundColor(resources.getColor(R.color.vm_clear_bg))
    }

    companion object {
        val SEARCH_TYPE = 0
        val BANNER_TYPE = 1
        /**
         * Holds the Int mode. The plain "type" key is a different extra: BannerThemeContract uses
         * it for the banner String.
         */
        val TYPE_KEY = "ParameterFragmentActivity.TYPE"
    }

    /**
     * 点击了主题，选中的主题
     */
    fun selectTheme(select: SlideshowEntity?) {
        // For non-zero open types, the Fresco memory caches are cleared only when
        // BitmapConfigHolder is enabled. This happens before the result is set and the activity
        // finishes.
        when (openType){
            0 -> {
                TODO()
            }
            else -> {
                if (BitmapConfigHolder.isEnabled()){
                    Fresco.getImagePipeline().clearMemoryCaches()
                }
            }
        }
        val intent = Intent()
        // "select_theme" must match the key that both contracts' parseResult read. A null select
        // yields a null result.
        intent.putExtra("select_theme", select)
        setResult(RESULT_OK, intent)
        finish()
    }

    class ThemeSearchContract : ActivityResultContract<Int, SlideshowEntity?>() {
        override fun createIntent(context: Context, openType: Int): Intent {
            val intent = Intent(context, ThemeFragmentActivity::class.java)
            // No TYPE_KEY extra is written here, so the type field falls back to its default
            // SEARCH_TYPE.
            intent.putExtra("type", SEARCH_TYPE)
            intent.putExtra("open_type", openType)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): SlideshowEntity? {
            var slideshowEntity: SlideshowEntity? = null
            // Any result other than RESULT_OK, such as a back press, or a missing intent maps to
            // null.
            if (resultCode == RESULT_OK && intent != null) {
                slideshowEntity = intent.getSerializableExtra("select_theme") as SlideshowEntity?
            }
            return slideshowEntity
        }
    }

    class BannerThemeContract : ActivityResultContract<Pair<String, Int>, SlideshowEntity?>() {
        override fun createIntent(context: Context, pair: Pair<String, Int>): Intent {
            val intent = Intent(context, ThemeFragmentActivity::class.java)
            intent.putExtra(TYPE_KEY, BANNER_TYPE)
            // This String shares the "type" name with ThemeSearchContract's Int. Only
            // BannerThemeContract sets TYPE_KEY.
            intent.putExtra("type", pair.first)
            intent.putExtra("open_type", pair.second)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): SlideshowEntity? {
            var slideshowEntity: SlideshowEntity? = null
            if (resultCode == RESULT_OK && intent != null) {
                slideshowEntity = intent.getSerializableExtra("select_theme") as SlideshowEntity?
            }
            return slideshowEntity
        }
    }

    override fun createFragment(): BaseFragment {
        return when (type) {
            SEARCH_TYPE -> {
                val fragment = ThemeSearchFragment()
                val bundle = Bundle()
                bundle.putInt("open_type", openType)
                fragment.arguments = bundle
                fragment
            }
            BANNER_TYPE -> {
                val fragment = BannerThemeFragment()
                val bundle = Bundle()
                // Passes on the banner String that BannerThemeContract stored under "type".
                bundle.putString("type", intent.getStringExtra("type"))
                bundle.putInt("open_type", openType)
                fragment.arguments = bundle
                fragment
            }
            else -> {
                // Any unknown type finishes at once. The EmptyFragment is returned only because a
                // non-null BaseFragment is required.
                val fragment = EmptyFragment()
                finish()
                fragment
            }
        }
    }

    override fun onBackPressed() {
        // Clears the caches before super, which may finish the activity with no result, so the
        // caller gets null.
        if (BitmapConfigHolder.isEnabled()){
            Fresco.getImagePipeline().clearMemoryCaches()
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // When no fragment is current, the cast yields null and nothing is reloaded.
        val webpThemeFragment = getCurrentFragment() as WebpThemeFragment?
        webpThemeFragment?.reloadFresco()
    }
}
