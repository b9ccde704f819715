/*
 * Defines a cube theme that plays one of six fixed three-step animation sequences: a rotating
 * entry, a spring-style stay and a rotating exit. The sequences are built lazily on first request,
 * which reads the theme's stay duration and pivot at that moment. The matching duration triples
 * are captured when the instance is created. The theme reports single-group mode, so only
 * getActions and getDurations return data; the grouped accessors throw.
 */
package app.theme.sequence;

import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import app.theme.transition8.TransitionDefaults;

import java.util.List;

import kotlin.Triple;
import kotlin.collections.CollectionsKt;

import animation.SpringAnimation;

import themecore.BaseCubeTheme;

import lazyinit.Lazy;
import lazyinit.Lazies;

public class ActionSequenceTheme extends BaseCubeTheme {

    /**
     * The list is built when it is first read rather than during construction, so the pivot and
     * stay duration used are the values held at that time.
     */
    private final Lazy<List<ActionAnimation[]>> lazyActionSequences = Lazies.of(() -> createActionGroups(this));

    /**
     * Returns six arrays, each holding an entry, a stay and an exit in that order. Entries and
     * exits are ActionBuilder animations given 1200, a bounds copy, a rotation axis with a start
     * and end value, and the zView speed; some also move to the pivot. The middle SpringAnimation
     * takes the theme's stay duration and a STAY kind, and in some sequences also the pivot
     * coordinates or zView.
     */
    private static List<ActionAnimation[]> createActionGroups(ActionSequenceTheme theme) {
        // For example, the second array enters with a 0 to 360 Y-axis rotation, stays with a
        // ROTATE_Z spring around (pivotX, pivotY), then exits with a 0 to 360 Z-axis rotation
        // moved to the pivot. The exit rotation end values differ per array: 360, 360, 180, 180,
        // 90 and 270.
        return CollectionsKt.listOf(
                new ActionAnimation[]{
                        new ActionBuilder(1200)
                                .withBoundsCopy(0, -2.5f, 0, 0)
                                .withRotation(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 360)
                                .withSpeed(TransitionDefaults.zView)
                                .build(),
                        new SpringAnimation(theme.getStayDuration(), AnimateInfo.STAY.SPRING_Y),
                        new ActionBuilder(1200)
                                .withBoundsCopy(0, 0, -2.5f, 0)
                                .withRotation(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 360)
                                .withSpeed(TransitionDefaults.zView)
                                .build()
                },
                new ActionAnimation[]{
                        new ActionBuilder(1200)
                                .withBoundsCopy(2f, 0, 0, 0)
                                .withRotation(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 360)
                                .withSpeed(TransitionDefaults.zView)
                                .build(),
                        new SpringAnimation(theme.getStayDuration(), AnimateInfo.STAY.ROTATE_Z, theme.pivotX, theme.pivotY),
                        new ActionBuilder(1200)
                                .withBoundsCopy(0, 0, -2, 2f)
                                .withRotation(AnimateInfo.ROTATION.Z_ANXIS, 0, 360)
                                .withSpeed(TransitionDefaults.zView)
                                .moveTo(theme.pivotX, theme.pivotY)
                                .build()
                },
                new ActionAnimation[]{
                        new ActionBuilder(1200)
                                .withBoundsCopy(2f, -2, 0, 0)
                                .withRotation(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 360)
                                .withSpeed(TransitionDefaults.zView)
                                .build(),
                        new SpringAnimation(theme.getStayDuration(), AnimateInfo.STAY.ROTATE_X, TransitionDefaults.zView),
                        new ActionBuilder(1200)
                                .withBoundsCopy(0, 0, 0, 2)
                                .withRotation(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 180)
                                .withSpeed(TransitionDefaults.zView)
                                .build()
                },
                new ActionAnimation[]{
                        new ActionBuilder(1200)
                                .withBoundsCopy(-2, -2, 0, 0)
                                .withRotation(AnimateInfo.ROTATION.Z_ANXIS, 0, 360)
                                .withSpeed(TransitionDefaults.zView)
                                .moveTo(theme.pivotX, theme.pivotY)
                                .build(),
                        new SpringAnimation(theme.getStayDuration(), AnimateInfo.STAY.SPRING_Y, TransitionDefaults.zView),
                        new ActionBuilder(1200)
                                .withBoundsCopy(0, 0, 2f, 2f)
                                .withRotation(AnimateInfo.ROTATION.Z_ANXIS, 0, 180)
                                .withSpeed(TransitionDefaults.zView)
                                .moveTo(theme.pivotX, theme.pivotY)
                                .build()
                },
                new ActionAnimation[]{
                        new ActionBuilder(1200)
                                .withBoundsCopy(-2f, 2f, 0, 0)
                                .withRotation(AnimateInfo.ROTATION.Z_ANXIS, 0, 360)
                                .moveTo(theme.pivotX, theme.pivotY)
                                .withSpeed(TransitionDefaults.zView)
                                .build(),
                        new SpringAnimation(theme.getStayDuration(), AnimateInfo.STAY.ROTATE_Z, theme.pivotX, theme.pivotY, TransitionDefaults.zView),
                        new ActionBuilder(1200)
                                .withBoundsCopy(0, 0, 2, 0)
                                .withRotation(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 90)
                                .withSpeed(TransitionDefaults.zView)
                                .build()
                },
                new ActionAnimation[]{
                        new ActionBuilder(1200)
                                .withBoundsCopy(-2, 0, 0, 0)
                                .withRotation(AnimateInfo.ROTATION.Y_ANXIS, 0, 360)
                                .withSpeed(TransitionDefaults.zView)
                                .build(),
                        new SpringAnimation(theme.getStayDuration(), AnimateInfo.STAY.ROTATE_Z, theme.pivotX, theme.pivotY, TransitionDefaults.zView),
                        new ActionBuilder(1200)
                                .withBoundsCopy(0, 0, 0, 2)
                                .withRotation(AnimateInfo.ROTATION.Z_ANXIS, 0, 270)
                                .withSpeed(TransitionDefaults.zView)
                                .moveTo(theme.pivotX, theme.pivotY)
                                .build()
                }
        );
    }

