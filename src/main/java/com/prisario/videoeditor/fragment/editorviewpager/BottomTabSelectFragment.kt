package com.prisario.videoeditor.fragment.editorviewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import com.prisario.videoeditor.adapter.bottomselect.BottomSelectAdapter
import photo.to.video.music.slideshow.R

/**
 * A bottom picker whose items are grouped under tabs. getOffsets() gives the item index where each
 * tab's group starts; a tap on a tab scrolls the list there, and scrolling the list selects the tab
 * of the first item shown.
 */
abstract class BottomTabSelectFragment<B : ViewBinding, E, H : BottomSelectAdapter.BottomSelectHolder<E>, A : BottomSelectAdapter<E, H>> :
    BottomSelectFragment<B, E, H, A>() {

    /** The row picked last (header counted), -1 for none. */
    var selectedIndex = -1

    /** A row to scroll to once the list has items, -1 for none. */
    var pendingSelection = -1

    private var offsets = IntArray(0)
    private var tabLayout: TabLayout? = null
    private var syncingTabs = false

    /** Titles of the tabs, one per group. */
    open fun getTitles(): List<String> = emptyList()

    /** Item index where each group starts. */
    open fun getOffsets(): IntArray = IntArray(0)

    /** Whether the tabs show at all. */
    open fun getTabEnabled(): Boolean = true

    /** Whether the list starts with a header row (the none or more entry). */
    open fun hasHeaderItem(): Boolean = false

    /** The entity that stands for "nothing chosen". */
    open fun getDefaultEntity(): E? = null

    /** Brings the selection back in line with the editor's config when the page shows again. */
    open fun restoreSelection() {}

    /** Starts listening for the list's data; each emission refills the items. */
    open fun observeDataSource() {}

    /** The tab of an entity. */
    open fun getEntityPosition(entity: E): Int {
        return tabOfItem(getItems().indexOf(entity))
    }

    fun setOffsets(offsets: IntArray) {
        this.offsets = offsets
    }

    override fun initView(rootView: View, inflater: LayoutInflater, savedInstanceState: Bundle?) {
        super.initView(rootView, inflater, savedInstanceState)
        if (offsets.isEmpty()) offsets = getOffsets()
        adapter.setOnSelectListener { onItemSelected(it) }
        tabLayout = rootView.findViewById(R.id.theme_tab)
        tabLayout?.visibility = if (getTabEnabled()) View.VISIBLE else View.GONE
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (syncingTabs) return
                val start = offsets.getOrNull(tab.position) ?: return
                (recyclerView.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(start + headerCount(), 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {
                onTabSelected(tab)
            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dx == 0 || recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) return
                val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                selectTab(tabOfItem(first - headerCount()))
            }
        })
        refreshTabs()
    }

    override fun onSetupComplete() {
        super.onSetupComplete()
        observeDataSource()
    }

    override fun onResume() {
        super.onResume()
        if (isAdapterInitialized()) restoreSelection()
    }

    private fun headerCount(): Int = if (hasHeaderItem()) 1 else 0

    private fun tabOfItem(index: Int): Int {
        var tab = 0
        for (i in offsets.indices) {
            if (index >= offsets[i]) tab = i else break
        }
        return tab
    }

    /** Rebuilds the tabs from getTitles(). */
    fun refreshTabs() {
        val tabs = tabLayout ?: return
        syncingTabs = true
        tabs.removeAllTabs()
        getTitles().forEach { tabs.addTab(tabs.newTab().setText(it), false) }
        syncingTabs = false
        val selected = adapter.dataList().getOrNull(selectedIndex - headerCount())
        selectTab(if (selected != null) getEntityPosition(selected) else 0)
    }

    private fun selectTab(index: Int) {
        val tabs = tabLayout ?: return
        if (index < 0 || index >= tabs.tabCount || tabs.selectedTabPosition == index) return
        syncingTabs = true
        tabs.selectTab(tabs.getTabAt(index))
        syncingTabs = false
    }

    fun scrollToPosition(position: Int) {
        if (position < 0) return
        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 200)
    }

    /** Scrolls to a row and marks it picked, the way a tap would. */
    fun selectPosition(position: Int) {
        val entity = adapter.dataList().getOrNull(position - headerCount()) ?: return
        onItemSelected(entity)
    }

    /** The row of an entity becomes the pending scroll target. */
    open fun scrollToEntity(entity: E) {
        val index = getItems().indexOf(entity)
        if (index != -1) pendingSelection = index + headerCount()
    }

    /** Records the row of the entity as the picked one. */
    open fun updateSelectionIndex(entity: E) {
        selectedIndex = getItems().indexOf(entity) + headerCount()
    }

    /** The entity was applied: its row is marked and its tab shown. */
    fun setSelectedEntity(entity: E) {
        if (entity == getDefaultEntity()) {
            selectedIndex = -1
        } else {
            updateSelectionIndex(entity)
            selectTab(getEntityPosition(entity))
        }
        adapter.refresh()
    }

    /** The user picked an entity: its row is scrolled to and marked. */
    open fun onItemSelected(entity: E) {
        if (entity != getDefaultEntity()) {
            scrollToEntity(entity)
            if (pendingSelection != -1) {
                scrollToPosition(pendingSelection)
                pendingSelection = -1
            }
        }
        setSelectedEntity(entity)
    }
}
