package com.prisario.videoeditor.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.fragment.material.ParticleCategoryFragment
import photo.to.video.music.slideshow.R

/**
 * The particle store: the particle effects by category (ParticleCategoryFragment). Opened by
 * ParticleSelectContract, a tapped effect's name is handed back as "result".
 */
class ParticleActivity : BaseActivity() {

    /** A picker: it reads no project, so it stays open without one (as SettingsActivity). */
    override fun restoreMediaData(savedInstanceState: Bundle?) {
    }

    override fun createRootView(): View {
        // The container needs an id so the fragment manager can place the fragment in it and
        // restore it there.
        return FrameLayout(this).apply { id = R.id.material_page_container }
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.material_page_container, ParticleCategoryFragment())
                .commitNow()
        }
    }
}
