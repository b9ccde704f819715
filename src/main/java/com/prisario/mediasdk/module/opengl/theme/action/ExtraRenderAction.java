/*
 * Extends an action animation with a list of render listeners that can be drawn after it; the list
 * is package-private and starts out null.
 */
package com.prisario.mediasdk.module.opengl.theme.action;

import java.util.List;
import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.playControl.RenderListener;

public class ExtraRenderAction extends ActionAnimation {
    List<RenderListener> extraRenderers = null;

    public ExtraRenderAction(ActionBuilder actionRender) {
        super(actionRender);
    }

    public List<RenderListener> getExtraRenderers() {
        return extraRenderers;
    }

    public void drawExtraRenderers() {
        // Nothing is drawn while the list is null; otherwise each listener's onDrawFrame runs in
        // list order, with one log line per call.
        if (extraRenderers != null) {
            LogUtil.i(getClass().getSimpleName(), "extra render draw");
            for (final RenderListener listener : extraRenderers) {
                listener.onDrawFrame();
            }
        }
    }
}
