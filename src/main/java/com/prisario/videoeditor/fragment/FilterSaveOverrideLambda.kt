/*
 * Function form of the save step that passes mediaItems to the repository's overideData.
 */
package com.prisario.videoeditor.fragment

import com.prisario.videoeditor.entity.MediaDataRepository

internal fun filterSaveOverride(fragment: EditFilterFragment) {
    MediaDataRepository.getInstance().overideData(fragment.mediaItems)
}
