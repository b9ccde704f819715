/*
 * Adapts a material holder into a suspend function yielding the size pair BitmapUtils.imageSize
 * returns for its download URL.
 */
package com.prisario.videoeditor.fragment

import android.util.Pair

import com.prisario.mediasdk.common.utils.BitmapUtils

import kotlinx.coroutines.CoroutineScope

internal class MaterialHolderWhLoader(private val holder: SelectMaterialFragment.MaterialHolder) :
    suspend (CoroutineScope) -> Pair<Int, Int> {
    override suspend fun invoke(scope: CoroutineScope): Pair<Int, Int> = BitmapUtils.imageSize(holder.downloadUrl)
}
