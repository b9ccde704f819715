/*
 * Chooses where the select-clip screen goes after Next. In order, it can return a result, start
 * material editing, open sticker editing, open subtitle editing, or open the main editor. Because
 * the branches are checked in that order, a result request wins over a pending sticker group or
 * font. Each editor is started with request code 16. One-shot inputs are cleared once used, so a
 * later Next does not repeat them.
 */
package com.prisario.videoeditor.activity

import android.app.Activity
import android.content.Intent
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import com.prisario.videoeditor.activity.edit.EditStickerActivity
import com.prisario.videoeditor.activity.edit.EditSubTitleActivity
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.model.AppSettings
import common.AppConfig
import photo.to.video.music.slideshow.R
import app.util2.ToastUtils

internal class NextNavigation(private val activity: SelectClipActivity) {
    operator fun invoke() {
        activity.hideLoading()
        if (activity.shouldReturnResult()) {
            activity.setResult(Activity.RESULT_OK, Intent())
            activity.finish()
        } else if (activity.intent.getBooleanExtra("material_create", false)) {
            // Any transition other than NONE needs at least two clips. With one clip, a toast is
            // shown and the method stops while the material_create extra is kept, so a retry takes
            // this branch again.
            if (AppConfig.transition != null && AppConfig.transition !== TransitionPresets.NONE) {
                // The !! throws if the repository list was never set.
                val mediaItems = MediaDataRepository.dataOperate!!
                if (mediaItems.size < 2) {
                    ToastUtils.showLong(
                        activity,
                        activity.getString(R.string.single_not_support_transition),
                    )
                    return
                }
                activity.intent.removeExtra("material_create")
                AppSettings.openMaterialEditor(activity)
            } else {
                activity.intent.removeExtra("material_create")
                // Without a transition, the main editor opens and is told through its own extra to
                // create material.
                val intent = Intent(activity, EditorActivity::class.java)
                intent.putExtra("material_create", true)
                activity.startActivityForResult(intent, 16)
            }
        } else if (activity.stickerGroup != null) {
            val intent = Intent(activity, EditStickerActivity::class.java)
            intent.putExtra("group", activity.stickerGroup)
            activity.startActivityForResult(intent, 16)
            // Clearing it after launch lets the next press fall through to later branches.
            activity.stickerGroup = null
        } else if (activity.fontEntity != null) {
            val intent = Intent(activity, EditSubTitleActivity::class.java)
            intent.putExtra("fontEntity", activity.fontEntity)
            activity.startActivityForResult(intent, 16)
            activity.fontEntity = null
        } else {
            activity.startActivityForResult(Intent(activity, EditorActivity::class.java), 16)
        }
    }
}
