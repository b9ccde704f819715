/*
 * Opens TransitionSeriesActivity in "return" mode and turns the returned "result" string into a
 * transition preset by looking it up in TransitionPresets.getPresets().
 */
package com.prisario.videoeditor.activity

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets

open class TransitionSelectContract : ActivityResultContract<Unit, TransitionPresets?>() {
    /**
     * The result code is not checked. A missing intent or a missing "result" extra gives null, and
     * otherwise the value is whatever getPresets() returns for that key.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): TransitionPresets? {
        intent?.let {
            intent.getStringExtra("result")?.let {
                return TransitionPresets.getPresets()[it]
            }
        }

        return null
    }

    override fun createIntent(context: Context, input: Unit): Intent {
        val intent = Intent(context, TransitionSeriesActivity::class.java)
        // The "return" mode is passed to TransitionSeriesActivity, whose reply parseResult reads
        // back.
        intent.putExtra("mode", "return")
        return intent
    }

}
