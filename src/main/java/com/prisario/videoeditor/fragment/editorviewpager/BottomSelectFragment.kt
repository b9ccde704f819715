/*
 * Base for editor bottom panels that show a horizontal, selectable item list. initView finds the
 * recycler view, attaches the adapter from createAdapter, fills it from getItems, scrolls to the
 * adapter's selected position and then calls onSetupComplete. A Runnable stored in pendingAction
 * is deferred until the next ON_RESUME event.
 */
package com.prisario.videoeditor.fragment.editorviewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.prisario.videoeditor.adapter.bottomselect.BottomSelectAdapter
import photo.to.video.music.slideshow.R

abstract class BottomSelectFragment<B : ViewBinding, T, H : BottomSelectAdapter.BottomSelectHolder<T>, A : BottomSelectAdapter<T, H>> : EditorBaseFragment<B>() {
    lateinit var adapter: A
    /**
     * Held until the next ON_RESUME, then cleared; assigning again before that replaces the
     * earlier action.
     */
    var pendingAction: Runnable? = null
    lateinit var recyclerView: RecyclerView

    abstract fun getItems(): List<T>
    abstract fun createAdapter(): A
    open fun onSetupComplete() {}

    /**
     * adapter is only assigned in initView, so reading it earlier throws; callers can check with
     * this first.
     */
    fun isAdapterInitialized(): Boolean = this::adapter.isInitialized

    override fun initView(rootView: View, inflater: LayoutInflater, savedInstanceState: Bundle?) {
        super.initView(rootView, inflater, savedInstanceState)
        recyclerView = rootView.findViewById(R.id.bottom_recyclerview)!!
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        adapter = createAdapter()
        recyclerView.adapter = adapter
        // Runs the pending action once, when the fragment resumes.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event === Lifecycle.Event.ON_RESUME) {
                    pendingAction?.apply {
                        run()
                        pendingAction = null
                    }
                }
            }
        })
        adapter.setItems(this.getItems())
        // Scrolls only when items exist; the offset puts the selected item 200 pixels from the
        // list's start edge.
        if (this.getItems().isNotEmpty()) {
            (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                adapter.selectedPosition, 200
            )
        }
        // Runs last, so overrides see a filled, scrolled adapter.
        onSetupComplete()
    }
}
