/*
 * Drives a bottom tab picker of particle effects on top of the shared tab-selection base class,
 * with a separate "none" button (ivNone) whose selected state is kept matching whether the current
 * choice is GlobalParticles.NONE. The item list starts empty and is rebuilt from
 * DefaultParticleCatalog each time DownloadDataHelper.particleFlow emits, then pushed to the tabs
 * and the adapter. launcherSelect is the entry point for applying a choice from outside: it shows
 * loading, waits, updates adapter and selection, and can ask EditorActivity to refresh the editor.
 */
package com.prisario.videoeditor.fragment.editorviewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.download.DefaultParticleCatalog
import app.download.DownloadDataHelper
import config.AppConfig
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles
import com.prisario.videoeditor.activity.EditorActivity
import com.prisario.videoeditor.adapter.bottomselect.ParticleSystemAdapter
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.databinding.BottomSelectLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ParticlesTabFragment
    : BottomTabSelectFragment<BottomSelectLayoutBinding, GlobalParticles, ParticleSystemAdapter.ParticleSystemHolder, ParticleSystemAdapter>() {

    // Always true, so hasHeaderItem reports a header item for this picker.
    private val enabled = true
    private val defaultParticles = GlobalParticles.NONE
    private val particleNames: ArrayList<String> = DefaultParticleCatalog.typeOrder
    // Only observeDataSource fills this list, so it stays empty until particleFlow first emits.
    private val particleList: ArrayList<GlobalParticles> = ArrayList()

    private fun onSelectNoneClick(view: View) {
        // Taps on an already selected "none" button do nothing, so NONE is not applied twice.
        if (!binding.ivNone.isSelected) {
            binding.ivNone.isSelected = true
            selectNone()
        }
    }

    override fun hasHeaderItem(): Boolean = enabled

    override fun inflateBinding(inflater: LayoutInflater): BottomSelectLayoutBinding {
        return BottomSelectLayoutBinding.inflate(inflater)
    }

    override fun initViews(view: View?, inflater: LayoutInflater?, savedInstanceState: Bundle?) {
        super.initViews(view, inflater, savedInstanceState)
        binding.ivNone.setOnClickListener { this.onSelectNoneClick(it) }
        binding.ivNone.isSelected = AppConfig.selectedParticles == GlobalParticles.NONE
    }

    override fun getDefaultEntity(): GlobalParticles = defaultParticles

    override fun getItems(): ArrayList<GlobalParticles> = particleList

    override fun restoreSelection() {
        // Skips restoring when nothing is selected (index -1) or when the stored choice is already
        // the default NONE.
        if (selectedIndex != -1 && AppConfig.selectedParticles != getDefaultEntity()) {
            onItemSelected(AppConfig.selectedParticles)
        }
    }

    override fun createAdapter(): ParticleSystemAdapter {
        return ParticleSystemAdapter(requireActivity() as BaseActivity)
    }

    override fun getTitles(): List<String> {
        return particleNames.map {
            DefaultParticleCatalog.getTypeName(it, resources)
        }
    }

    // Runs on the fragment's lifecycleScope, so the whole sequence is dropped if the fragment is
    // destroyed before it finishes.
    fun launcherSelect(globalParticles: GlobalParticles, refresh: Boolean) {
        lifecycleScope.launch {
            hostActivity.showLoading("")
            withContext(Dispatchers.Default) {

                // Waits one second on Dispatchers.Default while the loading UI shows, then resumes
                // on the main thread for the view updates below.
                delay(1000)
            }
            adapter.selectParticles(globalParticles, refresh)
            binding.ivNone.isSelected = globalParticles == GlobalParticles.NONE
            setSelectedEntity(globalParticles)
            // Only a refreshing selection makes the host, cast to EditorActivity, rebuild the
            // editor.
            if (refresh) {
                DebugUtils.log()
                (activity as EditorActivity).refreshEditor()
            }
            hostActivity.dismissLoading()
            adapter.refresh()
            adapter.notifyDataSetChanged()
            binding.ivNone.isSelected = globalParticles == GlobalParticles.NONE
        }
    }

    override fun getOffsets(): IntArray {
        return DefaultParticleCatalog.offsets
    }

    fun selectNone() {
        binding.ivNone.isSelected = true
        adapter.selectParticles(GlobalParticles.NONE)
    }

    override fun onItemSelected(entity: GlobalParticles) {
        super.onItemSelected(entity)
        binding.ivNone.isSelected = entity == GlobalParticles.NONE
    }

    override fun getEntityPosition(entity: GlobalParticles): Int {
        // A missing entity gives indexOf -1, and that -1 is passed straight to
        // DefaultParticleCatalog.indexFor.
        return DefaultParticleCatalog.indexFor(getItems().indexOf(entity))
    }

    override fun observeDataSource() {
        // Bound to the view lifecycle, so collection stops when the view is destroyed and restarts
        // with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            DownloadDataHelper.particleFlow.collect {
                // Clears and refills the same list object that getItems returns, so the adapter
                // and base class keep seeing one shared list.
                getItems().clear()
                getItems().addAll(DefaultParticleCatalog.getAllParticles())
                setOffsets(getOffsets())
                refreshTabs()
                adapter.setItems(getItems())
                DebugUtils.log()
            }
        }
    }

}
