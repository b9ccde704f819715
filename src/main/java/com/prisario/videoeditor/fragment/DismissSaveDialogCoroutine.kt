/*
 * Closes the given save dialog, then sends a back press to the fragment's host activity.
 */
package com.prisario.videoeditor.fragment

import androidx.appcompat.app.AlertDialog

fun dismissSaveDialogCoroutine(it: AlertDialog, fragment: EditClipStickerFragment) {
    it.dismiss()
    fragment.baseActivity.onBackPressed()
}
