/*
 * Holds the media pickers' folder list, the open folder's media and the current selection, and
 * publishes them as LiveData. loadMediaData runs one media store scan that every caller shares,
 * then builds the folder list. loadFolder queries the media store for one bucket or for all of
 * them on the IO dispatcher and hands the rows to publish. publish is the only step that sorts,
 * filters by show type, groups by day, cuts each of the three types to its page limit and posts
 * all three triples. Sort, show-type, paging and add calls all go back through publish with
 * allMedia. A content observer reloads the open folder when the media store changes, and onCleared
 * unregisters it.
 */
package com.prisario.videoeditor.model.viewmodel

import android.app.Application
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.entity.MediaSet
import com.prisario.videoeditor.entity.MediaShowType
import com.prisario.videoeditor.entity.MediaSortType
import com.prisario.videoeditor.model.AsyncMediaScanTask
import com.prisario.videoeditor.model.MediaBucketManager
import com.prisario.videoeditor.utils.TimeFormatUtils
import com.prisario.videoeditor.utils.TimeConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.io.File
import kotlin.coroutines.resume

/**
 * The media pickers' shared data: the folder list (MediaStore buckets), the media of the chosen
 * folder grouped by day, and the current selection. The pickers (SelectClipActivity,
 * VideoTrimActivity, SelectPhotoActivity) own it; their fragments and the screens they open share
 * it through ViewModelProvider(owner).
 *
 * Media data is a Triple of (day titles, day -> media of that day, all media in order). Type 0 is
 * all media, 1 photos only and 2 videos only. Load mode 10 lists every folder, 11 one folder.
 */
class LoadMediaViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Guards scanJob and mediaSets, so only one scan starts however many pickers call
     * loadMediaData at once.
     */
    val lock = Any()

    /**
     * Read and written under lock and also volatile; it is non-null only while a scan started by
     * loadMediaData is pending.
     */
    @Volatile
    var scanJob: Job? = null
    /**
     * The current folder load; each loadFolder call cancels it before starting the next one.
     */
    var loadJob: Job? = null
    private var loadSetJob: Job? = null

    /**
     * Java sees the getter as mediaSetList(); the list holds the summary row first, then the
     * folders.
     */
    @get:JvmName("mediaSetList")
    var mediaSets: List<MediaSet>? = null
    /**
     * The folder last passed to loadFolder, or a placeholder that holds only its bucket id when
     * the folder list lacks it.
     */
    var selectedFolder: MediaSet? = null

    /**
     * Java callers write it through updateLoadMode; loadFolder overwrites it with its own mode on
     * every call.
     */
    @set:JvmName("updateLoadMode")
    var loadMode = 10

    /**
     * Chooses which tables loadFolder queries: 1 skips videos, 2 skips images, and any other value
     * queries both.
     */
    private var mediaType = 0
    private var sortType = MediaSortType.SORT_DATE
    private var showType = MediaShowType.GRID
    /**
     * loadMore does nothing while this is false.
     */
    private var loadEnabled = true
    /**
     * Set in loadFolder and cleared only after publish, so paging waits until a folder load has
     * finished.
     */
    private var loading = false

    /** Day key ("yyyy-MM-dd") to the media of that day, after the show type filter. */
    val groupedByDate = LinkedHashMap<String, MutableList<MediaEntity>>()

    /** Day key to the media of that day, of everything the folder holds. */
    val groupedByDateBackup = LinkedHashMap<String, MutableList<MediaEntity>>()

    /**
     * Everything loaded for the open folder, sorted, before any show-type filter or page limit;
     * sort, show-type and paging calls republish from it.
     */
    private var allMedia: List<MediaEntity> = ArrayList()
    /**
     * Items shown per type (0 all, 1 photos, 2 videos); loadMore raises a limit by PAGE_SIZE and a
     * folder load resets them all. For example, with 500 photos the photo triple shows 240, then
     * 480, then all 500.
     */
    private val pageLimits = intArrayOf(PAGE_SIZE, PAGE_SIZE, PAGE_SIZE)
    /**
     * The last triple posted for each type, so getMediaData can answer without an observer.
     */
    private val mediaData = arrayOfNulls<Triple<List<String>, Map<String, List<MediaEntity>>, List<MediaEntity>>>(3)
    private val mediaLiveData = MutableLiveData<Triple<List<String>, Map<String, List<MediaEntity>>, List<MediaEntity>>>()
    private val photoLiveData = MutableLiveData<Triple<List<String>, Map<String, List<MediaEntity>>, List<MediaEntity>>>()
    private val videoLiveData = MutableLiveData<Triple<List<String>, Map<String, List<MediaEntity>>, List<MediaEntity>>>()
    private val setsLiveData = MutableLiveData<List<MediaSet>>()

    /**
     * The selection, in the order the picker gave it; isSelected uses selectPathCache instead of
     * scanning this list.
     */
    private val selectedList = ArrayList<MediaEntity>()
    /**
     * Paths of selectedList, rebuilt each time the selection is taken; entities with a null path
     * are left out, and items count as selected by path, not by identity.
     */
    private val selectPathCache = HashSet<String>()
    private val selectedLiveData = MutableLiveData<List<MediaEntity>>()

    // Changes in the media store (a new photo, a deleted video) reload the open folder.
    private val mediaObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        // Runs on the main thread through the main-looper Handler; a change that comes without a
        // URI is ignored.
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            if (uri != null) {
                viewModelScope.launch(block = UriRefreshAction(uri, this@LoadMediaViewModel))
            }
        }
    }

    init {
        val resolver = application.contentResolver
        // true also reports changes under descendant URIs, such as the URI of a single item.
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaObserver)
        resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mediaObserver)
    }

    override fun onCleared() {
        // Stops the observer from firing for a cleared ViewModel.
        getApplication<Application>().contentResolver.unregisterContentObserver(mediaObserver)
        super.onCleared()
    }

    fun getMediaLiveData(): LiveData<Triple<List<String>, Map<String, List<MediaEntity>>, List<MediaEntity>>> = mediaLiveData

    fun getMediaEvent(): LiveData<Triple<List<String>, Map<String, List<MediaEntity>>, List<MediaEntity>>> = photoLiveData

    fun getVideoLiveData(): LiveData<Triple<List<String>, Map<String, List<MediaEntity>>, List<MediaEntity>>> = videoLiveData

    fun getMediaSetsLiveData(): LiveData<List<MediaSet>> = setsLiveData

    fun getSelectedLiveData(): LiveData<List<MediaEntity>> = selectedLiveData

    /** The last published data of a type; empty until the first load finished. */
    fun getMediaData(type: Int): Triple<List<String>, Map<String, List<MediaEntity>>, List<MediaEntity>> =
        mediaData[type] ?: Triple(ArrayList(), LinkedHashMap(), ArrayList())

    /**
     * Same result as getMediaData; for a type not loaded yet, each call gets a new empty triple.
     */
    fun loadMedia(type: Int) = getMediaData(type)

    fun loadTriple(type: Int) = getMediaData(type)

    fun getMediaSets(): List<MediaSet>? = mediaSets

    fun getLoadMediaJob(): Job? = loadJob

    fun getLoadSetJob(): Job? = loadSetJob

    fun isLoading() = loading

    fun setLoadEnabled(enabled: Boolean) {
        loadEnabled = enabled
    }

    fun setMediaType(type: Int) {
        mediaType = type
    }

    fun getMediaType() = mediaType

    fun loadMode() = loadMode

    fun setLoadMode(mode: Int) {
        loadMode = mode
    }

    fun setLoadType(mode: Int) = setLoadMode(mode)

    fun getSelectMode() = loadMode

    fun getSortType() = sortType

    fun currentSortType() = sortType

    fun setSortType(type: MediaSortType) {
        sortType = type
    }

    fun setShowType(type: MediaShowType) {
        showType = type
    }

    fun setSortAndShowType(sort: MediaSortType, show: MediaShowType) {
        sortType = sort
        showType = show
        // Only stores the options and passes them on; unlike sortMedia and applyShowType, it does
        // not republish.
        MediaBucketManager.getInstance().setDisplayOptions(sort, show)
    }

    /** Sorts the loaded media again and publishes it. */
    fun sortMedia(type: MediaSortType) {
        sortType = type
        publish(allMedia)
    }

    fun applySortType(type: MediaSortType) = sortMedia(type)

    fun reloadWithSort(type: MediaSortType) = sortMedia(type)

    /** Filters the loaded media by the show type (all, images, videos) and publishes it. */
    fun applyShowType(type: MediaShowType) {
        showType = type
        publish(allMedia)
    }

    /**
     * Scans the media store once (the first picker of the process does it) and builds the folder
     * list of the given type: the summary row (bucket -1) first, then the folders.
     */
    suspend fun loadMediaData(type: Int) {
        // Stored so that a later initAllSet call rebuilds in the same type.
        mediaType = type
        // Scans only when the manager has no sets yet; any later caller skips straight to building
        // the list.
        if (MediaBucketManager.getInstance().getAllMediaSets().isEmpty()) {
            synchronized(lock) {
                // Checked under lock, so a concurrent caller that finds a scan already pending
                // only waits for it below.
                if (scanJob == null) {
                    scanJob = viewModelScope.launch(Dispatchers.Default) {
                        // Turns the scan callback into a suspension: the job completes when
                        // onFinish fires, and cancelling the job cancels the scan. The isActive
                        // check keeps onFinish from resuming a continuation that was already
                        // cancelled.
                        suspendCancellableCoroutine<Unit> { continuation ->
                            val task = AsyncMediaScanTask()
                            task.setCallback(object : AsyncMediaScanTask.ScanCallback {
                                override fun onFinish() {
                                    if (continuation.isActive) continuation.resume(Unit)
                                }
                            })
                            task.execute()
                            continuation.invokeOnCancellation { task.cancelScan() }
                        }
                    }
                }
            }
        }
        // A scan that never reports back leaves the list as it is after the wait.
        withTimeoutOrNull(AsyncMediaScanTask.LOAD_TIMEOUT + 1500) { scanJob?.join() }
        synchronized(lock) {
            // Cleared even when the wait timed out, so the next call checks the manager's sets
            // again.
            scanJob = null
            val sets = ArrayList<MediaSet>()
            sets.add(MediaBucketManager.getInstance().buildSummary(type))
            sets.addAll(MediaBucketManager.getInstance().getCurrentMediaSets(type))
            mediaSets = sets
        }
        // postValue, because this runs on a background dispatcher.
        setsLiveData.postValue(mediaSets)
    }

    /** Loads the folder list of a type, then the folder shown first (all media). */
    fun loadMediaSets(type: Int) {
        // Kept in loadSetJob so that selectAllSet can wait for it.
        loadSetJob = viewModelScope.launch(Dispatchers.IO, block = CheckLoadDataAction(this, type))
    }

    /** After the media permission changed: the folder list again, then the open folder. */
    fun reloadAfterPermission(type: Int) {
        loadSetJob = viewModelScope.launch(Dispatchers.IO, block = PermissionReloadAction(this, type))
    }

    /** Builds the folder list again (after the bucket cache was reset) in the current media type. */
    fun initAllSet() {
        loadSetJob = viewModelScope.launch(Dispatchers.IO) { loadMediaData(mediaType) }
    }

    /** Opens the summary row (all media) of a type once the folder list is built. */
    fun selectAllSet(type: Int) {
        // Captured now, so selectAllSet waits only for the set load started before this call.
        val setJob = loadSetJob
        // Runs on viewModelScope's main dispatcher, so loadFolder starts from the main thread.
        viewModelScope.launch {
            setJob?.join()
            mediaType = type
            loadFolder(-1, 10, true)
        }
    }

    fun loadDefaultFolder() {
        // With reset false, the summary folder is kept if it is already open and loaded.
        loadFolder(-1, 10, false)
    }

    /** Loads the folder at an index of the folder list; index 0 is the summary row. */
    fun requestBucketData(index: Int) {
        // An index outside the list, or the summary row, loads all media.
        val set = mediaSets?.getOrNull(index)
        if (set == null || set.bucketId == -1) {
            loadFolder(-1, 10, true)
        } else {
            loadFolder(set.bucketId, 11, true)
        }
    }

    /**
     * Loads the media of one folder (mode 11) or of all folders (mode 10, bucket -1). With
     * [reset] false an already open folder of the same id is not loaded again.
     */
    fun loadFolder(bucketId: Int, mode: Int, reset: Boolean) {
        // Skips only when not resetting, the same bucket is open and something was loaded; an
        // empty folder is always queried again.
        if (!reset && selectedFolder != null && selectedFolder!!.bucketId == bucketId && allMedia.isNotEmpty()) {
            return
        }
        loadMode = mode
        // Falls back to a bare MediaSet holding only the id when the list is not built yet or
        // lacks the bucket.
        selectedFolder = mediaSets?.firstOrNull { it.bucketId == bucketId } ?: MediaSet().also { it.bucketId = bucketId }
        // Cancelling does not stop a query that is already running; the isActive check below keeps
        // the old load from publishing.
        loadJob?.cancel()
        loading = true
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            // No selection for mode 10 or the summary bucket; otherwise bucket 42, for example,
            // gives BUCKET_ID=? with the argument "42".
            val selection = if (mode == 10 || bucketId == -1) null else MediaStore.MediaColumns.BUCKET_ID + "=?"
            val args = if (selection == null) null else arrayOf(bucketId.toString())
            val list = ArrayList<MediaEntity>()
            // Images and videos are queried separately and merged; publish sorts the merged list,
            // so the order of these two calls does not matter.
            if (mediaType != 2) list.addAll(query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, selection, args, true))
            if (mediaType != 1) list.addAll(query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, selection, args, false))
            if (!isActive) return@launch
            // A new folder starts again at one page per type.
            pageLimits.fill(PAGE_SIZE)
            publish(list)
            // Cleared only after publish, so loadMore cannot page a half-loaded folder.
            loading = false
        }
    }

    /** The folder picked in the folder list, in the load mode set before. */
    fun loadMediaSet(bucketId: Int, name: String?) {
        // Uses the stored loadMode, so if it is 10 the load covers all folders whatever the id.
        loadFolder(bucketId, loadMode, true)
    }

    fun loadMedia(bucketId: Int, name: String?) = loadMediaSet(bucketId, name)

    /**
     * Reloads the open folder in full, in the current media type and load mode; does nothing
     * before a folder was opened.
     */
    fun reloadImages() {
        selectedFolder?.let { loadFolder(it.bucketId, loadMode, true) }
    }

    /**
     * The same reload as reloadImages.
     */
    fun reloadVideos() {
        selectedFolder?.let { loadFolder(it.bucketId, loadMode, true) }
    }

    /** Publishes the next page of a type, when more is loaded than shown. */
    fun loadMore(type: Int) {
        // Ignored while paging is switched off or a folder is loading.
        if (!loadEnabled || loading) return
        // Compares what the last triple shows with the full count of the type: 240 shown of 300
        // photos pages on, while 300 of 300 returns.
        val shown = mediaData[type]?.third?.size ?: 0
        if (shown >= countOf(type)) return
        // Only this type's limit grows; the others keep theirs, even though publish rebuilds all
        // three.
        pageLimits[type] += PAGE_SIZE
        publish(allMedia)
    }

    fun loadNextPage(type: Int) = loadMore(type)

    /** A new item (a camera shot, an imported file) goes first in the open folder. */
    fun addMedia(entity: MediaEntity) {
        // The new item goes first and any loaded item with the same path is dropped, so adding
        // twice does not duplicate it. publish then sorts, and because Kotlin's sorts are stable,
        // the new item stays ahead of items that compare equal.
        val list = ArrayList<MediaEntity>(allMedia.size + 1)
        list.add(entity)
        allMedia.filterTo(list) { it.path != entity.path }
        publish(list)
    }

    fun addEntity(entity: MediaEntity) = addMedia(entity)

    /** The loaded item with this path, or a new one made from the file. */
    fun loadMediaEntities(path: String): MediaEntity {
        // A loaded item wins, keeping its media store fields.
        allMedia.firstOrNull { it.path == path }?.let { return it }
        val entity = MediaEntity()
        entity.path = path
        entity.originPath = path
        val file = File(path)
        entity.title = file.name
        // File.length gives 0 for a missing file, so size becomes "0"; dateModify is converted to
        // seconds to match the media store and dayOf.
        entity.size = file.length().toString()
        entity.dateModify = file.lastModified() / 1000
        return entity
    }

    /**
     * The live list itself; selectedMedia returns a copy for callers that keep it.
     */
    fun getSelectedList(): List<MediaEntity> = selectedList

    fun selectedMedia(): List<MediaEntity> = ArrayList(selectedList)

    fun isSelected(entity: MediaEntity) = selectPathCache.contains(entity.path)

    /** Takes the selection the picker holds and tells the grids which items are checked. */
    fun notifySelectedChanged(list: List<MediaEntity>) {
        // Identity check: clearing selectedList before copying from itself would empty it.
        if (list !== selectedList) {
            selectedList.clear()
            selectedList.addAll(list)
        }
        selectPathCache.clear()
        selectedList.mapNotNullTo(selectPathCache) { it.path }
        // Posts a copy so observers do not see later changes to selectedList; postValue lets this
        // run on any thread.
        selectedLiveData.postValue(ArrayList(selectedList))
    }

    /**
     * Rebuilds the path cache from selectedList without notifying observers.
     */
    fun resetSelectPathCache() {
        selectPathCache.clear()
        selectedList.mapNotNullTo(selectPathCache) { it.path }
    }

    /**
     * Counts the whole loaded folder, not the show-type filter; loadMore pages against this count.
     */
    private fun countOf(type: Int) = when (type) {
        1 -> allMedia.count { it.isImage() }
        2 -> allMedia.count { it.isVideo() }
        else -> allMedia.size
    }

    /**
     * Name sorts ascending ignoring case, with a null title treated as empty; size sorts
     * descending, with an unparsable size as 0; any other sort type puts the newest dateModify
     * first.
     */
    private fun sorted(list: List<MediaEntity>): List<MediaEntity> = when (sortType) {
        MediaSortType.SORT_NAME -> list.sortedBy { it.title?.lowercase() ?: "" }
        MediaSortType.SORT_SIZE -> list.sortedByDescending { it.size?.toLongOrNull() ?: 0L }
        else -> list.sortedByDescending { it.dateModify }
    }

    /**
     * Keys keep the order in which days first appear, so groups follow the sorted list and each
     * day's items keep their order.
     */
    private fun group(list: List<MediaEntity>, into: LinkedHashMap<String, MutableList<MediaEntity>>) {
        into.clear()
        for (entity in list) {
            into.getOrPut(dayOf(entity)) { ArrayList() }.add(entity)
        }
    }

    private fun toTriple(list: List<MediaEntity>, limit: Int): Triple<List<String>, Map<String, List<MediaEntity>>, List<MediaEntity>> {
        // Copies the first limit items; 300 items at limit 240 give 240, so the day titles and
        // groups cover only the items shown.
        val shown = if (list.size > limit) list.subList(0, limit).toList() else list
        val groups = LinkedHashMap<String, MutableList<MediaEntity>>()
        group(shown, groups)
        return Triple(ArrayList(groups.keys), groups, shown)
    }

    /**
     * Synchronized because folder loads call it on the IO dispatcher while sort, show-type and
     * paging calls come from the caller's thread; every post uses postValue for the same reason.
     */
    @Synchronized
    private fun publish(list: List<MediaEntity>) {
        val all = sorted(list)
        allMedia = all
        // The backup is grouped before the show-type filter; groupedByDate gets the filtered list.
        group(all, groupedByDateBackup)
        val shown = when (showType) {
            MediaShowType.IMAGE -> all.filter { it.isImage() }
            MediaShowType.VIDEO -> all.filter { it.isVideo() }
            else -> all
        }
        group(shown, groupedByDate)
        // The photo and video triples ignore the show type; only the type 0 triple is filtered by
        // it.
        val photos = toTriple(all.filter { it.isImage() }, pageLimits[1])
        val videos = toTriple(all.filter { it.isVideo() }, pageLimits[2])
        val media = toTriple(shown, pageLimits[0])
        mediaData[0] = media
        mediaData[1] = photos
        mediaData[2] = videos
        mediaLiveData.postValue(media)
        photoLiveData.postValue(photos)
        videoLiveData.postValue(videos)
    }

    private fun query(uri: Uri, projection: Array<String>, selection: String?, args: Array<String>?, isImage: Boolean): List<MediaEntity> {
        val list = ArrayList<MediaEntity>()
        try {
            // Newest first here, though publish sorts again by sortType.
            getApplication<Application>().contentResolver.query(uri, projection, selection, args, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")?.use { cursor ->
                while (cursor.moveToNext()) {
                    val entity = MediaEntity()
                    // Column indices follow the order of the projections taken from
                    // AsyncMediaScanTask: 0 id, 1 path, 2 size, 3 duration, 4 mime type, 5 title,
                    // 6 bucket id, 7 bucket name, 8 to 10 dates, 11 and 12 pixel size, 13 rotation
                    // for images.
                    entity.id = cursor.getInt(0)
                    // Rows without a path are skipped.
                    entity.path = cursor.getString(1) ?: continue
                    entity.originPath = entity.path
                    entity.size = cursor.getString(2) ?: "0"
                    if (isImage) {
                        entity.type = 1
                        // Images get the default duration; originDuration then copies whichever
                        // duration was set.
                        entity.duration = TimeConstants.DEFAULT_IMAGE_DURATION
                        entity.rotation = cursor.getInt(13)
                    } else {
                        entity.type = 2
                        entity.duration = cursor.getLong(3)
                    }
                    entity.originDuration = entity.duration
                    entity.mimeType = cursor.getString(4)
                    entity.title = cursor.getString(5)
                    entity.bucketId = cursor.getInt(6)
                    entity.bucketName = cursor.getString(7)
                    entity.dateTaken = cursor.getLong(8)
                    entity.dateAdd = cursor.getLong(9)
                    entity.dateModify = cursor.getLong(10)
                    entity.width = cursor.getInt(11)
                    entity.height = cursor.getInt(12)
                    list.add(entity)
                }
            }
        } catch (e: Exception) {
            // No permission yet or no media provider: the folder is empty.
            e.printStackTrace()
        }
        return list
    }

    companion object {
        /**
         * Items added to a type's page on each loadMore.
         */
        private const val PAGE_SIZE = 240
        private val IMAGE_PROJECTION = AsyncMediaScanTask.IMAGE_PROJECTION
        private val VIDEO_PROJECTION = AsyncMediaScanTask.VIDEO_PROJECTION

        // Media store dates are seconds; the day keys match TimeFormatUtils.formatTime(ms, "yyyy-MM-dd").
        fun dayOf(entity: MediaEntity): String =
            TimeFormatUtils.formatTime(entity.dateModify * 1000L, "yyyy-MM-dd")
    }
}
