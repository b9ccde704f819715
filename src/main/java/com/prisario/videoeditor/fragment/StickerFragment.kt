/*
 * Shows a list of downloadable sticker groups once resource data has been fetched. initViews
 * starts a progress spinner and asks DownloadManager for resources, with this fragment as the
 * callback. On success, JSON read from ScreenUtils is parsed into downloadBean and a RecyclerView
 * is built in code. On error, a toast is shown and a network-error stub is inflated. GroupAdapter
 * and GroupHolder read downloadBean, so the list is only built after it is set. Tapping a row
 * opens MoreDetailsActivity for a result with request code 24; on success that row is rebound and,
 * if a group name comes back, clip selection opens for it.
 */
package com.prisario.videoeditor.fragment

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.gson.Gson
import com.prisario.photoeditor.activity.MoreDetailsActivity
import com.prisario.photoeditor.base.BaseFragment
import com.prisario.photoeditor.entity.DownloadBean
import com.prisario.photoeditor.model.download.ButtonProgressView
import com.prisario.photoeditor.model.download.DownloadConstants
import com.prisario.photoeditor.model.download.DownloadHelper
import com.prisario.photoeditor.model.download.DownloadManager
import com.prisario.photoeditor.model.download.DownloadManager.DownloadCallback
import com.prisario.photoeditor.utils.AppUtils
import com.prisario.photoeditor.utils.ImageLoader
import com.prisario.photoeditor.utils.ListUtils2
import com.prisario.photoeditor.utils.NameFormatter
import com.prisario.photoeditor.utils.ScreenUtils
import com.prisario.photoeditor.view.NewTagView
import com.prisario.photoeditor.view.SquareImageView
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration
import com.prisario.videoeditor.activity.SelectClipActivity
import app.util2.DensityUtil as DisplayUtils
import app.util2.ToastUtils
import d.b.a.f
import photo.to.video.music.slideshow.R

class StickerFragment : BaseFragment(), View.OnClickListener, DownloadCallback {
    private var contentLayout: FrameLayout? = null
    private var progressDrawable: CircularProgressDrawable? = null
    private var adapter: GroupAdapter? = null
    private var downloadBean: DownloadBean? = null
    /**
     * Rewritten by every bindData call, so it holds the folder of the most recently bound group:
     * DownloadHelper.rootPath + "/Sticker/" + group name.
     */
    private var stickerPath: String? = null
    /**
     * Row index saved by openDetails so onActivityResult can rebind that row; starts at 0.
     */
    private var position = 0
    override fun getLayoutId(): Int {
        return R.layout.fragment_more_sticker
    }

    /**
     * The progress drawable must be created here before any setLoading call, because setLoading
     * dereferences it with !!.
     */
    override fun initViews(view: View) {
        contentLayout = view.findViewById(R.id.content_layout)
        progressDrawable = AppUtils.createProgressDrawable(requireContext())
        view.findViewById<View>(R.id.process_progress).background = progressDrawable
        setLoading(true)
        // Results come back through onDownloadSuccess or onDownloadError, and each posts its work
        // to the UI thread.
        DownloadManager.requestResources(requireContext(), this, true)
    }

