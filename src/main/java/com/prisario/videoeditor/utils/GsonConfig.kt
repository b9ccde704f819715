/*
 * Builds one shared Gson instance whose custom deserializers turn downloaded material JSON into
 * SDK effect objects. Three private adapters read particle, inner-border and transition-preset
 * entries. While parsing, they create or update entries in the global maps returned by
 * GlobalParticles.all(), TransitionPresets.all() and TransitionType.all(), so parsing a list
 * changes state that the rest of the app sees. Four entity types hand parsing to their own
 * deserialize functions. An adapter drops an entry by returning null, and Gson puts null in place
 * of that element.
 */
package com.prisario.videoeditor.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.prisario.mediasdk.module.opengl.InnerBorder
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles
import com.prisario.mediasdk.module.opengl.particle.PAGNoBgParticle
import com.prisario.mediasdk.module.opengl.particle.PAGOneBgParticle
import com.prisario.mediasdk.module.opengl.transition.PAGDownloadFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import com.prisario.mediasdk.module.opengl.transition.TransitionType
import com.prisario.videoeditor.entity.InnerborderDataInfo
import com.prisario.videoeditor.entity.OnlineMaterial
import com.prisario.videoeditor.entity.ParticleDataInfo
import com.prisario.videoeditor.entity.TransitionDataInfo
import app.download.AppPaths
import app.coroutine.FilterDownloadHelper
import java.lang.reflect.Type

object GsonConfig {

    /**
     * JSON for these types must be parsed through this instance for the adapters to run and the
     * registries to be updated. The lambdas assert the context with !! and pass it to each
     * entity's own deserialize function.
     */
    @JvmField
    var gson: Gson = GsonBuilder().registerTypeAdapter(
        GlobalParticles::class.java,
        GlobalParticlesAdapter()
    )
        .registerTypeAdapter(InnerBorder::class.java, InnerBorderAdapter())
        .registerTypeAdapter(TransitionPresets::class.java, TransitionPresetsAdapter())
        .registerTypeAdapter(TransitionDataInfo::class.java, JsonDeserializer<TransitionDataInfo> { json, typeOfT, context ->
            TransitionDataInfo.deserialize(json, typeOfT, context!!)
        }).registerTypeAdapter(ParticleDataInfo::class.java, JsonDeserializer<ParticleDataInfo> { json, typeOfT, context ->
            ParticleDataInfo.deserialize(json, typeOfT, context!!)
        }).registerTypeAdapter(InnerborderDataInfo::class.java, JsonDeserializer<InnerborderDataInfo> { json, typeOfT, context ->
            InnerborderDataInfo.deserialize(json, typeOfT, context!!)
        }).registerTypeAdapter(OnlineMaterial::class.java, JsonDeserializer<OnlineMaterial> { json, type, context ->
            OnlineMaterial.deserialize(json, type, context!!)
        }).create()

