/*
 * Supplies per-position durations on a nine-position cycle and picks transitions by cycling
 * through four move directions.
 */
package app.template

import app.pag.transition.RatioPagProvider
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters
import com.prisario.mediasdk.module.opengl.transition.TransitionType

class TransitionTemplate : RatioPagProvider() {
    override fun getDuration(position: Int): Long {
        // Position 17 gives 17 % 9 = 8, so 2345 ms; position 9 gives 0, so 1733 ms.
        return when (position % 9) {
            0 -> 1733
            8 -> 2345
            else -> 3000
        }
    }

    companion object {
        private val transitionTypes = arrayListOf(
            TransitionType.MOVE_LEFT,
            TransitionType.MOVE_RIGHT,
            TransitionType.MOVE_TOP,
            TransitionType.MOVE_BOTTOM
        )
    }

    override fun getTransition(position: Int): TransitionFilter {
        // Index is position modulo four, e.g. position 5 gives MOVE_RIGHT; each call creates a new
        // filter.
        return TransitionFilters.create(transitionTypes[position % transitionTypes.size])
    }

}
