/*
 * Shows the adjust filters of the parent EditFilterFragment's current media item in a horizontal
 * list, and opens a bottom popup with a per-channel curve editor. Item clicks go to the parent's
 * adjustItemclick, and the adapter's second callback opens the popup. Curve edits are copied into
 * the item's curve filter, or into one made by FilterFactory, and the preview is refreshed. The
 * popup and curveBinding are built together on the first open and reused after that, so their
 * listeners are attached only once. Dismissing the popup refreshes the adapter.
 */
package com.prisario.videoeditor.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType
import com.prisario.photoeditor.view.editor.curve.ColorAdjustType
import com.prisario.videoeditor.adapter.AdjustFilterAdapter
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.TabItemAdjustBinding
import com.prisario.videoeditor.databinding.VmLayoutGpuAdjustCurveBinding
import com.prisario.videoeditor.view.CustomPopupWindow
import com.prisario.videoeditor.view.editor.curve.CurveView
import com.prisario.mediasdk.module.opengl.gpufilter.adjust.GPUImageCurveFilter
import filter.ImageFilter
import photo.to.video.music.slideshow.R
import filterfactory.FilterFactory

class TabAdjustFragment : ViewBindingFragment<TabItemAdjustBinding>(), View.OnClickListener {

    /**
     * Created in onBindView, so it is null before the view is bound; getAdapter then returns null
     * and setAdjustFilters does nothing.
     */
    private var adapter: AdjustFilterAdapter? = null

    private var popupWindow: CustomPopupWindow? = null

    /**
     * Inflated in showAdjustPopup just before popupWindow is built, so it is non-null whenever the
     * popup exists and its buttons can fire onClick.
     */
    private var curveBinding: VmLayoutGpuAdjustCurveBinding? = null

    override fun onBindView(view: View, inflater: LayoutInflater, savedInstanceState: Bundle?) {
        super.onBindView(view, inflater, savedInstanceState)
        // The first argument is a bound reference to the parent's item-click handler; the second
        // lambda opens the curve popup.
        adapter = AdjustFilterAdapter(editFragment::adjustItemclick) { showAdjustPopup() }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        // mediaItems must be non-null here; filters are loaded only when at least one item exists,
        // and a null item at currentIndex passes null filters.
        if (editFragment.mediaItems!!.isNotEmpty()) {
            adapter!!.setFilters(editFragment.mediaItems!![editFragment.currentIndex]?.adjustFilters)
        }
    }

    override fun createBinding(inflater: LayoutInflater): TabItemAdjustBinding {
        return TabItemAdjustBinding.inflate(inflater)
    }


    /**
     * Valid only while this fragment is a child of EditFilterFragment; any other parent, or none,
     * makes the cast throw.
     */
    val editFragment: EditFilterFragment
        get() = parentFragment as EditFilterFragment


    fun getAdapter(): AdjustFilterAdapter? {
        return adapter
    }

    /**
     * The four color buttons act as a radio group: clicking the already-checked one returns early,
     * otherwise only it is checked and the curve view switches channel, with white mapping to RGB.
     * Reset restores the current channel's curve.
     */
    override fun onClick(v: View) {
        val i = v.id
        if (i == R.id.btn_curve_reset) {
            curveBinding?.curveView?.resetCurrentAdjust()
            if (curveBinding?.resetButton != null) {
                // The reset button is disabled, and drawn at 40% opacity below, while the current
                // curve is still at its default.
                curveBinding?.resetButton?.setEnabled(!curveBinding?.curveView!!.currentAdjustIsDefault)
            }
            if (curveBinding?.resetButton != null) {
                curveBinding?.resetButton?.setAlpha(if (curveBinding?.curveView!!.currentAdjustIsDefault) 0.4f else 1.0f)
            }
        } else if (i == R.id.btn_color_blue) {
            if (curveBinding?.blueButton!!.isChecked) {
                return
            }
            curveBinding?.whiteButton?.setChecked(false)
            curveBinding?.redButton?.setChecked(false)
            curveBinding?.greenButton?.setChecked(false)
            curveBinding?.blueButton?.setChecked(true)
            curveBinding?.curveView?.setColorAdjustType(ColorAdjustType.B)
        } else if (i == R.id.btn_color_green) {
            if (curveBinding?.greenButton!!.isChecked) {
                return
            }
            curveBinding?.whiteButton?.setChecked(false)
            curveBinding?.redButton?.setChecked(false)
            curveBinding?.greenButton?.setChecked(true)
            curveBinding?.blueButton?.setChecked(false)
            curveBinding?.curveView?.setColorAdjustType(ColorAdjustType.G)
        } else if (i == R.id.btn_color_red) {
            if (curveBinding?.redButton!!.isChecked) {
                return
            }
            curveBinding?.whiteButton?.setChecked(false)
            curveBinding?.redButton?.setChecked(true)
            curveBinding?.greenButton?.setChecked(false)
            curveBinding?.blueButton?.setChecked(false)
            curveBinding?.curveView?.setColorAdjustType(ColorAdjustType.R)
        } else if (i == R.id.btn_color_white) {
            if (curveBinding?.whiteButton!!.isChecked) {
                return
            }
            curveBinding?.whiteButton?.setChecked(true)
            curveBinding?.redButton?.setChecked(false)
            curveBinding?.greenButton?.setChecked(false)
            curveBinding?.blueButton?.setChecked(false)
            curveBinding?.curveView?.setColorAdjustType(ColorAdjustType.RGB)
        }
    }

