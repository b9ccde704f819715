/*
 * Android Matrix subclass that only adds the Serializable marker interface.
 */
package com.prisario.videoeditor.view.sticker;

import android.graphics.Matrix;

import java.io.Serializable;

public class MyMatrix extends Matrix implements Serializable {
}
