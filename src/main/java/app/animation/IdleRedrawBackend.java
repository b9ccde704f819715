/*
 * Wraps another backend and watches for drawing to stop. Each draw records the clock time and asks
 * the executor for one delayed check. The check calls the listener once more than idleThresholdMs
 * has passed since the last draw; otherwise it schedules itself again. The isScheduled flag,
 * guarded by this object's monitor, keeps at most one check pending however often draw runs.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import time.Clock;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class IdleRedrawBackend<T extends DrawableBackend> extends DelegatingBackend<T> {

    /**
     * Called on the executor's thread, inside this backend's monitor, when the check finds no
     * recent draw.
     */
    public static interface Listener {
        void onIdle();
    }

    private final ScheduledExecutorService executor;
    private final Clock clock;

    private Listener listener;

    /**
     * Compared directly against idleThresholdMs, so the clock's readings are treated as
     * milliseconds.
     */
    private long lastDrawTime;
    /**
     * True from scheduling until the task starts, so repeated draws do not queue extra checks.
     */
    private boolean isScheduled = false;
    /**
     * With these defaults, a last draw at 0 is checked at 1000 and 2000 (not over 2000, so
     * rescheduled) and reported idle at 3000.
     */
    private long idleThresholdMs = 2000;
    private long delayMs = 1000;

    private IdleRedrawBackend(T backend, Listener listener, Clock clock, ScheduledExecutorService executor) {
        super(backend);
        this.listener = listener;
        this.clock = clock;
        this.executor = executor;
    }

    public static <T extends DrawableBackend> DelegatingBackend<T> create(T backend, Listener listener, Clock clock, ScheduledExecutorService executor) {
        return new IdleRedrawBackend<T>(backend, listener, clock, executor);
    }

    /**
     * The backend also implements Listener, so it is notified of its own idleness.
     */
    public static <T extends DrawableBackend & Listener> DelegatingBackend<T> createSelfListener(
            T backend, Clock clock, ScheduledExecutorService executor) {
        return create(backend, (Listener) backend, clock, executor);
    }

    private boolean isIdle() {
        // Strictly greater: a gap of exactly the threshold still counts as active.
        return clock.now() - lastDrawTime > idleThresholdMs;
    }

    /**
     * Synchronized so a draw and the task's own reschedule cannot both see the flag clear and
     * schedule twice.
     */
    private synchronized void scheduleUpdate() {
        if (!isScheduled) {
            isScheduled = true;
            executor.schedule(updateTask, delayMs, TimeUnit.MILLISECONDS);
        }
    }

    // Notifies the listener once no frame was drawn for longer than the threshold; otherwise checks again later.
    private final Runnable updateTask =
            new Runnable() {

                @Override
                public void run() {
                    synchronized (IdleRedrawBackend.this) {
                        // Cleared before the check so the reschedule in the else branch is not
                        // skipped by the flag.
                        isScheduled = false;
                        if (isIdle()) {
                            if (listener != null) {
                                listener.onIdle();
                            }
                        } else {
                            scheduleUpdate();
                        }
                    }
                }
            };

    @Override
    public boolean draw(Drawable parent, Canvas canvas, int frameNumber) {
        lastDrawTime = clock.now();
        boolean isComplete = super.draw(parent, canvas, frameNumber);
        // Runs after every frame, but only schedules when no check is already pending.
        scheduleUpdate();
        return isComplete;
    }
}
