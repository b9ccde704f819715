/*
 * Room query result that pairs a doodle item with the duration interval row whose PARENT_ID equals
 * its DOODLE_ID.
 */
package com.prisario.videoeditor.entity

import androidx.room.Embedded
import androidx.room.Relation
import com.prisario.videoeditor.entity.localRepository.DoodleItemData
import com.prisario.videoeditor.entity.localRepository.DurationIntervalData

data class DoodleItemDataExtra(
    @Embedded
    val doodleItemData: DoodleItemData,
    @Relation(
        parentColumn = "DOODLE_ID",
        entityColumn = "PARENT_ID"
    )
    val mDurationIntervalData: DurationIntervalData
) {
    /**
     * Copies the related interval into the embedded item and returns that same mutated instance.
     */
    fun getFinalDoodleItemData(): DoodleItemData {
        doodleItemData.durationInterval = mDurationIntervalData
        return doodleItemData
    }
}
