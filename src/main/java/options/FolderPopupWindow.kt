/*
 * Shows a popup list of media folders and turns taps into actions. The entry with bucket id -101
 * opens the media picker unless confirmCallback returns true, -102 opens a folder through
 * MediaSelectActivity, and any other folder posts an ItemNameEvent on AppBus. The companion builds
 * the list from raw MediaSets: it fills in missing names, moves the first camera, screenshot and
 * download folders to the top, drops empty folders, sorts the rest, and adds the summary, -101 and
 * -102 entries. The adapter reads mediaSets, currentBucketId, countMode and showGif each time it
 * binds. initView runs from init, so its views exist before any setter is called.
 */
package options

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.ItemNameEvent
import com.prisario.videoeditor.base.ActivityPopupWindow
import com.prisario.videoeditor.base.BaseActivity
import com.prisario.videoeditor.base.MediaSelectActivity
import com.prisario.videoeditor.base.MyApplication
import com.prisario.videoeditor.entity.MediaSet
import com.prisario.videoeditor.entity.MediaSetComparator
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.MediaBucketManager
import com.prisario.videoeditor.utils.MediaPicker
import com.prisario.videoeditor.utils.PathUtils
import com.prisario.videoeditor.view.DrawableImageViewTarget
import core.AppContext as ContextHolder
import permission.AllMediaPermission
import photo.to.video.music.slideshow.R
import app.util.AppUtils
import java.io.File

/**
 * The constructor copies finalData into its own list, so later changes to the caller's list don't
 * reach the adapter until updateData is called.
 */
class FolderPopupWindow(finalData: List<MediaSet>, currentBucketId: Int, context: BaseActivity, countMode: Boolean = false) : ActivityPopupWindow(context) {
    private var currentBucketId = -1
    private var mediaSets: MutableList<MediaSet> = mutableListOf()
    private lateinit var adapter: FolderAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Checked only when the -101 entry is tapped; returning true stops the picker from opening.
     */
    var confirmCallback: (() -> Boolean)? = null
    private lateinit var touchView: View
    private var touchVisible = true
    /**
     * When true, every ordinary folder shows its count field instead of the video-plus-photo sum.
     */
    var countMode = false
    private var showGif = false
    private var topOffset = 0
    override fun getLayoutResId(): Int = R.layout.media_folder_layout

    init {
        initView(context, finalData, currentBucketId, countMode)
    }

    /**
     * Needs contentContainer inflated from getLayoutResId; the !! throws if the layout lacks
     * rv_folder or touch_view. Tapping touch_view dismisses the popup.
     */
    fun initView(context: BaseActivity, finalData: List<MediaSet>, currentBucketId: Int, countMode: Boolean) {
        this.currentBucketId = currentBucketId
        this.countMode = countMode
        mediaSets.addAll(finalData)
        recyclerView = contentContainer.findViewById<RecyclerView>(R.id.rv_folder)!!
        touchView = contentContainer.findViewById<View>(R.id.touch_view)!!
        touchView.setOnClickListener { dismiss() }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = FolderAdapter().also { this.adapter = it }
        setAnimationStyle(R.style.fade_popwindow)
    }

    /**
     * Setting the layout params again makes the RecyclerView request a new layout at the given
     * height in pixels.
     */
    fun setListHeight(listHeight: Int) {
        val layoutParams = recyclerView.layoutParams
        layoutParams.height = listHeight
        recyclerView.layoutParams = layoutParams
    }

    /** With GIFs shown, a folder's count includes its GIFs. */
    fun setShowGif(showGif: Boolean) {
        this.showGif = showGif
        // Rebinds every row so that its count follows the new flag.
        adapter.notifyCheckChanged()
    }

    /** Distance the list slides down from when the popup opens. */
    fun setTopOffset(topOffset: Int) {
        this.topOffset = topOffset
    }

    /**
     * Swaps in a fresh copy and redraws all rows; the caller's list and the old list are left
     * untouched.
     */
    fun updateData(finalData: List<MediaSet>, currentBucketId: Int) {
        this.currentBucketId = currentBucketId
        this.mediaSets = ArrayList()
        this.mediaSets.addAll(finalData)
        adapter.notifyDataSetChanged()
    }

