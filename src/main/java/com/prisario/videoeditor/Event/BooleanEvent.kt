/*
 * Holds a Boolean; the private constructor limits it to the two shared instances.
 */
package com.prisario.videoeditor.Event

class BooleanEvent private constructor(public val value: Boolean) {
    companion object {
        public val `true`: BooleanEvent = BooleanEvent(true)
        public val `false`: BooleanEvent = BooleanEvent(false)
    }
}
