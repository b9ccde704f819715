/*
 * Holds one parsed SVG asset: its viewBox width and height, which default to 24 each, and its list
 * of parsed paths, which stays null until setPaths is called.
 */
package app.svgpath;

import android.graphics.Path;

import java.util.List;

public class SvgIcon {
    private float width = 24;
    private float height = 24;
    private List<Path> paths;

    public float getHeight() {
        return height;
    }

    public List<Path> getPaths() {
        return paths;
    }

    public float getWidth() {
        return width;
    }


    public void setHeight(float height) {
        this.height = height;
    }

    public void setPaths(List<Path> paths) {
        this.paths = paths;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
