/*
 * Saves the favourite theme names as one comma-joined string in private shared preferences and
 * mirrors them in a StateFlow held in the companion, so all instances share one flow. Each write
 * goes through save, which stores the list and then publishes it; getFavoriteIdsFlow reloads
 * storage before handing the flow out.
 */
package com.prisario.videoeditor.utils

import android.content.Context
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The user's favourite themes, saved by theme name in the order they were added. Every instance
 * reads and writes the same saved list, and the flows hear each change.
 */
class FavoritePreference(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * An absent or empty value splits to [""], which the filter drops, so no favourites gives an
     * empty list; "a,b" gives ["a", "b"].
     */
    private fun load(): List<String> =
        prefs.getString(KEY, "").orEmpty().split(SEPARATOR).filter { it.isNotEmpty() }

    private fun save(list: List<String>) {
        prefs.edit().putString(KEY, list.joinToString(SEPARATOR)).apply()
        ids.value = list
    }

    fun getFavorites(): List<String> = load()

    fun getFavoriteIdsFlow(): StateFlow<List<String>> {
        ids.value = load()
        return ids
    }

    fun addFavorite(name: String) {
        val list = load()
        // A name already saved writes nothing, so each name is kept once, in the order added.
        if (!list.contains(name)) save(list + name)
    }

    fun removeFavorite(name: String) {
        // Removing a name that is not saved stores the same list again.
        save(load() - name)
    }

    fun isFavorite(name: String): Flow<Boolean> =
        getFavoriteIdsFlow().map { it.contains(name) }.distinctUntilChanged()

    suspend fun add(theme: ThemeEnum) = addFavorite(theme.getName())

    suspend fun remove(theme: ThemeEnum) = removeFavorite(theme.getName())

    suspend fun isFavorite(theme: ThemeEnum): Boolean = load().contains(theme.getName())

    private companion object {
        const val PREFS_NAME = "theme_favorite"
        const val KEY = "favorite_ids"
        const val SEPARATOR = ","
        val ids = MutableStateFlow<List<String>>(emptyList())
    }
}
