/*
 * Wraps a preferences DataStore behind blocking typed getters and setters, Gson helpers for lists
 * and objects, and int flows for the picker settings. Every getter builds a typed key from the
 * string name and goes through read, and every setter goes through write, so both block the
 * calling thread until the store answers. A null value passed to a setter removes the key, and the
 * getters then fall back to their defaults. The flows read the same store, so a put through any
 * setter reaches every collector of that key.
 */
package com.prisario.videoeditor.utils

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prisario.videoeditor.base.MyApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import java.lang.reflect.Type

/**
 * The app's key-value settings. Every value lives in one preferences DataStore (PreferenceStores.kt),
 * which took over the SharedPreferences file of the same name; the plain getters and setters read and
 * write it synchronously, the flows follow its changes. Lists and objects are stored as Gson JSON.
 */
object SharedPreferencesUtil {
    /**
     * Only handed out through getPrefsFileName; the reads and writes here never use it.
     */
    private const val PREFS_FILE_NAME = "video_editor_prefs"
    private const val KEY_SHOW_TYPE = "media_show_type"
    private const val KEY_SCALE_TYPE = "media_scale_type"
    private const val KEY_SPAN_COUNT = "media_span_count"
    private const val KEY_STICKER_TAB = "sticker_tab_index"
    private const val DEFAULT_SPAN_COUNT = 4
    /**
     * One Gson instance shared by the list and object helpers and by callers of getGson.
     */
    private val gson = Gson()

    @JvmStatic
    fun getPrefsFileName(): String = PREFS_FILE_NAME

    @JvmStatic
    fun getGson(): Gson = gson

    @JvmStatic
    fun dataStore(): DataStore<Preferences> = MyApplication.instance.dataStore

    /**
     * Blocks until the store's current snapshot arrives and returns null when the key is absent,
     * which the def overloads turn into their default.
     */
    private fun <T> read(key: Preferences.Key<T>): T? = runBlocking { dataStore().data.first()[key] }

    private fun <T> write(key: Preferences.Key<T>, value: T?) {
        runBlocking {
            // A null value removes the key inside the same edit transaction, so the next read
            // returns null and the getter falls back to its def.
            dataStore().edit { if (value == null) it.remove(key) else it[key] = value }
        }
    }

    /**
     * The flow starts with the stored value, or def when the key is absent. distinctUntilChanged
     * drops the snapshots from edits to other keys, because they leave this int unchanged.
     */
    private fun intFlow(key: String, def: Int): Flow<Int> =
        dataStore().data.map { it[intPreferencesKey(key)] ?: def }.distinctUntilChanged()

    @JvmStatic
    fun getInt(key: String): Int? = read(intPreferencesKey(key))

    @JvmStatic
    fun getInt(key: String, def: Int): Int = getInt(key) ?: def

    @JvmStatic
    fun putInt(key: String, value: Int) = write(intPreferencesKey(key), value)

    @JvmStatic
    fun getLong(key: String, def: Long): Long = read(longPreferencesKey(key)) ?: def

    @JvmStatic
    fun putLong(key: String, value: Long) = write(longPreferencesKey(key), value)

    @JvmStatic
    fun getBoolean(key: String): Boolean? = read(booleanPreferencesKey(key))

    @JvmStatic
    fun getBoolean(key: String, def: Boolean): Boolean = getBoolean(key) ?: def

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = write(booleanPreferencesKey(key), value)

    @JvmStatic
    fun getFloat(key: String, def: Float): Float = read(floatPreferencesKey(key)) ?: def

    @JvmStatic
    fun putFloat(key: String, value: Float) = write(floatPreferencesKey(key), value)

    @JvmStatic
    fun getString(key: String): String? = read(stringPreferencesKey(key))

    @JvmStatic
    fun getString(key: String, def: String?): String? = getString(key) ?: def

    @JvmStatic
    fun getStringValue(key: String, def: String?): String? = getString(key, def)

