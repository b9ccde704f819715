package helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs UI work of a screen only while it is in front: execute launches the block in the scope and
 * holds it until the owner is resumed; a destroyed owner drops it.
 */
class LifecycleHelper private constructor(private val owner: LifecycleOwner) {

    fun execute(scope: CoroutineScope, block: () -> Unit) {
        scope.launch {
            // Checked first so a block launched after the owner is destroyed returns at once and
            // never reaches withResumed.
            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return@launch
            owner.withResumed { block() }
        }
    }

    companion object {
        @JvmStatic
        fun create(owner: LifecycleOwner): LifecycleHelper = LifecycleHelper(owner)
    }
}
