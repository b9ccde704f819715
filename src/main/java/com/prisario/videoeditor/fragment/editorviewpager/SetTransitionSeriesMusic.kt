/*
 * Records the chosen transition series in MediaDataRepository and then, depending on the music
 * settings, either stores a preset local track in the shared audio reference or clears that
 * reference. The AtomicReference is written first and then read back, so the value handed to
 * setSingleAudio is the track chosen just before it.
 */
package com.prisario.videoeditor.fragment.editorviewpager

import com.prisario.mediasdk.module.entity.AudioMediaItem
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.MusicEntity
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.MusicLibrary
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

class SetTransitionSeriesMusic(
    private val seriesEntity: TransitionPresets,
    private val audio: AtomicReference<AudioMediaItem?>,
    private val transitionSeriesFragment: TransitionSeriesFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        MediaDataRepository.setCurrentTransitionSeries(seriesEntity)

        // When neither condition holds, the audio reference keeps whatever value it already had.
        if (MediaDataRepository.checkAddMusic() || !AppSettings.isMusicMode()) {
            if (MediaDataRepository.randomMusic && AppConfig.themeType == ThemeEnum.NONE) {
                // indexOf gives -1 for a series missing from the fragment's list, which maps to
                // (-1+5)%5 = 4, and position 7 maps to 12%5 = 2, so the index stays in 0..4 and
                // the list needs at least five entries.
                val list: List<MusicEntity> = MusicLibrary.localEntities

                // one of the first five local tracks, chosen by the series position
                audio.set(
                    list[(transitionSeriesFragment.getItems()
                        .indexOf(seriesEntity) + 5) % 5].toMediaItem()
                )
                MediaDataRepository.setSingleAudio(audio.get()!!)
            } else {
                // Random music is off or a theme is active, so any track picked earlier is
                // dropped.
                audio.set(null)
            }
        }


    }
}
