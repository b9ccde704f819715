/*
 * Pairs a render target with the time ranges in which it is active, and declares the lifecycle
 * that subclasses implement: create, per-frame update, resize and destroy.
 */
package com.prisario.mediasdk.module.opengl.theme.action;

import java.util.Collections;
import java.util.List;
import com.prisario.mediasdk.module.entity.TimeRange;

public abstract class EffectBinding<T> {
    protected List<TimeRange> entities;
    protected T target;

    protected EffectBinding(TimeRange timeRange, T target) {
        // The range is wrapped as an immutable one-element list, so no ranges can be added to it
        // later.
        this.entities = Collections.singletonList(timeRange);
        this.target = target;
    }

    public abstract void create();

    public abstract void update(int currentFrame);

    public abstract void resize(int viewX, int viewY, int videoWidth, int videoHeight, int canvasW, int canvasH);

    public abstract void destroy();

    /**
     * Returns the first range in list order that contains the frame, or null when none does,
     * including when the list is empty.
     */
    protected TimeRange findEntityAt(int currentFrame) {
        for (TimeRange timeRange : entities) {
            if (timeRange.contains(currentFrame))
                return timeRange;
        }
        return null;
    }

    protected EffectBinding(List<TimeRange> entities, T target) {
        this.entities = entities;
        this.target = target;
    }


}
