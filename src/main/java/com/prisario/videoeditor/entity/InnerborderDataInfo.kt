/*
 * Holds inner borders grouped by string key and rebuilds them from JSON whose top-level data
 * object maps keys to border lists.
 */
package com.prisario.videoeditor.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.prisario.mediasdk.module.opengl.InnerBorder
import java.lang.reflect.Type

class InnerborderDataInfo(val data: LinkedHashMap<String, List<InnerBorder>>) {

    companion object {
        /**
         * Captures the generic map type so Gson can deserialize the nested lists.
         */
        val typeToken = object : TypeToken<LinkedHashMap<String, List<InnerBorder>>>() {
        }.type

        /**
         * Expects a non-null object with a data member, otherwise the !! or asJsonObject calls
         * throw; null list entries are dropped, so [b1, null] becomes [b1].
         */
        fun deserialize(
            element: JsonElement?,
            type: Type?,
            context: JsonDeserializationContext
        ): InnerborderDataInfo {
            val jsonOnLineEditItemData = element?.asJsonObject!!
            val asJsonObject = jsonOnLineEditItemData["data"].asJsonObject!!
            return InnerborderDataInfo(
                context.deserialize<LinkedHashMap<String, List<InnerBorder>>>(
                    asJsonObject,
                    typeToken
                )!!.mapValues {  
                    entry -> entry.value.filterNotNull()
                } as LinkedHashMap<String, List<InnerBorder>>
            )
        }

    }
}
