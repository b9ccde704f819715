package com.prisario.videoeditor.activity

import android.content.Intent
import android.os.Bundle
import com.prisario.videoeditor.base.ViewBindingActivity
import com.prisario.videoeditor.databinding.SettingsActivityBinding
import com.prisario.videoeditor.model.AdActionHelper
import app.util2.FileUtils
import app.util2.ToastUtils
import photo.to.video.music.slideshow.R

/**
 * Settings, opened from the side menu: feedback, rating, sharing the app and clearing the cache.
 */
class SettingsActivity : ViewBindingActivity<SettingsActivityBinding>() {

    override fun createBinding(): SettingsActivityBinding = SettingsActivityBinding.inflate(layoutInflater)

    /** Settings hold no project, so there is nothing to restore. */
    override fun restoreMediaData(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.llFeedback.setOnClickListener { openActivity(ActivityFeedback::class.java) }
        binding.llRate.setOnClickListener { AdActionHelper.rateForUs(this) }
        binding.llShare.setOnClickListener {
            val text = getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + packageName
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            startActivity(Intent.createChooser(send, getString(R.string.app_name)))
        }
        binding.llClear.setOnClickListener {
            cacheDir.listFiles()?.forEach { FileUtils.deleteRecursively(it) }
            ToastUtils.show(this, R.string.success)
        }
    }
}
