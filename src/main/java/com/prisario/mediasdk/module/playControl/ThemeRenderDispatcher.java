package com.prisario.mediasdk.module.playControl;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;

/**
 * Central dispatcher that handles theme based callbacks.
 */
public final class ThemeRenderDispatcher {

    /**
     * Routes frame drawing calls to the appropriate renderer listener overload.
     */
    public static void dispatchDrawFrame(RenderListener helper, @NonNull Object... args) {
        // With no arguments the parameterless onDrawFrame overload is called.
        if (args.length == 0) {
            helper.onDrawFrame();
            return;
        }
        // A single Integer is unboxed and routed to the texture-id overload.
        if (args.length == 1 && args[0] instanceof Integer) {
            helper.onDrawFrame((Integer) args[0]);
            return;
        }
        // The status must come first and the id second. Any other count or type mix falls through,
        // and no listener method is called.
        if (args.length == 2 && args[0] instanceof ActionStatus && args[1] instanceof Integer) {
            helper.onDrawFrame((ActionStatus) args[0], (Integer) args[1]);
        }
    }

    /**
     * Placeholder hook for drawing optional background layers.
     */
    public static void dispatchIndependentBg(RenderListener helper, int textureId) {
        // no-op
    }

    /**
     * Placeholder hook for rendering video frames.
     */
    public static void dispatchVideoFrame(RenderListener helper, int textureId) {
        // no-op
    }

    /**
     * Placeholder hook for handling surface creation.
     */
    public static void dispatchSurfaceCreated(RenderListener helper) {
        // no-op
    }

    /**
     * Placeholder hook for handling draw-frame callbacks with texture index.
     */
    public static void dispatchDrawFrameIndex(RenderListener helper, int textureId) {
        // no-op
    }

    /**
     * Placeholder hook for handling draw-frame callbacks with status.
     */
    public static void dispatchDrawFrameStatus(RenderListener helper, ActionStatus status, int textureId) {
        // no-op
    }

    /**
     * Returns the default status if nothing else is available.
     */
    public static ActionStatus currentStatus(RenderListener helper) {
        // Always STAY. The helper is not read, so every renderer gets the same answer.
        return ActionStatus.STAY;
    }

    /**
     * No-op.
     */
    public static void dispatchTimestamp(RenderListener helper, Long timestamp) {
        // intentionally empty
    }
}