    /**
     * Playback is paused before the popup opens, and the popup is shown again on every call,
     * whether it is new or reused.
     */
    fun showAdjustPopup() {
        if (editFragment.binding.filterMediaPreview.isPlaying()) {
            editFragment.togglePlayback()
        }
        if (popupWindow == null) {
            curveBinding = VmLayoutGpuAdjustCurveBinding.inflate(layoutInflater)

            // Shrink the buttons so that five of them fit into the panel height
            curveBinding!!.root.viewTreeObserver.addOnGlobalLayoutListener {
                // With a 400 px tall root, each slot is 80 px; if the reset button is taller than
                // that, all five buttons are resized to 80x80. The listener stays registered, so
                // this runs on every layout pass.
                val height = curveBinding?.root?.height!! / 5f
                if (height < curveBinding?.resetButton!!.height) {
                    for (view: View in mutableListOf<View>(
                        curveBinding!!.whiteButton,
                        curveBinding!!.blueButton,
                        curveBinding!!.greenButton,
                        curveBinding!!.redButton,
                        curveBinding!!.resetButton
                    )) {
                        val layoutParams = view.getLayoutParams()
                        layoutParams.width = height.toInt()
                        layoutParams.height = height.toInt()
                        view.setLayoutParams(layoutParams)
                    }
                }
            }
            // The popup is full width and dp_180 tall, and it is not focusable. Outside touches do
            // not close it, and its dismissal refreshes the adapter.
            popupWindow = CustomPopupWindow.Builder(baseActivity)
                .contentView(curveBinding!!.root)
                .outsideTouchable(false)
                .dimAmount(0.5f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, requireContext().resources.getDimension(R.dimen.dp_180).toInt())
                .animationStyle(R.style.my_popwindow)
                .focusable(false)
                .backgroundColor(ResourcesCompat.getColor(resources, R.color.vm_bar_background_color, null))
                .onDismiss { adapter?.refresh() }
                .build()
            curveBinding?.whiteButton?.setOnClickListener(this)
            curveBinding?.redButton?.setOnClickListener(this)
            curveBinding?.greenButton?.setOnClickListener(this)
            curveBinding?.blueButton?.setOnClickListener(this)
            curveBinding?.resetButton?.setOnClickListener(this)
            curveBinding?.curveView?.setOnCurveChangeListener(object : CurveView.CurveChangeListener {
                override fun onLevelsChanged(wLevels: FloatArray?, rLevels: FloatArray?, gLevels: FloatArray?, bLevels: FloatArray?) {
                    val filterType: MagicFilterType = MagicFilterType.AdjustCurve
                    // Takes the current item's existing AdjustCurve filter from findFilter's pair,
                    // falling back to a new instance from FilterFactory when none is found.
                    val filter: GPUImageCurveFilter = editFragment.findFilter(filterType, editFragment.mediaItems?.get(editFragment.currentIndex)?.adjustFilters).second as GPUImageCurveFilter?
                        ?: FilterFactory.create(filterType) as GPUImageCurveFilter

                    val wArray: FloatArray = filter.wColorLevels
                    val rArray: FloatArray = filter.rColorLevels
                    val gArray: FloatArray = filter.gColorLevels
                    val bArray: FloatArray = filter.bColorLevels
                    // The sample count comes from the filter's white array, and every incoming
                    // array is read at even indices only. For example, a count of 4 reads indices
                    // 0, 2, 4 and 6, so each incoming array needs at least 7 entries.
                    val count = wArray.size
                    // Copy every second sample of each curve into the filter levels
                    var i = 0
                    while (i < count) {
                        wArray.set(i, wLevels!![i * 2])
                        rArray.set(i, rLevels!![i * 2])
                        gArray.set(i, gLevels!![i * 2])
                        bArray.set(i, bLevels!![i * 2])
                        i++
                    }
                    // This is called only after all four level arrays have been written.
                    filter.newCurveData()
                    val mediaPreview = editFragment.binding.filterMediaPreview
                    val gpuFilterItem = editFragment.mediaItems!![editFragment.currentIndex]
                    // Re-applies the current item's filterProgress so the preview shows the edited
                    // curve.
                    mediaPreview.updateFilterProgress(gpuFilterItem.filterProgress, false, false)
                    // The reset-button state is updated here with the same rule as the reset click
                    // in onClick.
                    if (curveBinding?.resetButton != null) {
                        curveBinding?.resetButton?.setEnabled(!curveBinding?.curveView!!.currentAdjustIsDefault)
                    }
                    if (curveBinding?.resetButton != null) {
                        curveBinding?.resetButton?.setAlpha(if (curveBinding?.curveView!!.currentAdjustIsDefault) 0.4f else 1.0f)
                    }
                }

                // Marks the AdjustCurve entry in the list as changed whenever the curve leaves its
                // default state.
                override fun onDefaultStateChanged(isDefault: Boolean) {
                    adapter?.setChanged(!isDefault, MagicFilterType.AdjustCurve)
                }
            })
        }
        popupWindow?.showAtLocation(editFragment.binding.slideUpPanel, 0, 0, Gravity.BOTTOM)
    }

    /**
     * Forwards the list to the adapter; the call is ignored if the view has not been bound yet.
     */
    fun setAdjustFilters(filters: List<ImageFilter>?) {
        if (adapter != null) {
            adapter!!.setFilters(filters)
        }

    }
}
