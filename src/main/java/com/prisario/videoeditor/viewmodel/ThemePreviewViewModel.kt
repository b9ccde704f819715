/*
 * Holds the state of a theme preview screen and loads the themes it shows into a LiveData list.
 * The screen sets the filter, theme ids, index and random flag, then calls loadList or loadThemes.
 * Loading waits for the first value of the combined theme flow, then picks a source by filter:
 * favourites, downloaded themes, the given ids, or otherwise the category of that name. Results
 * are posted from background dispatchers to slideshows, which getThemes exposes. In random mode
 * the category branch also advances an index stored per category in shared preferences.
 */
package com.prisario.videoeditor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.DownloadDataHelper
import app.coroutine.FilterDownloadHelper
import app.download.SlideshowThemeFactory
import app.download.ThemeRepository
import com.prisario.mediasdk.common.utils.FileUtils
import com.prisario.videoeditor.base.MyApplication
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.utils.FavoritePreference
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class ThemePreviewViewModel: ViewModel() {

    /**
     * These three keys are the filter values loadList recognises; any other filter string is
     * treated as a category name.
     */
    companion object {
        val favoriteKey = "favorite"
        val downloadedKey = "had_download"
        val inputKey = "input"

        /** The list filter of a preview opened with the theme names it shows. */
        fun getListType() = inputKey

        /** The list filter of the downloaded-themes screen's preview. */
        fun previewKey() = downloadedKey

        /** The list filter of the favourites screen's preview. */
        fun getPreviewKey() = favoriteKey
    }

    // Advances the stored random index, wrapping to 0 once it passes the list end
    private fun getNextIndex(index: Int, size: Int): Int {
        // Below 9 the index moves in steps of two, and 8 jumps back to 1, so 0, 2, 4, 6 and 8 come
        // before 1; from 9 on it steps by one. For example, 3 with size 20 gives 5, 8 gives 1, and
        // 4 with size 5 gives 6, which wraps to 0.
        val nextIndex = when {
            index < 9 -> if (index == 8) 1 else index + 2
            else -> index + 1
        }
        return if (nextIndex >= size) 0 else nextIndex
    }

    /**
     * The screen sets this value; loadList overwrites it only in random category mode.
     */
    private var currentIndex = 0
    private var isRandom = false
    /**
     * The default "hot" matches none of the keys, so it loads the category of that name.
     */
    private var filter = "hot"
    private var themeIds: List<String> = emptyList()
    
    val slideshows = MutableLiveData<List<SlideshowEntity>>(emptyList())


    fun setThemeIds(ids: List<String>) {
        this.themeIds = ids
    }

    fun getThemeIds(): List<String> {
        return this.themeIds
    }

    fun setIndex(index: Int) {
        this.currentIndex = index
    }

    fun getIndex(): Int {
        return this.currentIndex
    }

    fun setRandom(random: Boolean) {
        this.isRandom = random
    }

    fun getIsRandom(): Boolean {
        return this.isRandom
    }

    fun setFilter(filter: String) {
        this.filter = filter
    }

    fun getFilter(): String {
        return this.filter
    }
    
    fun getThemes(): LiveData<List<SlideshowEntity>> = slideshows

    fun loadThemes() = loadList()

    fun getType(): String = getFilter()

    fun setType(type: String) = setFilter(type)

    fun setThemeNames(names: List<String>) = setThemeIds(names)

    /**
     * A random preview (a theme picked for the user, not from a list) goes back to the catalogue
     * of its category; a preview opened from a list goes back to that list.
     */
    fun shouldReturnToAllThemes(): Boolean = isRandom

    fun loadList() {
        viewModelScope.launch {
            // Suspends until the combined theme flow emits once, so the snapshot and factory
            // lookups below run on loaded data.
            DownloadDataHelper.combinedThemeFlow.first()

            when (filter) {
                favoriteKey -> queryFavorite()

                downloadedKey -> queryDownloaded()

                inputKey -> {
                    withContext(Dispatchers.IO) {
                        // Ids missing from the snapshot are dropped, and the rest keep the order
                        // of themeIds; an empty id list posts an empty list.
                        val result = themeIds.mapNotNull { id ->
                            ThemeRepository.getSnapshot().entityMap[id]
                        }
                        slideshows.postValue(result)
                    }
                }

                else -> {
                    val list = SlideshowThemeFactory.getEntitiesByType(
                        ThemeRepository.getCategoryId(filter)
                    )
                    if (isRandom) {
                        // The stored index is kept per filter, so each category has its own
                        // position, and it starts from 0 when nothing is stored yet.
                        currentIndex = SharedPreferencesUtil.getInt("key_theme_random$filter") ?: 0
                        currentIndex = getNextIndex(currentIndex, list.size)
                        SharedPreferencesUtil.putInt("key_theme_random$filter", currentIndex)
                        slideshows.postValue(list)
                    } else {
                        slideshows.postValue(list)
                    }
                }
            }
        }
    }
    
    suspend fun queryDownloaded() {
        withContext(Dispatchers.Default) {
            // A default theme counts as downloaded only when its music file and the extracted
            // folder of its zip both exist on disk.
            val list = SlideshowThemeFactory.getDefaultEntities()
                .filter { slideshowEntity ->
                    FileUtils.exists(slideshowEntity.musicLocalPath) &&
                            FileUtils.exists(FilterDownloadHelper.getExtractPath(slideshowEntity.zipPath))
                }
            
            // postValue is used because this runs off the main thread.
            slideshows.postValue(list)
        }
    }
    
    suspend fun queryFavorite() {
        val favoritePreference = FavoritePreference(MyApplication.getContext())
        withContext(Dispatchers.IO) {
            // Waits for the flow here as well, so the lookup also works when this is called
            // directly rather than through loadList.
            DownloadDataHelper.combinedThemeFlow.first()
            // toSet drops duplicate ids and keeps first-seen order, so each favourite appears
            // once.
            val favorite = favoritePreference.getFavorites().toSet()
            val result = favorite.mapNotNull { id ->
                ThemeRepository.getSnapshot().entityMap[id]
            }
            slideshows.postValue(result)
        }
    }
}
