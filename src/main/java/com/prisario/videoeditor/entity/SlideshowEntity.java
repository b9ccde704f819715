package com.prisario.videoeditor.entity;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One theme of the catalogue as SlideshowThemeFactory builds it from the theme config: its
 * ThemeEnum, where its zip, music and previews are fetched from and saved to, its category type,
 * size and tags. It travels between screens as a Serializable extra; the ThemeEnum is not
 * Serializable, so it is looked up again by name after the trip.
 */
public class SlideshowEntity implements Serializable {
    /**
     * Fixed so an entity keeps deserializing while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Comes back null after deserialization, so it must be read only through getThemeEnum(), never
     * from the field.
     */
    private transient ThemeEnum themeEnum;
    private String zipPath;
    private String path;
    private String musicDownPath;
    private String musicLocalPath;
    private int themeConstanType;
    private boolean hot;
    private String resName;
    private String resRequestPath;
    private String resLocalPath;
    private RatioType previewType;
    private String pagPreviewPath;
    private String pagPreviewDetailPath;
    /**
     * An int, so sizes above Integer.MAX_VALUE bytes do not fit.
     */
    private int size;
    /**
     * Final and created here, so it is never null and is serialized with the entity. Callers fill
     * it through getTags().
     */
    private final List<String> tags = new ArrayList<>();

    public SlideshowEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The theme of this entry; after a trip through a Bundle it is found again by name. */
    public ThemeEnum getThemeEnum() {
        // Also runs after setThemeEnum(null).
        if (themeEnum == null) {
            ThemeEnum found = name == null ? null : ThemeEnum.getEnumMap().get(name);
            // An unknown or null name resolves to ThemeEnum.NONE. That result is cached, so the
            // lookup runs only once per instance.
            themeEnum = found != null ? found : ThemeEnum.NONE;
        }
        return themeEnum;
    }

    public void setThemeEnum(ThemeEnum themeEnum) {
        this.themeEnum = themeEnum;
    }

    /** The theme's place in the theme list. */
    public int getIndex() {
        // An unknown name gives the index of ThemeEnum.NONE.
        return getThemeEnum().getIndex();
    }

    public String getZipPath() {
        return zipPath;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    /** The folder the theme zip is unpacked into. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMusicDownPath() {
        return musicDownPath;
    }

    public void setMusicDownPath(String musicDownPath) {
        this.musicDownPath = musicDownPath;
    }

    public String getMusicLocalPath() {
        return musicLocalPath;
    }

    public void setMusicLocalPath(String musicLocalPath) {
        this.musicLocalPath = musicLocalPath;
    }

    public int getThemeConstanType() {
        return themeConstanType;
    }

    public void setThemeConstanType(int themeConstanType) {
        this.themeConstanType = themeConstanType;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    /** The name shown in the current language. */
    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    /** Where the cover image is fetched from. */
    public String getResRequestPath() {
        return resRequestPath;
    }

    public void setResRequestPath(String resRequestPath) {
        this.resRequestPath = resRequestPath;
    }

    public String getResLocalPath() {
        return resLocalPath;
    }

    public void setResLocalPath(String resLocalPath) {
        this.resLocalPath = resLocalPath;
    }

    public RatioType getPreviewType() {
        return previewType;
    }

    public void setPreviewType(RatioType previewType) {
        this.previewType = previewType;
    }

    public String getPagPreviewPath() {
        return pagPreviewPath;
    }

    public void setPagPreviewPath(String pagPreviewPath) {
        this.pagPreviewPath = pagPreviewPath;
    }

    /** The preview video of the preview screen. */
    public String getPagPreviewDetailPath() {
        return pagPreviewDetailPath;
    }

    public void setPagPreviewDetailPath(String pagPreviewDetailPath) {
        this.pagPreviewDetailPath = pagPreviewDetailPath;
    }

    /** Download size of the theme zip, in bytes. */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /** Search tags, refilled from the tag config on every rebuild. */
    public List<String> getTags() {
        // Returns the list itself, not a copy; callers clear and refill it in place.
        return tags;
    }
}