    /**
     * Merges a particle entry into GlobalParticles.all() by name. An unknown name creates and
     * registers a new online particle, while a known one has only the fields present in the JSON
     * overwritten.
     */
    private class GlobalParticlesAdapter : JsonDeserializer<GlobalParticles> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): GlobalParticles? {
            val jsonObject = json as JsonObject
            // Entries with a version above 321 are ignored
            val version = context.deserialize<Int>(jsonObject["version"], Int::class.java) ?: 0
            if (version > 321) {
                return null
            }
            val name = context.deserialize<String>(jsonObject["name"], String::class.java)
            val path = context.deserialize<String>(jsonObject["path"], String::class.java)
            val offPath = context.deserialize<String>(jsonObject["icon"], String::class.java)
            // A missing "type" becomes -1, so a new entry gets PAGOneBgParticle (any value but 0
            // does), while an existing entry keeps its class because the when below only reacts to
            // 0 or 1.
            val type = context.deserialize<Int>(jsonObject["type"], Int::class.java) ?: -1
            val isVip = context.deserialize<Boolean>(jsonObject["vip"], Boolean::class.java)
            var particles = GlobalParticles.all()[name]
            if (particles == null) {
                val mClass =
                    if (type == 0) PAGNoBgParticle::class.java else PAGOneBgParticle::class.java
                // A new entry needs name, path and icon, or !! throws NullPointerException.
                particles = GlobalParticles(name!!, 0, true, path!!, offPath!!, 0, mClass)
                // For new entries the icon path is built from "icon", as for existing entries
                // below. For example, icon "a.png" gives downloadDir + "/a.png".
                particles.onlineIconPath = FilterDownloadHelper.downloadDir + "/" + offPath
                particles.isOnline = true
                // Once registered, a later entry with the same name takes the update branch
                // instead of creating a second object.
                GlobalParticles.all()[name] = particles
            } else {
                if (path != null) {
                    particles.offsetPath = path
                }
                if (offPath != null) {
                    particles.onlineIconOffset = offPath
                    particles.onlineIconPath = FilterDownloadHelper.downloadDir + "/" + offPath
                }

                when (type) {
                    0 -> particles.transitionClass = PAGNoBgParticle::class.java
                    1 -> particles.transitionClass = PAGOneBgParticle::class.java
                }
            }
            return particles
        }
    }

    /**
     * Builds a fresh InnerBorder for each entry without consulting any registry. Only type 0 gets
     * InnerBorder.defaultSet(); any other or missing type gets an empty set, and "id" and "prefix"
     * must be present or !! throws.
     */
    private class InnerBorderAdapter : JsonDeserializer<InnerBorder> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): InnerBorder? {
            val jsonObject = json as JsonObject
            // Entries with a version above 321 are ignored
            val version = context.deserialize<Int>(jsonObject["version"], Int::class.java) ?: 0
            if (version > 321) {
                return null
            }
            val type = context.deserialize<Int>(jsonObject["type"], Int::class.java)
            val effectSet = if (type == 0) {
                InnerBorder.defaultSet()
            } else setOf()
            return InnerBorder(
                context.deserialize<Int>(
                    jsonObject["id"],
                    Int::class.java
                )!!,
                effectSet,
                1,
                context.deserialize<String>(jsonObject["prefix"], String::class.java)!!,
                "/innerborder"
            )
        }
    }

    /**
     * Resolves a transition preset by name in TransitionPresets.all(), either from a list of
     * transition names or from the single TransitionType of the same name, then creates or updates
     * the registered preset.
     */
    private class TransitionPresetsAdapter : JsonDeserializer<TransitionPresets> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): TransitionPresets? {
            val jsonObject = json as JsonObject
            // Entries with a version above 321 are ignored
            val version = context.deserialize<Int>(jsonObject["version"], Int::class.java) ?: 0
            if (version > 321) {
                return null
            }
            val name = context.deserialize<String>(jsonObject["name"], String::class.java)
            var preset = TransitionPresets.all()[name]
            // Presets listing several transitions, or already loaded ones, are read from "array"
            if (jsonObject.has("array") || preset != null && preset.isLoaded()) {
                // Because && binds tighter than ||, a loaded preset with no "array" key still
                // comes here; array is then null, which is why the update branch checks it before
                // replacing types.
                val array =
                    context.deserialize<Array<String>>(jsonObject["array"], Array<String>::class.java)
                if (preset == null) {
                    // Names missing from TransitionType.all() become null elements in the types
                    // array. The resource is joined onto the download directory, so "t.zip" gives
                    // downloadDir + "/t.zip".
                    preset = TransitionPresets(
                        name!!,
                        0,
                        0,
                        0,
                        array.map { i ->
                            TransitionType.all()[i]
                        }.toTypedArray(),
                        FilterDownloadHelper.downloadDir + "/" + context.deserialize<String?>(
                            jsonObject["resource"],
                            String::class.java
                        ).toString()
                    )
                    TransitionPresets.all()[name] = preset
                } else {
                    if (array != null) {
                        array.map {
                            TransitionType.all()[it]
                        }.toTypedArray().also { i ->
                            preset.setTypes(i)
                        }
                    }
                    // The resource path is replaced only when the entry carries one, so a partial
                    // update keeps the earlier value.
                    context.deserialize<String?>(
                        jsonObject["resource"],
                        String::class.java
                    )?.let { preset.resource = FilterDownloadHelper.downloadDir + "/" + it }
                }
            } else {
                // In this branch the preset name is also the key into TransitionType.all().
                val path = context.deserialize<String>(jsonObject["path"], String::class.java)
                val type = context.deserialize<Int>(jsonObject["type"], Int::class.java) ?: -1
                val sortName = context.deserialize<String>(jsonObject["sortName"], String::class.java)
                val resource = context.deserialize<String?>(
                    jsonObject["resource"],
                    String::class.java
                )?.let { FilterDownloadHelper.downloadDir + "/" + it }
                var presetType = TransitionType.all()[name]
                if (presetType == null) {
                    // TransitionType is an enum: a type this build does not know is skipped.
                    return preset
                } else {
                    // A present "path" rewrites requestPath on the registered TransitionType
                    // object itself, so anything holding that object sees the change; "pag/x"
                    // gives AppPaths.basePath + "/pag/x".
                    if (path != null) {
                        presetType.requestPath = AppPaths.basePath + "/" + path
                    }
                }
                // A new preset is built from the type alone, so "resource" applies only when
                // updating an existing preset.
                if (preset == null) {
                    preset = TransitionPresets(presetType)
                    TransitionPresets.all()[name] = preset
                } else {
                    // Updating replaces the whole types list with just this one type.
                    preset.setTypes(arrayOf(presetType))
                    if (resource != null) {
                        preset.resource = resource
                    }
                }
            }
            return preset
        }

    }
}
