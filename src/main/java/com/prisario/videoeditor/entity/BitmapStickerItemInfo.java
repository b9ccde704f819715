/*
 * Serializable holder for one bitmap sticker's transform (degree, scale, translation, center),
 * flip state, image path and a start/end time range. Every field is a plain mutable value with a
 * getter and a setter, and nothing checks that startTime is before endTime.
 */
package com.prisario.videoeditor.entity;

import java.io.Serializable;

public class BitmapStickerItemInfo implements Serializable {
    private float degree;
    private float scale;
    private float translateX;
    private float translateY;
    private float centerX;
    private float centerY;
    private long startTime;
    private long endTime;
    private String path;
    private int flipState;

    /**
     * Only the time range is set here. The floats and flipState start at 0 and path at null until
     * their setters run, so a caller that skips setScale gets a scale of 0.
     */
    public BitmapStickerItemInfo(long start, long end) {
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

    public long getEndTime() {
        return endTime;
    }

    public int getFlipState() {
        return flipState;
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

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFlipState(int flipState) {
        this.flipState = flipState;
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

    @Override
    public String toString() {
        // The text lists every field except flipState, so two objects that differ only in flip
        // state print alike.
        return "BitmapStickerItemInfo{" +
                "degree=" + degree +
                ", scale=" + scale +
                ", translateX=" + translateX +
                ", translateY=" + translateY +
                ", centerX=" + centerX +
                ", centerY=" + centerY +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", path=" + path +
                '}';
    }
}
