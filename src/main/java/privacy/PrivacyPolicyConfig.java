/*
 * Holds the settings for the privacy policy screen, with chainable setters: an HTML file name
 * under assets and a link URL, each with a Chinese-locale variant, plus title, style, icon,
 * background and title color. getFileName and getUrl return the Chinese variant only when the
 * application is available and its locale is Chinese; otherwise they return the default.
 */
package privacy;

import android.app.Application;
import android.graphics.drawable.Drawable;

import app.util2.AppHolder;
import app.util2.RegionUtils;

public class PrivacyPolicyConfig {
    /**
     * 自定义隐私权限描述的html文件，assets目录的相对路径，比如assets/fb_privacy.html,输入fb_privacy.html
     */
    private String fileName = "AppPrivacy.html";

    private String fileNameCn = "AppPrivacy_cn.html";

    /**
     * 隐私政策链接
     */
    private String url;

    /**
     * 隐私政策链接
     */
    private String urlCn;

    /**
     * 隐私政策自定义标题
     */
    private String title;

    /**
     * 隐私政策自定义样式
     */
    private int style = -1;

    /**
     * 隐私政策自定义图标
     */
    private Drawable icon;

    private Drawable background;

    /**
     * ARGB 0xDE000000 is black with alpha 0xDE, which is 222 of 255, about 87% opaque.
     */
    private int titleColor = 0xDE000000;

    public Drawable getBackground() {
        return background;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public String getFileName() {
        // Without an application in AppHolder the locale cannot be checked, so the default name is
        // used; with a Chinese locale the result is AppPrivacy_cn.html unless setFileNameCn
        // changed it.
        Application app = AppHolder.getInstance().getApplication();
        if (app != null) {
            if (RegionUtils.isChineseLocale(app)) {
                return fileNameCn;
            }
        }
        return fileName;
    }

    public String getUrl() {
        // urlCn has no default, so with a Chinese locale and no call to setUrlCn this returns null
        // even when url is set.
        Application app = AppHolder.getInstance().getApplication();
        if (app != null) {
            if (RegionUtils.isChineseLocale(app)) {
                return urlCn;
            }
        }
        return url;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getStyle() {
        return style;
    }

    public PrivacyPolicyConfig setFileNameCn(String fileNameCn) {
        this.fileNameCn = fileNameCn;
        return this;
    }

    public PrivacyPolicyConfig setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public PrivacyPolicyConfig setUrlCn(String urlCn) {
        this.urlCn = urlCn;
        return this;
    }

    public PrivacyPolicyConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public PrivacyPolicyConfig setTitle(String title) {
        this.title = title;
        return this;
    }
}