    /**
     * Six identical enter, stay and exit triples, the same count as the action sequences, so both
     * lists share indices 0 to 5. They are read from the duration getters during field
     * initialization, after the superclass constructor has run.
     */
    private Triple<Integer, Integer, Integer>[] states = new Triple[]{
            new Triple(getEnterDuration(), getStayDuration(), getExitDuration()),
            new Triple(getEnterDuration(), getStayDuration(), getExitDuration()),
            new Triple(getEnterDuration(), getStayDuration(), getExitDuration()),
            new Triple(getEnterDuration(), getStayDuration(), getExitDuration()),
            new Triple(getEnterDuration(), getStayDuration(), getExitDuration()),
            new Triple(getEnterDuration(), getStayDuration(), getExitDuration()),
    };

    /**
     * Single-group callers read this list; the first call triggers the lazy build.
     */
    @Override
    public List<ActionAnimation[]> getActions() {
        return getActionSequences();
    }

    /**
     * Reports single-group mode; getGroupActions and getGroupDurations throw, so only getActions
     * and getDurations can be used.
     */
    @Override
    public boolean isMultiGroup() {
        return false;
    }

    /**
     * Returns the same array instance each time, so changes a caller makes to it persist.
     */
    @Override
    public Triple<Integer, Integer, Integer>[] getDurations() {
        return getStates();
    }

    /**
     * Delegates to getActionGroups, which raises a NullPointerException through throw null instead
     * of returning a list.
     */
    @Override
    public List<ActionAnimation[][]> getGroupActions() {
        return getActionGroups();
    }

    /**
     * Likewise ends in a NullPointerException, raised by getStateGrid.
     */
    @Override
    public Triple<Integer, Integer, Integer>[][] getGroupDurations() {
        return getStateGrid();
    }

    public Triple<Integer, Integer, Integer>[] getStates() {
        return this.states;
    }

    private Triple<Integer, Integer, Integer>[][] emptyStateGrid = new Triple[0][];

    private List<ActionAnimation[][]> actionGroups = CollectionsKt.emptyList();

    /**
     * Public accessor behind getActions; each call goes through the lazy holder.
     */
    public List<ActionAnimation[]> getActionSequences() {
        return lazyActionSequences.getValue();
    }

    // Grouped mode is not used by this theme (isMultiGroup() returns false).
    public List<ActionAnimation[][]> getActionGroups() {
        throw null;
    }

    // Grouped mode is not used by this theme (isMultiGroup() returns false).
    public Triple<Integer, Integer, Integer>[][] getStateGrid() {
        throw null;
    }

}
