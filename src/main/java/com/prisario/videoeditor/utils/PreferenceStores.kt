/*
 * Declares two DataStore preference stores as Context extension properties, each created lazily on
 * first access and then reused within the process.
 */
package com.prisario.videoeditor.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// Existing SharedPreferences of the same name are migrated into this store
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = SharedPreferencesUtil.getPrefsFileName(),
    produceMigrations = {
        listOf(SharedPreferencesMigration(it, SharedPreferencesUtil.getPrefsFileName()))
    }
)

/**
 * Separate store under its own file name, with no migration from SharedPreferences.
 */
val Context.Options: DataStore<Preferences> by preferencesDataStore("ijoy_options")
