package com.prisario.videoeditor.activity

/**
 * A screen that picks media from the grids and wants to know when the media store behind them
 * changed (e.g. after the media permission was given).
 */
interface MediaItemPicker {
    /**
     * Called once the media store behind the grids has changed.
     */
    fun onDataChanged()
}
