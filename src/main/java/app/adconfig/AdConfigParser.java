/*
 * Produces an ordered list of ConfigItem entries from an AppWallConfig and a channel, and reads an
 * XML stream into a GiftVersion. buildItems walks the primary, secondary and tertiary URLs in that
 * order. It adds a plain item for each URL that is set and, when gray release applies, a
 * channel-flagged item just before it. parse builds a fresh GiftVersion from the tags it
 * recognises and does not touch the inherited config or channel fields that buildItems reads.
 */
package app.adconfig;

import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.NonNull;

import app.config3.ClassifyInterval;
import app.gift2.GiftVersion;
import app.remote.AppWallConfig;
import app.util2.ValueUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 广告配置解析器
 */

public class AdConfigParser extends ConfigLoader<GiftVersion> {

    public AdConfigParser(AppWallConfig config, String channel) {
        super(config, channel);
    }

    @NonNull
    @Override
    protected List<ConfigItem> buildItems() {
        List<ConfigItem> result = new ArrayList<>();

        // 1. 判断是否开启灰度
        // 如果渠道号为空或者是 "default"，则不开启灰度
        boolean isGrayRelease = !TextUtils.isEmpty(channel) && !"default".equals(channel);

        // Priority grows by one for each added item across all tiers, so list order and priority
        // agree. Example: channel "abc", primary set and enabled, secondary set but disabled, and
        // tertiary empty give 0 (primary, true), 1 (primary, false), 2 (secondary, false).
        int priority = 0;

        // =====================================================================
        // 第一层：主地址
        // =====================================================================
        if (!TextUtils.isEmpty(config.getPrimaryUrl())) {
            // The flagged item needs both gray release and this tier's own switch. The unflagged
            // item follows whenever the URL is set, and an empty URL skips the tier.
            if (isGrayRelease && config.isPrimaryEnabled()) {
                // 灰度
                result.add(createItem(priority++, config.getPrimaryUrl(), "appgiftconfig.xml", channel, true));
            }
            // 兜底
            result.add(createItem(priority++, config.getPrimaryUrl(), "appgiftconfig.xml", channel, false));
        }

        // =====================================================================
        // 第二层：副地址
        // =====================================================================
        if (!TextUtils.isEmpty(config.getSecondaryUrl())) {
            if (isGrayRelease && config.isSecondaryEnabled()) {
                // 灰度
                result.add(createItem(priority++, config.getSecondaryUrl(), "appgiftconfig.xml", channel, true));
            }
            // 兜底
            result.add(createItem(priority++, config.getSecondaryUrl(), "appgiftconfig.xml", channel, false));
        }

        // =====================================================================
        // 第三层：备用地址
        // =====================================================================
        if (!TextUtils.isEmpty(config.getTertiaryUrl())) {
            if (isGrayRelease && config.isTertiaryEnabled()) {
                // 灰度
                result.add(createItem(priority++, config.getTertiaryUrl(), "appgiftconfig.xml", channel, true));
            }
            // 兜底
            result.add(createItem(priority++, config.getTertiaryUrl(), "appgiftconfig.xml", channel, false));
        }

        return result;
    }

    @Override
    public GiftVersion parse(InputStream inputStream, String encoding) throws IOException, XmlPullParserException {
        GiftVersion giftVersion = new GiftVersion();
        // Each call makes its own parser. Tags absent from the XML leave the values set by
        // GiftVersion's constructor in place.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, encoding);

        int event = parser.getEventType();
        // Only START_TAG events are examined. nextText reads an element's text and stops on its
        // END_TAG, after which next() moves on. Unknown tags are skipped, and a repeated scalar
        // tag overwrites the earlier value.
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                
                // 版本号
                if ("cur_ver".equals(name)) {
                    giftVersion.setVersion(parser.nextText());
                }
                // 间隔时间 (天)
                else if ("Interval".equals(name)) {
                    // Converts days to milliseconds, with 1 passed as the default: 1 day gives
                    // 86,400,000.
                    int day = ValueUtils.parseIntOrDefault(parser.nextText(), 1);
                    giftVersion.setInterval(day * 24 * 60 * 60 * 1000);
                }
                // 间隔时间 (小时)
                else if ("Interval_h".equals(name)) {
                    int hour = ValueUtils.parseIntOrDefault(parser.nextText(), -1);
                    // Interval_h writes the same field as Interval, so whichever comes later in
                    // the document wins. A negative value, including the -1 passed as default,
                    // keeps the earlier one.
                    if (hour >= 0) {
                        giftVersion.setInterval(hour * 60 * 60 * 1000);
                    }
                }
                // 子间隔
                else if ("SubInterval".equals(name)) {
                    int hour = ValueUtils.parseIntOrDefault(parser.nextText(), 12);
                    // With the 12 passed as default, this is 43,200,000.
                    giftVersion.setSubInterval(hour * 60 * 60 * 1000);
                }
                // 广告弹窗全局间隔
                else if ("dialog_interval".equals(name)) {
                    int count = ValueUtils.parseIntOrDefault(parser.nextText(), -1);
                    // Stored unconverted through setMaxClassify, with -1 passed as default.
                    giftVersion.setMaxClassify(count);
                }
                // 广告点击次数
                else if ("max_click_count".equals(name)) {
                    int count = ValueUtils.parseIntOrDefault(parser.nextText(), 3);
                    giftVersion.setClassifyCount(count);
                }
                // 具体广告位配置
                else if ("ad_num".equals(name)) {
                    // Each ad_num element appends one new ClassifyInterval, so repeats accumulate
                    // instead of overwriting. Attributes may come in any order, and unknown ones
                    // are ignored.
                    ClassifyInterval ci = new ClassifyInterval();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String attrName = parser.getAttributeName(i);
                        String attrValue = parser.getAttributeValue(i);
                        if ("classify".equals(attrName)) {
                            ci.setClassify(attrValue);
                        } else if ("main".equals(attrName)) {
                            ci.setMainCount(ValueUtils.parseIntOrDefault(attrValue, 5));
                        } else if ("extra".equals(attrName)) {
                            ci.setExtraCount(ValueUtils.parseIntOrDefault(attrValue, 3));
                        } else if ("banner".equals(attrName)) {
                            ci.setBanner(attrValue);
                        } else if ("interstitial_enable".equals(attrName)) {
                            ci.setFlags(ValueUtils.parseIntOrDefault(attrValue, -1));
                        }
                    }
                    giftVersion.addClassify(ci);
                }
            }
            event = parser.next();
        }
        return giftVersion;
    }
}
