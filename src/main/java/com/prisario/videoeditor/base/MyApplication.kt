package com.prisario.videoeditor.base

import android.app.Application
import android.content.Context
import app.download.AppPaths
import app.util2.AppHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.prisario.videoeditor.activity.WelcomeActivity
import com.prisario.videoeditor.entity.localRepository.AppDatabase
import locale.LocaleHost
import photo.to.video.music.slideshow.R
import push2.PushConfig
import push2.PushManager

/**
 * The application: holds the process-wide instance that code without a Context reaches through
 * getInstance() / getContext().
 */
class MyApplication : Application() {
    /** Set while the camera app is open for a capture, so returning to the app is not a cold start. */
    @JvmField
    var isTakingPhoto = false

    /** The Room database of drafts, works and stickers (Room.databaseBuilder), opened on first use. */
    fun getDatabase(): AppDatabase = AppDatabase.getInstance(this)

    override fun onCreate() {
        super.onCreate()
        // Set before the other initialisers, so any of them can call getInstance() or
        // getContext(). Reading instance before onCreate throws
        // UninitializedPropertyAccessException.
        instance = this
        AppHolder.getInstance().init(this)
        // The theme lists' covers and the stickers are Fresco drawees.
        Fresco.initialize(this)
        LocaleHost.init(AppLocaleConfig(this))
        // Tapping a notification opens WelcomeActivity. The bundled config and the online copy
        // share the path push/push_config.json.
        PushManager.getInstance().setConfig(
            PushConfig.PushConfigBuilder()
                .setPendingActivityClass(WelcomeActivity::class.java)
                .setSmallIconId(R.mipmap.ic_launcher)
                .setLargeIconId(R.mipmap.ic_launcher)
                .setAssetConfigPath("push/push_config.json")
                .setOnlineConfigUrl(AppPaths.BASE_URL + "push/push_config.json")
                .build()
        )
        // The config is set before this call.
        PushManager.getInstance().init(this)
    }

    companion object {
        /**
         * Java sees this getter as instanceRef(), which leaves the name getInstance() free for the
         * function below. Without it the two JVM signatures would clash.
         */
        @JvmStatic
        @get:JvmName("instanceRef")
        lateinit var instance: MyApplication

        @JvmStatic
        fun getInstance(): MyApplication = instance


        @JvmStatic
        fun getContext(): Context = instance.applicationContext

        @JvmStatic
        fun getApplication(): Application = instance

        fun getApplicationContext(): Context = instance.applicationContext

        /** The app language is applied only once the user has picked one in the settings. */
        @JvmStatic
        fun isLocaleEnabled(application: MyApplication): Boolean =
            application.getSharedPreferences(LOCALE_PREFS, Context.MODE_PRIVATE).contains(KEY_LOCALE)

        /**
         * isLocaleEnabled checks only that KEY_LOCALE exists in this file; the stored value does
         * not matter.
         */
        private const val LOCALE_PREFS = "app_locale"
        private const val KEY_LOCALE = "locale"
    }
}
