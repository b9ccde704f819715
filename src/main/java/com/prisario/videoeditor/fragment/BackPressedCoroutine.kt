/*
 * Sends a back press to the activity hosting the given clip sticker fragment.
 */
package com.prisario.videoeditor.fragment

fun backPressedCoroutine(fragment: EditClipStickerFragment) {
    fragment.baseActivity.onBackPressed()
}
