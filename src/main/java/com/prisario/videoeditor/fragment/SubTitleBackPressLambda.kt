/*
 * Triggers back navigation on the subtitle fragment's base activity.
 */
package com.prisario.videoeditor.fragment

internal fun subTitleBackPress(fragment: EditClipSubTitleFragment) {
    fragment.baseActivity.onBackPressed()
}
