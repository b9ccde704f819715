package com.prisario.videoeditor.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles
import java.lang.reflect.Type

/**
 * The particle groups of particle_data.json: each group name ("data" object key) with its
 * particles, in the file's order.
 */
class ParticleDataInfo(val data: LinkedHashMap<String, List<GlobalParticles>>) {

    companion object {
        /**
         * The TypeToken keeps the generic types, so Gson builds a LinkedHashMap that keeps the
         * file's group order and GlobalParticles elements.
         */
        private val typeToken = object : TypeToken<LinkedHashMap<String, List<GlobalParticles>>>() {
        }.type

        @JvmStatic
        fun deserialize(
            element: JsonElement?,
            type: Type?,
            context: JsonDeserializationContext
        ): ParticleDataInfo {
            // A missing element or "data" key gives an empty map rather than an error.
            val groups = element?.asJsonObject?.get("data")
            // The elements are read as nullable so the skipped entries can be filtered out below.
            val map = groups?.let { context.deserialize<LinkedHashMap<String, List<GlobalParticles?>>>(it, typeToken) }
            val data = LinkedHashMap<String, List<GlobalParticles>>()
            // Entries the particle adapter skips (too new a version) come back as null and are left out.
            map?.forEach { (name, particles) -> data[name] = particles.filterNotNull() }
            return ParticleDataInfo(data)
        }
    }
}
