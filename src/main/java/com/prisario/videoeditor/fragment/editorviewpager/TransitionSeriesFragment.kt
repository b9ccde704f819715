/*
 * Bottom-panel fragment that lists transition presets grouped into catalog tabs, applies a chosen
 * series to the editor and toggles a popup editor for it. The series list is rebuilt from
 * DefaultTransitionCatalog each time the download flow emits, and tab titles and offsets come from
 * the same catalog. onItemSelected applies a series through applySeries, which shows loading,
 * stops playback and launches SetTransitionSeriesCoroutine. Clicking an item instead toggles the
 * popup together with the activity's flContainer overlay. Lifecycle observers dismiss the popup on
 * pause and bring the none button back in line with the repository on resume.
 */
package com.prisario.videoeditor.fragment.editorviewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.download.DefaultTransitionCatalog
import app.download.DownloadDataHelper
import com.google.android.material.tabs.TabLayout
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.BooleanEvent
import com.prisario.videoeditor.activity.EditorActivity
import com.prisario.videoeditor.adapter.PVMTransitionGroupAdapter
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.databinding.TransitionBottomSelectLayoutBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.utils.setDefaultStyle
import com.prisario.videoeditor.utils.setNoneStyle
import config.AppConfig
import download.task.DownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import widget.EditableItem

class TransitionSeriesFragment : BottomTabSelectFragment<TransitionBottomSelectLayoutBinding, TransitionPresets, PVMTransitionGroupAdapter.MyTransitionHolder, PVMTransitionGroupAdapter>() {
    /**
     * Created lazily on the first click on a real series and then reused, so its hide listener is
     * registered only once.
     */
    var popup: EditableItem? = null
        private set


    /**
     * Backing list returned by getItems, cleared and refilled on every catalog emission.
     */
    private val seriesList = ArrayList<TransitionPresets>()
    /**
     * Example: catalog offsets [0, 5, 12] become [0, 4, 11].
     */
    override fun getOffsets(): IntArray {
        // every offset after the first one is shifted back by one item
        return DefaultTransitionCatalog.getOffsets().mapIndexed { index, i ->
            if (index != 0) {
                return@mapIndexed i - 1
            } else {
                return@mapIndexed i

            }
        }.toIntArray()
    }

    override fun getTitles(): List<String> {
        return DefaultTransitionCatalog.getFilterEntities().map { getString(it.nameId) }
    }

    /**
     * Re-applies the stored series only when something is selected and that series is not the
     * default, so NONE is never replayed here.
     */
    override fun restoreSelection() {
        selectedIndex.takeIf { it != -1 }?.let {
            MediaDataRepository.getCurrentTransitionSeries()?.takeIf { it != getDefaultEntity() }?.let {
                onItemSelected(it)
            }
        }

    }

    /**
     * Never reassigned, so getDefaultEntity always returns NONE.
     */
    private val selectedSeries: TransitionPresets = TransitionPresets.NONE

    /**
     * A click first closes an open flContainer overlay and stops there. NONE is ignored. Otherwise
     * the popup is toggled: it is dismissed if already showing, or shown with the overlay,
     * playback marker and minimum duration.
     */
    private fun onSeriesClicked(transitionSeries: TransitionPresets) {
        if (editorActivity().binding.flContainer.visibility == View.VISIBLE) {
            editorActivity().binding.flContainer.visibility = View.GONE
            return
        }
        if (transitionSeries == TransitionPresets.NONE) {
            return
        }
        if (popup == null) {
            popup = EditableItem(baseActivity())
            popup!!.setOnHideListener { onPopupHidden() }
        }
        if (popup!!.isShowing) {
            popup!!.dismiss()
            return
        }
        editorActivity().binding.flContainer.visibility = View.VISIBLE
        adapter.selectedHolder()?.setPlaying(true)
        popup!!.show(binding.root)
        popup!!.setMinDuration(editorActivity().getEditorData().minItemDuration)
        // Posts true when the popup opens; onPopupHidden posts the matching false.
        AppBus.getInstance().post(BooleanEvent.`true`)
    }


    private fun onPopupHidden() {
        AppBus.getInstance().post(BooleanEvent.`false`)
        adapter.selectedHolder()?.setPlaying(false)
        // The overlay is hidden 150 ms after the popup hides rather than at once.
        editorActivity().binding.flContainer.postDelayed({ this.hideEditor() }, 150)
    }

    private fun hideEditor() {
        editorActivity().binding.flContainer.visibility = View.GONE
    }

    /**
     * Acts only on the first tap, so repeated taps on an already selected none button do not
     * re-apply NONE.
     */
    private fun onNoneClick() {
        if (!binding.noneImage.isSelected) {
            binding.noneImage.isSelected = true
            selectNone()
        }
    }

