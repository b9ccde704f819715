/*
 * Room entity for one row of PROJECT, the saved state of an editing project. Each row holds a
 * string key, a copy id, dates, duration, cover path, display and folder names, and theme,
 * particle, transition and inner-border choices stored through type converters. It also keeps the
 * music volume, the video-sound switch and an adapted output width and height. Clip, audio and
 * doodle lists and a selection flag are @Ignore fields, so they hold data only in memory and must
 * be filled separately after a load. randomProjectId gives a project a fresh identity and folder
 * name, and getCopyId falls back to the project id when no copy id is set.
 */
package com.prisario.videoeditor.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.prisario.mediasdk.module.opengl.InnerBorder;
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles;
import com.prisario.mediasdk.module.opengl.theme.OpenCreditsType;
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;
import com.prisario.videoeditor.entity.localRepository.AudioMediaItemData;
import com.prisario.videoeditor.entity.localRepository.DateConverters;
import com.prisario.videoeditor.entity.localRepository.DoodleItemData;
import com.prisario.videoeditor.entity.localRepository.GlobalParticleConverter;
import com.prisario.videoeditor.entity.localRepository.InnerBorderConverter;
import com.prisario.videoeditor.entity.localRepository.MediaItemData;
import com.prisario.videoeditor.entity.localRepository.ThemeTypeConverter;
import com.prisario.videoeditor.entity.localRepository.TransitionSeriesConverter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 项目
 */
