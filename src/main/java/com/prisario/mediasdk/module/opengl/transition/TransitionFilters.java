/*
 * Builds a transition filter from a TransitionType by reflectively calling the type's class
 * constructor that takes the type itself, returning null when the type is null or construction
 * fails.
 */
package com.prisario.mediasdk.module.opengl.transition;

import java.lang.reflect.InvocationTargetException;

public class TransitionFilters {
    public static TransitionFilter createFilter(TransitionType type) {
        if (type == null) {
            return null;
        }
        try {
            // getConstructor only finds public constructors, so each transition class needs a
            // public (TransitionType) constructor or this yields null.
            return (TransitionFilter) type.transitionClass.getConstructor(TransitionType.class).newInstance(type);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static TransitionFilter create(TransitionType type) {
        return createFilter(type);
    }
}
