/*
 * Builds a looping two-second widget theme. Once bitmaps arrive, it starts a particle drawer on
 * the second bitmap, adds nine ranges that show the first bitmap, and gives targets 0 to 8 their
 * move, scale and alpha actions. configureTarget sets each target's slide. createActions splits
 * any duration into a blurred, cropped head, a plain middle and a mirrored tail. The companion
 * tables drive the per-target timings and anchors.
 */
package app.theme.particle3

import android.graphics.Bitmap
import app.widget.ThemeBase
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder
import com.prisario.mediasdk.module.opengl.particle.ParticleType
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget
import com.prisario.mediasdk.module.opengl.theme.action.ParticleAction
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.JumpModifier
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.PowerAction
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION

class ParticleWidgetTheme : ThemeBase() {
    override fun onBitmapsReady(bitmaps: List<Bitmap>): Boolean {
        // Needs at least two bitmaps: index 1 feeds the particles, and index 0 is reused for every
        // range.
        val bitmaps2 = listOf(bitmaps[1])
        val particleAction = ParticleBuilder()
            .setType(ParticleType.RANDOM)
            .setBitmaps(bitmaps2)
            .setCount(8)
            .setDamping(0.3f)
            .setLifetime(0.03f)
            .setAllowRecycle(false)
            .createDrawer()
        // The drawer is set up before it is wrapped in an action spanning 0 to 10,000.
        particleAction.onSurfaceCreated()
        actions.add(ParticleAction.createAction(TimeRange(0, 10_000), particleAction))
        val red = bitmaps[0]
        val start = TimeRange(1000, 0, 1000, 0, 2000)
        start.setImage(red)
        addRange(start)
        val end = TimeRange(1000, 0, 1000, 0, 2000)
        end.setImage(red)
        addRange(end)
        for (i in 0..6) {
            // For i = 2, the first and third arguments are 800 and 200, from xSlots 8 and ySlots 2
            // times unit.
            val time = TimeRange(unit * xSlots[i], 1000, unit * ySlots[i], 0, 2000)
            time.setImage(red)
            addRange(time)
        }
        // Targets 0 and 1 swap anchor pairs between move and scale.
        targets[0].moveAction = ActionBuilder(1000).withAnchor(0f, 1f)
        targets[0].scaleAction = ActionBuilder(1000).withAnchor(1f, 0f)
        targets[1].moveAction = ActionBuilder(1000).withAnchor(1f, 0f)
        targets[1].scaleAction = ActionBuilder(1000).withAnchor(0f, 1f)
        for (i in 0..6) {
            // Offset by two because targets 0 and 1 are set above, so targets needs at least nine
            // entries, matching indices 0 to 8 in configureTarget.
            val target = targets[i + 2]
            // Flipped targets run alpha anchors 1 to 0 and base move and scale anchors on ySlots,
            // while the others run 0 to 1 and use xSlots. For i = 0 (flipped), move lasts 500 with
            // anchors 0.5 and 1.
            if (flipFlags[i]) {
                target.moveAction = ActionBuilder(unit * xSlots[i])
                    .withAnchor(ratio * ySlots[i], 1f)
                target.alphaAction = ActionBuilder(1000)
                    .withAnchor(1f, 0f)
                target.scaleAction = ActionBuilder(unit * ySlots[i])
                    .withAnchor(0f, ratio * ySlots[i])
            } else {
                target.moveAction = ActionBuilder(unit * xSlots[i])
                    .withAnchor(ratio * xSlots[i], 1f)
                target.alphaAction = ActionBuilder(1000)
                    .withAnchor(0f, 1f)
                target.scaleAction = ActionBuilder(unit * ySlots[i])
                    .withAnchor(0f, ratio * xSlots[i])
            }
        }
        return true
    }

    override fun configureTarget(index: Int, target: ActionTarget) {
        // Indices outside 0 to 8 leave the target unchanged.
        when (index) {
            0 -> target.setSlide(ORIENTATION.TOP, 0.75f, 4f)
            1 -> target.setSlide(ORIENTATION.BOTTOM, -0.3f, 3f)
            2 -> target.setSlide(ORIENTATION.RIGHT, 0.5f, 4.5f)
            3 -> target.setSlide(ORIENTATION.BOTTOM, 0.6f, 6f)
            4 -> target.setSlide(ORIENTATION.RIGHT, -0.35f, 5f)
            5 -> target.setSlide(ORIENTATION.LEFT, 0.8f, 7f)
            6 -> target.setSlide(ORIENTATION.LEFT, 0.1f, 4.5f)
            7 -> target.setSlide(ORIENTATION.LEFT, -0.5f, 6f)
            8 -> target.setSlide(ORIENTATION.TOP, -0.5f, 5f)
        }
    }

    override fun isLoopEnabled(): Boolean {
        return true
    }

    override fun hasParticles(): Boolean {
        return true
    }

    override fun getRepeatCount(): Int {
        return 1
    }

    override fun getDuration(): Int {
        return 2000
    }

    override fun getTimeRange(index: Int): TimeRange? {
        return null
    }

    override fun createActions(index: Int, duration: Long): ArrayList<ActionAnimation> {
        val actions = ArrayList<ActionAnimation>()
        // The three parts are 10, 80 and 10 percent, truncated to Int: 2000 gives 200, 1600 and
        // 200, but 2005 gives a sum of only 2004.
        val head = ActionBuilder((duration * 0.1).toInt(), width, height, true)
            .withAlphaAction(JumpModifier(8))
            .withRatioBlur(5f, 0f, true)
            .withCropTopLeft(0.75f, 1f)
            .build()
        val center = ActionBuilder((duration * 0.8).toInt(), width, height, true)
            .build()
        // Mirrors the head: blur runs 0 to 5 instead of 5 to 0, and alpha uses PowerAction instead
        // of JumpModifier.
        val tail = ActionBuilder((duration * 0.1).toInt(), width, height, true)
            .withAlphaAction(PowerAction(8))
            .withRatioBlur(0f, 5f, false)
            .withCropTopLeft(1f, 1.5f)
            .build()
        actions.add(head)
        actions.add(center)
        actions.add(tail)
        return actions
    }

    companion object {
        /**
         * Each table has seven entries, one per target from index 2 onward. unit turns slots into
         * durations, and ratio turns them into anchors.
         */
        private val flipFlags = booleanArrayOf(true, true, false, true, false, false, true)
        private val xSlots = intArrayOf(5, 1, 8, 6, 7, 2, 3)
        private val ySlots = intArrayOf(5, 9, 2, 4, 3, 8, 7)
        private const val unit = 100
        private const val ratio = 0.1f
    }
}
