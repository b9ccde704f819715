/*
 * Adapts a list of items to the rows of an editor picker, with an optional leading header row, and
 * lets subclasses supply the holder that draws each row. Holders bind either an item or a
 * placeholder and report taps through onReadyToAction. That method hands the item to the select
 * listener and then redraws every row's selection mark with the SELECT payload. Attached holders
 * are tracked so the selected row on screen can be found.
 */
package com.prisario.videoeditor.adapter.bottomselect

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.prisario.videoeditor.base.BaseActivity

/**
 * Horizontal picker under the editor preview. With a header, row 0 is the header (its holder shows
 * the placeholder) and item i sits at row i + 1. A null item shows the placeholder too.
 */
abstract class BottomSelectAdapter<E, H : BottomSelectAdapter.BottomSelectHolder<E>?>(
    private val baseActivity: BaseActivity?, private val hasHeader: Boolean
) : RecyclerView.Adapter<H>() {

    companion object {
        /** Payload that redraws only the selection marks. */
        const val SELECT = "select"
    }

    /**
     * The setter is renamed on the JVM because its default name would clash with the open setItems
     * method below; callers replace the list through setItems, which also redraws.
     */
    var items: List<E> = emptyList()
        @JvmName("replaceItems") protected set
    private var recyclerView: RecyclerView? = null
    /**
     * Holders currently on screen, kept in attach order, so selectedHolder returns the earliest
     * attached one that is selected.
     */
    private val attachedHolders = LinkedHashSet<BottomSelectHolder<E>>()

    /** The inflater of the activity, else of the list the adapter is attached to. */
    protected val inflater: LayoutInflater
        get() = LayoutInflater.from(baseActivity ?: recyclerView!!.context)

    /** The editor screen the list lives in. */
    val activityReal: BaseActivity
        get() = baseActivity ?: recyclerView!!.context as BaseActivity

    /** The row to scroll to when the list opens; -1 when no row is selected. */
    open val selectedPosition: Int
        get() = -1

    private var selectListener: ((E) -> Unit)? = null

    fun hasHeader(): Boolean = hasHeader

    /** Told of each item a tap picks (once it is ready to use). */
    fun setOnSelectListener(listener: ((E) -> Unit)?) {
        selectListener = listener
    }

    fun dispatchSelect(item: E) {
        selectListener?.invoke(item)
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun setItems(list: List<E>) {
        items = list
        notifyDataSetChanged()
    }

    fun dataList(): List<E> = items

    /** Number of items, without the header. */
    open fun getCount(): Int = items.size

    /**
     * For example, 4 items with a header give 5 rows.
     */
    override fun getItemCount(): Int = getCount() + if (hasHeader) 1 else 0

    /** The shown holder that is selected, if it is on screen. */
    @Suppress("UNCHECKED_CAST")
    fun selectedHolder(): H? = attachedHolders.firstOrNull { it.isSelected() } as H?

    /** Redraws the selection marks of every row. */
    fun refresh() {
        // Covers the header row too; the payload makes each bound row take the short path in the
        // three-argument onBindViewHolder.
        notifyItemRangeChanged(0, itemCount, SELECT)
    }

    /** The bottom pickers have no delete mode; a tap only leaves it in lists that have one. */
    open fun exitDeleteMode() {}

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: H & Any, position: Int) {
        if (hasHeader && position == 0) {
            holder.bindItem(null)
        } else {
            // Rows are shifted past the header: with a header, row 3 shows items[2].
            holder.bindItem(items[position - if (hasHeader) 1 else 0])
        }
    }

    override fun onBindViewHolder(holder: H & Any, position: Int, payloads: List<Any>) {
        // The bind is cut down to the marks only when every payload is SELECT; an empty or mixed
        // payload list falls through to a full bind.
        if (payloads.isNotEmpty() && payloads.all { it == SELECT }) {
            holder.updateSelectState()
            return
        }
        super.onBindViewHolder(holder, position, payloads.toMutableList())
    }

    override fun onViewAttachedToWindow(holder: H & Any) {
        super.onViewAttachedToWindow(holder)
        attachedHolders.add(holder)
        // Runs on every attach, including when a holder scrolls back into view.
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: H & Any) {
        super.onViewDetachedFromWindow(holder)
        attachedHolders.remove(holder)
    }

    /**
     * One row of a bottom picker: an icon (getIconId) and a selection mark (getSelectIconId) shown
     * while isSelected() holds. A tap on the row hands the item to onReadyToAction.
     */
    abstract class BottomSelectHolder<E>(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * The icon view must exist in the row layout, or the constructor throws; the selection
         * view is optional, and the default NO_ID finds none.
         */
        val imageView: ImageView = itemView.findViewById(getIconId())!!
        private val selectView: View? = itemView.findViewById(getSelectIconId())
        /**
         * Held as Any? so header and placeholder rows can store null whatever E is.
         */
        private var current: Any? = null

        /** The item shown; null on the header and placeholder rows. */
        @Suppress("UNCHECKED_CAST")
        val item: E
            get() = current as E

        /** The editor screen the list lives in. */
        val activityReal: BaseActivity
            get() = itemView.context as BaseActivity

        init {
            itemView.setOnClickListener(this)
        }

        abstract fun getIconId(): Int

        open fun getSelectIconId(): Int = View.NO_ID

        open fun isSelected(): Boolean = false

        fun bindItem(element: E?) {
            current = element
            if (element == null) {
                showPlaceholder()
            } else {
                // Per-item state is rebuilt before the image and data are drawn; the mark is then
                // updated in both branches.
                onRecycle(element)
                loadImage(imageView)
                bindData(element)
            }
            updateSelectState()
        }

        open fun bindData(item: E) {}

        open fun loadImage(imageView: ImageView) {}

        /** The header and empty rows: no item, no icon. */
        open fun showPlaceholder() {
            imageView.setImageDrawable(null)
        }

        /** Shows the selection mark of the row. */
        open fun updateSelectState() {
            // The mark and the view's selected state both need a real item, so header and
            // placeholder rows never show as selected.
            selectView?.visibility = if (current != null && isSelected()) View.VISIBLE else View.INVISIBLE
            itemView.isSelected = current != null && isSelected()
        }

        open fun onAttached() {}

        /** The holder is (re)used for element: per-item state (keys, download lists) is rebuilt. */
        open fun onRecycle(element: E) {}

        /** The item is ready (downloaded when it must be) and was chosen. */
        open fun onReadyToAction() {
            // A holder no longer bound to an adapter ignores the tap; the listener runs before the
            // refresh, so the redrawn marks reflect any change it made.
            @Suppress("UNCHECKED_CAST")
            val adapter = bindingAdapter as? BottomSelectAdapter<E, *> ?: return
            adapter.dispatchSelect(item)
            adapter.refresh()
        }

        override fun onClick(v: View) {
            // Taps on the header or on placeholder rows do nothing.
            if (current != null) onReadyToAction()
        }
    }
}
