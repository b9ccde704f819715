/*
 * Gives each overridden ProducerListener callback an empty body, so this open class can be
 * subclassed to override only the events a caller needs. requiresExtraMap always answers false.
 */
package app.listener

import com.facebook.imagepipeline.producers.ProducerListener

open class NoOpProducerListener : ProducerListener {
    override fun onProducerStart(requestId: String, producerName: String) {}

    /**
     * Returning false signals that no extra map is wanted for any request, which is why the finish
     * callbacks below take a nullable map.
     */
    override fun requiresExtraMap(requestId: String): Boolean {
        return false
    }

    override fun onProducerFinishWithSuccess(
        requestId: String, producerName: String, extraMap: Map<String, String>?
    ) {
    }

    override fun onProducerFinishWithFailure(
        requestId: String,
        producerName: String,
        throwable: Throwable,
        extraMap: Map<String, String>?
    ) {
    }

    override fun onProducerFinishWithCancellation(
        requestId: String, producerName: String, extraMap: Map<String, String>?
    ) {
    }

    override fun onUltimateProducerReached(
        requestId: String, producerName: String, successful: Boolean
    ) {
    }

    override fun onProducerEvent(requestId: String, producerName: String, eventName: String) {}
}
