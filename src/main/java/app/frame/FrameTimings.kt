/*
 * Works on arrays of frame durations in milliseconds. It computes where each frame starts, sums
 * the whole sequence, and replaces durations that are too short in place.
 */
package app.frame

class FrameTimings {
    fun frameStartTimes(frameDurationsMs: IntArray): IntArray {
        val startTimes = IntArray(frameDurationsMs.size)
        var totalDuration = 0
        val length = frameDurationsMs.size
        for (index in 0 until length) {
            // Each frame's start is the sum of the durations before it, so [100, 50, 30] gives [0,
            // 100, 150].
            startTimes[index] = totalDuration
            totalDuration += frameDurationsMs[index]
        }
        return startTimes
    }

    fun totalDuration(frameDurationMs: IntArray): Int {
        var total = 0
        for (value in frameDurationMs) {
            total += value
        }
        return total
    }

    fun clampFrameDurations(frameDurationMs: IntArray) {
        val output = frameDurationMs.size
        for (index in 0 until output) {
            // Any value below 11, including zero and negative values, becomes 100, and the change
            // is written into the caller's own array.
            if (frameDurationMs.get(index) < 11) {
                frameDurationMs.set(index, 100)
            }
        }
    }

    companion object
}
