package animation.timing

import androidx.annotation.VisibleForTesting
import animation.AnimationInformation

/**
 * A [FrameTimeProvider] implementation that computes frame times based on an [AnimationInformation].
 */
class AnimationTimeline(private val animationInformation: AnimationInformation) : FrameTimeProvider {
    /**
     * -1 means the total duration has not been computed yet; 0 is a real value for a single frame.
     */
    private var cachedTotalDuration: Long = -1

    /**
     * Gets the index of the frame to be displayed at the provided `time`.
     * The `elapsedTime` will be ignored because this implementation relies exclusively on
     * the metadata ([AnimationInformation]).
     *
     * @param time the point in time to look up.
     * @param elapsedTime unused.
     *
     * @return A frame index that ranges in [0, N), or -1 if the animation has ended.
     */
     override fun getFrameIndex(time: Long, elapsedTime: Long): Int {
        val totalDuration = totalDuration
        if (totalDuration == 0L) {
            // This is a single frame image; return frame 0 indefinitely.
            return getFrameIndexAt(0)
        }

        // Check if the animation has ended
        if (!isLoopInfinite() && time / totalDuration >= animationInformation.loopCount) {
            return -1
        }

        // Example: durations 100,100,100 and time 450 gives offset 150, which is frame 1.
        return getFrameIndexAt(time % totalDuration)
    }

    override fun isLoopInfinite() = animationInformation.loopCount == 0

    override val totalDuration: Long
        get() {
            if (cachedTotalDuration != -1L) {
                return cachedTotalDuration
            }

            // Computed once and then cached, so frame durations must not change after the first
            // read.
            cachedTotalDuration = 0
            for (i in 0 until animationInformation.frameCount) {
                cachedTotalDuration += animationInformation.getFrameDuration(i).toLong()
            }
            return cachedTotalDuration
        }

    /**
     * @param time a point in time relative to the loop beginning
     */
    @VisibleForTesting
    fun getFrameIndexAt(time: Long): Int {
        var currentDuration: Long = 0
        var i = 0
        // Accumulate frame durations until one ends after the given time.
        while (i < animationInformation.frameCount) {
            currentDuration += animationInformation.getFrameDuration(i).toLong()
            if (time < currentDuration) {
                return i
            }
            i++
        }
        return 0
    }

    override fun getNextFrameTime(time: Long): Long {
        val totalDuration = totalDuration
        if (totalDuration == 0L) {
            // This is a single frame image; doesn't have a next frame.
            return -1L
        }

        if (!isLoopInfinite() && time / totalDuration >= animationInformation.loopCount) {
            // We are done animating.
            return -1L
        }

        // compute inLoopTime
        val inLoopTime = time % totalDuration
        var currentDuration: Long = 0
        val frameCount = animationInformation.frameCount
        var i = 0
        // Find the first entry that is larger than inLoopTime.
        while (i < frameCount && currentDuration <= inLoopTime) {
            currentDuration += animationInformation.getFrameDuration(i).toLong()
            i++
        }
        // Adds the time left in the current frame. Example: time 450, inLoopTime 150, end 200
        // gives 500.
        return time + (currentDuration - inLoopTime)
    }
}
