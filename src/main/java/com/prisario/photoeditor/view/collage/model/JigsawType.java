/*
 * Declares eighteen enum constants in ascending order, from ONE_PHOTO through EIGHTEEN_PHOTO.
 */
package com.prisario.photoeditor.view.collage.model;

public enum JigsawType {
    /**
     * Declaration order fixes ordinal(), so ONE_PHOTO is 0 and EIGHTEEN_PHOTO is 17.
     */
    ONE_PHOTO,
    TWO_PHOTO,
    THREE_PHOTO,
    FOUR_PHOTO,
    FIVE_PHOTO,
    SIX_PHOTO,
    SEVEN_PHOTO,
    EIGHT_PHOTO,
    NINE_PHOTO,
    TEN_PHOTO,
    ELEVEN_PHOTO,
    TWELVE_PHOTO,
    THIRTEEN_PHOTO,
    FOURTEEN_PHOTO,
    FIFTEEN_PHOTO,
    SIXTEEN_PHOTO,
    SEVENTEEN_PHOTO,
    EIGHTEEN_PHOTO;
}
