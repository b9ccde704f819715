/*
 * Rebuilds the theme category tabs each time the collected flow emits. emit passes control to
 * updateTabs, which reads the category ids from ThemeRepository and makes one fragment and one
 * title resource per id. It publishes those lists on the activity and re-adds the tabs with
 * tabSyncing raised. It then refreshes the ViewPager adapter and restores a tab selection in a
 * fixed order of preference.
 */
package com.prisario.videoeditor.activity

import com.prisario.videoeditor.base.BaseFragment
import app.download.ThemeRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * 标签更新协调器，重建分类标签页签、对应 Fragment 和 ViewPager 状态。
 */
internal class AllThemeTabsUpdater(
    private val activity: AllThemeActivity,
) : FlowCollector<Int> {

    /**
     * The emitted Int is not used, so every emission, whatever its value, causes a full rebuild.
     */
    override suspend fun emit(value: Int) {
        updateTabs()
    }

    /**
     * 按最新分类重建 Tab 和 Fragment，并恢复页签选中态。
     */
    private suspend fun updateTabs() {
        // 记录当前可用的选中索引，避免重载 Tab 后回到非预期页签。
        val currentSelectedIndex = activity.binding.themeTab.selectedTabPosition
        // 旧标签页签在重建前先清空，避免 Tab 布局残留旧状态。
        activity.binding.themeTab.removeAllTabs()

        val titlesList = ArrayList<String>()
        val fragmentsList = ArrayList<BaseFragment>()
        // Maps each fragment instance back to its index in fragmentsList, which is the same index
        // as its title in titlesList.
        val fragmentPositionMap = HashMap<BaseFragment, Int>()
        titlesList.addAll(ThemeRepository.categoryIds)

        val titleResIdArray = IntArray(titlesList.size)
        for (index in titlesList.indices) {
            // 为每个分类创建对应的 Fragment，并记录其位置和标题资源。
            val fragment = activity.createThemeFragment(ThemeRepository.getCategoryIndex(titlesList[index]))
            fragmentsList.add(fragment)
            fragmentPositionMap[fragment] = index
            // The title resources share the same index as the fragments, so the tab loop below can
            // build tabs from them after the lists are published to the activity.
            titleResIdArray[index] = ThemeRepository.getTagTitleRes(titlesList[index])
        }

        activity.titles = titlesList
        activity.fragments = fragmentsList
        activity.fragmentPositions = fragmentPositionMap
        activity.titleResIds = titleResIdArray

        // tabSyncing is true only while the rebuilt tabs are being added, and it is cleared as
        // soon as the loop ends.
        activity.tabSyncing = true
        // 按最终标题创建页签，短标题两侧补空格。
        for (titleRes in activity.titleResIds) {
            val title = activity.getString(titleRes)
            // For example, a 3-character title becomes 5 characters with one space on each side,
            // while titles of 4 or more characters are used unchanged.
            if (title.length < 4) {
                activity.binding.themeTab.addTab(activity.binding.themeTab.newTab().setText(" $title "))
            } else {
                activity.binding.themeTab.addTab(activity.binding.themeTab.newTab().setText(title))
            }
        }
        activity.tabSyncing = false

        activity.binding.themeViewPager.adapter = activity.binding.themeViewPager.adapter
        // 页签和 Fragment 重建完成后通知视图更新数据
        activity.binding.themeViewPager.adapter!!.notifyDataSetChanged()

        // 按待选分类、原选中位置或 ViewPager 当前页的顺序恢复页签选中态。
        when {
            // 存在待选中的分类索引时，优先选中对应分类的 Tab。
            activity.themeTypeIndex != -1 -> {
                // 将分类索引转换为标题索引后，跳转到对应标签选中
                val targetPosition = activity.titles
                    .indexOf(ThemeRepository.getCategoryIdAt(activity.themeTypeIndex))
                // indexOf returns -1 when the category id for the pending index is not among the
                // current titles.
                activity.binding.themeTab.getTabAt(targetPosition)?.select()
                // Resetting the index to -1 means the pending category is applied to one rebuild
                // only.
                activity.themeTypeIndex = -1
            }
            // 原页签位置仍然有效时，重新选中该页签。
            currentSelectedIndex in 0 until activity.titles.size -> {
                // currentSelectedIndex was read before removeAllTabs, so it refers to the old tab
                // set, and the range check above keeps it from going past a shorter new list.
                activity.binding.themeTab.post {
                    activity.binding.themeTab.getTabAt(currentSelectedIndex)?.select()
                }
            }

            else -> {
                activity.binding.themeTab.post {
                    // 按 ViewPager 当前页选中页签，越界时选中第一个
                    val currentPos = activity.binding.themeViewPager.currentItem
                    // For example, with 5 tabs, a current item of 7 falls back to selecting tab 0.
                    if (currentPos in 0 until activity.binding.themeTab.tabCount) {
                        activity.binding.themeTab.getTabAt(currentPos)?.select()
                    } else {
                        activity.binding.themeTab.getTabAt(0)?.select()
                    }
                }
            }
        }
    }
}
