/*
 * Creates a new list of the eight drawing tools, each built with the given context, in a fixed
 * order.
 */
package app.drawing;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.pen.stroke.ArrowStroke;
import app.pen.stroke.BitmapStroke;
import app.pen.stroke.DashedStroke;
import app.pen.stroke.GlowStroke;
import app.pen.stroke.ImageTool;
import app.pen.stroke.LineStroke;
import app.pen.stroke.OvalStroke;
import app.pen.stroke.SmoothStroke;
import app.pen.stroke.Stroke;

public class ToolFactory {
    public static List<Stroke> createTools(Context context) {
        // A new ArrayList is returned on each call, so callers may reorder or change it. List
        // index follows the add order below: smooth stroke at 0, arrow at 7.
        List<Stroke> tools = new ArrayList<>();

        tools.add(new SmoothStroke(context));
        tools.add(new DashedStroke(context));
        tools.add(new GlowStroke(context));
        tools.add(new BitmapStroke(context));
        tools.add(new LineStroke(context));
        tools.add(new ImageTool(context));
        tools.add(new OvalStroke(context));
        tools.add(new ArrowStroke(context));
        return tools;
    }
}
