package com.prisario.videoeditor.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * One downloadable material (a clip or picture): its id, its file and preview paths relative to
 * the server root, and its length in ms (0 for a picture).
 */
class OnlineMaterial(
    val id: String,
    val path: String,
    val previewPath: String,
    val duration: Int,
) {
    companion object {
        fun deserialize(
            element: JsonElement?,
            type: Type?,
            context: JsonDeserializationContext
        ): OnlineMaterial {
            // A missing element fails here with a NullPointerException, and a non-object element
            // fails in asJsonObject.
            val json = element!!.asJsonObject
            // Missing keys give "" and 0, so an entry without an id or path still builds and
            // callers must check for empty strings.
            return OnlineMaterial(
                id = json["id"]?.asString ?: "",
                path = json["path"]?.asString ?: "",
                previewPath = json["previewPath"]?.asString ?: "",
                duration = json["duration"]?.asInt ?: 0,
            )
        }
    }
}
