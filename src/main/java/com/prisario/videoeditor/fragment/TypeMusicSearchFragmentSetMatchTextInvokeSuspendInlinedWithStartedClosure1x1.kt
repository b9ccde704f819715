/*
 * When invoked, passes the stored match text to the fragment's music adapter, which must be
 * non-null then.
 */
package com.prisario.videoeditor.fragment

class TypeMusicSearchFragmentSetMatchTextInvokeSuspendInlinedWithStartedClosure1x1(
    private val fragment: TypeMusicSearchFragment,
    private val matchText: String
) : () -> Unit {

    override fun invoke() {
        fragment.musicAdapter!!.setMatchText(matchText)
    }
}
