/*
 * A base RecyclerView adapter that holds a list and binds each element to a holder owning one
 * image view. Each holder runs a fixed bind sequence: store the item, set up the image, bind extra
 * data, then run after-bind steps.
 */
package com.prisario.videoeditor.adapter.material

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

abstract class MaterialBaseAdapter<T, H : MaterialBaseAdapter.MaterialBaseHolder<T>> : RecyclerView.Adapter<H>() {

    private var items: List<T> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: H, position: Int) {
        // A null element throws here, so the list must not hold nulls.
        val item = items[position]!!
        holder.bind(item)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<T>) {
        // The given list is stored by reference, not copied, and notifyDataSetChanged rebinds
        // every row.
        this.items = items
        notifyDataSetChanged()
    }

    abstract class MaterialBaseHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * getImageViewId is called while the base class is constructed, before subclass properties
         * are set, so overrides must return a constant id.
         */
        val imageView = itemView.findViewById<ImageView>(getImageViewId())!!
        protected var item: T? = null
            private set

        init {
            itemView.setOnClickListener(this)
        }

        fun bind(item: T) {
            this.item = item
            setupImage(imageView)
            onBindData(item) // 添加数据绑定
            afterBind()
        }

        open fun onBindData(item: T) {
            // 子类可以重写此方法来添加额外的数据绑定
        }

        open fun afterBind() {
            // 子类可以重写此方法来添加额外的绑定操作
        }

        abstract fun getImageViewId(): Int

        abstract fun setupImage(imageView: ImageView)
    }
}
