package com.prisario.videoeditor.activity

import android.os.Bundle
import android.view.View
import photo.to.video.music.slideshow.R

/**
 * The launcher: shows the splash while BaseWelcomeActivity.load() scans the media and sets up
 * the app, then opens MainActivity.
 */
class WelcomeActivity : BaseWelcomeActivity() {
    override fun getLayoutId(): Int = R.layout.activity_welcome_layout

    override fun initView(root: View?, savedInstanceState: Bundle?) {
        // Loading starts as soon as the splash layout is set.
        load()
    }

    /**
     * Tells BaseWelcomeActivity that this launcher needs no privacy policy step.
     */
    override fun needsPrivacyPolicy(): Boolean = false
}