@Entity(indices = {@Index(name = "IDX_PROJECT_CREATE_TIME_DESC", value = "CREATE_TIME", orders = Index.Order.DESC)}, tableName = "PROJECT")
public class Project implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    /**
     * 项目的id
     */

    @PrimaryKey
    @ColumnInfo(name = "PROJECT_ID")
    @NonNull
    private String projectId = "";

    /**
     * 复制使用的id，为空时取项目id
     */
    @ColumnInfo(name = "COPY_ID")
    private String copyId;

    @ColumnInfo(name = "CREATE_TIME")
    @TypeConverters({DateConverters.class})
    private Date createTime;

    @ColumnInfo(name = "UPDATE_TIME")
    @TypeConverters({DateConverters.class})
    private Date updateTime;

    @ColumnInfo(name = "DURATION")
    private long duration;

    @ColumnInfo(name = "COVER_PATH")
    private String coverPath;

    @ColumnInfo(name = "PROJECT_NAME")
    private String projectName;

    // Folder name for the project; randomProjectId sets it to the current epoch milliseconds
    // written as decimal text.
    @ColumnInfo(name = "PATH_NAME")
    private String pathName;

    /**
     * 转场分组
     */
    @ColumnInfo(name = "TRAN_GROUP", defaultValue = "0")
    private int tranGroup;

    /**
     * 选择的主题组
     */
    @ColumnInfo(name = "THEME_TAB")
    private int themeTab;

    /**
     * 默认配乐音量
     */
    @ColumnInfo(name = "DEFAULT_MUSIC_VOL", defaultValue = "1.0")
    private float defaultMusicVol;

    /**
     * 是否移除了视频的声音
     */
    @ColumnInfo(name = "REMOVE_VIDEO_SOUND", defaultValue = "0")
    private boolean removeVideoSound;


    /**
     * 主题对应的声音地址
     */
    @ColumnInfo(name = "THEME_MUSIC_PATH")
    private String themeMusicPath;

    /**
     * 主题zip包路径
     */
    @ColumnInfo(name = "THEME_ZIP_PATH")
    private String themeZipPath;


    /**
     * 适配的宽
     */
    @ColumnInfo(name = "ADAPTER_W", defaultValue = "0")
    private int adapterW;

    /**
     * 适配的高
     */
    @ColumnInfo(name = "ADAPTER_H", defaultValue = "0")
    private int adapterH;

    // The key column is @NonNull, so the value set here must be non-null before the row is saved.
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    // Full-row constructor: each persisted field takes its argument, replacing the NONE and
    // DEFAULT field initializers, so themeEnum, globalParticles and transitionSeries become null
    // if null is passed. The transitionPresets argument is stored in transitionSeries.
    public Project(@NonNull String projectId, String copyId, Date createTime, Date updateTime, long duration, String coverPath, String projectName, String pathName, int tranGroup, int themeTab, float defaultMusicVol, boolean isRemoveVideoSound, ThemeEnum themeEnum, OpenCreditsType openCreditsType, GlobalParticles globalParticles, TransitionPresets transitionPresets, InnerBorder innerBorder, String themeMusicPath, String themeZipPath, int adapterW, int adapterH) {
        InnerBorder.Companion.createDefault();
        this.projectId = projectId;
        this.copyId = copyId;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.duration = duration;
        this.coverPath = coverPath;
        this.projectName = projectName;
        this.pathName = pathName;
        this.tranGroup = tranGroup;
        this.themeTab = themeTab;
        this.defaultMusicVol = defaultMusicVol;
        this.removeVideoSound = isRemoveVideoSound;
        this.themeEnum = themeEnum;
        this.globalParticles = globalParticles;
        this.transitionSeries = transitionPresets;
        this.innerBorder = innerBorder;
        this.themeMusicPath = themeMusicPath;
        this.themeZipPath = themeZipPath;

        this.adapterW = adapterW;
        this.adapterH = adapterH;
    }

    // Keeps the field initializers and installs a default inner border, so getInnerBorder returns
    // that border until it is replaced.
    public Project() {
        innerBorder = InnerBorder.Companion.createDefault();
    }

    public int getAdapterH() {
        return adapterH;
    }

    public int getAdapterW() {
        return adapterW;
    }

    public List<AudioMediaItemData> getAudioList() {
        return audioList;
    }

    public String getCopyId() {
        // Only null falls back. With copyId null and projectId set to some UUID, the UUID is
        // returned, while an empty copyId is returned as it is.
        return copyId == null ? projectId : copyId;
    }


    public String getCoverPath() {
        return this.coverPath;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public List<MediaItemData> getDataSource() {
        // Not persisted, so it is null after a load from Room until it is set again.
        return dataSource;
    }

    public float getDefaultMusicVol() {
        return defaultMusicVol;
    }

    public List<DoodleItemData> getDoodleList() {
        return doodleList;
    }

    public long getDuration() {
        return this.duration;
    }


    public GlobalParticles getGlobalParticles() {
        return globalParticles;
    }

    public InnerBorder getInnerBorder() {
        return innerBorder;
    }

    public String getPathName() {
        return pathName;
    }

    public String getProjectId() {
        return projectId;
    }


    public String getProjectName() {
        return this.projectName;
    }


    public ThemeEnum getThemeEnum() {
        return themeEnum;
    }

    public String getThemeMusicPath() {
        return themeMusicPath;
    }

    public int getThemeTab() {
        return themeTab;
    }

    public String getThemeZipPath() {
        return themeZipPath;
    }

    public int getTranGroup() {
        return tranGroup;
    }


    public TransitionPresets getTransitionSeries() {
        return transitionSeries;
    }

    public Date getUpdateTime() {
        return this.updateTime;
    }

    public boolean isRemoveVideoSound() {
        return removeVideoSound;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setAdapterH(int adapterH) {
        this.adapterH = adapterH;
    }

    public void setAdapterW(int adapterW) {
        this.adapterW = adapterW;
    }

    public void setAudioList(List<AudioMediaItemData> audioList) {
        this.audioList = audioList;
    }

    public void setCopyId(String copyId) {
        this.copyId = copyId;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setCreateTime(Date createTime) {
        // Also points updateTime at the same Date object, so a new project reads as updated at its
        // creation time, and mutating one Date changes both. Call setUpdateTime afterwards to give
        // it a separate value.
        this.createTime = createTime;
        this.updateTime = createTime;
    }

    public void setDataSource(List<MediaItemData> dataSource) {
        this.dataSource = dataSource;
    }

    public void setDefaultMusicVol(float defaultMusicVol) {
        this.defaultMusicVol = defaultMusicVol;
    }

    public void setDoodleList(List<DoodleItemData> doodleList) {
        this.doodleList = doodleList;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setGlobalParticles(GlobalParticles globalParticles) {
        this.globalParticles = globalParticles;
    }

    public void setInnerBorder(InnerBorder innerBorder) {
        this.innerBorder = innerBorder;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setRemoveVideoSound(boolean removeVideoSound) {
        this.removeVideoSound = removeVideoSound;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setThemeEnum(ThemeEnum themeEnum) {
        this.themeEnum = themeEnum;
    }

    public void setThemeMusicPath(String themeMusicPath) {
        this.themeMusicPath = themeMusicPath;
    }

    public void setThemeTab(int themeTab) {
        this.themeTab = themeTab;
    }

    public void setThemeZipPath(String themeZipPath) {
        this.themeZipPath = themeZipPath;
    }

    public void setTranGroup(int tranGroup) {
        this.tranGroup = tranGroup;
    }

    public void setTransitionSeries(TransitionPresets transitionSeries) {
        this.transitionSeries = transitionSeries;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 随机一个新的项目id和对应的文件夹名字
     */
    public void randomProjectId() {
        // A new random UUID string replaces the key, so saving afterwards inserts a new row rather
        // than updating the old one.
        this.projectId = UUID.randomUUID().toString();
        this.pathName = System.currentTimeMillis() + "";
        // Copying the new id into copyId makes getCopyId return the new id rather than any copy id
        // held before.
        this.copyId = this.projectId;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone is shallow: the lists, Dates and InnerBorder are shared with the original,
        // so replace them in the copy before mutating them.
        return (Project) super.clone();
    }

    @Ignore
    private List<AudioMediaItemData> audioList;//音频输入合成总集合

    @Ignore
    private boolean isSelect;//是否选中

    @Ignore
    public List<MediaItemData> dataSource;

    @Ignore
    public List<DoodleItemData> doodleList;
    /**
     * 当前选择的动画效果
     */
    @ColumnInfo(name = "THEME_ENUM")
    @TypeConverters({ThemeTypeConverter.class})
    protected ThemeEnum themeEnum = ThemeEnum.NONE;

    /**
     * 当前选择的粒子效果
     */
    @ColumnInfo(name = "GLOBAL_PARTICLES")
    @TypeConverters({GlobalParticleConverter.class})
    protected GlobalParticles globalParticles = GlobalParticles.NONE;

    @ColumnInfo(name = "TRANSITION_SERIES")
    @TypeConverters({TransitionSeriesConverter.class})
    protected TransitionPresets transitionSeries = TransitionPresets.DEFAULT;

    @ColumnInfo(name = "INNER_BORDER")
    @TypeConverters({InnerBorderConverter.class})
    protected InnerBorder innerBorder;
}