    /**
     * Builds the list in code and adds it to contentLayout, with 16dp side padding and 8dp spacing
     * between items via LinearItemDecoration.
     */
    private fun initRecyclerView() {
        setLoading(false)
        adapter = GroupAdapter()
        val recyclerView = RecyclerView(requireActivity())
        val padding = DisplayUtils.dp2px(requireActivity(), 16f)
        recyclerView.setPadding(padding, 0, padding, 0)
        recyclerView.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        contentLayout!!.addView(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        val spacing = DisplayUtils.dp2px(requireActivity(), 8f)
        recyclerView.addItemDecoration(LinearItemDecoration(spacing, false, true, spacing, spacing))
        recyclerView.setAdapter(adapter)
    }

    /**
     * The error layout is a ViewStub that is inflated only here; if the fragment has no view, the
     * safe calls skip inflation.
     */
    private fun showNetworkError() {
        setLoading(false)
        val view = view
        val errorViewStub =
            view?.findViewById<View>(R.id.network_wrong) as ViewStub?
        errorViewStub?.inflate()
    }

    /**
     * Starts or stops the spinner set as the progress view's background; valid only after
     * initViews has created it.
     */
    fun setLoading(loading: Boolean) {
        if (loading) progressDrawable!!.start() else progressDrawable!!.stop()
    }

    /**
     * Hands the group name to SelectClipActivity under the "group" extra.
     */
    fun openSelectClip(group: String) {
        val intent = Intent(requireContext(), SelectClipActivity::class.java)
        intent.putExtra("group", group)
        startActivity(intent)
    }

    override fun onDownloadError(errorCode: Int) {
        // Nothing is shown when lifecycleActivity is null, since there is no activity to post to.
        val activity = lifecycleActivity
            ?: return
        activity.runOnUiThread {
            setLoading(false)
            ToastUtils.show(requireContext(), errorCode)
            showNetworkError()
        }
    }

    override fun onDownloadSuccess() {
        val activity = lifecycleActivity
            ?: return
        activity.runOnUiThread {
            setLoading(false)
            // The payload is read back from ScreenUtils rather than passed in; Gson maps it to
            // DownloadBean, whose stickers list drives the adapter.
            val json = ScreenUtils.getInstance().getJson()
            downloadBean = Gson().fromJson(json, DownloadBean::class.java)
            initRecyclerView()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 24 is the request code that openDetails uses.
        if (requestCode == 24 && resultCode == Activity.RESULT_OK) {
            // Rebinding the saved row makes bindData check again whether the group's files are on
            // disk, which updates its button state.
            adapter?.notifyItemChanged(position)
            // Without a group name, the result only refreshes the row.
            val group = data!!.getStringExtra("key_use_group") ?: return
            openSelectClip(group)
        }
    }

    /**
     * Any click delivered to the fragment itself closes it.
     */
    override fun onClick(v: View) {
        closeFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        f.e()
    }

    /**
     * Reads downloadBean with !!, so it is only created in initRecyclerView after downloadBean has
     * been parsed.
     */
    private inner class GroupAdapter : RecyclerView.Adapter<GroupHolder>() {
        private val layoutInflater: LayoutInflater
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder {
            return GroupHolder(layoutInflater.inflate(R.layout.item_more_group, parent, false))
        }

        override fun onBindViewHolder(groupHolder: GroupHolder, position: Int) {
            groupHolder.bindData(position)
        }

        override fun getItemCount(): Int {
            return downloadBean!!.stickers.size
        }

        /**
         * Every row is inflated with the fragment's own layout inflater.
         */
        init {
            layoutInflater = this@StickerFragment.layoutInflater
        }
    }

    /**
     * One listener serves both the whole row and its download button, and onClick tells them apart
     * by view id.
     */
    inner class GroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val newTagView: NewTagView
        private val previewImage: SquareImageView
        private val nameView: TextView
        private val sizeView: TextView
        private val downloadButton: ButtonProgressView
        private lateinit var groupBean: DownloadBean.GroupBean
        /**
         * For example, a group with 12 items shows the p_sticker_amount format filled in with 12.
         * The cast expects each stickers entry to be a GroupBean.
         */
        fun bindData(position: Int) {
            groupBean = downloadBean!!.stickers[position] as DownloadBean.GroupBean
            var string = this@StickerFragment.getString(R.string.p_sticker_amount)
            string = String.format(string, groupBean.dataList.size)
            stickerPath =
                DownloadHelper.rootPath + "/Sticker/" + groupBean.group_name
            nameView.text = NameFormatter.format(requireContext(), groupBean.group_name)
            sizeView.text = string
            val materialList = groupBean.dataList
            previewImage.setTag(R.id.group_image_preview, position)
            ImageLoader.loadImage(
                requireContext(),
                DownloadConstants.BASE_URL + groupBean.preview_bg_url,
                R.drawable.loading_fail,
                8,
                previewImage,
                R.id.group_image_preview,
                position
            )
            // state 2: the group is already downloaded
            if (ListUtils2.isDownloaded(materialList, stickerPath)) {
                downloadButton.state = 2
                // The background file is named by appending the hash code of its URL to BG_PATH,
                // so it is fetched only when that file is missing.
                val groupPath = DownloadConstants.BG_PATH.toString() + groupBean.group_bg_url.hashCode()
                if (!ListUtils2.isFileExists(groupPath)) {
                    DownloadHelper.download(
                        DownloadConstants.BASE_URL + groupBean.group_bg_url,
                        groupPath,
                        true,
                        null
                    )
                }
            } else downloadButton.state = 0
            // A newTag of 1 shows the tag; any other value hides it.
            newTagView.setVisibility(if (groupBean.newTag == 1) View.VISIBLE else View.GONE)
        }

        /**
         * Stores the row index in the fragment so onActivityResult knows which row to rebind, then
         * sends resource type 1 and the bound group bean to MoreDetailsActivity.
         */
        fun openDetails(position: Int) {
            this@StickerFragment.position = position
            val intent = Intent(this@StickerFragment.lifecycleActivity, MoreDetailsActivity::class.java)
            intent.putExtra("key_resource_type", 1)
            intent.putExtra("key_group_bean", groupBean)
            startActivityForResult(intent, 24)
        }

        /**
         * A tap outside the button, or on the button in state 0, opens details. State 2 opens clip
         * selection, and any other nonzero state does nothing.
         */
        override fun onClick(view: View) {
            val position = adapterPosition
            if (view.id == R.id.group_download && downloadButton.state != 0) {
                if (downloadButton.state == 2) openSelectClip(groupBean.group_name)
            } else openDetails(position)
        }

        init {
            newTagView = itemView.findViewById(R.id.newTagView)
            previewImage = itemView.findViewById(R.id.group_image_preview)
            nameView = itemView.findViewById(R.id.group_name)
            sizeView = itemView.findViewById(R.id.group_size)
            downloadButton = itemView.findViewById(R.id.group_download)
            itemView.setOnClickListener(this)
            downloadButton.setOnClickListener(this)
        }
    }
}
