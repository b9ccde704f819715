/*
 * Builds android.graphics.Path outlines for numbered shapes, fitted into a caller-supplied
 * bounding rectangle. createShapePath dispatches on the id. Id 0 and ids -1 to -70 are built from
 * the rectangle's edges, centre, fixed fractions of its width and height, arcs, or
 * addRegularPolygon. Every other id goes to loadFittedPath, which opens an SVG asset, turns it
 * into an SvgIcon through parseSvg, and scales its path data uniformly into the bounds.
 * getAspectRatio reuses the same asset parse to report width over height. No state is kept between
 * calls, and each call returns a new Path.
 */
package app.svgpath;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.core.graphics.PathParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class ShapePaths {

    /**
     * Turns an id into an asset-relative name, e.g. 12 gives "path/12.svg" and -71 gives
     * "path/-71.svg".
     */
    private static String svgAssetPath(int shapeId) {
        return "path/" + shapeId + ".svg";
    }

    /**
     * Scales every parsed subpath by one factor so the SVG viewBox fits inside bounds with its
     * aspect ratio kept, then centres it along the axis that has room to spare. If the asset
     * cannot be opened, the IOException is printed and an empty Path is returned.
     */
    private static Path loadFittedPath(Context context, int shapeId, RectF bounds) {
        Path extraPath = new Path();
        SvgIcon svgIcon = null;
        try {
            // parseSvg itself never returns null, so svgIcon stays null only when opening the
            // asset throws.
            svgIcon = parseSvg(context.getResources().getAssets().open(svgAssetPath(shapeId)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (svgIcon != null) {
            float srcW = svgIcon.getWidth();
            float srcH = svgIcon.getHeight();
            // Compares the width/height ratios of the source and the destination to decide which
            // axis limits the scale; the 24x24 default gives a ratio of 1.
            float srcRatio = srcW / srcH;
            float dstRatio = bounds.width() / bounds.height();
            float scale;
            float tx;
            float ty;
            Matrix mtx = new Matrix();
            // A source wider than the destination fills the full width and is centred vertically:
            // a 48x24 viewBox into 100x100 bounds at (0,0) gives scale 100/48, a scaled height of
            // 100/2 = 50, and ty = (100 - 50) / 2 = 25.
            if (srcRatio > dstRatio) {
                scale = bounds.width() / srcW;
                tx = bounds.left;
                ty = bounds.top + (bounds.height() - (bounds.width() / srcRatio)) / 2;
            } else {
                // Otherwise the height limits the scale and the shape is centred horizontally: a
                // 24x48 viewBox into 100x100 gives scaled width 100 * 0.5 = 50 and tx = 25.
                scale = bounds.height() / srcH;
                tx = bounds.left + (bounds.width() - (bounds.height() * srcRatio)) / 2;
                ty = bounds.top;
            }
            // Scaling is set first and the translation is post-concatenated, so points are scaled
            // and then moved, and tx/ty stay in destination pixels; in the other order the offset
            // would be scaled too.
            mtx.setScale(scale, scale);
            mtx.postTranslate(tx, ty);
            for (Path path : svgIcon.getPaths()) {
                // Each subpath is transformed by mtx as it is appended, so the parsed paths in
                // svgIcon are left in viewBox units.
                extraPath.addPath(path, mtx);
            }
        }
        return extraPath;
    }

    /**
     * Shape id 0 and ids -1 to -70 are drawn directly; any other id is loaded
     * from the SVG asset "path/&lt;id&gt;.svg" and fitted into the bounds.
     */
    public static Path createShapePath(Context context, int shapeId, RectF bounds, float roundRatio) {
        // Every branch below appends to this fresh Path, so the result holds exactly one shape.
        Path path = new Path();
        float diameter;

        // roundRatio is a percentage of half the shorter side: for 200x100 bounds and roundRatio
        // 50, that is 50 * 50 / 100 = 25. The int cast truncates, so roundRatio 25 gives 12.5 and
        // then 12.
        if (shapeId == 0) {
            float rad = (int) (Math.min(bounds.width(), bounds.height()) / 2 * roundRatio / 100);
            path.addRoundRect(bounds, rad, rad, Path.Direction.CCW);
        }
        else if (shapeId == -1) {
            // Uses the shorter side as the diameter, so in a non-square rectangle the circle
            // touches only two opposite edges.
            diameter = Math.min(bounds.width(), bounds.height());
            path.addCircle(bounds.centerX(), bounds.centerY(), diameter / 2, Path.Direction.CCW);
        }
        else if (shapeId == -2) {
            path.addOval(bounds, Path.Direction.CCW);
        }
        else if (shapeId == -3) {
            // A diamond through the midpoints of the four edges.
            path.moveTo(bounds.centerX(), bounds.top);
            path.lineTo(bounds.left, bounds.centerY());
            path.lineTo(bounds.centerX(), bounds.bottom);
            path.lineTo(bounds.right, bounds.centerY());
            path.close();
        }
        else if (shapeId == -4) {
            // The circle's centre sits on the right edge, and its diameter is capped at twice the
            // width and at the full height. With y pointing down, the arc runs from 90° (bottom)
            // clockwise through 180° (left) to 270° (top), giving a half-disc bulging left whose
            // flat side close() draws along the right edge; for 40x200 bounds, min(80, 200) = 80
            // and the radius equals the width.
            diameter = Math.min(bounds.width() * 2, bounds.height());
            RectF rectf = new RectF(
                    bounds.right - diameter / 2,
                    bounds.centerY() - diameter / 2,
                    bounds.right + diameter / 2,
                    bounds.centerY() + diameter / 2
            );
            path.addArc(rectf, 90f, 180f);
            path.close();
        }
        else if (shapeId == -5) {
            // Mirror of -4: the centre is on the left edge, and the arc from -90° (top) through 0°
            // (right) to 90° (bottom) bulges right.
            diameter = Math.min(bounds.width() * 2, bounds.height());
            RectF rectf = new RectF(
                    bounds.left - diameter / 2,
                    bounds.centerY() - diameter / 2,
                    bounds.left + diameter / 2,
                    bounds.centerY() + diameter / 2
            );
            path.addArc(rectf, -90f, 180f);
            path.close();
        }
        else if (shapeId == -6) {
            // Centre on the bottom edge, with diameter capped at the width and at twice the
            // height; the sweep from -180° (left) through -90° (top) to 0° (right) makes a dome.
            diameter = Math.min(bounds.width(), bounds.height() * 2);
            RectF rectf = new RectF(
                    bounds.centerX() - diameter / 2,
                    bounds.bottom - diameter / 2,
                    bounds.centerX() + diameter / 2,
                    bounds.bottom + diameter / 2
            );
            path.addArc(rectf, -180, 180);
            path.close();
        }
        else if (shapeId == -7) {
            // Centre on the top edge; the sweep from 0° through 90° (bottom) to 180° makes a bowl
            // hanging down from the top edge.
            diameter = Math.min(bounds.width(), bounds.height() * 2);
            RectF rectf = new RectF(
                    bounds.centerX() - diameter / 2,
                    bounds.top - diameter / 2,
                    bounds.centerX() + diameter / 2,
                    bounds.top + diameter / 2
            );
            path.addArc(rectf, 0, 180);
            path.close();
        }
        else if (shapeId == -8) {
            // Isosceles triangle with its apex at the top centre; -9 below is the same triangle
            // flipped.
            path.moveTo(bounds.centerX(), bounds.top);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -9) {
            path.moveTo(bounds.centerX(), bounds.bottom);
            path.lineTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.top);
            path.close();
        }
        else if (shapeId == -10) {
            // Ids -10 to -13 are right triangles with the right angle at top-left, bottom-left,
            // bottom-right and top-right respectively.
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -11) {
            path.moveTo(bounds.left, bounds.bottom);
            path.lineTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.bottom);
            path.close();
        }
        else if (shapeId == -12) {
            path.moveTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -13) {
            path.moveTo(bounds.right, bounds.top);
            path.lineTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.bottom);
            path.close();
        }
        else if (shapeId == -14) {
            // Ids -14 to -19 give 5 to 10 sides, and -20 and -21 give 3 and 4, all inscribed in
            // the largest circle centred in bounds.
            addRegularPolygon(path, bounds, 5);
        }
        else if (shapeId == -15) {
            addRegularPolygon(path, bounds, 6);
        }
        else if (shapeId == -16) {
            addRegularPolygon(path, bounds, 7);
        }
        else if (shapeId == -17) {
            addRegularPolygon(path, bounds, 8);
        }
        else if (shapeId == -18) {
            addRegularPolygon(path, bounds, 9);
        }
        else if (shapeId == -19) {
            addRegularPolygon(path, bounds, 10);
        }
        else if (shapeId == -20) {
            addRegularPolygon(path, bounds, 3);
        }
        else if (shapeId == -21) {
            addRegularPolygon(path, bounds, 4);
        }
        else if (shapeId == -22) {
            // From here on each branch is a closed polygon whose corners are edges, centres or
            // fixed fractions of the bounds. close() joins the last listed point back to the
            // first, so any edge between them is drawn straight. Here the top-right corner is cut
            // from the top midpoint to the right midpoint.
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.centerX(),bounds.top);
            path.lineTo(bounds.right,bounds.centerY());
            path.lineTo(bounds.right,bounds.bottom);
            path.lineTo(bounds.left,bounds.bottom);
            path.close();
        }
        else if (shapeId == -23) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right, bounds.bottom);
            // The divisions are float divisions, so height() / 4 keeps fractions: a 90 px high
            // rectangle puts this point 22.5 px below the top.
            path.lineTo(bounds.left, bounds.top + bounds.height() / 4);
            path.close();
        }
        else if (shapeId == -24) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.bottom - bounds.height() / 4);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -25) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right, bounds.bottom - bounds.height() / 3);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -26) {
            path.moveTo(bounds.left, bounds.top + bounds.height() / 3);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -27) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.top + bounds.height() / 2);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -28) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.left, bounds.top + bounds.height() / 3);
            path.close();
        }
        else if (shapeId == -29) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.top + bounds.height() / 4);
            path.lineTo(bounds.left + bounds.width() / 2, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -30) {
            path.moveTo(bounds.left + bounds.width() / 3, bounds.top);
            path.lineTo(bounds.right, bounds.top + bounds.height() / 3);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -31) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.top + bounds.height() / 2);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.left + bounds.width() / 2, bounds.bottom);
            path.close();
        }
        else if (shapeId == -32) {
            // A pentagon that follows the top edge, runs down both sides to mid-height and meets
            // at the bottom centre.
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right, bounds.top + bounds.height() / 2);
            path.lineTo(bounds.left + bounds.width() / 2, bounds.bottom);
            path.lineTo(bounds.left, bounds.top + bounds.height() / 2);
            path.close();
        }
        else if (shapeId == -33) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right - bounds.width() / 2, bounds.top);
            path.lineTo(bounds.right, bounds.bottom - bounds.height() / 3);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -34) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right, bounds.bottom - bounds.height() / 3);
            path.lineTo(bounds.left + bounds.width() / 2, bounds.bottom);
            path.close();
        }
        else if (shapeId == -35) {
            path.moveTo(bounds.left, bounds.top + bounds.height() / 3);
            path.lineTo(bounds.right - bounds.width() / 2, bounds.top);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -36) {
            path.moveTo(bounds.left, bounds.top + bounds.height() / 3);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.left + bounds.width() / 2, bounds.bottom);
            path.close();
        }
        else if (shapeId == -37) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right - bounds.width() / 3, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom - bounds.height() / 5);
            path.close();
        }
        else if (shapeId == -38) {
            path.moveTo(bounds.left + bounds.width() / 3, bounds.top);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom - bounds.height() / 6);
            path.close();
        }
        else if (shapeId == -39) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.top + bounds.height() / 6);
            path.lineTo(bounds.right - bounds.width() / 4, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -40) {
            path.moveTo(bounds.left + bounds.width() / 7, bounds.top);
            path.lineTo(bounds.right, bounds.top + bounds.height() / 5);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -41) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.top + bounds.height() / 2);
            path.lineTo(bounds.right, bounds.bottom);
            path.close();
        }
        else if (shapeId == -42) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.left + bounds.width() / 2, bounds.bottom);
            path.close();
        }
        else if (shapeId == -43) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.left + bounds.width() / 5, bounds.bottom);
            path.close();
        }
        else if (shapeId == -44) {
            path.moveTo(bounds.left, bounds.top + bounds.height() / 5);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right, bounds.bottom);
            path.close();
        }
        else if (shapeId == -45) {
            path.moveTo(bounds.left, bounds.bottom);
            path.lineTo(bounds.right - bounds.width() / 5, bounds.top);
            path.lineTo(bounds.right, bounds.bottom);
            path.close();
        }
        else if (shapeId == -46) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.bottom - bounds.height() / 5);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -47) {
            // Each corner sits a third of the way along a different edge. Going from the first
            // point to the second, and from the fourth point to the third, gives the same step of
            // (2w/3, -h/3), so the result is a parallelogram.
            path.moveTo(bounds.left, bounds.top + bounds.height() / 3);
            path.lineTo(bounds.right - bounds.width() / 3, bounds.top);
            path.lineTo(bounds.right, bounds.bottom - bounds.height() / 3);
            path.lineTo(bounds.left + bounds.width() / 3, bounds.bottom);
            path.close();
        }
        else if (shapeId == -48) {
            // width() / 5 * 3 evaluates as (width / 5) * 3, i.e. three fifths of the way across.
            path.moveTo(bounds.left + bounds.width() / 5 * 3, bounds.top);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom - bounds.height() / 3);
            path.close();
        }
        else if (shapeId == -49) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.top + bounds.height() / 3);
            path.lineTo(bounds.left + bounds.width() / 5 * 2, bounds.bottom);
            path.close();
        }
        else if (shapeId == -50) {
            // The same thirds construction as -47, mirrored: both opposite sides step by (w/3,
            // -h/3), so this is also a parallelogram.
            path.moveTo(bounds.left, bounds.top + bounds.height() / 3);
            path.lineTo(bounds.left + bounds.width() / 3, bounds.top);
            path.lineTo(bounds.right, bounds.bottom - bounds.height() / 3);
            path.lineTo(bounds.right - bounds.width() / 3, bounds.bottom);
            path.close();
        }
        else if (shapeId == -51) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.left + bounds.width() / 2, bounds.bottom);
            path.close();
        }
        else if (shapeId == -52) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right - bounds.width() / 2, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -53) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.top + bounds.height() / 4);
            path.lineTo(bounds.right, bounds.bottom - bounds.height() / 4);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -54) {
            path.moveTo(bounds.left, bounds.top + bounds.height() / 4);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom - bounds.height() / 4);
            path.close();
        }
        else if (shapeId == -55) {
            path.moveTo(bounds.left + bounds.width() / 2, bounds.top);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -56) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.left + bounds.width() / 2, bounds.top);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -57) {
            path.moveTo(bounds.left + bounds.width() / 3, bounds.top);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right - bounds.width() / 3, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -58) {
            path.moveTo(bounds.left, bounds.top + bounds.height() / 3);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right, bounds.bottom - bounds.height() / 3);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -59) {
            // Triangles with full-height bases: -59 points right from the left edge, and -60
            // points left from the right edge.
            path.moveTo(bounds.right, bounds.centerY());
            path.lineTo(bounds.left, bounds.top);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -60) {
            path.moveTo(bounds.left, bounds.centerY());
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right, bounds.bottom);
            path.close();
        }
        else if (shapeId == -61) {
            // Arrowhead pointing left: the tip is at mid-height of the left edge, and the
            // shoulders are a third of the way in on the top and bottom edges.
            path.moveTo(bounds.left, bounds.centerY());
            path.lineTo(bounds.left + bounds.width() / 3, bounds.top);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.left + bounds.width() / 3, bounds.bottom);
            path.close();
        }
        else if (shapeId == -62) {
            path.moveTo(bounds.left, bounds.bottom - bounds.height() / 3);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right, bounds.bottom - bounds.height() / 3);
            path.lineTo(bounds.centerX(), bounds.bottom);
            path.close();
        }
        else if (shapeId == -63) {
            path.moveTo(bounds.left, bounds.top + bounds.height() / 3);
            path.lineTo(bounds.centerX(), bounds.top);
            path.lineTo(bounds.right, bounds.top + bounds.height() / 3);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -64) {
            path.moveTo(bounds.left, bounds.bottom);
            path.lineTo(bounds.right - bounds.width() / 3, bounds.top);
            path.lineTo(bounds.right, bounds.centerY());
            path.lineTo(bounds.right - bounds.width() / 3, bounds.bottom);
            path.close();
        }
        else if (shapeId == -65) {
            // Pentagon with a square-cut left side and a point at the middle of the right edge.
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.centerX(), bounds.top);
            path.lineTo(bounds.right, bounds.centerY());
            path.lineTo(bounds.centerX(), bounds.bottom);
            path.lineTo(bounds.left, bounds.centerY());
            path.close();
        }
        else if (shapeId == -66) {
            path.moveTo(bounds.left, bounds.centerY());
            path.lineTo(bounds.centerX(), bounds.top);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right, bounds.centerY());
            path.lineTo(bounds.centerX(), bounds.bottom);
            path.close();
        }
        else if (shapeId == -67) {
            path.moveTo(bounds.left, bounds.centerY());
            path.lineTo(bounds.centerX(), bounds.top);
            path.lineTo(bounds.right, bounds.centerY());
            path.lineTo(bounds.centerX(), bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom);
            path.close();
        }
        else if (shapeId == -68) {
            path.moveTo(bounds.left, bounds.centerY());
            path.lineTo(bounds.centerX(), bounds.top);
            path.lineTo(bounds.right, bounds.centerY());
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.centerX(), bounds.bottom);
            path.close();
        }
        else if (shapeId == -69) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right, bounds.bottom - bounds.height() / 3);
            path.lineTo(bounds.centerX(), bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom - bounds.height() / 3);
            path.close();
        }
        else if (shapeId == -70) {
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(bounds.right - bounds.width() / 3, bounds.top);
            path.lineTo(bounds.right, bounds.centerY());
            path.lineTo(bounds.right - bounds.width() / 3, bounds.bottom);
            path.close();
        }
        else {
            // Covers every id outside 0 to -70, positive ones included. If the asset is missing,
            // loadFittedPath returns an empty Path and the result is empty.
            Path extraPath = loadFittedPath(context, shapeId, bounds);
            path.addPath(extraPath);
        }
        return path;
    }

    /**
     * Reads the whole document into a DOM. The XPath //@* then selects every attribute of every
     * element in document order. Each attribute named exactly "d" becomes one Path, whatever
     * element holds it. A viewBox attribute sets width and height, and if there are several, the
     * last one wins. Any exception from parsing, path data or numbers is printed, and the icon is
     * returned as filled so far. setPaths runs only when the loop completes, and the 24x24 default
     * stays unless a viewBox was read.
     */
    private static SvgIcon parseSvg(InputStream is) {
        SvgIcon svgIcon = new SvgIcon();

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);

            XPathFactory factory = XPathFactory.newInstance();
            XPath xPath = factory.newXPath();
            XPathExpression expression = xPath.compile("//@*");
            NodeList nodeList = (NodeList) expression.evaluate(doc, XPathConstants.NODESET);
            List<Path> paths = new ArrayList<>();
            for (int i = 0; i < nodeList.getLength(); i++) {
                if (nodeList.item(i).getNodeName().equals("d")) {
                    Path p = PathParser.createPathFromPathData(nodeList.item(i).getTextContent());
                    paths.add(p);
                }
                if (nodeList.item(i).getNodeName().equals("viewBox")) {
                    // Expects the four viewBox numbers separated by single spaces: "0 0 48 24"
                    // gives width 48 and height 24. Other separators make the indexing or parsing
                    // throw into the catch below.
                    String[] values = nodeList.item(i).getTextContent().split(" ");
                    svgIcon.setWidth(Float.parseFloat(values[2]));
                    svgIcon.setHeight(Float.parseFloat(values[3]));
                }
            }
            svgIcon.setPaths(paths);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return svgIcon;
    }

    /**
     * Returns width over height of the asset's viewBox, e.g. 2 for "0 0 48 24". It returns 1 when
     * the asset cannot be opened, and also when parsing kept the 24x24 default.
     */
    public static float getAspectRatio(Context context, int shapeId) {
        SvgIcon svgIcon = null;
        try {
            svgIcon = parseSvg(context.getResources().getAssets().open(svgAssetPath(shapeId)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (svgIcon != null) {
            return svgIcon.getWidth() / svgIcon.getHeight();
        }
        return 1f;
    }

    /**
     * Works in local coordinates, with the origin at the top-left of bound and the circle centred
     * at (halfW, halfH) with radius minHalf. One vertex is placed at the top of the circle, the
     * first computed vertex is its clockwise neighbour, and the rest come from rotating that
     * point. At the end the whole path is shifted to bound.left/top, so the path passed in must
     * contain only this polygon.
     */
    private static void addRegularPolygon(Path path, RectF bound, int count) {
        float angle = 360f / count;
        float halfW = bound.width() / 2;
        float halfH = bound.height() / 2;
        float minHalf = Math.min(halfW, halfH);
        // side length of a regular polygon inscribed in a circle of radius minHalf
        float len = (float) (2 * minHalf * Math.sin(Math.toRadians(angle / 2)));
        // d is the gap between the top of bound and the top of the circle. It is positive only
        // when the box is taller than wide; otherwise it is 0.
        float d = halfH - minHalf;
        float L2 = len * len;
        // Intersects the circle (x - halfW)² + (y - halfH)² = minHalf² with the circle of radius
        // len around the top vertex (halfW, d). Subtracting the two equations leaves a linear
        // equation in y, whose denominator 2 * (halfH - d) equals 2 * minHalf. For a 4-sided
        // polygon in 100x100: len² = 5000, d = 0, and y2 = (2500 + 5000 - 2500) / 100 = 50.
        float y2 = (halfH * halfH + L2 - d * d - minHalf * minHalf) / (2 * (halfH - d)); // first vertex's y

        // Takes the positive root, putting the vertex right of centre. In the same 100x100 square,
        // x2 = 50 + sqrt(5000 - 2500) = 100, so the vertex is at (100, 50) and the top vertex is
        // (50, 0).
        float x2 = (float) (halfW + Math.sqrt(-1 * d * d + 2 * d * y2 + L2 - y2 * y2)); // first vertex's x
        float[] point1 = new float[]{x2, y2};
        float[] point2 = new float[2];

        // the remaining vertices are the first one rotated around the centre
        Matrix matrix = new Matrix();
        path.moveTo(x2, y2);
        // Rotations by angle, 2·angle, …, count·angle. The last one is 360°, so the final lineTo
        // lands back on the start point. The rotation by (count-1)·angle lands on the top vertex.
        for (int i = 0; i < count; i++) {
            matrix.setRotate(angle * (i + 1), halfW, halfH);
            matrix.mapPoints(point2, point1);
            path.lineTo(point2[0], point2[1]);
        }

        // The translation is applied after the rotations because they were all computed about the
        // local centre (halfW, halfH), not the centre of bound in screen coordinates.
        matrix.setTranslate(bound.left, bound.top);
        path.transform(matrix);
    }


}
