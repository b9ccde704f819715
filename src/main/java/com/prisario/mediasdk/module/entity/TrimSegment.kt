package com.prisario.mediasdk.module.entity

/**
 * One piece a cut or trim keeps: the file it is written to (null when the piece has no file of its
 * own yet) and its length in ms.
 */
class TrimSegment(val path: String?, val duration: Int) {
    /**
     * For a piece that has no file yet; path stays null.
     */
    constructor(duration: Int) : this(null, duration)
}
