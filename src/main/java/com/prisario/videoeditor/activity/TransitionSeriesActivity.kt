package com.prisario.videoeditor.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.fragment.material.TransitionSeriesCategoryFragment
import photo.to.video.music.slideshow.R

/**
 * The transition store: the transition series by category (TransitionSeriesCategoryFragment). Opened by
 * TransitionSelectContract with mode "return", a tapped series' key is handed back as "result".
 */
open class TransitionSeriesActivity : BaseActivity() {

    override fun createRootView(): View {
        // The root carries the container id, because the fragment transaction needs a view with
        // that id.
        return FrameLayout(this).apply { id = R.id.material_page_container }
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        // Only on first creation. After a restore the fragment manager brings the fragment back,
        // and adding one again would replace it and lose its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.material_page_container, TransitionSeriesCategoryFragment())
                .commitNow()
        }
    }
}
