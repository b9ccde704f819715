package com.prisario.videoeditor.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.fragment.material.InnerBorderCategoryFragment
import photo.to.video.music.slideshow.R

/**
 * The inner-border store: the borders by category (InnerBorderCategoryFragment); a tapped border's id
 * is handed back as "result".
 */
class InnerBorderActivity : BaseActivity() {

    /** A store: it reads no project, so it stays open without one (as ParticleActivity). */
    override fun restoreMediaData(savedInstanceState: Bundle?) {
    }

    override fun createRootView(): View {
        // The fragment transaction and its restore both look up this container by id, so the root
        // view must carry it.
        return FrameLayout(this).apply { id = R.id.material_page_container }
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        // Only on first creation: after a recreation the fragment manager restores the category
        // fragment itself, and replacing it again would throw away its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.material_page_container, InnerBorderCategoryFragment())
                .commitNow()
        }
    }
}
