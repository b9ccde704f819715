package com.prisario.videoeditor.activity

/**
 * The transition store opened without "return" mode: a tapped series becomes the project's series and the
 * clip picker opens (TransitionSeriesFragment).
 */
class TransitionsActivity : TransitionSeriesActivity()
