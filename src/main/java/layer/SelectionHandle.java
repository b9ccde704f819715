package layer;

/**
 * A handle on the selection frame of a layer: its place on the frame (0-3 the middles of the
 * left, top, right and bottom edges, 4-7 the corners) and where it is drawn.
 */
public class SelectionHandle {
    private final int position;
    /**
     * Stays 0,0 until setLocation; the handle never works out its place itself.
     */
    private float x;
    private float y;

    public SelectionHandle(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setLocation(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
