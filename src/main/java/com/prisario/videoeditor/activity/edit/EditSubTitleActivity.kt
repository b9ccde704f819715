package com.prisario.videoeditor.activity.edit

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import com.prisario.photoeditor.entity.FontEntity
import com.prisario.videoeditor.activity.TextFontContract
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.fragment.EditSubTitleFragment
import photo.to.video.music.slideshow.R

/**
 * The text screen that starts from a font picked in the store: the picked clips with the text
 * panel over them. The font pages pick and add fonts through this activity.
 */
class EditSubTitleActivity : BaseActivity() {

    fun interface FontSelectedListener {
        fun onFontSelected(font: FontEntity)
    }

    /**
     * While this is null, a picked font is dropped.
     */
    private var fontSelectedListener: FontSelectedListener? = null

    /**
     * registerForActivityResult must be called before the activity is started, which a property
     * initializer ensures. A backed-out pick gives null and no callback.
     */
    private val fontEditorLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(TextFontContract()) { font -> font?.let { fontSelectedListener?.onFontSelected(it) } }

    fun setFontSelectedListener(listener: FontSelectedListener?) {
        fontSelectedListener = listener
    }

    fun getFontEditorLauncher(): ActivityResultLauncher<Unit> = fontEditorLauncher

    override fun onIntentReceived(intent: android.content.Intent) {
        // Text is added automatically only when the intent carries a "fontEntity" string extra.
        setAutoAddText(intent.getStringExtra("fontEntity") != null)
    }

    override fun createRootView(): View {
        val root = FrameLayout(this)
        root.id = R.id.fl_containner
        return root
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        // After a restore the fragment manager re-adds the panel, so none is made here.
        if (savedInstanceState != null) return
        // The panel reads the store's font (its thumb path) from its arguments and hands fonts to the font page.
        val fragment = EditSubTitleFragment().apply { arguments = intent.extras; fontCallback = ActivityResultCallback { fontSelectedListener?.onFontSelected(it) } }
        // The panel's callback reads fontSelectedListener when it runs, so a listener set later is
        // still reached.
        supportFragmentManager.beginTransaction().replace(R.id.fl_containner, fragment, TAG_PANEL).commitAllowingStateLoss()
    }

    companion object {
        private const val TAG_PANEL = "subtitle_panel"
    }
}
