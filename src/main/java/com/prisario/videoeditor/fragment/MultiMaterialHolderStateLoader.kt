/*
 * Adapts a multi-material holder into a suspend function returning FilterDownloadHelper.state for
 * its material id, preview URL and download URL.
 */
package com.prisario.videoeditor.fragment

import app.coroutine.FilterDownloadHelper

import kotlinx.coroutines.CoroutineScope

internal class MultiMaterialHolderStateLoader(private val holder: SelectMaterialFragment.MultiMaterialHolder) :
    suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int = FilterDownloadHelper.state(
        holder.materialId,
        holder.previewUrl,
        holder.downloadUrl
    )
}
