package com.prisario.videoeditor.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.LocaleListCompat
import androidx.core.view.isVisible
import app.update.AppUpdateHelper
import app.util2.AppHolder
import com.prisario.videoeditor.utils.PathUtils
import locale.LocaleUtils
import java.util.Locale
import com.prisario.videoeditor.base.ViewBindingActivity
import com.prisario.videoeditor.databinding.SettingsActivityBinding
import com.prisario.videoeditor.model.AdActionHelper
import app.util2.FileUtils
import app.util2.ToastUtils
import com.lb.library.web.SimpleWebView
import privacy.PrivacyPolicyConfig
import photo.to.video.music.slideshow.R

/**
 * Settings, opened from the side menu: language, save path, feedback, privacy, rating, sharing the app,
 * update check and clearing the cache.
 */
class SettingsActivity : ViewBindingActivity<SettingsActivityBinding>() {

    override fun createBinding(): SettingsActivityBinding = SettingsActivityBinding.inflate(layoutInflater)

    /** Settings hold no project, so there is nothing to restore. */
    override fun restoreMediaData(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.llFeedback.setOnClickListener { openActivity(ActivityFeedback::class.java) }
        // The privacy row shows the policy page from the assets (PrivacyPolicyConfig's file) in a web view.
        binding.llPrivacy.setOnClickListener {
            val page = SimpleWebView(this, null)
            page.webView.loadUrl("file:///android_asset/" + PrivacyPolicyConfig().fileName)
            AlertDialog.Builder(this).setView(page).setPositiveButton(android.R.string.ok, null).show()
        }
        binding.llRate.setOnClickListener { AdActionHelper.rateForUs(this) }
        binding.llShare.setOnClickListener {
            // The shared text is the app name followed by the store page of this package, so a
            // renamed package shares a different page.
            val text = getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + packageName
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            startActivity(Intent.createChooser(send, getString(R.string.app_name)))
        }
        binding.llEnglish.setOnClickListener { chooseLanguage() }
        binding.tvSavePathValue.text = PathUtils.exportDir
        binding.llSavePath.setOnClickListener { chooseSavePath() }
        // The update row asks the store (through the update helper) and shows its answer; the
        // reminder row switches the update reminder on the home screen off or back on.
        binding.llUpdate.setOnClickListener { AppUpdateHelper.getInstance().checkUpdateFromSettings(this) }
        // The update row's mark shows only while the store has an update.
        AppUpdateHelper.getInstance().checkUpdateWithCallback(this) { binding.ivUpdate.isVisible = it.proceed }
        binding.ivUpdateRemindSwitch.isSelected = !AppUpdateHelper.getInstance().isUpdateReminderHidden
        binding.llUpdateRemind.setOnClickListener {
            // The switch is selected while the reminder shows, so it is always the inverse of the
            // hidden flag. The flag is written first and the switch follows it.
            val hidden = !AppUpdateHelper.getInstance().isUpdateReminderHidden
            AppUpdateHelper.getInstance().setUpdateReminderHidden(hidden)
            binding.ivUpdateRemindSwitch.isSelected = !hidden
        }
        binding.llClear.setOnClickListener {
            // listFiles() gives null when the cache folder cannot be listed, and then nothing is
            // deleted. Only the folder's contents go; cacheDir itself stays.
            cacheDir.listFiles()?.forEach { FileUtils.deleteRecursively(it) }
            ToastUtils.show(this, R.string.success)
        }
    }

    /** The save path row: the picked folder becomes where exports go. */
    private fun chooseSavePath() {
        val dirs = PathUtils.saveDirChoices()
        // When the current export folder is not among the choices, indexOf gives -1 and no row
        // starts checked.
        AlertDialog.Builder(this)
            .setSingleChoiceItems(dirs.toTypedArray(), dirs.indexOf(PathUtils.exportDir)) { dialog, which ->
                dialog.dismiss()
                PathUtils.setExportDir(dirs[which])
                // The label is read back from PathUtils rather than taken from dirs[which], so it
                // shows the folder PathUtils kept.
                binding.tvSavePathValue.text = PathUtils.exportDir
            }
            .show()
    }

    /**
     * The languages offered are English and the device's own; the pick is saved for LocaleHost
     * and the screens are recreated in it.
     */
    private fun chooseLanguage() {
        val device = LocaleListCompat.getAdjustedDefault()
        // English comes first, then the device's locales; null entries are dropped. Duplicates are
        // matched on the full tag, so "en" and "en-US" both stay in the list.
        val locales = (listOf(Locale.ENGLISH) + (0 until device.size()).mapNotNull { device[it] })
            .distinctBy { it.toLanguageTag() }
        val current = LocaleUtils.getSavedLocale(this).toLanguageTag()
        // Each language is named in its own language.
        val names = locales.map { it.getDisplayName(it) }.toTypedArray()
        // A saved locale that is not offered gives -1, and no row starts checked.
        AlertDialog.Builder(this)
            .setSingleChoiceItems(names, locales.indexOfFirst { it.toLanguageTag() == current }) { dialog, which ->
                dialog.dismiss()
                LocaleUtils.setLocale(this, locales[which])
                // Every open screen is finished before MainActivity starts, so none is left
                // showing the old language.
                AppHolder.getInstance().finishAll()
                startActivity(Intent(this, MainActivity::class.java))
            }
            .show()
    }
}
