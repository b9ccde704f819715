/*
 * Glide target that puts every load state on its ImageView: the placeholder on start and on clear,
 * the error drawable on failure, and the result when ready. As a Transition.ViewAdapter it lets a
 * Glide transition read and replace the view's current drawable through getCurrentDrawable and
 * setDrawable.
 */
package com.prisario.videoeditor.view

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition

class DrawableImageViewTarget(view: ImageView) : ViewTarget<ImageView, Drawable>(view), Transition.ViewAdapter {
    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        view.setImageDrawable(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        view.setImageDrawable(errorDrawable)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        super.onLoadCleared(placeholder)
        view.setImageDrawable(placeholder)
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // With no transition, or when the transition returns false because it did not set the
        // image itself, the resource is set directly.
        if (transition == null || !transition.transition(resource, this)) {
            view.setImageDrawable(resource)
        }
    }

    override fun getCurrentDrawable(): Drawable? = view.drawable

    override fun setDrawable(drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }
}
