/*
 * Loads a mirror-layout XML asset once and sorts its entries into two lists keyed by MirrorType.
 * The asset is read the first time getInstance is called. The constructor opens the asset path
 * taken from the launcher config and stores the parsed result in a static map, which getLayouts
 * then only reads. Parsing is one forward pass with XmlPullParser: each layout start tag creates a
 * MirrorLayout, its child tags fill fields, and its end tag adds it to the list. If the asset
 * cannot be opened or parsed, the map stays null and getLayouts returns null for every tab.
 */
package app.mirror;

import android.content.Context;

import app.photoeditor.bridge.PhotoEditorLauncher;
import app.util2.AppHolder;

import com.prisario.photoeditor.view.mirror.model.MirrorType;

import mirror.MirrorLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 解析assets下的xml自定义布局文件
 */
public class MirrorLayoutLoader {
    private static MirrorLayoutLoader instance;
    /**
     * Static, although only the constructor writes it. It holds null until a parse succeeds, and
     * is set to null when parseLayouts fails.
     */
    private static HashMap<MirrorType, List<MirrorLayout>> layoutsByType;

    private MirrorLayoutLoader(Context context) {
        try {
            // An IOException from opening the asset is only printed, so the instance is still
            // created with no layouts.
            InputStream inputStream = context.getAssets().open(PhotoEditorLauncher.getConfig().getResourcePaths().getMirrorConfig().getAssetsPath());
            layoutsByType = parseLayouts(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the instance lazily from the application context held by AppHolder, so the asset is
     * read on the first call only.
     */
    public static MirrorLayoutLoader getInstance() {
        if (instance == null) {
            instance = new MirrorLayoutLoader(AppHolder.getInstance().getContext());
        }
        return instance;
    }

    private static HashMap<MirrorType, List<MirrorLayout>> parseLayouts(InputStream inputStream) {
        // The layout element currently being filled; child tags are ignored until the first layout
        // start tag has set it.
        MirrorLayout layout = null;
        List<MirrorLayout> mirrorLayouts = new ArrayList<>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Attributes without a namespace are then looked up with a null namespace, as the type
            // attribute is below.
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(inputStream, "utf-8");

            // 返回当前事件类型的常量
            int eventType = xmlPullParser.getEventType();

            while (eventType != (XmlPullParser.END_DOCUMENT)) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String nodeName = xmlPullParser.getName();
                        if (nodeName != null && nodeName.equals("layout")) {
                            layout = new MirrorLayout();
                            // A missing or non-numeric type attribute makes parseInt throw
                            // NumberFormatException, which the catch below does not handle.
                            layout.setType(Integer.parseInt(xmlPullParser.getAttributeValue(null, "type")));
                        }

                        if (nodeName != null && nodeName.equals("name") && layout != null) {
                            // nextText returns the element's text and leaves the parser on its end
                            // tag, so the next() at the bottom of the loop moves past the element.
                            // Values are trimmed first, so a number tag holding " 3 " gives 3.
                            layout.setName(xmlPullParser.nextText().trim());
                        }
                        if (nodeName != null && nodeName.equals("number") && layout != null) {
                            layout.setNumber(Integer.parseInt(xmlPullParser.nextText().trim()));
                        }
                        if (nodeName != null && nodeName.equals("orientation") && layout != null) {
                            layout.setOrientation(Integer.parseInt(xmlPullParser.nextText().trim()));
                        }
                        if (nodeName != null && nodeName.equals("rotate") && layout != null) {
                            layout.setRotate(Float.parseFloat(xmlPullParser.nextText().trim()));
                        }
                        if (nodeName != null && nodeName.equals("one") && layout != null) {
                            layout.setOne(Integer.parseInt(xmlPullParser.nextText().trim()));
                        }
                        if (nodeName != null && nodeName.equals("two") && layout != null) {
                            layout.setTwo(Integer.parseInt(xmlPullParser.nextText().trim()));
                        }
                        if (nodeName != null && nodeName.equals("three") && layout != null) {
                            layout.setThree(Integer.parseInt(xmlPullParser.nextText().trim()));
                        }
                        if (nodeName != null && nodeName.equals("four") && layout != null) {
                            layout.setFour(Integer.parseInt(xmlPullParser.nextText().trim()));
                        }
                        if (nodeName != null && nodeName.equals("thumbPath") && layout != null) {
                            layout.setThumbPath(xmlPullParser.nextText().trim());
                        }
                        if (nodeName != null && nodeName.equals("overPath") && layout != null) {
                            layout.setOverPath(xmlPullParser.nextText().trim());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String nodeName1 = xmlPullParser.getName();
                        // Each layout start tag creates a fresh object, so each end tag adds a
                        // distinct MirrorLayout.
                        if (nodeName1.equals("layout")) {
                            mirrorLayouts.add(layout);
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
            // Any parse error discards the layouts collected so far.
            return null;
        }


        HashMap<MirrorType, List<MirrorLayout>> map = new HashMap<>();
        List<MirrorLayout> twoDs = new ArrayList<>();
        List<MirrorLayout> threeDs = new ArrayList<>();
        // Type 0 goes to TWO_D, type 1 to THREE_D, and any other type is dropped. After a
        // successful parse both keys are present, even when their lists are empty.
        for (MirrorLayout l : mirrorLayouts) {
            switch (l.getType()) {
                case 0:
                    twoDs.add(l);
                    break;
                case 1:
                    threeDs.add(l);
                    break;
                default:
                    break;
            }
        }
        map.put(MirrorType.TWO_D, twoDs);
        map.put(MirrorType.THREE_D, threeDs);
        return map;
    }


    /**
     * Returns the stored list itself, or null when loading failed.
     */
    public List<MirrorLayout> getLayouts(MirrorType tab) {
        if (layoutsByType == null) {
            return null;
        }
        return layoutsByType.get(tab);
    }
}
