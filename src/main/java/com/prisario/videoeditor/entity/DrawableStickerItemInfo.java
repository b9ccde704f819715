/*
 * Serializable holder for one drawable sticker: a drawable resource id or a path, a JSON string, a
 * GIF flag, the same transform fields as a bitmap sticker (degree, scale, translation, center,
 * flip state) and a start/end time range.
 */
package com.prisario.videoeditor.entity;

import java.io.Serializable;

public class DrawableStickerItemInfo implements Serializable {
    private int drawableId;
    private float degree;
    private float scale;
    private float translateX;
    private float translateY;
    private float centerX;
    private float centerY;
    /**
     * flipState is set to 0 explicitly, the same value Java gives an unset int.
     */
    private int flipState = 0;
    private long startTime;
    private long endTime;
    private String json;
    private boolean isGif;

    private String path;

    /**
     * Only start and end are taken here. drawableId, scale and every other number stay 0, and json
     * and path stay null, until they are set.
     */
    public DrawableStickerItemInfo(long start, long end) {
        this.startTime = start;
        this.endTime = end;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getDegree() {
        return degree;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getFlipState() {
        return flipState;
    }

    /**
     * Returns the JSON text as stored, without parsing it.
     */
    public String getJson() {
        return json;
    }



    public String getPath() {
        return path;
    }

    public float getScale() {
        return scale;
    }

    public long getStartTime() {
        return startTime;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    /**
     * isGif and setGif name the boolean property gif, so a tool that follows getter/setter naming
     * sees it as gif rather than isGif.
     */
    public boolean isGif() {
        return isGif;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFlipState(int flipState) {
        this.flipState = flipState;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public void setTranslateY(float translateY) {
        this.translateY = translateY;
    }
}
