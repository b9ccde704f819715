/*
 * The WidgetState mipmap getter always yields null, and the setter ignores its list.
 */
package app.widget

import android.graphics.Bitmap

fun WidgetState.getMipmaps(): List<Bitmap>? {
    return null
}

fun WidgetState.setMipmaps(widgetMipmaps: List<Bitmap>) {

}
