/*
 * Draws the drawable's bitmap twice into a fixed 300x300 square at (100,100). The first pass uses
 * the blurred paint, shifted by dx and dy, as a shadow; the second is drawn sharp on top.
 */
package com.prisario.videoeditor.view.ImageView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ShadowImageView : AppCompatImageView {

    var radius = 10
    var dx = 5
    var dy = 5
    var paint: Paint? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * Both constructors call init, so the copy is drawn with the blurred paint.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    protected fun init(context: Context, attrs: AttributeSet?) {
        // The view is drawn in a software layer so that the blur mask filter on the paint takes
        // effect.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint = Paint()
        // The radius is read only here, so changing radius after construction does not change the
        // blur.
        val f = BlurMaskFilter(radius.toFloat(), BlurMaskFilter.Blur.NORMAL)
        paint?.maskFilter = f
    }

    override fun onDraw(canvas: Canvas) {
        // The drawable must be a BitmapDrawable; any other drawable, or none, makes this cast
        // throw. super.onDraw is not called, so only the two bitmap draws below appear.
        val bitmapDrawable: BitmapDrawable = getDrawable() as BitmapDrawable
        val bitmap: Bitmap = bitmapDrawable.getBitmap()
        val outRectSrc = Rect(0, 0, bitmap.width, bitmap.height)
        val outRectDesShadow = Rect(
            dx + 100, dy + 100,
            dx + 400,
            dy + 400
        )
        val rectDesBitmap = Rect(100, 100, 400, 400)
        canvas.drawBitmap(bitmap, outRectSrc, outRectDesShadow, paint)
        canvas.drawBitmap(bitmap, outRectSrc, rectDesBitmap, null)
    }
}
