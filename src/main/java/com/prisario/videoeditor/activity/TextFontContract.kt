package com.prisario.videoeditor.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.prisario.photoeditor.entity.FontEntity

/**
 * Opens the font store and hands back the font picked there (its "result" extra), or null when
 * the user backs out.
 */
class TextFontContract : ActivityResultContract<Unit, FontEntity?>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        // The screen is found by this class name string, so moving or renaming TextFontActivity
        // means changing FONT_SCREEN too.
        return Intent().setClassName(context, FONT_SCREEN)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): FontEntity? {
        if (resultCode != Activity.RESULT_OK) return null
        // Null when the "result" extra is missing.
        return intent?.getParcelableExtra("result")
    }

    companion object {
        private const val FONT_SCREEN = "com.prisario.videoeditor.activity.TextFontActivity"
    }
}
