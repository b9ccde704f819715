/*
 * Refreshes the clip screen after a select-all. It warns about memory and the photo limit, shows
 * the list when it has real items, and loads the bottom adapter. It then syncs the selection
 * count, notifies the work listener and redraws.
 */
package com.prisario.videoeditor.activity

import android.view.View
import app.util2.ToastUtils
import com.prisario.videoeditor.entity.MediaDataRepository
import photo.to.video.music.slideshow.R

internal fun SelectClipActivity.refreshSelectAll() {
    // warn when a large selection may run out of memory
    if (MediaDataRepository.getDataOperate()!!.size > 60) {
        // For mediaType 2, large selections skip the memory warning.
        if (mediaType != 2) {
            ToastUtils.showLongRes(this, R.string.out_of_memory)
        }
    }
    // Only entries between the header and footer count, so with size 5, one header and one footer,
    // 3 items remain and the list is shown.
    if (MediaDataRepository.getDataOperate()!!.size - getHeaderCount() - getFooterCount() > 0) {
        binding.apply {
            dragTip.visibility = View.VISIBLE
            addClipTip.visibility = View.INVISIBLE
            recycler.visibility = View.VISIBLE
        }
    }
    if (getHeaderCount() > 0 || getFooterCount() > 0) {
        // Trims header and footer entries: size 10, header 1, footer 2 gives subList(1, 8), which
        // is 7 items.
        bottomAdapter!!.setItems(MediaDataRepository.getDataOperate()!!.subList(getHeaderCount(), MediaDataRepository.getDataOperate()!!.size - getFooterCount()))
    } else {
        bottomAdapter!!.setItems(MediaDataRepository.getDataOperate())
    }
    updateSelectCount(
        bottomAdapter!!.getSelectedIndex(),
        bottomAdapter!!.getSelectedCount()
    )
    workListener!!.apply {
        onEditStart()
        onHide()
    }

    refreshUi()

    // Fires only at exactly 200 entries, not above.
    if (MediaDataRepository.getDataOperate()!!.size == 200) {
        ToastUtils.showLongRes(this, R.string.not_add_more_photo)
    }
}
