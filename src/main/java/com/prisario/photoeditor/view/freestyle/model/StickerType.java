/*
 * Lists nine collage layouts by cell count, from one to nine cells, so each constant's ordinal
 * equals its cell count minus one.
 */
package com.prisario.photoeditor.view.freestyle.model;

/**
 * 拼图区域
 */
public enum StickerType {
    /**
     * 一格
     */
    ONE_PHOTO,
    /**
     * 两格
     */
    TWO_PHOTO,
    /**
     * 三格
     */
    THREE_PHOTO,
    /**
     * 四格
     */
    FOUR_PHOTO,
    FIVE_PHOTO,
    SIX_PHOTO,
    SEVEN_PHOTO,
    EIGHT_PHOTO,
    NINE_PHOTO
}
