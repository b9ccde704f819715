/*
 * RectF subclass that only adds the Serializable marker interface.
 */
package com.prisario.videoeditor.view.sticker;

import android.graphics.RectF;

import java.io.Serializable;

public class MyRectF extends RectF implements Serializable {
}
