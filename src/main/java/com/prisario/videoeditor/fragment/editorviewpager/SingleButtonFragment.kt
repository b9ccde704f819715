/*
 * Shows one labelled button whose text and click action both come from an integer type from 1 to
 * 6, each opening a different editor panel or screen through editorActivity. The type is set by
 * the constructor or newInstance and written to the saved state, so setupView can recover it when
 * the fragment is rebuilt with the default of -1.
 */
package com.prisario.videoeditor.fragment.editorviewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.videoeditor.activity.EditorActivity
import com.prisario.videoeditor.databinding.LayoutSingleButtonFragmentBinding
import photo.to.video.music.slideshow.R

/**
 * type uses -1 to mean not yet known; clicking the button throws IllegalArgumentException for any
 * type outside 1 to 6.
 */
class SingleButtonFragment(private var type: Int = -1) : EditorBaseFragment<LayoutSingleButtonFragmentBinding>() {

    companion object {
        fun newInstance(type: Int): SingleButtonFragment {
            return SingleButtonFragment(type)
        }
    }

    override fun setupView(view: View, inflater: LayoutInflater, savedInstanceState: Bundle?) {
        super.setupView(view, inflater, savedInstanceState)

        DebugUtils.log()
        // The saved type is only used when none was passed to the constructor
        savedInstanceState?.let { savedInstance ->
            savedInstance.getInt("type", -1).takeIf { it != -1 }?.let {
                if (type == -1) {
                    type = it
                }
            }
        }

        DebugUtils.log()
        // Labels and click actions share one numbering; for example, type 3 shows the reorder
        // string and calls openReorder.
        binding.buttonLabel.setText(
            when (type) {
                1 -> R.string.subTitle
                2 -> R.string.sticker
                3 -> R.string.editpages_reorder
                4 -> R.string.doodle
                5 -> R.string.add_blank
                6 -> R.string.filter
                else -> 0
            })

        binding.singleButton.setOnClickListener {
            when (type) {
                1 -> editorActivity.showSubtitlePanel(EditorActivity.subtitlePanelType())
                2 -> editorActivity.showStickerPanel()
                3 -> editorActivity.openReorder()
                4 -> editorActivity.openDoodle()
                5 -> editorActivity.openAddBlank()
                6 -> editorActivity.showFilterPanel()
                else -> throw IllegalArgumentException("type unsupported! type=$type")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {

        super.onSaveInstanceState(outState)
        DebugUtils.log()
        // Even -1 is written here; the restore step in setupView ignores that value.
        outState.putInt("type", type)
        DebugUtils.log()
    }

    override fun createBinding(inflater: LayoutInflater): LayoutSingleButtonFragmentBinding {
        return LayoutSingleButtonFragmentBinding.inflate(inflater)
    }


}
