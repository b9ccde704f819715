/*
 * Holds the settings for previewing and exporting one project, with defaults of a 9:16 ratio,
 * 720p, 25 fps and export mode on. It is created only through Builder or from a Parcel. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, enums as ordinals and
 * the background as a flag and a colour. The setters for ratio, resolution, frame rate and
 * background ignore null, so those fields are never null.
 */
package com.prisario.mediasdk.module.playControl;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisario.mediasdk.module.entity.BGInfo;
import com.prisario.mediasdk.module.entity.FrameType;
import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.entity.ResolutionType;

/**
 * How a project is previewed and exported: the output ratio, resolution and frame rate, music
 * fading, the background, the clip and time to start at, and the preview/export mode flags.
 * It travels between the editor screens as a Parcelable.
 */
public class MediaConfig implements Parcelable {

    private RatioType ratioType = RatioType._9_16;
    private boolean musicFade;
    private String projectId;
    private long duration;
    private long tempDuration;
    private ResolutionType resolutionType = ResolutionType._720p_;
    private FrameType frameType = FrameType._25F;
    private BGInfo bgInfo = new BGInfo();
    private int startPosition;
    private int currentIndex;
    private boolean originItem;
    private boolean trimPreview;
    private boolean fullScreen;
    /**
     * Starts true, so every config renders for export until setExportMode(false) is called.
     */
    private boolean exportMode = true;
    private boolean templateMode;
    /** The project's theme (a ThemeEnum); a live reference, not parcelled: a restored config has none. */
    private Object themeType;

    /**
     * Private, so a config comes only from Builder or a Parcel, both starting from the field
     * defaults.
     */
    private MediaConfig() {
    }

