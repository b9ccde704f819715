package com.prisario.videoeditor.fragment.editorviewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.content.Intent
import com.prisario.videoeditor.activity.edit.EditMultiMusicActivity
import com.prisario.videoeditor.databinding.BottomSelectMusicBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.utils.ClickUtils
import com.prisario.videoeditor.utils.TimeFormatUtils
import photo.to.video.music.slideshow.R

/**
 * The editor's music page: without music one button opens the music screen; with music it shows
 * the song and its length, a tap on it changes the song and the action button removes it.
 */
class BottomSelectMusicFragment : EditorBaseFragment<BottomSelectMusicBinding>() {

    override fun createBinding(inflater: LayoutInflater): BottomSelectMusicBinding {
        return BottomSelectMusicBinding.inflate(inflater)
    }

    override fun setupView(view: View, inflater: LayoutInflater, savedInstanceState: Bundle?) {
        super.setupView(view, inflater, savedInstanceState)
        binding.buttonLabel.setText(R.string.vtabs_add_music)
        binding.singleButton.setOnClickListener { openMusic() }
        binding.musicItemLayout.setOnClickListener { openMultiMusic() }
        binding.tvVolume.setOnClickListener { openMusic() }
        binding.btnMusicAction.setOnClickListener {
            MediaDataRepository.removeSingleAudio()
            editorActivity().refreshMusic()
            refreshData()
        }
        refreshData()
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    private fun openMusic() {
        if (ClickUtils.isFastClick()) return
        editorActivity().stopPlayback()
        // The music screen is named the way the editor names its panels; its result rebuilds the
        // editor's audio in EditorActivity.onActivityResult.
        val intent = Intent().setClassName(requireContext(), MUSIC_SCREEN)
        intent.putExtra("open_key", 1)
        baseActivity().startActivityForResult(intent, REQUEST_MUSIC)
    }

    /** The song row opens the timeline where several music segments are placed over the video. */
    private fun openMultiMusic() {
        if (ClickUtils.isFastClick()) return
        editorActivity().stopPlayback()
        val intent = Intent(requireContext(), EditMultiMusicActivity::class.java)
        intent.putExtra("mediaConfig", editorActivity().mediaConfig)
        baseActivity().startActivityForResult(intent, REQUEST_MUSIC)
    }

    /** Shows the project's current song, or the add button when it has none. */
    override fun refreshData() {
        if (!isBindingInitialized()) return
        val audio = MediaDataRepository.getAudioList().firstOrNull()
        if (audio == null) {
            binding.singleButton.visibility = View.VISIBLE
            binding.musicGroup.visibility = View.GONE
        } else {
            binding.singleButton.visibility = View.GONE
            binding.musicGroup.visibility = View.VISIBLE
            binding.tvMusicName.text = audio.title ?: java.io.File(audio.path).nameWithoutExtension
            binding.tvMusicDuration.text = TimeFormatUtils.formatDuration(audio.duration)
        }
    }

    companion object {
        private const val REQUEST_MUSIC = 21
        private const val MUSIC_SCREEN = "com.prisario.videoeditor.activity.edit.EditMusicActivity"
    }
}
