package com.prisario.videoeditor.view

import android.graphics.drawable.Drawable
import android.widget.ImageView
import v0.k_2
import w0.b_2

/**
 * Shows placeholder, error and loaded drawables directly on the held ImageView.
 */
class DrawableImageViewTarget(view: ImageView) : k_2<ImageView, Drawable>(view), b_2.a_2 {
    override fun b(placeholder: Drawable?) {
        super.b(placeholder)
        b.setImageDrawable(placeholder)
    }

    override fun d(errorDrawable: Drawable?) {
        super.d(errorDrawable)
        b.setImageDrawable(errorDrawable)
    }

    override fun i(placeholder: Drawable?) {
        super.i(placeholder)
        b.setImageDrawable(placeholder)
    }

    override fun h(resource: Drawable, transition: b_2<in Drawable>?) {
        // A transition that returns true has set the drawable itself; otherwise the resource is
        // set here.
        if (transition == null || !transition.a(resource, this)) {
            b.setImageDrawable(resource)
        }
    }
}
