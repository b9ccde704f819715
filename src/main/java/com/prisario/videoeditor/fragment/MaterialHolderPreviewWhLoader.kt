/*
 * Wraps a material holder as a suspend function that returns the size pair BitmapUtils.imageSize
 * reports for the holder's download URL.
 */
package com.prisario.videoeditor.fragment

import android.util.Pair

import com.prisario.mediasdk.common.utils.BitmapUtils

import kotlinx.coroutines.CoroutineScope

internal class MaterialHolderPreviewWhLoader(private val holder: SelectMaterialFragment.MaterialHolder) :
    suspend (CoroutineScope) -> Pair<Int, Int> {
    override suspend fun invoke(scope: CoroutineScope): Pair<Int, Int> = BitmapUtils.imageSize(holder.downloadUrl)
}
