/*
 * Runs startup for the welcome screen: load() starts background setup and an AsyncMediaScanTask,
 * whose callbacks decide when to show the main interstitial and then open MainActivity. The
 * finished and navigated flags keep the two callback paths from both navigating. A timeout after
 * more than 3000 ms sets both flags, after which onFinishLoad only detaches itself. A normal
 * finish keeps the screen up for at least delayMillis, posting the remaining wait on a main-thread
 * handler. onDestroy clears that handler, then detaches and cancels the scan.
 */
package com.prisario.videoeditor.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.catalog.PathConstants
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.model.AdHelper
import com.prisario.videoeditor.model.AsyncMediaScanTask
import com.prisario.videoeditor.model.ScanCallbacks
import com.prisario.videoeditor.utils.LogUtils
import com.prisario.videoeditor.utils.PathUtils
import core.AppContext
import core.DirectoryConfig
import app.download.AssetCopier
import app.download.OnlineMaterialHelper
import app.coroutine.FilterDownloadHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import network.OkHttpHelper
import app.photo.config.PhotoEditorConfig
import app.photoeditor.bridge.PhotoEditorLauncher
import media.scan.PhotoScanner
import source.DefaultItemSource
import app.util2.FileUtils
import app.util2.Logger

abstract class BaseWelcomeActivity : BaseActivity(), AsyncMediaScanTask.ScanCallback {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The minimum time in milliseconds that the welcome screen stays up before a finished load
     * navigates away.
     */
    private val delayMillis = 1500
    private var loading = false
    private var loadTask: AsyncMediaScanTask? = null
    private var startTime: Long = 0
    private var finished = false
    private var navigated = false
    override fun restoreMediaData(savedInstanceState: Bundle?) {
    }

    override fun isFullScreenLayout(): Boolean {
        return true
    }

    override fun onLoadTimeout() {
        DebugUtils.logCall()

        if (this.finished) {
            return
        }

        // This acts only once more than 3000 ms have passed since load() set startTime and no
        // navigation has started, so earlier timeouts are ignored.
        if (System.currentTimeMillis() - this.startTime > 3000L && !this.navigated) {
            this.navigated = true
            DebugUtils.logCall()
            this.finished = true
            // Detaching the callback keeps a later onFinishLoad from reaching this activity, and
            // if one still arrives, finished makes it return early.
            this.loadTask?.setCallback(null)
            runOnUiThread {
                AdHelper.showMainInterstitial(this) {
                    openActivityAndFinish(MainActivity::class.java)
                }
            }
        }
    }

    override fun onFinishLoad() {
        LogUtils.debug(logTag, "onFinishLoad")
        if (this.finished) {
            this.loadTask?.setCallback(null)
            return
        }

        // Setting navigated here makes any later onLoadTimeout skip its own navigation.
        this.navigated = true
        val elapsed = System.currentTimeMillis() - this.startTime
        if (elapsed >= this.delayMillis.toLong()) {
            LogUtils.debug(logTag, "onFinishLoad2")
            AdHelper.showMainInterstitial(this) {
                openActivityAndFinish(MainActivity::class.java)
            }
            return
        }

        LogUtils.debug(logTag, "onFinishLoad1")
        // 等待剩余时间，保证欢迎页至少显示 delayMillis
        this.handler.postDelayed({
            AdHelper.showMainInterstitial(this) {
                openActivityAndFinish(MainActivity::class.java)
            }
        }, this.delayMillis - elapsed)
    }

    override fun onAdShow() {
        ScanCallbacks.onAdShow(this)
    }

    override fun onAdClose() {
        ScanCallbacks.onAdClose(this)
    }

    override fun isNightMode(): Boolean = needsPrivacyPolicy()

    private val logTag = "WelcomeActivity"

    override fun onDestroy() {
        super.onDestroy()
        // Removing pending callbacks drops any delayed navigation that onFinishLoad has posted.
        this.handler.removeCallbacksAndMessages(null)
        this.loadTask?.setCallback(null)
        this.loadTask?.cancelScan()
    }

    protected open fun load() {
        this.loading = true
        AppContext.getInstance().init(applicationContext)
        this.checkExternalStorage()
        GlobalScope.launch(Dispatchers.IO) {
            Logger.debugEnabled = false
            OkHttpHelper.getInstance().setAutoSwitchServer(Logger.autoSwitch)
            PhotoEditorLauncher.init(
                applicationContext,
                PhotoEditorConfig()
                    .setMaxSelect(321)
                    .setItemSource(DefaultItemSource())
                    .setSingleSelect(true)
            )
            PhotoScanner.getInstance().startScan()
            AssetCopier.copyMissingAssets()
            OnlineMaterialHelper.materialFlow
        }
        this@BaseWelcomeActivity.loadTask = AsyncMediaScanTask()
        this.loadTask?.setCallback(this@BaseWelcomeActivity)
        this.loadTask?.execute()
        // startTime is the base both callbacks use to measure elapsed time.
        this.startTime = System.currentTimeMillis()
        PathUtils.init()
        if (!AdHelper.isAdReady()) {
            AdHelper.initAds(applicationContext)
        }
    }

    abstract fun needsPrivacyPolicy(): Boolean

    /**
     * Any exception while resolving the external directory is printed, and the directory fields
     * keep their earlier values.
     */
    protected open fun checkExternalStorage() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val externalDir: String = FileUtils.getExternalDir()
                FilterDownloadHelper.externalDir = externalDir
                DirectoryConfig.externalDir = externalDir
                PathConstants.initCategory(applicationContext, "Download")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
