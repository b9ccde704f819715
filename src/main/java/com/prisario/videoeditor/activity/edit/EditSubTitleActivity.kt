package com.prisario.videoeditor.activity.edit

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import com.prisario.photoeditor.entity.FontEntity
import com.prisario.videoeditor.activity.TextFontContract
import com.prisario.videoeditor.base.BaseActivity
import photo.to.video.music.slideshow.R

/**
 * The text screen that starts from a font picked in the store: the picked clips with the text
 * panel over them. The font pages pick and add fonts through this activity.
 */
class EditSubTitleActivity : BaseActivity() {

    fun interface FontSelectedListener {
        fun onFontSelected(font: FontEntity)
    }

    private var fontSelectedListener: FontSelectedListener? = null

    /** The font the store handed over; the text panel starts with it. */
    var startFont: FontEntity? = null
        private set

    private val fontEditorLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(TextFontContract()) { font -> font?.let { fontSelectedListener?.onFontSelected(it) } }

    fun setFontSelectedListener(listener: FontSelectedListener?) {
        fontSelectedListener = listener
        startFont?.let { listener?.onFontSelected(it) }
    }

    fun getFontEditorLauncher(): ActivityResultLauncher<Unit> = fontEditorLauncher

    override fun onIntentReceived(intent: android.content.Intent) {
        startFont = intent.getParcelableExtra("fontEntity")
        setAutoAddText(startFont != null)
    }

    override fun createRootView(): View {
        val root = FrameLayout(this)
        root.id = R.id.fl_containner
        return root
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) return
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, PANEL_SUBTITLE)
        supportFragmentManager.beginTransaction().replace(R.id.fl_containner, fragment, TAG_PANEL).commitAllowingStateLoss()
    }

    companion object {
        private const val TAG_PANEL = "subtitle_panel"
        private const val PANEL_SUBTITLE = "com.prisario.videoeditor.fragment.EditSubTitleFragment"
    }
}
