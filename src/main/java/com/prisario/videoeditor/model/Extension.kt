/*
 * Adds a dp-to-pixel conversion based on the system display metrics, and a suspending repository
 * step that places a media entity at a given position by putting a copy at the end, swapping it
 * into place and then removing the last item.
 */
package com.prisario.videoeditor.model

import android.content.res.Resources
import android.util.TypedValue
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.MediaEntity
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The Float is truncated before converting, so 1.9f is treated as 1 dp.
 */
fun Float.dpToPx(): Int {
    return this.toInt().dpToPxInt()
}

fun Int.dpToPxInt(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

}
suspend fun MediaDataRepository.replacePhoto(position: Int,entity:MediaEntity){
    val oriIndex = indexOfMediaEntity(entity)
    if (oriIndex > -1){
        copyMediaItemToPosition(oriIndex,this.dataOperate!!.size)
    }else{
        suspendCoroutine { cont->
            addMediaItemWhole(entity, false){
                cont.resume(Unit)
            }
        }
    }
    swapPhoto(position,this.dataOperate!!.size -1,entity.isImage)
    remove(this.dataOperate!!.size -1)
}
