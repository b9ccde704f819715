package com.prisario.videoeditor.utils

import android.view.View
import android.widget.ImageView
import photo.to.video.music.slideshow.R

/**
 * The "none" button beside a bottom picker: a framed none symbol, marked while nothing is chosen.
 */
fun ImageView.setupIconView() {
    setNoneStyle(this)
}

/** Shows the none button: the none symbol on the framed background. */
fun setNoneStyle(view: ImageView) {
    view.visibility = View.VISIBLE
    view.setBackgroundResource(R.drawable.shape_theme_more_rect)
    view.setImageResource(R.drawable.vector_pvm_drawable_bottom_select_none)
    // CENTER_INSIDE shrinks the symbol only when it is larger than the view and never enlarges it.
    view.scaleType = ImageView.ScaleType.CENTER_INSIDE
}

/** Lists whose first item already stands for "none" show no separate none button. */
fun setDefaultStyle(view: ImageView) {
    // GONE rather than INVISIBLE, so the button takes no room.
    view.visibility = View.GONE
}