    @JvmStatic
    fun putString(key: String, value: String?) = write(stringPreferencesKey(key), value)

    @JvmStatic
    fun saveString(key: String, value: String?) = putString(key, value)

    /** Returns null when nothing is stored under the key or the JSON does not parse. */
    @JvmStatic
    fun <T> getList(key: String, cls: Class<T>): MutableList<T>? =
        getObjectList(key, TypeToken.getParameterized(MutableList::class.java, cls).type)

    @JvmStatic
    fun <T> getObjectList(key: String, cls: Class<T>): MutableList<T>? = getList(key, cls)

    /**
     * Takes a full parameterized type, such as the list type that getList builds. It returns null
     * when no string is stored under the key.
     */
    @JvmStatic
    fun <T> getObjectList(key: String, type: Type): MutableList<T>? {
        val json = getString(key) ?: return null
        return try {
            gson.fromJson<MutableList<T>>(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * A null list removes the key through putString and write instead of storing the text "null".
     */
    @JvmStatic
    fun putList(key: String, list: List<*>?) = putString(key, if (list == null) null else gson.toJson(list))

    @JvmStatic
    fun putObjectList(key: String, list: List<*>?) = putList(key, list)

    @JvmStatic
    fun saveBgInfo(key: String, info: Any?) = putString(key, if (info == null) null else gson.toJson(info))

    /** Cached media durations in ms per file path; 0 means not cached. */
    @JvmStatic
    fun getDuration(path: String?): Long = getLong("duration_$path", 0L)

    /**
     * The key is the path appended to "duration_", e.g. "/a.mp4" becomes "duration_/a.mp4". A null
     * path becomes "duration_null", which every null path shares.
     */
    @JvmStatic
    fun putDuration(path: String?, duration: Long) = putLong("duration_$path", duration)

    @JvmStatic
    fun getMusicDuration(path: String?): Long = getDuration(path)

    @JvmStatic
    fun putMusicDuration(path: String?, duration: Long) = putDuration(path, duration)

    /**
     * The id is appended without a separator, e.g. id "p1" gives "project_renamedp1", and a null
     * id gives "project_renamednull".
     */
    @JvmStatic
    fun setProjectRenamed(projectId: String?, renamed: Boolean) = putBoolean("project_renamed$projectId", renamed)

    @JvmStatic
    fun setRandomMusic(projectId: String?, random: Boolean) = putBoolean("random_music$projectId", random)

    @JvmStatic
    fun getStickerTabIndex(): Int = getInt(KEY_STICKER_TAB, 0)

    @JvmStatic
    fun saveTabPosition(position: Int) = putInt(KEY_STICKER_TAB, position)

    /** The picker's show type (MediaShowType value) as it is now. */
    @JvmStatic
    fun getShowTypePref(): StateFlow<Int> = MutableStateFlow(getInt(KEY_SHOW_TYPE, 0))

    /**
     * Unlike getShowTypePref, which holds one snapshot, this flow follows later changes. It emits
     * 0 while nothing is stored.
     */
    @JvmStatic
    fun showTypeFlow(): Flow<Int> = intFlow(KEY_SHOW_TYPE, 0)

    @JvmStatic
    fun scaleTypeFlow(): Flow<Int> = intFlow(KEY_SCALE_TYPE, 0)

    @JvmStatic
    fun getScaleTypeFlow(): Flow<Int> = scaleTypeFlow()

    @JvmStatic
    fun flowOfScaleType(): Flow<Int> = scaleTypeFlow()

    /**
     * Emits 4 until a span count is stored.
     */
    @JvmStatic
    fun spanCountFlow(): Flow<Int> = intFlow(KEY_SPAN_COUNT, DEFAULT_SPAN_COUNT)

    @JvmStatic
    fun getSpanCountFlow(): Flow<Int> = spanCountFlow()

    @JvmStatic
    fun flowOfSpanCount(): Flow<Int> = spanCountFlow()
}
