package com.prisario.mediasdk.module.opengl.theme.action;

import android.opengl.Matrix;

import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer of one slot of a timeline theme (theme.ThemeBase). The slot has a time range (enter,
 * stay and out times inside start..end); the theme sets the enter and exit moves, the orientation
 * and the list of stay actions, which play one after another through the stay phase.
 */
public class ActionTarget extends ActionLayer {

    protected final int index;
    protected TimeRange info;
    protected ActionBuilder enterBuilder;
    protected ActionBuilder exitBuilder;
    protected AnimateInfo.ORIENTATION orientation;
    protected List<ActionAnimation> actions = new ArrayList<>();
    protected int outputWidth;
    protected int outputHeight;
    protected boolean hasPlacement;
    protected float placeX, placeY, placeScale = 1f;

    public ActionTarget(int index, TimeRange info, int outputWidth, int outputHeight) {
        this.index = index;
        this.info = info;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }

    public int getIndex() {
        return index;
    }

    /** The slot's time range. */
    public TimeRange getInfo() {
        return info;
    }

    public void setEnterAnimation(ActionBuilder builder) {
        enterBuilder = builder;
    }

    public void setExitAnimation(ActionBuilder builder) {
        exitBuilder = builder;
    }

    public void setEnterAction(ActionBuilder builder) {
        setEnterAnimation(builder);
    }

    public void setExitAction(ActionBuilder builder) {
        setExitAnimation(builder);
    }

    /** Places the slot: a translation (x, y) and a scale applied over every frame. */
    public void setPlacement(float x, float y, float scale) {
        hasPlacement = true;
        placeX = x;
        placeY = y;
        placeScale = scale;
    }

    /** The state the slot starts from, for reset before a new setup. */
    public ActionTarget defaultState() {
        // Returns this slot itself, not a copy, so changes to the result change the slot.
        return this;
    }

    /** Drops the enter and exit moves, the orientation and the placement. */
    public void reset() {
        // The actions list and the time range are kept.
        enterBuilder = null;
        exitBuilder = null;
        orientation = null;
        hasPlacement = false;
        placeX = 0f;
        placeY = 0f;
        placeScale = 1f;
    }

    @Override
    protected void wedThemeSpecialDeal() {
        super.wedThemeSpecialDeal();
        // Runs after the parent's own step. The placement goes onto finalMatrix in every frame.
        if (hasPlacement) {
            applyModel(placeX, placeY, placeScale);
        }
    }

    public void setOrientation(AnimateInfo.ORIENTATION orientation) {
        this.orientation = orientation;
    }

    public AnimateInfo.ORIENTATION getOrientation() {
        return orientation;
    }

    public void setActions(List<ActionAnimation> actions) {
        this.actions = actions != null ? actions : new ArrayList<>();
    }

    public List<ActionAnimation> getActions() {
        return actions;
    }

    /**
     * Sets the phase timings from the time range and builds the enter and exit moves. A builder
     * without its own duration takes the enter or out time of the range.
     */
    public void setup() {
        // The range's duration is truncated to whole ms.
        int total = (int) info.getDuration();
        createThemeExample(total, info.getEnterTime(), info.getStayTime(), info.getOutTime());
        setEnterAnimation(build(enterBuilder, info.getEnterTime()));
        setOutAnimation(build(exitBuilder, info.getOutTime()));
        // Only the first stay action is set here. drawFramePre picks the one for each frame.
        setStayAction(actions.isEmpty() ? null : actions.get(0));
    }

    private ActionAnimation build(ActionBuilder builder, int duration) {
        if (builder == null) {
            return null;
        }
        // This writes into the caller's builder. A later setup sees the filled-in duration and
        // size, not 0.
        if (builder.mode == 0) {
            builder.mode = duration;
        }
        // Only a builder with neither a width nor a height takes the output size.
        if (builder.width == 0 && builder.height == 0) {
            builder.withSize(outputWidth, outputHeight);
        }
        return builder.build();
    }

    /**
     * Puts the animation of the current phase on the frame the layer is at, so a seek lands on
     * the right frame; in the stay phase picks the stay action that covers it.
     */
    @Override
    protected void drawFramePre() {
        if (status == ActionStatus.ENTER && enterAnimation != null) {
            enterAnimation.frameIndex = frameIndex;
        } else if (status == ActionStatus.OUT && outAnimation != null) {
            // The index is clamped at 0, so frames before outEndFrame stay on the first out frame.
            outAnimation.frameIndex = Math.max(0, frameIndex - outEndFrame);
        } else if (status == ActionStatus.STAY && !actions.isEmpty()) {
            int stayFrame = Math.max(0, frameIndex - enterEndFrame);
            int start = 0;
            // The stay actions play back to back. For example, with step counts 30 and 45, stay
            // frame 40 is frame 10 of the second. Past the total, the last action holds its last
            // frame.
            ActionAnimation current = actions.get(actions.size() - 1);
            for (ActionAnimation action : actions) {
                if (stayFrame < start + action.getStepCount()) {
                    current = action;
                    break;
                }
                start += action.getStepCount();
            }
            current.frameIndex = Math.min(Math.max(0, stayFrame - start), current.getStepCount() - 1);
            stayAction = current;
        }
    }

    /** The orientation, when set, places the image with adjustWithOrientation. */
    public void applyOrientation(int imageWidth, int imageHeight) {
        // Nothing changes without an orientation or with a zero image size.
        if (orientation != null && imageWidth > 0 && imageHeight > 0) {
            setVertex(adjustWithOrientation(outputWidth, outputHeight, imageWidth, imageHeight, orientation, 1f, 1f));
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        outputWidth = width;
        outputHeight = height;
    }

    /** Multiplies a model transform (translate then scale) into the final matrix. */
    protected void applyModel(float x, float y, float scale) {
        float[] model = new float[16];
        Matrix.setIdentityM(model, 0);
        // The vertex is scaled first, then moved. For example, scale 0.5 and x 0.2 take (1, 0) to
        // (0.7, 0) before finalMatrix.
        Matrix.translateM(model, 0, x, y, 0);
        Matrix.scaleM(model, 0, scale, scale, 1f);
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, finalMatrix, 0, model, 0);
        finalMatrix = result;
    }
}
