/*
 * Holds one resource id as a compile-time int constant.
 */
package app.drawing;

public final class LayoutIds {

    public static final int resourceId = 2131231825;
}
