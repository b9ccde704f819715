/*
 * Lists the shapes ShapeFactory builds paths for; CutoutView and ShapeView each hold one,
 * defaulting to SHAPE_ONE.
 */
package com.prisario.photoeditor.view.editor.cutout;

public enum ShapeEnum {

    SHAPE_ONE,
    SHAPE_SIX,
    SHAPE_FIVE,
    SHAPE_FOUR,
    SHAPE_THREE,
    SHAPE_TWO,
    SHAPE_SEVEN,
    SHAPE_EIGHT,
    SHAPE_NINE,
    SHAPE_TEN,
    SHAPE_ELEVEN,
    SHAPE_TWELVE,
    SHAPE_THIRTEEN,
    SHAPE_FOURTEEN,
    SHAPE_FIFTEEN
}
