package com.prisario.videoeditor.entity

/**
 * Theme config: the themes of each category, categories in file order.
 */
class ThemeDataInfo(val data: LinkedHashMap<String, List<ThemeData>>)