    override fun onViewCreated(view: View?, inflate: LayoutInflater?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, inflate, savedInstanceState)
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { source: LifecycleOwner, event: Lifecycle.Event ->
            if (event === Lifecycle.Event.ON_PAUSE) {
                // Closes the popup whenever the view pauses.
                popup?.takeIf { it.isShowing }?.dismiss()
            }
        })
        // The none button gets a click handler only in the simple editor; tabs scroll there and
        // use auto mode otherwise.
        if (AppSettings.isSimpleEditor()) {
            setNoneStyle(binding.noneImage)
            binding.themeTab.tabMode = TabLayout.MODE_SCROLLABLE
            binding.noneImage.setOnClickListener { v: View? -> this.onNoneClick() }
        } else {
            setDefaultStyle(binding.noneImage)
            binding.themeTab.tabMode = TabLayout.MODE_AUTO
        }
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { source: LifecycleOwner, event: Lifecycle.Event ->
            if (event === Lifecycle.Event.ON_RESUME) {
                DebugUtils.log()
                // Syncs the none button with the repository's current series, since it may have
                // changed while this view was paused.
                if (MediaDataRepository.currentTransitionSeries == TransitionPresets.NONE) {
                    popup?.takeIf { it.isShowing }?.dismiss()
                    binding.noneImage.isSelected = true
                } else {
                    binding.noneImage.isSelected = false
                    popup?.setMinDuration(editorActivity().getEditorData().minItemDuration)
                }
            }
        })
    }

    /**
     * Shows loading and waits one second on the main dispatcher before applying the series;
     * applySeries starts its own coroutine for the heavy work. The selection and adapter are then
     * refreshed, and the activity reloads music only when setMusic is true.
     */
    fun launcherSelect(transitionSeries: TransitionPresets, setMusic: Boolean) {
        lifecycleScope.launch {
            (activity as BaseActivity).showLoading("")
            withContext(Dispatchers.Main) {
                delay(1000)
            }
            applySeries(transitionSeries, setMusic)
            setSelectedEntity(transitionSeries)
            if (setMusic) {
                DebugUtils.log()
                (activity as EditorActivity).refreshMusic()
            }
            adapter.notifyDataSetChanged()
            binding.noneImage.isSelected = (transitionSeries == TransitionPresets.NONE)
        }

    }

    fun selectNone() {
        onItemSelected(TransitionPresets.NONE)
    }

    fun scrollToSeries(transitionSeries: TransitionPresets) {
        if (transitionSeries != TransitionPresets.NONE)
            // Position comes from the catalog's transition list rather than seriesList.
            scrollToPosition(DefaultTransitionCatalog.getTransitions().indexOf(transitionSeries))
    }


    /**
     * applySeries runs with its default setMusic = true before the base class records the
     * selection.
     */
    override fun onItemSelected(entity: TransitionPresets) {
        applySeries(entity)
        super.onItemSelected(entity)
        binding.noneImage.isSelected = (entity == getDefaultEntity())
    }

    override fun createAdapter(): PVMTransitionGroupAdapter {
        return PVMTransitionGroupAdapter(
            baseActivity(),
            hasHeaderItem()
        ).apply {
            // Item clicks open the popup instead of selecting the item.
            setOnItemClickListener { this@TransitionSeriesFragment.onSeriesClicked(it) }
        }
    }

    override fun createBinding(inflater: LayoutInflater): TransitionBottomSelectLayoutBinding {
        return TransitionBottomSelectLayoutBinding.inflate(inflater)
    }


    override fun getItems(): ArrayList<TransitionPresets> {
        return seriesList
    }

    override fun getDefaultEntity(): TransitionPresets {
        return selectedSeries
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Leaving the view cancels every pending DownloadManager task.
        DownloadManager.cancelAll()
    }


    /**
     * NONE closes any open popup, while a real series refreshes the popup's minimum duration from
     * the editor data. The host must be an EditorActivity, because of the cast below.
     */
    fun applySeries(transitionSeries: TransitionPresets, setMusic: Boolean = true) {
        if (transitionSeries == TransitionPresets.NONE) {
            popup?.takeIf { it.isShowing }?.dismiss()
        } else {
            popup?.setMinDuration(editorActivity().getEditorData().minItemDuration)
        }
        val mediaActivity = baseActivity() as EditorActivity
        mediaActivity.showLoading("")
        mediaActivity.stopPlayback()

        lifecycleScope.launch(
            block = SetTransitionSeriesCoroutine(
                mediaActivity,
                this@TransitionSeriesFragment,
                setMusic,
                transitionSeries
            )
        )
    }

    /**
     * Offsets the list index by one when a header item exists before mapping it to a tab group;
     * for example, index 3 with a header looks up group 4, and a missing entity (-1) with a header
     * looks up 0.
     */
    override fun getEntityPosition(entity: TransitionPresets): Int {
        return DefaultTransitionCatalog.findGroupIndex(
            seriesList.indexOf(entity) + if (hasHeaderItem()) 1 else 0
        )
    }

    override fun observeDataSource() {
        // Collected in the view's lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            DownloadDataHelper.transitionFlow.collect {
                seriesList.clear()
                seriesList.addAll(DefaultTransitionCatalog.getTransitions())
                adapter.setItems(seriesList)
                // Offsets are recomputed after the list is replaced, so tab positions match the
                // new items before the tabs are refreshed.
                setOffsets(getOffsets())
                refreshTabs()
                DebugUtils.log()
            }
        }

    }
}
