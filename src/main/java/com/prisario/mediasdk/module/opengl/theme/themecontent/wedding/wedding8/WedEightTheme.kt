/*
 * Wedding theme that draws in two steps. onDrawFrame(frame) stores the frame number and calls the
 * base no-argument draw. Each action this theme creates gets a pre-draw task that later runs the
 * base frame-indexed draw with the stored frame. The frame field is the only state the two steps
 * share, so onDrawFrame(frame) must run before a pre-draw task for that task to use the current
 * frame.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.wedding.wedding8

import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction
import themes.BaseTheme.ActionProvider

class WedEightTheme : ActionProvider() {
	private var frame = 0

	override fun createAction(mediaItem: MediaItem, index: Int, width: Int, height: Int): ThemeAction {
		// The cast throws ClassCastException unless the base class builds a WedEightThemeOne, the
		// only filter class this theme lists.
		val action = super.createAction(mediaItem, index, width, height) as WedEightThemeOne
		action.preDrawTask = Runnable { invokeSuperDraw() }
		return action
	}


	private fun invokeSuperDraw() {
		super.onDrawFrame(frame)
	}

	override fun getTimeRanges(): List<TimeRange> {
		// A single range from 0 to Long.MAX_VALUE keeps the one filter active for the whole
		// timeline.
		return listOf(TimeRange(0, Long.MAX_VALUE))
	}


	override fun getFilterClasses(): List<Class<out BackgroundFilter>> {
		return listOf(WedEightThemeOne::class.java)
	}

	override fun onDrawFrame() {
		// Intentionally empty: drawing is triggered through the action's pre-draw task
	}

	override fun onDrawFrame(frame: Int) {
		// Stored here so invokeSuperDraw can pass it on when an action's pre-draw task runs.
		this.frame = frame
		super.onDrawFrame()
	}
}
