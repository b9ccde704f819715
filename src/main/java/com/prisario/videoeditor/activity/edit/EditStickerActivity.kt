package com.prisario.videoeditor.activity.edit

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.fragment.EditStickerFragment
import photo.to.video.music.slideshow.R

/**
 * The sticker screen that starts from a sticker group picked in the material hub: the picked clips with the
 * sticker panel over them, which opens its sticker pages on that group ("group").
 */
class EditStickerActivity : BaseActivity() {

    override fun createRootView(): View {
        val root = FrameLayout(this)
        root.id = R.id.fl_containner
        return root
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        // After a restore the fragment manager re-adds the panel under its tag, so a second panel
        // is not made.
        if (savedInstanceState != null) return
        // The panel reads the group from its arguments.
        val fragment = EditStickerFragment().apply { arguments = intent.extras }
        // The tag is what lets onResume find the panel.
        supportFragmentManager.beginTransaction().replace(R.id.fl_containner, fragment, TAG_PANEL).commitAllowingStateLoss()
    }

    override fun onResume() {
        // The safe cast gives null while no panel is attached, and nothing is shown then.
        super.onResume()
        (supportFragmentManager.findFragmentByTag(TAG_PANEL) as? EditStickerFragment)?.showPendingStickerDialog()
    }

    companion object {
        private const val TAG_PANEL = "sticker_panel"
    }
}