    /**
     * The read order must match writeToParcel field for field; inserting a field on one side only
     * shifts every value after it. Enums are stored by ordinal, so reordering their constants
     * changes what a stored parcel restores.
     */
    protected MediaConfig(Parcel in) {
        ratioType = RatioType.values()[in.readInt()];
        musicFade = in.readByte() != 0;
        projectId = in.readString();
        duration = in.readLong();
        tempDuration = in.readLong();
        resolutionType = ResolutionType.values()[in.readInt()];
        frameType = FrameType.values()[in.readInt()];
        // Only the pure-colour flag and the colour cross the parcel; a new BGInfo is built from
        // them.
        bgInfo = new BGInfo(in.readByte() != 0, in.readInt());
        startPosition = in.readInt();
        currentIndex = in.readInt();
        originItem = in.readByte() != 0;
        trimPreview = in.readByte() != 0;
        fullScreen = in.readByte() != 0;
        exportMode = in.readByte() != 0;
        templateMode = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ratioType.ordinal());
        dest.writeByte((byte) (musicFade ? 1 : 0));
        dest.writeString(projectId);
        dest.writeLong(duration);
        dest.writeLong(tempDuration);
        dest.writeInt(resolutionType.ordinal());
        dest.writeInt(frameType.ordinal());
        // bgInfo cannot be null here, since it starts set and setBgInfo rejects null.
        dest.writeByte((byte) (bgInfo.isPureColor ? 1 : 0));
        dest.writeInt(bgInfo.color);
        dest.writeInt(startPosition);
        dest.writeInt(currentIndex);
        dest.writeByte((byte) (originItem ? 1 : 0));
        dest.writeByte((byte) (trimPreview ? 1 : 0));
        dest.writeByte((byte) (fullScreen ? 1 : 0));
        dest.writeByte((byte) (exportMode ? 1 : 0));
        dest.writeByte((byte) (templateMode ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaConfig> CREATOR = new Creator<MediaConfig>() {
        @Override
        public MediaConfig createFromParcel(Parcel in) {
            return new MediaConfig(in);
        }

        @Override
        public MediaConfig[] newArray(int size) {
            return new MediaConfig[size];
        }
    };

    public RatioType getRatioType() {
        return ratioType;
    }

    /** Width divided by height of the output; 9:16 while no ratio is chosen. */
    public float getRatioValue() {
        return RatioType.getRatioTypeForPreview(ratioType.key).value;
    }

    /** A project wider than it is high plays in landscape. */
    public boolean isLandscape() {
        // A square project (ratio exactly 1) counts as portrait.
        return getRatioValue() > 1f;
    }

    public boolean isMusicFade() {
        return musicFade;
    }

    public String getProjectId() {
        return projectId;
    }

    /** Length of the project in ms. */
    public long getDuration() {
        return duration;
    }

    /** Length of a trimmed part in ms; 0 when the whole project is used. */
    public long getTempDuration() {
        return tempDuration;
    }

    public ResolutionType getResolutionType() {
        return resolutionType;
    }

    public void setResolutionType(ResolutionType resolutionType) {
        // Null keeps the current resolution, and the Builder relies on this too.
        if (resolutionType != null) this.resolutionType = resolutionType;
    }

    public FrameType getFrameType() {
        return frameType;
    }

    public BGInfo getBgInfo() {
        return bgInfo;
    }

    public void setBgInfo(BGInfo bgInfo) {
        if (bgInfo != null) this.bgInfo = bgInfo;
    }

    public void setBackgroundInfo(BGInfo bgInfo) {
        setBgInfo(bgInfo);
    }

    /** Time in ms the preview starts at. */
    public int getStartPosition() {
        return startPosition;
    }

    /**
     * Like getPlayPosition and getStartTime, this reads startPosition; all of them move together
     * with setStartPosition.
     */
    public int getSeekPosition() {
        return startPosition;
    }

    public int getPlayPosition() {
        return startPosition;
    }

    public int getStartTime() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /** Index of the clip being edited. */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getItemCount() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /** Whether the clip's original file is used rather than its trimmed copy. */
    public boolean isOriginItem() {
        return originItem;
    }

    /** Whether the preview plays one clip on the trim screen. */
    public boolean isTrimPreview() {
        return trimPreview;
    }

    public void setTrimPreview(boolean trimPreview) {
        this.trimPreview = trimPreview;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** Whether frames are rendered for an export file rather than the preview. */
    public boolean isExportMode() {
        return exportMode;
    }

    public void setExportMode(boolean exportMode) {
        this.exportMode = exportMode;
    }

    public boolean isTemplateMode() {
        return templateMode;
    }

    public void setTemplateMode(boolean templateMode) {
        this.templateMode = templateMode;
    }

    /** The theme of the project (a ThemeEnum constant). */
    public Object getThemeType() {
        return themeType;
    }

    public void setThemeType(Object themeType) {
        this.themeType = themeType;
    }

    /**
     * build() returns the same instance every time, so calling a setter after build changes
     * configs already returned.
     */
    public static class Builder {
        private final MediaConfig config = new MediaConfig();

        public Builder setRatioType(RatioType ratioType) {
            if (ratioType != null) config.ratioType = ratioType;
            return this;
        }

        public Builder ratioType(RatioType ratioType) {
            return setRatioType(ratioType);
        }

        public Builder setMusicFade(boolean musicFade) {
            config.musicFade = musicFade;
            return this;
        }

        public Builder fadeMusic(boolean musicFade) {
            return setMusicFade(musicFade);
        }

        public Builder setProjectId(String projectId) {
            config.projectId = projectId;
            return this;
        }

        /**
         * The int is widened to the long duration, so values above Integer.MAX_VALUE ms cannot be
         * set here.
         */
        public Builder setDuration(int duration) {
            config.duration = duration;
            return this;
        }

        public Builder setResolution(ResolutionType resolutionType) {
            config.setResolutionType(resolutionType);
            return this;
        }

        public Builder setFrameType(FrameType frameType) {
            if (frameType != null) config.frameType = frameType;
            return this;
        }

        public Builder setOriginItem(boolean originItem) {
            config.originItem = originItem;
            return this;
        }

        public MediaConfig build() {
            return config;
        }
    }
}
