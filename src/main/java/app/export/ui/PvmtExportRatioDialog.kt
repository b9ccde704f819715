/*
 * Builds the content of an export settings panel with three spinners for resolution, frame rate
 * and bitrate, each filled from a string array resource. Each selection updates the matching
 * field, writes it to SharedPreferences, refreshes the tip and estimated-size text, then calls the
 * caller's optional listener. The size estimate reads all three fields plus duration. Duration is
 * still 0 during construction, so the first size shown uses 0 and is recomputed only when a
 * spinner selection fires. The help button opens a separate alert dialog, and tapping a row's
 * layout opens that row's spinner.
 */
package app.export.ui

import config.AppConfig
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.util2.Logger
import com.prisario.mediasdk.module.entity.FrameType
import com.prisario.mediasdk.module.entity.ResolutionType
import com.prisario.mediasdk.module.mediacodec.MediaCodecConfig
import com.prisario.videoeditor.base.ViewBindingHolder
import com.prisario.videoeditor.databinding.PmtPopExportRatioLayoutBinding
import com.prisario.videoeditor.utils.DecimalUtils
import com.prisario.videoeditor.utils.DialogUtils
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import photo.to.video.music.slideshow.R

/**
 * The constructor's three values set the initial spinner positions: resolution and frame type by
 * enum ordinal, bitrate by plain index.
 */
