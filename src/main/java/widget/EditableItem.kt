/*
 * Floats a duration seek bar in a PopupWindow and writes the chosen value, in ms, to the
 * pagDuration of every repository item that has a transition filter. While the bar is dragged,
 * only the label changes. On release the value is also applied, and an EditorActivity host is
 * asked to refresh its preview. setMinDuration sets the bar's range and seeds its position from
 * the first item with a transition and a positive pagDuration, or from 1000 ms. Any dismissal runs
 * the listener given to setOnHideListener.
 */
package widget

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.prisario.videoeditor.activity.EditorActivity
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.databinding.FloatingTransitionDurationPopupBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.view.seekbar.RangeDurationSeekBar
import java.util.Locale

/**
 * The transition-duration popup of the editor's transition page: a seek bar floating over the
 * picker sets how long every clip's transition lasts (the clips' pagDuration), from 0.2 s up to the
 * shortest photo duration.
 */
class EditableItem(private val activity: BaseActivity) {
    private val binding = FloatingTransitionDurationPopupBinding.inflate(activity.layoutInflater)
    private val window = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    private var hideListener: (() -> Unit)? = null
    /**
     * Until setMinDuration runs, the range is 200..200.
     */
    private var maxDuration = MIN_DURATION

    init {
        // Touches outside do not close the popup, so it closes only through dismiss() or the
        // window's own paths. The dismiss listener is the single place that notifies hideListener.
        window.isOutsideTouchable = false
        window.setOnDismissListener { hideListener?.invoke() }
        binding.sbZoom.setOnProgressListener(object : RangeDurationSeekBar.OnProgressListener {
            override fun onStartTracking() {}

            override fun onProgressChanged(duration: Long) {
                showDuration(duration)
            }

            // The repository is only written on release, not on every progress event during a
            // drag.
            override fun onStopTracking(duration: Long) {
                showDuration(duration)
                applyDuration(duration)
            }
        })
    }

    val isShowing: Boolean
        get() = window.isShowing

    fun setOnHideListener(listener: () -> Unit) {
        hideListener = listener
    }

    /** Shows the popup just above the anchor (the picker page). */
    fun show(anchor: View) {
        // With BOTTOM gravity, the y offset is measured up from the bottom of the window, so the
        // popup sits anchor.height above that edge.
        window.showAtLocation(anchor, Gravity.BOTTOM or Gravity.START, 0, anchor.height)
    }

    fun dismiss() {
        window.dismiss()
    }

    /** The shortest photo duration (ms) bounds the transition length. */
    fun setMinDuration(duration: Int) {
        // A shortest duration under 200 is raised to 200, which keeps the range non-empty. For
        // example, 150 gives a range of 200..200.
        maxDuration = maxOf(duration, MIN_DURATION)
        binding.sbZoom.setRange(MIN_DURATION, maxDuration)
        // A stored 1000 ms with a shortest photo of 800 ms shows 800.
        val current = currentDuration().coerceIn(MIN_DURATION.toLong(), maxDuration.toLong())
        binding.sbZoom.setCurrentTime(current.toInt())
        showDuration(current)
    }

    private fun currentDuration(): Long {
        // The first matching item stands for all of them.
        val item = MediaDataRepository.getDataOperate().firstOrNull { it.transitionFilter != null && it.pagDuration > 0 }
        return item?.pagDuration ?: DEFAULT_DURATION.toLong()
    }

    private fun showDuration(duration: Long) {
        // Locale.US keeps the dot, so 1500 ms reads "1.5s".
        binding.duration.text = String.format(Locale.US, "%.1fs", duration / 1000f)
    }

    private fun applyDuration(duration: Long) {
        for (item in MediaDataRepository.getDataOperate()) {
            if (item.transitionFilter != null) {
                // Each clip is capped by its own length, so 1200 ms on a 1000 ms clip gives 1000.
                item.pagDuration = minOf(duration, item.duration)
            }
        }
        (activity as? EditorActivity)?.refreshPreview()
    }

    companion object {
        private const val MIN_DURATION = 200
        private const val DEFAULT_DURATION = 1000
    }
}
