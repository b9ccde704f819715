/*
 * Launches ParticleActivity with no input. The returned "result" string is used as a key into
 * GlobalParticles.particlesMap, giving null when the intent, the extra or the map entry is
 * missing.
 */
package com.prisario.videoeditor.activity

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles

class ParticleSelectContract : ActivityResultContract<Unit, GlobalParticles?>() {
    override fun parseResult(resultCode: Int, intent: Intent?): GlobalParticles? {
        return intent?.let {
            it.getStringExtra("result")?.let { key ->
                GlobalParticles.particlesMap[key]
            }
        }
    }

    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(context, ParticleActivity::class.java)
    }

}
