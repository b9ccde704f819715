/*
 * Drives a tabbed theme picker: tab titles follow ThemeRepository's category order, the list holds
 * every SlideshowEntity reloaded on each emission of combinedThemeFlow, and ivNone stands for no
 * theme. Adapter positions are list indices plus one because hasHeaderItem returns true. Scrolling
 * is deferred: selectTheme and scrollToEntity only store pendingSelection, and setupView or
 * observeDataSource later posts a scroll to that position and resets it to -1.
 */
package com.prisario.videoeditor.fragment.editorviewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import config.AppConfig
import app.download.DownloadDataHelper
import app.download.SlideshowThemeFactory
import app.download.ThemeRepository
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.databinding.BottomSelectLayoutBinding
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.theme.adapter.ThemeAdapter
import com.prisario.videoeditor.utils.setupIconView
import kotlinx.coroutines.launch

class ThemeTabFragment :
    BottomTabSelectFragment<BottomSelectLayoutBinding, SlideshowEntity, ThemeAdapter.ThemeHolder, ThemeAdapter>() {
    /**
     * Set only by getTitles, so getEntityPosition must not run before the tabs are built.
     */
    lateinit var themePackage: List<String>
    override fun getTitles(): List<String> {
        themePackage = ArrayList(ThemeRepository.getThemeSort())
        return themePackage.map {
            getString(ThemeRepository.getTagTitleRes(it))
        }
    }

    /**
     * The same list instance is returned by getItems and passed to the adapter; observeDataSource
     * clears and refills it in place.
     */
    private val entities = ArrayList<SlideshowEntity>()
    private val defaultEntity = SlideshowEntity().apply { themeEnum = ThemeEnum.NONE }
    override fun getItems(): ArrayList<SlideshowEntity> {
        return entities
    }

    override fun getDefaultEntity(): SlideshowEntity {
        return defaultEntity
    }

    override fun getOffsets(): IntArray {
        return ThemeRepository.getStartIndexes()
    }

    override fun hasHeaderItem(): Boolean {
        return true
    }

    override fun restoreSelection() {
        val value = AppConfig.themeType
        // Acts only when no scroll is queued, then queues the saved theme's position.
        if (pendingSelection == -1 && value != null && value != ThemeEnum.NONE) selectTheme(value)
    }


    override fun createAdapter(): ThemeAdapter {
        return ThemeAdapter(activity as BaseActivity, true)
    }

    override fun createBinding(inflater: LayoutInflater): BottomSelectLayoutBinding {
        return BottomSelectLayoutBinding.inflate(inflater)
    }


    override fun setupView(view: View, inflater: LayoutInflater, savedInstanceState: Bundle?) {
        binding.ivNone.setupIconView()
        super.setupView(view, inflater, savedInstanceState)
        // Refreshes every row so the old highlight disappears, then marks the none button
        // selected.
        binding.ivNone.setOnClickListener {
            editorActivity.clearTheme()
            adapter.notifyDataSetChanged()
            binding.ivNone.isSelected = true
        }
        binding.ivNone.isSelected = AppConfig.themeType == ThemeEnum.NONE
        // If the saved theme is not in entities, indexOfFirst gives -1 and the queued position
        // becomes 0.
        selectTheme(AppConfig.themeType)
        // Posting defers the scroll until the RecyclerView has handled its pending layout.
        binding.bottomRecyclerview.post {
            if (pendingSelection != -1) {
                scrollToPosition(pendingSelection)
                pendingSelection = -1
            }
        }
    }

    override fun scrollToEntity(entity: SlideshowEntity) {
        entities.let {
            // Hot entries are matched by equality at their first index, others by the last entry
            // with the same themeEnum; a match at index 7 queues position 8, and no match queues
            // nothing.
            val index = if (entity.isHot) {
                it.indexOf(entity)
            } else {
                var lastIndex = -1

                for (i in it.indices.reversed()) {
                    if (entity.themeEnum == it[i].themeEnum) {
                        lastIndex = i
                        break
                    }
                }
                lastIndex
            }
            if (index != -1) {
                pendingSelection = index + if (hasHeaderItem()) 1 else 0
            }
        }
    }

    fun selectTheme(themeEnum: ThemeEnum) {
        val index = entities.indexOfFirst {
            it.themeEnum == themeEnum
        }
        pendingSelection = index + if (hasHeaderItem()) 1 else 0
    }


    fun highlightTheme(themeEnum: ThemeEnum, greed: Boolean) {
        // greed picks the first matching entry, otherwise the last; a missing theme falls back to
        // index 0, so the scroll goes to position 1.
        val index = when {
            greed -> entities.indexOfFirst { it.themeEnum == themeEnum }
                .takeIf { it > -1 } ?: 0

            else -> entities.indexOfLast { it.themeEnum == themeEnum }
                .takeIf { it > -1 } ?: 0
        }
        // +1 skips the header item
        scrollToPosition(index + 1)
        // Computed again without the fallback, so a missing theme sets selectedIndex to 0 while
        // the list scrolls to position 1.
        selectedIndex = (if (greed) entities.indexOfFirst { it.themeEnum == themeEnum }
        else entities.indexOfLast { it.themeEnum == themeEnum }) + 1
        adapter.notifyDataSetChanged()
        binding.ivNone.isSelected = (themeEnum == ThemeEnum.NONE)
    }

    override fun updateSelectionIndex(entity: SlideshowEntity) {
        // Matches by equality, not themeEnum; an entity not in the list gives -1 + 1 = 0.
        selectedIndex = (if (entity.isHot) {
            entities.indexOf(entity)
        } else {
            entities.lastIndexOf(entity)
        }) + if (hasHeaderItem()) 1 else 0
        binding.ivNone.isSelected = false
    }


    override fun observeDataSource() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The emitted value is unused; each emission reloads entities, then offsets, tabs and
            // adapter items in that order, and collection stops with the view's lifecycle.
            DownloadDataHelper.combinedThemeFlow.collect {
                entities.clear()
                entities.addAll(SlideshowThemeFactory.getAllEntities())
                setOffsets(getOffsets())
                refreshTabs()
                adapter.setItems(entities)
                if (pendingSelection != -1) {
                    binding.bottomRecyclerview.post {
                        // Checked again because an earlier posted scroll may already have consumed
                        // and reset it.
                        if (pendingSelection != -1) {
                            scrollToPosition(pendingSelection)
                            pendingSelection = -1
                        }
                    }
                }
                DebugUtils.log()
            }
        }
    }

    override fun getEntityPosition(entity: SlideshowEntity): Int {
        // Hot entries and the no-theme entity both map to the "hot" tab; indexOf returns -1 if
        // themePackage lacks that tag.
        return if( entity.isHot || entity.themeEnum == ThemeEnum.NONE){
            themePackage.indexOf("hot")
        } else ThemeRepository.findCategoryIndex(entity.themeEnum.type, entity.name ,themePackage)
    }


}
