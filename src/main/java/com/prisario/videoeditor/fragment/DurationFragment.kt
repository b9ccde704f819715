/*
 * Lets the user pick one of ten fixed durations for the project's photo items. The radio buttons
 * and ratioValues are paired by index. A click stores the value and applies it to every non-video
 * item, then refreshes the editor preview. On resume, the button matching the photos' shared
 * duration is checked, or the selection is cleared when they differ. While the soft keyboard is
 * visible, the editor's tabs and banner are hidden.
 */
package com.prisario.videoeditor.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import app.util2.ToastUtils
import com.prisario.mediasdk.module.entity.MediaType
import com.prisario.videoeditor.activity.EditorActivity
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.FragmentDurationBinding
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.utils.DecimalUtils
import com.prisario.videoeditor.utils.KeyboardVisibilityHelper
import photo.to.video.music.slideshow.R

class DurationFragment : ViewBindingFragment<FragmentDurationBinding>() {
    private var selectedDuration = 0f
    /**
     * These values are in seconds, and index i must line up with ratios[i] built in initView.
     */
    private val ratioValues = listOf(2f, 2.5f, 3f, 3.5f, 4f, 5f, 6f, 7f, 8f, 9f)
    lateinit var ratios: List<RadioButton>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView(view: View?, inflater: LayoutInflater?, savedInstanceState: Bundle?) {
        // The order here must match ratioValues, because the labels and click values are looked up
        // by the same index.
        ratios = listOf(
            binding.radio2,
            binding.radio25,
            binding.radio3,
            binding.radio3_5,
            binding.radio4,
            binding.radio5,
            binding.radio6,
            binding.radio7,
            binding.radio8,
            binding.radio9
        )
        ratios.forEachIndexed { index, radioButton ->
            radioButton.text = "${ratioValues[index]} ${getString(R.string.seconds)}"
            radioButton.setOnClickListener {
                selectedDuration = ratioValues[index]
                applyDurationToItems()
            }
        }

        // This casts the host to EditorActivity on every change, so the fragment only works when
        // hosted there.
        KeyboardVisibilityHelper(getHostActivity()).registerLayoutListener(
            object : KeyboardVisibilityHelper.KeyboardVisibilityListener{
                override fun onVisibilityChanged(visible: Boolean) {
                    if (visible) {
                        (getHostActivity() as EditorActivity).getViewBinding().functionTabs.visibility = View.GONE
                        (getHostActivity() as EditorActivity).getViewBinding().mainAdvBannerLayout.visibility =
                            View.GONE
                    } else {
                        (getHostActivity() as EditorActivity).getViewBinding().functionTabs.visibility =
                            View.VISIBLE
                        (getHostActivity() as EditorActivity).getViewBinding().mainAdvBannerLayout.visibility =
                            View.VISIBLE
                    }
                }

            }, getHostActivity()
        )
    }

    override fun onResume() {
        super.onResume()
        // 初始化时更新UI以反映当前选中项
        updateSelectedRatio()
    }

    @SuppressLint("SetTextI18n")
    fun updateSelectedRatio() {
        // Seeds the duration from item 0, which throws on an empty list and may be a video. Any
        // photo whose duration differs resets the value to 0, meaning mixed. For example, photos
        // at 3000 and 3000 keep 3000, while 3000 and 4000 give 0, which matches no button.
        var durations: Long = MediaDataRepository.getDataOperate()[0].duration
        var extractMediaCount = 0
        for (mediaIndex in 0 until  MediaDataRepository.getDataOperate().size) {
            val mediaItem = MediaDataRepository.getDataOperate()[mediaIndex]
            if (mediaItem.getMediaType() === MediaType.PHOTO) {
                extractMediaCount+=1
                if (durations != mediaItem.duration)
                    durations = 0L
            }
        }

        // With no photos, the method shows a toast and leaves the radio selection untouched.
        if (extractMediaCount == 0) {
            ToastUtils.showLong(
                getHostActivity(),
                resources.getString(R.string.video_not_support_duration)
            )
            return
        }
        // The quotient is then matched against ratioValues by exact float equality.
        val divider= DecimalUtils.divideLongsOneDecimal(durations,1000)
        // 根据当前项目的时长信息找到对应的RadioButton并勾选上
        if (ratioValues.contains(divider)) {
            binding.radioGroup.checkButton(ratios[ratioValues.indexOf(divider)].id)
        } else {
            binding.radioGroup.clearSelection() // 清除所有选中项
        }
    }

    fun applyDurationToItems() {
        val editorActivity = requireActivity() as EditorActivity
        // Resets the minimum to 3000 first, so the loop can lower it to the chosen duration. For
        // example, choosing 2.5 leaves it at 2500.
        editorActivity.getProjectSettings().setMinItemDuration(3000)
       val items =  MediaDataRepository.getDataOperate()
        for (i in 0 until items.size) {
            if (items[i].mediaType === MediaType.VIDEO) continue
            // Stops at the first photo that has a real transition when the selection is under 1.8
            // s. Photos before it have already been changed, and no preview refresh happens.
            if (items[i].transitionFilter != null && items[i].transitionFilter.transitionType != com.prisario.mediasdk.module.opengl.transition.TransitionType.NONE && (
                        selectedDuration < 1.8)) {
                ToastUtils.showLong(
                    getHostActivity(),
                    getString(R.string.min_transition_duration)
                )
                return
            }
            // Converts seconds to milliseconds, so 3.5 becomes 3500.
            items[i].duration = (selectedDuration * 1000).toLong()
            // Clamps pagDuration so it never exceeds the item's new duration.
            if(items[i].pagDuration>items[i].duration) items[i].pagDuration=items[i].duration

            if (items[i].duration < editorActivity.getProjectSettings()
                    .minItemDuration
            ) {
                editorActivity.getProjectSettings()
                    .setMinItemDuration(items[i].duration.toInt())
            }
        }
        (getHostActivity() as EditorActivity).refreshPreview()
    }

    override fun createBinding(inflater: LayoutInflater): FragmentDurationBinding {
        return FragmentDurationBinding.inflate(inflater)
    }
}
