/*
 * Settles once per gesture which axis the finger moves along and sets the interceptable flag from
 * it. dispatchTouch takes every event: DOWN blocks parent interception and records the start
 * point, the first two MOVEs are only counted, and the third compares displacement from the start.
 * resolveIntercepted gives null until that third MOVE is judged, then the flag.
 */
package view.touch

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.prisario.mediasdk.common.utils.DebugUtils
import kotlin.math.abs

/**
 * 类说明：触碰拦截器
 */
class TouchInterceptor(
    private val parentInterceptable: Boolean,  //父控件是否需要拦截事件
    private val direction: Boolean,  //滑动方向
    private val view: View
) {
    private var downX = 0f
    private var downY = 0f
    var moveCount = 0
        private set
    private var interceptable = false

    val isIntercepted: Boolean get() = interceptable

    fun resolveIntercepted(event: MotionEvent?): Boolean? {
        return if (moveCount > 2) {
            DebugUtils.log()
            interceptable
        } else null
    }

    private fun handleTouch(event: MotionEvent?) {
        // 滑动距离检测
        if (event?.action == MotionEvent.ACTION_DOWN) {
            downX = event.x
            downY = event.y
            moveCount = 0
        } else if (event?.action == MotionEvent.ACTION_MOVE && moveCount < 3) {
            if (moveCount < 2) {
                moveCount++
            } else {
                moveCount++
                val absX = abs(event.x - downX)
                val absY = abs(event.y - downY)

                // 没有滑动的话，就不处理
                if (absX == 0f && absY == 0f) { // 减少无效操作
                    // Zero movement resets the count, so the following MOVEs start a fresh
                    // three-event check.
                    moveCount = 0
                    return
                }

                // 通过滑动判断是否允许父 view 进行拦截
                interceptable = if (absY / absX >= 1) {
                    !direction
                } else {
                    direction
                }
                DebugUtils.log()
                DebugUtils.log()

                // 不拦截时，允许父 view 拦截
                if (!parentInterceptable && !interceptable) {
                    // Lifts the DOWN block on the parent only when neither the constructor flag
                    // nor the computed flag is set.
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
    }

    fun dispatchTouch(event: MotionEvent?) {
        if (event?.action == MotionEvent.ACTION_DOWN) { // 按下时，请求父view不要拦截点击事件
            if (parentInterceptable) {
                (view as ViewGroup).requestDisallowInterceptTouchEvent(true)
            } else {
                view.parent.requestDisallowInterceptTouchEvent(true)
            }
            handleTouch(event)
        } else if (event?.action == MotionEvent.ACTION_MOVE && moveCount <= 2) {
            handleTouch(event)
        }
    }

}
