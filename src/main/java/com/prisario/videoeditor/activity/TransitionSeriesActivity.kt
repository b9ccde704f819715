package com.prisario.videoeditor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import com.prisario.videoeditor.base.BaseActivity

/**
 * The transition store: the registered transition series by name. Opened by
 * TransitionSelectContract with mode "return", the picked series' key is handed back as "result".
 */
class TransitionSeriesActivity : BaseActivity() {

    private lateinit var listView: ListView

    override fun createRootView(): View {
        listView = ListView(this)
        return listView
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        val keys = TransitionPresets.getPresets().keys.toList()
        val names = keys.map { key ->
            val nameId = TransitionPresets.getPresets()[key]!!.nameId
            if (nameId != 0) getString(nameId) else key
        }
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
        listView.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra("result", keys[position]))
            finish()
        }
    }
}
