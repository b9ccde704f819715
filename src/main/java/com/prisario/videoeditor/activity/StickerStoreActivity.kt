package com.prisario.videoeditor.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.activity.result.contract.ActivityResultContract
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.model.StickerLibrary

/**
 * The sticker store: the sticker groups of the material config, by name. Picking one hands its
 * group name back to the sticker panel, which selects that group's page.
 */
class StickerStoreActivity : BaseActivity() {

    /** Opens the store and returns the picked group name, or null when the user backs out. */
    class StickerStoreContact : ActivityResultContract<Unit, String?>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(context, StickerStoreActivity::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): String? {
            // Any result but RESULT_OK gives null, even when an intent came back.
            if (resultCode != Activity.RESULT_OK) return null
            return intent?.getStringExtra(KEY_GROUP_NAME)
        }
    }

    private lateinit var listView: ListView

    override fun createRootView(): View {
        listView = ListView(this)
        return listView
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        val groups = StickerLibrary.getStickers()
        // A group without a display name is listed under its group_name.
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, groups.map { it.displayName ?: it.group_name })
        // position indexes groups directly, because the adapter's rows are built from groups in
        // the same order.
        listView.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra(KEY_GROUP_NAME, groups[position].group_name))
            finish()
        }
    }

    companion object {
        /**
         * The result intent and parseResult must use this same key.
         */
        const val KEY_GROUP_NAME = "group_name"
    }
}
