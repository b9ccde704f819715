package com.prisario.videoeditor.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.prisario.videoeditor.base.MyApplication
import com.prisario.videoeditor.entity.Project
import com.prisario.videoeditor.entity.localRepository.AudioDurationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Date
import java.util.UUID

/**
 * Copies a draft: a new PROJECT row with all rows of its clips, music, doodles, cut intervals and
 * matrices under fresh ids, and the files of its project folder. The work runs on the IO thread
 * in the lifecycle's scope; the new project reaches the callback on the main thread.
 */
object ProjectCopyHelper {

    /**
     * If the lifecycle reaches DESTROYED before the copy ends, the scope is cancelled and the
     * callback never runs. The copy may still finish on IO, because the blocking work does not
     * check for cancellation.
     */
    fun copyProject(source: Project, lifecycle: Lifecycle, callback: (Project) -> Unit) {
        lifecycle.coroutineScope.launch {
            val copy = withContext(Dispatchers.IO) { copy(source) }
            callback(copy)
        }
    }

    private fun copy(source: Project): Project {
        val dao = MyApplication.instance.getDatabase().getProjectDao()
        val oldId = source.projectId
        // The clone still carries the old id. newId must be read only after randomProjectId, or
        // the files and rows would land under the source's id.
        val project = source.clone() as Project
        project.randomProjectId()
        val newId = project.projectId
        val now = Date()
        project.createTime = now
        project.updateTime = now

        val oldDir = PathUtils.getProjectDirectory(oldId)
        val newDir = PathUtils.getProjectDirectory(newId)
        // A missing source folder gives null here, so no files are copied. Existing files of the
        // same name in the new folder are overwritten.
        File(oldDir).listFiles()?.forEach { it.copyRecursively(File(newDir, it.name), true) }
        // Only paths inside the old project folder are rewritten: oldDir/a.mp4 becomes
        // newDir/a.mp4. Paths elsewhere, such as gallery files, stay as they are.
        val moved: (String?) -> String? = { path -> if (path != null && path.startsWith(oldDir)) newDir + path.substring(oldDir.length) else path }
        project.coverPath = moved(project.coverPath)

        // Rows that hang on a clip or a music item (by its id) follow that item to its new id.
        val ids = HashMap<String, String>()
        // The same old id always yields the same new id, in whatever order the lists are mapped,
        // so intervals and matrices follow their parent.
        val newIdOf: (String) -> String = { id -> ids.getOrPut(id) { UUID.randomUUID().toString() } }

        val media = dao.getMediaItems(oldId).map { item ->
            item.clone().apply {
                projectId = newId
                mediaId = newIdOf(mediaId)
                path = moved(path)
                cropPath = moved(cropPath)
                trimPath = moved(trimPath)
            }
        }
        val audios = dao.getAudioItems(oldId).map { item ->
            item.clone().apply {
                projectId = newId
                audioId = newIdOf(audioId)
                path = moved(path)
            }
        }
        val doodles = dao.getDoodleItems(oldId).map { item ->
            item.clone().apply {
                projectId = newId
                doodleId = newIdOf(doodleId)
                path = moved(path)
            }
        }
        val intervals = dao.getDurationIntervals(oldId).map { item ->
            item.clone().apply {
                projectId = newId
                parentId = newIdOf(parentId)
            }
        }
        val matrices = dao.getMediaMatrices(oldId).map { item ->
            item.clone().apply {
                projectId = newId
                parentid = newIdOf(parentid)
            }
        }
        val audioDurations = dao.getAudioDurations(oldId).map { item ->
            AudioDurationData(newId, newIdOf(item.mediaId), item.start, item.end, item.volume)
        }

        // The project row goes in before the rows that carry its id.
        dao.insert(project)
        dao.insertMediaItems(media)
        dao.insertAudioItems(audios)
        dao.insertDoodleItems(doodles)
        dao.insertDurationIntervals(intervals)
        dao.insertMediaMatrices(matrices)
        dao.insertAudioDurations(audioDurations)
        return project
    }
}
