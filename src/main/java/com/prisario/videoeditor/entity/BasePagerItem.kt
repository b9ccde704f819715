/*
 * Base for pager pages that move one content view into and out of a parent ViewGroup:
 * attachToParent clears the destroyed flag and adds the view, while detachFromParent sets the flag
 * and removes the view.
 */
package com.prisario.videoeditor.entity

import android.view.View
import android.view.ViewGroup
import com.prisario.videoeditor.base.BaseActivity
import java.util.concurrent.atomic.AtomicBoolean

abstract class BasePagerItem(protected var mActivity: BaseActivity?) {
    /**
     * Starts true, so a page counts as destroyed until it is first attached.
     */
    private val mDestroyed = AtomicBoolean(true)
    var contentView: View? = null
        protected set

    open fun attachToParent(viewGroup: ViewGroup) {
        mDestroyed.set(false)
        if (contentView == null) {
            contentView = contentView
        }
        if ((contentView!!.parent == null)) {
            viewGroup.addView(contentView)
        }
    }

    open fun detachFromParent() {
        mDestroyed.set(true)
        if (contentView != null && contentView!!.parent != null) {
            val parent = contentView!!.parent
            (parent as ViewGroup).removeView(contentView)
        }
    }
    
    open fun refreshData() {

    }

    open fun onBackPressed(): Boolean {
        return false
    }
}
