/*
 * Wraps a material holder as a suspend function that returns FilterDownloadHelper.state for its
 * material id, preview URL and download URL.
 */
package com.prisario.videoeditor.fragment

import app.coroutine.FilterDownloadHelper

import kotlinx.coroutines.CoroutineScope

internal class MaterialHolderStateLoader(private val holder: SelectMaterialFragment.MaterialHolder) :
    suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int = FilterDownloadHelper.state(
        holder.materialId,
        holder.previewUrl,
        holder.downloadUrl
    )
}
