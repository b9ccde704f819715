/*
 * The private constructor limits instances to the shared zero and one values.
 */
package com.prisario.videoeditor.Event

class IntEvent private constructor(public val value: Int) {
    companion object {
        public val zero: IntEvent = IntEvent(0)
        public val one: IntEvent = IntEvent(1)
    }
}