class PvmtExportRatioDialog(context: Activity, resolutionType: ResolutionType, frameType: FrameType, bitrateIndex: Int) :
    ViewBindingHolder<PmtPopExportRatioLayoutBinding>(
        PmtPopExportRatioLayoutBinding.inflate(context.layoutInflater)
    ) {

    /**
     * Current selections. The spinner callbacks replace them, and computeTotalSize reads all three
     * together.
     */
    private var resolutionType: ResolutionType = resolutionType
    private var frameType: FrameType = frameType
    private var bitrateIndex: Int = bitrateIndex


    /** 切换导出分辨率监听 */
    var resolutionListener: ((ResolutionType) -> Unit)? = null

    /**
     * Called with the new frame type after it is saved to SharedPreferences and AppConfig and the
     * size text is refreshed.
     */
    var frameTypeListener: ((FrameType) -> Unit)? = null

    /**
     * Receives the raw spinner position, not a converted type.
     */
    var bitrateListener: ((Int) -> Unit)? = null
    /**
     * Run by the action button. When it is null, the tap does nothing.
     */
    var clickAction: Runnable? = null

    private val activity: Activity = context
    /**
     * Read by computeTotalSize and multiplied by the rate, so 0 gives a size of 0.
     */
    var duration: Long = 0

    init {
        with(binding) {

            val resolutionAdapter = SpinnerStringAdapter(context, R.array.export_ratio)
            val frameAdapter = SpinnerStringAdapter(context, R.array.export_frame)
            val bitrateAdapter = SpinnerStringAdapter(context, R.array.export_rate)

            // 设置下拉列表项的布局
            resolutionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            frameAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            bitrateAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)

            binding.spinnerResolution.adapter = resolutionAdapter
            binding.spinnerFrame.adapter = frameAdapter
            binding.spinnerBitrate.adapter = bitrateAdapter

            // Positions are set here, before the listeners below are assigned.
            binding.spinnerResolution.setSelection(resolutionType.ordinal)
            binding.spinnerFrame.setSelection(frameType.ordinal)
            binding.spinnerBitrate.setSelection(bitrateIndex)
            applyResolutionTip(binding.tvExportResolutionTip)

            binding.spinnerResolution.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The position is turned back into a type through getResolution, while the
                    // initial selection used ordinal. The array order and the enum order must
                    // therefore agree.
                    this@PvmtExportRatioDialog.resolutionType = ResolutionType.getResolution(position)
                    applyResolutionTip(binding.tvExportResolutionTip)
                    // Persisted under the enum name, so renaming a constant changes the stored
                    // value.
                    SharedPreferencesUtil.putString(
                        "sp_resolution",
                        this@PvmtExportRatioDialog.resolutionType.name
                    )
                    Logger.log(TAG, "resolutionType.name ${this@PvmtExportRatioDialog.resolutionType.name}")
                    // The size is refreshed before the listener runs, so the listener sees the
                    // updated text.
                    applyTotalSize()
                    resolutionListener?.invoke(this@PvmtExportRatioDialog.resolutionType)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

            }

            binding.spinnerFrame.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    this@PvmtExportRatioDialog.frameType = FrameType.getFameType(position)
                    SharedPreferencesUtil.putString(
                        "sp_frame_type", this@PvmtExportRatioDialog.frameType.name
                    )
                    // Unlike resolution and bitrate, the frame type is also saved through
                    // AppConfig.
                    AppConfig.saveFrameType(this@PvmtExportRatioDialog.frameType)
                    Logger.log(TAG, "frameType.name ${this@PvmtExportRatioDialog.frameType.name}")
                    applyTotalSize()
                    frameTypeListener?.invoke(this@PvmtExportRatioDialog.frameType)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

            }

            binding.spinnerBitrate.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Stored as the raw position. applyBitrateTip maps this position to a tip
                    // string.
                    this@PvmtExportRatioDialog.bitrateIndex = position
                    SharedPreferencesUtil.putInt(
                        "sp_bitrate_type", position
                    )
                    // The bitrate tip is set only here, not in init, so its text before the first
                    // callback is whatever the layout holds.
                    applyBitrateTip()
                    applyTotalSize()
                    bitrateListener?.invoke(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

            }

            // First size estimate, computed while duration is still 0.
            applyTotalSize()

            // The action button only delegates to clickAction.
            binding.btnAction.setOnClickListener(View.OnClickListener { v: View ->
                this@PvmtExportRatioDialog.runClickAction(
                    v
                )
            })
            binding.btnResolutionHelp.setOnClickListener(View.OnClickListener { v: View ->
                this@PvmtExportRatioDialog.onShowTipClick(
                    v
                )
            })
            binding.tvTotalSize.text =
                context.getString(R.string.export_total_size, computeTotalSize().toString())
            // Tapping anywhere on the row opens the spinner popup, not only tapping the spinner
            // itself.
            binding.layoutResolution.setOnClickListener(View.OnClickListener { view: View ->
                this@PvmtExportRatioDialog.onResolutionClick(
                    view
                )
            })
            binding.layoutFrame.setOnClickListener(View.OnClickListener { view: View ->
                this@PvmtExportRatioDialog.onFrameClick(
                    view
                )
            })
            binding.layoutBitrate.setOnClickListener(View.OnClickListener { view: View ->
                this@PvmtExportRatioDialog.onBitrateClick(
                    view
                )
            })
        }
    }

    /**
     * Chooses the tip from resolutionType.index. Indexes 0 to 3 pick tips 1 to 4, and any other
     * index falls back to tip 1; for example, index 2 shows tip3.
     */
    private fun applyResolutionTip(tipTextView: TextView) {
        tipTextView.setText(
            when (resolutionType.index) {
                0 -> R.string.export_resolution_tip1
                1 -> R.string.export_resolution_tip2
                2 -> R.string.export_resolution_tip3
                3 -> R.string.export_resolution_tip4
                else -> R.string.export_resolution_tip1
            }
        )
    }

    /**
     * Fills a spinner from a string array. Once per adapter, it clears the drop-down list's
     * selector highlight.
     */
    class SpinnerStringAdapter(context: Context, @ArrayRes resId: Int) :
        ArrayAdapter<String>(context, R.layout.spinner_item, context.resources.getStringArray(resId)) {
        /**
         * Only the first drop-down view is stored here. Once it is non-null, the selector setup
         * does not run again.
         */
        private var cachedView: View? = null
        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            val dropDownView = super.getDropDownView(position, convertView, parent)
            if (cachedView == null) {
                cachedView = dropDownView
                // If the view is not yet in the list, the work is posted so it runs once the view
                // may have a parent.
                val parentView = dropDownView.getParent()
                if (parentView is AbsListView) {
                    // ColorDrawable(0) is fully transparent, so pressed rows show no list
                    // selector.
                    parentView.setSelector(ColorDrawable(0))
                } else if (parentView == null) {
                    // Not attached yet: clear the list selector once the view has a parent
                    dropDownView.post { clearSelectorOnAttach(dropDownView) }
                }
            }
            // When MediaCodecConfig.isEnabled() is true, each drop-down row's background ends up
            // as the ripple drawable.
            if (MediaCodecConfig.isEnabled()) {
                dropDownView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                dropDownView.background =
                    ContextCompat.getDrawable(context, R.drawable.click_ripple0)
            }
            return dropDownView
        }

        /**
         * Runs from the posted task. If the view still has no AbsListView parent, nothing changes.
         */
        private fun clearSelectorOnAttach(view: View) {
            val parent: ViewParent? = view.getParent()
            if (parent is AbsListView) {
                parent.setSelector(ColorDrawable(0))
            }
        }


    }


    /**
     * Inflates the message layout into an AlertDialog, sets fixed title and message strings, and
     * wires the OK button to dismiss the dialog.
     */
    private fun showObtainTipDialog() {
        val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_show_message_layout, null);
        val builder = AlertDialog.Builder(activity, R.style.Theme_AppCompat_Dialog_Alert)
        // The !! throws if the layout lacks this id; the same holds for title and message.
        val ok = contentView.findViewById<TextView>(R.id.ok)!!
        builder.setView(contentView)
        val dialog = builder.create()
        ok.setOnClickListener { dismissDialog(dialog, it) }
        val tv: TextView = contentView.findViewById<TextView>(R.id.title)!!
        tv.setText(R.string.way_to_obtain_max_defination)
        val m: TextView = contentView.findViewById<TextView>(R.id.message)!!
        m.setText(R.string.consistency_better_raw_low_unavailble)
        // prepareDialog runs before show and attach runs after it; keep that order when editing.
        DialogUtils.prepareDialog(dialog)
        dialog.show()
        DialogUtils.DialogHelper.attach(activity, dialog)
    }

    /**
     * The view argument is unused; only the dialog is dismissed.
     */
    private fun dismissDialog(alertDialog: AlertDialog, view: View) {
        alertDialog.dismiss()
    }

    /**
     * Index 0 shows tip1, index 2 shows tip3, and index 1 or any other index shows tip2.
     */
    private fun applyBitrateTip() {
        val rateTipTextView = binding.tvBitrateTip
        rateTipTextView?.setText(
            when (bitrateIndex) {
                0 -> R.string.export_bitrate_tip1
                2 -> R.string.export_bitrate_tip3
                else -> R.string.export_bitrate_tip2
            }
        )

    }

    /**
     * Recomputes the estimate from the current fields and formats it into the export_total_size
     * string.
     */
    private fun applyTotalSize() {
        binding.tvTotalSize.text =
            activity.getString(R.string.export_total_size, computeTotalSize().toString())
    }

    private fun runClickAction(view: View) {
        clickAction?.run()
    }

    private fun onShowTipClick(view: View?) {
        showObtainTipDialog()
    }

    /**
     * performClick on the spinner opens its selection popup, as a direct tap would.
     */
    private fun onResolutionClick(view: View) {
        binding.spinnerResolution.performClick()
    }

    private fun onFrameClick(view: View) {
        binding.spinnerFrame.performClick()
    }

    private fun onBitrateClick(view: View) {
        binding.spinnerBitrate.performClick()
    }

    /**
     * Multiplies duration by the rate that resolutionType gives for the current bitrate index and
     * frame type, then divides the product by 8192000000 through DecimalUtils. For example, a
     * duration of 0 gives 0 whatever the rate.
     */
    private fun computeTotalSize(): Float {
        val totalBps: Long = resolutionType.getMatchRate(bitrateIndex, frameType)
        return DecimalUtils.divideLongsOneDecimal(duration * totalBps, 8192000000L)
    }


    companion object {
        private const val TAG = "PvmtPopExportRatio"
    }
}
