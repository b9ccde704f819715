/*
 * The same back step as subTitleBackPress: it calls onBackPressed on the fragment's base activity.
 */
package com.prisario.videoeditor.fragment

internal fun subTitleSaveBack(fragment: EditClipSubTitleFragment) {
    fragment.baseActivity.onBackPressed()
}
