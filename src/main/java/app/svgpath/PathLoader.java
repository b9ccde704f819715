/*
 * Builds Android Path objects for clipping: either an SVG mask read from the app's assets and
 * fitted to a rectangle, or a rounded rectangle. parseSvg reads an asset into an SvgIcon holding
 * the viewBox size and a list of paths. fitPathToRect scales and centres those paths inside the
 * target rect. createClipPath chooses between the mask and the rounded shape.
 */
package app.svgpath;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.core.graphics.PathParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PathLoader {
    private static String getSvgAssetPath(int id) {
        // Id 7, for example, maps to the asset "freestyle/7.svg".
        return "freestyle/" + id + ".svg";
    }

    private static Path fitPathToRect(Context context, int shapeId, RectF rectf) {
        final Path path = new Path();
        final SvgIcon icon = parseSvg(context, shapeId);
        final float viewBoxWidth = icon.getWidth();
        final float viewBoxHeight = icon.getHeight();
        final float viewBoxRatio = viewBoxWidth / viewBoxHeight;
        final float pathRectRatio = rectf.width() / rectf.height();
        final Matrix scaleMatrix = new Matrix();
        float transformX;
        float transformY;
        float ratio;

        // Fits the whole viewBox inside rectf without changing its aspect, and centres it on the
        // other axis. With a 100x50 viewBox (ratio 2) and a 200x200 rect (ratio 1), the first
        // branch runs: ratio is 200 / 100 = 2, and the shape moves down by (200 - 100) / 2 = 50.
        if (viewBoxRatio > pathRectRatio) {
            ratio = rectf.width() / viewBoxWidth;
            transformX = rectf.left;
            transformY = rectf.top + (rectf.height() - (rectf.width() / viewBoxRatio)) / 2.0f;
        } else {
            ratio = rectf.height() / viewBoxHeight;
            transformX = rectf.left + (rectf.width() - (rectf.height() * viewBoxRatio)) / 2.0f;
            transformY = rectf.top;
        }

        // Scale comes first and the translation after it, so the offsets are in rect coordinates,
        // not viewBox units.
        scaleMatrix.setScale(ratio, ratio);
        scaleMatrix.postTranslate(transformX, transformY);
        final List<Path> tempPaths = icon.getPaths();
        for (Path tmpPath : tempPaths) {
            path.addPath(tmpPath, scaleMatrix);
        }
        return path;
    }
    
    public static Path createClipPath(Context context, int maskDrawableId, RectF callRectF, float cornerPercent) {
        final Path path = new Path();
        // A zero id means no mask, and any other value is used as an asset id.
        if (maskDrawableId != 0) {
            path.addPath(fitPathToRect(context, maskDrawableId, callRectF));
        } else {
            // The radius is half the shorter side times the percentage, cut to a whole number. A
            // 200x100 rect at 50 percent gives 25, and 100 percent makes the short ends fully
            // round.
            float radius = (int) ((Math.min(callRectF.width(), callRectF.height()) / 2.0f) * cornerPercent / 100.0f);
            path.addRoundRect(callRectF, radius, radius, Path.Direction.CCW);
        }
        return path;
    }
    
    public static SvgIcon parseSvg(Context context, int id) {
        final SvgIcon icon = new SvgIcon();
        try {
            final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            final Document doc = builder.parse(context.getResources().getAssets().open(getSvgAssetPath(id)));
            // The XPath "//@*" returns every attribute in the document, so each "d" attribute, on
            // any element, becomes a path in document order.
            final NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().compile("//@*").evaluate(doc, XPathConstants.NODESET);
            final ArrayList<Path> pathList = new ArrayList<>();
            
            for (int i = 0; i < nodes.getLength(); i++) {
                if (nodes.item(i).getNodeName().equals("d")) {
                    pathList.add(PathParser.createPathFromPathData(nodes.item(i).getTextContent()));
                }
                // viewBox is "minX minY width height"
                if (nodes.item(i).getNodeName().equals("viewBox")) {
                    String[] viewBoxResolution = nodes.item(i).getTextContent().split(" ");
                    icon.setWidth(Float.parseFloat(viewBoxResolution[2]));
                    icon.setHeight(Float.parseFloat(viewBoxResolution[3]));
                }
            }

            icon.setPaths(pathList);
        } catch (ParserConfigurationException | IOException | XPathExpressionException | SAXException e) {
            e.printStackTrace();
        }
        return icon;
    }
}
