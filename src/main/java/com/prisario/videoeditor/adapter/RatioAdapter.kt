/*
 * Shows a row of aspect-ratio choices. Each choice is a box sized to its ratio, with an optional
 * icon and a label, and a tap is reported through the selectedRatio LiveData. The icons, labels
 * and ratio list are chosen once at construction from the theme-mode flag. The adapter never
 * writes ratioName itself: the observer sets ratioName and then calls notifyChecked, which rebinds
 * only the highlight.
 */
package com.prisario.videoeditor.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.videoeditor.databinding.VmItemRatioBinding
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.utils.ClickUtils
import com.prisario.videoeditor.utils.CoroutineTags
import config.AppConfig
import photo.to.video.music.slideshow.R

class RatioAdapter(val context: Context, var ratioName: String) :
    RecyclerView.Adapter<RatioAdapter.RatioHolder>() {

    /**
     * These three arrays are all read by list position, so they must have the same length, and
     * getItemCount uses ratioTypes.size. isThemeMode is a getter with no backing field, so it can
     * be read here even though it is declared further down.
     */
    private val iconResIds: IntArray = if (this.isThemeMode) AppSettings.getThemeRatioIcons() else AppSettings.getRatioIcons()
    private val names: Array<String> = if (this.isThemeMode) context.resources.getStringArray(R.array.ratio_theme_name) else context.resources.getStringArray(R.array.ratio_name)
    private val ratioTypes: Array<RatioType> = if (this.isThemeMode) themeRatios else ratios

    val selectedRatio = MutableLiveData<RatioType>()

    companion object RatioSizes {
        // Theme mode offers these six ratios, and their order must match the positions in the
        // theme branch of getRatioType.
        private val themeRatios: Array<RatioType> =
            arrayOf(RatioType.NONE, RatioType._1_1, RatioType._16_9, RatioType._9_16, RatioType._3_4, RatioType._4_3)

        // Normal mode offers these eleven ratios, and the count here sets the number of rows.
        private val ratios: Array<RatioType> = arrayOf(
            RatioType.NONE,
            RatioType._1_1,
            RatioType._4_5,
            RatioType._16_9,
            RatioType._9_16,
            RatioType._3_4,
            RatioType._4_3,
            RatioType._2_3,
            RatioType._3_2,
            RatioType._2_1,
            RatioType._1_2
        )

        // Width and height dimension resources of the preview shape for each ratio
        fun getDimensionIds(ratioType: RatioType): IntArray {
            // The else branch covers NONE and _1_1, which both get the dp_46 square. For example,
            // _16_9 maps to dp_62 by dp_35, and _9_16 swaps the pair.
            return when (ratioType) {
                RatioType._4_5 -> intArrayOf(R.dimen.dp_42, R.dimen.dp_52)

                RatioType._16_9 -> intArrayOf(R.dimen.dp_62, R.dimen.dp_35)

                RatioType._9_16 -> intArrayOf(R.dimen.dp_35, R.dimen.dp_62)

                RatioType._3_4 -> intArrayOf(R.dimen.dp_40, R.dimen.dp_53)

                RatioType._4_3 -> intArrayOf(R.dimen.dp_53, R.dimen.dp_40)

                RatioType._2_3 -> intArrayOf(R.dimen.dp_38, R.dimen.dp_57)

                RatioType._3_2 -> intArrayOf(R.dimen.dp_57, R.dimen.dp_38)

                RatioType._2_1 -> intArrayOf(R.dimen.dp_66, R.dimen.dp_33)

                RatioType._1_2 -> intArrayOf(R.dimen.dp_33, R.dimen.dp_66)

                else -> intArrayOf(R.dimen.dp_46, R.dimen.dp_46)
            }
        }
    }



    inner class RatioHolder(private val binding: VmItemRatioBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        init {
            // Items are inflated with no parent, so they arrive without layout params. This gives
            // each item its content width and the full height of the list.
            binding.root.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        fun bind(position: Int) {
            // The ratio comes from adapterPosition, while the icon and label use the position
            // argument. During a normal bind both point at the same slot.
            val dimensions = getDimensionIds(getRatioType())
            binding.shapeView.apply {
                layoutParams.apply {
                    width = this@RatioAdapter.context.resources.getDimension(dimensions[0]).toInt()
                    height = this@RatioAdapter.context.resources.getDimension(dimensions[1]).toInt()
                }
                // Assigning the changed params back makes the view request a layout, so the new
                // size takes effect. Clicks are caught on the shape box, not on the whole item.
                layoutParams = this.layoutParams
                setOnClickListener(this@RatioHolder)
            }

            // An icon id of 0 marks a ratio with no icon, so the image view is hidden.
            if (iconResIds[position] != 0) {
                CoroutineTags.show(binding.ratioImage)
                binding.ratioImage.setImageResource(iconResIds[position])
            } else {
                CoroutineTags.hide(binding.ratioImage)
            }

            binding.ratioText.text = names[position]

            setSelectedState(getRatioType().getName() == ratioName)
        }


        fun getRatioType(): RatioType {
            if (isThemeMode) {
                return when (adapterPosition) {
                    0 -> RatioType.NONE
                    1 -> RatioType._1_1
                    2 -> RatioType._16_9
                    3 -> RatioType._9_16
                    4 -> RatioType._3_4
                    5 -> RatioType._4_3
                    else -> RatioType.NONE
                }
            }
            // In normal mode the lookup goes to RatioType.getRatioType, and the !! assumes it
            // returns a ratio for every listed position.
            return RatioType.getRatioType(adapterPosition)!!
        }

        fun setSelectedState(isSelected: Boolean) {
            if (isSelected) {
                binding.shapeView.isSelected = true
                binding.ratioImage.isSelected = true
                binding.ratioText.isSelected = true
            } else {
                binding.shapeView.isSelected = false
                binding.ratioImage.isSelected = false
                binding.ratioText.isSelected = false
            }
        }

        override fun onClick(view: View) {
            // Taps that ClickUtils.isFastClick flags are dropped, so a quick double tap posts only
            // one value.
            if (ClickUtils.isFastClick()) return
            selectedRatio.value = getRatioType()
        }
    }

    val isThemeMode: Boolean
        get() = AppConfig.isThemeMode()

    fun notifyChecked() {
        // Any non-empty payload sends each row to the short bind below, which only refreshes the
        // highlight against the current ratioName.
        notifyItemRangeChanged(0, itemCount, "check")
    }

    override fun getItemCount(): Int {
        return ratioTypes.size
    }

    override fun onBindViewHolder(ratioHolder: RatioHolder, position: Int) {
        ratioHolder.bind(position)
    }

    override fun onBindViewHolder(holder: RatioHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload, the base class hands over to the full bind.
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads)
        else holder.setSelectedState(ratioTypes[position].getName() == ratioName)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RatioHolder {
        return RatioHolder(VmItemRatioBinding.bind(View.inflate(context, R.layout.vm_item_ratio, null)))
    }
}
