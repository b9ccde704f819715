/*
 * A Stroke that also accepts a drawing color as an Android color int.
 */
package app.pen.stroke;

public interface ColorableStroke extends Stroke {

    void setColor(int color);

}
