/*
 * Walks the pull-parser events once, keeping the current type's name and list; each music tag is
 * appended to that list. Closing a type clears the list, so only music inside a type is kept.
 */
package com.prisario.videoeditor.utils

import android.util.Xml
import app.download.AppPaths
import com.prisario.videoeditor.entity.MusicEntity
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream

/**
 * Reads the online music list (music_common3.xml): one <type name="..."> element per music type,
 * each holding <music id name path size duration copyright/> entries. The result keeps the types
 * in file order.
 */
object MusicXmlParser {

    fun parse(input: InputStream?): LinkedHashMap<String, List<MusicEntity>>? {
        // Null input gives null, while a document with no types gives an empty map.
        if (input == null) return null
        val result = LinkedHashMap<String, List<MusicEntity>>()
        val parser = Xml.newPullParser()
        parser.setInput(input, "UTF-8")
        var typeName: String? = null
        var entities: MutableList<MusicEntity>? = null
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "type" -> {
                        typeName = parser.getAttributeValue(null, "name")
                        entities = ArrayList()
                        // A type without a name still gets a list, but it is not put in the map,
                        // so its music is dropped; a repeated name replaces the earlier list.
                        if (typeName != null) result[typeName] = entities
                    }
                    "music" -> if (entities != null) {
                        val entity = MusicEntity()
                        // A missing or non-numeric id, size or duration becomes 0.
                        entity.id = parser.getAttributeValue(null, "id")?.toLongOrNull() ?: 0L
                        entity.name = parser.getAttributeValue(null, "name")
                        // A path not starting with "http" gets the base url prefixed; a missing
                        // path stays null.
                        entity.path = parser.getAttributeValue(null, "path")?.let { if (it.startsWith("http")) it else AppPaths.BASE_URL + it }
                        entity.size = parser.getAttributeValue(null, "size")?.toLongOrNull() ?: 0L
                        entity.duration = parser.getAttributeValue(null, "duration")?.toIntOrNull() ?: 0
                        entity.copyRight = parser.getAttributeValue(null, "copyright")
                        entity.typeName = typeName
                        entities.add(entity)
                    }
                }
            } else if (event == XmlPullParser.END_TAG && parser.name == "type") {
                // Music after a closing type and before the next opening one is skipped.
                entities = null
            }
            event = parser.next()
        }
        return result
    }
}
