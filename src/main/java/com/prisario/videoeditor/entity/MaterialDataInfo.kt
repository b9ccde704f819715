/*
 * Holds online materials grouped by string key, in insertion order.
 */
package com.prisario.videoeditor.entity

class MaterialDataInfo(val data: LinkedHashMap<String, List<OnlineMaterial>>)
