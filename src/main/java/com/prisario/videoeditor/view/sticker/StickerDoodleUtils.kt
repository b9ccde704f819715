/*
 * Computes the on-screen box a rotated, scaled sticker occupies and stores it, with the sticker's
 * rotation and flip state, in a DoodleItem measured against the preview size.
 */
package com.prisario.videoeditor.view.sticker

import config.AppConfig
import com.prisario.mediasdk.module.entity.DoodleItem
import kotlin.math.cos
import kotlin.math.sin

fun Sticker.fillDoodleItem(doodleItem: DoodleItem, stickerView: StickerView) {
    val center = stickerView.getStickerCenter(this)
    var w1 = this.width
    var h1 = this.height
    w1 = (w1 * this.currentScale).toInt()
    h1 = (h1 * this.currentScale).toInt()
    var angle = this.currentAngle
    if (angle < 0) {
        angle += 360
    }
    // Folds the angle into 0..90 so sin and cos stay non-negative. For example, -30 becomes 330,
    // then 150, then 30.
    var tempAngle = angle % 180
    if (tempAngle > 90) {
        tempAngle = 90 - (tempAngle - 90)
    }
    val sin = sin(Math.toRadians(tempAngle.toDouble()))
    val cos = cos(Math.toRadians(tempAngle.toDouble()))

    //外接矩形的大小
    val rw = w1 * cos + h1 * sin
    // For a 100x50 sticker at 90 degrees, rw is 50 and rh is 100.
    val rh = h1 * cos + w1 * sin

    //外接矩形的左上角
    val rl = center.x - rw / 2
    val rt = center.y - rh / 2
    // Bit 1 marks a horizontal flip and bit 2 a vertical one, so a sticker flipped both ways gives
    // 3.
    var flipState = 0
    if (this.isFlippedHorizontally) flipState += 1
    if (this.isFlippedVertically) flipState += 2
    doodleItem.setFlipState(flipState)
    doodleItem.setRectBound(
        AppConfig.previewWidth,
        AppConfig.previewHeight,
        rl.toFloat(),
        rt.toFloat(),
        rw.toInt(),
        rh.toInt(),
        angle
    )
}
