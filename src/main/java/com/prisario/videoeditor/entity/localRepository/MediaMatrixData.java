/*
 * Room entity in MEDIA_MATRIX_DATA that holds a placement transform for one item: rotation angle,
 * scale factor, x and y offsets, and a mirror flag. It is keyed by a parent id string and tagged
 * with a project id. Instances can be serialized and are copied through a shallow clone.
 */
package com.prisario.videoeditor.entity.localRepository;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "MEDIA_MATRIX_DATA")
public class MediaMatrixData implements Serializable , Cloneable {

    @Ignore
    private static final long serialVersionUID = 1L;

    /**
     * Primary key, so at most one transform row exists per parent id. The empty initializer keeps
     * it non-null when the no-argument constructor is used.
     */
    @NonNull
    @ColumnInfo(name = "PARENTID")
    @PrimaryKey
    private String parentid = "";


    @ColumnInfo(name = "PROJECT_ID")
    private String projectId;
    @ColumnInfo(name = "ANGLE")
    private int angle;
    @ColumnInfo(name="SCALE")
    private float scale;
    @ColumnInfo(name = "OFFSET_X")
    private int offsetX;
    @ColumnInfo(name = "OFFSET_Y")
    private int offsetY;
    @ColumnInfo(name = "MIRROR")
    private boolean mirror;

    public int getAngle() {
        return angle;
    }

    public boolean getMirror() {
        return mirror;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public String getParentid() {
        return parentid;
    }

    public String getProjectId() {
        return projectId;
    }

    public float getScale() {
        return scale;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public MediaMatrixData(String parentid, String projectId, int angle, float scale, int offsetX, int offsetY, boolean mirror) {
        super();
        this.parentid = parentid;
        this.projectId = projectId;
        this.angle = angle;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.mirror = mirror;
    }

    /**
     * Shallow copy, but every field is a primitive or an immutable String, so the copy can be
     * changed without affecting the original.
     */
    @Override
    public MediaMatrixData clone() {
        MediaMatrixData obj=null;
        try {
            obj = (MediaMatrixData)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }


        return obj;
    }

    /**
     * Leaves parentid empty, every numeric field at zero (scale included) and mirror false until
     * setters fill them in.
     */
    public MediaMatrixData() {
        super();
    }
}