    private inner class FolderAdapter : RecyclerView.Adapter<FolderViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
            val view = LayoutInflater.from(activity).inflate(R.layout.media_folder_item_layout, parent, false)
            return FolderViewHolder(view)
        }

        override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun getItemCount(): Int {
            return mediaSets.size
        }

        /**
         * The adapter does not override the payload form of onBindViewHolder, so the "check"
         * payload still leads to a full bind of each row.
         */
        fun notifyCheckChanged() {
            notifyItemRangeChanged(0, itemCount, "check")
        }
    }


    private inner class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * The item last bound to this holder; onClick uses it for the -101 check.
         */
        private var mediaSet: MediaSet? = null
        private val thumbView: ImageView = itemView.findViewById<ImageView>(R.id.iv_folder)!!
        private val nameView: TextView = itemView.findViewById<TextView>(R.id.tv_folder_name)!!
        private val countView: TextView = itemView.findViewById<TextView>(R.id.tv_count)!!

        init {
            // In night mode both texts use the black and black_alpha_40 colors; otherwise the
            // layout's colors stay.
            if (AppSettings.inst.isNightMode) {
                nameView.setTextColor(contentContainer.context.resources.getColor(R.color.black))
                countView.setTextColor(contentContainer.context.resources.getColor(R.color.black_alpha_40))
            }
            itemView.setOnClickListener(this)
        }

        fun bind(position: Int) {
            // Glide.with rejects a destroyed activity, so binding stops here once the activity is
            // gone.
            if(activity.isDestroyed){
                return
            }
            mediaSet = mediaSets[position]
            // The -101 and -102 rows use fixed drawables and show no count; only other rows load a
            // cover image.
            if (-101 == mediaSet!!.bucketId) {
                Glide.with(activity).load(R.drawable.google_gallery).centerCrop().error(R.mipmap.image_error).into(thumbView)
                nameView.text = mediaSet!!.name
                countView.text = ""
            } else if (mediaSet!!.bucketId == -102) {
                Glide.with(activity).load(R.drawable.vector_folder).centerCrop().into(thumbView)
                nameView.text = mediaSet!!.name
                countView.text = ""
            } else {
                DebugUtils.trace()
                Glide.with(activity).load(mediaSet!!.getCoverpath()).centerCrop().error(R.mipmap.image_error).into(DrawableImageViewTarget(thumbView))
                nameView.text = mediaSet!!.name
                // With countMode off and a bucket id other than -1, the count is videoCount plus
                // photoCount when showGif is set, or plus photoNoGifCount otherwise. For example,
                // 3 videos and 10 photos, 8 of them without GIFs, show 13 with GIFs and 11
                // without. Id -1, or countMode on, shows count.
                countView.text = if (!countMode) {
                    if (mediaSet!!.bucketId != -1) (mediaSet!!.videoCount + if (showGif) mediaSet!!.photoCount else mediaSet!!.photoNoGifCount).toString() else mediaSet!!.count.toString()
                } else {
                    mediaSet!!.count.toString()
                }
            }
        }

        override fun onClick(v: View) {
            val pos = bindingAdapterPosition
            // A tap on a row that has no current adapter position is ignored.
            if (pos == RecyclerView.NO_POSITION) return
            if (-101 == mediaSet!!.bucketId) {
                val callback = confirmCallback
                // A true result means confirmCallback handled the tap; a null callback or false
                // opens the picker for the current bucket.
                if (callback == null || !callback()) {
                    MediaPicker.pickMedia(currentBucketId, activity)
                }
            } else if (mediaSets[pos].bucketId == -102) {
                if(activity is MediaSelectActivity<*>){
                    (activity as MediaSelectActivity<*>).openFolder()
                }
            } else {
                mediaSet = mediaSets[pos]
                // Subscribers on AppBus receive the chosen bucket id and name; the popup does not
                // dismiss itself here.
                AppBus.getInstance().post(ItemNameEvent(mediaSet!!.bucketId, mediaSet!!.name))
            }
        }
    }

    fun setTouchViewVisible(show: Boolean){
        touchVisible = show
        // GONE also removes the view from layout, not just from sight.
        touchView.visibility = if (touchVisible) View.VISIBLE else View.GONE
    }
    override fun showAsDropDown(anchor: View) {
        // With a nonzero topOffset, the list starts shifted up by that amount and slides back to 0
        // over 300 ms. The root view's overlay is cleared after showing.
        super.showAsDropDown(anchor)
        if (topOffset != 0) {
            recyclerView.translationY = -topOffset.toFloat()
            recyclerView.animate().translationY(0f).setDuration(300).start()
        }
        (activity.window.decorView.rootView as ViewGroup).overlay.clear()
    }

    companion object MediaFolderLoader {

        /**
         * Mutates each MediaSet in place. A null coverpath becomes empty, and a null name becomes
         * the cover's parent directory. For example, /a/DCIM/Camera/x.jpg splits into "", a, DCIM,
         * Camera, x.jpg and gives Camera. An empty cover, or one with no separator, gives an empty
         * name.
         */
        fun fixFolderNames(mediaSets: List<MediaSet>) {
            for (mediaSet in mediaSets) {
                if (mediaSet.coverpath == null) {
                    mediaSet.coverpath = ""
                }
                if (mediaSet.name == null) {
                    if (mediaSet.coverpath == "") {
                        mediaSet.name = ""
                        continue
                    }
                    val split = mediaSet.coverpath.split(File.separatorChar)
                    if (split.size >= 2) {
                        mediaSet.name = split[split.size - 2]
                    } else {
                        mediaSet.name = ""
                    }
                }
            }
        }

        /**
         * The result runs summary, the filled extra slots in order 0 to 3, the -101 entry, the
         * sorted remaining folders, and the -102 entry last. The list is a copy, but
         * fixFolderNames changes the caller's MediaSet objects.
         */
        fun buildFolderList(list: List<MediaSet>, currentBucketId: Int, hasPhoto: Boolean = true, context: Context = MyApplication.getApplicationContext()): List<MediaSet> {
            val extraSet = arrayOfNulls<MediaSet>(4)
            var storagePermission = true
            for (permission in AllMediaPermission.FACTORY.permissions) {
                // A non-zero result means the permission is not PERMISSION_GRANTED. Any missing
                // permission clears the flag, which gates the -101 and -102 entries.
                if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                    storagePermission = false
                    break
                }
            }
            // Slash count of a file lying directly inside each well-known folder
            val cameraPathLocation1 = PathUtils.PUBLIC_CAMERA_ROOTPATH.count { it == '/' } + 1
            val cameraPathLocation2 = PathUtils.PUBLIC_CAMERA_ROOTPATH_2.count { it == '/' } + 1
            val screenShotLocation1 = PathUtils.PUBLIC_SCREENSHOTS_ROOTPATH_1.count { it == '/' } + 1
            val screenShotLocation2 = PathUtils.PUBLIC_SCREENSHOTS_ROOTPATH_2.count { it == '/' } + 1
            val downloadPathLocation = PathUtils.PUBLIC_DOWNLOADS_ROOTPATH.count { it == '/' } + 1
            // For example, a root with 4 slashes gives 5, which matches a cover file lying
            // directly in it; covers in subfolders have more slashes and don't match.
            val preLocations = arrayOf(cameraPathLocation1, cameraPathLocation2, screenShotLocation1, screenShotLocation2, downloadPathLocation)
            // With hasPhoto false, only folders holding at least one non-GIF photo remain.
            val resultList = if (!hasPhoto) list.filter { set -> set.photoNoGifCount > 0 }.toMutableList() else list.toMutableList()
            fixFolderNames(resultList)
            var i = 0
            // i advances only when a folder is kept, since removeAt shifts the next folder into
            // slot i. Each extra slot takes only the first match, both screenshot roots share slot
            // 2, and a folder with count 0 is dropped unless it fills a slot.
            while (i < resultList.size) {
                val coverPathLocation = resultList[i].coverpath.count { it == '/' }
                if (extraSet[0] == null && coverPathLocation == preLocations[0] && resultList[i].coverpath.startsWith(PathUtils.PUBLIC_CAMERA_ROOTPATH)) {
                    extraSet[0] = resultList.removeAt(i)
                } else if (extraSet[1] == null && coverPathLocation == preLocations[1] && resultList[i].coverpath.startsWith(PathUtils.PUBLIC_CAMERA_ROOTPATH_2)) {
                    extraSet[1] = resultList.removeAt(i)
                } else if (extraSet[2] == null && ((coverPathLocation == preLocations[2] && resultList[i].coverpath.startsWith(PathUtils.PUBLIC_SCREENSHOTS_ROOTPATH_1))
                            || (coverPathLocation == preLocations[3] && resultList[i].coverpath.startsWith(PathUtils.PUBLIC_SCREENSHOTS_ROOTPATH_2)))) {
                    extraSet[2] = resultList.removeAt(i)
                } else if (extraSet[3] == null && coverPathLocation == preLocations[4] && resultList[i].coverpath.startsWith(PathUtils.PUBLIC_DOWNLOADS_ROOTPATH)) {
                    extraSet[3] = resultList.removeAt(i)
                } else {
                    if (resultList[i].count == 0) {
                        resultList.removeAt(i)
                    } else {
                        i++
                    }
                }
            }
            fixFolderNames(resultList)
            resultList.sortWith(MediaSetComparator)
            if (storagePermission && AppUtils.isAppInstalled(ContextHolder.getInstance().getContext(), "com.google.android.apps.photos")) {
                resultList.add(0, MediaSet(-101, context.getString(R.string.p_google_photos), 0, "", false))
            }
            // Inserting slots 3 down to 0 at the front leaves them in slot order ahead of the -101
            // entry.
            var r = 3
            while (-1 < r) {
                if (extraSet[r] != null) {
                    resultList.add(0, extraSet[r]!!)
                }
                r--
            }
            // The summary for currentBucketId goes in at index 0, after everything else, so it
            // always heads the list.
            val totalMediaSet = MediaBucketManager.getInstance().buildSummary(currentBucketId)
            totalMediaSet.name = context.getString(AppSettings.inst.allMediaName)
            resultList.add(0, totalMediaSet)
            if (AppSettings.inst.isOpenFolderEnable) {
                if (storagePermission) {
                    // The -102 entry needs both the setting and storage permission, and it is
                    // appended after the sorted folders.
                    resultList.add(MediaSet(-102, context.getString(R.string.open_folder_clip), 0, "", false))
                }
            }
            return resultList
        }
    }

    /**
     * Adds one to row 0, which buildFolderList fills with the summary, and redraws it and the
     * first row whose bucket id matches.
     */
    fun refreshBucket(bucketId: Int) {
        mediaSets[0].count++
        adapter.notifyItemChanged(0)
        adapter.notifyItemChanged(mediaSets.indexOfFirst { mediaSet -> mediaSet.bucketId == bucketId })
    }

}
