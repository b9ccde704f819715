package com.prisario.videoeditor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prisario.mediasdk.module.entity.MediaType
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.utils.TimeFormatUtils
import photo.to.video.music.slideshow.R

/**
 * The media grids' data and cells. It holds the loaded media as the view model publishes it (day
 * titles, day -> media of that day, all media in order), builds and binds the cells, and tells the
 * grid's listener about taps. The adapters (GridMediaAdapter) only map positions onto it.
 */
open class MediaAdapterProxy @JvmOverloads constructor(
    val context: Context?,
    dates: List<String> = ArrayList(),
    hashMap: Map<String, List<MediaEntity>> = LinkedHashMap(),
    nativeData: List<MediaEntity> = ArrayList()
) {
    /**
     * locate and onBindViewHolder count an index of items across the days in dates order, so items
     * should list each day's media in that order.
     */
    private var dates: List<String> = dates
    var dataMap: Map<String, List<MediaEntity>> = hashMap
        private set
    private var items: List<MediaEntity> = nativeData

    /** Day key to the number of picked media of that day. */
    val selectedCountMap = HashMap<String, Int>()

    /** The picked media; a cell of the same path shows its place in the list. */
    var selectedMedias: List<MediaEntity>? = null

    private var listener: MediaItemListener? = null
    private var headerHidden = true
    private var selectionMode = true
    private var loadPaused = false
    private var scaleType = ImageView.ScaleType.CENTER_CROP

    /** The taps of a grid: a tap picks the item, a long press opens it. */
    interface MediaItemListener {
        fun onItemClick(view: View, mediaItem: MediaEntity) {}
        fun onItemSelect(view: View, mediaItem: MediaEntity, pos: Int) {}
        fun onDateSelect(selectDate: String, selected: Boolean) {}
        fun onRequestPermission() {}
        fun onHeaderClick() {}
        fun onUnsupported() {}
    }

    fun setOnMediaItemListener(listener: MediaItemListener?) {
        this.listener = listener
    }

    fun getListener(): MediaItemListener? = listener

    fun setData(triple: Triple<List<String>, Map<String, List<MediaEntity>>?, List<MediaEntity>>) {
        setData(triple.first, triple.second, triple.third)
    }

    fun setData(dates: List<String>, map: Map<String, List<MediaEntity>>?, all: List<MediaEntity>) {
        this.dates = dates
        // A null map becomes empty: every section counts 0, and locate returns null for every
        // index.
        this.dataMap = map ?: LinkedHashMap()
        this.items = all
    }

    fun dateList(): List<String>? = dates

    /** The camera tile in front of the media. */
    fun setHeaderHidden(hidden: Boolean) {
        headerHidden = hidden
    }

    fun isHeaderHidden() = headerHidden

    /** Off: the cells show no pick number. */
    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
    }

    /** While paused the cells load no thumbnails. */
    fun setLoadPaused(paused: Boolean) {
        loadPaused = paused
    }

    /** An ImageView.ScaleType ordinal for the thumbnails. */
    fun setScaleType(ordinal: Int) {
        // An ordinal outside 0 until ScaleType.values().size throws. Cells take the new type only
        // when updateScaleType runs, through the "scale_type" payload or a rebind.
        scaleType = ImageView.ScaleType.values()[ordinal]
    }

    /**
     * headerHidden starts true, so there is no camera tile until setHeaderHidden(false).
     */
    fun headerCount() = if (headerHidden) 0 else 1

    /**
     * section must be an index of dates. A day with no entry in dataMap counts 0.
     */
    fun itemCountInSection(section: Int) = dataMap[dates[section]]?.size ?: 0

    /** A day is shown checked when every media of it is picked. */
    fun isSectionSelected(section: Int): Boolean {
        val picked = selectedMedias ?: return false
        val day = dataMap[dates[section]] ?: return false
        // Media are matched by path, not identity. An empty day never shows checked.
        return day.isNotEmpty() && day.all { e -> picked.any { it.path == e.path } }
    }

    fun itemCount() = items.size

    /** The media at a position of the list of all media, by day. */
    fun mediaAt(index: Int): MediaEntity = items[index]

    /** Group and child of an index of the whole list, or null when the groups do not hold it. */
    fun locate(index: Int): IntArray? {
        // Walks the days in order, taking away each day's size. For days of 3 and 2 media, index 4
        // gives (1, 1) and index 5 gives null.
        var rest = index
        for (group in dates.indices) {
            val size = dataMap[dates[group]]?.size ?: 0
            if (rest < size) return intArrayOf(group, rest)
            rest -= size
        }
        return null
    }

    open fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_picker_media, parent, false)
        return MyViewHolder(view)
    }

    fun createHeaderHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_picker_camera, parent, false)
        view.setOnClickListener { listener?.onHeaderClick() }
        return object : RecyclerView.ViewHolder(view) {}
    }

    open fun onBindViewHolder(holder: MyViewHolder, groupPosition: Int, childPosition: Int) {
        // groupPosition must name a day that dataMap holds, and childPosition an index within it;
        // otherwise this throws.
        val entity = dataMap[dates[groupPosition]]!![childPosition]
        var index = childPosition
        // The sizes of the earlier days are added to get the index in the whole list. For days of
        // 3 and 2, (1, 1) gives 4.
        for (g in 0 until groupPosition) index += dataMap[dates[g]]?.size ?: 0
        bind(holder, entity, index)
    }

    /** Binds a cell of the whole list; cells outside the groups bind straight from the list. */
    fun bindItem(holder: MyViewHolder, index: Int) {
        val place = locate(index)
        // An index past the groups binds from items directly, so it must still be an index of
        // items.
        if (place != null) onBindViewHolder(holder, place[0], place[1]) else bind(holder, items[index], index)
    }

    private fun bind(holder: MyViewHolder, entity: MediaEntity, index: Int) {
        holder.mediaEntity = entity
        holder.mediaIndex = index
        holder.updateScaleType()
        // With loading paused or no context, no load starts and the image view is left as it is.
        if (!loadPaused && context != null) {
            Glide.with(context).load(entity.path).into(holder.image)
        }
        if (entity.isVideo) {
            holder.duration.visibility = View.VISIBLE
            holder.duration.text = TimeFormatUtils.formatShortTime(entity.duration, false)
        } else {
            holder.duration.visibility = View.GONE
        }
        refreshSelection(holder)
        // The listeners get the cell's picture, two levels below the item root (ImageMaterialFragment looks the holder up from it).
        holder.itemView.setOnClickListener { listener?.onItemSelect(holder.image, entity, holder.mediaIndex) }
        // The long press returns true to consume the event, so the tap listener does not also
        // fire.
        holder.itemView.setOnLongClickListener {
            listener?.onItemClick(holder.image, entity)
            true
        }
    }

    /** The pick number of the cell: its place in the picked list, counted from 1. */
    fun refreshSelection(holder: MyViewHolder) {
        val path = holder.mediaEntity.path
        // place is -1 when selection mode is off, nothing is picked, or the path is not picked. A
        // match at place 2 shows "3".
        val place = if (selectionMode) selectedMedias?.indexOfFirst { it.path == path } ?: -1 else -1
        if (place >= 0) {
            holder.selectNum.visibility = View.VISIBLE
            holder.selectNum.text = (place + 1).toString()
        } else {
            holder.selectNum.visibility = View.GONE
        }
    }

    /** Drops the listener and the data, so the grid's views and host can go. */
    fun release() {
        listener = null
        selectedMedias = null
    }

    open inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cell layout must hold these three views; a missing one throws when the holder is
         * built.
         */
        val image: ImageView = view.findViewById<ImageView>(R.id.media_img)!!
        val duration: TextView = view.findViewById<TextView>(R.id.media_duration)!!
        val selectNum: TextView = view.findViewById<TextView>(R.id.media_select_num)!!
        /**
         * Set on bind. Reading mediaId, mediaType or refreshSelection on a holder that was never
         * bound throws.
         */
        lateinit var mediaEntity: MediaEntity
        var mediaIndex = -1

        val mediaId: Int
            get() = mediaEntity.id

        val mediaType: MediaType
            get() = if (mediaEntity.isVideo) MediaType.VIDEO else MediaType.PHOTO

        fun updateScaleType() {
            // Reads the proxy's current scale type each time it is called.
            image.scaleType = scaleType
        }

        /** The grid's column count changed: the square cell takes its new width. */
        fun updateSpanCount() {
            itemView.requestLayout()
        }
    }
}
