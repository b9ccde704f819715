/*
 * Room query result that pairs an audio item with the duration interval row whose PARENT_ID equals
 * its AUDIO_ID.
 */
package com.prisario.videoeditor.entity

import androidx.room.Embedded
import androidx.room.Relation
import com.prisario.videoeditor.entity.localRepository.AudioMediaItemData
import com.prisario.videoeditor.entity.localRepository.DurationIntervalData

data class AudioMediaItemDataExtra(
    @Embedded
    val audioMediaItemData: AudioMediaItemData,
    @Relation(
        parentColumn = "AUDIO_ID",
        entityColumn = "PARENT_ID"
    )
    val mDurationIntervalData: DurationIntervalData
) {
    /**
     * Writes the related interval into the embedded item and returns that same mutated instance,
     * not a copy.
     */
    fun getFinalAudioMediaItemData(): AudioMediaItemData {
        audioMediaItemData.durationInterval = mDurationIntervalData
        return audioMediaItemData
    }
}
