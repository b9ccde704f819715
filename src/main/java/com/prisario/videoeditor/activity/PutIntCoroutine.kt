/*
 * Writes one integer into the app's Preferences DataStore under the given key name, run as a
 * suspend lambda that takes a coroutine scope.
 */
package com.prisario.videoeditor.activity

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.edit

import com.prisario.videoeditor.utils.SharedPreferencesUtil

import kotlinx.coroutines.CoroutineScope

internal class PutIntCoroutine(private val key: String, private val value: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dataStore = SharedPreferencesUtil.dataStore()
        dataStore.edit {
            // This replaces any value already stored for the key, and DataStore applies the edit
            // as one transaction.
            it[intPreferencesKey(key)] = value
        }
    }
}
