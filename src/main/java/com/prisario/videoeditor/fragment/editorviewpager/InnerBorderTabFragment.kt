/*
 * Shows inner borders in a tabbed bottom list, with a separate none button that stands for the
 * default border. Tab titles and offsets come from the default catalog. They are reset together
 * with the shared items list whenever the download helper's border flow emits. Each selection path
 * shown here updates the none button's selected state. launcherSelect applies a border after a one
 * second loading pause.
 */
package com.prisario.videoeditor.fragment.editorviewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.opengl.InnerBorder
import com.prisario.videoeditor.activity.EditorActivity
import com.prisario.videoeditor.adapter.bottomselect.InnerBorderAdapter
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.databinding.BottomSelectLayoutBinding
import config.AppConfig
import app.download.DefaultInnerBorderCatalog
import app.download.DownloadDataHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InnerBorderTabFragment : BottomTabSelectFragment<BottomSelectLayoutBinding, InnerBorder, InnerBorderAdapter.InnerBorderHolder, InnerBorderAdapter>() {

    private val hasTabs = true
    private val defaultBorder: InnerBorder = InnerBorder.defaultBorder()

    override fun getOffsets(): IntArray = DefaultInnerBorderCatalog.offsets
    /**
     * One title per catalog type, in the catalog's order, resolved with this fragment's resources.
     */
    override fun getTitles(): List<String> = DefaultInnerBorderCatalog.types.map { DefaultInnerBorderCatalog.getTypeName(it, resources) }
    override fun getTabEnabled(): Boolean = hasTabs

    private val items: ArrayList<InnerBorder> = ArrayList()
    override fun getItems(): ArrayList<InnerBorder> = items

    override fun createAdapter(): InnerBorderAdapter = InnerBorderAdapter(requireActivity() as BaseActivity)

    override fun createBinding(inflater: LayoutInflater) = BottomSelectLayoutBinding.inflate(inflater)

    override fun initView(rootView: View, layoutInflater: LayoutInflater, savedInstanceState: Bundle?) {
        super.initView(rootView, layoutInflater, savedInstanceState)
        binding.ivNone.setOnClickListener { onNoneClick(it) }
        // Compared by equals against a fresh default border, so the none button starts selected
        // when the saved border matches it.
        binding.ivNone.setSelected(AppConfig.currentInnerBorder == InnerBorder.defaultBorder())
        // Applies a selection queued before the view existed. If the adapter is still empty at
        // this point, the selection stays queued.
        pendingRunnable.run()
    }

    private fun onNoneClick(view: View) {
        // Clicks are ignored while none is already selected, so selectDefault is not run again.
        if (!binding.ivNone.isSelected) {
            binding.ivNone.setSelected(true)
            selectDefault()
        }
    }

    override fun getDefaultEntity(): InnerBorder = defaultBorder

    fun launcherSelect(border: InnerBorder, showLoading: Boolean) {
        // Runs in the fragment's own lifecycle scope rather than the view's. It waits one second
        // off the main thread with the loading dialog shown, then applies and scrolls to the
        // border. The preview is refreshed only when showLoading is true, which needs the host to
        // be an EditorActivity.
        lifecycleScope.launch {
            baseActivity().showLoading("")
            withContext(Dispatchers.Default) { delay(1000L) }
            adapter.select(border, showLoading)
            // Scrolls one past the border's index in the adapter data, so index 4 scrolls to 5. A
            // border that is not in the data gives -1 and scrolls to 0.
            recyclerView.scrollToPosition(adapter.dataList().indexOf(border) + 1)
            setSelectedEntity(border)
            if (showLoading) {
                DebugUtils.mark()
                (activity as EditorActivity).refreshPreview()
            }
            baseActivity().dismissLoading()
            adapter.refresh()
            // Runs last so the none button reflects the border just applied.
            binding.ivNone.setSelected(border == InnerBorder.defaultBorder())
        }
    }

    fun selectDefault() {
        binding.ivNone.setSelected(true)
        adapter.select(InnerBorder.defaultBorder())
    }

    override fun onItemSelected(entity: InnerBorder) {
        super.onItemSelected(entity)
        binding.ivNone.setSelected(entity == InnerBorder.defaultBorder())
    }

    override fun getEntityPosition(entity: InnerBorder): Int {
        val index = items.indexOf(entity)
        // Maps the entity's index in items through the catalog. An entity not in items passes -1.
        return DefaultInnerBorderCatalog.indexFor(index)
    }

    private val pendingRunnable = Runnable { applyPendingSelection() }

    private fun applyPendingSelection() {
        if (pendingSelection >= 0 && !adapter.dataList().isEmpty()) {
            selectPosition(pendingSelection)
            // Resetting to -1 makes a queued selection apply only once.
            pendingSelection = -1
        }
    }

    override fun onSetupComplete() {
        viewLifecycleOwner.lifecycleScope.launch {
            DownloadDataHelper.innerBorderFlow.collect(TabBorderCollector(this@InnerBorderTabFragment))
        }
    }

    private class TabBorderCollector(private val fragment: InnerBorderTabFragment) : FlowCollector<Int> {
        /**
         * The emitted number is ignored. Offsets and tabs are reset from the refilled catalog
         * before the adapter receives the new items.
         */
        override suspend fun emit(value: Int) {
            fragment.items.clear()
            fragment.items.addAll(DefaultInnerBorderCatalog.getAllBorders())
            fragment.setOffsets(fragment.getOffsets())
            fragment.refreshTabs()
            fragment.adapter.setItems(fragment.items)
            DebugUtils.mark()
        }
    }
}
