package com.prisario.mediasdk.module.opengl.theme

/**
 * The opening and ending credits of a downloadable theme: where each PAG file is requested from,
 * where it is saved, and the download size of both.
 */
class OpenCreditsType(
    var openRequestPath: String?,
    var endRequestPath: String?,
    var openSavePath: String?,
    var endSavePath: String?,
    var totalSize: Long
)
