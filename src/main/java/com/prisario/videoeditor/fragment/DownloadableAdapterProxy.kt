/*
 * Shows a download progress indicator on each media cell of the inherited adapter. Binding sets a
 * fixed state 3 for entries whose path does not start with "http". For remote entries it asks the
 * download helper for the state of the URL and its matching local path. Each holder is also a
 * download callback and updates its indicator only when the reported path equals its currentPath.
 * On an error with code 0, the matching entity's path is rewritten to a local path, so later binds
 * take the non-remote branch.
 */
package com.prisario.videoeditor.fragment

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prisario.videoeditor.adapter.MediaAdapterProxy
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.photoeditor.model.download.DownloadProgressView
import download.task.DownloadCallback
import photo.to.video.music.slideshow.R
import app.download.AppPaths
import download.task.DownloadManager as FilterDownloadHelper

class DownloadableAdapterProxy(
    context: Context,
    dates: List<String>,
    hashMap: Map<String, List<MediaEntity>>,
    nativeData: List<MediaEntity>
) : MediaAdapterProxy(context, dates, hashMap, nativeData) {

    override fun onBindViewHolder(holder: MyViewHolder, groupPosition: Int, childPosition: Int) {
        super.onBindViewHolder(holder, groupPosition, childPosition)
        // Finds the entity by date key, then by child index; either !! throws if the maps and
        // positions disagree.
        val mediaEntity = dataMap[dateList()!![groupPosition]]!![childPosition]
        if (!mediaEntity.path.startsWith("http")) {
            (holder as DownloadableHolder).progressView.setState(3)
        } else {
            // Builds the local target by swapping the MATERIAL_BASE_URL prefix for
            // MATERIAL_LOCAL_DIR. For example, base + "a/b.png" becomes the local dir + "a/b.png".
            // This relies on the URL starting with that base.
            val path = AppPaths.MATERIAL_LOCAL_DIR + mediaEntity.path.substring(AppPaths.MATERIAL_BASE_URL.length)
            (holder as DownloadableHolder).progressView.setState(
                FilterDownloadHelper.getState(
                    mediaEntity.path,
                    path
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MyViewHolder {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.item_material_media_layout, parent, false)
        return DownloadableHolder(inflate)
    }

    inner class DownloadableHolder(view: View) : MyViewHolder(view), DownloadCallback {
        val progressView: DownloadProgressView = view.findViewById<DownloadProgressView>(R.id.progress)!!
        var currentPath = ""

        fun refreshState() {
            TODO()
        }

        override fun onProgress(path: String?, current: Long, total: Long) {
            if (currentPath == path) {
                progressView.setState(2)
                // Animates from the current progress to the fraction done, so 512 of 2048 gives
                // 0.25. A total of 0 gives an infinite or NaN value from the float division.
                ObjectAnimator.ofFloat(progressView, "progress", progressView.progress, current * 1.0f / total).start()
            }
        }

        override fun onSuccess(path: String?) {
            if (currentPath == path) {
                progressView.setState(2)
                progressView.progress = 0f
            }
        }

        override fun onError(path: String?, code: Int) {
            if (currentPath == path) {
                if (code == 0)
                    progressView.setState(3)
                else
                    progressView.setState(0)
            }
            // This runs whatever currentPath is, so every holder receiving the callback may
            // rewrite the data. The group key is the second '/'-separated segment after a
            // fixed-length prefix, and !! throws when no group has that key.
            if(code == 0) {
                val mediaEntities = dataMap[path!!.substring(AppPaths.ROOT_DIR.length + 15)
                    .split('/')[1]]!!
                for (mediaEntity in mediaEntities) {
                    // Only entities whose path equals the reported URL are redirected to the local
                    // copy.
                    if (mediaEntity.path == path) {
                        mediaEntity.path =
                            AppPaths.MATERIAL_LOCAL_DIR + path.substring(AppPaths.ROOT_DIR.length + 15)
                    }
                }
            }
        }
    }
}
