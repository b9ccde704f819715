/*
 * Base fragment for a material list page. In onBindView it sets up the swipe-refresh root with
 * refreshing turned off. It gives the recycler a layout manager and adapter from the subclass,
 * loads the subclass's items and creates the download dialog. A Runnable stored with
 * setPendingAction runs on the next ON_RESUME and is then cleared. Each resume also sends the
 * "state" payload to every item and closes the dialog if it is showing.
 */
package com.prisario.videoeditor.fragment.material

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.prisario.videoeditor.adapter.material.MaterialBaseAdapter
import com.prisario.videoeditor.base.ViewBindingFragment
import com.prisario.videoeditor.databinding.ViewpagerInsideRecyclerBinding
import com.prisario.videoeditor.view.dialog.DownloadADDialog
import photo.to.video.music.slideshow.R

abstract class MaterialBaseFragment<E, A : MaterialBaseAdapter<E, *>> :
    ViewBindingFragment<ViewpagerInsideRecyclerBinding>(),
    SwipeRefreshLayout.OnRefreshListener {

    private var pendingAction: Runnable? = null

    override fun inflateBinding(inflater: LayoutInflater) =
        ViewpagerInsideRecyclerBinding.inflate(layoutInflater)

    lateinit var adapter: A

    lateinit var dialog: DownloadADDialog

    abstract fun createAdapter(): A

    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    abstract fun getItems(): List<E>

    fun setPendingAction(action: Runnable?) {
        pendingAction = action
    }

    fun getPendingAction(): Runnable? {
        return pendingAction
    }

    override fun onBindView(view: View, inflater: LayoutInflater, bundle: Bundle?) {
        super.onBindView(view, inflater, bundle)

        binding.root.setColorSchemeResources(R.color.activity_theme) // Set progressbar color
        binding.root.setOnRefreshListener(this)
        // Refreshing is off, so a user swipe never calls onRefresh unless a subclass turns it back
        // on.
        binding.root.isEnabled = false
        binding.recycler.setHasFixedSize(true)
        val layoutManager = createLayoutManager()
        binding.recycler.layoutManager = layoutManager
        adapter = createAdapter()
        binding.recycler.adapter = adapter
        binding.recycler.setItemViewCacheSize(8)
        // Run a pending action once the fragment is resumed
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Inside the scope function the receiver is the Runnable, so run() runs the
                // action. It is then set to null so the action fires on only one resume.
                pendingAction?.run {
                    run()
                    setPendingAction(null)
                }
            }
        })
        adapter.setItems(getItems()) // Items are supplied by the subclass
        dialog = DownloadADDialog(getHostActivity(), "")
    }

    override fun onResume() {
        super.onResume()
        // Every item from 0 to the item count gets the "state" payload. This runs on each return
        // to the page, for example after a download screen.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "state")
        if (dialog.isShowing) dialog.dismiss()
    }

}
