/*
 * Shows a horizontal strip of language names above a ViewPager that holds one font page per
 * language, and keeps the two in step. Both adapters index into the display-name list from
 * buildLanguageTypes. selectedIndex is the shared selection. A tap on the strip or a swipe of the
 * pager updates it, rebinds the selected state of the strip items and scrolls the strip to that
 * entry.
 */
package com.prisario.videoeditor.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.util2.DensityUtil
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.base.BaseFragment
import com.prisario.videoeditor.entity.BasePagerItem
import com.welmerix.common.view.recycler.CenterLayoutManager
import com.prisario.videoeditor.view.recyclerview.LinearItemDecoration
import java.util.LinkedHashMap
import java.util.Locale
import photo.to.video.music.slideshow.R

/**
 * 语言选择 + 对应语言的字体页
 */
class TextFragment : BaseFragment() {

    private val layoutId = R.layout.pvm_layout_shop_text_pager

    private lateinit var languageTypes: List<String>
    private lateinit var rvLanguageType: RecyclerView
    private lateinit var typeAdapter: TypeAdapter
    /**
     * Index into languageTypes; it starts at 0, which is English. The pager listener and the click
     * handler act only when the index differs, so a change made by one is not repeated by the
     * other.
     */
    private var selectedIndex = 0
    private lateinit var viewPager: ViewPager
    private lateinit var centerLayoutManager: CenterLayoutManager

    override fun getLayoutResId(): Int = layoutId

    override fun onInitView(root: View?, inflater: LayoutInflater?, savedInstanceState: Bundle?) {
        // 准备语言列表
        languageTypes = buildLanguageTypes()

        val space = DensityUtil.dpToPx(getBaseActivity(), 8f)

        // 初始化语言选择 RecyclerView
        rvLanguageType = root!!.findViewById(R.id.rv_language_type)!!
        rvLanguageType.addItemDecoration(LinearItemDecoration(space, true, false, space, space))
        centerLayoutManager = CenterLayoutManager(
            getBaseActivity(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        rvLanguageType.layoutManager = centerLayoutManager
        typeAdapter = TypeAdapter(requireActivity())
        rvLanguageType.adapter = typeAdapter

        // 初始化 ViewPager 与字体页
        viewPager = root.findViewById(R.id.viewPager)!!
        fontPagerAdapter = FontPagerAdapter(getBaseActivity())
        viewPager.adapter = fontPagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Called after a swipe and also after a strip tap calls setCurrentItem. The tap has
            // already stored the new index, so in that case the guard skips a second refresh.
            override fun onPageSelected(position: Int) {
                if (selectedIndex != position) {
                    selectedIndex = position
                    typeAdapter.refreshSelection()
                    centerLayoutManager.smoothScrollToPosition(rvLanguageType, RecyclerView.State(), position)
                }
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        setupExtras()
    }

    /**
     * Each page gets a new ShopTextPagerItem built from the display name at its position.
     * destroyItem detaches that item again, and isViewFromObject matches pages by the identity of
     * the item's contentView.
     */
    private inner class FontPagerAdapter(private val activity: BaseActivity) : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = ShopTextPagerItem(activity, languageTypes[position])
            item.attachToParent(container)
            return item
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            (obj as BasePagerItem).detachFromParent()
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === (obj as BasePagerItem).contentView
        }

        override fun getCount(): Int = languageTypes.size
    }

    private lateinit var fontPagerAdapter: FontPagerAdapter

    inner class TypeAdapter(private val activity: Activity) :
        RecyclerView.Adapter<TypeHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeHolder {
            val view = LayoutInflater.from(activity).inflate(R.layout.item_rv_type, parent, false)
            return TypeHolder(view)
        }

        override fun onBindViewHolder(holder: TypeHolder, position: Int) {
            holder.bindData(position)
        }

        /**
         * An empty payload list goes to super, which calls the two-argument onBindViewHolder and
         * rebinds the text. The "check" payload from refreshSelection only updates the selected
         * state.
         */
        override fun onBindViewHolder(holder: TypeHolder, position: Int, payloads: List<Any>) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                holder.updateSelected(position)
            }
        }

        override fun getItemCount(): Int = languageTypes.size

        fun refreshSelection() {
            // Marks every item as changed with a payload, so each bound holder only re-checks
            // selectedIndex == position.
            notifyItemRangeChanged(0, itemCount, "check")
        }
    }

    inner class TypeHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val textView: TextView = itemView.findViewById(R.id.tv_type)!!
        init {
            itemView.setOnClickListener(this)
        }
        fun bindData(position: Int) {
            textView.text = languageTypes[position]
            updateSelected(position)
        }
        fun updateSelected(position: Int) {
            textView.isSelected = selectedIndex == position
        }
        override fun onClick(v: View) {
            val pos = adapterPosition
            // The index is stored before the pager moves, so the page listener finds it unchanged.
            // Passing false to setCurrentItem jumps to the page without animation.
            if (selectedIndex != pos) {
                selectedIndex = pos
                viewPager.setCurrentItem(selectedIndex, false)
                typeAdapter.refreshSelection()
                centerLayoutManager.smoothScrollToPosition(rvLanguageType, RecyclerView.State(), pos)
            }
        }
    }

    /**
     * Returns display names, not codes: English first, then the device language if it is in the
     * list, then the rest. A LinkedHashMap keeps a key's first position when its value is replaced
     * later. On a ja_JP device, ja is inserted second with an empty value, and the later
     * assignment fills in 日本語 without moving it. The result starts English, 日本語, Русский. All
     * twelve keys are always assigned, so the list has twelve entries.
     */
    private fun buildLanguageTypes(): List<String> {
        val languages = mutableListOf("en", "ru", "hi", "ko", "fa", "ar", "ja", "fr", "es", "pt", "zh", "zh_TW")
        val defaultLanguage = Locale.getDefault().toString()
        // Keeps the first two characters of the locale string, so zh_CN and zh_TW both become zh.
        val normalized = defaultLanguage.substring(0, 2)

        val typeMap = LinkedHashMap<String, String>()
        typeMap["en"] = "English"
        if (normalized != languages[0]) {
            if (normalized == "zh") {
                // zh_TW and zh_HK place the traditional entry second, and any other zh locale
                // places the simplified one second. The other Chinese entry keeps its later slot.
                if (defaultLanguage == "zh_TW" || defaultLanguage == "zh_HK") {
                    typeMap["zh_TW"] = "繁体中文"
                } else {
                    typeMap["zh"] = "简体中文"
                }
            } else if (languages.contains(normalized)) {
                typeMap[normalized] = ""
            }
        }
        typeMap["ru"] = "Русский"
        typeMap["hi"] = "हिन्दी"
        typeMap["ko"] = "한국어"
        typeMap["fa"] = "فارسی"
        typeMap["ar"] = "لغة عربية"
        typeMap["ja"] = "日本語"
        typeMap["fr"] = "Français"
        typeMap["es"] = "Español"
        typeMap["pt"] = "Português"
        typeMap["zh"] = "简体中文"
        typeMap["zh_TW"] = "繁体中文"

        // 将映射值列表作为选项返回
        return typeMap.values.toList()
    }

    private fun setupExtras() {}

}
