/*
 * Removes the holder's theme name from the activity's favorites; a null theme throws.
 */
package com.prisario.videoeditor.activity

class FavoriteToggleLambda(
    private val activity: ThemePreviewActivity,
    private val holder: ThemePreviewActivity.MediaViewHolder.ThemeHolder,
) {
    suspend operator fun invoke() {
        activity.favoritePreference.removeFavorite(holder.theme!!.name)
    }
}
