/*
 * Shows inner border choices in a bottom list without tabs and rebuilds that list each time the
 * download helper's border flow emits. initView adjusts the layout first; onSetupComplete then
 * starts collecting. Each emission refills the shared items list from the default catalog, tells
 * the adapter the data changed and then runs the pending scroll.
 */
package com.prisario.videoeditor.fragment.editorviewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.opengl.InnerBorder
import com.prisario.videoeditor.adapter.bottomselect.InnerBorderAdapter
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.databinding.BottomSelectLayoutBinding
import com.prisario.videoeditor.utils.CoroutineTags
import com.prisario.videoeditor.utils.TextAnimUtil
import app.download.DefaultInnerBorderCatalog
import app.download.DownloadDataHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import photo.to.video.music.slideshow.R

class InnerBorderFragment : BottomSelectFragment<BottomSelectLayoutBinding, InnerBorder, InnerBorderAdapter.InnerBorderHolder, InnerBorderAdapter>() {

    /**
     * Backing list handed to the base class through getItems; it is cleared and refilled on every
     * emission, so afterwards it holds exactly the catalog's borders.
     */
    private val items: ArrayList<InnerBorder> = ArrayList()
    /**
     * Border to bring into view on the next reload; it is cleared after one scroll, so each value
     * is scrolled to at most once.
     */
    private var pendingBorder: InnerBorder? = null
    private val isSelectable = true
    val scrollRunnable = Runnable { scrollToPendingBorder() }

    override fun getItems(): ArrayList<InnerBorder> = items

    override fun createAdapter(): InnerBorderAdapter = InnerBorderAdapter(requireActivity() as BaseActivity)

    override fun createBinding(inflater: LayoutInflater) = BottomSelectLayoutBinding.inflate(inflater)

    override fun initView(rootView: View, inflater: LayoutInflater, savedInstanceState: Bundle?) {
        super.initView(rootView, inflater, savedInstanceState)
        CoroutineTags.hide(binding.themeTab)
        binding.bottomRecyclerview.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // getDimension returns pixels as a float and toInt truncates it, so 60.5 becomes 60.
            bottomMargin = binding.bottomRecyclerview.resources.getDimension(R.dimen.dp_22).toInt()
        }
    }

    private fun scrollToPendingBorder() {
        // Does nothing when no border is pending. The cast needs the recycler to use a
        // LinearLayoutManager, and a border missing from items gives a position of -1.
        pendingBorder?.let { border ->
            val position = items.indexOf(border)
            val manager = binding.bottomRecyclerview.layoutManager
            TextAnimUtil.scrollToPosition(binding.bottomRecyclerview, manager as LinearLayoutManager, position)
            this.pendingBorder = null
        }
    }

    override fun onSetupComplete() {
        // Collection is tied to the view lifecycle, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            DownloadDataHelper.innerBorderFlow.collect(BorderListCollector(this@InnerBorderFragment))
        }
    }

    private class BorderListCollector(private val fragment: InnerBorderFragment) : FlowCollector<Int> {
        /**
         * The emitted number is ignored and only signals that the catalog should be reread. The
         * scroll runs after the adapter is notified, so the index is looked up in the refilled
         * list.
         */
        override suspend fun emit(value: Int) {
            fragment.items.clear()
            fragment.items.addAll(DefaultInnerBorderCatalog.getAllBorders())
            fragment.adapter.notifyDataSetChanged()
            fragment.scrollRunnable.run()
            DebugUtils.mark()
        }
    }
}
