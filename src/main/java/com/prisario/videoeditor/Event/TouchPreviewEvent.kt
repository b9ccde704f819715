package com.prisario.videoeditor.Event

/**
 * 接触预览
 */
data class TouchPreviewEvent(public val path: String?, public val isPhoto: Boolean)
