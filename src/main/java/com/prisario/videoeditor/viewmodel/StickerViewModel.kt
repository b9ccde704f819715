/*
 * Builds two index-aligned lists for a sticker picker: stickerIcons holds each entry's preview (a
 * drawable or mipmap id, or a file path or URL), and stickerItems holds its content (a Deferred
 * loader, a Pair of a flag and a Deferred, or a sticker group). generateStickerList fills both
 * lists: index 0 is history, index 1 is the gallery, and each library group follows.
 * generateHistoryStickerList overwrites only indexes 0 and 1, so it must run after
 * generateStickerList. Every async and launch uses the caller's coroutine context, so that job
 * owns the loaders.
 */
package com.prisario.videoeditor.viewmodel

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.download.DownloadDataHelper
import com.prisario.mediasdk.common.utils.FileUtils
import com.prisario.photoeditor.entity.ResourceBean
import com.prisario.videoeditor.entity.localRepository.StickerGalleryData
import com.prisario.videoeditor.fragment.HistoryStickerFragment
import com.prisario.videoeditor.model.StickerLibrary
import com.prisario.videoeditor.utils.SqliteDataFetchHelper
import app.coroutine.FilterDownloadHelper
import app.download.AppPaths
import photo.to.video.music.slideshow.R
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class StickerViewModel(application: Application) : AndroidViewModel(application) {
    private val stickerIcons = ArrayList<Any>()
    private val stickerItems = ArrayList<Any>()
    private val loadJobs = mutableListOf<Job>()

    private val loadingState = MutableLiveData<Boolean>()

    val resources: Resources by lazy { getApplication<Application>().resources }

    /**
     * 从本地资源加载贴纸列表
     * @param context 上下文
     * @param stickerNames 贴纸名称数组
     * @param resourceType 资源类型
     * @return 贴纸数据列表
     */
    private fun loadResourceGallery(
        context: Context,
        stickerNames: Array<String>,
        resourceType: String
    ): List<StickerGalleryData> {
        val result = mutableListOf<StickerGalleryData>()

        // Only the "raw" type sets this flag, which is passed as the second constructor argument.
        val isDrawableResource = resourceType == "raw"

        for (stickerName in stickerNames) {
            // getIdentifier returns 0 when a name has no match, and such a name still gets an
            // entry.
            val resourceId =
                context.resources.getIdentifier(stickerName, resourceType, context.packageName)

            result.add(
                StickerGalleryData("", isDrawableResource, resourceId, false, java.util.Date())
            )
        }

        return result
    }

    /**
     * 获取主题背景图路径
     * @param template 贴纸分组信息
     * @return 本地已存在时返回背景图文件路径，否则开始下载并返回在线地址
     */
    private fun getGroupBackgroundPath(template: ResourceBean.GroupBean): String {
        val localDir = AppPaths.cacheDir
        // The file name is the hash of the relative URL, so a later call for the same group finds
        // the file this call downloads.
        val localPath = localDir + template.group_bg_url.hashCode()
        val onlineUrl = AppPaths.baseUrl + template.group_bg_url

        val file = File(localPath)
        return if (file.exists()) {
            localPath
        } else {
            // The remote URL is returned while the file is missing, so the icon can still be shown
            // from the network.
            FilterDownloadHelper.downloadMultiple(null, listOf(onlineUrl), listOf(localPath), 0, null)
            onlineUrl
        }
    }

    /**
     * 创建贴纸数据对，用于在贴纸列表中显示不同类型的贴纸内容
     * @param isHistory 是否为历史记录相关的数据
     * @param stickerDataRes 贴纸数据的资源 ID
     * @param previewIcon 贴纸资源的类型（取自贴纸的预览图标字段）
     * @return 返回一个异步延迟操作的结果，包含贴纸数据列表
     */
    suspend fun createStickerDataPair(
        isHistory: Boolean, stickerDataRes: Int, previewIcon: String
    ): Pair<Boolean, Deferred<List<StickerGalleryData>>> {
        // The Deferred runs on IO, so reading the string array and resolving ids stays off the
        // caller's thread.
        return Pair(isHistory, CoroutineScope(currentCoroutineContext()).async(Dispatchers.IO) {
            val stickerNames = this@StickerViewModel.resources.getStringArray(stickerDataRes)
            loadResourceGallery(getApplication<Application>(), stickerNames, previewIcon)
        })
    }


    /**
     * 生成历史记录贴纸列表
     */
    suspend fun generateHistoryStickerList() {
        // Set replaces entries in place, so the lists must already hold at least two items, or
        // this throws IndexOutOfBoundsException.
        stickerItems[0] = CoroutineScope(currentCoroutineContext()).async(Dispatchers.IO) {
            HistoryStickerFragment.loadStickers(getApplication<Application>().resources)
        }
        stickerItems[1] = CoroutineScope(currentCoroutineContext()).async(Dispatchers.IO) {
            SqliteDataFetchHelper.queryStickerGalleryData(true)
        }
    }

    /**
     * 生成贴纸列表数据
     */
    suspend fun generateStickerList( ) {
        // Both lists are cleared together so that position N in each refers to the same sticker
        // group.
        stickerItems.clear()
        stickerIcons.clear()

        stickerIcons.add(R.drawable.icon_sticker_history)
        stickerItems.add(CoroutineScope(currentCoroutineContext()).async(Dispatchers.IO) {
            HistoryStickerFragment.loadStickers(resources)
        })
        stickerIcons.add(R.drawable.vector_sticker_gallery)
        stickerItems.add(CoroutineScope(currentCoroutineContext()).async(Dispatchers.IO) {
            SqliteDataFetchHelper.queryStickerGalleryData(true)
        })
        // With an empty library, this suspends until pagStickerFlow emits once and then reads the
        // library again; first() throws if the flow completes without emitting.
        if (StickerLibrary.getStickers().isEmpty()) {
            DownloadDataHelper.pagStickerFlow.first()
        }
        // A group with a path uses its icon file under pag_sticker; a local group uses a mipmap
        // and a string array named after it; any other group uses its background image.
        for (template in StickerLibrary.getStickers()) {
            if (template.path != null) {
                stickerIcons.add(AppPaths.rootPath + "/pag_sticker/" + template.group_name + "_icon") // 预览图
                stickerItems.add(template)
            } else if (template.isLocal) {
                stickerIcons.add(resources.getIdentifier(template.group_name, "mipmap", getApplication<Application>().packageName)) // 预览图
                // The array is looked up by displayName, and previewIcon becomes the resource type
                // passed to getIdentifier.
                stickerItems.add(createStickerDataPair(false, resources.getIdentifier(template.displayName, "array", getApplication<Application>().packageName), template.previewIcon))
            } else {
                stickerIcons.add(getGroupBackgroundPath(template)) // 预览图
                stickerItems.add(template)
            }
        }
        val pathResolver = FilterDownloadHelper
        val pagList = StickerLibrary.getStickers().filter { it.path != null }
        for (template in pagList) {
            loadJobs.add(
                CoroutineScope(currentCoroutineContext()).launch {
                    val previewFile = File(pathResolver.getLocalPath(template.previewIcon))
                    // A preview smaller than 2048 bytes is treated as missing or incomplete and is
                    // downloaded again.
                    val shouldDownload = !FileUtils.hasMinSize(previewFile, 2048)
                    if (shouldDownload) {
                        FilterDownloadHelper.downloadSingle(null, template.previewIcon, null)
                        // postValue is used because this may run off the main thread; each
                        // finished download posts true so observers can refresh icons.
                        loadingState.postValue(true)
                    }
                }
            )
        }
    }

    /**
     * The live lists are returned, not copies, so a caller sees later changes.
     */
    fun getStickerItems(): ArrayList<Any> = stickerItems

    fun getStickerIcons(): ArrayList<Any> = stickerIcons

    fun getLoadingState(): MutableLiveData<Boolean> = loadingState


    override fun onCleared() {
        super.onCleared()
        stickerIcons.clear()
        stickerItems.clear()
    }
}
