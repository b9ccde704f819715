package com.prisario.videoeditor.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import java.lang.reflect.Type

/**
 * The transition groups of transition_data.json: each group name ("data" object key) with its
 * presets, in the file's order.
 */
class TransitionDataInfo(private val data: LinkedHashMap<String, List<TransitionPresets>>) {

    /**
     * Returns the map itself, not a copy.
     */
    fun getData(): LinkedHashMap<String, List<TransitionPresets>> = data

    companion object {
        /**
         * The TypeToken keeps the generic types, so Gson builds a LinkedHashMap with the file's
         * group order and TransitionPresets elements.
         */
        private val typeToken = object : TypeToken<LinkedHashMap<String, List<TransitionPresets>>>() {
        }.type

        @JvmStatic
        fun deserialize(
            element: JsonElement?,
            type: Type?,
            context: JsonDeserializationContext
        ): TransitionDataInfo {
            // A missing element or "data" key gives an empty map rather than an error.
            val groups = element?.asJsonObject?.get("data")
            // The elements are read as nullable so the skipped presets can be filtered out below.
            val map = groups?.let { context.deserialize<LinkedHashMap<String, List<TransitionPresets?>>>(it, typeToken) }
            val data = LinkedHashMap<String, List<TransitionPresets>>()
            // Entries the preset adapter skips come back as null and are left out.
            map?.forEach { (name, presets) -> data[name] = presets.filterNotNull() }
            return TransitionDataInfo(data)
        }
    }
}
