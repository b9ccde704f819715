/*
 * Parses the XML once, inside the private constructor, which the first getInstance call runs. The
 * pull parser walks every event and acts only on config start tags. It fills an EnumMap keyed by
 * ColorType, and getColors hands those lists out. init only forces that first load.
 */
package com.prisario.videoeditor.utils;

import android.content.Context;
import android.graphics.Color;

import com.prisario.videoeditor.entity.ColorEntity;
import com.prisario.videoeditor.entity.ColorType;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The text sticker colour presets, read once from the asset vm_textSticker/vm_color_config.xml.
 * Each {@code <config type c0 c1 orientation/>} entry becomes a ColorEntity; type 0 goes to the
 * plain colours and type 1 to the gradients.
 */
public class ColorParserHelper {

    private static final String ASSET = "vm_textSticker/vm_color_config.xml";
    private static ColorParserHelper instance;

    /**
     * Both lists exist before parsing starts, so getColors for these two types returns a list even
     * when the asset fails to load.
     */
    private final Map<ColorType, List<ColorEntity>> colors = new EnumMap<>(ColorType.class);

    private ColorParserHelper(Context context) {
        colors.put(ColorType.COLOR, new ArrayList<>());
        colors.put(ColorType.GRADIENT_COLOR, new ArrayList<>());
        try (InputStream in = context.getAssets().open(ASSET)) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "utf-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"config".equals(parser.getName())) {
                    continue;
                }
                // A missing or non-numeric type throws here, which ends the whole parse.
                int type = Integer.parseInt(parser.getAttributeValue(null, "type"));
                ColorEntity entity = new ColorEntity(type, Color.parseColor(parser.getAttributeValue(null, "c0")));
                String c1 = parser.getAttributeValue(null, "c1");
                if (c1 != null) {
                    entity.setColor1(Color.parseColor(c1));
                }
                String orientation = parser.getAttributeValue(null, "orientation");
                if (orientation != null) {
                    entity.setOrientation(Integer.parseInt(orientation));
                }
                // Every type other than 1 lands in the plain colours, e.g. type 2 goes to COLOR.
                colors.get(type == 1 ? ColorType.GRADIENT_COLOR : ColorType.COLOR).add(entity);
            }
        } catch (Exception e) {
            // Entries parsed before the failure stay in their lists.
            e.printStackTrace();
        }
    }

    public static void init(Context context) {
        getInstance(context);
    }

    public static synchronized ColorParserHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is used when present, so the singleton holds no activity.
            instance = new ColorParserHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public List<ColorEntity> getColors(ColorType type) {
        // Returns the stored list itself, so any change a caller makes shows up for every later
        // caller.
        return colors.get(type);
    }
}
