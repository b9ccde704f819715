/*
 * Room entity for one doodle overlay of a project, keyed by DOODLE_ID. It stores the overlay's
 * resource and source paths, image size, initial scale, translation, rotation, flip state,
 * priority, gif flag and resource id. The watermark type is stored through WaterMarkTypeConverter.
 * The durationInterval field is @Ignore, so its time span is not part of this row and is null
 * after loading until attached. Constructors differ in whether they create an id, and clone gives
 * a shallow copy.
 */
package com.prisario.videoeditor.entity.localRepository;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.prisario.mediasdk.module.entity.WaterMarkType;

import java.io.Serializable;
import java.util.UUID;

/**
 * 涂鸦数据
 */
@Entity(
    tableName = "DOODLE_ITEM_DATA"
)
public class DoodleItemData implements Serializable, Cloneable {
    @Ignore()
    private static final long serialVersionUID = 1L;

    /**
     * 所属的工程ID
     */
    @ColumnInfo(name = "PROJECT_ID")
    private String projectId;
    /**
     * 涂鸦id
     */
    @ColumnInfo(name = "DOODLE_ID")
    @PrimaryKey
    @NonNull
    private String doodleId = "";

    /**
     * Builds the key from the prefix "seq_doodle_" and a random UUID. Unlike the audio prefix it
     * has no plus sign, so the two kinds of id do not share a format.
     */
    public static String doodleIdCreate() {
        return "seq_doodle_" + UUID.randomUUID().toString();
    }

    /**
     * 水印类型
     */
    @ColumnInfo(name = "WATER_MARK_TYPE")
    @TypeConverters({WaterMarkTypeConverter.class})
    private WaterMarkType waterMarkType;

    /**
     * 涂鸦优先级
     */
    @ColumnInfo(name = "PRIORITY")
    private int priority;

    /**
     * 涂鸦资源路径
     */
    @ColumnInfo(name = "PATH")
    private String path;

    /**
     * 当前涂鸦的绝对路径
     */
    @ColumnInfo(name = "DOODLE_SRC_PATH")
    private String doodleSrcPath;

    /**
     * 涂鸦源图片宽度
     */
    @ColumnInfo(name = "WIDTH")
    private int width;

    /**
     * 涂鸦源图片高度
     */
    @ColumnInfo(name = "HEIGHT")
    private int height;

    /**
     * 涂鸦X轴初始缩放比
     */
    @ColumnInfo(name = "BASEW")
    private float basew;

    /**
     * 涂鸦Y轴初始缩放比
     */
    @ColumnInfo(name = "BASE_H")
    private float baseH;

    /**
     * 涂鸦X轴平移值
     */
    @ColumnInfo(name = "TRANX")
    private float tranx;
    /**
     * 涂鸦Y轴平移值
     */
    @ColumnInfo(name = "TRANY")
    private float trany;
    /**
     * 涂鸦旋转角度
     */
    @ColumnInfo(name = "ANGLE")
    private float angle;
    /**
     * 翻转状态
     */
    @ColumnInfo(name = "FLIP_STATE")
    private int flipState = 0;
    /**
     * 当前动图是否为真 gif动图
     */
    @ColumnInfo(name = "GIF")
    private boolean gif;

    /**
     * 资源动画ID
     */
    @ColumnInfo(name = "RESOURCE_ID")
    private int resourceId;

    /**
     * 涂鸦起止时间
     */
    @Ignore
    public DurationIntervalData durationInterval;

    /**
     * Creates a new doodleId on each call; every other column is zero, false or null, and
     * flipState is 0.
     */
    public DoodleItemData() {
        doodleId = doodleIdCreate();
    }

    /**
     * Sets only the watermark type. doodleId keeps its empty-string default, so doodles made this
     * way share one primary key until setDoodleId is called.
     */
    public DoodleItemData(WaterMarkType waterMarkType) {
        this.waterMarkType = waterMarkType;
    }

    /**
     * Sets every column except flipState, which has no parameter and stays 0 in objects built
     * here.
     */
    public DoodleItemData(String projectId, @NonNull String doodleId, WaterMarkType waterMarkType, int priority, String path,
                          String doodleSrcPath, int width, int height, float basew, float baseH,
                          float tranx, float trany, float angle, boolean gif, int resourceId) {
        this.projectId = projectId;
        this.doodleId = doodleId;
        this.waterMarkType = waterMarkType;
        this.priority = priority;
        this.path = path;
        this.doodleSrcPath = doodleSrcPath;
        this.width = width;
        this.height = height;
        this.basew = basew;
        this.baseH = baseH;
        this.tranx = tranx;
        this.trany = trany;
        this.angle = angle;
        this.gif = gif;
        this.resourceId = resourceId;
    }

    public float getAngle() {
        return angle;
    }

    public float getBaseH() {
        return baseH;
    }

    public float getBasew() {
        return basew;
    }

    public String getDoodleId() {
        return doodleId;
    }

    public String getDoodleSrcPath() {
        return doodleSrcPath;
    }

    /**
     * Not persisted: it is null on a freshly loaded row until set, and an item and its clone share
     * it.
     */
    public DurationIntervalData getDurationInterval() {
        return durationInterval;
    }

    /**
     * The value is 0 unless set, since no constructor takes it.
     */
    public int getFlipState() {
        return flipState;
    }

    public boolean getGif() {
        return gif;
    }

    public int getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }

    public int getPriority() {
        return priority;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public float getTranx() {
        return tranx;
    }

    public float getTrany() {
        return trany;
    }

    public WaterMarkType getWaterMarkType() {
        return waterMarkType;
    }

    public int getWidth() {
        return width;
    }


    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setBaseH(float baseH) {
        this.baseH = baseH;
    }

    public void setBasew(float basew) {
        this.basew = basew;
    }

    public void setDoodleId(String doodleId) {
        this.doodleId = doodleId;
    }

    public void setDoodleSrcPath(String doodleSrcPath) {
        this.doodleSrcPath = doodleSrcPath;
    }

    public void setDurationInterval(DurationIntervalData durationInterval) {
        this.durationInterval = durationInterval;
    }

    public void setFlipState(int flipState) {
        this.flipState = flipState;
    }

    public void setGif(boolean gif) {
        this.gif = gif;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setTranx(float tranx) {
        this.tranx = tranx;
    }

    public void setTrany(float trany) {
        this.trany = trany;
    }

    public void setWaterMarkType(WaterMarkType waterMarkType) {
        this.waterMarkType = waterMarkType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Covers most columns but leaves out baseH and flipState, so two items that differ only there
     * print alike.
     */
    @Override
    public String toString() {
        return "DoodleItemData{" +
                "projectId='" + projectId + '\'' +
                ", doodleId='" + doodleId + '\'' +
                ", waterMarkType=" + waterMarkType +
                ", priority=" + priority +
                ", path='" + path + '\'' +
                ", doodleSrcPath='" + doodleSrcPath + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", basew=" + basew +
                ", tranx=" + tranx +
                ", trany=" + trany +
                ", angle=" + angle +
                ", isgif=" + gif +
                ", resourceId=" + resourceId +
                ", durationInterval=" + durationInterval +
                '}';
    }

    /**
     * Shallow copy through Object.clone: primitives and references are copied, so the clone points
     * to the same DurationIntervalData object as the original. The catch returns null only if
     * cloning is refused, which Cloneable rules out here.
     */
    @Override
    public DoodleItemData clone() {
        DoodleItemData doodleItemData = null;
        try {
            doodleItemData = (DoodleItemData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return doodleItemData;
    }
}
