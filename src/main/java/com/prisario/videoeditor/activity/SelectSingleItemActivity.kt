package com.prisario.videoeditor.activity

import androidx.viewbinding.ViewBinding
import com.prisario.videoeditor.base.MediaSelectActivity

/**
 * A picker of one item: its media grids only report the tapped item (with its place on screen)
 * and pick nothing themselves.
 */
abstract class SelectSingleItemActivity<B : ViewBinding> : MediaSelectActivity<B>()
