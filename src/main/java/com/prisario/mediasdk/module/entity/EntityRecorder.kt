package com.prisario.mediasdk.module.entity

/**
 * Records the material the user last picked in a material store.
 */
object EntityRecorder {

    /**
     * One slot for the whole process: each record replaces the previous entity, which stays
     * referenced until then.
     */
    var lastRecorded: Any? = null
        private set

    fun record(entity: Any) {
        lastRecorded = entity
    }
}
