package com.prisario.videoeditor.fragment.material

import android.os.Bundle
import app.download.DefaultParticleCatalog
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles

/**
 * One category's page of the particle store (ParticleCategoryFragment): the particles of that type.
 */
class TypeParticleFragment : ParticleSystemFragment() {

    override fun getItems(): List<GlobalParticles> {
        return DefaultParticleCatalog.getParticlesOfType(requireArguments().getString(KEY_TYPE)!!)
    }

    companion object {
        private const val KEY_TYPE = "type"

        fun newInstance(type: String): TypeParticleFragment {
            return TypeParticleFragment().apply {
                arguments = Bundle().apply { putString(KEY_TYPE, type) }
            }
        }
    }
}
